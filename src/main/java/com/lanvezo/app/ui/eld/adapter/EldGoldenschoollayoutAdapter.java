/*
 * Builds a sectioned page from a list of EldSchoolBean, one row per bean, with the row type picked
 * from the bean's style string. BANNER rows feed homeAreaItemVos into an MZBannerView carousel,
 * while JINGANG, RECOMMEND and OPERA_SUBJECT rows each host a nested RecyclerView that gets a new
 * layout manager and a new BaseQuickAdapter filled with that bean's homeAreaItemVos on every bind.
 * Each item tap goes to the one OnSchoolClickListener with the section title, the tapped item, its
 * position in the section and a fixed label naming the section kind, and the OPERA_SUBJECT header
 * reports jumpTagId through onTagClick.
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
import app.ui.eld.banner.EldSchoolBanner;
import com.lanvezo.app.ui.eld.bean.EldSchoolBean;
import com.lanvezo.app.ui.eld.bean.EldSchoolHomeAreaItemVos;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zhouwei.mzbanner.MZBannerView;

import app.util.ImageLoader;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.List;

public class EldGoldenschoollayoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes that onCreateViewHolder maps to layouts and holder classes; any other code
     * gets the default holder.
     */
    public final static int TYPE_BANNER = 0, TYPE_JINGANG = 1, TYPE_RECOMMEND = 2, TYPE_OPERA_SUBJECT = 3, TYPE_FOUR = 4;//广告,金刚位
    /**
     * Section list read by every bind and by the tap handlers, which look sections up by the outer
     * position captured when the row was bound.
     */
    public List<EldSchoolBean> items;
    public Context context;

    public EldGoldenschoollayoutAdapter(List<EldSchoolBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A switch on a String compares with equals, and a null style throws NullPointerException
        // here.
        switch (items.get(position).style) {
            case "BANNER":
                return TYPE_BANNER;
            case "JINGANG":
                return TYPE_JINGANG;
            case "RECOMMEND"://推荐模块
                return TYPE_RECOMMEND;
            case "OPERA_SUBJECT"://戏剧专题(影人)
                return TYPE_OPERA_SUBJECT;
        }
        // Any other style falls through to 400, which onCreateViewHolder sends to its default
        // case, so an unknown section shows the homdefaultitem layout and binds nothing.
        return 400;
    }

    /**
     * The annotation covers the literal 0 passed below as the LinearLayoutManager orientation,
     * which equals LinearLayoutManager.HORIZONTAL.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int postion) {

        // The holder's class, chosen by onCreateViewHolder from the view type, picks the branch;
        // DefaultViewHolder and FourItemViewHolder match no branch and get no binding.
        if (holder instanceof BannerViewHolder) {
            MZBannerView banner = ((BannerViewHolder) holder).banner;
            banner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                @Override
                public void onPageClick(View view, int i) {
                    // The page index i from the banner selects the item in this section's
                    // homeAreaItemVos, sent along with the section title and the label banner.
                    selectListener.onItemClick(items.get(postion).title, items.get(postion).homeAreaItemVos.get(i), i, "banner");
                }
            });

            banner.setDelayedTime(5000);
            //设置指示器
            banner.setIndicatorRes(R.drawable.eldselectunindicator, R.drawable.eldselectindicator);
            banner.setIndicatorAlign(MZBannerView.IndicatorAlign.CENTER);
            // Looping and the indicator are turned on only with two or more pages, so a one-page
            // banner does not loop and shows no indicator.
            if (items.get(postion).homeAreaItemVos.size() > 1) {
                banner.setCanLoop(true);
                banner.setIndicatorVisible(true);

            } else {
                banner.setCanLoop(false);
                banner.setIndicatorVisible(false);
            }
            // setPages builds one EldSchoolBanner holder per page, and start then begins the
            // automatic paging with the 5000 delay set above; both run again on every bind of this
            // row.
            banner.setPages(items.get(postion).homeAreaItemVos, new com.zhouwei.mzbanner.holder.MZHolderCreator<EldSchoolBanner>() {
                @Override
                public EldSchoolBanner createViewHolder() {
                    return new EldSchoolBanner();
                }
            });
            banner.start();
        } else if (holder instanceof OneItemViewHolder) {
            RecyclerView recyclerView = ((OneItemViewHolder) holder).recyclerView;

            // A fresh horizontal LinearLayoutManager and adapter are made on each bind, so a
            // recycled row never keeps the previous section's adapter.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, 0, false));
            // Inside convert, holder is the nested adapter's holder and its getAdapterPosition is
            // the index within this section, while postion still names the outer row.
            BaseQuickAdapter<EldSchoolHomeAreaItemVos, BaseViewHolder> adapter = new BaseQuickAdapter<EldSchoolHomeAreaItemVos, BaseViewHolder>(R.layout.eld_goldenschool_oneitem) {
                @Override
                public void convert(BaseViewHolder holder, EldSchoolHomeAreaItemVos vos) {
                    View left = holder.itemView.findViewById(R.id.v_left);
                    View right = holder.itemView.findViewById(R.id.v_right);
                    LinearLayout lin = holder.itemView.findViewById(R.id.lin);
                    //全局的宽
                    int globalWidth = ScreenUtils.getScreenWidth();
                    ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) lin.getLayoutParams();
                    //item数量
                    int itemSize = items.get(postion).homeAreaItemVos.size();

                    // Margins on lin are picked from the section's item count so the tiles share
                    // the screen width; for a worked case, take a 1080 pixel screen where dp_20,
                    // dp_90 and dp_35 resolve to 60, 270 and 105 pixels.
                    if (itemSize == 1) {
//                        (globalWidth - 两边大的间隔-itemwidth)/间隔个数
                        int jianGeData = (globalWidth - (context.getResources().getDimensionPixelSize(R.dimen.dp_20) * 2)
                                - context.getResources().getDimensionPixelSize(R.dimen.dp_90)) / 2;
                        // With one item the gap is (1080 - 2*60 - 270) / 2 = 345, set as both left
                        // and right margin, so 345 + 270 + 345 fills the 960 pixels left after the
                        // two outer gaps.
                        if (holder.getAdapterPosition() == 0) {
                            margin.setMargins(jianGeData, 0, jianGeData, 0);
                            lin.requestLayout();
                        }
                    } else if (itemSize == 2) {
                        // With two items the gap is (1080 - 120 - 540) / 3 = 140, and every tile
                        // gets it as a left margin only.
                        int jianGeData = (globalWidth - (context.getResources().getDimensionPixelSize(R.dimen.dp_20) * 2)
                                - context.getResources().getDimensionPixelSize(R.dimen.dp_90) * 2) / 3;
                        margin.setMargins(jianGeData, 0, 0, 0);
                        lin.requestLayout();
                    } else if (itemSize == 3) {
                        // With three items the gap is (1080 - 120 - 810) / 2 = 75, added as a
                        // right margin on the first two tiles so the three tiles share two gaps.
                        int jianGeData = (globalWidth - (context.getResources().getDimensionPixelSize(R.dimen.dp_20) * 2)
                                - context.getResources().getDimensionPixelSize(R.dimen.dp_90) * 3) / 2;
                        if (holder.getAdapterPosition() == 0 || holder.getAdapterPosition() == 1) {
                            margin.setMargins(0, 0, jianGeData, 0);
                            lin.requestLayout();
                        }

                    } else {
                        // For four or more items the formula sets aside one 60 edge, three 270
                        // tiles and a 105 slice, giving (1080 - 60 - 915) / 3 = 35 as the right
                        // margin after every tile but the last, which gets zero.
                        int jianGeData = (globalWidth - context.getResources().getDimensionPixelSize(R.dimen.dp_20)
                                - (context.getResources().getDimensionPixelSize(R.dimen.dp_90) * 3
                                + context.getResources().getDimensionPixelSize(R.dimen.dp_35))) / 3;

                        // Both branches set margins because inner holders are recycled across
                        // positions and would otherwise keep the gap from an earlier tile.
                        if (holder.getAdapterPosition() < (items.get(postion).homeAreaItemVos.size() - 1)) {
                            margin.setMargins(0, 0, jianGeData, 0);
                            lin.requestLayout();
                        } else {
                            margin.setMargins(0, 0, 0, 0);
                            lin.requestLayout();
                        }
                    }

                    // v_left shows only on the first tile and v_right only on the last; with a
                    // single item both show on that one tile.
                    if (holder.getAdapterPosition() == 0) {
                        left.setVisibility(View.VISIBLE);
                    } else {
                        left.setVisibility(View.GONE);
                    }
                    if (holder.getAdapterPosition() == items.get(postion).homeAreaItemVos.size() - 1) {
                        right.setVisibility(View.VISIBLE);
                    } else {
                        right.setVisibility(View.GONE);
                    }
                    ImageView img = holder.itemView.findViewById(R.id.img);
                    TextView textve = holder.itemView.findViewById(R.id.name);
                    ImageLoader.loadTransversalImage(getContext(), img, vos.landscapePost);
                    textve.setText(vos.title);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectListener.onItemClick(items.get(postion).title, vos, holder.getAdapterPosition(), "金刚位");
                        }
                    });
                }
            };

            recyclerView.setAdapter(adapter);

            adapter.setList(items.get(postion).homeAreaItemVos);

        } else if (holder instanceof TwoItemViewHolder) {
            RecyclerView recyclerView = ((TwoItemViewHolder) holder).recyclerView;

            // The RECOMMEND section lays its items out two per row, shows only their images and
            // labels taps 推荐区域.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            BaseQuickAdapter<EldSchoolHomeAreaItemVos, BaseViewHolder> adapter = new BaseQuickAdapter<EldSchoolHomeAreaItemVos, BaseViewHolder>(R.layout.eld_goldenschool_twoitem) {
                @Override
                public void convert(BaseViewHolder holder, EldSchoolHomeAreaItemVos vos) {
                    ImageView img = holder.itemView.findViewById(R.id.img);
                    ImageLoader.loadTransversalImage(getContext(), img, vos.landscapePost);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectListener.onItemClick(items.get(postion).title, vos, holder.getAdapterPosition(), "推荐区域");
                        }
                    });
                }
            };

            recyclerView.setAdapter(adapter);

            adapter.setList(items.get(postion).homeAreaItemVos);

        } else if (holder instanceof ThreeItemViewHolder) {
            RecyclerView recyclerView = ((ThreeItemViewHolder) holder).recyclerView;
            TextView title = ((ThreeItemViewHolder) holder).title;
            ((ThreeItemViewHolder) holder).container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    selectListener.onTagClick(items.get(postion).jumpTagId);
                }
            });

            title.setText(items.get(postion).title);

            // Like RECOMMEND this uses a two-column grid, but each tile also shows the item's
            // title, and taps carry the label 标准模块.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            BaseQuickAdapter<EldSchoolHomeAreaItemVos, BaseViewHolder> adapter = new BaseQuickAdapter<EldSchoolHomeAreaItemVos, BaseViewHolder>(R.layout.eld_goldenschool_threeitem) {
                @Override
                public void convert(BaseViewHolder holder, EldSchoolHomeAreaItemVos vos) {
                    ImageView img = holder.itemView.findViewById(R.id.img);
                    TextView textve = holder.itemView.findViewById(R.id.name);
                    ImageLoader.loadTransversalImage(getContext(), img, vos.landscapePost);
                    textve.setText(vos.title);

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectListener.onItemClick(items.get(postion).title, vos, holder.getAdapterPosition(), "标准模块");
                        }
                    });

                }
            };

            recyclerView.setAdapter(adapter);

            adapter.setList(items.get(postion).homeAreaItemVos);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each view type inflates its own layout with attachToRoot false, leaving attachment to
        // RecyclerView; any code not listed, such as 400, gets DefaultViewHolder.
        switch (viewType) {
            case TYPE_BANNER:
                return new BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.eld_goldenschool_banner, parent, false));
            case TYPE_JINGANG:
                return new OneItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.eld_goldenschool_one, parent, false));
            case TYPE_RECOMMEND:
                return new TwoItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.eld_goldenschool_two, parent, false));
            case TYPE_OPERA_SUBJECT:
                return new ThreeItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.eld_goldenschool_three, parent, false));
            case TYPE_FOUR:
                return new FourItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.eld_goldenschool_for, parent, false));
            default:
                return new DefaultViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.homdefaultitem, parent, false));
        }
    }

    /**
     * 默认的类型
     */
    public class DefaultViewHolder extends RecyclerView.ViewHolder {

        public DefaultViewHolder(View view) {
            super(view);
        }
    }

    /**
     * 广告
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {
        public MZBannerView banner;

        public BannerViewHolder(View view) {
            super(view);
            banner = view.findViewById(R.id.banner);
        }
    }

    /**
     * 金刚位
     */
    public class OneItemViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;

        public OneItemViewHolder(View view) {
            super(view);
            recyclerView = view.findViewById(R.id.rv);
        }
    }

    /**
     * 推荐区域
     */
    public class TwoItemViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;

        public TwoItemViewHolder(View view) {
            super(view);
            recyclerView = view.findViewById(R.id.rv);
        }
    }

    /**
     * 标准模块
     */
    public class ThreeItemViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public TextView title;
        public RelativeLayout container;

        public ThreeItemViewHolder(View view) {
            super(view);
            recyclerView = view.findViewById(R.id.rv);
            title = view.findViewById(R.id.title);
            container = view.findViewById(R.id.rl);

        }
    }

    public class FourItemViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public TextView title;

        public FourItemViewHolder(View view) {
            super(view);
            recyclerView = view.findViewById(R.id.rv);
            title = view.findViewById(R.id.title);

        }
    }

    /**
     * One listener serves every section and every nested adapter; the tap handlers in this class
     * call it without a null check, so it has to be set before the first tap.
     */
    public OnSchoolClickListener selectListener;

    public void setOnSelectListener(OnSchoolClickListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * onItemClick carries the section title, the tapped item, its index within the section and a
     * section label, and onTagClick carries a section's jumpTagId.
     */
    public interface OnSchoolClickListener {
        void onItemClick(String title, EldSchoolHomeAreaItemVos item, int position, String msg);

        void onTagClick(String id);
    }
}
