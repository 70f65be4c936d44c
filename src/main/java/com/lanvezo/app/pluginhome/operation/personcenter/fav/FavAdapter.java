/*
 * Shows a list of RecordFav favorites in a RecyclerView and switches each row between a browse
 * mode and a selection mode. The screen passes in its empty-state view, right title button and
 * bottom bar. notifyAdapter shows or hides these whenever the list is replaced or extended. Row
 * taps go to the OnItemClickListener set through setOnItemClickListener: onItemClick in browse
 * mode, or checkBoxClick with the whole backing list in selection mode. The adapter holds that
 * list by reference, so changes the listener makes to items' isSelect show up on the next bind.
 */
package com.lanvezo.app.pluginhome.operation.personcenter.fav;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bestv.commonlibs.net.util.ImageUtils;
import com.lanvezo.app.pluginplayer.util.StringTool;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginhome.cache.db.PlayHistoryAndFavHelper;
import com.lanvezo.app.pluginhome.model.user.historyandfav.RecordFav;

import java.util.ArrayList;
import java.util.List;

public class FavAdapter extends RecyclerView.Adapter<FavAdapter.ViewHolder> {
    /**
     * Browse-mode value. setEditMode with any other value switches onBindViewHolder to the
     * checkbox layout.
     */
    private static final int MYLIVE_MODE_CHECK = 0;

    private Context context;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.radio_img)
        ImageView mRadioImg;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_source)
        TextView mTvSource;
        @BindView(R.id.root_view)
        RelativeLayout mRootView;
        @BindView(R.id.check_box)
        ImageView mCheckBox;
        @BindView(R.id.radio_length)
        TextView mLength;
        @BindView(R.id.iconFlag)
        ImageView mIconFlag;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    private int mEditMode;
    private List<RecordFav> mRecordFav;
    private OnItemClickListener mOnItemClickListener;
    private FrameLayout bottom;
    private Button buttonRight;
    private View noContent;

    public FavAdapter(Context context, View noContent, Button buttonRight, FrameLayout bottom) {
        this.mEditMode = MYLIVE_MODE_CHECK;
        this.context = context;
        this.noContent = noContent;
        this.buttonRight = buttonRight;
        this.bottom = bottom;
    }

    /**
     * With isRefresh false, the caller's list object itself becomes the backing list. With true,
     * the items are appended to the current list, which must already exist.
     */
    public void notifyAdapter(List<RecordFav> recordFavs, boolean isRefresh) {
        if (!isRefresh) {
            this.mRecordFav = recordFavs;
        } else {
            mRecordFav.addAll(recordFavs);
        }

        // A null or empty list shows the empty view and hides the right button and bottom bar. A
        // non-empty list shows the button and leaves the bottom bar's visibility as it was.
        if (mRecordFav == null || mRecordFav.size() == 0) {
            noContent.setVisibility(View.VISIBLE);
            buttonRight.setVisibility(View.GONE);
            bottom.setVisibility(View.GONE);
        } else {
            noContent.setVisibility(View.GONE);
            buttonRight.setVisibility(View.VISIBLE);
        }
        notifyDataSetChanged();
    }

    /**
     * Creates an empty backing list on first call, so callers get the same object that
     * getItemCount and onBindViewHolder read.
     */
    public List<RecordFav> getMyLiveList() {
        if (mRecordFav == null) {
            mRecordFav = new ArrayList<>();
        }
        return mRecordFav;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_fav, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return mRecordFav == null ? 0 : mRecordFav.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final RecordFav recordFav = mRecordFav.get(holder.getAdapterPosition());
        holder.mTvTitle.setText(recordFav.name);
        // length is cast to int before formatting, so a value above Integer.MAX_VALUE wraps to a
        // negative number.
        holder.mTvSource.setText(PlayHistoryAndFavHelper.getInstance().parseRecordTime(recordFav.time));
        holder.mLength.setText(StringTool.stringForTime((int) recordFav.length));
        ImageUtils.loadImage(context, recordFav.image, holder.mRadioImg, R.mipmap.default_cell_image);
        // Only an origin equal to "TV" shows the flag. Null and other values clear the image
        // explicitly because a recycled holder may still show the flag from an earlier row.
        if (recordFav.origin == null) {
            holder.mIconFlag.setImageDrawable(null);
        } else if (recordFav.origin.equals("TV")) {
            holder.mIconFlag.setImageResource(R.mipmap.ic_flag_stb);
        } else {
            holder.mIconFlag.setImageDrawable(null);
        }

        // A new listener replaces the previous row's listener on every bind. Both listeners read
        // getAdapterPosition at click time, so they follow later inserts and removals.
        if (mEditMode == MYLIVE_MODE_CHECK) {
            holder.mCheckBox.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            });
        } else {
            holder.mCheckBox.setVisibility(View.VISIBLE);
            if (recordFav.isSelect) {
                holder.mCheckBox.setImageResource(R.mipmap.ic_checked);
            } else {
                holder.mCheckBox.setImageResource(R.mipmap.ic_uncheck);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.checkBoxClick(holder.getAdapterPosition(), mRecordFav);
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void checkBoxClick(int position, List<RecordFav> recordFavs);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Rebinds every row so that checkbox visibility and click behaviour switch together.
     */
    public void setEditMode(int mode) {
        mEditMode = mode;
        notifyDataSetChanged();
    }
}
