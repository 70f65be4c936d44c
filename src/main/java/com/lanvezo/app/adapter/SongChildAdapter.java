/*
 * Shows a row of cover images for classic song entries through an array adapter whose
 * ChildViewHolder binds each bean. A tap opens the audio screen for that entry's titleId after a
 * network check and an empty-titleId check. The holder at data position 0 also shows a leading
 * startView.
 */
package com.lanvezo.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.SongVO;
import com.lanvezo.app.video.movi_test.ui.TestAudioActivity;
import com.blankj.utilcode.util.NetworkUtils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import app.util.CastManager;
import app.util.ImageLoader;
import app.util.ToastUtil;

public class SongChildAdapter extends RecyclerArrayAdapter<SongVO.ClassicIpListBean> {

    public SongChildAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChildViewHolder(parent);
    }

    /**
     * Inflates item_home_type_child and looks up the cover and the leading spacer once per holder.
     */
    public class ChildViewHolder extends BaseViewHolder<SongVO.ClassicIpListBean> {

        public ImageView photo;
        public View startView;

        public ChildViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_home_type_child);
            photo = itemView.findViewById(R.id.img_photo);
            startView = itemView.findViewById(R.id.v_start);
        }

        @Override
        public void setData(SongVO.ClassicIpListBean bean) {
            // Visibility is set in both branches because holders are recycled; a holder that once
            // sat at position 0 would otherwise keep startView shown at another position.
            if (getDataPosition() == 0) {
                startView.setVisibility(View.VISIBLE);
            } else {
                startView.setVisibility(View.GONE);
            }

            ImageLoader.loadTransversalNoAnimate(getContext(), photo, bean.cover);
            // Same gate as the song grid: when offline a toast is shown, a missing titleId is
            // ignored, and otherwise the last title is set before TestAudioActivity is launched.
            photo.setOnClickListener(view -> {
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }

                if (TextUtils.isEmpty(bean.titleId)) {
                    return;
                }

                CastManager.getInstance().setLastTitle("儿歌");
                TestAudioActivity.launch(getContext(), bean.titleId,"","", bean.id);
            });

        }
    }
}
