/*
 * Shows speed options as rows whose background reflects each item's selected flag, and reports
 * taps to an OnSpeedSelectListener by position. The adapter never changes selection itself. The
 * caller must update the items' flags and pass a list to updateData so that rows rebind with the
 * new backgrounds.
 */
package com.jalletia.movi.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvezo.app.R;
import com.jalletia.movi.model.FunctionSpeedModel;

import java.util.ArrayList;
import java.util.List;

public class TouristSpeedAdapter extends RecyclerView.Adapter<TouristSpeedAdapter.SpeedViewHolder> {
    /**
     * This list starts empty, but the constructor replaces it with the caller's list, which is
     * used directly rather than copied.
     */
    public List<FunctionSpeedModel> speedList = new ArrayList<>();
    public Context context;
    public OnSpeedSelectListener listener;

    // 定义倍速选择接口
    public interface OnSpeedSelectListener {
        void onSpeedSelected(int position);
    }

    public TouristSpeedAdapter(Context _context, List<FunctionSpeedModel> source, OnSpeedSelectListener listener) {
        context = _context;
        speedList = source;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull SpeedViewHolder holder, @SuppressLint("RecyclerView") int position) {
        FunctionSpeedModel item = speedList.get(position);
        holder.speedText.setText(item.getName());
        if (item.isSelect()) {
            holder.container.setBackground(ContextCompat.getDrawable(context, R.mipmap.icon_speed_select_bg));
        } else {
            holder.container.setBackground(ContextCompat.getDrawable(context, R.mipmap.icon_speed_bg));
        }
        // A new click listener is set on every bind and captures this bind's position. The
        // callback is skipped when no listener was given.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if (listener!=null){
                   listener.onSpeedSelected(position);
               }
            }
        });
    }

    @Override
    public int getItemCount() {
        return speedList.size();
    }

    @NonNull
    @Override
    public SpeedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent without attaching it, so RecyclerView can add the
        // view itself while the parent's layout params still apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_speed_layout, parent, false);
        return new SpeedViewHolder(view);
    }

    public class SpeedViewHolder extends RecyclerView.ViewHolder {
        public TextView speedText;
        public RelativeLayout container;

        public SpeedViewHolder(View view) {
            super(view);
            speedText = (TextView) view.findViewById(R.id.tv_speed);
            container = view.findViewById(com.jalletia.movi.R.id.container);
        }
    }

    /**
     * Swaps in the new list reference and rebinds every row. Selection backgrounds and the
     * positions sent to the listener then follow the new data.
     */
    public void updateData(List<FunctionSpeedModel> newData) {
        speedList = newData;
        notifyDataSetChanged();
    }


}
