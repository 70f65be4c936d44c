/*
 * Shows VideoSelectionsVO entries as text chips whose background and text color follow each item's
 * isSelect flag. A tapped chip is forwarded, with its adapter position, to an OnSelectionListener.
 * As in the other lists, updateItems makes the items field and the base adapter share the list
 * passed in.
 */
package com.lanvezo.app.ui.eld.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.VideoSelectionsVO;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class EldVideoSelectionsAdapter extends BaseQuickAdapter<VideoSelectionsVO, BaseViewHolder> {

    public List<VideoSelectionsVO> items = new ArrayList<>();
    public EldVideoSelectionsAdapter.OnSelectionListener selectListener;

    public EldVideoSelectionsAdapter(List<VideoSelectionsVO> list) {
        super(R.layout.item_video_selections, list);
        items = list;
    }

    @Override
    public void convert(BaseViewHolder helper, VideoSelectionsVO item) {
        TextView textView = helper.itemView.findViewById(R.id.tv_selections);
        textView.setText(item.selections);
        // The bold typeface is applied whatever the selection state, so only the background and
        // the text color distinguish the selected chip.
        textView.setTypeface(BesApplication.getInstance().getTypefaceBold());
        // Both branches set the background and the color, so a recycled chip drops the prior
        // item's state. The adapter never flips isSelect, so moving the highlight requires
        // updating the flags and rebinding.
        if (item.isSelect) {
            textView.setBackgroundResource(R.drawable.shape_selections_adult_yes);
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        } else {
            textView.setBackgroundResource(R.drawable.shape_selections_adult_no);
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.common_title));
        }

        // The listener is attached to the TextView rather than to itemView, so only taps on the
        // text view count. The position is taken at click time, so it can be NO_POSITION (-1)
        // during a pending update.
        textView.setOnClickListener(v -> selectListener.onSelection(item, helper.getAdapterPosition()));
    }

    /**
     * The field and the base adapter's data end up as the same list, so later edits to it are seen
     * through both.
     */
    public void updateItems(List<VideoSelectionsVO> items) {
        this.items = items;
        setList(items);
    }

    public void setOnSelectListener(EldVideoSelectionsAdapter.OnSelectionListener listener) {
        selectListener = listener;
    }

    public interface OnSelectionListener {
        void onSelection(VideoSelectionsVO item, int position);
    }
}
