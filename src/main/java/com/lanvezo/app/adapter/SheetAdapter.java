/*
 * Lists McuVO entries as rows with an image, a title, tags, an optional corner badge and a check
 * icon. The check icon is shown only for items flagged for it, and its image follows the item's
 * selection flag. convert reads every flag from the item on each bind, so changing visibility or
 * selection means updating the bean and rebinding. Row clicks report the item and its position to
 * an optional listener, and getItemViewType gives each position its own type.
 */
package com.lanvezo.app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.McuVO;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.GradientUtil;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SheetAdapter extends BaseQuickAdapter<McuVO, BaseViewHolder> {
    public OnSheetActionListener selectListener;
    public List<McuVO> dataList = new ArrayList<>();

    public SheetAdapter(List<McuVO> data) {
        super(R.layout.sheetitem, data);
        dataList = data;
    }

    @Override
    public void convert(BaseViewHolder helper, final McuVO item) {
        View vTop = (View) helper.itemView.findViewById(R.id.v_top);
        ImageView ivPhoto = (ImageView) helper.itemView.findViewById(R.id.iv_photo);
        ImageView ivcheck = (ImageView) helper.itemView.findViewById(R.id.ivcheck);
        TextView tvTitle = (TextView) helper.itemView.findViewById(R.id.tv_title);
        TextView tvTag = (TextView) helper.itemView.findViewById(R.id.tv_tag);
        TextView tvTip = (TextView) helper.itemView.findViewById(R.id.tv_tip);
        // Only position 0 shows v_top.
        if (helper.getAdapterPosition() == 0) {
            vTop.setVisibility(View.VISIBLE);
        } else {
            vTop.setVisibility(View.GONE);
        }
        // Visibility and image of the check are set separately, so an image is chosen even when
        // the check is hidden.
        if (item.isIscheckbox()) {
            ivcheck.setVisibility(View.VISIBLE);
        } else {
            ivcheck.setVisibility(View.GONE);
        }
        if (item.isIsselectcheckbox()) {
            ivcheck.setImageResource(R.mipmap.delselectbg);
        } else {
            // The unselected image depends on isFeatureDisabled: the plain variant when it is
            // true, the _white variant otherwise.
            if (BesApplication.getInstance().isFeatureDisabled()) {
                ivcheck.setImageResource(R.mipmap.delunselectbg);
            } else {
                ivcheck.setImageResource(R.mipmap.delunselectbg_white);
            }
        }
        // The badge needs a name and all three colours, and missing any of them hides tvTip. No
        // badge name gets a special icon here.
        if (!TextUtils.isEmpty(item.getCornerMarkName())) {
            if (TextUtils.isEmpty(item.getLeftBgColour()) || TextUtils.isEmpty(item.getRightBgColour()) || TextUtils.isEmpty(item.getNameColor())) {
                tvTip.setVisibility(View.GONE);
            } else {
                GradientUtil.applyTopCornerGradient(item.getLeftBgColour(), item.getRightBgColour(), item.getNameColor(), item.getCornerMarkName(), 8.0F, tvTip);
                tvTip.setVisibility(View.VISIBLE);
            }
        } else {
            tvTip.setVisibility(View.GONE);
        }
        // TextUtils.isEmpty treats null as empty, so a null or empty tag or name is shown as ""
        // and a reused row keeps no old text.
        tvTag.setText(!TextUtils.isEmpty(item.getShowTags()) ? item.getShowTags() : "");
        tvTitle.setText(!TextUtils.isEmpty(item.getName()) ? item.getName() : "");
        // Prefers the landscape poster and falls back to the cover only when the poster is null or
        // empty.
        ImageLoader.loadTransversalPlaceholder(getContext(), ivPhoto, TextUtils.isEmpty(item.getLandscapePost()) ? item.getCover() : item.getLandscapePost());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    selectListener.onItemClick(item, helper.getAdapterPosition());
                }
            }
        });
    }

    public void setData(List<McuVO> data) {
        this.dataList = data;
        setList(dataList);
    }

    public void setOnSelectListener(OnSheetActionListener listener) {
        selectListener = listener;
    }

    public interface OnSheetActionListener {
        void onItemClick(McuVO data, int position);

        void onItemCheck(McuVO data, int position, boolean check);
    }

    /**
     * Every position is its own view type, and RecyclerView keeps its recycled-view pool per type,
     * so a holder is only handed back to the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
