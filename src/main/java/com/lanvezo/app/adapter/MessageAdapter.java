/*
 * Shows MessageVO rows with a member name, a date and one more text field, all in the
 * application's bold typeface. Holders from onCreateViewHolder have their views looked up; those
 * from getViewHolder keep null fields.
 */
package com.lanvezo.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.bean.MessageVO;

import java.util.List;

public class MessageAdapter extends BaseRecyclerAdapter<MessageAdapter.SimpleAdapterViewHolder> {

    public List<MessageVO> messages;
    public Context context;

    public MessageAdapter(Context context, List<MessageVO> messages) {
        this.messages = messages;
        this.context = context;
    }

    @Override
    public SimpleAdapterViewHolder getViewHolder(View view) {
        return new SimpleAdapterViewHolder(view, false);
    }

    @Override
    public void onBindViewHolder(SimpleAdapterViewHolder holder, int position, boolean isItem) {
        // The position indexes straight into messages, whose size is the item count.
        MessageVO message = messages.get(position);
        holder.vipNameView.setText(message.vipName);
        holder.dateView.setText(message.date);
        holder.otherView.setText(message.other);
        // The typeface is applied on every bind, not once when the holder is created.
        holder.vipNameView.setTypeface(BesApplication.getInstance().getTypefaceBold());
        holder.dateView.setTypeface(BesApplication.getInstance().getTypefaceBold());
        holder.otherView.setTypeface(BesApplication.getInstance().getTypefaceBold());
    }

    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
        return new SimpleAdapterViewHolder(view, true);
    }

    @Override
    public int getAdapterItemCount() {
        return messages.size();
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Returning the position gives each row its own view type, so holders are reused only at
        // the same position.
        return position;
    }

    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {
        public TextView otherView;
        public TextView vipNameView;
        public TextView dateView;

        public SimpleAdapterViewHolder(View view, boolean isItem) {
            super(view);
            // Views are looked up only when isItem is true.
            if (isItem) {
                otherView = view.findViewById(R.id.tv_other);
                vipNameView = view.findViewById(R.id.tv_vip_name);
                dateView = view.findViewById(R.id.tv_date);
            }
        }
    }

}
