/*
 * Binds FoodBean rows in one of three layouts chosen by jump type. Type 30 shows an auto-paging
 * banner built from the bean's poiVos list. Type 29 with a non-null poiVo shows one image sized
 * from its width and height strings. Any other case shows a poster with the title and a play icon.
 * Each branch sets the visibility of all four blocks (play icon, banner, poster area, single
 * image), so a bound row never keeps parts of another layout. Clicks go to the
 * OnFoodSelectListener set through setOnSelectListener, and banner paging writes the exposure flag
 * on the poiVos beans.
 */
package com.lanvezo.app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lanvezo.app.R;
import com.lanvezo.app.model.FoodBean;
import com.lanvezo.app.model.databean.XingquPoivosBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zhouwei.mzbanner.MZBannerView;

import app.course.XingquBannerHolder;
import app.util.AppConfig;
import app.util.ImageLoader;
import app.util.CollectionUtils;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class FoodAdapter extends BaseQuickAdapter<FoodBean, BaseViewHolder> {

    /**
     * Holds the same list reference passed to the base adapter in the constructor; updateFoods
     * replaces it.
     */
    public List<FoodBean> foods = new ArrayList<>();
    public OnFoodSelectListener selectListener;

    /**
     * position is the holder's adapter position read when the click happens; bannerIndex is the
     * tapped banner page, or 0 when the whole row was tapped.
     */
    public interface OnFoodSelectListener {
        void onLayoutClick(FoodBean food, int position);
        void onBannerClick(FoodBean food, int position, int bannerIndex);
    }

    public FoodAdapter(List<FoodBean> foods) {
        super(R.layout.fooditem, foods);
        this.foods = foods;
    }

    @Override
    public void convert(BaseViewHolder holder, final FoodBean food) {

        View vtopitem = holder.itemView.findViewById(R.id.v_top);
        // Only positions 0 and 1 show the top spacer. Every other row sets it to GONE explicitly,
        // because a bound view keeps whatever visibility it was last given.
        if (holder.getAdapterPosition() == 1 ||holder.getAdapterPosition() == 0 ) {
            vtopitem.setVisibility(View.VISIBLE);
        } else {
            vtopitem.setVisibility(View.GONE);
        }


        LinearLayout linip = holder.itemView.findViewById(R.id.linip);
        MZBannerView mzBannerView = holder.itemView.findViewById(R.id.banner);
        int width = 0;
        int height = 0;
        // A screen wider than it is tall counts as landscape. For a 1080-pixel-wide portrait
        // screen the height is (int)(1080 * 0.6) = 648. If anything here throws, the banner keeps
        // its previous layout params.
        try {
            width = ScreenUtils.getScreenWidth();
            if (width > ScreenUtils.getScreenHeight()) {
                height = (int) (width * 0.39130434f); // 9:23
            } else {
                height = (int) (width * 0.6f); // 3:5
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            mzBannerView.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

        LinearLayout lin_pt = holder.itemView.findViewById(R.id.lin_pt);
        ImageView iv_pt = holder.itemView.findViewById(R.id.iv_pt);
        TextView tv_name = holder.itemView.findViewById(R.id.tv_name);

        ImageView iv_photo = holder.itemView.findViewById(R.id.iv_photo);
        TextView tv_nickname = holder.itemView.findViewById(R.id.tv_nickname);
        ImageView iv_icon = holder.itemView.findViewById(R.id.iv_playicon);
        ImageView iv_gg = holder.itemView.findViewById(R.id.iv_gg);
        // The creator strip appears only when getIpVo() is non-null. An empty title leaves
        // tv_nickname with whatever text it already had.
        if (food.getIpVo() != null) {
            linip.setVisibility(View.VISIBLE);
            ImageLoader.loadTransversalPlaceholder(getContext(), iv_photo, food.getIpVo().getProfileUrl());
            if (!TextUtils.isEmpty(food.getIpVo().getTitle())) {
                tv_nickname.setText(food.getIpVo().getTitle());
            }
        } else {
            linip.setVisibility(View.GONE);
        }
        if (food.getJumpType() == 30) {
            iv_icon.setVisibility(View.GONE);
            mzBannerView.setVisibility(View.VISIBLE);
            lin_pt.setVisibility(View.GONE);
            iv_gg.setVisibility(View.GONE);
            // With a null or empty poiVos list the banner stays visible, but no pages, click
            // listener, indicator settings or autoplay are applied.
            if (!CollectionUtils.isEmpty(food.getPoiVos())) {
                // A lone entry is marked exposed here, since exposure is otherwise set only from
                // onPageSelected.
                if (food.getPoiVos().size() == 1) {
                    food.getPoiVos().get(0).setExposure(true);
                }
                mzBannerView.setIndicatorRes(R.drawable.xingquunindicator, R.drawable.xingquindicator);
                mzBannerView.setIndicatorAlign(MZBannerView.IndicatorAlign.LEFT);
                mzBannerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                    @Override
                    public void onPageClick(View page, int position) {
                        if (selectListener != null) {
                            selectListener.onBannerClick(food, holder.getAdapterPosition(),position);
                        }
                    }
                });
                // Indicators and looping are turned on only for two or more pages.
                if (food.getPoiVos().size() > 1) {
                    mzBannerView.setIndicatorVisible(true);
                    mzBannerView.setCanLoop(true);
                } else {
                    mzBannerView.setIndicatorVisible(false);
                    mzBannerView.setCanLoop(false);
                }
                // 4000 ms passes between automatic page turns.
                mzBannerView.setDelayedTime(4000);
                mzBannerView.setPages(food.getPoiVos(), new com.zhouwei.mzbanner.holder.MZHolderCreator<XingquBannerHolder>() {
                    @Override
                    public XingquBannerHolder createViewHolder() {
                        return new XingquBannerHolder(true);
                    }
                });
                mzBannerView.addPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int page) {
                        // only the currently shown page counts as exposed
                        for (int i = 0; i < food.getPoiVos().size(); i++) {
                            XingquPoivosBean poivosBean = food.getPoiVos().get(i);
                            poivosBean.setExposure(false);
                            if (page == i) {
                                poivosBean.setExposure(true);
                            }
                        }

                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });
                mzBannerView.start();
            }
        } else if (food.getJumpType() == 29 && food.getPoiVo() != null) {
            iv_icon.setVisibility(View.GONE);
            mzBannerView.setVisibility(View.GONE);
            lin_pt.setVisibility(View.GONE);
            iv_gg.setVisibility(View.VISIBLE);
            // Target width is half of AppConfig.playCountA minus the dp_23 dimension, using
            // integer division. With 1080 and 69 this gives 1011 / 2 = 505. A 600-by-800 image
            // then gets a height of (int)(505 * 800 / 600) = 673.
            int width_r = (AppConfig.playCountA - getContext().getResources().getDimensionPixelSize(R.dimen.dp_23)) / 2;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_gg.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            if(!TextUtils.isEmpty(food.getPoiVo().getWidth()) && !TextUtils.isEmpty(food.getPoiVo().getHeight())) {
                layoutParams.height = (int) (width_r * (Float.parseFloat(food.getPoiVo().getHeight()) / Float.parseFloat(food.getPoiVo().getWidth())));
                iv_gg.setLayoutParams(layoutParams);
            } else {
                // Unless both size strings are present, the height falls back to a fixed 400
                // pixels.
                layoutParams.height = 400;
                iv_gg.setLayoutParams(layoutParams);
            }
            ImageLoader.loadTransversalPlaceholder(getContext(), iv_gg, food.getPoiVo().getImage());
        } else {
            iv_icon.setVisibility(View.VISIBLE);
            mzBannerView.setVisibility(View.GONE);
            lin_pt.setVisibility(View.VISIBLE);
            iv_gg.setVisibility(View.GONE);
            int width_r = (AppConfig.playCountA - getContext().getResources().getDimensionPixelSize(R.dimen.dp_23)) / 2;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_pt.getLayoutParams();
            // A non-empty portrait poster takes priority. Otherwise the landscape poster and its
            // own size strings are used, with the same height rule and the same 400-pixel
            // fallback.
            if (!TextUtils.isEmpty(food.getPortraitPost())) {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                if(!TextUtils.isEmpty(food.getPortraitPostWidth()) && !TextUtils.isEmpty(food.getPortraitPostHigh())) {
                    layoutParams.height = (int) (width_r * (Float.parseFloat(food.getPortraitPostHigh()) / Float.parseFloat(food.getPortraitPostWidth())));
                    iv_pt.setLayoutParams(layoutParams);
                } else {
                    layoutParams.height = 400;
                    iv_pt.setLayoutParams(layoutParams);
                }
                ImageLoader.loadTransversalPlaceholder(getContext(), iv_pt, food.getPortraitPost());
            } else {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                if(!TextUtils.isEmpty(food.getLandscapePostWidth()) && !TextUtils.isEmpty(food.getLandscapePostHigh())) {
                    layoutParams.height = (int) (width_r * (Float.parseFloat(food.getLandscapePostHigh()) / Float.parseFloat(food.getLandscapePostWidth())));
                    iv_pt.setLayoutParams(layoutParams);
                } else {
                    layoutParams.height = 400;
                    iv_pt.setLayoutParams(layoutParams);
                }
                ImageLoader.loadTransversalPlaceholder(getContext(), iv_pt, food.getLandscapePost());
            }

            // The title text is set only in the poster branch.
            tv_name.setText(food.getTitle());
        }

        // Tapping the row goes to onBannerClick with page index 0, not to onLayoutClick.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectListener != null) {
                    selectListener.onBannerClick(food, holder.getAdapterPosition(),0);
                }
            }
        });

        // Only the creator strip reports onLayoutClick.
        linip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectListener != null) {
                    selectListener.onLayoutClick(food, holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Each position is its own view type, so RecyclerView reuses a holder only for the position it
     * was first created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    /**
     * p is the start of the change. 0 goes through setList with the given list; any other value
     * reports foods.size() rows inserted at p. The field foods is replaced in both cases.
     */
    public void updateFoods(List<FoodBean> foods, int p) {
        this.foods = foods;
        if (p == 0) {
            setList(foods);
        } else {
            this.notifyItemRangeInserted(p, foods.size());
        }
    }

    public void setOnSelectListener(OnFoodSelectListener listener) {
        this.selectListener = listener;
    }
}
