/*
 * Shows the items of one VIP detail section and handles taps on them. The viewType given at
 * construction picks both the layout and the binding for every row: 2 shows only an image, 3 an
 * image with a one-line title and a hidden live-state label, and any other value an image with a
 * title of up to two lines. Tapping an image calls handleJump, which uses the item's jump type to
 * open a course detail page, a web page, a live player, a WeChat-style mini program or an Alipay
 * mini program. Unknown types show a version-too-low dialog whose confirm button opens the app
 * store page for this package.
 */
package com.lanvezo.app.ui.fragment.edu.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.lanvezo.app.R;
import com.lanvezo.app.ui.ExoSportsDateLiveActivity;
import com.lanvezo.app.ui.eduactivity.ThirdPartyClassDetailsActivity;
import com.lanvezo.app.ui.eduactivity.WebWActivity;
import com.jalletia.movi.model.CardVipModel;

import app.util.AppConfig;
import app.util.ImageLoader;
import app.util.AppUtils;

import java.util.List;
import java.util.Objects;

/**
 * VIP 详情模块的排行榜内容
 *
 */

public class MyVipRankAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    /**
     * MyVipModelAdapter clears and refills this same list in place before telling this adapter to
     * redraw.
     */
    public List<CardVipModel.CardModel.CardItem> items;  //排行榜列表
    public Context context;  //上下文
    public OnRankSelectListener selectListener;
    /**
     * Fixed for the adapter's lifetime; every row uses this type.
     */
    public int viewType;
    /**
     * Holds the version dialog while it is open; both dialog buttons dismiss it and reset this
     * field to null.
     */
    public AlertDialog dialog = null;

    public MyVipRankAdapter(Context context, List<CardVipModel.CardModel.CardItem> items, int viewType) {
        this.items = items;
        this.context = context;
        this.viewType = viewType;
    }

    @Override
    public int getAdapterItemCount() {
        return items.size();
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Every row reports the one constructor type, so onCreateViewHolder and onBindViewHolder
        // always agree on the holder class.
        return viewType;
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        // isItem false leaves this holder's view fields null.
        return new SimpleAdapterViewHolder(view, false);
    }

    public void setOnSelectListener(OnRankSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean b) {
        CardVipModel.CardModel.CardItem item = items.get(position);
        // The branch follows the viewType field rather than the holder's class; the casts below
        // hold because onCreateViewHolder picks the holder class from the same field.
        if (viewType == 2) {
            SimpleTypeTwoAdapterViewHolder simpleTypeTwoAdapterViewHolder = ((SimpleTypeTwoAdapterViewHolder) holder);
            ImageLoader.loadTransversalNoAnimate(context, simpleTypeTwoAdapterViewHolder.image, item.getMediaCover());
            simpleTypeTwoAdapterViewHolder.image.setOnClickListener(v -> handleJump(item));
        } else if (viewType == 3) {
            SimpleTypeThreeAdapterViewHolder simpleTypeThreeAdapterViewHolder = ((SimpleTypeThreeAdapterViewHolder) holder);
            // Max lines is set on every bind: 1 for type 3 and 2 for the default layout.
            simpleTypeThreeAdapterViewHolder.titleText.setMaxLines(1);
            simpleTypeThreeAdapterViewHolder.titleText.setText(item.getTitle());
            ImageLoader.loadTransversalNoAnimate(context, simpleTypeThreeAdapterViewHolder.image, item.getMediaCover());
            simpleTypeThreeAdapterViewHolder.image.setOnClickListener(v -> handleJump(item));
            // For type 3 the live-state label is always hidden.
            simpleTypeThreeAdapterViewHolder.liveStateText.setVisibility(View.GONE);
        } else {
            SimpleAdapterViewHolder simpleAdapterViewHolder = (SimpleAdapterViewHolder) holder;
            simpleAdapterViewHolder.titleText.setMaxLines(2);
            simpleAdapterViewHolder.titleText.setText(item.getTitle());
            ImageLoader.loadTransversalNoAnimate(context, simpleAdapterViewHolder.image, item.getMediaCover());
            simpleAdapterViewHolder.image.setOnClickListener(v -> handleJump(item));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType, boolean b) {
        // 布局由构造时传入的类型决定
        if (this.viewType == 2) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.vip_rank_type_two_item, viewGroup, false);
            return new SimpleTypeTwoAdapterViewHolder(view, true);
        } else if (this.viewType == 3) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.vip_rank_type_three_item, viewGroup, false);
            return new SimpleTypeThreeAdapterViewHolder(view, true);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.vip_rank_item, viewGroup, false);
            return new SimpleAdapterViewHolder(view, true);
        }
    }


    public interface OnRankSelectListener {
        void onSelect(CardVipModel.CardModel.CardItem item);
    }

    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;  //名字
        public ImageView image;  //图片
        public SimpleAdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                titleText = itemView.findViewById(R.id.tv_vip_rank);
                image = itemView.findViewById(R.id.iv_vip_rank);
            }
        }
    }

    public class SimpleTypeTwoAdapterViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;  //图片

        public SimpleTypeTwoAdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                image = itemView.findViewById(R.id.iv_vip_rank);
            }
        }
    }

    public class SimpleTypeThreeAdapterViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;  //名字
        public ImageView image;  //图片
        public TextView liveStateText;  //直播状态

        public SimpleTypeThreeAdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);
            // These views are looked up whatever isItem is.
            titleText = itemView.findViewById(R.id.tv_vip_rank);
            image = itemView.findViewById(R.id.iv_vip_rank);
            liveStateText = itemView.findViewById(R.id.tv_vip_live_state);
        }
    }

    /** The item's jump type as a number; a missing or malformed one counts as 0 (unknown). */
    private static int jumpTypeOf(CardVipModel.CardModel.CardItem item) {
        try {
            return item.getJumpType();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private void handleJump(CardVipModel.CardModel.CardItem item) {
        // For example, jump type 9 opens a web page, 27 a mini program, and 0 (a missing or
        // malformed type) falls to the default dialog.
        switch (jumpTypeOf(item)) {
            case 2: //课程
                // The content id falls back to the jump id; string concatenation turns the jump id
                // into text, so with an empty content id and a jump id of 42 the result is "42".
                String contentId = "";

                if (TextUtils.isEmpty(item.getContentId())) {
                    contentId = contentId + item.getJumpId();
                } else {
                    contentId = item.getContentId();
                }
                //课程详情页
                ThirdPartyClassDetailsActivity.startForResult(context, contentId, item.getTitleId(), false);
                break;
            case 9:
                // Cases 9 and 26 make the same call and differ only in the fourth argument, 0
                // versus 1.
                WebWActivity.startWithChasing(context, item.getJumpUrl(), item.getTitle(), 0, false, false);
                break;
            case 19:
                // The EXO player type is stored before the live screen starts, and jumpTypeOf
                // passes 19 on to it.
                AppConfig.store.putString("PLAYERTYPE", "EXO");
                ExoSportsDateLiveActivity.startLive(context, item.getJumpId(), jumpTypeOf(item));
                break;
            case 26:
                WebWActivity.startWithChasing(context, item.getJumpUrl(), item.getTitle(), 1, false, false);
                break;
            case 27: //小程序跳转
                // With an empty applet id, type 27 does nothing.
                if (!TextUtils.isEmpty(item.getAppletId())) {
                    AppUtils.openMiniProgram(context, item.getAppletId(), item.getAppletPath());
                }
                break;
            case 100: //  支付宝小程序
                AppUtils.openAlipayMiniProgram(context, item.getJumpUrl());
                break;

            default:
                showVersionDialog(context);
        }
    }

    /**
     * Each call inflates a new view and wires its buttons, but that view is used only when no
     * dialog is being held.
     */
    private void showVersionDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.dialog_layout_other, null);
        ((TextView) view.findViewById(R.id.title)).setText("版本过低提示");
        ((TextView) view.findViewById(R.id.title_content)).setText("当前版本过低,暂不支持此功能,请升级至最新版本.");
        TextView cancel = view.findViewById(R.id.tv_cancel);
        cancel.setText("取消");
        TextView ok = view.findViewById(R.id.tv_ok);
        ok.setText("确认");
        // Resetting dialog to null on either button lets the next call build a fresh dialog with a
        // fresh view.
        ok.setOnClickListener(v -> {
            dialog.dismiss();
            dialog = null;
            // Opens this app's own store page, using the running package name.
            openMarket(context, com.blankj.utilcode.util.AppUtils.getAppPackageName());
        });
        cancel.setOnClickListener(v -> {
            dialog.dismiss();
            dialog = null;
        });
        // If a dialog is still held, it is shown again as it is, and the view inflated in this
        // call is not used.
        if (dialog == null) {
            dialog = builder.create();
            // Back and outside taps do not close the dialog, so only the two buttons close it, and
            // both of them reset the dialog field.
            dialog.setCancelable(false);
            // A ColorDrawable with no colour given is transparent, so only the custom view's own
            // background shows.
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable());
            dialog.setView(view, 0, 0, 0, 0);
        }
        dialog.show();
    }

    // android启动应用市场
    public void openMarket(Context context, String packageName) {
        // 构建一个包含应用市场任务的Uri对象
        Uri marketUri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);

        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException anf) {
            anf.printStackTrace();
        }
    }

}
