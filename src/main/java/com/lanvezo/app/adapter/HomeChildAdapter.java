/*
 * Shows a row of poster cards for one home topic. Tapping a poster opens a details screen:
 * NewVideoDetailsActivity in mode one and ChildNewVideoDetailsActivity otherwise. The page, topic
 * and source names given to the constructor are passed unchanged to either screen, together with
 * the item's ids and name.
 */
package com.lanvezo.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.ContentVosBean;
import com.lanvezo.app.ui.ChildNewVideoDetailsActivity;
import com.lanvezo.app.ui.NewVideoDetailsActivity;
import com.blankj.utilcode.util.NetworkUtils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import app.util.AppConfig;
import app.util.ImageLoader;
import app.util.ToastUtil;

public class HomeChildAdapter extends RecyclerArrayAdapter<ContentVosBean> {

    public String pageName;
    public String topicName;
    public String sourceFragment;

    public HomeChildAdapter(Context context, String pageName, String topicName, String sourceFragment) {
        super(context);
        this.pageName = pageName;
        this.topicName = topicName;
        this.sourceFragment = sourceFragment;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChildViewHolder(parent);
    }

    public class ChildViewHolder extends BaseViewHolder<ContentVosBean> {

        /**
         * Field initializers run after the super constructor has inflated item_home_type_child, so
         * itemView is ready when these lookups run.
         */
        public ImageView posterView = itemView.findViewById(R.id.img_photo);
        public View startMark = itemView.findViewById(R.id.v_start);
        public View yyMark = itemView.findViewById(R.id.v_yy);

        public ChildViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_home_type_child);
        }

        @Override
        public void setData(ContentVosBean model) {
            // INVISIBLE hides the mark in mode one but keeps its space, so the card layout does
            // not shift between modes.
            if (AppConfig.isModeOne()) {
                yyMark.setVisibility(View.INVISIBLE);
            } else {
                yyMark.setVisibility(View.VISIBLE);
            }
            // The start marker is shown only when getDataPosition() returns 0.
            if (getDataPosition() == 0) {
                startMark.setVisibility(View.VISIBLE);
            } else {
                startMark.setVisibility(View.GONE);
            }
            ImageLoader.loadTransversalNoAnimate(getContext(), posterView, model.topicContentCover);
            // The click listener is replaced on each bind and captures this model, so a recycled
            // holder opens the item it now shows. Without a network connection, a tap only shows a
            // toast.
            posterView.setOnClickListener(v -> {
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                // Both launchers get the same arguments in the same order. Only the target screen
                // differs by mode.
                if (AppConfig.isModeOne()) {
                    NewVideoDetailsActivity.startDetailsByArgs(
                            getContext(),
                            model.contentId,
                            model.titleId,
                            model.topicContentName,
                            pageName,
                            topicName,
                            sourceFragment,
                            "");
                } else {
                    ChildNewVideoDetailsActivity.startSingleOrDetails(
                            getContext(),
                            model.contentId,
                            model.titleId,
                            model.topicContentName,
                            pageName,
                            topicName,
                            sourceFragment,
                            "");
                }
            });
        }
    }
}
