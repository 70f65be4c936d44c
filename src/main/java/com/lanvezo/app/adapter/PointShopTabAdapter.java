/*
 * Draws the point-shop group tabs, styling each one from the bean's own select flag. A selected
 * tab gets 17sp text, full alpha and a visible underline. An unselected tab gets 16sp, 0.6 alpha
 * and a hidden underline, and the two states use different application typefaces. A tap only
 * reports the bean and its position to the listener; the adapter never changes the select flags
 * itself, so the receiver must update them and refresh the list.
 */
package com.lanvezo.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.PointShopTabBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PointShopTabAdapter extends BaseQuickAdapter<PointShopTabBean, BaseViewHolder> {
    /**
     * The constructor points this at the same list object the base adapter displays.
     */
    public List<PointShopTabBean> items = new ArrayList<>();
    public PointShopTabSelectListener listener;

    public PointShopTabAdapter(List<PointShopTabBean> list) {
        super(R.layout.point_shop_tab_item, list);
        items = list;
    }

    public static PointShopTabSelectListener listenerOf(PointShopTabAdapter adapter) {
        return adapter.listener;
    }

    public void setOnSelectListener(PointShopTabSelectListener listener) {
        this.listener = listener;
    }

    /**
     * items is swapped together with the list passed to setList, so both refer to the same data.
     */
    public void replaceItems(List<PointShopTabBean> list) {
        items = list;
        this.setList(list);
    }


    @Override
    public void convert(final BaseViewHolder holder, final PointShopTabBean bean) {
        TextView title = holder.itemView.findViewById(R.id.tv_title);
        ImageView line = holder.itemView.findViewById(R.id.iv_line);

        // Every styling property is set in both branches, so a recycled row never keeps the
        // previous tab's look.
        if (bean.isSelect()) {
            title.setTextSize(17);
            line.setVisibility(View.VISIBLE);
            title.setAlpha(1);
            title.setTypeface(BesApplication.getInstance().getTypefaceRegular());
        } else {
            title.setTextSize(16);
            // INVISIBLE rather than GONE keeps the underline's space, so the row height does not
            // shift when the selection moves.
            line.setVisibility(View.INVISIBLE);
            title.setAlpha(0.6f);
            title.setTypeface(BesApplication.getInstance().getTypefaceBold());
        }
        title.setText(bean.getGroupName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap is ignored when no listener is set, and the position is read at click
                // time.
                if (listenerOf(PointShopTabAdapter.this) != null) {
                    listenerOf(PointShopTabAdapter.this).onTabSelect(bean, holder.getAdapterPosition());
                }
            }
        });
    }

    public interface PointShopTabSelectListener {
        void onTabSelect(PointShopTabBean bean, int position);
    }
}
