/*
 * Binds ContentListBean entries into grid cards inflated from item_grid_common, each showing a
 * title, a cover loaded through ImageLoader, an optional corner mark and a click target on the
 * cover. The list given to the constructor is held, not copied, and appendItems, refreshItems and
 * replaceItems change it in place before notifying the RecyclerView. Cover clicks and non-empty
 * appends go to the OnItemSelectListener set with setOnSelectListener. When a card is recycled,
 * the Glide request on its cover is cleared.
 */
package com.lanvezo.app.adapter;

import android.annotation.SuppressLint;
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
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.ContentListBean;
import com.lanvezo.app.view.TextViewGradient;
import com.bumptech.glide.Glide;

import app.dlna.AndroidUtils;
import app.util.AppConfig;
import app.util.GradientUtil;
import app.util.ImageLoader;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.List;

/**
 * Grid adapter for ContentListBean cards. Every card gets the fixed size computed once in the
 * constructor, so a later change in ScreenUtils.getScreenWidth() is not picked up until a new adapter is built.
 */
public class AllAdapter extends BaseRecyclerAdapter<AllAdapter.SimpleAdapterViewHolder> {
    /**
     * Same object the caller passed in, so a change made through either side is visible to the
     * other.
     */
    public List<ContentListBean> items;
    public Context context;

    public int itemWidth;
    public int itemHeight;
    public float titleGradientScope;

    /**
     * Called on cover clicks and after non-empty appends, so set it with setOnSelectListener
     * before either can happen.
     */
    public OnItemSelectListener listener;

    public AllAdapter(Context context, List<ContentListBean> data) {
        items = data;
        this.context = context;
        // The title gradient span is the same as the item width: one third of ScreenUtils.getScreenWidth() after
        // subtracting 30dp. For example, 1080 with 30dp at 90 px gives (1080 - 90) / 3 = 330.
        titleGradientScope = (ScreenUtils.getScreenWidth() - AndroidUtils.dpToPx(context, 30f)) / 3;
        itemWidth = (ScreenUtils.getScreenWidth() - AndroidUtils.dpToPx(context, 30f)) / 3;
        Log.e("wwww", itemWidth + "---" + ScreenUtils.getScreenWidth() + "---" + AndroidUtils.dpToPx(context, 30f));
        // Height is a fixed 176dp whatever the width, so the card's aspect ratio follows ScreenUtils.getScreenWidth().
        itemHeight = AndroidUtils.dpToPx(context, 176f);

    }

    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage;
        public View coverBgView;
        public TextViewGradient titleView;
        public TextView imgTextView;
        public RelativeLayout itemContainer;
        public View yyView;
        public ImageView gradientView;
        public ImageView smgView;
        public TextView tipView;

