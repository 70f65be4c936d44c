/*
 * Shows OptionBean choices in wtitem rows, each with a name, an optional image and a background
 * fill that marks whether the option is selected. The selected flag is read from the bean, so the
 * highlight changes only when a bean's flag changes and its row is bound again. Clicks report the
 * bean and its current position to the listener set through setOnSelectListener.
 */
package com.lanvezo.app.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.OptionBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.fastshape.MyRelativeLayout;

import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class WTAdapter extends BaseQuickAdapter<OptionBean, BaseViewHolder> {

    public List<OptionBean> items = new ArrayList<>();
    public OnItemClickListener onSelectListener;

    public WTAdapter(List<OptionBean> data) {
        super(R.layout.wtitem, data);
        this.items = data;
    }

    @Override
    public void convert(BaseViewHolder holder, OptionBean item) {
        ImageView iv_image = (ImageView) holder.itemView.findViewById(R.id.iv_image);
        TextView tv_name = (TextView) holder.itemView.findViewById(R.id.tv_name);
        MyRelativeLayout rl_bg = (MyRelativeLayout) holder.itemView.findViewById(R.id.rl_bg);

        if (item.isSelect()) {
            // Selected rows get white at alpha 0x0D (about 5%).
            rl_bg.getViewHelper().setSolidColor(Color.parseColor("#0DFFFFFF")).complete();
        } else {
            // Unselected rows get a fully transparent fill, which also clears a highlight left on
            // a recycled view.
            rl_bg.getViewHelper().setSolidColor(Color.parseColor("#00000000")).complete();
        }

        // Without a picture address the image view is hidden and the row shows only the name.
        if (!TextUtils.isEmpty(item.getPicAddress())) {
            iv_image.setVisibility(View.VISIBLE);
            ImageLoader.loadAdultAwareImageFromApp(getContext(), iv_image, item.getPicAddress());
        } else {
            iv_image.setVisibility(View.GONE);
        }

        tv_name.setText(item.getOptionName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when clicked, not at bind time, so it follows later moves
                // and can be RecyclerView.NO_POSITION (-1) if the row was removed.
                if (onSelectListener != null)
                    onSelectListener.onSelect(item, holder.getAdapterPosition());
            }
        });
    }

    //刷新
    public void refreshData(List<OptionBean> entities) {
        items = entities;
        setList(entities);
    }


    public interface OnItemClickListener {
        void onSelect(OptionBean item, int position);
    }

    public void setOnSelectListener(OnItemClickListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }
}
