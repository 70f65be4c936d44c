/*
 * Plain RecyclerView adapter that shows scene types as tabs, each a title on a background chosen
 * by the bean's select flag, and reports a tapped bean to the listener given to the constructor.
 * It never changes select flags itself, so the highlight moves only when the caller changes the
 * beans and notifies the adapter.
 */
package com.lanvezo.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.SecenTypeBean;

import java.util.ArrayList;
import java.util.List;

public class TypeRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used both to inflate rows and to load the background drawables.
     */
    public Context context;
    public OnItemClickListener listener;
    public List<SecenTypeBean> items=new ArrayList<>();

    public TypeRvAdapter(Context context, List<SecenTypeBean> items, OnItemClickListener listener) {
        this.items = items;
        this.context=context;
        this.listener=listener;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read directly.
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        SecenTypeBean secenTypeBean=items.get(position);
        // onCreateViewHolder only builds ItemViewHolder, so this check holds for every holder this
        // adapter creates.
        if(viewHolder instanceof ItemViewHolder){
            ItemViewHolder holder= (ItemViewHolder) viewHolder;
            holder.title.setText(secenTypeBean.getTypeName());
            // Selected tabs get #FF0C55 text and scene_item_select_bg, others black text and
            // scene_item_unselect_bg.
            holder.title.setTextColor(Color.parseColor(secenTypeBean.isSelect()?"#FF0C55":"#000000"));
            holder.background.setBackground(ContextCompat.getDrawable(context,secenTypeBean.isSelect()?R.drawable.scene_item_select_bg:R.drawable.scene_item_unselect_bg));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener!=null){
                        // Only the bean is passed, not its position.
                        listener.onItemClick(secenTypeBean);
                    }
                }
            });
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.scene_type_rv_item,viewGroup,false));
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public RelativeLayout background;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            title=itemView.findViewById(R.id.tv_title);
            background=itemView.findViewById(R.id.rl_bg);
        }
    }
    public interface OnItemClickListener{
        void onItemClick(SecenTypeBean typeBean);
    }

}
