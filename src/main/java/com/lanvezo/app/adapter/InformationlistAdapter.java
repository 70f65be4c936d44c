/*
 * Shows InformationBean groups as expandable rows, each with a name, an arrow and a nested
 * one-column list of the group's InformationContentBean entries. The bean's isIsbottomlin flag
 * decides which arrow is shown and whether the nested list is visible; the adapter only reads this
 * flag. Row taps go to the listener stored by setOnSelectListener, with the row position read at
 * click time.
 */
package com.lanvezo.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.InformationBean;
import com.lanvezo.app.model.InformationContentBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class InformationlistAdapter extends BaseQuickAdapter<InformationBean, BaseViewHolder> {
    public List<InformationBean> items = new ArrayList<>();
    public OnItemSelectListener listener;

    public interface OnItemSelectListener {
        public void onItemSelected(InformationBean item, int position);
    }

    public InformationlistAdapter(List<InformationBean> items) {
        super(R.layout.informationlistitem, items);
        this.items = items;

    }

    @Override
    public void convert(BaseViewHolder holder, InformationBean item) {

        TextView tv_name = holder.itemView.findViewById(R.id.tv_name);
        ImageView iv_check = holder.itemView.findViewById(R.id.iv_check);
        RecyclerView rv = holder.itemView.findViewById(R.id.rv);
        tv_name.setText(item.getName());
        // The nested adapter is rebuilt on every bind, but only for a non-empty list. An empty
        // group clears whatever adapter rv already had.
        if(!CollectionUtils.isEmpty(item.getList())){
            rv.setLayoutManager(new GridLayoutManager(getContext(), 1));
            // A new nested adapter is created on each bind; the same entries are passed both to
            // its constructor and to setList on the next lines.
            BaseQuickAdapter<InformationContentBean, BaseViewHolder> adapter = new InformationlistContentAdapter(item.getList());
            rv.setAdapter(adapter);
            adapter.setList(item.getList());
        } else {
            rv.setAdapter(null);
        }
        // true shows the up arrow and the nested list, and false shows the down arrow and hides
        // it. The nested adapter is still built while the row is collapsed.
        boolean isbottomlin = item.isIsbottomlin();
        if (isbottomlin) {
            iv_check.setBackgroundResource(R.mipmap.listupwhite);
            rv.setVisibility(View.VISIBLE);
        } else {
            iv_check.setBackgroundResource(R.mipmap.listdownwhite);
            rv.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition is read when the tap happens, so it reflects the row's
                    // current index.
                    listener.onItemSelected(item, holder.getAdapterPosition());
                }
            }
        });

    }

    /**
     * The field and the list passed to setList are the same object, so both describe the same data
     * afterwards.
     */
    public void updateItems(List<InformationBean> items) {
        this.items = items;
        //刷新item数据集合，其实就是同步一次数据
        setList(items);
    }

    public void setOnSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }
}
