/*
 * Binds a list of AdultData into two-column cards, each with a cover image, title, optional
 * subtitle, a marker tag, an optional live/extra bottom row and an optional creator row. The
 * constructor computes the card width and a 16:9 fallback image height once, and onBindViewHolder
 * reuses both for every item. For each item, every optional view gets its visibility set on each
 * branch, so a recycled holder does not keep the previous item's state. Marker and extra text come
 * from ExtraInfoBean.parse on the item's extra-info string. Card taps go to the injected
 * OnItemClickListener, while the creator row opens IPDetailsActivity directly.
 */
package com.lanvezo.app.adapter.adultadapter;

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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.AdultData;
import com.lanvezo.app.model.ExtraInfoBean;
import com.lanvezo.app.model.ImageSizeBean;
import com.lanvezo.app.ui.myfollow.IPDetailsActivity;
import app.util.ImageLoader;

import com.blankj.utilcode.util.ScreenUtils;

import java.util.List;

/**
 * Two-column grid adapter. Each card is half as wide as ScreenUtils.getScreenWidth() minus dp_32, and its image height
 * comes from the item's own image size or from a 16:9 fallback.
 */
public class DoubleRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Held by reference; getItemCount and onBindViewHolder read it directly, so the owner must
     * call a notify method after changing it.
     */
    public List<AdultData> dataList;
    /**
     * width is the card width in pixels; h is the fallback image height, width * 9 / 16 truncated,
     * so 492 gives 276.
     */
    public int width, h;
    public Context context;
    /**
     * Must be non-null before any card is tapped, since the container click calls it without a
     * check.
     */
    public OnItemClickListener itemClickListener;


    public DoubleRowAdapter(List<AdultData> dataList, Context context, OnItemClickListener itemClickListener) {
        this.dataList = dataList;
        this.context = context;
        // Example: if ScreenUtils.getScreenWidth() gives 1080 and dp_32 resolves to 96 px, width is (1080 - 96) / 2 =
        // 492.
        width = (int) ((ScreenUtils.getScreenWidth() - context.getResources().getDimensionPixelSize(R.dimen.dp_32)) / 2f);
        h = (int) (width * 9f / 16f);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.double_row_two_free, parent, false);
        return new ItemViewHolder(view);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView photo;//图片
        public TextView marker;//标记
        public TextView title;//标题
        public TextView subtitle;//副标题
        public RelativeLayout rootLayout;
        public LinearLayout container;
        public LinearLayout liveIpLayout;//头像区域
        public ImageView ipPhoto;//ip头像
        public TextView ipTitle;//ip名称

        public LinearLayout bottomLayout;//底部控件
        public LinearLayout liveLayout;//直播类型区域
        public TextView extra;//额外

        public ItemViewHolder(View v) {
            super(v);
            photo = v.findViewById(R.id.img_photo);
            marker = v.findViewById(R.id.tv_marker);
            title = v.findViewById(R.id.tv_title);
            subtitle = v.findViewById(R.id.tv_subtitle);
            rootLayout = v.findViewById(R.id.rl);
            container = v.findViewById(R.id.lin);
            liveIpLayout = v.findViewById(R.id.lin_live_ip);
            ipTitle = v.findViewById(R.id.tv_ip_title);
            bottomLayout = v.findViewById(R.id.rl_bottom);
            liveLayout = v.findViewById(R.id.ll_live);
            extra = v.findViewById(R.id.tv_extra);
            ipPhoto = v.findViewById(R.id.img_ip_photo);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            final AdultData item = dataList.get(position);
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            LinearLayout container = itemHolder.container;

            final ImageView photo = itemHolder.photo;
            TextView marker = itemHolder.marker;
            TextView title = itemHolder.title;
            TextView subtitle = itemHolder.subtitle;
            LinearLayout extraLayout = itemHolder.bottomLayout;
            LinearLayout liveLayout = itemHolder.liveLayout;
            TextView extra = itemHolder.extra;
            final ImageView ipPhoto = itemHolder.ipPhoto;


            // The title's line count depends on the subtitle: 1 line with a subtitle, 2 without.
            // The subtitle uses GONE so it takes no space.
            if (!TextUtils.isEmpty(item.getSubTitle())) {
                title.setMaxLines(1);
                subtitle.setVisibility(View.VISIBLE);
                subtitle.setText(item.getSubTitle());
            } else {
                title.setMaxLines(2);
                subtitle.setVisibility(View.GONE);
            }

            RelativeLayout rl = itemHolder.rootLayout;
            // Two strings drive the bottom row and the marker: live-room info and extra info. If
            // both are empty, both views are hidden; otherwise the nested checks below decide each
            // view.
            if (TextUtils.isEmpty(item.getLiveRoomInfo()) && TextUtils.isEmpty(item.getExtraInfo())) {
                extraLayout.setVisibility(View.GONE);
                marker.setVisibility(View.GONE);
            } else {
                extraLayout.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(item.getLiveRoomInfo())) {
                    liveLayout.setVisibility(View.VISIBLE);
                } else {
                    liveLayout.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(item.getExtraInfo())) {

                    // Shown here, but hidden again below if the parsed extra content value is
                    // empty.
                    itemHolder.extra.setVisibility(View.VISIBLE);
                    ExtraInfoBean extraInfoBean = ExtraInfoBean.parse(item.getExtraInfo());
                    if (TextUtils.isEmpty(extraInfoBean.getCopyWriting())) {
                        marker.setVisibility(View.GONE);
                    } else {
                        marker.setVisibility(View.VISIBLE);
                        marker.setText(extraInfoBean.getCopyWriting());
                        // A copyWritingType of "1", in any case, selects the tag1 background; any
                        // other value, including null, selects tag2.
                        if ("1".equalsIgnoreCase(extraInfoBean.getCopyWritingType())) {
                            marker.setBackground(ContextCompat.getDrawable(context, R.drawable.shap_free_tag1_bg));
                        } else {
                            marker.setBackground(ContextCompat.getDrawable(context, R.drawable.shap_free_tag2_bg));
                        }
                    }

                    if (TextUtils.isEmpty(extraInfoBean.getExtraContentValue())) {
                        extra.setVisibility(View.GONE);
                    } else {
                        extra.setText(extraInfoBean.getExtraContentValue());
                        extra.setVisibility(View.VISIBLE);
                    }

                    // Extra info can be non-empty yet yield no content value; with no live info as
                    // well, the bottom row would be empty, so it is hidden again.
                    if (TextUtils.isEmpty(item.getLiveRoomInfo()) && TextUtils.isEmpty(extraInfoBean.getExtraContentValue())) {
                        extraLayout.setVisibility(View.GONE);
                    }
                } else {
                    if (TextUtils.isEmpty(item.getLiveRoomInfo())) {
                        extraLayout.setVisibility(View.GONE);
                    }
                    itemHolder.extra.setVisibility(View.GONE);
                    marker.setVisibility(View.GONE);
                }
            }


            // With an image size, the height follows the item's aspect ratio: width 492 with an
            // 800x600 size gives 492 * 600 / 800 = 369. Both fields go through Integer.valueOf, so
            // they must be decimal integer strings. Only heights change here; the root keeps
            // whatever width it already has.
            String imageSize = item.getImageSize();
            if (!TextUtils.isEmpty(imageSize)) {
                ImageSizeBean imageSizeBean = ImageSizeBean.parse(imageSize);
                LinearLayout.LayoutParams rll = (LinearLayout.LayoutParams) rl.getLayoutParams();
                int imgHeight = (int) (width * Integer.valueOf(imageSizeBean.getImageHeight()) * 1.0f / Integer.valueOf(imageSizeBean.getImageWidth()));
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) photo.getLayoutParams();
                lp.height = imgHeight;
                photo.setLayoutParams(lp);
                rll.height = imgHeight;
                rl.setLayoutParams(rll);
            } else {
                // Without a size, the root gets new params of width by h, which also sets its
                // width, and the photo gets height h.
                setLayoutSize(rl, width, h);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) photo.getLayoutParams();
                lp.height = h;
                photo.setLayoutParams(lp);
            }

            title.setText(item.getTitle());


            LinearLayout liveIpLayout = itemHolder.liveIpLayout;
            // The creator row shows only when ipVo exists and has a profile URL; its title is
            // hidden on its own when empty.
            if (item.getIpVo() != null) {
                liveIpLayout.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(item.getIpVo().getProfileUrl())) {
                    ImageLoader.loadTransversalNoAnimate(context, ipPhoto, item.getIpVo().getProfileUrl());
                    if (!TextUtils.isEmpty(item.getIpVo().getTitle())) {
                        itemHolder.ipTitle.setText(item.getIpVo().getTitle() + "");
                        itemHolder.ipTitle.setVisibility(View.VISIBLE);
                    } else {
                        itemHolder.ipTitle.setVisibility(View.GONE);
                    }
                } else {
                    liveIpLayout.setVisibility(View.GONE);
                }
            } else {
                liveIpLayout.setVisibility(View.GONE);
            }

            // Attached even when the row is hidden. It rechecks ipVo and its id at tap time, so a
            // tap on an item without them does nothing.
            itemHolder.liveIpLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item.getIpVo() != null && !TextUtils.isEmpty(item.getIpVo().getId())) {
                        IPDetailsActivity.launch(context, item.getIpVo().getId());
                    }
                }
            });


            ImageLoader.loadTransversalPlaceholder(context, photo, item.getLandscapePost());

            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the item and the position captured at bind time.
                    itemClickListener.onItemClick(item, position);
                }
            });
        }

    }


    /**
     * Replaces rather than edits the params, so the parent of rl must be a LinearLayout, as the
     * cast in the sized branch also requires.
     */
    private void setLayoutSize(RelativeLayout rl, int width, int height) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        rl.setLayoutParams(lp);
    }


    /**
     * Receives card taps with the bound item and its position.
     */
    public interface OnItemClickListener {
        void onItemClick(AdultData item, int position);
    }

}
