/*
 * Binds a list of SpotBean items into feed cards whose image box is sized from the chosen poster's
 * aspect ratio. The poster is picked in order: portrait, then landscape, then bgCover. For posters
 * taller than 3:4 the box is held at 3:4 and a blurred copy, loaded by Glide in
 * loadBlurredBackground, fills the ggBackground view behind it. Taps on the card, the IP row and
 * the praise row go to the one OnSpotSelectListener stored by setOnSelectListener; each tap is
 * ignored while that listener is null.
 */
package com.lanvezo.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.SpotBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.wp.exposure.view.ExposureLinearLayout;

import app.dlna.BitmapBlur;
import app.dlna.TimeFormatter;
import app.util.ImageLoader;
import app.util.ScreenUtils;

import java.util.List;

public class FlowSubscribeItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stored by reference, not copied; after changing this list, the caller must call the
     * RecyclerView notify methods or the shown rows get out of step.
     */
    public List<SpotBean> spotList;
    public Context context;

    /**
     * Read at tap time rather than at bind time, so a listener set after rows are bound still
     * receives their taps.
     */
    public OnSpotSelectListener hotSpotListener;

    public interface OnSpotSelectListener {
        void onItemClick(SpotBean bean);
        void onIpClick(SpotBean bean);
        void onPraiseClick(SpotBean bean,int position);
    }

    public FlowSubscribeItemAdapter(Context context, List<SpotBean> dataList) {

        this.spotList = dataList;
        this.context = context;

    }


    @Override
    public int getItemCount() {
        return spotList.size();
    }

    /**
     * Giving each position its own view type means RecyclerView only reuses a holder for the same
     * position, so layout params set on an earlier bind never carry over to a different item.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        SpotBean spotBean = spotList.get(position);

        // onCreateViewHolder only ever creates SpotViewHolder, so this check always passes.
        if(holder instanceof SpotViewHolder) {         //常规

            SpotViewHolder spotViewHolder = (SpotViewHolder) holder;

            spotViewHolder.exposureLayout.setExposureBindData(spotBean);

            // Width of one column: half of the screen width minus dp_32, e.g. (1080 - 96) / 2 =
            // 492 px when dp_32 is 96 px.
            int screenWidth = (int)((ScreenUtils.getScreenWidth()-context.getResources()
                    .getDimensionPixelOffset(R.dimen.dp_32))/2.0f);

            LinearLayout.LayoutParams imgLp = (LinearLayout.LayoutParams)spotViewHolder.imageLayout.getLayoutParams();

            if(!TextUtils.isEmpty(spotBean.getPortraitPost())){

                ImageLoader.loadChildPlaceholder(context,spotViewHolder.backgroundImage,spotBean.getPortraitPost());

                // The width is cast to float so the division keeps its fraction. A zero width with
                // a nonzero height gives Infinity, which takes the tall branch. Zero for both
                // gives NaN, which takes the else branch and yields a height of 0.
                float currentRatio = spotBean.getPortraitPostHeight()/
                        ((float)spotBean.getPortraitPostWidth()*1f);

                // 1.3333333 is 4/3: images taller than a 3:4 box are clipped to it and padded with
                // the blurred background.
                if(currentRatio>1.3333333f){ //竖图

                    spotViewHolder.ggBackground.setVisibility(View.VISIBLE);

                    loadBlurredBackground(spotViewHolder.ggBackground,spotViewHolder.backgroundImage,spotBean.getPortraitPost());

                    imgLp.width = screenWidth;
                    // With a 492 px column this gives a 492 × 656 box.
                    imgLp.height = (int) ((4 * screenWidth / 3f));

                    spotViewHolder.imageLayout.setLayoutParams(imgLp);

                }else {

                    // The blurred layer is hidden explicitly, otherwise a visibility set by an
                    // earlier tall bind would stay.
                    spotViewHolder.ggBackground.setVisibility(View.GONE);

                    // Height follows the image's own ratio: a 1280 × 720 poster in a 492 px column
                    // gives 492 * 720 / 1280 = 276 px after truncation.
                    imgLp.height = (int) (screenWidth * spotBean.getPortraitPostHeight() /
                            ((float)spotBean.getPortraitPostWidth() * 1f));

                    spotViewHolder.imageLayout.setLayoutParams(imgLp);


                }

            }else if(!TextUtils.isEmpty(spotBean.getLandscapePost())){

                ImageLoader.loadTransversalNoAnimate(context,spotViewHolder.backgroundImage,spotBean.getLandscapePost());

                float currentRatio = spotBean.getLandscapePostHeight()/ (spotBean.getLandscapePostWidth()*1.0f);

                if(currentRatio>1.3333333f){ //竖图

                    spotViewHolder.ggBackground.setVisibility(View.VISIBLE);

                    loadBlurredBackground(spotViewHolder.ggBackground,spotViewHolder.backgroundImage,spotBean.getLandscapePost());

                    imgLp.width = screenWidth;
                    imgLp.height = (int) ((4 * screenWidth / 3f));

                    spotViewHolder.imageLayout.setLayoutParams(imgLp);

                }else {

                    spotViewHolder.ggBackground.setVisibility(View.GONE);

                    imgLp.height = (int) (screenWidth * spotBean.getLandscapePostHeight() /
                            ((float)spotBean.getLandscapePostWidth() * 1f));

                    spotViewHolder.imageLayout.setLayoutParams(imgLp);


                }
            }else if(!TextUtils.isEmpty(spotBean.getBgCover())) {


                ImageLoader.loadChildPlaceholder(context,spotViewHolder.backgroundImage,spotBean.getBgCover());

                // bgCover uses the bean's generic width and height rather than poster-specific
                // sizes. When none of the three image URLs is set, nothing is loaded and the box
                // keeps its current size.
                float currentRatio = spotBean.getHeight()/ (spotBean.getWidth()*1.0f);

                if(currentRatio>1.3333333f){ //竖图

                    spotViewHolder.ggBackground.setVisibility(View.VISIBLE);


                    loadBlurredBackground(spotViewHolder.ggBackground,spotViewHolder.backgroundImage,spotBean.getBgCover());

                    imgLp.width = screenWidth;
                    imgLp.height = (int) ((4 * screenWidth / 3f));

                    spotViewHolder.imageLayout.setLayoutParams(imgLp);

                }else {

                    spotViewHolder.ggBackground.setVisibility(View.GONE);

                    imgLp.height = (int) (screenWidth * spotBean.getHeight() /
                            ((float) spotBean.getWidth() * 1f));

                    spotViewHolder.imageLayout.setLayoutParams(imgLp);


                }

            }

            // With no IP cover, photoImage keeps whatever image it already shows.
            if(!TextUtils.isEmpty(spotBean.getIpCover())){

                ImageLoader.loadTransversalNoAnimate(context,spotViewHolder.photoImage,spotBean.getIpCover());
            }

            // Taps on the IP row are dropped unless the bean has an IP id.
            spotViewHolder.liveIpLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(!TextUtils.isEmpty(spotBean.getIpId()) && hotSpotListener!=null){

                        hotSpotListener.onIpClick(spotBean);
                    }
                }
            });

            // The layout is reset to visible first because the same holder may have hidden it on a
            // previous bind.
            spotViewHolder.durationLayout.setVisibility(View.VISIBLE);

            long duration = spotBean.getDuration();

            if(duration >0){

                // The long duration is narrowed to int before formatting.
                spotViewHolder.durationText.setText(TimeFormatter.formatDuration((int)duration));

            }else{

                spotViewHolder.durationLayout.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(spotBean.getIpTitle())){

                spotViewHolder.ipTitleText.setText(""+spotBean.getIpTitle());
                spotViewHolder.ipTitleText.setVisibility(View.VISIBLE);
            }else{

                spotViewHolder.ipTitleText.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(spotBean.getTitle())){

                spotViewHolder.titleText.setText(""+spotBean.getTitle());

                spotViewHolder.titleText.setVisibility(View.VISIBLE);
                spotViewHolder.titleText.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
            }else{

                spotViewHolder.titleText.setVisibility(View.GONE);
            }

            // The icon is reset on every bind from the bean's praise flag, so a tap only changes
            // it after the item is rebound.
            spotViewHolder.praiseIcon.setImageDrawable(ContextCompat.getDrawable(context,
                    spotBean.isPraise()? R.mipmap.icon_home_parise : R.mipmap.icon_home_unparise ));
            spotViewHolder.praiseCountText.setTextColor(Color.parseColor("#999999"));
            // A count of zero or less hides the number instead of showing "0".
            if(spotBean.getPraiseCount()>0){

                spotViewHolder.praiseCountText.setVisibility(View.VISIBLE);
                spotViewHolder.praiseCountText.setText(""+spotBean.getPraiseCount());
            }else{
                spotViewHolder.praiseCountText.setVisibility(View.GONE);
            }

            spotViewHolder.focusIcon.setVisibility(spotBean.isFocus()?View.VISIBLE:View.GONE);
            // Each bind installs new listeners that capture this bean, replacing the ones from any
            // earlier bind of the holder.
            spotViewHolder.exposureLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(hotSpotListener!=null){

                        hotSpotListener.onItemClick(spotBean);

                    }

                }
            });

            spotViewHolder.praiseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(hotSpotListener!=null){

                        // The bind-time position is passed along, so it goes stale if items are
                        // inserted or removed without rebinding.
                        hotSpotListener.onPraiseClick(spotBean,position);

                    }

                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with parent but attachToRoot false keeps the layout params from the parent
        // while leaving RecyclerView to attach the view.
        return new SpotViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.flow_spot_subscribe_item_layout, parent,false));
    }

    /**
     * Accepts null, which silences all three callbacks.
     */
    public void setOnSelectListener(OnSpotSelectListener listener){

        hotSpotListener = listener;
    }


    /**
     * Looks up each child view once per holder so binding does not repeat the findViewById calls.
     */
    public class SpotViewHolder extends RecyclerView.ViewHolder{

        public RelativeLayout imageLayout;
        public RelativeLayout durationLayout;
        public TextView durationText;
        public LinearLayout liveIpLayout;
        public LinearLayout praiseLayout;
        public TextView titleText;
        public TextView ipTitleText;
        public ImageView photoImage;
        public ImageView focusIcon ;
        public ImageView ggBackground;
        public ImageView coverImage;
        public ImageView backgroundImage;
        public TextView praiseCountText;
        public ImageView praiseIcon;

        public ExposureLinearLayout exposureLayout;

        public SpotViewHolder(@NonNull View itemView) {
            super(itemView);

            durationLayout = (RelativeLayout)itemView.findViewById(R.id.rl_duration);
            durationText = (TextView)itemView.findViewById(R.id.tv_duration);

            imageLayout = (RelativeLayout)itemView.findViewById(R.id.rl_img);
            exposureLayout = (ExposureLinearLayout)itemView.findViewById(R.id.lin);

            backgroundImage = (ImageView)itemView.findViewById(R.id.iv_bg);

            photoImage = (ImageView)itemView.findViewById(R.id.img_photo);
            ggBackground = (ImageView)itemView.findViewById(R.id.iv_ggbg);
            ipTitleText = (TextView) itemView.findViewById(R.id.tv_ip_title);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            liveIpLayout = (LinearLayout)itemView.findViewById(R.id.lin_live_ip);
            praiseLayout = (LinearLayout)itemView.findViewById(R.id.ll_praise);
            praiseIcon = (ImageView)itemView.findViewById(R.id.iv_parise);
            praiseCountText = (TextView)itemView.findViewById(R.id.tv_parise);
            focusIcon = (ImageView) itemView.findViewById(R.id.iv_focus);

        }
    }

    // Loads the image as a bitmap and shows a blurred copy in bgImage; falls back to plain loading on failure
    private void loadBlurredBackground(final ImageView bgImage, final ImageView coverImage, final String url){

        // An empty URL leaves the background image untouched.
        if(TextUtils.isEmpty(url))return;


        // The bitmap is decoded at most 300 × 400 before blurring, which keeps the blur cheap. The
        // placeholder and error both resolve to the same drawable for a given feature flag:
        // newblacktransversalb when disabled, transversalb otherwise.
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .override(300, 400)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(BesApplication.getInstance().isFeatureDisabled()?
                        R.drawable.newblacktransversalb :R.drawable.transversalb)
                .error(!BesApplication.getInstance().isFeatureDisabled()?
                        R.drawable.transversalb :R.drawable.newblacktransversalb);

        // Glide is tied to bgImage's lifecycle, and the anonymous target is not bound to the view,
        // so a recycled holder can still receive a late bitmap.
        Glide.with(bgImage)
                .asBitmap()
                .load(url)
                .apply(options)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                        // A usable bitmap is blurred here on the calling thread and shown
                        // directly.
                        if(resource!=null){

                            try {
                                bgImage.setImageBitmap(BitmapBlur.blurBitmap(context,resource));
                            }catch (Exception e){

                                // When the blur throws, the background falls back to ImageLoader's
                                // own blurred load and the cover is reloaded with the transversal
                                // placeholder.
                                e.printStackTrace();
                                ImageLoader.loadBlurredImage(context,bgImage,url);
                                ImageLoader.loadTransversalPlaceholder(context,coverImage,url);

                            }

                        }else {

                            // Same fallback when Glide delivers no bitmap.
                            ImageLoader.loadBlurredImage(context,bgImage,url);
                            ImageLoader.loadTransversalPlaceholder(context,coverImage,url);
                        }

                    }
                });
    }
}
