/*
 * Lays out card privileges as a row of icons with descriptions, with a left spacer before the
 * first item and right spacers between items. When there are four or fewer privileges, the left
 * spacer is sized so the group sits centred; with more, fixed spacer widths are used. The spacer
 * math reads the items field, which updateData keeps pointing at the same list the base adapter
 * displays. Taps are passed to the registered listener.
 */
package com.lanvezo.app.adapter.myvip;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalletia.movi.model.CardVipModel;

import app.util.AppConfig;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyprivilegeAdapter extends BaseQuickAdapter<CardVipModel.CardEquities, BaseViewHolder> {
    public List<CardVipModel.CardEquities> items = new ArrayList<>();


    public MyprivilegeAdapter(List<CardVipModel.CardEquities> items) {
        super(R.layout.myvipprivilegeitem, items);
        this.items = items;
    }

    @Override
    public void convert(BaseViewHolder holder, CardVipModel.CardEquities item) {
        LinearLayout linear = holder.itemView.findViewById(R.id.lin);
        View v_left = holder.itemView.findViewById(R.id.v_left);
        View v_right = holder.itemView.findViewById(R.id.v_right);
        TextView tvtext = holder.itemView.findViewById(R.id.tv_text);
        ImageView ivcover = holder.itemView.findViewById(R.id.iv_cover);
        TextView iv_nkzs = holder.itemView.findViewById(R.id.iv_nkzs);
        // Uses the shared items list for the count, so its size must match the adapter's data for
        // the spacing to be right.
        int size = items.size();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v_left.getLayoutParams();
        if (size > 4) {
            layoutParams.width = getContext().getResources().getDimensionPixelSize(R.dimen.dp_12);
            v_left.setLayoutParams(layoutParams);
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams)  v_right.getLayoutParams();
            layoutParams1.width=getContext().getResources().getDimensionPixelSize(R.dimen.dp_8);
            v_right.setLayoutParams(layoutParams1);
            v_right.setVisibility(View.VISIBLE);
        } else {
            // The leftover width is playCountA minus size icons of dp_66 and size - 1 gaps of
            // dp_18. Taking away dp_24 and halving gives the left spacer. With 1080, 198, 54 and
            // 72 px and three items: 1080 - 594 - 108 = 378, and (378 - 72) / 2 = 153 px.
            int logoWidth = getContext().getResources().getDimensionPixelSize(R.dimen.dp_66)*size;
            logoWidth= AppConfig.playCountA-logoWidth- getContext().getResources().getDimensionPixelSize(R.dimen.dp_18)*(size-1);
            logoWidth = (int) ((logoWidth- getContext().getResources().getDimensionPixelSize(R.dimen.dp_24))/2.0f);
            layoutParams.width = logoWidth;
            v_left.setLayoutParams(layoutParams);
            // The last item drops its right spacer so no gap trails the row.
            if (holder.getAdapterPosition() == size-1) {
                v_right.setVisibility(View.GONE);
            }else{
                v_right.setVisibility(View.VISIBLE);
            }
        }
        // Only the first item shows the left spacer, so the computed width takes effect there
        // alone.
        if (holder.getAdapterPosition() == 0) {
            v_left.setVisibility(View.VISIBLE);
        }else{
            v_left.setVisibility(View.GONE);
        }
        // The extra label appears only for card type 10 with a non-empty type description.
        if (item.getCardType()==10&&!TextUtils.isEmpty(item.getCardTypeDesc())){
            iv_nkzs.setText(item.getCardTypeDesc());
            iv_nkzs.setVisibility(View.VISIBLE);
        }else{
            iv_nkzs.setVisibility(View.GONE);
        }
        tvtext.setText(TextUtils.isEmpty(item.getDescription()) ? "" : item.getDescription());
        // Falls back to the tint picture when no new VIP icon is set.
        ImageLoader.loadTransversalNoAnimate(getContext(), ivcover, TextUtils.isEmpty(item.getNewVipIcon()) ? item.getTintPicUrl() : item.getNewVipIcon());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectListener != null) {
                    onSelectListener.onPrivilegeSelected(item);

                }
            }
        });

    }


    public void updateData(List<CardVipModel.CardEquities> items) {
        this.items = items;
        setNewInstance(items);
        notifyDataSetChanged();
    }


    //数据，接口，listener
    public interface OnPrivilegeSelectListener {
        void onPrivilegeSelected(CardVipModel.CardEquities setmealItem);
    }

    public OnPrivilegeSelectListener onSelectListener;

    public void setOnSelectListener(OnPrivilegeSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

}
