/*
 * Binds PerformItemBean scenic entries to detail cards from scene_item_detail, where each link
 * opens in WebWActivity. A tap on the card opens the item's detail URL. The first bound product,
 * when there is one, drives the coupon and purchase rows and their own links. The image height
 * follows the same dimension-string ratio as the collect list, and the holder keeps the original
 * layout height for items without a dimension string. Every link handler does nothing when its URL
 * is empty.
 */
package com.lanvezo.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.ImageDimensionBean;
import com.lanvezo.app.model.PerformItemBean;
import com.lanvezo.app.ui.eduactivity.WebWActivity;

import app.util.ImageLoader;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class SceneItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<PerformItemBean> items = new ArrayList<>();
    public SceneItemClickListener listener;

    public interface SceneItemClickListener {
        void onItemClick(PerformItemBean item, int index);
    }

    public SceneItemAdapter(Context context, List<PerformItemBean> items, SceneItemClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PerformItemBean info = items.get(position);
        // Always true, because onCreateViewHolder creates only DetailViewHolder; the check guards
        // the casts below.
        if (holder instanceof DetailViewHolder) {

            if (TextUtils.isEmpty(info.getScenicGrade())) {
                ((DetailViewHolder) holder).flagView.setVisibility(View.GONE);
            } else {
                ((DetailViewHolder) holder).flagView.setText(info.getScenicGrade());
                ((DetailViewHolder) holder).flagView.setVisibility(View.VISIBLE);
            }

            // Taps on a card without a detail URL do nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(info.getDetailUrl())) {
                        // Opens with an empty title, 0 and three false flags; the coupon links
                        // below pass 1 instead of 0.
                        WebWActivity.startWithLauncher(context, info.getDetailUrl(), "", 0, false, false, false);

                    }
                }
            });
            ((DetailViewHolder) holder).collectLayout.setVisibility(info.isCollect() ? View.VISIBLE : View.GONE);
            ((DetailViewHolder) holder).titleView.setText(info.getScenicName());
            if (!TextUtils.isEmpty(info.getDistance())) {
                ((DetailViewHolder) holder).distanceView.setText("距您距离约 " + info.getDistance() + "km");
            } else {
                ((DetailViewHolder) holder).distanceView.setText("未授权获取您到景点的距离");
            }
            ((DetailViewHolder) holder).titleView.setTypeface(BesApplication.getInstance().getTypefaceRegular());

            //按图片宽高比设置高度
            String strDimension = info.getImageDimension();
            // Same ratio rule as the collect list: height = dp_100 × h / w, with zero sides
            // replaced by dp_100. For example, 300 px × 900 / 600 = 450 px. Without a dimension
            // string the height from the layout is restored.
            if (!TextUtils.isEmpty(strDimension)) {
                ImageDimensionBean bean = ImageDimensionBean.parse(strDimension);
                int imageWidth = bean.getWidth();
                int imageHeight = bean.getHeight();
                if (imageWidth == 0) {
                    imageWidth = context.getResources().getDimensionPixelOffset(R.dimen.dp_100);
                }
                if (imageHeight == 0) {
                    imageHeight = context.getResources().getDimensionPixelOffset(R.dimen.dp_100);
                }
                // The cast requires the image's parent to supply RelativeLayout.LayoutParams, or
                // it throws ClassCastException.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ((DetailViewHolder) holder).imageView.getLayoutParams();
                //按比例计算高度
                lp.height = (int) (context.getResources().getDimensionPixelOffset(R.dimen.dp_100) * imageHeight * 1.0f / imageWidth);
                ((DetailViewHolder) holder).imageView.setLayoutParams(lp);
            } else {
                // Needed because a recycled holder may still hold a ratio height set for an
                // earlier item.
                ViewGroup.LayoutParams lp = ((DetailViewHolder) holder).imageView.getLayoutParams();
                lp.height = ((DetailViewHolder) holder).defaultImageHeight;
                ((DetailViewHolder) holder).imageView.setLayoutParams(lp);
            }
            if (!TextUtils.isEmpty(info.getScenicAddress())) {
                ((DetailViewHolder) holder).addressLayout.setVisibility(View.VISIBLE);
                ((DetailViewHolder) holder).addressView.setText(info.getScenicAddress());
            } else {
                ((DetailViewHolder) holder).addressLayout.setVisibility(View.GONE);
            }

            ImageLoader.loadTransversalPlaceholder(context, ((DetailViewHolder) holder).imageView, info.getScenicImage());

            // Only the first entry of bindProducts is shown; any further products are ignored.
            if (!CollectionUtils.isEmpty(info.getBindProducts())) {
                ((DetailViewHolder) holder).productLayout.setVisibility(View.VISIBLE);
                PerformItemBean.BindProductsBean bean = info.getBindProducts().get(0);
                // Three outcomes. If hasCoupon is not 1, both coupon rows are hidden. If it is 1
                // and the coupon has not been received, only the get-coupon row shows. If it is 1
                // and the coupon has been received, the get-coupon row is hidden and the coupon
                // row shows only when coupon names exist. For example, hasCoupon 1, received true
                // and empty names hide both rows.
                if (bean.getHasCoupon() == 1) {
                    if (bean.isCouponReceived()) {
                        ((DetailViewHolder) holder).getCouponLayout.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(bean.getCouponNames())) {
                            ((DetailViewHolder) holder).couponLayout.setVisibility(View.VISIBLE);
                            ((DetailViewHolder) holder).couponNameView.setText(bean.getCouponNames());
                            ((DetailViewHolder) holder).couponLayout.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    if (!TextUtils.isEmpty(bean.getCouponJumpUrl())) {
                                        WebWActivity.startWithLauncher(context, bean.getCouponJumpUrl(), "", 1, false, false, false);
                                    }
                                }
                            });

                        } else {
                            ((DetailViewHolder) holder).couponLayout.setVisibility(View.GONE);
                        }

                    } else {
                        ((DetailViewHolder) holder).getCouponLayout.setVisibility(View.VISIBLE);
                        ((DetailViewHolder) holder).couponLayout.setVisibility(View.GONE);
                        ((DetailViewHolder) holder).getCouponLayout.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (!TextUtils.isEmpty(bean.getCouponJumpUrl())) {
                                    WebWActivity.startWithLauncher(context, bean.getCouponJumpUrl(), "", 1, false, false, false);
                                }
                            }
                        });
                    }
                } else {
                    ((DetailViewHolder) holder).getCouponLayout.setVisibility(View.GONE);
                    ((DetailViewHolder) holder).couponLayout.setVisibility(View.GONE);
                }
                ((DetailViewHolder) holder).bugLayout.setVisibility(bean.isPurchased() ? View.VISIBLE : View.GONE);
                ((DetailViewHolder) holder).buyTitleView.setText(bean.getProductType().equalsIgnoreCase("2") ? "购票" : "购买");
                ((DetailViewHolder) holder).ticketLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(bean.getPurchaseLink())) {
                            WebWActivity.startWithLauncher(context, bean.getPurchaseLink(), "", 0, false, false, false);
                        }
                    }
                });
            } else {
                ((DetailViewHolder) holder).productLayout.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the view itself.
        return new DetailViewHolder(LayoutInflater.from(context).inflate(R.layout.scene_item_detail, parent, false));
    }

    public class DetailViewHolder extends RecyclerView.ViewHolder {
        public TextView flagView;

        public TextView titleView;
        public TextView addressView;
        public ImageView imageView;
        /**
         * The image height from the inflated layout, captured before any bind changes it.
         */
        private final int defaultImageHeight;
        public TextView distanceView;
        public LinearLayout getCouponLayout;
        public LinearLayout couponLayout;
        public LinearLayout timeLayout;
        public LinearLayout addressLayout;
        public LinearLayout productLayout;
        public LinearLayout collectLayout;

        public LinearLayout bugLayout;
        public TextView buyTitleView;
        public TextView couponNameView;
        public LinearLayout ticketLayout;

        public DetailViewHolder(@NonNull View itemView) {
            super(itemView);
            flagView = itemView.findViewById(R.id.tv_flag);
            titleView = itemView.findViewById(R.id.tv_title);
            imageView = itemView.findViewById(R.id.iv_activity);
            // Must run right after the imageView lookup in the constructor, while the params still
            // hold the layout file's value.
            defaultImageHeight = imageView.getLayoutParams().height;
            addressView = itemView.findViewById(R.id.tv_address);
            timeLayout = itemView.findViewById(R.id.ll_time);
            addressLayout = itemView.findViewById(R.id.ll_address);
            distanceView = itemView.findViewById(R.id.tv_distance);
            getCouponLayout = itemView.findViewById(R.id.ll_get_coupon);
            couponLayout = itemView.findViewById(R.id.ll_coupon);
            bugLayout = itemView.findViewById(R.id.ll_bug);
            couponNameView = itemView.findViewById(R.id.tv_coupon_name);
            productLayout = itemView.findViewById(R.id.ll_product);
            buyTitleView = itemView.findViewById(R.id.tv_buy_title);
            ticketLayout = itemView.findViewById(R.id.ll_ticket);
            collectLayout = itemView.findViewById(R.id.ll_collect);

        }
    }
}
