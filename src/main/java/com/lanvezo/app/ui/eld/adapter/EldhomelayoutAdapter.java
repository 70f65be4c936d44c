/*
 * Renders a home screen as a vertical list of sections, with each EldHomeBean laid out according
 * to its style string. getItemViewType turns the style into one of five type codes,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it. A section
 * becomes either a paging banner or a nested RecyclerView driven by a fresh BaseQuickAdapter over
 * the section's homeAreaItemVos. Every tap is forwarded to the OnSelectListener field, which is
 * read at tap time, so setOnSelectListener has to be called before sections are tapped.
 */
package com.lanvezo.app.ui.eld.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.R;
import com.lanvezo.app.ui.eld.bean.EldHomeAreaItemVos;
import com.lanvezo.app.ui.eld.bean.EldHomeBean;
import app.ui.eld.banner.EldHomeBanner;
import app.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zhouwei.mzbanner.MZBannerView;

import com.blankj.utilcode.util.ScreenUtils;

import java.util.List;

public class EldhomelayoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Sections shown by this adapter, shared with the caller rather than copied. The binding
     * position indexes this list, and each entry's homeAreaItemVos is also handed to the nested
     * adapters.
     */
    public List<EldHomeBean> items;
    public Context context;
    /**
     * Stays null until setOnSelectListener is called, and every click handler in this class
     * dereferences it.
     */
    public OnSelectListener listener;

    public EldhomelayoutAdapter(List<EldHomeBean> itemList, Context context) {
        this.items = itemList;
        this.context = context;
    }

    /**
     * These values equal the ints assigned in the first switch of getItemViewType, and
     * onCreateViewHolder keys its layouts on them.
     */
    public static final int TYPE_BANNER = 0;
    public static final int TYPE_JINGANG = 1;
    public static final int TYPE_RECOMMEND = 2;
    public static final int TYPE_STAR = 3;
    public static final int TYPE_OPERA_SUBJECT = 4;


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Works in two steps: the section's style string becomes an int, then that int is matched
     * against the type constants. An unknown style leaves type at -1 and yields 400, which
     * onCreateViewHolder answers with DefaultViewHolder. For example, "STAR" gives 3, TYPE_STAR
     * and a ThreeViewHolder. style must be non-null, because switching on a null String throws
     * NullPointerException.
     */
    @Override
    public int getItemViewType(int position) {
        int type = -1;
        switch (items.get(position).style) {
            case"BANNER":
                type=0;
                break;
            case"JINGANG":
                type=1;
                break;
            case"RECOMMEND":
                type=2;
                break;
            case"STAR":
                type=3;
                break;
            case"OPERA_SUBJECT":
                type=4;
                break;
        }
        switch (type) {
            case TYPE_BANNER:
                return TYPE_BANNER;
            case TYPE_JINGANG:
                return TYPE_JINGANG;
            case TYPE_RECOMMEND:
                return TYPE_RECOMMEND;
            case TYPE_STAR:
                return TYPE_STAR;
            case TYPE_OPERA_SUBJECT:
                return TYPE_OPERA_SUBJECT;
                default:
                    return 400;
        }
    }

    /**
     * Picks the branch by the holder's class, not by view type, so a DefaultViewHolder falls
     * through every test and is left as inflated. Each bind builds a new layout manager and nested
     * adapter. The position captured by the click handlers is the one from this bind.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof BannerViewHolder) {
            MZBannerView mzBannerView = ((BannerViewHolder) holder).bannerView;
            // The page index i indexes this section's homeAreaItemVos, and it is passed on as the
            // item position with the "banner" tag.
            mzBannerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                @Override
                public void onPageClick(View view, int i) {
                    listener.onItemSelect(items.get(position).title,items.get(position).homeAreaItemVos.get(i),i,"banner");
                }
            });
            // Waits 5000 ms between automatic page turns.
            mzBannerView.setDelayedTime(5000);
            mzBannerView.setIndicatorRes(R.drawable.eldselectunindicator,R.drawable.eldselectindicator);
            mzBannerView.setIndicatorAlign(MZBannerView.IndicatorAlign.CENTER);
            // Looping and the indicator are enabled only when there is more than one page, so a
            // single page or an empty list shows as a static banner.
            if (items.get(position).homeAreaItemVos.size()>1){
                mzBannerView.setCanLoop(true);
                mzBannerView.setIndicatorVisible(true);
            }else {
                mzBannerView.setCanLoop(false);
                mzBannerView.setIndicatorVisible(false);
            }
            // Supplies one EldHomeBanner holder per page. start() is called only after all
            // settings and pages are in place.
            mzBannerView.setPages(items.get(position).homeAreaItemVos, new com.zhouwei.mzbanner.holder.MZHolderCreator<EldHomeBanner>() {
                @Override
                public EldHomeBanner createViewHolder() {
                    return new EldHomeBanner();
                }
            });
            mzBannerView.start();
        } else if (holder instanceof OneViewHolder) {
            // Lays out a horizontal single row whose item margins are computed from the screen
            // width, so that a small number of items spreads across it.
            RecyclerView rv = ((OneViewHolder) holder).recyclerView;
            rv.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
            BaseQuickAdapter<EldHomeAreaItemVos, BaseViewHolder> adapter = new BaseQuickAdapter<EldHomeAreaItemVos, BaseViewHolder>(R.layout.eld_home_onelitem) {
                @Override
                public void convert(@NonNull final BaseViewHolder baseViewHolder, final EldHomeAreaItemVos items) {
                    View vLeft = baseViewHolder.itemView.findViewById(R.id.v_left);
                    View vRight = baseViewHolder.itemView.findViewById(R.id.v_right);
                    LinearLayout linearLayout = baseViewHolder.itemView.findViewById(R.id.lin);
                    int width = ScreenUtils.getScreenWidth();
                    ViewGroup.MarginLayoutParams lp =
                            (ViewGroup.MarginLayoutParams) linearLayout.getLayoutParams();
                    // The count comes from the outer section, which is the same list passed to
                    // setList below, so it matches this adapter's size.
                    int size = EldhomelayoutAdapter.this.items.get(position).homeAreaItemVos.size();
                    if (size==1){//1个-居中
                        // Centres a single item. If dp_20 resolves to 60 px, dp_90 to 270 px and
                        // the screen is 1080 px wide, the margin is (1080-120-270)/2 = 345 on each
                        // side.
                        int magine = (width - 2*context.getResources().getDimensionPixelSize(R.dimen.dp_20) - context.getResources().getDimensionPixelSize(R.dimen.dp_90))/2;
                        if (baseViewHolder.getAdapterPosition()==0) {
                            lp.setMargins(magine, 0, magine, 0);
                            linearLayout.requestLayout();
                        }
                    }else if (size==2){//2个-左右
                        // With two items, the same sample sizes give (1080-120-540)/3 = 140 as a
                        // left margin on each item, leaving equal gaps on three sides.
                        int magine = (width - 2*context.getResources().getDimensionPixelSize(R.dimen.dp_20) - 2*context.getResources().getDimensionPixelSize(R.dimen.dp_90))/3;
                        lp.setMargins(magine, 0, 0,0);
                        linearLayout.requestLayout();
                    }else if (size==3){
                        // With three items, the sample sizes give (1080-120-810)/2 = 75. It is
                        // applied as a right margin on the first two items only.
                        int magine = (width - 2*context.getResources().getDimensionPixelSize(R.dimen.dp_20) - 3*context.getResources().getDimensionPixelSize(R.dimen.dp_90))/2;
                        if (baseViewHolder.getAdapterPosition()==0||baseViewHolder.getAdapterPosition()==1) {
                            lp.setMargins( 0,0,magine, 0);
                            linearLayout.requestLayout();
                        }
                    }else {
                        // With four or more items, only one dp_20 and an extra dp_35 are
                        // subtracted. If dp_35 is 105 px, (1080-60-810-105)/3 = 35 px goes to the
                        // right of every item except the last, which gets zero.
                        int magine = (width - context.getResources().getDimensionPixelSize(R.dimen.dp_20)- 3*context.getResources().getDimensionPixelSize(R.dimen.dp_90)-context.getResources().getDimensionPixelSize(R.dimen.dp_35))/3;
                        if (baseViewHolder.getAdapterPosition()<EldhomelayoutAdapter.this.items.get(position).homeAreaItemVos.size()-1) {
                            lp.setMargins( 0,0,magine, 0);
                            linearLayout.requestLayout();
                        }else {
                            lp.setMargins( 0,0,0, 0);
                            linearLayout.requestLayout();
                        }
                    }
                    // When the row has a single item, it is both first and last, so v_left and
                    // v_right are both visible.
                    if (baseViewHolder.getAdapterPosition()==0){
                        vLeft.setVisibility(View.VISIBLE);
                    }else {
                        vLeft.setVisibility(View.GONE);
                    }
                    if (baseViewHolder.getAdapterPosition()==EldhomelayoutAdapter.this.items.get(position).homeAreaItemVos.size()-1){
                        vRight.setVisibility(View.VISIBLE);
                    }else {
                        vRight.setVisibility(View.GONE);
                    }

                    final ImageView imageView = baseViewHolder.itemView.findViewById(R.id.img);
                    TextView textView = baseViewHolder.itemView.findViewById(R.id.name);
                    ImageLoader.loadTransversalImage(getContext(), imageView, items.landscapePost);
                    textView.setText(items.title);
                    // Reports the section title, the tapped item, its index within the row and the
                    // row's source tag.
                    baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onItemSelect(EldhomelayoutAdapter.this.items.get(position).title,
                                    items,baseViewHolder.getAdapterPosition(),"金刚位");
                        }
                    });
                }
            };
            // The adapter is attached first and then given the section's items, which triggers the
            // convert calls above.
            rv.setAdapter(adapter);
            adapter.setList(items.get(position).homeAreaItemVos);
        } else if (holder instanceof TwoViewHolder) {
            // Lays out a two-column grid that shows only the image. Unlike the other grids, it has
            // no title text.
            RecyclerView rv = ((TwoViewHolder) holder).recyclerView;
            rv.setLayoutManager(new GridLayoutManager(context,2));
            // Item taps carry the row's own tag, which differs from the one used by the banner and
            // the other sections.
            BaseQuickAdapter<EldHomeAreaItemVos, BaseViewHolder> adapter = new BaseQuickAdapter<EldHomeAreaItemVos, BaseViewHolder>(R.layout.eld_home_twoitem) {
                @Override
                public void convert(@NonNull final BaseViewHolder baseViewHolder, final EldHomeAreaItemVos items) {
                    final ImageView imageView = baseViewHolder.itemView.findViewById(R.id.img);
                    ImageLoader.loadTransversalImage(getContext(), imageView, items.landscapePost);

                    baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onItemSelect(EldhomelayoutAdapter.this.items.get(position).title,
                                    items,baseViewHolder.getAdapterPosition(),"推荐区域");
                        }
                    });
                }
            };
            rv.setAdapter(adapter);
            adapter.setList(items.get(position).homeAreaItemVos);
        } else if (holder instanceof ThreeViewHolder) {
            // Lays out a titled section whose header tap reports just the section title through
            // onSectionSelect, above a three-column grid.
            RecyclerView rv = ((ThreeViewHolder) holder).recyclerView;
            TextView textView = ((ThreeViewHolder) holder).titleView;
            ((ThreeViewHolder) holder).rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onSectionSelect(items.get(position).title);
                }
            });
            textView.setText(items.get(position).title);
            rv.setLayoutManager(new GridLayoutManager(context,3));
            BaseQuickAdapter<EldHomeAreaItemVos, BaseViewHolder> adapter = new BaseQuickAdapter<EldHomeAreaItemVos, BaseViewHolder>(R.layout.eld_home_threeitem) {
                @Override
                public void convert(@NonNull final BaseViewHolder baseViewHolder, final EldHomeAreaItemVos items) {
                    final ImageView imageView = baseViewHolder.itemView.findViewById(R.id.img);
                    TextView textView = baseViewHolder.itemView.findViewById(R.id.name);
                    ImageLoader.loadTransversalImage(getContext(), imageView, items.landscapePost);
                    textView.setText(items.title);
                    baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Uses the same tag string as the OPERA_SUBJECT grid, so the tag alone
                            // does not tell these two sections apart.
                            listener.onItemSelect(EldhomelayoutAdapter.this.items.get(position).title,
                                    items,baseViewHolder.getAdapterPosition(),"标准模块");
                        }
                    });
                }
            };
            rv.setAdapter(adapter);
            adapter.setList(items.get(position).homeAreaItemVos);
        } else if (holder instanceof ForViewHolder) {
            // Lays out a titled section whose header tap calls onMoreSelect with no arguments,
            // above a two-column grid with titled items.
            RecyclerView rv = ((ForViewHolder) holder).recyclerView;
            TextView textView = ((ForViewHolder) holder).titleView;
            ((ForViewHolder) holder).rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onMoreSelect();
                }
            });
            textView.setText(items.get(position).title);
            rv.setLayoutManager(new GridLayoutManager(context,2));
            BaseQuickAdapter<EldHomeAreaItemVos, BaseViewHolder> adapter = new BaseQuickAdapter<EldHomeAreaItemVos, BaseViewHolder>(R.layout.eld_home_foritem) {
                @Override
                public void convert(@NonNull final BaseViewHolder baseViewHolder, final EldHomeAreaItemVos items) {
                    final ImageView imageView = baseViewHolder.itemView.findViewById(R.id.img);
                    TextView textView = baseViewHolder.itemView.findViewById(R.id.name);
                    ImageLoader.loadTransversalImage(getContext(), imageView, items.landscapePost);
                    textView.setText(items.title);
                    baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onItemSelect(EldhomelayoutAdapter.this.items.get(position).title,
                                    items,baseViewHolder.getAdapterPosition(),"标准模块");
                        }
                    });
                }
            };
            rv.setAdapter(adapter);
            adapter.setList(items.get(position).homeAreaItemVos);
        }
    }

    /**
     * viewType comes from getItemViewType. The value 400, or any other value not listed, falls
     * past the switch to the homdefaultitem layout.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_BANNER:
                return new BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.eld_home_banner,parent,false));
            case TYPE_JINGANG:
                return new OneViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.eld_home_one,parent,false));
            case TYPE_RECOMMEND:
                return new TwoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.eld_home_two,parent,false));
            case TYPE_STAR:
                return new ThreeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.eld_home_three,parent,false));
            case TYPE_OPERA_SUBJECT:
                return new ForViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.eld_home_for,parent,false));
        }
        return new DefaultViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.homdefaultitem,parent,false));
    }

    /**
     * Holds the fallback row for unknown styles. onBindViewHolder never populates it.
     */
    public class DefaultViewHolder extends RecyclerView.ViewHolder {
        public DefaultViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up the banner view once at creation, so rebinding reuses the same MZBannerView.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {
        public MZBannerView bannerView;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            bannerView = itemView.findViewById(R.id.banner);

        }
    }

    /**
     * Holds the nested list for the horizontal JINGANG row. Its layout manager and adapter are
     * replaced on every bind.
     */
    public class OneViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public OneViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv);

        }
    }

    /**
     * Holds the nested list for the two-column RECOMMEND grid, with no title view.
     */
    public class TwoViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public TwoViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv);

        }
    }

    /**
     * Holds the STAR section's nested grid, its title text and the RelativeLayout whose click is
     * wired to onSectionSelect.
     */
    public class ThreeViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public TextView titleView;
        public RelativeLayout rootLayout;
        public ThreeViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv);
            titleView = itemView.findViewById(R.id.title);
            rootLayout = itemView.findViewById(R.id.rl);

        }
    }

    /**
     * Has the same view lookups as ThreeViewHolder, but its rootLayout click is wired to
     * onMoreSelect instead.
     */
    public class ForViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public TextView titleView;
        public RelativeLayout rootLayout;
        public ForViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv);
            titleView = itemView.findViewById(R.id.title);
            rootLayout = itemView.findViewById(R.id.rl);

        }
    }

    /**
     * Replaces any earlier listener. Existing rows read the field when tapped, so they use the new
     * one without rebinding.
     */
    public void setOnSelectListener(OnSelectListener listener){
        this.listener=listener;
    }

    /**
     * Receives every tap from this adapter: item taps from all section kinds, the STAR header and
     * the OPERA_SUBJECT header.
     */
    public interface OnSelectListener{
        void onSectionSelect(String name);
        /**
         * position is the index within the section's homeAreaItemVos. Banner taps pass the page
         * index, while list taps pass getAdapterPosition, which RecyclerView reports as
         * NO_POSITION (-1) if the row is between layouts.
         */
        void onItemSelect(String section, EldHomeAreaItemVos video,int position,String tag);
        void onMoreSelect();
    }
}
