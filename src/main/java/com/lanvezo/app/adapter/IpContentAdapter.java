/*
 * Binds feed cards for SpotBean items. Each card shows a poster sized to about half the screen
 * width, the duration, the creation date, the title, a praise icon and count, and two optional
 * gradient badges. convert attaches an OnPraiseClickListener that calls togglePraise. togglePraise
 * posts to the praise or cancel endpoint, reports analytics, updates the bean and asks for a
 * rebind. Row taps and praise changes reach the host through the optional OnContentSelectListener.
 */
package com.lanvezo.app.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.SpotBean;
import com.lanvezo.app.model.ygbean.VideowithBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppUtils;
import app.util.DurationFormat;
import app.util.EventTracker;
import app.util.GradientUtil;
import app.util.ImageLoader;
import app.util.ToastUtil;
import app.dlna.BitmapBlur;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter for IP home content feed: thumbnails, praise actions, and badges.
 */
public class IpContentAdapter extends BaseQuickAdapter<SpotBean, BaseViewHolder> {
    /**
     * Replaced by the constructor and by updateData, so the initial empty list is never what the
     * adapter shows.
     */
    public List<SpotBean> dataList = new ArrayList<>();
    /**
     * Optional; every use checks for null, so praise still toggles with no listener set.
     */
    public OnContentSelectListener selectListener;
    /**
     * OnPraiseClickListener passes this to the login prompt for logged-out users; it stays null
     * until updateData or a direct assignment sets it.
     */
    public FragmentManager fragmentManager;

    public IpContentAdapter(List<SpotBean> data) {
        super(R.layout.ipcontentitem, data);
        this.dataList = data;
    }

