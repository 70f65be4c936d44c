/*
 * Shows ContentVosBean videos in item_home_type_video rows; the RecyclerArrayAdapter base creates
 * a VideoViewHolder for each row and calls setData to fill it. Each bind chooses one of two colour
 * themes from AppConfig.isModeOne, sets a corner badge from cornerMarkName and the colour fields,
 * fills a progress bar from the play and total durations, and loads the cover with text fallback
 * views. Tapping the cover records a last title in CastManager and opens the full-screen player
 * for the item's titleId and contentId.
 */
package com.lanvezo.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.ContentVosBean;
import com.lanvezo.app.video.TestFullScreenActivity;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import app.util.AppConfig;
import app.util.CastManager;
import app.util.DurationFormat;
import app.util.GradientUtil;
import app.util.ImageLoader;

public class HomeVideoAdapter extends RecyclerArrayAdapter<ContentVosBean> {


    public HomeVideoAdapter(Context context) {
        super(context);
    }



    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder, which inflates its own layout.
        return new VideoViewHolder(parent);
    }

    public class VideoViewHolder extends BaseViewHolder<ContentVosBean> {

        public ImageView photoView;
        public TextView tipView;
        public TextView nameView;
        public TextView countView;
        public ProgressBar progressBar;
        public ImageView playIcon;
        public TextView imgTextView;
        public View startView;
        public View yyView;
        public View hBgView;
        public View coverTextView;
        public ImageView smgIcon;

        public VideoViewHolder(ViewGroup parent) {
            //1.Item 的父类 2.Item 的布局
            super(parent, R.layout.item_home_type_video);
            // The child views are found once per holder and reused on every setData call.
            photoView = (ImageView) itemView.findViewById(R.id.img_photo);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            tipView = (TextView) itemView.findViewById(R.id.tv_tip);
            countView = (TextView) itemView.findViewById(R.id.tv_count);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress_horizontal);
            playIcon = (ImageView) itemView.findViewById(R.id.iv_play);
            startView = (View) itemView.findViewById(R.id.v_start);
            yyView = (View) itemView.findViewById(R.id.v_yy);
            imgTextView= (TextView)itemView.findViewById(R.id.tv_img);
            hBgView= (View)itemView.findViewById(R.id.h_bg);
            coverTextView=(View)itemView.findViewById(R.id.v_cover_text);
            smgIcon=(ImageView)itemView.findViewById(R.id.iv_smg);


        }

        @Override
        public void setData(final ContentVosBean item) {
            // startView is visible only when getDataPosition() returns 0.
            if(getDataPosition()==0){
                startView.setVisibility(View.VISIBLE);
            }else{
                startView.setVisibility(View.GONE);

            }
            // Both branches set the same five views, so switching the mode between binds never
            // leaves a mix of the two themes.
            if(AppConfig.isModeOne()){
                yyView.setVisibility(View.INVISIBLE);
                playIcon.setImageResource(R.mipmap.home_video_adult);
                nameView.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                progressBar.setProgressDrawable(getContext().getDrawable(R.drawable.pb_h_adult));
                coverTextView.setBackgroundResource(R.mipmap.cover_text_adult);
            }else{
                yyView.setVisibility(View.VISIBLE);
                playIcon.setImageResource(R.mipmap.home_video);
                nameView.setTextColor(ContextCompat.getColor(getContext(),R.color.search_c));
                progressBar.setProgressDrawable(getContext().getDrawable(R.drawable.pb_h_child));
                coverTextView.setBackgroundResource(R.mipmap.cover_text_child);

            }
            // The badge is chosen like this: a cornerMarkName of exactly "SMG" shows the icon; any
            // other non-empty name shows a gradient text badge, but only if all three colour
            // strings are present; in every other case both views are hidden.
            if(!TextUtils.isEmpty(item.cornerMarkName)) {
                if (item.cornerMarkName.equals("SMG")) {
                    smgIcon.setVisibility(View.VISIBLE);
                    tipView.setVisibility(View.GONE);
                }else{
                    if(!TextUtils.isEmpty(item.leftBgColour) && !TextUtils.isEmpty(item.rightBgColour)&&!TextUtils.isEmpty(item.nameColor)){
                        // Uses the two background colours, the text colour, the badge text and a
                        // radius of 8f to draw the badge on tipView.
                        GradientUtil.applyTopCornerGradient(item.leftBgColour,item.rightBgColour,item.nameColor,item.cornerMarkName,8f,tipView);
                        tipView.setVisibility(View.VISIBLE);
                        smgIcon.setVisibility(View.GONE);
                    }else{
                        smgIcon.setVisibility(View.GONE);
                        tipView.setVisibility(View.GONE);
                    }
                }
            }else{
                smgIcon.setVisibility(View.GONE);
                tipView.setVisibility(View.GONE);
            }
            // Converts the watched share to a percentage: playDuration 30 with totalDuration 120
            // gives 25.0, which is shown as 25. With totalDuration 0 the float division gives
            // Infinity or NaN, and the int cast turns these into Integer.MAX_VALUE or 0;
            // ProgressBar then keeps the value within its range.
            float process=((float)item.playDuration/item.totalDuration)*100;
            progressBar.setProgress((int)process);
            // Shows titleName when it is present; otherwise it shows the play duration formatted
            // by DurationFormat.
            countView.setText(TextUtils.isEmpty(item.titleName)?DurationFormat.formatDurationInt(item.playDuration):item.titleName);
            nameView.setText(item.topicContentName);
            // The same name also goes to imgTextView, which is passed to the cover loader along
            // with hBgView.
            imgTextView.setText(item.topicContentName);
            ImageLoader.loadCoverWithTextStyleFallback(getContext(),photoView,item.topicContentCover,imgTextView,  hBgView);
            // The typefaces come from the application singleton and are applied on every bind.
            countView.setTypeface(BesApplication.getInstance().getTypefaceMedium());
            tipView.setTypeface(BesApplication.getInstance().getTypefaceBold());
            nameView.setTypeface(BesApplication.getInstance().getTypefaceBold());

            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The last title is recorded in CastManager before the player is started.
                    CastManager.getInstance().setLastTitle("首页");
                    TestFullScreenActivity.launchByIds(getContext(), item.titleId, item.contentId);
                }
            });
        }

    }
}
