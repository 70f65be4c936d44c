/*
 * Drives a vertical home list whose rows are picked by each HomeVO's topicType: a head banner with
 * a search button, horizontal child-content strips, video strips, a popular banner, a users row,
 * and image strips as the fallback. getAdapterItemViewType() maps topicType to a view type,
 * onCreateViewHolder() inflates the matching layout and looks up only that layout's views, and
 * onBindViewHolder() fills the holder, building a fresh horizontal adapter for each strip. The two
 * banner views are stored on the adapter itself by holders as they are created or bound, so
 * startBanners() and stopBanners() act on the most recently attached ones. Every CLASSIC_IP strip
 * shares one scroll listener that rescales cards near the strip's edges using cardWidth and
 * recyclerWidth.
 */
package com.lanvezo.app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.ContentVosBean;
import com.lanvezo.app.model.databean.HomeVO;
import com.lanvezo.app.ui.SearchActivity;
import com.lanvezo.app.view.banner.BannerHeadView;
import com.lanvezo.app.view.banner.BannerPopularView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import app.dlna.AndroidUtils;

import java.util.List;
import java.util.Objects;

public class ChildHomeAdapter extends BaseRecyclerAdapter<ChildHomeAdapter.SimpleAdapterViewHolder> {
    public Context context;
    public List<HomeVO> dataList;
    /**
     * Written by the inner holder's bindViews() whenever a HEAD holder is created, so it refers to
     * the newest HEAD banner; it stays null until one is created, and onBindViewHolder()
     * dereferences it for HEAD rows.
     */
    public BannerHeadView headBanner;
    /**
     * Written both when a banner holder is created and each time one is bound, so it tracks the
     * last bound TREND_TITLE row; null until then.
     */
    public BannerPopularView popularBanner;

    /**
     * Card width in pixels, fixed at 100dp when the adapter is built; the scroll listener divides
     * pixel offsets by it to turn them into card indices.
     */
    public float cardWidth;
    /**
     * Width of the most recently measured CLASSIC_IP list, set in a posted callback once that list
     * has been laid out; it is 0 until then, so the right-edge index equals the left-edge index.
     */
    public float recyclerWidth;
    /**
     * Horizontal offset in pixels of the CLASSIC_IP list that last scrolled, read from that list
     * because every such row uses the same scrollListener.
     */
    public float currentItemOffset = 0.0f;
    /**
     * When true, the image row at the last position shows bottomView instead of splitView; it only
     * takes effect when that row is bound again.
     */
    public boolean footerVisible=false;


    /**
     * Keeps the caller's list itself rather than a copy, so refreshData() empties the caller's
     * list too and any outside change shows only after a notify call.
     */
    public ChildHomeAdapter(Context context, List<HomeVO> dataList) {
        this.dataList = dataList;
        this.context = context;
        this.cardWidth = AndroidUtils.dpToPx(context, 100.0F);
    }

    /**
     * Returns null past the end instead of throwing. onBindViewHolder() dereferences the result, so
     * the position must be within dataList.
     */
    private HomeVO getItem(int i) {
        if (i < dataList.size()) {
            return dataList.get(i);
        }
        return null;
    }

    /** Empties the rows (XRefreshView's clear(list): the list is cleared and the view told). */
    public void refreshData() {
        dataList.clear();
        notifyDataSetChanged();
    }


    @Override
    public ChildHomeAdapter.SimpleAdapterViewHolder getViewHolder(View view) {
        // Passes false, so this holder skips every findViewById and all of its view fields stay
        // null.
        return new ChildHomeAdapter.SimpleAdapterViewHolder(view, false);
    }


    @Override
    public int getAdapterItemCount() {
        return dataList.size();
    }

