/*
 * Lays out McuVO cards through the refreshview BaseRecyclerAdapter. The card size is computed
 * once, in the constructor. Binding reads AppConfig.isModeOne() to pick the ribbon, the title
 * colour and the corner tip. The cover tap checks editMode and the mode again: it either reports
 * the item to OnMcuSelectListener or opens one of two detail screens. Selection state lives in
 * each McuVO's isSelect field, which the adapter only reflects in the select icon.
 */
package com.lanvezo.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.McuVO;
import com.lanvezo.app.ui.ChildNewVideoDetailsActivity;
import com.lanvezo.app.ui.NewVideoDetailsActivity;
import com.lanvezo.app.view.TextViewGradient;
import com.bumptech.glide.Glide;

import app.util.AppConfig;
import app.util.GradientUtil;
import app.util.ImageLoader;
import app.dlna.AndroidUtils;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.List;

/**
 * Grid adapter for McuVO cards. Each card has a fixed size derived from ScreenUtils.getScreenWidth(), an edit mode with
 * selection icons, and behaviour that switches on AppConfig.isModeOne().
 */
public class McuAdapter extends BaseRecyclerAdapter<McuAdapter.SimpleAdapterViewHolder> {

    /**
     * Binding and getAdapterItemCount read this list directly, so changes to it show only after
     * the adapter is refreshed.
     */
    public List<McuVO> mcuList;
    public OnMcuSelectListener listener;
    public Context context;
    public boolean editMode = false;
    public int itemWidth;
    public int itemHeight;
    public float gradientScope;

    public McuAdapter(Context context, List<McuVO> mcuVOS) {
        this.mcuList = mcuVOS;
        this.context = context;
        // Integer arithmetic. If ScreenUtils.getScreenWidth() is 1080 and AndroidUtils.dpToPx gives
        // 90, both values are 330. With 1081 the remainder is dropped before the result is widened
        // to float.
        gradientScope = (ScreenUtils.getScreenWidth() - AndroidUtils.dpToPx(context, 30)) / 3;
        // The same integer width as gradientScope: three columns across the screen less 30dp. With
        // the numbers above, each card is 330 px wide.
        itemWidth = (ScreenUtils.getScreenWidth() - AndroidUtils.dpToPx(context, 30)) / 3;
         Log.e("wwww", itemWidth+"---"+ScreenUtils.getScreenWidth()+"---"+AndroidUtils.dpToPx(context, 30));
        // The height is fixed at 176dp whatever the width, so cards keep no aspect ratio.
        itemHeight = AndroidUtils.dpToPx(context, 176);
    }

    @Override
    public SimpleAdapterViewHolder getViewHolder(View view) {
        // Holders built here pass false, so none of their view fields are looked up and all stay
        // null.
        return new SimpleAdapterViewHolder(view, false);
    }

