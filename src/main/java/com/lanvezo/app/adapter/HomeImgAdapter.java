/*
 * Binds a list of ContentVosBean items into image cards for an EasyRecyclerView list, with each
 * card showing a cover, a name, an optional corner mark and styling that depends on
 * AppConfig.isModeOne(). OnCreateViewHolder creates an ImageViewHolder for every view type, and
 * its setData fills the views on each bind. onViewRecycled clears the pending Glide request. The
 * three origin strings given to the adapter are passed to whichever details activity a tap on the
 * cover opens.
 */
package com.lanvezo.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.ContentVosBean;
import com.lanvezo.app.ui.ChildNewVideoDetailsActivity;
import com.lanvezo.app.ui.NewVideoDetailsActivity;
import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import app.util.AppConfig;
import app.util.GradientUtil;
import app.util.ImageLoader;
import com.blankj.utilcode.util.SizeUtils;

public class HomeImgAdapter extends RecyclerArrayAdapter<ContentVosBean> {

    /**
     * Read by every holder through the enclosing adapter at tap time, so changing them later
     * affects taps on cards that are already bound.
     */
    public String fromPage;
    public String fromModule;
    public String fromTag;

    public HomeImgAdapter(Context context, String fromPage, String fromModule, String fromTag) {
        super(context);
        this.fromPage = fromPage;
        this.fromModule = fromModule;
        this.fromTag = fromTag;
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        // The cast always holds because OnCreateViewHolder creates only ImageViewHolder. Clearing
        // the image stops a load started for an earlier item from landing in a reused view.
        ImageView img = ((ImageViewHolder) holder).imgPhoto;
        if (img != null)
            Glide.with(getContext()).clear(img);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(parent);
    }

    public class ImageViewHolder extends BaseViewHolder<ContentVosBean> {

        public ImageView imgPhoto;
        public TextView nameText;
        public TextView tipText;
        public TextView imgTextView;
        public View bgView;
        public ImageView smgImage;
        public View startView;
        public View coverTextView;
        public View yyView;

        public ImageViewHolder(ViewGroup viewGroup) {
            super(viewGroup, R.layout.item_home_type_img);
            imgPhoto = itemView.findViewById(R.id.img_photo);
            nameText = itemView.findViewById(R.id.tv_name);
            startView = itemView.findViewById(R.id.v_start);
            coverTextView = itemView.findViewById(R.id.v_cover_text);
            yyView = itemView.findViewById(R.id.v_yy);
            imgTextView = itemView.findViewById(R.id.tv_img);
            bgView = itemView.findViewById(R.id.v_bg);
            smgImage = (ImageView) itemView.findViewById(R.id.iv_smg);
            tipText =  itemView.findViewById(R.id.tv_tip);
        }

        @SuppressLint("WrongConstant")
        @Override
        public void setData(final ContentVosBean data) {
            // Only data position 0 shows startView. Since holders are reused, every other position
            // must hide it explicitly.
            if (getDataPosition() == 0) {
                startView.setVisibility(View.VISIBLE);
            } else {
                startView.setVisibility(View.GONE);
            }
            // Both branches set the same three properties, so a recycled card never keeps the
            // other mode's colour or background.
            if (AppConfig.isModeOne()) {
                yyView.setVisibility(View.INVISIBLE);
                nameText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                coverTextView.setBackgroundResource(R.mipmap.cover_text_adult);
            } else {
                yyView.setVisibility(View.VISIBLE);
                nameText.setTextColor(ContextCompat.getColor(getContext(), R.color.search_c));
                coverTextView.setBackgroundResource(R.mipmap.cover_text_child);
            }
            // Picks at most one corner mark. "SMG" shows smgImage. Any other name shows tipText,
            // with a gradient of radius 8.0F, only when all three colour strings are non-empty.
            // For example, "Hot" with an empty rightBgColour hides both views.
            if (!TextUtils.isEmpty(data.cornerMarkName)) {
                if (data.cornerMarkName.equals("SMG")) {
                    smgImage.setVisibility(View.VISIBLE);
                    tipText.setVisibility(View.GONE);
                }  else if(!TextUtils.isEmpty(data.leftBgColour) && !TextUtils.isEmpty(data.rightBgColour) && !TextUtils.isEmpty(data.nameColor)){
                    GradientUtil.applyTopCornerGradient(data.leftBgColour, data.rightBgColour, data.nameColor, data.cornerMarkName,8.0F,tipText);
                    tipText.setVisibility(View.VISIBLE);
                    smgImage.setVisibility(View.GONE);
                }else {
                    smgImage.setVisibility(View.GONE);
                    tipText.setVisibility(View.GONE);
                }
            } else {
                smgImage.setVisibility(View.GONE);
                tipText.setVisibility(View.GONE);
            }
            nameText.setTypeface(BesApplication.getInstance().getTypefaceBold());
            nameText.setText(data.topicContentName);
            // The width is measured after the bold typeface and text are set, so it reflects this
            // item's name. Below 99 dp, coverTextView is hidden. For example, 300 px at a density
            // of 3 gives 100 dp, so it is shown.
            float ng = SizeUtils.getMeasuredWidth(nameText);
            float gcd = SizeUtils.px2dp(ng);
            Log.e("dsa", ng + "---" + gcd);
            if (gcd < 99) {
                coverTextView.setVisibility(View.INVISIBLE);
            } else {
                coverTextView.setVisibility(View.VISIBLE);
            }
            // The same name is given to imgTextView, which loadCoverWithTextStyle receives
            // together with bgView and the cover URL.
            imgTextView.setText(data.topicContentName);
            ImageLoader.loadCoverWithTextStyle(getContext(), imgPhoto, data.topicContentCover, imgTextView, bgView);
            // A new listener is set on every bind so that it captures the current data. The mode
            // is checked when the tap happens, not when the card is bound. Both start calls pass
            // an empty string as their last argument.
            imgPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppConfig.isModeOne()) {
                        NewVideoDetailsActivity.startDetailsByArgs(contextForAdult(ImageViewHolder.this), data.contentId, data.titleId, data.topicContentName, fromPage, fromModule, fromTag,"");
                    } else {
                        ChildNewVideoDetailsActivity.startSingleOrDetails(contextForChild(ImageViewHolder.this), data.contentId, data.titleId, data.topicContentName, fromPage, fromModule, fromTag,"");
                    }
                }
            });
            // A TextView only runs a marquee while it is selected, so this matters if the layout
            // enables scrolling text.
            nameText.setSelected(true);
        }

        /**
         * Both helpers return the holder's own context, so the two branches of the click handler
         * differ only in the activity they start.
         */
        public Context contextForAdult(ImageViewHolder holder) {
            return holder.getContext();
        }

        public Context contextForChild(ImageViewHolder holder) {
            return holder.getContext();
        }

    }
}