    /**
     * Loads a poster thumbnail, handling blurred background for tall images.
     */
    private void loadImage(ImageView backgroundImg, ImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Decodes at a fixed 300 by 400 size. Placeholder and error follow the same rule:
        // newblacktransversalb when isFeatureDisabled() is true, transversalb otherwise.
        Glide.with(backgroundImg)
                .asBitmap()
                .load(url)
                .apply(new RequestOptions()
                        .override(300, 400)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(!BesApplication.getInstance().isFeatureDisabled() ? R.drawable.transversalb : R.drawable.newblacktransversalb)
                        .error(BesApplication.getInstance().isFeatureDisabled() ? R.drawable.newblacktransversalb : R.drawable.transversalb))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                // A usable bitmap goes sharp into imageView and blurred into
                                // backgroundImg. A null bitmap, or any exception while blurring,
                                // makes ImageLoader load both views from the url instead.
                                if (resource != null) {
                                    try {
                                        imageView.setImageBitmap(resource);
                                        Bitmap blurBitmap = BitmapBlur.blurBitmap(getContext(), resource);
                                        backgroundImg.setImageBitmap(blurBitmap);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        ImageLoader.loadBlurredImage(getContext(), backgroundImg, url);
                                        ImageLoader.loadTransversalPlaceholder(getContext(), imageView, url);
                                    }
                                } else {
                                    ImageLoader.loadBlurredImage(getContext(), backgroundImg, url);
                                    ImageLoader.loadTransversalPlaceholder(getContext(), imageView, url);
                                }
                            }
                        });
    }

    /**
     * Binds spot details to the viewholder and attaches interaction listeners.
     */
    @Override
    public void convert(final BaseViewHolder holder, final SpotBean bean) {
        View v_top = holder.itemView.findViewById(R.id.v_top);
        ImageView iv_bg = holder.itemView.findViewById(R.id.iv_bg);
        ImageView iv_ggbg = holder.itemView.findViewById(R.id.iv_ggbg);

        TextView tv_content = holder.itemView.findViewById(R.id.tv_content);
        TextView tv_top = holder.itemView.findViewById(R.id.tv_toptime);
        TextView tv_time = holder.itemView.findViewById(R.id.tv_time);
        LinearLayout linzan = holder.itemView.findViewById(R.id.linzan);
        ImageView iv_zan = holder.itemView.findViewById(R.id.iv_zan);
        TextView tv_zan = holder.itemView.findViewById(R.id.tv_zan);
        TextView tv_tip = holder.itemView.findViewById(R.id.tv_tip);
        TextView tv_tipt = holder.itemView.findViewById(R.id.tv_top);
        RelativeLayout rl_img = holder.itemView.findViewById(R.id.rl_img);

        // Only the first two items show the v_top spacer.
        if (holder.getAdapterPosition() == 0 || holder.getAdapterPosition() == 1) {
            v_top.setVisibility(View.VISIBLE);
        } else {
            v_top.setVisibility(View.GONE);
        }

        tv_top.setText(DurationFormat.formatDurationInt(bean.getDuration()));
        if (bean.isPraise()) {
            iv_zan.setImageResource(R.mipmap.icon_home_parise);
        } else {
            iv_zan.setImageResource(R.mipmap.icon_home_unparise);
        }
        // A count of zero or less hides the count view; the text is set again further down, but
        // visibility is decided only here.
        if (bean.getPraiseCount() > 0) {
            tv_zan.setVisibility(View.VISIBLE);
            tv_zan.setText(bean.getPraiseCount() + "");
        } else {
            tv_zan.setVisibility(View.GONE);
        }

        // Target width is (ScreenUtils.getScreenWidth() minus dp_32 in pixels) / 2. For example, 1080 and 96 give a
        // width of 492.
        int width = (int) ((ScreenUtils.getScreenWidth() - getContext().getResources().getDimensionPixelOffset(R.dimen.dp_32)) / 2f);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_img.getLayoutParams();
        // Uses the first non-empty image in this order: portrait post, landscape post, background
        // cover. The background cover only loads the image and leaves rl_img's size and iv_ggbg's
        // visibility unchanged.
        if (!TextUtils.isEmpty(bean.getPortraitPost())) {
            ImageLoader.loadTransversalNoAnimate(getContext(),iv_bg,bean.getPortraitPost());
            // A ratio above 4/3 means the poster is taller than 3:4. The box is then clamped to
            // width by width*4/3 (492 gives 656), with the blurred copy behind. A stored width of
            // 0 with a positive height divides to Infinity and also lands here.
            if (bean.getPortraitPostHeight() / (bean.getPortraitPostWidth() * 1.0f) > (4f / 3f)) {
                iv_ggbg.setVisibility(View.VISIBLE);
                loadImage(iv_ggbg, iv_bg, bean.getPortraitPost());
                layoutParams.width = width;
                layoutParams.height = (int) (width * 4 / 3f);
                rl_img.setLayoutParams(layoutParams);
            } else {
                iv_ggbg.setVisibility(View.GONE);
                // Height follows the image ratio at the column width: an 800 by 600 poster at 492
                // gives 369. If both stored sizes are 0, the ratio is NaN, the test above fails
                // and the height becomes 0.
                layoutParams.height = (int) (bean.getPortraitPostHeight() * width / (bean.getPortraitPostWidth() * 1.0f));
                rl_img.setLayoutParams(layoutParams);
            }
        } else if (!TextUtils.isEmpty(bean.getLandscapePost())) {
            ImageLoader.loadTransversalNoAnimate(getContext(),iv_bg,bean.getLandscapePost());
            if (bean.getLandscapePostHeight() / (bean.getLandscapePostWidth() * 1.0f) > (4f / 3f)) {
                iv_ggbg.setVisibility(View.VISIBLE);
                loadImage(iv_ggbg, iv_bg, bean.getLandscapePost());
                layoutParams.width = width;
                layoutParams.height = (int) (width * 4 / 3f);
                rl_img.setLayoutParams(layoutParams);
            } else {
                iv_ggbg.setVisibility(View.GONE);
                layoutParams.height = (int) (bean.getLandscapePostHeight() * width / (bean.getLandscapePostWidth() * 1.0f));
                rl_img.setLayoutParams(layoutParams);
            }
        } else if (!TextUtils.isEmpty(bean.getBgCover())) {
            ImageLoader.loadTransversalNoAnimate(getContext(),iv_bg,bean.getBgCover());
        }
        tv_time.setText(bean.getCreateDate() + "更新");
        tv_content.setText(bean.getTitle());
        tv_content.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
        tv_zan.setText(AppUtils.formatCountW(bean.getPraiseCount() + ""));
        // A badge shows only when its name and all three colours are non-empty; otherwise it is
        // hidden, so a reused view drops an earlier badge.
        if (!TextUtils.isEmpty(bean.getCornerMarkName())) {
            if (!TextUtils.isEmpty(bean.getLeftBgColour()) && !TextUtils.isEmpty(bean.getRightBgColour()) && !TextUtils.isEmpty(bean.getNameColor())) {
                GradientUtil.applyTopCornerGradient(bean.getLeftBgColour(), bean.getRightBgColour(), bean.getNameColor(), bean.getCornerMarkName(), 8, tv_tip);
                tv_tip.setVisibility(View.VISIBLE);
            } else {
                tv_tip.setVisibility(View.GONE);
            }

        } else {
            tv_tip.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bean.getTopName())) {
            if (!TextUtils.isEmpty(bean.getTopleftBgColour()) && !TextUtils.isEmpty(bean.getTopRightBgColour()) && !TextUtils.isEmpty(bean.getTopNameColor())) {
                GradientUtil.applyRoundedGradient(bean.getTopleftBgColour(), bean.getTopRightBgColour(), bean.getTopNameColor(),
                        bean.getTopName(), 9, tv_tipt);
                tv_tipt.setVisibility(View.VISIBLE);
            } else {
                tv_tipt.setVisibility(View.GONE);
            }

        } else {
            tv_tipt.setVisibility(View.GONE);
        }

        // A new listener per bind captures the bean and views now shown, so a tap toggles the
        // current item.
        linzan.setOnClickListener(new OnPraiseClickListener(this,bean,iv_zan,tv_zan,holder));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    // The position is read at tap time, so it reflects inserts or moves made since
                    // the bind.
                    selectListener.onItemClick(bean, holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Toggles the local and remote praise state for the selected content item.
     */
    public void togglePraise(SpotBean bean, ImageView iv_zan, TextView tv_zan, int position) {
        // Without a titleId nothing is sent and nothing changes; ipId and titleUserId are added
        // only when non-empty.
        if (TextUtils.isEmpty(bean.getTitleId())) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("titleId", bean.getTitleId());
        if (!TextUtils.isEmpty(bean.getIpId())) params.put("ipId", bean.getIpId());
        if (!TextUtils.isEmpty(bean.getPgcUserId()))
            params.put("titleUserId", bean.getPgcUserId());

        // The endpoint follows the praise state at tap time.
        String url = bean.isPraise() ?
                "https://api.example/cms/api/c/cancelPraise" :
                "https://api.example/cms/api/c/praise";

        ApiRequest.postJsonFiltered(false, url, params, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                // Until setPraise below, isPraise() still holds the old state; both the listener
                // and reportPraise therefore receive the new state.
                if (selectListener != null) {
                    selectListener.onPraiseChanged(!bean.isPraise(), bean.getTitleId());
                }

                if (bean.isPraise()) {
                    reportPraise(bean, false);
                    tv_zan.setText(AppUtils.formatCountW((bean.getPraiseCount() - 1) + ""));
                    iv_zan.setImageResource(R.mipmap.icon_home_unparise);
                    ToastUtil.showSmallToast("已取消点赞");
                } else {
                    reportPraise(bean, true);
                    tv_zan.setText(AppUtils.formatCountW((bean.getPraiseCount() + 1) + ""));
                    iv_zan.setImageResource(R.mipmap.icon_home_parise);
                    ToastUtil.showSmallToast("点赞成功");
                }

                // The count has to change before the flag flips, because the ternary reads the old
                // flag. For example, unpraised with 5 praises becomes 6 and then praised.
                bean.setPraiseCount(bean.isPraise() ? bean.getPraiseCount() - 1 : bean.getPraiseCount() + 1);
                bean.setPraise(!bean.isPraise());

                // convert redraws the icon, count and count visibility from the updated bean.
                notifyItemChanged(position);
            }

            @Override
            public void onFail(String err) {
                // The bean and views keep their earlier state.
                ToastUtil.showSmallToast(err);
            }
        });
    }

    /**
     * Sends praise analytics with video context metadata.
     */
    public void reportPraise(SpotBean bean, boolean isPraise) {
        // Any exception is caught, so analytics never stops the praise update. The start length is
        // fixed at 0 and the video is always marked non-VIP.
        try {
            VideowithBean videowithBean = new VideowithBean();
            videowithBean.setVideo_id(bean.getTitleId());
            videowithBean.setVideo_name(bean.getTitle());
            videowithBean.setVideo_length(bean.getDuration());
            videowithBean.setPlay_module("点播");
            videowithBean.setSource("创作者主页");
            videowithBean.setType(isPraise ? "点赞" : "取消点赞");
            videowithBean.setPgc_id(bean.getIpId());
            videowithBean.setPgc_name(bean.getIpTitle());
            videowithBean.setIs_vip_video(false);
            videowithBean.setStart_video_length(0);
            EventTracker.trackInteractWithVideo(getContext(), videowithBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the list data and notifies the changed or inserted range.
     */
    public void updateData(List<SpotBean> data, int startPostion, FragmentManager fragmentManager) {
        // Notifies over the full data.size(): a start of 0 reports a change from the top, any
        // other start reports an insert there. For example, start 20 with 10 items reports 10
        // inserted at 20.
        dataList = data;
        this.fragmentManager = fragmentManager;
        if (startPostion == 0) {
            notifyItemRangeChanged(startPostion, data.size());
        } else {
            notifyItemRangeInserted(startPostion, data.size());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a row's views only for that
        // same position.
        return position;
    }

    /**
     * Registers a callback interface for clicks and praise toggles.
     */
    public void setOnSelectListener(OnContentSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Listener contract for content selection.
     */
    public interface OnContentSelectListener {
        void onItemClick(SpotBean item, int position);

        /**
         * togglePraise passes the state after the toggle and the item's titleId.
         */
        void onPraiseChanged(boolean isPraised, String title);
    }
}
