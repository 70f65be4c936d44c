/*
 * Shows ranking avatars in rank_inside_image_item rows. The row at adapter position 0 is drawn
 * without margins, and every other row uses the margins from the layout. The layout margins are
 * kept on the view itself under the tag key R.id.rl, so a holder that moves between the first and
 * other positions switches correctly each time it is bound.
 */
package com.lanvezo.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanvezo.app.R;
import com.lanvezo.app.model.RankBean;
import com.lanvezo.app.model.UserInfoVos;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.fastshape.MyImageView;

import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RankInsideImageAdapter extends BaseQuickAdapter<RankBean, BaseViewHolder> {
    public List<RankBean> items = new ArrayList<>();
    public OnSelectListener onSelectListener;

    public RankInsideImageAdapter(List<RankBean> list) {
        super(R.layout.rank_inside_image_item, list);
        items = list;
    }

    @Override
    public void convert(BaseViewHolder holder, RankBean item) {
        RelativeLayout rl = holder.itemView.findViewById(R.id.rl);
        MyImageView iv_img = holder.itemView.findViewById(R.id.iv_img);
        ImageLoader.loadAdultAwareImageFromApp(getContext(), iv_img, item.getAvatar());
        // Keep the layout's own margins on first bind so that rows other than the first can restore them.
        if (rl.getTag(R.id.rl) == null && rl.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) rl.getLayoutParams();
            // Stored in left, top, right, bottom order, matching the indices read back below.
            rl.setTag(R.id.rl, new int[]{lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin});
        }
        // Only the first row has its margins cleared. Other positions get the original margins back.
        if (holder.getAdapterPosition() == 0) {
            setViewMargins(rl, 0, 0, 0, 0);
        } else if (rl.getTag(R.id.rl) instanceof int[]) {
            int[] m = (int[]) rl.getTag(R.id.rl);
            setViewMargins(rl, m[0], m[1], m[2], m[3]);
        }
    }

    public void updateList(List<RankBean> list) {
        items = list;
        setList(list);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setViewMargins(View view, int left, int top, int right, int bottom) {//动态设置Margin
        // Layout params that are not MarginLayoutParams are ignored without error.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
            // requestLayout is needed so the changed margins are measured and applied on the next
            // layout pass.
            view.requestLayout();
        }
    }


    public interface OnSelectListener {
        void onItemClick(UserInfoVos item, int pos);
    }
}