    @Override
    public int getAdapterItemViewType(int position) {
        int type = -1;
        // A switch on a String throws NullPointerException when topicType is null; any value not
        // listed leaves type at -1, which ends up as the image row.
        switch (dataList.get(position).topicType) {
            case "HEAD":
                type = 0;
                break;

            case "CLASSIC_IP":
                type = 1;
                break;

            case "CHASING":
                type = 2;
                break;

            case "TREND_TITLE":
                type = 3;
                break;

            case "USERS":
                type = 4;
                break;

        }

        // The intermediate 4 for USERS becomes view type 5, and the unmatched -1 becomes 4, which
        // onCreateViewHolder() inflates as the image row.
        switch (type) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 5;
            default:
                return 4;
        }
    }

    @Override
    public ChildHomeAdapter.SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean flag) {
        View v;
        // View type 4 and any other unmatched value fall through to the image layout.
        if (viewType == 0) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_head, parent, false);
        } else if (viewType == 1) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_child, parent, false);
        } else if (viewType == 2) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_video, parent, false);
        } else if (viewType == 3) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_banner, parent, false);
        } else if (viewType == 5) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_users, parent, false);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_image, parent, false);
        }
        // Passing the view type lets bindViews() fill only the fields of this layout; every other
        // field of the holder stays null.
        return new ChildHomeAdapter.SimpleAdapterViewHolder(v, viewType, true);
    }

    /**
     * Only stores the flag; the caller has to notify the adapter before the last image row redraws
     * with it.
     */
    public void setFooterVisible(boolean footerVisible) {
        this.footerVisible = footerVisible;
    }

    @Override
    public void onBindViewHolder(ChildHomeAdapter.SimpleAdapterViewHolder holder, int position, boolean isItem) {
        // The type is recomputed from dataList, so it must match the type the holder was created
        // with; each branch below uses only the fields bindViews() set for that type.
        int viewType = getAdapterItemViewType(position);
        HomeVO homeVO = getItem(position);
        if (viewType == 0) {
            // Binds the banner stored on the adapter; the search icon's click opens SearchActivity
            // with a fixed label.
            headBanner.setModel(homeVO.contentVos);
            holder.searchIcon.setOnClickListener(view -> SearchActivity.launch(context, "少儿首页"));
        } else if (viewType == 1) {
            holder.childTitleText.setTextColor(ContextCompat.getColor(context, R.color.search_c));
            holder.childTitleText.setText(homeVO.topicName);
            holder.childTitleText.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
            // A new layout manager and adapter are built on every bind, so a recycled strip starts
            // at its first card and never shows the previous row's items.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.childList.setLayoutManager(layoutManager);
            RecyclerArrayAdapter<ContentVosBean> adapter = new HomeChildAdapter(context, "少儿首页", homeVO.topicName, "com.lanvezo.app.ui.fragment.childfragment.ChildHomeFragment");
            holder.childList.setAdapter(adapter);
            // The width is only known after layout, so it is read in a posted callback; each bound
            // strip overwrites recyclerWidth.
            holder.childList.post(() -> recyclerWidth = holder.childList.getWidth());
            // Removing before adding keeps a recycled list from holding the shared listener twice,
            // which would run the scaling twice per scroll event.
            holder.childList.removeOnScrollListener(scrollListener);
            holder.childList.addOnScrollListener(scrollListener);
            adapter.clear();
            adapter.addAll(homeVO.contentVos);
        } else if (viewType == 2) {
            // Reset to visible first because this recycled holder may have been hidden by an
            // earlier row with no content.
            holder.splitView.setVisibility(View.VISIBLE);
            holder.videoTitleText.setTextColor(ContextCompat.getColor(context, R.color.search_c));
            holder.videoTitleText.setText(homeVO.topicName);
            holder.videoTitleText.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.videoList.setLayoutManager(layoutManager);
            RecyclerArrayAdapter<ContentVosBean> adapter = new HomeVideoAdapter(context);
            holder.videoList.setAdapter(adapter);
            adapter.clear();
            adapter.addAll(homeVO.contentVos);
            // A null or empty content list hides the title, the list and the split view, so the
            // row takes no visible space.
            if (homeVO.contentVos != null && homeVO.contentVos.size() != 0) {
                holder.videoTitleText.setVisibility(View.VISIBLE);
                holder.videoList.setVisibility(View.VISIBLE);
            } else {
                holder.videoTitleText.setVisibility(View.GONE);
                holder.videoList.setVisibility(View.GONE);
                holder.splitView.setVisibility(View.GONE);
            }
        } else if (viewType == 3) {
            holder.splitView.setVisibility(View.VISIBLE);
            holder.bannerTitleText.setTextColor(ContextCompat.getColor(context, R.color.search_c));
            holder.bannerTitleText.setText(homeVO.topicName);
            holder.bannerTitleText.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
            // popularBanner is pointed at this holder's banner before its model is set.
            popularBanner = holder.itemView.findViewById(R.id.bpv);
            popularBanner.setModel(homeVO.contentVos,homeVO.topicName);
        } else if (viewType == 5) {
            // The users row has no image title or image list to bind here.
        } else {
            holder.imgTitleText.setTextColor(ContextCompat.getColor(context, R.color.search_c));

            // Only the last position with footerVisible swaps views: with 8 rows and footerVisible
            // true, position 7 shows bottomView while positions 0 to 6 show splitView. Both
            // branches set both views so a recycled holder never keeps the other state.
            if(position==dataList.size()-1&&footerVisible){
                holder.splitView.setVisibility(View.GONE);
                holder.bottomView.setVisibility(View.VISIBLE);
            }else {
                holder.splitView.setVisibility(View.VISIBLE);
                holder.bottomView.setVisibility(View.GONE);
            }

            holder.imgTitleText.setText(homeVO.topicName);
            holder.imgTitleText.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.imgList.setLayoutManager(layoutManager);
            RecyclerArrayAdapter<ContentVosBean> adapter = new HomeImgAdapter(context, "少儿首页", homeVO.topicName, "com.lanvezo.app.ui.fragment.childfragment.ChildHomeFragment");
            holder.imgList.setAdapter(adapter);
            adapter.clear();
            adapter.addAll(homeVO.contentVos);
        }
    }

    /**
     * Calls stopPlayback() on each banner the adapter currently holds; either reference may still
     * be null when no row of that type has been created or bound.
     */
    public void startBanners(){
        if (headBanner!=null){
            headBanner.stopPlayback();
        }
        if (popularBanner!=null){
            popularBanner.stopPlayback();
        }
    }

    /**
     * Calls release() on each banner the adapter currently holds, skipping any that are still
     * null.
     */
    public void stopBanners(){
        if (headBanner!=null){
            headBanner.release();
        }
        if (popularBanner!=null){
            popularBanner.release();
        }
    }

    /**
     * Shared by every CLASSIC_IP strip. rightPos is the card index at the strip's left edge and
     * leftPos the index at its right edge. For example, with cardWidth 300, recyclerWidth 1080 and
     * offset 450, rightPos = round(1.5) = 2 and leftPos = round(5.1) = 5.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            Log.i("zzy", "mCardWidth==>" + cardWidth);
            Log.i("zzy", "dx==>" + dx);
            // RecyclerView also calls onScrolled with zero deltas after a layout pass, so only
            // real horizontal movement rescales cards.
            if (dx != 0) {
                currentItemOffset = recyclerView.computeHorizontalScrollOffset();
                Log.i("zzy", "mCurrentItemOffset==>" + currentItemOffset);
                int rightPos = Math.round(currentItemOffset / cardWidth);
                Log.i("zzy", "rightPos==>" + rightPos);
                int leftPos = Math.round((currentItemOffset + recyclerWidth) / cardWidth);
                Log.i("zzy", "leftPos==>" + leftPos);

                // Scrolling toward the start: the card before rightPos grows to 1.2 and the card
                // at rightPos returns to 1.0; in the example, card 1 grows and card 2 shrinks.
                if (dx < 0) {
                    // requireNonNull throws if the list has no layout manager. onBindViewHolder()
                    // always sets one before attaching this listener.
                    View left = Objects.requireNonNull(recyclerView.getLayoutManager()).findViewByPosition(rightPos - 1);
                    View right = recyclerView.getLayoutManager().findViewByPosition(rightPos);
                    // findViewByPosition returns null for positions that are not laid out, such as
                    // -1 when rightPos is 0, and those are skipped.
                    if (left != null) {
                        // A zero-delay post defers the scale change to the view's message queue
                        // instead of applying it inside the scroll callback.
                        left.postDelayed(() -> {
                            left.setScaleX(1.2f);
                            left.setScaleY(1.2f);
                        }, 0);
                    }
                    if (right != null) {
                        right.postDelayed(() -> {
                            right.setScaleY(1.0f);
                            right.setScaleX(1.0f);
                        }, 0);

                    }
                } else {
                    // Scrolling toward the end: the card at leftPos grows to 1.2 and the one
                    // before it returns to 1.0; in the example, card 5 grows and card 4 shrinks.
                    View left = Objects.requireNonNull(recyclerView.getLayoutManager()).findViewByPosition(leftPos - 1);
                    View right = recyclerView.getLayoutManager().findViewByPosition(leftPos);
                    if (left != null) {
                        left.postDelayed(() -> {
                            left.setScaleX(1.0f);
                            left.setScaleY(1.0f);
                        }, 0);
                    }
                    if (right != null) {
                        right.postDelayed(() -> {
                            right.setScaleY(1.2f);
                            right.setScaleX(1.2f);
                        }, 0);
                    }
                }
            }
        }
    };

    /**
     * Non-static, so bindViews() can write the adapter's headBanner and popularBanner. One holder
     * class serves every row type, with only that type's fields filled.
     */
    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {
        public TextView childTitleText;
        public ImageView searchIcon;
        public RecyclerView childList;
        public RecyclerView videoList;
        public RecyclerView imgList;
        public RecyclerView reList;
        public TextView videoTitleText;
        public TextView bannerTitleText;
        /**
         * Set for video, banner and image rows; null for the others.
         */
        public View splitView;
        public TextView imgTitleText;
        public View bottomView;

        public SimpleAdapterViewHolder(View itemView, boolean isFooter) {
            super(itemView);
            bindViews(itemView, -1, isFooter);
        }

        public SimpleAdapterViewHolder(View itemView, int viewType, boolean isFooter) {
            super(itemView);
            bindViews(itemView, viewType, isFooter);
        }

        /**
         * Holders created with isFooter false skip every lookup and keep all fields null.
         * onCreateViewHolder() always passes true.
         */
        private void bindViews(View itemView, int viewType, boolean isFooter) {
            if (!isFooter)
                return;
            if (viewType == 0) {
                // Writes the adapter's field, so the newest HEAD holder replaces any earlier
                // banner reference.
                headBanner = itemView.findViewById(R.id.banner);
                searchIcon = itemView.findViewById(R.id.iv_search);
            } else if (viewType == 1) {
                childTitleText = itemView.findViewById(R.id.tv_child_title);
                childList = itemView.findViewById(R.id.rv_child);
            } else if (viewType == 2) {
                splitView=itemView.findViewById(R.id.v_split);
                videoList = itemView.findViewById(R.id.rv_video);
                videoTitleText = itemView.findViewById(R.id.tv_video_title);
            } else if (viewType == 3) {
                splitView=itemView.findViewById(R.id.v_split);
                bannerTitleText = itemView.findViewById(R.id.tv_banner_title);
                popularBanner = itemView.findViewById(R.id.bpv);
            } else if (viewType == 5) {
                reList = itemView.findViewById(R.id.re);
            } else {
                // Covers view type 4; the -1 from the two-argument constructor never reaches here
                // because that constructor also passes isFooter false.
                splitView=itemView.findViewById(R.id.v_split);
                imgList = itemView.findViewById(R.id.rv_img);
                imgTitleText = itemView.findViewById(R.id.tv_img_title);
                bottomView=itemView.findViewById(R.id.v_bottom);
            }
        }
    }
}