        /**
         * Only grid true looks up the child views; with false every field stays null, which is why
         * onViewRecycled checks coverImage.
         */
        public SimpleAdapterViewHolder(View view, boolean grid) {
            super(view);
            if (grid) {
                titleView = (TextViewGradient) view.findViewById(R.id.tv_name);
                coverImage = (ImageView) view.findViewById(R.id.img_photo);
                coverBgView = view.findViewById(R.id.v_bg);
                imgTextView = (TextView) view.findViewById(R.id.tv_img);
                itemContainer = (RelativeLayout) view.findViewById(R.id.rl);
                yyView = view.findViewById(R.id.v_yy);
                gradientView = view.findViewById(R.id.imagejianbian);
                smgView = view.findViewById(R.id.iv_smg);
                tipView = view.findViewById(R.id.tv_tip);
            }
        }
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Every position gets its own view type, the index itself.
        return position;
    }

    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean around) {
        View holderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_common, parent, false);
        SimpleAdapterViewHolder holder = new SimpleAdapterViewHolder(holderView, true);
        return holder;
    }

    @Override
    public SimpleAdapterViewHolder getViewHolder(View view) {
        // Passes grid false, so this holder's view fields are left null.
        SimpleAdapterViewHolder holder = new SimpleAdapterViewHolder(view, false);
        return holder;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onBindViewHolder(SimpleAdapterViewHolder viewHolder, int position, boolean isItem) {
        // The gradient overlay is always hidden here. This call and the visibility calls below
        // reset any state left from an earlier bind of the same holder.
        viewHolder.gradientView.setVisibility(View.GONE);
        items.size();
        if (AppConfig.isModeOne()) {
            viewHolder.yyView.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.yyView.setVisibility(View.VISIBLE);
        }
        // The container gets the constructor's fixed width and height again on each bind.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        viewHolder.itemContainer.setLayoutParams(params);
        viewHolder.titleView.setGradientScope(titleGradientScope);
        ContentListBean contentListBean = items.get(position);
        viewHolder.titleView.setText(contentListBean.contentTitle);
        viewHolder.imgTextView.setText(contentListBean.contentTitle);
        viewHolder.titleView.setTypeface(BesApplication.getInstance().getTypefaceBold());
        // Corner mark rules: the name SMG shows smgView. Any other name shows tipView with a
        // gradient only when the left colour, right colour and name colour are all non-empty. A
        // missing name or colour hides both views. For example, a non-SMG name with an empty
        // rightBgColour hides both.
        if (!TextUtils.isEmpty(contentListBean.cornerMarkName)) {
            if (contentListBean.cornerMarkName.equals("SMG")) {
                viewHolder.smgView.setVisibility(View.VISIBLE);
                viewHolder.tipView.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(contentListBean.leftBgColour)
                    && !TextUtils.isEmpty(contentListBean.rightBgColour)
                    && !TextUtils.isEmpty(contentListBean.nameColor)) {
                GradientUtil.applyTopCornerGradient(contentListBean.leftBgColour, contentListBean.rightBgColour, contentListBean.nameColor, contentListBean.cornerMarkName, 8.0f, viewHolder.tipView);
                viewHolder.tipView.setVisibility(View.VISIBLE);
                viewHolder.smgView.setVisibility(View.GONE);
            } else {
                viewHolder.smgView.setVisibility(View.GONE);
                viewHolder.tipView.setVisibility(View.GONE);
            }
        } else {
            viewHolder.smgView.setVisibility(View.GONE);
            viewHolder.tipView.setVisibility(View.GONE);
        }
        ImageLoader.loadCoverWithTextStyle(context, viewHolder.coverImage, contentListBean.contentCover, viewHolder.imgTextView, viewHolder.coverBgView);
        // The lambda captures this bind's bean, so a click reports that bean even if items later
        // changes without a rebind.
        viewHolder.coverImage.setOnClickListener((View.OnClickListener) view -> listener.onItemClick(contentListBean));

    }

    @Override
    public int getAdapterItemCount() {
        return items.size();
    }

    /**
     * Inserts at the current end, so existing positions keep their indices. For 10 items and 4 new
     * ones, rows 10 to 13 are announced and onDataAppended(10) follows. An empty list notifies a
     * zero-length range and skips the callback. Any exception, such as one from a null data list,
     * is printed and dropped.
     */
    public void appendItems(List<ContentListBean> data) {
        try {
            int startIndex = items.size();
            items.addAll(startIndex, data);
            notifyItemRangeInserted(startIndex, data.size()); // notify the UI
            if (data.size() > 0) {
                listener.onDataAppended(startIndex);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Because items is the caller's list, this empties that list too.
     */
    public void refreshItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * removeAll(items) empties the list, so passing items itself as data leaves the adapter empty.
     * Errors are printed and not rethrown.
     */
    public void replaceItems(List<ContentListBean> data) {
        try {
            items.removeAll(items);
            items.addAll(data);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnSelectListener(OnItemSelectListener ll) {
        listener = ll;
    }

    /**
     * onDataAppended receives the first new index and onItemClick the tapped bean.
     */
    public interface OnItemSelectListener {
        void onDataAppended(int position);

        void onItemClick(ContentListBean contentListBean);
    }

    /**
     * Cancels any Glide load for the cover so a finished request cannot draw into a holder that is
     * now bound to another item. coverImage is null for holders built by getViewHolder.
     */
    @Override
    public void onViewRecycled(@NonNull SimpleAdapterViewHolder holder) {
        super.onViewRecycled(holder);
        ImageView coverImage = holder.coverImage;
        if(coverImage!=null){
            Glide.with(context).clear(coverImage);
        }
    }
}
