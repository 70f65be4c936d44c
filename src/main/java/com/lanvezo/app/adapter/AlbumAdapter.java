/*
 * Binds album entries to rows that can enter a check mode, showing a check mark whose image
 * follows the entry's selection and the app's feature-disabled flag. Each row shows either a video
 * count or the rl_yxj panel, depending on the entry's status. There are two click targets: the
 * whole row reports onItemClick and the rlIp area reports onIpClick. Both go through the listener
 * set with setOnSelectListener, and both are skipped when no listener is set. updateItems replaces
 * the shown list.
 */
package com.lanvezo.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.AlbumBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends BaseQuickAdapter<AlbumBean, BaseViewHolder> {
    public List<AlbumBean> items = new ArrayList<>();

    public AlbumAdapter(List<AlbumBean> items) {
        super(R.layout.albumitem,  items);
        this.items = items;
    }
    public OnAlbumSelectListener selectListener;

    public void setOnSelectListener(OnAlbumSelectListener listener) {
        selectListener = listener;
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView reuses a row view
     * only for the same position instead of sharing it across rows.
     */
    @Override
    public int getItemViewType(int i) {
        return i;
    }
    @Override
    public void convert(BaseViewHolder helper, AlbumBean item) {
        View v_top = helper.itemView.findViewById(R.id.v_top);
        ImageView ivcheck = helper.itemView.findViewById(R.id.ivcheck);
        TextView tv_title = helper.itemView.findViewById(R.id.tv_title);
        TextView tv_name = helper.itemView.findViewById(R.id.tv_name);
        TextView tvVideonum = helper.itemView.findViewById(R.id.tv_videonum);
        RelativeLayout rl_yxj = helper.itemView.findViewById(R.id.rl_yxj);
        ImageView iv_logo = helper.itemView.findViewById(R.id.iv_logo);
        ImageView iv_photo = helper.itemView.findViewById(R.id.iv_photo);
        RelativeLayout rlIp = helper.itemView.findViewById(R.id.rl_ip);

        if (helper.getAdapterPosition() == 0) {
            v_top.setVisibility(View.VISIBLE);
        } else {
            v_top.setVisibility(View.GONE);
        }
        // Visibility and image are set independently, so an entry can be selected while its check
        // mark is hidden, and the image is still chosen so that it is right when the mark appears.
        if (item.isIscheckbox()) {
            ivcheck.setVisibility(View.VISIBLE);
        } else {
            ivcheck.setVisibility(View.GONE);
        }
        if (item.isIsselectcheckbox()) {
            ivcheck.setImageResource(R.mipmap.delselectbg);
        } else {
            // Only the unselected image depends on the feature-disabled flag; the selected image
            // is the same in both states.
            if (BesApplication.getInstance().isFeatureDisabled()){
                ivcheck.setImageResource(R.mipmap.delunselectbg);
            }else {
                ivcheck.setImageResource(R.mipmap.delunselectbg_white);
            }
        }
        // Only the exact string "0" shows rl_yxj; any other status, including null, shows the
        // video count.
        if ("0".equals(item.getStatus())) {
            tvVideonum.setVisibility(View.GONE);
            rl_yxj.setVisibility(View.VISIBLE);
        } else {
            tvVideonum.setVisibility(View.VISIBLE);
            rl_yxj.setVisibility(View.GONE);
        }
        tv_title.setText(item.getTitle());
        tv_name.setText(item.getIpName());
        tvVideonum.setText(item.getMediaCount() + "个视频");
        ImageLoader.loadTransversalPlaceholder(getContext(), iv_logo, item.getIpCover());
        ImageLoader.loadTransversalPlaceholder(getContext(), iv_photo, item.getLandscapePost());

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener!=null) {
                    selectListener.onItemClick(item,helper.getAdapterPosition());
                }

            }
        });

        // rlIp has its own listener, so taps on that area report onIpClick rather than
        // onItemClick.
        rlIp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener!=null) {
                    selectListener.onIpClick(item,helper.getAdapterPosition());
                }

            }
        });


    }
    /**
     * The public items field and the list handed to setList are the same reference after this call.
     */
    public  void updateItems(List<AlbumBean> items){
        this.items = items;
        setList(items);
    }
    public interface OnAlbumSelectListener {
        void onItemClick(AlbumBean bean, int position);
        void onItemCheckChanged(AlbumBean bean, int position, boolean check);
        void onIpClick(AlbumBean bean, int position);
    }
}
