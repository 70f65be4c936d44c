/*
 * Drives the home screen list: each HomeVO topic becomes one row whose layout is chosen from its
 * topicType, and onBindViewHolder fills that row, often by building a nested horizontal
 * RecyclerView with its own adapter. The adapter also keeps state shared across rows. This
 * includes the head and popular banner views that pauseBanners and resumeBanners control, a single
 * scroll listener attached to every CLASSIC_IP child list, and the card width, viewport width and
 * offset that listener reads. Holders look up only the views of their own type, so bind code for a
 * type must use the fields filled for that type.
 */
package com.lanvezo.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.lanvezo.app.model.databean.UserSelectModeVO;
import com.lanvezo.app.ui.SearchActivity;
import com.lanvezo.app.view.banner.BannerHeadView;
import com.lanvezo.app.view.banner.BannerPopularView;
import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mxy.fpshadowlayout.FpShadowLayout;

import app.dlna.AndroidUtils;
import app.util.AppConfig;
import app.util.ImageLoader;
import app.util.ToastUtil;

import java.util.List;
import java.util.Objects;

public class HomeAdapter extends BaseRecyclerAdapter<HomeAdapter.SimpleAdapterViewHolder> {

    /**
     * Backing list read directly for the count, the view type and binding. Changes to it show only
     * after refreshTopics or another notify call.
     */
    public List<HomeVO> topics;
    public OnUserSelectListener selectListener;
    public Context context;
    /**
     * When true, the last row shows its bottom view instead of the divider, but only if that row
     * uses the image layout.
     */
    public boolean footerVisible = false;
    /**
     * Assigned from the holder when a HEAD row holder is created, not on bind, so it refers to the
     * banner of the most recently created HEAD holder.
     */
    public BannerHeadView headBanner;
    public BannerPopularView popularBanner;

    public HomeAdapter(Context context, List<HomeVO> topics) {
        this.topics = topics;
        this.context = context;

        // 100dp converted to pixels. The scroll listener divides offsets by this value to turn
        // them into card indexes.
        cardWidth = AndroidUtils.dpToPx(context, 100.0F);
    }

    /**
     * Returns null instead of throwing when pos is at or past the end of topics.
     */
    private HomeVO getTopic(int pos) {
        if (pos < topics.size()) return topics.get(pos);
        return null;
    }

    public void refreshTopics() {
        notifyDataSetChanged();
    }

    @Override
    public SimpleAdapterViewHolder getViewHolder(View view) {
        // Holders made here pass isItem false, so bindViews finds no child views and every view
        // field stays null.
        return new SimpleAdapterViewHolder(view, false);
    }

