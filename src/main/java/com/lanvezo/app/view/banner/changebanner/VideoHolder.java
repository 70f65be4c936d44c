/*
 * Holds view references looked up once from the banner item layout, so the adapter's binding code
 * can set them directly; an id missing from the inflated layout leaves its field null.
 */
package com.lanvezo.app.view.banner.changebanner;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.R;
import com.lanvezo.media.player.ExoVideoView;
import com.github.fastshape.MyImageView;

public class VideoHolder extends RecyclerView.ViewHolder {
    /**
     * Muted and given a URL by the adapter for type 2 items, and hidden for covers.
     */
    public ExoVideoView player;
    public MyImageView backgroundImage;
    public TextView nameText;
    public TextView descText;
    public TextView lookText;
    public TextView tipText;
    public ImageView smgIcon;
    public ImageView playIcon;
    /**
     * Hidden when a cover is bound, and made visible again by the adapter's showCoverImages and
     * stopAllVideos.
     */
    public MyImageView headerBackground;

    public VideoHolder(@NonNull View itemView) {
        super(itemView);
        player = itemView.findViewById(R.id.player);
        backgroundImage = itemView.findViewById(R.id.iv_bg);
        nameText =  itemView.findViewById(R.id.tv_name);
        descText =  itemView.findViewById(R.id.tv_dec);
        lookText = itemView.findViewById(R.id.tv_look);
        tipText = itemView.findViewById(R.id.tv_tip);
        smgIcon = itemView.findViewById(R.id.iv_smg);
        playIcon = itemView.findViewById(R.id.iv_play);
        headerBackground = itemView.findViewById(R.id.h_bg);
    }
}
