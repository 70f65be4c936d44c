/*
 * Lists purchased films, one row per FilmBean, showing payment time, cover image, title, validity
 * period and price. The data field mirrors the displayed list through the constructor and setData,
 * and convert fills each row directly from the bean's getters after fixed label prefixes.
 */
package com.lanvezo.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.FilmBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FilmAdapter extends BaseQuickAdapter<FilmBean, BaseViewHolder> {

    public List<FilmBean> data = new ArrayList<>();

    public OnFilmItemSelectListener onSelectListener;

    public void setOnSelectListener(OnFilmItemSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnFilmItemSelectListener {
        void onFilmClick(FilmBean dataBean);

    }

    public FilmAdapter(List<FilmBean> data) {
        super(R.layout.film_item, data);
        this.data = data;
    }

    public void setData(List<FilmBean> data) {
        this.data = data;
        setList(data);
    }

    @Override
    public void convert(BaseViewHolder helper, final FilmBean dataBean) {
        View v = helper.itemView.findViewById(R.id.v_top);
        TextView tv_price = helper.itemView.findViewById(R.id.tv_price);
        TextView timeTv = helper.itemView.findViewById(R.id.tv_time);
        ImageView imageIv = helper.itemView.findViewById(R.id.iv_image);
        TextView contentTv = helper.itemView.findViewById(R.id.tv_name);
        TextView clickNumTv = helper.itemView.findViewById(R.id.tv_btime);
        // Only the first row shows the top spacer; the else branch clears it on recycled rows.
        if (helper.getAdapterPosition() == 0) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.GONE);
        }
        // Payment and expiry times are shown exactly as the bean returns them, with no date
        // reformatting, after labels for payment time and validity.
        timeTv.setText("支付时间：" + dataBean.getPaymentTime());
        ImageLoader.loadAdultAwareImageFromApp(getContext(), imageIv, dataBean.getCover());
        contentTv.setText(dataBean.getTitle());
        clickNumTv.setText("有效期：" + dataBean.getExpireTime());
        // The price is prefixed with the yuan sign by plain string concatenation.
        tv_price.setText("¥" + dataBean.getPrice());
    }

}
