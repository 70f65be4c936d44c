/*
 * Lists profile media groups, each as a title row plus a nested three-column grid of
 * ProfileMediaBen items drawn by ModifyImageItemdapter. A selection inside a grid goes to the
 * OnItemClickListener with the group, the item, the group position and the item position. The rule
 * label passes the group's rule text to the same listener. updateGroups() swaps the list and
 * redraws every row.
 */
package com.lanvezo.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.ModifyImageBean;
import com.lanvezo.app.model.ProfileMediaBen;

import java.util.List;

/**
 * 资料图片分组列表的适配器
 */
public class ModifyImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must be non-null, because getItemCount() calls size() on it.
     */
    public List<ModifyImageBean> groups;
    public Context context;
    public OnItemClickListener listener;

    public ModifyImageAdapter(List<ModifyImageBean> groups, Context context) {
        this.groups = groups;
        this.context = context;
    }

    /**
     * notifyDataSetChanged() rebinds every row, which rebuilds each nested grid and its adapter.
     */
    public void updateGroups(List<ModifyImageBean> groups) {
        this.groups = groups;
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        TextView titleView = holder.itemView.findViewById(R.id.tv_title);
        TextView subtitleView = holder.itemView.findViewById(R.id.tv_subtitle);
        TextView tvGz = holder.itemView.findViewById(R.id.tv_gz);
        RecyclerView recyclerView = holder.itemView.findViewById(R.id.rv);
        // A new GridLayoutManager and ModifyImageItemdapter are created on every bind. The
        // handlers below capture position, so they use the group index from that bind.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        ModifyImageItemdapter adapter = new ModifyImageItemdapter(groups.get(position).getProfileMediaList());
        adapter.setOnSelectListener(new ModifyImageItemdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected(ProfileMediaBen item, int position2) {
                // Tapping an item that is already selected does nothing. Otherwise the listener
                // gets the group, the item, the group index and the item index within the grid;
                // for example, the third image in the second group gives position 1 and position2
                // 2.
                if (item.isSelect()) {
                    return;
                }
                if (listener != null) {
                    listener.onMediaSelected(groups.get(position), item, position, position2);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setItems(groups.get(position).getProfileMediaList());
        // payType "1" shows the group name alone. Any other value, including null, shows the group
        // name followed by "-" in the title and the card name in the subtitle. Concatenation with
        // "" turns a null name into the text "null".
        if ("1".equals(groups.get(position).getPayType())) {
            titleView.setText("" + groups.get(position).getGroupName());
            subtitleView.setVisibility(View.GONE);
        } else {
            subtitleView.setVisibility(View.VISIBLE);
            titleView.setText(groups.get(position).getGroupName() + "-");
            subtitleView.setText("" + groups.get(position).getCardName());
        }
        // The rule label shows only when getRule() is non-empty, but the click handler is attached
        // either way.
        if (!TextUtils.isEmpty(groups.get(position).getRule())) {
            tvGz.setVisibility(View.VISIBLE);
        } else {
            tvGz.setVisibility(View.GONE);
        }
        tvGz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRuleClick(groups.get(position).getRule());
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates modifyimage_item without attaching it to parent; RecyclerView attaches the row
        // itself.
        return new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.modifyimage_item, parent, false));
    }

    public class GroupViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView subtitleView;
        public RecyclerView recyclerView;

        public GroupViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_title);
            subtitleView = view.findViewById(R.id.tv_subtitle);
            recyclerView = view.findViewById(R.id.rv);
        }
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    /**
     * Each position is its own view type, so holders are not shared between groups.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public interface OnItemClickListener {

        void onMediaSelected(ModifyImageBean item, ProfileMediaBen data, int position, int position2);

        void onRuleClick(String url);
    }

    /**
     * Replaces any earlier listener; the handlers read the field when tapped, so rows already
     * bound use the new one.
     */
    public void setOnSelectListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