    @Override
    public void onBindViewHolder(final SimpleAdapterViewHolder holder, int position, boolean isItem) {
        // Mode one hides the ribbon with INVISIBLE, which keeps its space in the layout, and uses
        // a white title.
        if (AppConfig.isModeOne()) {
            holder.ribbonView.setVisibility(View.INVISIBLE);
            holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            holder.ribbonView.setVisibility(View.VISIBLE);
            holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.search_c));
        }
        // editMode is read at bind time, so the select icons change only when rows rebind.
        if (editMode) {
            holder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectIcon.setVisibility(View.GONE);
        }
        holder.titleView.setGradientScope(gradientScope);
        // The card's parent must be a LinearLayout for these params; the size comes from the
        // constructor values.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        holder.layout.setLayoutParams(linearParams);
        final McuVO mcuVO = mcuList.get(position);
        // isSelect picks the icon. The adapter itself never writes it.
        if (mcuVO.isSelect) {
            holder.selectIcon.setImageResource(R.mipmap.type_select);
        } else {
            holder.selectIcon.setImageResource(R.mipmap.login_unselect);
        }
        if (AppConfig.isModeOne()) {
            // The corner tip shows only in mode one, with a non-empty cornerMarkName and all three
            // colours present. Every other case hides it.
            if (!TextUtils.isEmpty(mcuVO.cornerMarkName)) {
                if (!TextUtils.isEmpty(mcuVO.leftBgColour) && !TextUtils.isEmpty(mcuVO.rightBgColour) && !TextUtils.isEmpty(mcuVO.nameColor)) {
                    GradientUtil.applyTopCornerGradient(mcuVO.leftBgColour, mcuVO.rightBgColour, mcuVO.nameColor, mcuVO.cornerMarkName, 8f, holder.tipView);
                    holder.tipView.setVisibility(View.VISIBLE);
                } else {
                    holder.tipView.setVisibility(View.GONE);
                }
            } else {
                holder.tipView.setVisibility(View.GONE);
            }
        } else {
            holder.tipView.setVisibility(View.GONE);
        }
        holder.titleView.setText(mcuVO.name);
        holder.nameView.setText(mcuVO.name);
        holder.titleView.setTypeface(BesApplication.getInstance().getTypefaceBold());
        // The name goes to both the gradient title and nameView. nameView and bgView are handed to
        // the cover loader along with the image.
        ImageLoader.loadCoverWithTextStyle(context, holder.coverView, mcuVO.cover, holder.nameView, holder.bgView);
        holder.coverView.setOnClickListener(v -> {
            // editMode is checked again at tap time. In edit mode the listener is called without a
            // null check, so setOnSelectListener has to come first.
            if (editMode) {
                listener.onVoSelected(mcuVO);
            } else {
                // Both launches pass the same contentId, name and source strings; only the target
                // activity depends on the mode.
                if (AppConfig.isModeOne()) {
                    NewVideoDetailsActivity.startDetailsByArgs(context, mcuVO.contentId, "", mcuVO.name, "我的", "我的片单", "com.lanvezo.app.ui.fragment.MineFragment", "");
                } else {
                    ChildNewVideoDetailsActivity.startSingleOrDetails(context, mcuVO.contentId, "", mcuVO.name, "我的", "我的片单", "com.lanvezo.app.ui.fragment.MineFragment", "");
                }
            }
        });
    }

    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_mcu, parent, false);
        return new SimpleAdapterViewHolder(view, true);
    }

    @Override
    public int getAdapterItemCount() {
        return mcuList.size();
    }

    public void setEditMode(boolean edit) {
        // Only stores the flag and triggers no refresh.
        this.editMode = edit;
    }

    public void setOnSelectListener(OnMcuSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView reuses a holder only for the same
        // position.
        return position;
    }

    @Override
    public void onViewRecycled(@NonNull SimpleAdapterViewHolder holder) {
        super.onViewRecycled(holder);
        // coverView is null for holders made by getViewHolder, hence the check before the Glide
        // request is cleared.
        ImageView img = holder.coverView;
        if (img != null)
            Glide.with(context).clear(img);
    }

    public interface OnMcuSelectListener {
        void onVoSelected(McuVO mcuVO);
    }

    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverView;
        public TextViewGradient titleView;
        public ImageView selectIcon;
        public View bgView;
        public TextView nameView;
        public RelativeLayout layout;
        public View ribbonView;
        public TextView tipView;

        public SimpleAdapterViewHolder(View view, boolean isItem) {
            super(view);
            // Views are looked up only for holders from onCreateViewHolder, which pass true.
            if (isItem) {
                titleView = view.findViewById(R.id.tv_name);
                coverView = view.findViewById(R.id.img_photo);
                selectIcon = view.findViewById(R.id.iv_select);
                bgView = view.findViewById(R.id.v_bg);
                nameView = view.findViewById(R.id.tv_img);
                layout = view.findViewById(R.id.rl);
                ribbonView = view.findViewById(R.id.v_yy);
                tipView = view.findViewById(R.id.tv_tip);
            }
        }
    }
}
