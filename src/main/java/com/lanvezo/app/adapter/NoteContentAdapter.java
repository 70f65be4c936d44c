/*
 * Binds SpotBean cards into a RecyclerView, sizing each card's image box from its poster's aspect
 * ratio, drawing optional gradient tags, and showing the praise count and state. Tapping the
 * praise area calls togglePraise, which posts to a praise or cancel endpoint and, on success,
 * updates icon and count, flips the bean's state, reports tracking events and tells the
 * OnItemActionListener. A logged-out user first gets a login dialog through fragmentManager, which
 * only updateDataAndNotify sets, so that method must run before such a tap. Posters taller than
 * the default box get a blurred copy from loadBlurredCover.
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
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.model.databean.SpotBean;
import com.lanvezo.app.model.ygbean.VideowithBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.dlna.BitmapBlur;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppUtils;
import app.util.EventTracker;
import app.util.GradientUtil;
import app.util.ImageLoader;
import app.util.ToastUtil;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoteContentAdapter extends BaseQuickAdapter<SpotBean, BaseViewHolder> {

    /**
     * Points at the list passed in; no copy is made.
     */
    public List<SpotBean> items = new ArrayList<>();
    public OnItemActionListener itemActionListener;
    /**
     * Used by the login dialog shown when a logged-out user taps praise; null until
     * updateDataAndNotify is called.
     */
    public FragmentManager fragmentManager;


    public NoteContentAdapter(List<SpotBean> items) {
        super(R.layout.ipcontentitem, items);
        this.items = items;
    }


    @Override
    public void convert(final BaseViewHolder holder, final SpotBean item) {


        View v_top = holder.itemView.findViewById(R.id.v_top);
        ImageView iv_bg = holder.itemView.findViewById(R.id.iv_bg);
        ImageView iv_ggbg = holder.itemView.findViewById(R.id.iv_ggbg);
        TextView tv_content = holder.itemView.findViewById(R.id.tv_content);
        RelativeLayout rl_duration = holder.itemView.findViewById(R.id.rl_duration);
        TextView tv_time = holder.itemView.findViewById(R.id.tv_time);
        LinearLayout linzan = holder.itemView.findViewById(R.id.linzan);
        ImageView iv_zan = holder.itemView.findViewById(R.id.iv_zan);
        TextView tv_zan = holder.itemView.findViewById(R.id.tv_zan);
        TextView tv_tip = holder.itemView.findViewById(R.id.tv_tip);
        TextView tv_top = holder.itemView.findViewById(R.id.tv_top);
        RelativeLayout rl_img = holder.itemView.findViewById(R.id.rl_img);

        // Only the first two positions show v_top; all later positions hide it.
        if (holder.getAdapterPosition() == 0 || holder.getAdapterPosition() == 1) {
            v_top.setVisibility(View.VISIBLE);
        } else {
            v_top.setVisibility(View.GONE);
        }


        rl_duration.setVisibility(View.GONE);

        // The icon follows the bean's current praise flag, which togglePraise flips after a
        // successful request.
        if (item.isPraise()) {
            iv_zan.setImageResource(R.mipmap.icon_home_parise);
        } else {
            iv_zan.setImageResource(R.mipmap.icon_home_unparise);
        }

        // A count of zero or less hides the count text, leaving only the icon.
        if (item.getPraiseCount() > 0L) {
            tv_zan.setVisibility(View.VISIBLE);
            tv_zan.setText("" + item.getPraiseCount());
        } else {
            tv_zan.setVisibility(View.GONE);

        }
        // The box width is half of the screen width minus dp_32, and the default height keeps a
        // 3:4 width to height ratio; e.g. a 1080 px screen with dp_32 at 84 px gives width 498 and
        // height 664.
        int dp32 = (int) getContext().getResources().getDimensionPixelOffset(R.dimen.dp_32);
        int imgWidth = (int) ((ScreenUtils.getScreenWidth() - dp32) / 2.0f);
        int imgHeight = (int) (imgWidth * 4 / 3.0f);
        LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) rl_img.getLayoutParams();
        // Sources are tried in order: portrait poster, landscape poster, then bgCover; the first
        // non-empty URL wins, and if all are empty no image is loaded and the box keeps its
        // previous layout params.
        if (!TextUtils.isEmpty(item.getPortraitPost())) {

            ImageLoader.loadChildPlaceholder(getContext(), iv_bg, item.getPortraitPost());
            // Height over width; above 4/3 the poster is taller than the 3:4 box, so the box is
            // fixed to the default size and a blurred copy is loaded into iv_ggbg.
            float ratio = item.getPortraitPostHeight() / (item.getPortraitPostWidth() * 1.0f);
            if (ratio > 4.0f / 3.0f) {
                iv_ggbg.setVisibility(View.VISIBLE);
                loadBlurredCover(iv_ggbg, iv_bg, item.getPortraitPost());
                imageParams.width = imgWidth;
                imageParams.height = imgHeight;
                rl_img.setLayoutParams(imageParams);

            } else {
                iv_ggbg.setVisibility(View.GONE);
                // Otherwise the box height follows the poster's ratio at the shared width, e.g. a
                // 1000x750 poster at width 498 gets height 373; the width in imageParams is left
                // as it was.
                imgHeight = (int) (item.getPortraitPostHeight() * imgWidth / (item.getPortraitPostWidth() * 1.0f));
                imageParams.height = imgHeight;
                rl_img.setLayoutParams(imageParams);

            }

        } else if (!TextUtils.isEmpty(item.getLandscapePost())) {

            // Same sizing rules as the portrait branch, but the landscape poster is loaded with a
            // different ImageLoader call.
            ImageLoader.loadTransversalNoAnimate(getContext(), iv_bg, item.getLandscapePost());
            float ratio = item.getLandscapePostHeight() / (item.getLandscapePostWidth() * 1.0f);
            if (ratio > 4.0f / 3.0f) {
                iv_ggbg.setVisibility(View.VISIBLE);
                loadBlurredCover(iv_ggbg, iv_bg, item.getLandscapePost());
                imageParams.width = imgWidth;
                imageParams.height = imgHeight;
                rl_img.setLayoutParams(imageParams);
            } else {
                iv_ggbg.setVisibility(View.GONE);
                imgHeight = (int) (item.getLandscapePostHeight() * imgWidth / (item.getLandscapePostWidth() * 1.0f));
                imageParams.height = imgHeight;
                rl_img.setLayoutParams(imageParams);
            }
        } else if (!TextUtils.isEmpty(item.getBgCover())) {

            ImageLoader.loadChildPlaceholder(getContext(), iv_bg, item.getBgCover());
            // bgCover uses the bean's general width and height fields for its ratio.
            float ratio = item.getHeight() / (item.getWidth() * 1.0f);
            if (ratio > 4.0f / 3.0f) {
                iv_ggbg.setVisibility(View.VISIBLE);
                loadBlurredCover(iv_ggbg, iv_bg, item.getBgCover());
                imageParams.width = imgWidth;
                imageParams.height = imgHeight;
                rl_img.setLayoutParams(imageParams);

            } else {
                iv_ggbg.setVisibility(View.GONE);
                imgHeight = (int) (item.getHeight() * imgWidth / (item.getWidth() * 1.0f));
                imageParams.height = imgHeight;
                rl_img.setLayoutParams(imageParams);

            }

        }


        tv_time.setText(item.getCreateDate() + "更新");
        tv_content.setText(item.getTitle());
        tv_content.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
        // The formatted count from AppUtils.formatCountW is set even when tv_zan is hidden.
        tv_zan.setText(AppUtils.formatCountW("" + item.getPraiseCount()));
        // The corner tag shows only when its name and all three colors are non-empty; any missing
        // value hides tv_tip.
        if (!TextUtils.isEmpty(item.getCornerMarkName())) {
            if (!TextUtils.isEmpty(item.getLeftBgColour()) && !TextUtils.isEmpty(item.getRightBgColour()) && !TextUtils.isEmpty(item.getNameColor())) {
                GradientUtil.applyTopCornerGradient(item.getLeftBgColour(), item.getRightBgColour(), item.getNameColor(), item.getCornerMarkName(), 8.0f, tv_tip);
                tv_tip.setVisibility(View.VISIBLE);
            } else {
                tv_tip.setVisibility(View.GONE);
            }
        } else {
            tv_tip.setVisibility(View.GONE);
        }
        // The top tag follows the same all-or-nothing rule using its own name and color fields.
        if (!TextUtils.isEmpty(item.getTopName())) {
            if (!TextUtils.isEmpty(item.getTopleftBgColour()) && !TextUtils.isEmpty(item.getTopRightBgColour()) && !TextUtils.isEmpty(item.getTopNameColor())) {
                GradientUtil.applyRoundedGradient(item.getTopleftBgColour(), item.getTopRightBgColour(), item.getTopNameColor(), item.getTopName(), 9.0f, tv_top);
                tv_top.setVisibility(View.VISIBLE);

            } else {
                tv_top.setVisibility(View.GONE);
            }
        } else {
            tv_top.setVisibility(View.GONE);
        }
        linzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users toggle at once; others get the dialog from
                // AppUtils.checkLoginOrShow, and the toggle runs only from its onSuccess callback,
                // while dismissal does nothing.
                if (BesApplication.getInstance().isUserLogin()) {
                    // The position is read at tap time, or at login success, so notifyItemChanged
                    // later targets the row's current place.
                    togglePraise(item, iv_zan, tv_zan, holder.getAdapterPosition());
                } else {
                    AppUtils.checkLoginOrShow(fragmentManager, new LoginDialogFragment.LoginResultListener() {
                        @Override
                        public void onSuccess() {
                            togglePraise(item, iv_zan, tv_zan, holder.getAdapterPosition());
                        }

                        @Override
                        public void onDisappear() {
                        }
                    });
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemActionListener != null) {
                    itemActionListener.onItemClick(item, holder.getAdapterPosition());
                }
            }
        });

    }

    /**
     * Loads the URL once as a bitmap at 300x400 through Glide, then shows the bitmap in iv_bg,
     * replacing what ImageLoader put there, and a BitmapBlur copy in iv_ggbg. If the bitmap is
     * null or setting or blurring throws, both views fall back to separate ImageLoader loads of
     * the same URL. Placeholder and error drawables switch on BesApplication's isFeatureDisabled
     * flag.
     */
    private void loadBlurredCover(final ImageView iv_ggbg, final ImageView iv_bg, final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Glide.with(iv_ggbg)
                .asBitmap()
                .load(url)
                .apply(new RequestOptions()
                        .override(300, 400)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(BesApplication.getInstance().isFeatureDisabled() ?
                                R.drawable.newblacktransversalb : R.drawable.transversalb)
                        .error(BesApplication.getInstance().isFeatureDisabled() ?
                                R.drawable.newblacktransversalb : R.drawable.transversalb)
                )
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (resource != null) {
                            try {
                                iv_bg.setImageBitmap(resource);
                                Bitmap blurred = BitmapBlur.blurBitmap(getContext(), resource);
                                iv_ggbg.setImageBitmap(blurred);
                            } catch (Exception e) {
                                e.printStackTrace();
                                ImageLoader.loadBlurredImage(getContext(), iv_ggbg, url);
                                ImageLoader.loadTransversalPlaceholder(getContext(), iv_bg, url);
                            }
                        } else {
                            ImageLoader.loadBlurredImage(getContext(), iv_ggbg, url);
                            ImageLoader.loadTransversalPlaceholder(getContext(), iv_bg, url);
                        }
                    }
                });
    }

    /**
     * 上报作品点赞/取消点赞事件
     */
    public void reportPraise(SpotBean spot, boolean isPraise) {
        // Fills a VideowithBean with the spot's ids, title, length and IP fields plus fixed
        // module, source and start values, with the type chosen by isPraise, and sends it through
        // EventTracker; an exception is printed and swallowed, so it does not reach the caller.
        try {
            VideowithBean bean = new VideowithBean();
            bean.setVideo_id(spot.getTitleId());
            bean.setVideo_name(spot.getTitle());
            bean.setVideo_length(spot.getDuration());
            bean.setPlay_module("点播");
            bean.setSource("创作者主页");
            bean.setType(isPraise ? "点赞" : "取消点赞");
            // 关联 IP 信息
            bean.setPgc_id(spot.getIpId());
            bean.setPgc_name(spot.getIpTitle());
            bean.setIs_vip_video(false);
            bean.setStart_video_length(0L);
            EventTracker.trackInteractWithVideo(getContext(), bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the list and the FragmentManager for the login dialog, then notifies: position 0
     * marks data.size() rows from 0 as changed, any other position reports data.size() rows
     * inserted starting there.
     */
    public void updateDataAndNotify(List<SpotBean> data, int position, FragmentManager fragmentManager) {
        this.items = data;
        this.fragmentManager = fragmentManager;
        if (position == 0) {
            notifyItemRangeChanged(position, data.size());
        } else {
            notifyItemRangeInserted(position, data.size());
        }
    }

    /**
     * Returning the position makes each row its own view type, so RecyclerView reuses a holder
     * only for that same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    public void togglePraise(final SpotBean spotBean, final ImageView iv_zan, final TextView tv_zan, final int position) {

        // The request body carries the spot id as mixDataId and its ipId.
        Map<String, Object> params = new HashMap<>();
        params.put("mixDataId", spotBean.getId());
        params.put("ipId", spotBean.getIpId());
        // Tracking runs before the request and labels the action from the state before toggling;
        // an empty IP id or title becomes "0", and a tracking exception is swallowed so the
        // request still goes out.
        try {
            EventTracker.trackInteractWithNote(getContext(), "IP详情页", "IP详情页",
                    TextUtils.isEmpty(spotBean.getIpId()) ? "0" : spotBean.getIpId(),
                    TextUtils.isEmpty(spotBean.getIpTitle()) ? "0" : spotBean.getIpTitle(),
                    !spotBean.isPraise() ? "点赞" : "取消点赞",
                    spotBean.getId() + "-" + spotBean.getTitle()
            );
        }catch (Exception e){
            e.printStackTrace();
        }

        // The endpoint follows the current flag: a praised spot calls the cancel URL, an unpraised
        // one the praise URL.
        String url = spotBean.isPraise() ?
                "https://api.service.example/cms/api/auth/materialUserPraise/cancelUserPraise"
                : "https://api.service.example/cms/api/auth/materialUserPraise/userPraise";

        ApiRequest.postJsonFiltered(false, url, params, new ApiCallback() {
            @Override
            public void onSuccess(String body) {
                // The listener gets the new state, the inverse of the flag, since the bean is not
                // flipped until below.
                if (itemActionListener != null) {
                    itemActionListener.onPraiseChanged(!spotBean.isPraise(), spotBean.getMaterialId());
                }
                // 上报点赞或取消点赞作品
                if (spotBean.isPraise()) {

                    reportPraise(spotBean, false);
                    tv_zan.setText(AppUtils.formatCountW("" + (spotBean.getPraiseCount() - 1L)));
                    iv_zan.setImageResource(R.mipmap.icon_home_unparise);
                    ToastUtil.showSmallToast("已取消点赞");
                } else {

                    reportPraise(spotBean, true);
                    tv_zan.setText(AppUtils.formatCountW("" + (spotBean.getPraiseCount() + 1L)));
                    iv_zan.setImageResource(R.mipmap.icon_home_parise);
                    ToastUtil.showSmallToast("点赞成功");
                }

                // Order matters: the count is adjusted using the old flag and then the flag flips,
                // so a praised spot with 5 ends at 4 and unpraised; flipping first would add
                // instead of subtract.
                spotBean.setPraiseCount(spotBean.isPraise() ? (spotBean.getPraiseCount() - 1) : (spotBean.getPraiseCount() + 1));
                spotBean.setPraise(!spotBean.isPraise());

                // Rebinds the row at the position captured on tap, redrawing icon and count from
                // the updated bean.
                notifyItemChanged(position);
            }

            // On failure the bean, icon and count keep their state and no message is shown.
            @Override
            public void onFail(String message) {

            }
        });
    }


    /**
     * Sets the OnItemActionListener that receives card taps and successful praise changes.
     */
    public void setOnSelectListener(OnItemActionListener listener) {
        this.itemActionListener = listener;
    }

    /**
     * onItemClick gets the tapped card and its tap-time position; onPraiseChanged gets the new
     * state and materialId after a successful request.
     */
    public interface OnItemActionListener {
        void onItemClick(SpotBean item, int position);

        void onPraiseChanged(boolean isPraise, String materialId);
    }
}
