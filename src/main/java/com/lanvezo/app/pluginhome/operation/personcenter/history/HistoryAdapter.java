/*
 * Shows watch-history records in a RecyclerView and switches rows between a plain click mode and a
 * selection mode. notifyAdapter replaces or extends the backing list and toggles the empty-state
 * view, the right button and the bottom bar that the screen passed in. onBindViewHolder turns each
 * record into a title, a watched percentage, a duration, a cover image and an optional flag icon.
 * The click for each row goes to the registered OnItemClickListener. Which of its two methods is
 * called depends on mEditMode.
 */
package com.lanvezo.app.pluginhome.operation.personcenter.history;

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
import bestv.commonlibs.util.LogUtil;
import com.lanvezo.app.pluginplayer.util.StringTool;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginhome.model.user.historyandfav.RecordHistory;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {

    private Context context;
    private List<RecordHistory> mRecordHistories;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Only MYLIVE_MODE_CHECK gives plain click mode; any other value set through setEditMode gives
     * selection mode.
     */
    private int mEditMode = MYLIVE_MODE_CHECK;
    private static final int MYLIVE_MODE_CHECK = 0;
    private Button buttonRight;
    private FrameLayout bottom;
    private View noContent;

    public HistoryAdapter(Context context, View noContent, Button buttonRight, FrameLayout bottom) {
        this.context = context;
        this.noContent = noContent;
        this.buttonRight = buttonRight;
        this.bottom = bottom;
    }

    /**
     * When isLoadMore is false, the caller's list object itself becomes the backing list. Later
     * appends and getMyLiveList therefore work on that same instance.
     */
    public void notifyAdapter(List<RecordHistory> list, boolean isLoadMore) {
        if (!isLoadMore) {
            this.mRecordHistories = list;
        } else {
            this.mRecordHistories.addAll(list);
        }

        // Visibility follows the merged list, not only the incoming batch. bottom is only ever
        // hidden here, never shown.
        if (mRecordHistories == null || mRecordHistories.size() == 0) {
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
     * Returns the live backing list, not a copy, and creates an empty one if none is set yet.
     * Changes made by callers only appear on screen after a notify.
     */
    public List<RecordHistory> getMyLiveList() {
        if (mRecordHistories == null) {
            mRecordHistories = new ArrayList<>();
        }
        return mRecordHistories;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list means zero rows, so nothing is bound before the first notifyAdapter.
        return mRecordHistories == null ? 0 : mRecordHistories.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Reads the record at the holder's current adapter position rather than the position
        // argument.
        final RecordHistory mRecordHistory = mRecordHistories.get(holder.getAdapterPosition());

        holder.mTvTitle.setText(mRecordHistory.name);

        long length = mRecordHistory.length;
        long watched = mRecordHistory.watched;
        LogUtil.e("zp", length + " - " + watched);
        // A length of 0 shows 0% and so avoids a division by zero. If watched is greater than
        // length, 100% is shown. Otherwise "0%" formats the fraction: watched 45 and length 60
        // give 0.75, which shows as "已观看75%".
        if (length == 0) {
            holder.mTvSource.setText("已观看0%");
        } else if (length < watched) {
            holder.mTvSource.setText("已观看100%");
        } else {
            DecimalFormat df = new DecimalFormat("0%");
            double progress = (double) watched / length;
            holder.mTvSource.setText(String.format("已观看%s", df.format(progress)));
        }
        holder.mLength.setText(StringTool.stringForTime((int) length));
        ImageUtils.loadImage(context, mRecordHistory.image, holder.mRadioImg, R.mipmap.default_cell_image);
        // Only an origin equal to "TV" gets the flag icon. A null or any other origin clears the
        // drawable, so a recycled row does not keep an old flag.
        if (mRecordHistory.origin == null) {
            holder.mIconFlag.setImageDrawable(null);
        } else {
            if (mRecordHistory.origin.equals("TV")) {
                holder.mIconFlag.setImageResource(R.mipmap.ic_flag_stb);
            } else {
                holder.mIconFlag.setImageDrawable(null);
            }
        }

        // Both branches set a new row listener on every bind. A recycled holder therefore always
        // acts for the current mode and position. A listener must be registered before a row is
        // tapped.
        if (mEditMode == MYLIVE_MODE_CHECK) {
            holder.mCheckBox.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onItemClick(view, holder.getAdapterPosition());
                }
            });
        } else {
            // The checkbox image follows the record's isSelect. A tap passes the listener the
            // position and the whole backing list, and the new state shows on the next bind of
            // that row.
            holder.mCheckBox.setVisibility(View.VISIBLE);
            if (mRecordHistory.isSelect) {
                holder.mCheckBox.setImageResource(R.mipmap.ic_checked);
            } else {
                holder.mCheckBox.setImageResource(R.mipmap.ic_uncheck);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.checkBoxClick(holder.getAdapterPosition(), mRecordHistories);
                }
            });
        }

    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.radio_img)
        ImageView mRadioImg;  //封面图
        @BindView(R.id.tv_title)
        TextView mTvTitle;  //标题
        @BindView(R.id.tv_source)
        TextView mTvSource;//观看进度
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
            // Fills the @BindView fields through HistoryAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }

    }


    /**
     * Receives row taps. onItemClick is called in plain click mode, and checkBoxClick in selection
     * mode.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void checkBoxClick(int position, List<RecordHistory> mRecordHistories);

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    /**
     * Rebinds all rows, so that checkbox visibility and the click routing switch at once.
     */
    public void setEditMode(int mEditMode) {
        this.mEditMode = mEditMode;
        this.notifyDataSetChanged();
    }

}
