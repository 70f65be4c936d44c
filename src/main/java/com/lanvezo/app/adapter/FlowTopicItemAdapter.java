/*
 * Binds a list of SpotBean items into cover cards, sizing each cover from the item's width and
 * height and filling in IP name, title, duration, praise state and follow mark. A tap on the IP
 * strip opens the IP detail screen and sends an avatar-click event, and a tap on the content opens
 * the note detail screen. A tap on the praise area goes to a TopicPraiseClickListener built from
 * this adapter, the item, its holder and its position. togglePraise sends the praise or cancel
 * request and, on success, updates the icon and count, flips the item's flag and rebinds that row.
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
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.SpotBean;
import com.lanvezo.app.model.ygbean.AvatarclickBean;
import com.lanvezo.app.model.ygbean.VideowithBean;
import com.lanvezo.app.ui.PgcNoteDetailActivity;
import com.lanvezo.app.ui.myfollow.IPDetailsActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import app.util.ScreenUtils;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppUtils;
import app.util.CastManager;
import app.util.EventTracker;
import app.util.ImageLoader;
import app.util.ToastUtil;
import app.dlna.BitmapBlur;
import app.dlna.TimeFormatter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlowTopicItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, so getItemCount and onBindViewHolder read the caller's current contents
     * and any change needs a matching notify call.
     */
    public List<SpotBean> spots;
    public Context context;

    public void setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public OnSelectListener selectListener;
    public FragmentManager fragmentManager;

    public FlowTopicItemAdapter(Context context, List<SpotBean> spotBeans, FragmentManager fragmentManager) {
        this.spots = spotBeans;
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    public interface OnSelectListener{
        void onSelect(SpotBean spot,int position);
    }

    @Override
    public int getItemCount() {
        return spots.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The position is the view type, so holders are pooled per position and a holder is only
        // reused for its own position; onCreateViewHolder ignores the type and always inflates the
        // same layout.
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.flow_spot_subscribe_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int posi) {
        final SpotBean spot = spots.get(posi);
        if (viewHolder instanceof ItemViewHolder) {
            // Positions 0 and 1 show the top spacer and every later row hides it; both branches
            // set visibility because holders are reused.
            if (posi == 0 || posi == 1) {
                ((ItemViewHolder) viewHolder).topView.setVisibility(View.VISIBLE);
            } else {
                ((ItemViewHolder) viewHolder).topView.setVisibility(View.GONE);
            }
            // Card width is the integer half of the screen width less the dp_32 dimension, e.g. a
            // 1080 px screen with dp_32 = 96 px gives (1080 - 96) / 2 = 492.
            int itemBoxW = (int) (ScreenUtils.getScreenWidth() - context.getResources().getDimensionPixelOffset(R.dimen.dp_32)) / 2;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((ItemViewHolder) viewHolder).imageLayout.getLayoutParams();
            // The box is resized only when there is a cover URL; with an empty URL it keeps the
            // layout params it already had.
            if (!TextUtils.isEmpty(spot.getBgCover())) {
                ImageLoader.loadChildPlaceholder(context, ((ItemViewHolder) viewHolder).bgImage, spot.getBgCover());
                // Items taller than 3:4 are clamped to a 3:4 box with a blurred backdrop, e.g.
                // 1000 x 2000 gives ratio 2 > 1.333, so the box becomes 492 x 656.
                if ((float) spot.getHeight() / ((float) spot.getWidth() * 1F) > 4f/3) {
                    ((ItemViewHolder) viewHolder).bgAdImage.setVisibility(View.VISIBLE);
                    // Arguments cross over: bgAdImage receives the blurred copy and bgImage the
                    // sharp bitmap, which replaces the image loaded into it just above.
                    loadBlurredCover(((ItemViewHolder) viewHolder).bgAdImage, ((ItemViewHolder) viewHolder).bgImage, spot.getBgCover());
                    layoutParams.width = itemBoxW;
                    layoutParams.height = (int) (itemBoxW * 4f / 3f);
                    ((ItemViewHolder) viewHolder).imageLayout.setLayoutParams(layoutParams);
                } else {
                    ((ItemViewHolder) viewHolder).bgAdImage.setVisibility(View.GONE);
                    // Other items keep their own ratio, and this branch leaves the width
                    // unchanged; e.g. 1600 x 900 gives 492 * 900 / 1600 = 276.75, truncated to
                    // 276.
                    layoutParams.height = (int) (((float) itemBoxW * spot.getHeight()) / (spot.getWidth() * 1F));
                    ((ItemViewHolder) viewHolder).imageLayout.setLayoutParams(layoutParams);
                }
            }
            if (!TextUtils.isEmpty(spot.getIpCover()))
                ImageLoader.loadTransversalNoAnimate(context, ((ItemViewHolder) viewHolder).photoView, spot.getIpCover());
            ((ItemViewHolder) viewHolder).liveIpLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With an empty IP id a tap does nothing, neither navigation nor the event.
                    if (!TextUtils.isEmpty(spot.getIpId())){
                        IPDetailsActivity.launch(context,spot.getIpId());
                        // Subscription status is sent as "1" when the item is marked as followed
                        // and "0" otherwise.
                        reportPraise(spot.getIpId(),spot.getIpTitle(),spot.isFocus()?"1":"0");
                    }
                }
            });
            ((ItemViewHolder) viewHolder).durationLayout.setVisibility(View.VISIBLE);
            long duration = spot.getDuration();
            if (duration > 0) {
                ((ItemViewHolder) viewHolder).durationText.setText(TimeFormatter.formatDuration((int) duration));
            } else {
                ((ItemViewHolder) viewHolder).durationLayout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(spot.getIpTitle())) {
                ((ItemViewHolder) viewHolder).ipTitleText.setText(spot.getIpTitle()+"");
                ((ItemViewHolder) viewHolder).ipTitleText.setVisibility(View.VISIBLE);
            } else {
                ((ItemViewHolder) viewHolder).ipTitleText.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(spot.getTitle())) {
                ((ItemViewHolder) viewHolder).titleText.setText(spot.getTitle()+"");
                ((ItemViewHolder) viewHolder).titleText.setVisibility(View.VISIBLE);
                ((ItemViewHolder) viewHolder).titleText.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
            } else {
                ((ItemViewHolder) viewHolder).titleText.setVisibility(View.GONE);
            }
            ((ItemViewHolder) viewHolder).praiseIcon.setImageDrawable(ContextCompat.getDrawable(context ,!spot.isPraise()?R.mipmap.icon_home_unparise:R.mipmap.icon_home_parise));
            ((ItemViewHolder) viewHolder).praiseCountText.setTextColor(Color.parseColor("#999999"));
            if (spot.getPraiseCount() > 0) {
                ((ItemViewHolder) viewHolder).praiseCountText.setVisibility(View.VISIBLE);
                ((ItemViewHolder) viewHolder).praiseCountText.setText(spot.getPraiseCount()+"");
            } else {
                ((ItemViewHolder) viewHolder).praiseCountText.setVisibility(View.GONE);
            }
            ((ItemViewHolder) viewHolder).focusIcon.setVisibility(spot.isFocus() ? View.VISIBLE : View.GONE);
            ((ItemViewHolder) viewHolder).contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cast manager's current title is set before the note detail opens for the
                    // item's material id.
                    CastManager.getInstance().setCurrentTitle("话题详情页");
                        PgcNoteDetailActivity.start(context,spot.getMaterialId());

                }
            });
            ((ItemViewHolder) viewHolder).praiseLayout.setOnClickListener(new TopicPraiseClickListener(this, spot, viewHolder, posi));
        }
    }

    /**
     * Glide decodes the cover as a 300 x 400 bitmap and puts it into photoView, with a BitmapBlur
     * copy in bgImage. The placeholder and error drawables swap on isFeatureDisabled. If the blur
     * throws or no bitmap arrives, both views are loaded by URL instead, blurred for bgImage and
     * plain for photoView.
     */
    private void loadBlurredCover(final ImageView bgImage, final ImageView photoView, final String cover) {
        if (TextUtils.isEmpty(cover)) return;
        Glide.with(bgImage).asBitmap().load(cover).apply(new RequestOptions().override(300, 400).
                        diskCacheStrategy(DiskCacheStrategy.ALL).
                        placeholder(BesApplication.getInstance().isFeatureDisabled()?
                                R.drawable.newblacktransversalb:R.drawable.transversalb).
                        error(!BesApplication.getInstance().isFeatureDisabled()? R.drawable.transversalb : R.drawable.newblacktransversalb))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                        if (resource != null) {
                            try {
                                // photoView is set before the blur runs, so a blur failure still
                                // leaves the sharp image before the fallback reloads both views.
                                photoView.setImageBitmap(resource);
                                bgImage.setImageBitmap(BitmapBlur.blurBitmap(context, resource));
                            } catch (Exception e) {
                                e.printStackTrace();
                                ImageLoader.loadBlurredImage(context, bgImage, cover);
                                ImageLoader.loadTransversalPlaceholder(context, photoView, cover);
                            }
                        } else {
                            ImageLoader.loadBlurredImage(context, bgImage, cover);
                            ImageLoader.loadTransversalPlaceholder(context, photoView, cover);
                        }
                    }
                });
    }

    //上报
    private void reportPraise(String ip, String title, String status) {
        // Fills an avatar-click event with the IP id and title, a fixed pgc status of "0", the
        // caller's subscription status and a fixed page title and class name; any exception is
        // printed and swallowed so it cannot escape the click handler.
        try {
            AvatarclickBean avatarclickBean=new AvatarclickBean();
            avatarclickBean.setPgc_id(ip);
            avatarclickBean.setPgc_name(title);
            avatarclickBean.setPgc_status("0");
            avatarclickBean.setSubscribe_status(status);
            avatarclickBean.setTitle("话题详情");
            avatarclickBean.setUrl("com.lanvezo.app.ui.TopicDetailActivity");
            EventTracker.trackAvatarClick(avatarclickBean);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout durationLayout;
        public TextView durationText;
        public RelativeLayout imageLayout;
        public LinearLayout contentLayout;
        public ImageView bgImage;
        public ImageView photoView;
        public TextView ipTitleText;
        public TextView titleText;
        public LinearLayout liveIpLayout;
        public LinearLayout praiseLayout;
        public ImageView praiseIcon;
        public TextView praiseCountText;
        public ImageView focusIcon;
        public ImageView bgAdImage;
        public View topView;
        public ImageView ivSpare;
        
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            durationLayout = itemView.findViewById(R.id.rl_duration);
            durationText = itemView.findViewById(R.id.tv_duration);
            imageLayout = itemView.findViewById(R.id.rl_img);
            contentLayout = itemView.findViewById(R.id.lin);
            bgImage = itemView.findViewById(R.id.iv_bg);
            photoView = itemView.findViewById(R.id.img_photo);
            bgAdImage = itemView.findViewById(R.id.iv_ggbg);
            ipTitleText = itemView.findViewById(R.id.tv_ip_title);
            titleText = itemView.findViewById(R.id.tv_title);
            liveIpLayout = itemView.findViewById(R.id.lin_live_ip);
            praiseLayout = itemView.findViewById(R.id.ll_praise);
            praiseIcon = itemView.findViewById(R.id.iv_parise);
            praiseCountText = itemView.findViewById(R.id.tv_parise);
            focusIcon = itemView.findViewById(R.id.iv_focus);
            topView = itemView.findViewById(R.id.v_top);
        }
    }

    /**
     * 上报视频点赞事件
     */
    public void trackVideoPraise(SpotBean spot, boolean isPraise) {
        // The item is described as an on-demand video event with a non-VIP flag and start position
        // 0; isPraise picks the praise or cancel type, and togglePraise passes false when an
        // existing praise is removed. Exceptions are printed and swallowed.
        try {
            VideowithBean eventInfo=new VideowithBean();
            eventInfo.setVideo_id(spot.getTitleId());
            eventInfo.setVideo_name(spot.getTitle());
            eventInfo.setVideo_length(spot.getDuration());
            eventInfo.setPlay_module("点播");
            eventInfo.setSource("话题详情");
            eventInfo.setType(isPraise ? "点赞" : "取消点赞");
            eventInfo.setPgc_id(spot.getIpId());
            eventInfo.setPgc_name(spot.getIpTitle());
            eventInfo.setIs_vip_video(false);
            eventInfo.setStart_video_length(0L);
            EventTracker.trackInteractWithVideo(context, eventInfo);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The item's current state picks the request: praise when not yet praised, cancel otherwise,
     * with the IP id and material id as body. The note-interaction event is sent first, with "0"
     * replacing an empty IP id or title. Nothing changes on failure.
     */
    public void togglePraise(SpotBean spot, final ImageView praiseIcon, final TextView praiseCountText, final int position) {
        Map<String,Object> map=new HashMap();
        map.put("ipId",spot.getIpId());
        map.put("mixDataId",spot.getMaterialId());
        try {
            EventTracker.trackInteractWithNote(context,"话题详情","话题详情",TextUtils.isEmpty(spot.getIpId())?"0":spot.getIpId(),TextUtils.isEmpty(spot.getIpTitle())?"0":spot.getIpTitle(),!spot.isPraise()?"点赞":"取消点赞",spot.getMaterialId()+"-"+spot.getTitle());
        }catch (Exception e){
            e.printStackTrace();
        }
        // If two requests leave before either returns, the first success flips the flag and the
        // second sees a changed state and is ignored rather than moving the count again.
        final boolean wasPraise = spot.isPraise();
        ApiRequest.postJsonFiltered(false, !spot.isPraise()
                ? "https://api.example/cms/api/auth/materialUserPraise/userPraise"
                : "https://api.example/cms/api/auth/materialUserPraise/cancelUserPraise", map, new ApiCallback() {
            @Override
            public void onFail(String error) {

            }

            @Override
            public void onSuccess(String dataJson) {
                if (spot.isPraise() != wasPraise) return;
                if (spot.isPraise()) {
                    trackVideoPraise(spot, false);
                    // The text is built from the old count minus one, e.g. 5 gives
                    // formatCountW("4"), before the item itself is updated below.
                    praiseCountText.setText(AppUtils.formatCountW(spot.getPraiseCount() - 1+""));
                    praiseIcon.setImageResource(R.mipmap.icon_home_unparise);
                    ToastUtil.showSmallToast("已取消点赞");
                } else {
                    trackVideoPraise(spot, true);
                    praiseCountText.setText(AppUtils.formatCountW(spot.getPraiseCount() + 1+""));
                    praiseIcon.setImageResource(R.mipmap.icon_home_parise);
                    ToastUtil.showSmallToast("点赞成功");
                }
                // The item is updated after the views and still reads the unflipped flag, so count
                // and flag move together: a praised item with 5 ends at 4 and not praised.
                spot.setPraiseCount(spot.isPraise() ? spot.getPraiseCount() - 1 : spot.getPraiseCount() + 1);
                spot.setPraise(!spot.isPraise());
                // The position is the one captured at bind time, so it points at this item only
                // while the list order is unchanged.
                notifyItemChanged(position);
            }
        });
    }

}
