/*
 * Renders PerformItemBean entries as activity cards from perform_item_deatail, each with a collect
 * marker, a title that may carry a rounded type badge, an image sized for a two-column grid, time
 * and address lines, and a product block. Card taps and the coupon and purchase buttons open their
 * URL in WebWActivity only when that URL is non-empty. The product block reads only the first
 * bound product, whose coupon state picks between a get-coupon button, a received-coupon label or
 * neither. The title size and image height captured in ItemViewHolder are restored on rows that
 * don't override them, because holders are recycled.
 */
package com.lanvezo.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.TypedValue;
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
import app.util.RoundBackgroundSpan;
import com.blankj.utilcode.util.ImageUtils;
import app.util.CollectionUtils;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class PerfromItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<PerformItemBean> items=new ArrayList<>();
    public Context context;
    public OnActivityClickListener listener;

    public PerfromItemAdapter(Context context, List<PerformItemBean> items, OnActivityClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener=listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        PerformItemBean item = items.get(i);
        if (viewHolder instanceof  ItemViewHolder) {
            ((ItemViewHolder) viewHolder).collectIcon.setVisibility(item.isCollect()?View.VISIBLE:View.GONE);
            String typeName=item.getTypeName();
            String activityName=item.getActivityName();
            // If either typeName or activityName is empty, the title is the plain activityName, or
            // it is cleared when that is empty too. Otherwise it becomes "typeName
            // activityName" with a badge on the type.
            if(TextUtils.isEmpty(typeName)||TextUtils.isEmpty(activityName)){
                ((ItemViewHolder) viewHolder).title.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((ItemViewHolder) viewHolder).defaultTitleSize);
                // The size was reset just above to the pixel size captured in the holder, because
                // a badged title bound earlier on this recycled holder set it to 13.
                if(!TextUtils.isEmpty(activityName)){
                    ((ItemViewHolder) viewHolder).title.setText(activityName);
                } else {
                    ((ItemViewHolder) viewHolder).title.setText("");
                }
            } else{
                // For typeName "Live" and activityName "Jazz Night" the text is "Live Jazz Night",
                // and the span below covers indexes 0 to 4, only "Live", leaving the space and the
                // name unstyled.
                String newTitle=typeName+" "+activityName;
                SpannableString spannableString = new SpannableString(newTitle);
                int backgroundColor = 0xFF9535E4;
                int textColor = 0xFFFFFFFF;
                int cornerRadius = 5;
                int paddingHorizontal = 5;
                int marginHorizontal = 2;
                float baselineShift = 30;
                RoundBackgroundSpan backgroundSpan = new RoundBackgroundSpan(
                        backgroundColor, textColor, cornerRadius, paddingHorizontal, marginHorizontal, baselineShift);
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the badge;
                // the setTextSize(13) that follows uses the TextView's default scaled-pixel unit,
                // unlike the pixel value restored in the other branch.
                spannableString.setSpan(backgroundSpan, 0, typeName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((ItemViewHolder) viewHolder).title.setText(spannableString);
                ((ItemViewHolder) viewHolder).title.setTextSize(13);
            }
            ((ItemViewHolder)viewHolder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty detail URL makes the tap do nothing; otherwise WebWActivity starts
                    // with an empty second string and 0 as its numeric argument.
                    if (!TextUtils.isEmpty(item.getDetailUrl())){
                            WebWActivity.startWithLauncher(context,item.getDetailUrl(),"",0,false,false,false);
                    }

                }
            });
            ((ItemViewHolder) viewHolder).title.setTypeface(BesApplication.getInstance().getTypefaceRegular());

            ImageLoader.loadTransversalPlaceholder(context, ((ItemViewHolder) viewHolder).activityImage, item.getActivityImage());
            String imageDimension = item.getImageDimension();
            // Height is half the screen width minus dp_32 pixels, times height over width, with a
            // 0 in either parsed value replaced by the dp_171 pixel size. With a 1080 px screen
            // and dp_32 at 96 px, w = 492; a parsed width 400 and height 300 give h = 492 * 300 /
            // 400 = 369. The cast below requires iv_activity to sit in a RelativeLayout.
            if (!TextUtils.isEmpty(imageDimension)) {
                // two columns: scale the image height to half the usable screen width
                ImageDimensionBean imageDimensionBean = ImageDimensionBean.parse(imageDimension);
                int width = imageDimensionBean.getWidth();
                if (width == 0) {
                    width = context.getResources().getDimensionPixelOffset(R.dimen.dp_171);
                }
                int height = imageDimensionBean.getHeight();
                if (height == 0) {
                    height = context.getResources().getDimensionPixelOffset(R.dimen.dp_171);
                }
                ViewGroup.LayoutParams layoutParams = ((ItemViewHolder) viewHolder).activityImage.getLayoutParams();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)layoutParams;
                float w = (ScreenUtils.getScreenWidth() - context.getResources().getDimensionPixelOffset(R.dimen.dp_32))*1.0f/2;
                int h = (int) (w * height * 1.0f / width);
                params.height = h;
                ((ItemViewHolder) viewHolder).activityImage.setLayoutParams(params);
            } else {
                // Restores the layout's original height so a recycled card doesn't keep one
                // computed for another item.
                ViewGroup.LayoutParams defaultParams = ((ItemViewHolder) viewHolder).activityImage.getLayoutParams();
                defaultParams.height = ((ItemViewHolder) viewHolder).defaultImageHeight;
                ((ItemViewHolder) viewHolder).activityImage.setLayoutParams(defaultParams);
            }
            // Both times empty hides the whole time row; only one present shows that one; both
            // present shows "start-end".
            if (TextUtils.isEmpty(item.getActivityStartTime()) && TextUtils.isEmpty(item.getActivityEndTime())) {
                ((ItemViewHolder) viewHolder).timeLayout.setVisibility(View.GONE);
            } else {
                ((ItemViewHolder) viewHolder).timeLayout.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(item.getActivityStartTime())) {
                    ((ItemViewHolder) viewHolder).time.setText(item.getActivityEndTime());
                } else {
                    if (TextUtils.isEmpty(item.getActivityEndTime())) {
                        ((ItemViewHolder) viewHolder).time.setText(item.getActivityStartTime());
                    } else {
                        ((ItemViewHolder) viewHolder).time.setText(item.getActivityStartTime() + "-" + item.getActivityEndTime());
                    }

                }

            }
            // Address row is shown only for a non-empty address; otherwise it is hidden.
            if(TextUtils.isEmpty(item.getActivityAddress())){
                ((ItemViewHolder) viewHolder).addressLayout.setVisibility(View.GONE);
            }else {
                ((ItemViewHolder) viewHolder).addressLayout.setVisibility(View.VISIBLE);
                ((ItemViewHolder) viewHolder).address.setText(item.getActivityAddress());
            }
            // The product block appears only when bindProducts is non-empty, and everything in it
            // comes from the first entry.
            if (!CollectionUtils.isEmpty(item.getBindProducts())){
                ((ItemViewHolder) viewHolder).productLayout.setVisibility(View.VISIBLE);
                // Besides the coupon flags, this first product decides whether bugLayout shows
                // (isPurchased), the button title ("购票" when productType is "2", ignoring case,
                // otherwise "购买"), and the purchase link that ticketLayout opens.
                PerformItemBean.BindProductsBean bindProductsBean= item.getBindProducts().get(0);
                // Only hasCoupon == 1 enables coupon views; any other value hides both the
                // get-coupon button and the coupon label.
                if (bindProductsBean.getHasCoupon()==1){
                    // A received coupon shows its names label, or nothing if the names are empty;
                    // a coupon not yet received shows the get-coupon button instead, and both lead
                    // to the coupon jump URL.
                    if (bindProductsBean.isCouponReceived()){
                        ((ItemViewHolder) viewHolder).getCouponLayout.setVisibility(View.GONE);
                        if (TextUtils.isEmpty(bindProductsBean.getCouponNames())){
                            ((ItemViewHolder) viewHolder).couponLayout.setVisibility(View.GONE);
                        }else {
                            ((ItemViewHolder) viewHolder).couponLayout.setVisibility(View.VISIBLE);
                            ((ItemViewHolder) viewHolder).couponName.setText(bindProductsBean.getCouponNames());
                            ((ItemViewHolder) viewHolder).couponLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!TextUtils.isEmpty(bindProductsBean.getCouponJumpUrl())){
                                            // Coupon links start WebWActivity with 1 as the
                                            // numeric argument, where the detail and purchase
                                            // links pass 0.
                                            WebWActivity.startWithLauncher(context,bindProductsBean.getCouponJumpUrl(),"",1,false,false,false);
                                    }
                                }
                            });
                        }
                    }else {
                        ((ItemViewHolder) viewHolder).getCouponLayout.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) viewHolder).couponLayout.setVisibility(View.GONE);
                        ((ItemViewHolder) viewHolder).getCouponLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!TextUtils.isEmpty(bindProductsBean.getCouponJumpUrl())){
                                        WebWActivity.startWithLauncher(context,bindProductsBean.getCouponJumpUrl(),"",1,false,false,false);
                                }
                            }
                        });
                    }
                }else {
                    ((ItemViewHolder) viewHolder).getCouponLayout.setVisibility(View.GONE);
                    ((ItemViewHolder) viewHolder).couponLayout.setVisibility(View.GONE);
                }

               ((ItemViewHolder) viewHolder).bugLayout.setVisibility(bindProductsBean.isPurchased()?View.VISIBLE:View.GONE);
                ((ItemViewHolder) viewHolder).buyTitle.setText(bindProductsBean.getProductType().equalsIgnoreCase("2")?"购票":"购买");

                ((ItemViewHolder) viewHolder).ticketLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An empty purchase link makes the tap do nothing.
                        if (!TextUtils.isEmpty(bindProductsBean.getPurchaseLink())){
                            WebWActivity.startWithLauncher(context,bindProductsBean.getPurchaseLink(),"",0,false,false,false);
                        }
                    }
                });

            }else {
                ((ItemViewHolder) viewHolder).productLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Renders iconTV to a bitmap and puts it as an ImageSpan at the start of content, ahead of a
     * run of spaces; if no bitmap is produced or any exception is thrown, the plain content is
     * shown instead.
     */
    private void setTextWithIcon(String content,TextView iconTV,TextView contentTV,String contentMatch){
        try {
            Bitmap bitmap = ImageUtils.view2Bitmap(iconTV);
            if(bitmap!=null){
                ImageSpan imageSpan = new ImageSpan(context, bitmap, ImageSpan.ALIGN_BASELINE);
                String space="";
                // Because the test is <=, the loop adds contentMatch.length() + 1 spaces; "abc"
                // gives four.
                for(int i=0;i<=contentMatch.length();i++){
                    space=" "+space;
                }
                String contentTemp=space+content;
                int end = contentTemp.length() + 1;
                SpannableString spannableString = new SpannableString(contentTemp);
                spannableString.setSpan(imageSpan, 0, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentTV.setText(spannableString);
            }else{
                contentTV.setText(content);
            }

        }catch (Exception e){
            e.printStackTrace();
            contentTV.setText(content);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // One view type, so every position gets an ItemViewHolder and the instanceof check in
        // onBindViewHolder holds.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.perform_item_deatail, viewGroup, false));
    }

    public interface OnActivityClickListener{
        void onItemClick(PerformItemBean item, int position);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView activityImage;
        public TextView time;
        public TextView address;
        public TextView buyTitle;
        public LinearLayout timeLayout;
        public LinearLayout addressLayout;
        public LinearLayout getCouponLayout;
        public LinearLayout couponLayout;
        public LinearLayout ticketLayout;
        public LinearLayout bugLayout;
        public LinearLayout productLayout;
        public TextView couponName;
        public ImageView collectIcon;
        private int defaultImageHeight;
        /**
         * Stored in pixels from getTextSize, which is why it is restored with COMPLEX_UNIT_PX.
         */
        private float defaultTitleSize;
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            defaultTitleSize = title.getTextSize();
            activityImage = itemView.findViewById(R.id.iv_activity);
            defaultImageHeight = activityImage.getLayoutParams().height;
            time = itemView.findViewById(R.id.tv_time);
            address = itemView.findViewById(R.id.tv_address);
            timeLayout = itemView.findViewById(R.id.ll_time);
            addressLayout = itemView.findViewById(R.id.ll_address);
            getCouponLayout=itemView.findViewById(R.id.ll_get_coupon);
            couponLayout=itemView.findViewById(R.id.ll_coupon);
            bugLayout=itemView.findViewById(R.id.ll_bug);
            couponName=itemView.findViewById(R.id.tv_coupon_name);
            productLayout=itemView.findViewById(R.id.ll_product);
            buyTitle=itemView.findViewById(R.id.tv_buy_title);
            ticketLayout=itemView.findViewById(R.id.ll_ticket);
            collectIcon=itemView.findViewById(R.id.iv_collect);
        }
    }
}