    @Override
    public void onBindViewHolder(SimpleAdapterViewHolder holder, int position, boolean isItem) {
        // The view type comes from getAdapterItemViewType, so the branches below match the layouts
        // inflated in onCreateViewHolder: 0 head, 1 child, 2 video, 3 banner, 5 users, and
        // anything else image.
        int itemType = getAdapterItemViewType(position);
        HomeVO topic = getTopic(position);

        if (itemType == 0) {
            // Uses the adapter-wide headBanner rather than a holder field, together with this
            // holder's own search icon.
            headBanner.setModel(topic.contentVos);
            holder.searchIcon.setOnClickListener(v -> SearchActivity.launch(context, "首页"));
        } else if (itemType == 1) {
            if (AppConfig.isModeOne()) {
                holder.childTitle.setTextColor(ContextCompat.getColor(context, R.color.white));
            } else {
                holder.childTitle.setTextColor(ContextCompat.getColor(context, R.color.search_c));
            }
            holder.childTitle.setText(topic.topicName);
            holder.childTitle.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
            // A new layout manager and HomeChildAdapter are created on every bind, so a recycled
            // row starts with a fresh horizontal list and loses its earlier scroll position.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            holder.childList.setLayoutManager(layoutManager);
            RecyclerArrayAdapter<ContentVosBean> imgAdapter = new HomeChildAdapter(
                    context,
                    "首页",
                    topic.topicName,
                    "com.lanvezo.app.ui.fragment.HomeFragment");
            holder.childList.setAdapter(imgAdapter);
            // post defers the read until after layout, when getWidth() returns the measured width.
            // The field is shared, so the last child list to lay out sets the value that all child
            // lists use.
            holder.childList.post(() -> viewportWidth = holder.childList.getWidth());
            // Removing before adding keeps rebinding the same holder from registering the shared
            // listener twice, which would run it twice for each scroll.
            holder.childList.removeOnScrollListener(scrollListener);
            holder.childList.addOnScrollListener(scrollListener);
            imgAdapter.clear();
            imgAdapter.addAll(topic.contentVos);
        } else if (itemType == 2) {
            // In mode one the divider is INVISIBLE, keeping its space, and the title turns white.
            // Otherwise the divider shows and the title uses search_c.
            if (AppConfig.isModeOne()) {
                holder.splitView.setVisibility(View.INVISIBLE);
                holder.videoTitle.setTextColor(ContextCompat.getColor(context, R.color.white));
            } else {
                holder.splitView.setVisibility(View.VISIBLE);
                holder.videoTitle.setTextColor(ContextCompat.getColor(context, R.color.search_c));
            }
            holder.videoTitle.setText(topic.topicName);
            holder.videoTitle.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            holder.videoList.setLayoutManager(layoutManager);
            RecyclerArrayAdapter<ContentVosBean> videoAdapter = new HomeVideoAdapter(context);
            holder.videoList.setAdapter(videoAdapter);
            videoAdapter.clear();
            videoAdapter.addAll(topic.contentVos);
            // A null or empty content list hides the title, the list and the divider. Otherwise
            // the title and list are shown again, while the divider keeps the mode-based
            // visibility set above, which matters because holders are reused between topics.
            if (topic.contentVos == null || topic.contentVos.size() == 0) {
                holder.videoTitle.setVisibility(View.GONE);
                holder.videoList.setVisibility(View.GONE);
                holder.splitView.setVisibility(View.GONE);
            } else {
                holder.videoTitle.setVisibility(View.VISIBLE);
                holder.videoList.setVisibility(View.VISIBLE);
            }
        } else if (itemType == 3) {
            if (AppConfig.isModeOne()) {
                holder.splitView.setVisibility(View.INVISIBLE);
                holder.bannerTitle.setTextColor(ContextCompat.getColor(context, R.color.white));
            } else {
                holder.splitView.setVisibility(View.VISIBLE);
                holder.bannerTitle.setTextColor(ContextCompat.getColor(context, R.color.search_c));
            }
            holder.bannerTitle.setText(topic.topicName);
            holder.bannerTitle.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
            // popularBanner is pointed at this holder's banner before its model is set.
            popularBanner = holder.itemView.findViewById(R.id.bpv);
            popularBanner.setModel(topic.contentVos, topic.topicName);
        }else if (itemType == 5) {
            // A fresh BaseQuickAdapter is built on every bind and then fed
            // topic.userSelectModeVOList. Its convert closes over this adapter's context and
            // selectListener.
            holder.userList.setLayoutManager(new LinearLayoutManager(context,RecyclerView.HORIZONTAL,false));
            BaseQuickAdapter<UserSelectModeVO, BaseViewHolder> userAdapter = new BaseQuickAdapter<UserSelectModeVO, BaseViewHolder>(R.layout.edu_home_remodelitem) {

                @Override
                public void convert(BaseViewHolder helper, UserSelectModeVO item) {
                    View vStart = helper.itemView.findViewById(R.id.v_start);
                    View vStartName = helper.itemView.findViewById(R.id.v_start_name);

                    // Only the first user card shows the start views. The else branch hides them
                    // again because item views are recycled.
                    if (helper.getAdapterPosition() == 0){
                        vStart.setVisibility(View.VISIBLE);
                        vStartName.setVisibility(View.VISIBLE);
                    }
                    else{
                        vStart.setVisibility(View.GONE);
                        vStartName.setVisibility(View.GONE);
                    }


                    ImageView img_photo = helper.itemView.findViewById(R.id.img_photo);
                    ImageView iv_add = helper.itemView.findViewById(R.id.iv_add);
                    TextView tv_name = helper.itemView.findViewById(R.id.tv_name);
                    TextView text_mode = helper.itemView.findViewById(R.id.text_model);
                    FrameLayout fl_model = helper.itemView.findViewById(R.id.fl_model);
                    ImageView img_model = helper.itemView.findViewById(R.id.img_model);
                    TextView text_mode_select = helper.itemView.findViewById(R.id.text_mode_select);


                    FpShadowLayout fp_shadlayout = helper.itemView.findViewById(R.id.fp_shadlayout);

                    tv_name.setText(item.name);
                    // Cards take one of three states. An add card shows only iv_add. The user
                    // whose id equals getExitRole() shows the shadow layout and loads through
                    // loadBlurredResourceImage. Every other user shows the fl_model overlay with a
                    // c8c8c8c name and loads through loadWithAdultError.
                    if (item.isAdd) {
                        iv_add.setVisibility(View.VISIBLE);
                        fp_shadlayout.setVisibility(View.GONE);
                        fl_model.setVisibility(View.GONE);
                    } else {
                        iv_add.setVisibility(View.GONE);
                        if (item.id.equals(BesApplication.getInstance().getExitRole())) {
                            if (AppConfig.isModeOne()) {
                                tv_name.setTextColor(ContextCompat.getColor(context, R.color.white));
                            } else {
                                tv_name.setTextColor(ContextCompat.getColor(context, R.color.black));
                            }
                            fl_model.setVisibility(View.GONE);
                            fp_shadlayout.setVisibility(View.VISIBLE);

                            ImageLoader.loadBlurredResourceImage(context, img_photo, item.img);
                        } else {
                            tv_name.setTextColor(ContextCompat.getColor(context, R.color.c8c8c8c));
                            fl_model.setVisibility(View.VISIBLE);
                            fp_shadlayout.setVisibility(View.GONE);

                            ImageLoader.loadWithAdultError(context, img_photo, item.img);
                        }
                    }

                    // Modes 1 to 4 set the same label on both text views. Any other mode value
                    // leaves whatever text the recycled view last held.
                    if (item.mode == 1) {
                        text_mode.setText("标准模式");
                        text_mode_select.setText("标准模式");
                    } else if (item.mode == 2) {
                        text_mode.setText("少儿模式");
                        text_mode_select.setText("少儿模式");
                    } else if (item.mode == 3) {
                        text_mode.setText("空中课堂");
                        text_mode_select.setText("空中课堂");
                    } else if (item.mode == 4) {
                        text_mode.setText("金色学堂");
                        text_mode_select.setText("金色学堂");
                    }

                    // Styling follows AppConfig.isModeOne(): mode one uses the adult drawables
                    // with a black shadow, and otherwise the child drawables are used with a
                    // shadow colour parsed from a hex literal.
                    if (AppConfig.isModeOne()) {
                        text_mode_select.setBackgroundResource(R.drawable.shap_audltmodeltop);
                        img_model.setImageResource(R.drawable.shap_audltmodel);
                        fp_shadlayout.setShadowColor(ContextCompat.getColor(context, R.color.black));
                    } else {
                        text_mode_select.setBackgroundResource(R.drawable.shap_childmodeltop);
                        img_model.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.shap_childmodel));
                        fp_shadlayout.setShadowColor(Color.parseColor("#FF852D"));
                    }

                    tv_name.setText(item.name);
                    tv_name.setTypeface(BesApplication.getInstance().getTypefaceBold());
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // When isConnected() returns false only a toast is shown. Otherwise
                            // setOnSelectListener must already have been called, because
                            // selectListener is used without a null check.
                            if (NetworkUtils.isConnected()) {
                                selectListener.onUserSelected(item);
                            } else {
                                ToastUtil.showSmallToastCentered("无法连接到网络");
                            }
                        }
                    });
                }
            };

            holder.userList.setAdapter(userAdapter);
            userAdapter.setList(topic.userSelectModeVOList);

        }else {
            // Default branch covers type 4, which getAdapterItemViewType returns for every
            // topicType it does not match.
            if (AppConfig.isModeOne()) {
                holder.imgTitle.setTextColor(ContextCompat.getColor(context, R.color.white));
            } else {
                holder.imgTitle.setTextColor(ContextCompat.getColor(context, R.color.search_c));
            }
            // bottomView is hidden first so a recycled row never keeps the footer. It reappears
            // only for the last topic while footerVisible is true, for example only position 7
            // when there are 8 topics, and there the divider is hidden.
            holder.bottomView.setVisibility(View.GONE);
            if (position == topics.size() - 1 && footerVisible) {
                holder.splitView.setVisibility(View.GONE);
                holder.bottomView.setVisibility(View.VISIBLE);
            } else if (AppConfig.isModeOne()) {
                holder.splitView.setVisibility(View.INVISIBLE);
            } else {
                holder.splitView.setVisibility(View.VISIBLE);
            }
            holder.imgTitle.setText(topic.topicName);
            holder.imgTitle.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            holder.imgList.setLayoutManager(layoutManager);
            RecyclerArrayAdapter<ContentVosBean> imgAdapter = new HomeImgAdapter(
                    context,
                    "首页",
                    topic.topicName,
                    "com.lanvezo.app.ui.fragment.HomeFragment");
            holder.imgList.setAdapter(imgAdapter);
            imgAdapter.clear();
            imgAdapter.addAll(topic.contentVos);
        }
    }

    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View itemView;
        if (viewType == 0)
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_head, parent, false);
        else if (viewType == 1)
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_child, parent, false);
        else if (viewType == 2)
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_video, parent, false);
        else if (viewType == 3)
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_banner, parent, false);
        else if (viewType == 5)
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_users, parent, false);
        else
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_image, parent, false);
        return new SimpleAdapterViewHolder(itemView, viewType, true);
    }

    public void setFooterVisible(boolean footerVisible) {
        this.footerVisible = footerVisible;
    }

    /**
     * The null checks cover the time before any HEAD or banner row holder exists. Only the banners
     * last stored in the two fields are paused.
     */
    public void pauseBanners() {
        if (headBanner != null) headBanner.banner.stopAutoPlay();
        if (popularBanner != null) popularBanner.banner.stopAutoPlay();
    }

    public void resumeBanners() {
        if (headBanner != null) headBanner.banner.startAutoPlay();
        if (popularBanner != null) popularBanner.banner.startAutoPlay();
    }

    @Override
    public int getAdapterItemCount() {
        return topics.size();
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Maps topicType strings to layout types. No case returns 4, so the default branch is the
        // only way to get the image layout.
        HomeVO topic = topics.get(position);
        switch (topic.topicType) {
            case "HEAD":
                return 0;
            case "CLASSIC_IP":
                return 1;
            case "CHASING":
                return 2;
            case "TREND_TITLE":
                return 3;
            case "USERS":
                return  5;
            default:
                return 4;
        }
    }
    public void setOnSelectListener(OnUserSelectListener listener) {
        this.selectListener = listener;
    }

    public interface OnUserSelectListener {
        void onUserSelected(UserSelectModeVO usermode);
    }

    /**
     * One class holds the views for every layout type. Only the fields for the type passed to
     * bindViews are filled, and the rest stay null.
     */
    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {

        public RecyclerView imgList, videoList, childList, userList;
        public TextView imgTitle, videoTitle, childTitle, bannerTitle;
        public View splitView, bottomView;
        public ImageView searchIcon;


        public SimpleAdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);
            bindViews(itemView, -1, isItem);
        }

        public SimpleAdapterViewHolder(View itemView, int itemType, boolean isItem) {
            super(itemView);
            bindViews(itemView, itemType, isItem);
        }

        /**
         * Besides filling the holder's own fields, types 0 and 3 write the adapter's headBanner
         * and popularBanner, so creating a holder changes which banner pauseBanners and
         * resumeBanners reach.
         */
        private void bindViews(View view, int itemType, boolean isItem) {
            if (!isItem) return;
            if (itemType == 0) {
                headBanner = view.findViewById(R.id.banner);
                searchIcon = view.findViewById(R.id.iv_search);
            } else if (itemType == 1) {
                childTitle = view.findViewById(R.id.tv_child_title);
                childList = view.findViewById(R.id.rv_child);
            } else if (itemType == 2) {
                splitView = view.findViewById(R.id.v_split);
                videoTitle = view.findViewById(R.id.tv_video_title);
                videoList = view.findViewById(R.id.rv_video);
            }else if (itemType == 5) {
                userList = view.findViewById(R.id.re);
            } else if (itemType == 3) {
                splitView = view.findViewById(R.id.v_split);
                bannerTitle = view.findViewById(R.id.tv_banner_title);
                popularBanner = view.findViewById(R.id.bpv);
            } else {
                splitView = view.findViewById(R.id.v_split);
                imgTitle = view.findViewById(R.id.tv_img_title);
                imgList = view.findViewById(R.id.rv_img);
                bottomView = view.findViewById(R.id.v_bottom);
            }
        }
    }


    public float cardWidth;         // 卡片宽度
    /**
     * Horizontal offset of the child list scrolled last, read from that list on each scroll.
     */
    public float scrollOffset;      // 当前列表总偏移
    /**
     * Width of a child list in pixels, which is 0 until the post in the CLASSIC_IP bind runs.
     * While it is 0, both indexes computed in the scroll listener come out equal.
     */
    public float viewportWidth;

    /**
     * One listener is shared by all CLASSIC_IP child lists. On each horizontal scroll it converts
     * that list's offset into card indexes, enlarges one card to 1.2 and returns its neighbour to
     * 1.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
            super.onScrolled(rv, dx, dy);

            Log.i("HomeAdapter", "mCardWidth==>" + cardWidth);
            Log.i("HomeAdapter", "dx==>" + dx);

            //如果滑动偏移量等于0不需要滑动代码
            if (dx == 0) return;
            // The offset is read from the list that scrolled. For example, with cardWidth 300 and
            // viewportWidth 1080, an offset of 450 gives round(1.5) = 2 for the first index and
            // round(1530 / 300) = round(5.1) = 5 for the second.
            scrollOffset = rv.computeHorizontalScrollOffset();
            Log.i("HomeAdapter", "mCurrentItemOffset==>" + scrollOffset);
            // 获取当前居中项的索引
            // 1.得到右边第一个元素的索引
            int rightFirstIndex = Math.round(scrollOffset / cardWidth);
            Log.i("HomeAdapter", "rightPos==>" + rightFirstIndex);
            // 2.得到左边第二个元素的索引
            int leftSecondIndex = Math.round((scrollOffset + viewportWidth) / cardWidth);
            Log.i("HomeAdapter", "leftPos==>" + leftSecondIndex);

            // A negative dx scrolls toward the start: the card before the first index grows to 1.2
            // and the card at that index returns to 1. Otherwise the card at the second index
            // grows and the one before it returns to 1. findViewByPosition returns null for cards
            // that are not laid out, so those are skipped.
            if (dx < 0) {
                View previousView = Objects.requireNonNull(rv.getLayoutManager()).findViewByPosition(rightFirstIndex - 1);
                View currentView = rv.getLayoutManager().findViewByPosition(rightFirstIndex);

                if (previousView != null) {
                    // postDelayed with 0 runs the scale change on a later pass of the view's
                    // message queue instead of inside onScrolled.
                    previousView.postDelayed(() -> {
                        previousView.setScaleX(1.2f);
                        previousView.setScaleY(1.2f);
                    }, 0);
                }
                if (currentView != null) {
                    currentView.postDelayed(() -> {
                        currentView.setScaleY(1f);
                        currentView.setScaleX(1f);
                    }, 0);
                }
            } else {
                // requireNonNull throws if the list has no layout manager. The CLASSIC_IP bind
                // sets one before it adds this listener.
                View previousView = Objects.requireNonNull(rv.getLayoutManager()).findViewByPosition(leftSecondIndex - 1);
                View currentView = rv.getLayoutManager().findViewByPosition(leftSecondIndex);

                if (previousView != null) {
                    previousView.postDelayed(() -> {
                        previousView.setScaleX(1f);
                        previousView.setScaleY(1f);
                    }, 0);
                }
                if (currentView != null) {
                    currentView.postDelayed(() -> {
                        currentView.setScaleY(1.2f);
                        currentView.setScaleX(1.2f);
                    }, 0);
                }
            }
        }
    };
}
