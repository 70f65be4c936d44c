/*
 * Binds each XingquBean to one row layout that works in one of three modes: a paging banner of
 * location ads when the jump type is 30, a product card when the bean carries a product, or a
 * content card with a poster image, optional "glass" styling, an IP row or tag strip, a praise
 * counter and a duration badge. convert picks the mode on every bind and hides the view groups of
 * the other two modes. Clicks, praise taps and banner page exposures go to the
 * OnInterestItemListener set through setOnSelectListener, and each callback site checks it for
 * null first. loadImage fetches the poster a second time as a bitmap, then builds either a blurred
 * backdrop or a palette-coloured glass background from it.
 */
package com.lanvezo.app.adapter;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.XingquBean;
import com.lanvezo.app.model.databean.XingquPoivosBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zhouwei.mzbanner.MZBannerView;

import app.dlna.BitmapBlur;
import app.dlna.TimeFormatter;
import app.course.XingquBannerHolder;
import app.util.ImageLoader;
import app.util.AppUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeInterestItemAdapter extends BaseQuickAdapter<XingquBean, BaseViewHolder> {

    /**
     * Read at event time by every click and page callback, so a listener set after binding still
     * receives later events.
     */
    public OnInterestItemListener listener;
    /**
     * Taken from the constructor and used for resources, colours and ImageLoader calls; some lines
     * use BaseQuickAdapter's getContext() instead.
     */
    public Context context;
    /**
     * The list handed to super in the constructor; getItemCount reads its size from this
     * reference.
     */
    public List<XingquBean> items;
    /**
     * One field shared by every row. Each banner bind sets it before calling setPages, and the
     * holder creator uses the value captured at that bind.
     */
    public boolean canLoop = true;

    public HomeInterestItemAdapter(Context context, List<XingquBean> list) {
        super(R.layout.home_interest_item_layout, list);
        items = list;
        this.context = context;
    }

    /**
     * position is the holder's adapter position read when the event fires. subPosition is the
     * banner page index for banner clicks and exposures, and 0 for product and content-card
     * clicks.
     */
    public interface OnInterestItemListener {
        void onItemClick(XingquBean bean, int position, int subPosition);

        /**
         * Raised for page 0 on every bind of a non-empty banner row, and from page selection while
         * the selected page's exposure count is below 2.
         */
        void onPageExposed(XingquBean bean, int position, int subPosition);

        void onIpClick(XingquBean bean, int position);

        void onPraiseClick(XingquBean bean, int position);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView reuses a
        // holder only for the same position it was created for, and listeners and banner state
        // added in convert stay with that position.
        return position;
    }

    @Override
    public int getItemCount() {
        // Counts the list held in items, not a list passed to the adapter later.
        return items.size();
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, XingquBean item) {
        MZBannerView bannerView = holder.itemView.findViewById(R.id.banner);
        RelativeLayout rlContent = holder.itemView.findViewById(R.id.rl_content);
        RelativeLayout rlImg = holder.itemView.findViewById(R.id.rl_img);
        ImageView ivBg = holder.itemView.findViewById(R.id.iv_bg);
        ImageView ivGgBg = holder.itemView.findViewById(R.id.iv_ggbg);
        LinearLayout llIp = holder.itemView.findViewById(R.id.lin_live_ip);
        ImageView imgPhoto = holder.itemView.findViewById(R.id.img_photo);
        RelativeLayout rlDuration = holder.itemView.findViewById(R.id.rl_duration);
        TextView tvDuration = holder.itemView.findViewById(R.id.tv_duration);
        TextView tvIpTitle = holder.itemView.findViewById(R.id.tv_ip_title);
        TextView tvTitle = holder.itemView.findViewById(R.id.tv_title);
        LinearLayout llClick = holder.itemView.findViewById(R.id.lin);
        RecyclerView rvTag = holder.itemView.findViewById(R.id.rv_tag);
        ImageView ivGlass = holder.itemView.findViewById(R.id.iv_glass);
        RelativeLayout rlGlass = holder.itemView.findViewById(R.id.rl_glass);
        ImageView ivTopGlass = holder.itemView.findViewById(R.id.iv_top_glass);
        int screenWidth = ScreenUtils.getScreenWidth();
        int space = context.getResources().getDimensionPixelOffset(R.dimen.dp_32);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlImg.getLayoutParams();
        LinearLayout llPraise = holder.itemView.findViewById(R.id.ll_praise);
        ImageView ivPraise = holder.itemView.findViewById(R.id.iv_parise);
        ImageView ivFocus = holder.itemView.findViewById(R.id.iv_focus);
        TextView tvPraise = holder.itemView.findViewById(R.id.tv_parise);
        ImageView ivGradient = holder.itemView.findViewById(R.id.iv_gradient);
        // 商品样式相关
        RelativeLayout rlProduct = holder.itemView.findViewById(R.id.rl_product);
        ImageView ivProduct = holder.itemView.findViewById(R.id.iv_product);
        TextView tvSeat = holder.itemView.findViewById(R.id.tv_seat);
        TextView tvProductTitle = holder.itemView.findViewById(R.id.tv_product_title);
        TextView tvFlag1 = holder.itemView.findViewById(R.id.tv_flag1);
        TextView tvFlag2 = holder.itemView.findViewById(R.id.tv_flag2);
        TextView tvDanwei = holder.itemView.findViewById(R.id.tv_danwei);
        TextView tvPrice = holder.itemView.findViewById(R.id.tv_price);
        TextView tvQi = holder.itemView.findViewById(R.id.tv_qi);
        TextView tvPreferentialPrice = holder.itemView.findViewById(R.id.tv_preferential);
        ImageView ivAddress = holder.itemView.findViewById(R.id.iv_address);
        TextView tvAddress = holder.itemView.findViewById(R.id.tv_address);
        LinearLayout llShopAddress = holder.itemView.findViewById(R.id.ll_shop_address);
        // Banner mode shows only the banner. If poiVos is empty, the banner stays visible but gets
        // no pages, indicator, listeners or start() in this bind.
        if (item.getJumpType() == 30) {
            bannerView.setVisibility(View.VISIBLE);
            rlContent.setVisibility(View.GONE);
            rlProduct.setVisibility(View.GONE);
            if (!ObjectUtils.isEmpty(item.getPoiVos())) {
                // With exactly one page, that page's exposure flag is set at bind time.
                if (item.getPoiVos().size()==1){
                    item.getPoiVos().get(0).setExposure(true);
                }
                // Page 0 is reported and its count raised on every bind, with no check. After the
                // first bind its count is 1, so a later selection of page 0 reports it once more
                // (1 < 2) and then stops.
                if (null != listener) {
                    listener.onPageExposed(item, holder.getAdapterPosition(), 0);
                }
                XingquPoivosBean locationAdBean = item.getPoiVos().get(0);
                locationAdBean.setExpouseCount(locationAdBean.getExpouseCount() + 1);
                //设置两个点图片作为翻页指示器
                bannerView.setIndicatorRes(R.drawable.xingquunindicator, R.drawable.xingquindicator);
                bannerView.setIndicatorAlign(MZBannerView.IndicatorAlign.LEFT);
                // The banner's page index is passed through as subPosition.
                bannerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                    @Override
                    public void onPageClick(View view, int position) {
                        if (null != listener) {
                            listener.onItemClick(item,holder.getAdapterPosition(),position);
                        }
                    }
                });
                // More than one page shows the linear indicator, offset by dimen_10, and turns
                // looping on. A single page hides the indicator and turns looping off. canLoop
                // records which case this bind took.
                if (item.getPoiVos().size() > 1) {
                    bannerView.setLinearIndicatorVisible(true, getContext().getResources().getDimensionPixelOffset(R.dimen.dimen_10));
                    bannerView.setCanLoop(true);
                    canLoop = true;
                } else {
                    bannerView.setIndicatorVisible(false);
                    bannerView.setCanLoop(false);
                    canLoop = false;
                }
                // Auto-turn delay between pages, in milliseconds; paging starts only when start()
                // runs below.
                bannerView.setDelayedTime(4000);
                // The anonymous creator reads this final local rather than the field, which a
                // later row's bind may overwrite before holders are created.
                final boolean pageLoop = canLoop;
                bannerView.setPages(item.getPoiVos(), new com.zhouwei.mzbanner.holder.MZHolderCreator<XingquBannerHolder>() {
                    @Override
                    public XingquBannerHolder createViewHolder() {
                        return new XingquBannerHolder(pageLoop);
                    }
                });
                bannerView.addPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // After this loop, only the selected page has its shown flag set to true.
                        // The page position is used directly as an index into poiVos.
                        for (int i = 0; i < item.getPoiVos().size(); i++) {
                            XingquPoivosBean bean = item.getPoiVos().get(i);
                            if (position == i) {
                                bean.setBannerisShow(true);
                            } else {
                                bean.setBannerisShow(false);
                            }
                        }
                        XingquPoivosBean locationAdBean = item.getPoiVos().get(position);
                        // Each selection reports the page only while its count is below 2, then
                        // raises the count. For example, page 1 starts at 0, so it is reported on
                        // its first and second selections and is silent from the third on.
                        if (locationAdBean.getExpouseCount() < 2) {
                            if (null != listener) {
                                listener.onPageExposed(item, holder.getAdapterPosition(), position);
                            }
                            locationAdBean.setExpouseCount(locationAdBean.getExpouseCount() + 1);
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                // Called after pages, click and page listeners are in place.
                bannerView.start();
            }
        } else {
            // Product mode. It ends with a return so the content-card binding below is skipped.
            if (item.getProductVo()!=null){
                rlProduct.setVisibility(View.VISIBLE);
                bannerView.setVisibility(View.GONE);
                rlContent.setVisibility(View.GONE);
                // The cover and name are written only when non-empty; otherwise these views keep
                // whatever they showed before.
                if (!TextUtils.isEmpty(item.getProductVo().getCoverImg()))
                    ImageLoader.loadTransversalNoAnimate(context,ivProduct,item.getProductVo().getCoverImg());
                if (!TextUtils.isEmpty(item.getProductVo().getGoodsName())) {
                    tvProductTitle.setText(item.getProductVo().getGoodsName());
                }
                tvProductTitle.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
                tvFlag1.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
                tvFlag2.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
                tvPrice.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
                tvDanwei.setTypeface(BesApplication.getInstance().getTypefaceSemibold());

                // When min or max is missing, tvQi is hidden. The main price is the preferential
                // price if there is one, otherwise whichever of min or max is present.
                if (TextUtils.isEmpty(item.getProductVo().getMinPriceStr())||TextUtils.isEmpty(item.getProductVo().getMaxPriceStr())){
                    tvQi.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(item.getProductVo().getPreferentialPriceStr())){ // 有优惠价格
                        tvPrice.setText(item.getProductVo().getPreferentialPriceStr());
                        // The struck-through price is whichever of min or max is present. For
                        // example, min "", max "99", preferential "79" gives tvPrice "79" and a
                        // struck "¥99".
                        if (TextUtils.isEmpty(item.getProductVo().getMinPriceStr())){
                            tvPreferentialPrice.setText("¥"+item.getProductVo().getMaxPriceStr());
                        }else{
                            tvPreferentialPrice.setText("¥"+item.getProductVo().getMinPriceStr());
                        }
                        // The flag is OR-ed in and is not cleared later, but the view is shown
                        // only when a preferential price exists.
                        tvPreferentialPrice.setPaintFlags(tvPreferentialPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 添加删除线
                        tvPreferentialPrice.setVisibility(View.VISIBLE);
                    }else{ // 无优惠价格
                        tvPreferentialPrice.setVisibility(View.GONE);
                        if (TextUtils.isEmpty(item.getProductVo().getMinPriceStr())){
                            tvPrice.setText(item.getProductVo().getMaxPriceStr());
                        }else{
                            tvPrice.setText(item.getProductVo().getMinPriceStr());
                        }
                    }
                }else{
                    // Both prices are present, so tvQi shows only when they differ, ignoring case.
                    // Min "50" with max "80" shows it; "50" with "50" hides it.
                    if (item.getProductVo().getMinPriceStr().equalsIgnoreCase(item.getProductVo().getMaxPriceStr())){
                        tvQi.setVisibility(View.GONE);
                    }else{
                        tvQi.setVisibility(View.VISIBLE);
                    }
                    // The struck-through price is always min here. For example, min "50",
                    // preferential "45" gives tvPrice "45" and a struck "¥50".
                    if (!TextUtils.isEmpty(item.getProductVo().getPreferentialPriceStr())){ // 有优惠价格
                        tvPrice.setText(item.getProductVo().getPreferentialPriceStr());
                        tvPreferentialPrice.setText("¥"+item.getProductVo().getMinPriceStr());
                        tvPreferentialPrice.setPaintFlags(tvPreferentialPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 添加删除线
                        tvPreferentialPrice.setVisibility(View.VISIBLE);
                    }else{ // 无优惠价格
                        tvPreferentialPrice.setVisibility(View.GONE);
                        tvPrice.setText(item.getProductVo().getMinPriceStr());
                    }
                }
                // The seat label shows only when supportSeat is exactly 1.
                tvSeat.setVisibility(item.getProductVo().getSupportSeat()==1?View.VISIBLE:View.GONE);
                // 优惠券
                String couponNames = item.getProductVo().getCouponNames();
                // Only the first two comma-separated coupon names are shown. With no names both
                // flags are hidden.
                if (!TextUtils.isEmpty(couponNames)) {
                    // split drops trailing empty strings, so "A," yields one flag, "A". "A,B,C"
                    // yields flags A and B.
                    String[] coupons = couponNames.split(",");
                    tvFlag1.setVisibility(View.VISIBLE);
                    if (coupons.length>1){
                        tvFlag1.setText(coupons[0]);
                        tvFlag2.setText(coupons[1]);
                        tvFlag2.setVisibility(View.VISIBLE);
                    }else{
                        tvFlag1.setText(coupons[0]);
                        tvFlag2.setVisibility(View.GONE);
                    }
                    // Both flags get the same style. hasCoupon 1 gives the coupon background with
                    // #FF0C55 text; any other value gives the no-coupon background with #0CB9FF
                    // text. The two ternaries are written in opposite orders but pick the same
                    // drawable and colour.
                    int hasCoupon = item.getProductVo().getHasCoupon();
                    tvFlag1.setBackground(ContextCompat.getDrawable(getContext(),hasCoupon==1? R.drawable.shape_shop_coupon_bg:R.drawable.shape_shop_nocoupon_bg));
                    tvFlag2.setBackground(ContextCompat.getDrawable(getContext(),hasCoupon!=1? R.drawable.shape_shop_nocoupon_bg:R.drawable.shape_shop_coupon_bg));
                    tvFlag1.setTextColor(Color.parseColor(hasCoupon==1? "#FF0C55":"#0CB9FF"));
                    tvFlag2.setTextColor(Color.parseColor(hasCoupon!=1? "#0CB9FF":"#FF0C55"));
                } else {
                    tvFlag1.setVisibility(View.GONE);
                    tvFlag2.setVisibility(View.GONE);
                }
                // 地址
                String shopName = item.getProductVo().getStoreName();
                if (!TextUtils.isEmpty(shopName)){
                    ivAddress.setVisibility(View.GONE);
                    llShopAddress.setVisibility(View.VISIBLE);
                    tvAddress.setText(shopName);
                }else{
                    ivAddress.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(item.getProductVo().getStadiumName())&&TextUtils.isEmpty(item.getProductVo().getVenueName())){
                        llShopAddress.setVisibility(View.GONE);
                    }else{
                        llShopAddress.setVisibility(View.VISIBLE);
                        String address = "";
                        // Reached only when at least one name is non-empty, so an empty stadium
                        // name means the venue name is set.
                        address= TextUtils.isEmpty(item.getProductVo().getStadiumName())? address+item.getProductVo().getVenueName():item.getProductVo().getStadiumName();
                        tvAddress.setText(address);
                    }
                }
                // A tap on the whole row is ignored when the product has no jumpUrl; otherwise it
                // is reported with subPosition 0.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(item.getProductVo().getJumpUrl())) return;
                        if (null!=listener){
                            listener.onItemClick(item, holder.getAdapterPosition(), 0);
                        }
                    }
                });
                return;
            }
            // Content-card mode.
            rlProduct.setVisibility(View.GONE);
            bannerView.setVisibility(View.GONE);
            rlContent.setVisibility(View.VISIBLE);
            // The portrait poster is preferred, and the landscape poster is used only when the
            // portrait one is empty. With neither, no image request is made in this bind.
            if (!TextUtils.isEmpty(item.getPortraitPost())) {
                ImageLoader.loadChildPlaceholder(context, ivBg, item.getPortraitPost());
                float height = item.getPortraitPostHigh();
                float width = item.getPortraitPostWidth();
                // Float division is correctly rounded, so any exact 4:3 height-to-width pair, such
                // as 1440 high by 1080 wide, compares equal to 4f/3f. A zero width with a non-zero
                // height gives infinity and takes the taller branch. Zero by zero gives NaN, which
                // fails both comparisons and takes the last branch.
                float wh = height / (width * 1.0f);
                // An exact 4:3 poster hides the blurred backdrop, and only glass rows fetch the
                // bitmap, for their palette background.
                if (wh == 4.0f / 3f) {
                    ivGgBg.setVisibility(View.GONE);
                    if (item.isShowGlass()) {
                        loadImage(ivGgBg, ivBg, ivTopGlass, ivGlass, ivGradient, item.getPortraitPost(), item.isShowGlass());
                    }
                } else if (wh > 4.0f / 3f) {
                    ivGgBg.setVisibility(View.VISIBLE);
                    loadImage(ivGgBg, ivBg, ivTopGlass, ivGlass, ivGradient, item.getPortraitPost(), item.isShowGlass());
                } else {
                    ivGgBg.setVisibility(View.VISIBLE);
                    loadImage(ivGgBg, ivBg, ivTopGlass, ivGlass, ivGradient, item.getPortraitPost(), item.isShowGlass());
                }
            } else if (!TextUtils.isEmpty(item.getLandscapePost())) {
                ImageLoader.loadChildPlaceholder(context, ivBg, item.getLandscapePost());
                float height = item.getLandscapePostHigh();
                float width = item.getLandscapePostWidth();
                float wh = height / (width * 1.0f);
                if (wh == 4.0f / 3f) {
                    ivGgBg.setVisibility(View.GONE);
                    if (item.isShowGlass()) {
                        loadImage(ivGgBg, ivBg, ivTopGlass, ivGlass, ivGradient, item.getLandscapePost(), item.isShowGlass());
                    }
                } else if (wh > 4.0f / 3f) {
                    ivGgBg.setVisibility(View.VISIBLE);
                    loadImage(ivGgBg, ivBg, ivTopGlass, ivGlass, ivGradient, item.getLandscapePost(), item.isShowGlass());
                } else {
                    ivGgBg.setVisibility(View.VISIBLE);
                    loadImage(ivGgBg, ivBg, ivTopGlass, ivGlass, ivGradient, item.getLandscapePost(), item.isShowGlass());
                }
            }
            if (item.isShowGlass()) {
                // INVISIBLE keeps rlImg's layout space while the glass group is drawn. The
                // non-glass branch below restores every colour and visibility this branch changes.
                rlImg.setVisibility(View.INVISIBLE);
                rlGlass.setVisibility(View.VISIBLE);
                tvTitle.setTextColor(ContextCompat.getColor(context, R.color.white));
                tvIpTitle.setTextColor(ContextCompat.getColor(context, R.color.white));
                llIp.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_home_ip_glass_bg));

            } else {
                llIp.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_home_ip_bg));
                tvTitle.setTextColor(ContextCompat.getColor(context, R.color.black));
                tvIpTitle.setTextColor(ContextCompat.getColor(context, R.color.black));
                rlGlass.setVisibility(View.GONE);
                rlImg.setVisibility(View.VISIBLE);
            }
            tvTitle.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
            // A new horizontal layout manager is attached on each bind.
            rvTag.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            // A row shows either the IP row or the tag strip, never both.
            if (item.getIpVo() != null) {
                rvTag.setVisibility(View.GONE);
                llIp.setVisibility(View.VISIBLE);
                // The IP row stays only when a profile image URL exists; the title inside it shows
                // only when non-empty.
                if (!TextUtils.isEmpty(item.getIpVo().getProfileUrl())) {
                    ImageLoader.loadTransversalNoAnimate(context, imgPhoto, item.getIpVo().getProfileUrl());
                    if (!TextUtils.isEmpty(item.getIpVo().getTitle())) {
                        tvIpTitle.setText("" + item.getIpVo().getTitle());
                        tvIpTitle.setVisibility(View.VISIBLE);
                    } else {
                        tvIpTitle.setVisibility(View.GONE);
                    }
                } else {
                    llIp.setVisibility(View.GONE);
                }

            } else {
                llIp.setVisibility(View.GONE);
                if (TextUtils.isEmpty(item.getSubTagNames())) {
                    rvTag.setVisibility(View.GONE);
                } else {
                    rvTag.setVisibility(View.VISIBLE);
                    // At most the first two comma-separated tag names are kept. A new
                    // HomeVodTagsAdapter is built on each bind, and the glass flag is passed in
                    // for its styling.
                    List<String> tags = new ArrayList<>(Arrays.asList(item.getSubTagNames().split(",")));
                    List<String> tag = new ArrayList<>();
                    if (tags.size() > 2) {
                        tag.addAll(tags.subList(0, 2));
                    } else {
                        tag.addAll(tags);
                    }
                    BaseQuickAdapter<String, BaseViewHolder> adapter = new HomeVodTagsAdapter(tag, item.isShowGlass());
                    rvTag.setAdapter(adapter);
                    adapter.setList(tag);
                }
            }
            // A praised item always uses the praised icon. Otherwise the glass or plain unpraised
            // icon is chosen by isShowGlass.
            ivPraise.setImageDrawable(ContextCompat.getDrawable(context, item.isPraise() ? R.mipmap.icon_home_parise : item.isShowGlass() ? R.mipmap.icon_home_glass_unparise : R.mipmap.icon_home_unparise));
            tvPraise.setTextColor(Color.parseColor(item.isShowGlass() ? "#FFFFFF" : "#999999"));
            // The count shows only above zero.
            if (item.getTitlePraiseCount() > 0) {
                tvPraise.setVisibility(View.VISIBLE);
                tvPraise.setText("" + item.getTitlePraiseCount());
            } else {
                tvPraise.setVisibility(View.GONE);
            }
            ivFocus.setVisibility(item.isFocus() ? View.VISIBLE : View.GONE);
            // Reports taps on the IP row through onIpClick.
            llIp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onIpClick(item, holder.getAdapterPosition());
                    }
                }
            });
            rlDuration.setVisibility(View.VISIBLE);
            // A non-numeric duration string makes Long.valueOf throw NumberFormatException, which
            // this method does not catch. Zero or negative values hide the badge. Positive values
            // are cast to int before formatting, so values above Integer.MAX_VALUE wrap.
            if (TextUtils.isEmpty(item.getDuration())) {
                rlDuration.setVisibility(View.GONE);
            } else {
                rlDuration.setVisibility(View.VISIBLE);
                long tvDurationNum = Long.valueOf(item.getDuration());
                if (tvDurationNum > 0) {
                    tvDuration.setText(TimeFormatter.formatDuration((int) tvDurationNum));
                } else {
                    rlDuration.setVisibility(View.GONE);
                }
            }
            if (!TextUtils.isEmpty(item.getTitle())) {
                tvTitle.setText("" + item.getTitle());
                tvTitle.setVisibility(View.VISIBLE);
            } else {
                tvTitle.setVisibility(View.GONE);
            }
            // Taps on the content area are reported as item clicks with subPosition 0.
            llClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onItemClick(item, holder.getAdapterPosition(), 0);
                    }
                }
            });
            // Taps on the praise group go to onPraiseClick. This adapter does not change the
            // praise state itself.
            llPraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onPraiseClick(item, holder.getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Replaces any earlier listener; passing null stops all callbacks.
     */
    public void setOnSelectListener(OnInterestItemListener listener) {
        this.listener = listener;
    }

    /**
     * Runs a bitmap request separate from the ImageLoader call that fills the poster view, decoded
     * at 300 by 400 with all disk caching. When the feature flag is disabled, placeholder and
     * error both use newblacktransversalb; otherwise both use transversalb, even though the two
     * ternaries are written in opposite orders. An empty URL returns with nothing loaded.
     */
    private void loadImage(ImageView glassGroundImg, ImageView bgImage, ImageView ivGlassTop, ImageView viewGlass, ImageView viewGradient, String url, boolean isShowGlass) {
        if (TextUtils.isEmpty(url)) return;
        Glide.with(bgImage).asBitmap().load(url)
                .apply(new RequestOptions()
                        .override(300, 400)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(BesApplication.getInstance().isFeatureDisabled() ? R.drawable.newblacktransversalb : R.drawable.transversalb)
                        .error(!BesApplication.getInstance().isFeatureDisabled() ? R.drawable.transversalb : R.drawable.newblacktransversalb)

                ).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                if (bitmap != null) {
                    try {
                        // Glass rows put the bitmap in the top image and derive viewGlass and
                        // viewGradient from it. Non-glass rows blur it into the backdrop only if
                        // that view is visible when the bitmap arrives.
                        if (isShowGlass) {
                            ivGlassTop.setImageBitmap(bitmap);
                            AppUtils.applyPaletteBackground(viewGlass, viewGradient, bitmap);
                        } else {
                            if (glassGroundImg.getVisibility() == View.VISIBLE) {
                                Bitmap blurredBitmap = BitmapBlur.blurBitmap(context, bitmap);
                                glassGroundImg.setImageBitmap(blurredBitmap);
                            }
                        }


                    } catch (Exception e) {
                        // Any exception falls back to ImageLoader. Glass rows build their palette
                        // from the bundled homemxmsitemsixnew bitmap and reload the URL into the
                        // top image. Non-glass rows reload the blurred backdrop if it is visible,
                        // and the poster.
                        e.printStackTrace();
                        if (isShowGlass) {
                            Bitmap bitmap1 = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.homemxmsitemsixnew);
                            ImageLoader.loadTransversalPlaceholder(context, ivGlassTop, url);
                            AppUtils.applyPaletteBackground(viewGlass, viewGradient, bitmap1);
                        } else {
                            if (glassGroundImg.getVisibility() == View.VISIBLE) {
                                ImageLoader.loadBlurredImage(context, glassGroundImg, url);
                            }
                            ImageLoader.loadTransversalPlaceholder(context, bgImage, url);
                        }
                    }
                } else {
                    // A null bitmap takes the same fallback as an exception.
                    if (isShowGlass) {
                        Bitmap bitmap1 = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.homemxmsitemsixnew);
                        ImageLoader.loadTransversalPlaceholder(context, ivGlassTop, url);
                        AppUtils.applyPaletteBackground(viewGlass, viewGradient, bitmap1);
                    } else {
                        if (glassGroundImg.getVisibility() == View.VISIBLE) {
                            ImageLoader.loadBlurredImage(context, glassGroundImg, url);
                        }
                        ImageLoader.loadTransversalPlaceholder(context, bgImage, url);
                    }
                }
            }
        });


    }
}
