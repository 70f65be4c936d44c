/*
 * Shows a row of user profile pictures where the first item sits flush with no margins and every
 * later item keeps the margins from its layout. The original margins are cached on each view the
 * first time it is bound, so a recycled view can be restored after having been used at position 0.
 */
package com.lanvezo.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanvezo.app.R;
import com.lanvezo.app.model.UserInfoVos;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.fastshape.MyImageView;

import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MsgInsideImageAdapter extends BaseQuickAdapter<UserInfoVos, BaseViewHolder> {

    public List<UserInfoVos> items = new ArrayList<>();

    public MsgInsideImageAdapter(List<UserInfoVos> list) {
        super(R.layout.messageinsideimageitem, list);
        items = list;
    }

    @Override
    public void convert(BaseViewHolder helper, UserInfoVos item) {

        RelativeLayout rl = helper.itemView.findViewById(R.id.rl);
        MyImageView iv_img = helper.itemView.findViewById(R.id.iv_img);

        ImageLoader.loadAdultAwareImageFromApp(getContext(), iv_img, item.getProfilePicture());
        // Caching the margins before any change matters: a view first bound at position 0 would
        // otherwise lose its layout margins for good once reused at another position.
        if (rl.getTag(R.id.rl) == null && rl.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) rl.getLayoutParams();
            rl.setTag(R.id.rl, new int[]{lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin});
        }
        // Position 0 gets zero margins; any other position reapplies the cached array, e.g. a
        // cached {8, 0, 8, 0} is set back on a view that earlier held position 0.
        if (helper.getAdapterPosition() == 0) {
            setViewMargins(rl, 0, 0, 0, 0);
        } else if (rl.getTag(R.id.rl) instanceof int[]) {
            int[] m = (int[]) rl.getTag(R.id.rl);
            setViewMargins(rl, m[0], m[1], m[2], m[3]);
        }
    }

    public void setItems(List<UserInfoVos> items) {
        this.items = items;
        setList(items);
    }

    /**
     * 设置借口监听
     **/
    public interface OnImageClickListener {
        void onItemClick(UserInfoVos holder, int postion);
    }


    public OnImageClickListener listener;

    public void setOnSelectListener(OnImageClickListener listener) {
        this.listener = listener;
    }


    /**
     * Does nothing when the view's layout params carry no margins; requestLayout makes the new
     * margins take effect on the next layout pass.
     */
    public void setViewMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }
}
