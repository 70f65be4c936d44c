/*
 * Binds a list of SpotBean items into cards whose image area is half the screen width, with a
 * poster, an optional blurred backdrop, an IP avatar, duration, titles and a praise counter.
 * onBindViewHolder takes the first non-empty image among portrait poster, landscape poster and
 * background cover, then sizes the image area from that picture's aspect ratio. Pictures taller
 * than 3:4 are shown at 3:4, with a blurred copy from loadCoverImage behind them. Taps open the IP
 * detail page or the immersive player. Praise taps go through PraiseClickListener to togglePraise,
 * which posts to the server, updates the bean and rebinds the item.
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
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.SpotBean;
import com.lanvezo.app.model.ygbean.AvatarclickBean;
import com.lanvezo.app.model.ygbean.VideowithBean;
import com.lanvezo.app.ui.TiktokSpotActivity;
import com.lanvezo.app.ui.myfollow.IPDetailsActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import app.util.ScreenUtils;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.CastManager;
import app.util.EventTracker;
import app.util.ImageLoader;
import app.util.ToastUtil;
import app.dlna.BitmapBlur;
import app.dlna.TimeFormatter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订阅列表的Adapter
 */
public class FlowPgcItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    public OnSpotSelectListener selectListener;
    public Context context;
    /**
     * Read by index in getItemCount and onBindViewHolder, so any outside change to this list must
     * be followed by a notify call on the adapter.
     */
    public List<SpotBean> spots;
    public FragmentManager fragmentManager;

    public FlowPgcItemAdapter(Context context, List<SpotBean> spots, FragmentManager fragmentManager) {
        this.spots = spots;
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Static accessors let the anonymous listeners here and the separate PraiseClickListener reach
     * the adapter's context, fragment manager and private avatar tracking.
     */
    public static Context getContext(FlowPgcItemAdapter adapter) {
        return adapter.context;
    }

    public static void reportAvatarClick(FlowPgcItemAdapter adapter, String pgcId, String pgcName, String subscribeStatus) {
        adapter.sendAvatarClick(pgcId, pgcName, subscribeStatus);
    }

    public static FragmentManager getFragmentManager(FlowPgcItemAdapter adapter) {
        return adapter.fragmentManager;
    }

    @Override
    public int getItemCount() {
        return spots.size();
    }

    /**
     * Each position is its own view type, so RecyclerView only hands a recycled holder back to the
     * position it was first bound to; onCreateViewHolder ignores the type and inflates the same
     * layout every time.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SpotViewHolder(LayoutInflater.from(context).inflate(R.layout.flow_spot_subscribe_item_layout, parent, false));
    }

    /**
     * Fills the video interaction event from the spot's title id, title, duration and IP fields
     * plus fixed module and source labels; isPraise picks the praise or cancel label. Any
     * exception is printed and swallowed, so tracking cannot interrupt the praise flow.
     */
    public void reportPraiseEvent(SpotBean spot, boolean isPraise) {
        try {
            VideowithBean videowithBean = new VideowithBean();
            videowithBean.setVideo_id(spot.getTitleId());
            videowithBean.setVideo_name(spot.getTitle());
            videowithBean.setVideo_length(spot.getDuration());
            videowithBean.setPlay_module("点播");
            videowithBean.setSource("沉浸式播放页二级页");
            videowithBean.setType(isPraise ? "点赞" : "取消点赞");
            videowithBean.setPgc_id(spot.getIpId());
            videowithBean.setPgc_name(spot.getIpTitle());
            videowithBean.setIs_vip_video(false);
            videowithBean.setStart_video_length(0L);
            EventTracker.trackInteractWithVideo(context, videowithBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Direction comes from the bean's current isPraise, read once before the request. The callback
     * uses that captured value, so it flips the right way even if the bean changes in the
     * meantime.
     */
    public void togglePraise(final SpotBean spot, final ImageView priseIcon, final TextView praiseCount, final int position) {
        final boolean isPraise = spot.isPraise();
        String url;
        Map<String, Object> params = new HashMap<>();
        params.put("ipId", spot.getIpId());
        // Content type 0 is treated as a video keyed by titleId; every other type is keyed by
        // materialId. With an empty key the method returns without sending anything or changing
        // state.
        if (spot.getContentType() == 0) {
            if (TextUtils.isEmpty(spot.getTitleId())) {
                return;
            }
            if (!TextUtils.isEmpty(spot.getIpId())) {
                params.put("ipId", spot.getIpId());
            }
            params.put("titleId", spot.getTitleId());
            url = isPraise ? "https://service.example/cms/api/c/cancelPraise" : "https://service.example/cms/api/c/praise";
        } else {
            if (TextUtils.isEmpty(spot.getMaterialId())) {
                return;
            }
            params.put("mixDataId", spot.getMaterialId());
            if (!TextUtils.isEmpty(spot.getIpId())) {
                params.put("ipId", spot.getIpId());
            }
            url = isPraise ? "https://service.example/cms/api/auth/materialUserPraise/cancelUserPraise" : "https://service.example/cms/api/auth/materialUserPraise/userPraise";
            // The note interaction event is tracked before the request is sent, so it is recorded
            // even if the request later fails. Its page names come from the CastManager title that
            // the card tap sets.
            try {
                EventTracker.trackInteractWithNote(context, CastManager.getInstance().getCurrentTitle(), CastManager.getInstance().getCurrentTitle(), TextUtils.isEmpty(spot.getIpId()) ? "0" : spot.getIpId(), !TextUtils.isEmpty(spot.getIpTitle()) ? spot.getIpTitle() : "0", isPraise ? "取消点赞" : "点赞", spot.getMaterialId() + "-" + spot.getTitle());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ApiRequest.postJsonFiltered(false, url, params, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                // Success flips the bean and adjusts its count. For example, an unpraised spot
                // with 5 praises becomes praised with 6. Cancelling at 3 gives 2, while cancelling
                // at 0 stays at 0 instead of going negative.
                if (!isPraise) {
                    reportPraiseEvent(spot, true);
                    spot.setPraise(true);
                    spot.setPraiseCount(spot.getPraiseCount() + 1);
                    ToastUtil.showSmallToast("点赞成功");
                } else {
                    reportPraiseEvent(spot, false);
                    spot.setPraise(false);
                    if (spot.getPraiseCount() > 0) {
                        spot.setPraiseCount(spot.getPraiseCount() - 1);
                    } else {
                        spot.setPraiseCount(0);
                    }
                    ToastUtil.showSmallToast("已取消点赞");
                }
                // Rebinding this position redraws the icon and count from the updated bean. The
                // position is the one captured when the click listener was created.
                notifyItemChanged(position);
            }

            // On failure nothing changes: the bean keeps its old state and no rebind happens.
            @Override
            public void onFail(String msg) {

            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final SpotBean spot = spots.get(position);
        if (holder instanceof SpotViewHolder) {
            // Only the first two positions show the top spacer view.
            if (position == 0 || position == 1) {
                ((SpotViewHolder) holder).topView.setVisibility(View.VISIBLE);
            } else {
                ((SpotViewHolder) holder).topView.setVisibility(View.GONE);
            }
            // Half of the screen width left after the dp_32 margin. For example, a 1080 px screen
            // with dp_32 at 96 px gives (1080 - 96) / 2 = 492.
            final int imageViewWidth = (int) ((ScreenUtils.getScreenWidth() - context.getResources().getDimensionPixelOffset(R.dimen.dp_32)) / 2f);
            LinearLayout.LayoutParams bgParams = (LinearLayout.LayoutParams) ((SpotViewHolder) holder).imageLayout.getLayoutParams();
            if (!TextUtils.isEmpty(spot.getPortraitPost())) {
                ImageLoader.loadChildPlaceholder(context, ((SpotViewHolder) holder).backgroundImage, spot.getPortraitPost());
                // Height-to-width ratio of the poster. A 600x1000 poster gives about 1.67, which
                // is above 4/3, so the area is fixed at 492 x 656 and the blurred backdrop fills
                // the space around the image.
                float aa = spot.getPortraitPostHeight() / (spot.getPortraitPostWidth() * 1f);
                if (aa > 4f / 3f) {
                    ((SpotViewHolder) holder).adBackground.setVisibility(View.VISIBLE);
                    // loadCoverImage later replaces both images with one loaded bitmap: a sharp
                    // copy in backgroundImage and a blurred copy in adBackground.
                    loadCoverImage(((SpotViewHolder) holder).adBackground, ((SpotViewHolder) holder).backgroundImage, spot.getPortraitPost());
                    bgParams.width = imageViewWidth;
                    bgParams.height = (int) (imageViewWidth * 4 / 3f);
                    ((SpotViewHolder) holder).imageLayout.setLayoutParams(bgParams);
                } else {
                    ((SpotViewHolder) holder).adBackground.setVisibility(View.GONE);
                    // Pictures no taller than 3:4 keep their own ratio. Only the height is set and
                    // the width stays as already laid out, so a 600x450 poster at width 492 gives
                    // a height of 369.
                    bgParams.height = (int)(imageViewWidth * spot.getPortraitPostHeight() / (spot.getPortraitPostWidth() * 1f));
                    ((SpotViewHolder) holder).imageLayout.setLayoutParams(bgParams);
                }
            } else if (!TextUtils.isEmpty(spot.getLandscapePost())) {
                ImageLoader.loadTransversalNoAnimate(context, ((SpotViewHolder) holder).backgroundImage, spot.getLandscapePost());
                float aa = spot.getLandscapePostHeight() / (spot.getLandscapePostWidth() * 1f);
                if (aa > 4f / 3f) {
                    ((SpotViewHolder) holder).adBackground.setVisibility(View.VISIBLE);
                    loadCoverImage(((SpotViewHolder) holder).adBackground, ((SpotViewHolder) holder).backgroundImage, spot.getLandscapePost());
                    bgParams.width = imageViewWidth;
                    bgParams.height = (int) (imageViewWidth * 4f / 3);
                    ((SpotViewHolder) holder).imageLayout.setLayoutParams(bgParams);
                } else {
                    ((SpotViewHolder) holder).adBackground.setVisibility(View.GONE);
                    bgParams.height = (int) (imageViewWidth * spot.getLandscapePostHeight() / (spot.getLandscapePostWidth() * 1f));
                    ((SpotViewHolder) holder).imageLayout.setLayoutParams(bgParams);
                }
            } else if (!TextUtils.isEmpty(spot.getBgCover())) {
                ImageLoader.loadChildPlaceholder(context, ((SpotViewHolder) holder).backgroundImage, spot.getBgCover());
                float aa = spot.getHeight() / (spot.getWidth() * 1f);
                if (aa > 4f / 3f) {
                    ((SpotViewHolder) holder).adBackground.setVisibility(View.VISIBLE);
                    loadCoverImage(((SpotViewHolder) holder).adBackground, ((SpotViewHolder) holder).backgroundImage, spot.getBgCover());
                    bgParams.width = imageViewWidth;
                    bgParams.height = (int) (imageViewWidth * 4 / 3f);
                    ((SpotViewHolder) holder).imageLayout.setLayoutParams(bgParams);
                } else {
                    ((SpotViewHolder) holder).adBackground.setVisibility(View.GONE);
                    bgParams.height = (int) (imageViewWidth * spot.getHeight() / (spot.getWidth() * 1f));
                    ((SpotViewHolder) holder).imageLayout.setLayoutParams(bgParams);
                }
            }
            // The avatar row shows only when there is an IP cover. Its click listener is attached
            // either way, but it acts only when the spot has an ipId.
            if (!TextUtils.isEmpty(spot.getIpCover())) {
                ((SpotViewHolder) holder).liveIpLayout.setVisibility(View.VISIBLE);
                ImageLoader.loadTransversalNoAnimate(context, ((SpotViewHolder) holder).photoImage, spot.getIpCover());
            } else {
                ((SpotViewHolder) holder).liveIpLayout.setVisibility(View.GONE);
            }
            ((SpotViewHolder) holder).liveIpLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(spot.getIpId())) {
                        IPDetailsActivity.launch(getContext(FlowPgcItemAdapter.this), spot.getIpId());
                        // Subscribe status is "1" when the spot is followed and "0" otherwise.
                        sendAvatarClick(spot.getIpId(), spot.getIpTitle(), spot.isFocus() ? "1" : "0");
                    }
                }
            });

            ((SpotViewHolder) holder).durationLayout.setVisibility(View.VISIBLE);
            // Non-positive durations hide the duration badge. Positive values are cast to int
            // seconds for formatting, and the badge is made visible first so each bind resets it.
            long duration = spot.getDuration();
            if (duration > 0) {
                ((SpotViewHolder) holder).durationText.setText(TimeFormatter.formatDuration((int) duration));
            } else {
                ((SpotViewHolder) holder).durationLayout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(spot.getIpTitle())) {
                ((SpotViewHolder) holder).ipTitleText.setText(spot.getIpTitle() + "");
                ((SpotViewHolder) holder).ipTitleText.setVisibility(View.VISIBLE);
            } else {
                ((SpotViewHolder) holder).ipTitleText.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(spot.getTitle())) {
                ((SpotViewHolder) holder).titleText.setText(spot.getTitle() + "");
                ((SpotViewHolder) holder).titleText.setVisibility(View.VISIBLE);
                ((SpotViewHolder) holder).titleText.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
            } else {
                ((SpotViewHolder) holder).titleText.setVisibility(View.GONE);
            }
            ((SpotViewHolder) holder).praiseIcon.setImageDrawable(ContextCompat.getDrawable(context, spot.isPraise() ? R.mipmap.icon_home_parise : R.mipmap.icon_home_unparise));
            ((SpotViewHolder) holder).praiseCountText.setTextColor(Color.parseColor("#999999"));
            // The count text appears only when the count is positive, so a spot with zero praises
            // shows just the icon.
            if (spot.getPraiseCount() > 0) {
                ((SpotViewHolder) holder).praiseCountText.setVisibility(View.VISIBLE);
                ((SpotViewHolder) holder).praiseCountText.setText(spot.getPraiseCount() + "");
            } else {
                ((SpotViewHolder) holder).praiseCountText.setVisibility(View.GONE);
            }
            ((SpotViewHolder) holder).focusIcon.setVisibility(spot.isFocus() ? View.VISIBLE : View.GONE);
            ((SpotViewHolder) holder).container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This title is the value togglePraise later reads from CastManager as the
                    // page name in note events.
                    CastManager.getInstance().setCurrentTitle("沉浸式播放页二级页");
                    TiktokSpotActivity.startWithIp(getContext(FlowPgcItemAdapter.this), spot.getIpId(), spot.getTitleAppId(), true);
                }
            });

            ((SpotViewHolder) holder).praiseLayout.setOnClickListener(new PraiseClickListener(this, spot, holder, position));
        }
    }

    /**
     * 沉浸式二级页的头像点击
     */
    private void sendAvatarClick(String pgcId, String pgcName, String subscribeStatus) {
        try {
            AvatarclickBean avatarclickBean = new AvatarclickBean();
            avatarclickBean.setPgc_id(pgcId);
            avatarclickBean.setPgc_name(pgcName);
            avatarclickBean.setPgc_status("0");
            avatarclickBean.setSubscribe_status(subscribeStatus);
            avatarclickBean.setTitle("沉浸式播放页二级页");
            avatarclickBean.setUrl("com.lanvezo.app.ui.TopicDetailActivity");
            EventTracker.trackAvatarClick(avatarclickBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the card's child views once per holder so binding does not repeat findViewById.
     */
    public class SpotViewHolder extends RecyclerView.ViewHolder{

        public ImageView coverImage;
        public ImageView backgroundImage;
        public ImageView photoImage;
        public ImageView adBackground;
        public LinearLayout container;
        public TextView titleText;
        public TextView ipTitleText;
        public RelativeLayout durationLayout;
        public TextView durationText;
        public RelativeLayout imageLayout;
        public LinearLayout praiseLayout;
        public ImageView praiseIcon;
        public TextView praiseCountText;
        public ImageView focusIcon;
        public LinearLayout liveIpLayout;
        public View topView;

        public SpotViewHolder(@NonNull View itemView) {
            super(itemView);
            durationLayout = itemView.findViewById(R.id.rl_duration);
            durationText = itemView.findViewById(R.id.tv_duration);
            imageLayout = itemView.findViewById(R.id.rl_img);
            container = itemView.findViewById(R.id.lin);
            backgroundImage = itemView.findViewById(R.id.iv_bg);
            photoImage = itemView.findViewById(R.id.img_photo);
            adBackground = itemView.findViewById(R.id.iv_ggbg);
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
     * Glide decodes a 300x400 bitmap with all disk caching enabled. On success the sharp bitmap
     * goes into iv_head and a blurred copy into iv_bg. If blurring throws, or no bitmap arrives,
     * both views are loaded again from the URL through ImageLoader. An empty URL returns without
     * touching either view.
     */
    private void loadCoverImage(final ImageView iv_bg, final ImageView iv_head, final String urlStr) {

        if (TextUtils.isEmpty(urlStr)) {
            return;
        }

        // Placeholder and error resolve to the same drawable for a given isFeatureDisabled value:
        // one condition is negated and the branches are swapped.
        Glide.with(iv_bg).asBitmap().load(urlStr).apply(new RequestOptions().override(300, 400).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(BesApplication.getInstance().isFeatureDisabled()?R.drawable.newblacktransversalb:R.drawable.transversalb)
                .error(!BesApplication.getInstance().isFeatureDisabled()?R.drawable.transversalb:R.drawable.newblacktransversalb)).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (resource != null) {
                    try {
                        iv_head.setImageBitmap(resource);
                        iv_bg.setImageBitmap(BitmapBlur.blurBitmap(getContext(FlowPgcItemAdapter.this), resource));
                    } catch (Exception e) {
                        e.printStackTrace();
                        ImageLoader.loadBlurredImage(getContext(FlowPgcItemAdapter.this), iv_bg, urlStr);
                        ImageLoader.loadTransversalPlaceholder(getContext(FlowPgcItemAdapter.this), iv_head, urlStr);
                    }
                } else {
                    ImageLoader.loadBlurredImage(getContext(FlowPgcItemAdapter.this), iv_bg, urlStr);
                    ImageLoader.loadTransversalPlaceholder(getContext(FlowPgcItemAdapter.this), iv_head, urlStr);
                }
            }
        });
    }

    public void setOnSelectListener(OnSpotSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * Callback taking the chosen spot and its adapter position; registered through
     * setOnSelectListener.
     */
    public interface OnSpotSelectListener {
        void onSpotSelected(SpotBean spot, int position);
    }
}
