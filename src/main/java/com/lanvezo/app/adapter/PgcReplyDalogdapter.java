/*
 * Binds PgcCommentBean replies into the same item layout through BaseQuickAdapter, looking each
 * view up again on every convert call. The last row carries a function bar with expand and retract
 * buttons. Their visibility is worked out by comparing the number of loaded items with the bean's
 * reply count. Expand, retract, reply, vote and long-press events go to a PgcReplyDialogListener.
 * The size checks read items, so replaceItems keeps it identical to the list the base adapter
 * shows.
 */
package com.lanvezo.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.PgcCommentBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.AppUtils;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PgcReplyDalogdapter extends BaseQuickAdapter<PgcCommentBean, BaseViewHolder> {
    /**
     * The constructor points this at the same list object handed to the base adapter.
     */
    public List<PgcCommentBean> items = new ArrayList<>();
    public PgcReplyDialogListener listener;

    public PgcReplyDalogdapter(List<PgcCommentBean> list) {
        super(R.layout.pgc_comment_dialog_item, list);
        items = list;
    }

    /**
     * Static accessor for the current listener, which stays null until setOnSelectListener is
     * called.
     */
    public static PgcReplyDialogListener listenerOf(PgcReplyDalogdapter adapter) {
        return adapter.listener;
    }

    public void setOnSelectListener(PgcReplyDialogListener listener) {
        this.listener = listener;
    }

    /**
     * convert reads items, so it is replaced with the same list that is passed to setList. This
     * keeps the size checks in step.
     */
    public void replaceItems(List<PgcCommentBean> list) {
        items = list;
        this.setList(list);
    }


    @Override
    public void convert(final BaseViewHolder holder, final PgcCommentBean bean) {
        final ImageView image = holder.itemView.findViewById(R.id.iv_image);
        TextView name = holder.itemView.findViewById(R.id.tv_name);
        TextView author = holder.itemView.findViewById(R.id.tv_author);
        TextView title = holder.itemView.findViewById(R.id.tv_title);
        TextView time = holder.itemView.findViewById(R.id.tv_time);
        LinearLayout zanLayout = holder.itemView.findViewById(R.id.lin_zan);
        ImageView zanIcon = holder.itemView.findViewById(R.id.iv_zan);
        TextView zanCount = holder.itemView.findViewById(R.id.tv_zan);
        TextView replyText = holder.itemView.findViewById(R.id.tv_reply);
        ImageView vipIcon = holder.itemView.findViewById(R.id.iv_vip);
        View bottomMargin = holder.itemView.findViewById(R.id.bottom_margin);
        TextView replayText = holder.itemView.findViewById(R.id.tv_replay);

        LinearLayout bottomLayout = holder.itemView.findViewById(R.id.ll_bottom_function);
        // The bar shows only on the last row, and only when that bean reports more than 2 replies.
        // For example, with reply count 5 and 2 items loaded, position 1 equals 2 - 1, so the bar
        // is visible.
        bottomLayout.setVisibility(bean.getReplyCount() > 2 && holder.getAdapterPosition() == items.size() - 1 ? View.VISIBLE : View.GONE);
        LinearLayout retractLayout = holder.itemView.findViewById(R.id.ll_retract);
        LinearLayout expandLayout = holder.itemView.findViewById(R.id.ll_expand);

        // Each handler checks the listener for null before forwarding.
        expandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenerOf(PgcReplyDalogdapter.this) != null) {
                    listenerOf(PgcReplyDalogdapter.this).onExpandClick();
                }
            }
        });

        retractLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenerOf(PgcReplyDalogdapter.this) != null) {
                    listenerOf(PgcReplyDalogdapter.this).onRetractClick();
                }
            }
        });

        replayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenerOf(PgcReplyDalogdapter.this) != null) {
                    listenerOf(PgcReplyDalogdapter.this).onReplyClick(bean);
                }
            }
        });

        // Expand shows while fewer items are loaded than the reply count, and retract shows once
        // more than 2 are loaded. With 2 of 5 loaded, only expand shows. With 5 of 5 loaded, only
        // retract shows.
        expandLayout.setVisibility(items.size() < bean.getReplyCount() ? View.VISIBLE : View.GONE);
        retractLayout.setVisibility(items.size() > 2 ? View.VISIBLE : View.GONE);

        // The last row hides its divider.
        bottomMargin.setVisibility(holder.getAdapterPosition() == items.size() - 1 ? View.GONE : View.VISIBLE);
        name.setText(bean.getNickname());
        ImageLoader.loadWithMyPhoto(getContext(), image, bean.getAvatar());
        if (bean.getAuthorMarker() == 1) {
            author.setVisibility(View.VISIBLE);
        } else {
            author.setVisibility(View.GONE);
        }

        title.setText(bean.getContent());
        time.setText(bean.getReleaseDate());

        if (bean.isUserVote()) {
            zanIcon.setImageResource(R.mipmap.pgc_comment_parise_select);
        } else {
            zanIcon.setImageResource(R.mipmap.pgc_comment_parise_unselect);
        }

        // Unlike PgcReplyCommentDialogAdapter, a zero vote count is still formatted and shown.
        zanCount.setText(AppUtils.formatCountW(bean.getVote() + ""));

        if (bean.isVip()) {
            vipIcon.setVisibility(View.VISIBLE);
        } else {
            vipIcon.setVisibility(View.GONE);
        }
        // The position is read from the holder at click time, not captured at bind.
        zanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listenerOf(PgcReplyDalogdapter.this).onItemClick(bean, holder.getAdapterPosition());
            }
        });
        // Returning false leaves the long press unconsumed.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listenerOf(PgcReplyDalogdapter.this).onItemLongClick(bean, holder.getAdapterPosition());
                return false;
            }
        });
    }

    /**
     * Has the same method set as PgcReplyCommentDialogAdapter.PgcReplyCommentListener.
     */
    public interface PgcReplyDialogListener {
        /**
         * @param bean 当前的数据
         */
        void onItemClick(PgcCommentBean bean, int position);

        void onReplyClick(PgcCommentBean bean);

        void onItemLongClick(PgcCommentBean bean, int position);

        void onExpandClick();

        void onRetractClick();
    }
}
