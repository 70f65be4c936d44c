/*
 * Binds song entries into a grid of fixed-size cards, three across by width, each showing a cover
 * image, the name in gradient text and the name again over the cover. The constructor sizes the
 * cards once from the screen width. onBindViewHolder applies that size and the bean's data to each
 * holder, and a tap on the cover opens the audio screen for the entry's titleId. setData swaps the
 * backing list and redraws every cell.
 */
package com.lanvezo.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.SongVO;
import com.lanvezo.app.video.movi_test.ui.TestAudioActivity;
import com.lanvezo.app.view.TextViewGradient;
import com.blankj.utilcode.util.NetworkUtils;

import app.util.CastManager;
import app.util.ImageLoader;
import app.util.ToastUtil;
import app.dlna.AndroidUtils;
import app.util.ScreenUtils;

import java.util.List;

/**
 * 儿歌适配器
 */
public class SongAdapter extends BaseRecyclerAdapter<SongAdapter.SimpleAdapterViewHolder> {

    /**
     * Backing list, read by position in onBindViewHolder and counted in getAdapterItemCount;
     * setData replaces it.
     */
    public List<SongVO.RecommendBean.DataBean> dataList;
    public Context context;
    public int itemWidth, itemHeight;
    public float itemWidthRatio;
    /**
     * The context must be an Activity, because its WindowManager is read through a cast that
     * throws ClassCastException for any other Context.
     */
    public SongAdapter(Context context, List<SongVO.RecommendBean.DataBean> dataList) {
        this.dataList = dataList;
        this.context = context;
        WindowManager wm = ((Activity) context).getWindowManager();
        // Width used for the title gradient: display width minus 44 dp, split in three and kept as
        // a float so the fraction is not lost.
        itemWidthRatio = (float) (wm.getDefaultDisplay().getWidth() - AndroidUtils.dpToPx(context, 44.0F)) / 3 ;
        // Card width is screen width minus 30 dp, split in three with integer division; if that
        // margin came to 90 px on a 1080 px wide screen, each card would be (1080 - 90) / 3 = 330
        // px.
        itemWidth = (ScreenUtils.getScreenWidth() - AndroidUtils.dpToPx(context,30.0F))/3;

        Log.e("wwww",itemWidth+"---"+ ScreenUtils.getScreenWidth()+"---"+AndroidUtils.dpToPx(context,30.0F));
        // Card height is a fixed 176 dp, independent of the computed width.
        itemHeight = AndroidUtils.dpToPx(context,176.0F);

    }

    /**
     * Holders made here pass isItem false, so all of their view fields stay null.
     */
    @Override
    public SimpleAdapterViewHolder getViewHolder(View view) {
        return new SimpleAdapterViewHolder(view, false);
    }

    /**
     * Holders are recycled, so both overlay views are reset on every bind before the bean's data
     * is applied.
     */
    @Override
    public void onBindViewHolder(SimpleAdapterViewHolder holder, int position, boolean isItem) {
        holder.yyView.setVisibility(View.VISIBLE);
        holder.gradientView.setVisibility(View.GONE);

        // Forces the computed card size onto the root layout on every bind, replacing whatever
        // size the layout file gives it.
        LinearLayout.LayoutParams scanRemoveparams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        holder.rootLayout.setLayoutParams(scanRemoveparams);
        SongVO.RecommendBean.DataBean bean = dataList.get(position);
        holder.titleView.setGradientScope(itemWidthRatio);
        holder.titleView.setText(bean.name);
        holder.coverTextView.setText(bean.name);
        holder.titleView.setTypeface(BesApplication.getInstance().getTypefaceBold());
        ImageLoader.loadCoverWithTextStyle(context, holder.photo, bean.cover, holder.coverTextView, holder.bgView);
        // The tap checks connectivity first and shows a toast when offline, then ignores the tap
        // if the entry has no titleId; only after both checks does it record the last title and
        // open TestAudioActivity with titleId and id.
        holder.photo.setOnClickListener(view -> {
            if (!NetworkUtils.isConnected()) {
                ToastUtil.showSmallToastCentered("无法连接到网络");
                return;
            }

            if (TextUtils.isEmpty(bean.titleId)) {
                return;
            }

            CastManager.getInstance().setLastTitle("儿歌");
            TestAudioActivity.launch(context, bean.titleId,"","", bean.id);

        });
    }

    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_common, parent, false);
        return new SimpleAdapterViewHolder(v, true);
    }

    @Override
    public int getAdapterItemCount() {
        return dataList.size();
    }

    /**
     * Returns the position itself, so every row reports its own view type.
     */
    @Override
    public int getAdapterItemViewType(int position) {
        return position;
    }

    /**
     * Child views are looked up only when isItem is true, which is the case for holders from
     * onCreateViewHolder.
     */
    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {
        public ImageView photo,gradientView;
        public TextViewGradient titleView;
        public View bgView,yyView;
        public TextView coverTextView;
        public RelativeLayout rootLayout;

        public SimpleAdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                titleView = (TextViewGradient) itemView.findViewById(R.id.tv_name);
                photo = (ImageView) itemView.findViewById(R.id.img_photo);
                bgView = itemView.findViewById(R.id.v_bg);
                coverTextView = (TextView) itemView.findViewById(R.id.tv_img);
                rootLayout = itemView.findViewById(R.id.rl);
                yyView = itemView.findViewById(R.id.v_yy);
                gradientView = (ImageView) itemView.findViewById(R.id.imagejianbian);
            }
        }
    }

    /** Shows {@code dataList} in place of the current cells. */
    public void setData(List<SongVO.RecommendBean.DataBean> dataList) {
        // Stores the given list reference itself, so later changes to that list appear on the next
        // bind; notifyDataSetChanged then rebinds every cell.
        this.dataList = dataList;
        notifyDataSetChanged();
    }
}
