/*
 * Renders a live room's comment feed in a RecyclerView, one LiveactivityCommentVoList per row, all
 * rows inflated from livecommentitem. bindItem chooses one section of that shared layout by the
 * comment's id (announcement, connection tip, ban notice, board, pinned comment) or, for other
 * ids, by msgType. It hides the other sections and fills the chosen one through the private text
 * helpers. The comments list, the showTop and imageVisible flags and two listeners are adapter
 * state read on every bind. Board rows post a delayed task tagged on the item view, so a later
 * bind of the same row can cancel it first.
 */
package com.lanvezo.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.SuperscriptSpan;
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

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.livebean.LiveactivityCommentVoList;
import com.blankj.utilcode.util.ImageUtils;

import app.util.ColoredTextBuilder;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses one view type and CommentViewHolder, and looks views up by id on every bind instead of
 * caching them in the holder.
 */
public class NewLivecommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public LayoutInflater inflater;
    /**
     * The constructor replaces this with the caller's own list, so replaceComments and the caller
     * work on the same list object.
     */
    public List<LiveactivityCommentVoList> comments = new ArrayList<>();

    public ItemClickListener selectListener;
    /**
     * Applied at the end of each bindItem to both avatar views. setImageVisible does not notify,
     * so a change shows only on rows bound after it.
     */
    public boolean imageVisible;

    public boolean getImageVisible() {
        return imageVisible;
    }

    /**
     * Keeps the passed list by reference. The context builds the inflater and is also used by
     * ImageLoader and the span helpers.
     */
    public NewLivecommentAdapter(Context context, List<LiveactivityCommentVoList> comments, AttachListener onDetachListener) {
        this.attachListener = onDetachListener;
        this.context = context;
        this.comments = comments;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Puts a fixed label before the ban text, with the label in one colour and the text in
     * another, as a single styled CharSequence.
     */
    private void setSystemNotice(String ban, TextView tvTextannouncement) {
        tvTextannouncement.setText(ColoredTextBuilder.create(context)
                .append("系统消息：", Color.parseColor("#F3DEBA"))
                .append(ban, Color.parseColor("#E3C187"))
                .build());
    }

    /**
     * Builds the board line from the label, the content and a run of spaces, one of which is
     * replaced by an image drawn from tvStar, so the star name appears as a picture inside the
     * text. Any exception, including the one from a null nickName, falls back to the plain
     * two-colour text.
     */
    private void showSystemNoticeWithIcon(String content, TextView tvStar, TextView tvTextannouncement, String nickName) {
        try {
            // 构造完整文本
            String fullText = "系统消息：" + content;

            // 将 View 转为 Bitmap
            Bitmap bitmap = ImageUtils.view2Bitmap(tvStar);

            if (bitmap != null) {
                // 创建 ImageSpan
                ImageSpan imageSpan = new ImageSpan(context, bitmap, ImageSpan.ALIGN_BASELINE);

                // 追加 nickName.length() + 1 个空格作为占位
                for (int i = 0; i <= nickName.length(); i++) {
                    fullText += " ";
                }

                // 找出占位符在字符串中的位置（用于定位 ImageSpan）
                int startIndex = fullText.length() - nickName.length();
                int endIndex = startIndex + 1;

                // 构造 Spannable
                SpannableString spannableString = new SpannableString(fullText);
                spannableString.setSpan(imageSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The superscript span covers the whole text, so the label, the content and the
                // image placeholder are all raised.
                spannableString.setSpan(new SuperscriptSpan(), 0, fullText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // 从 0 开始改颜色，直到“：”（含）
                spannableString.setSpan(
                        new ForegroundColorSpan(Color.parseColor("#F3DEBA")),
                        0,
                        fullText.indexOf("：") + 1, // 包含冒号
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                );
                // 设置给 TextView
                tvTextannouncement.setText(spannableString);
            } else {
                // A null bitmap drops the image and shows the same two-colour text as
                // setSystemNotice.
                tvTextannouncement.setText(ColoredTextBuilder.create(context)
                        .append("系统消息：", Color.parseColor("#F3DEBA"))
                        .append(content, Color.parseColor("#E3C187"))
                        .build());
            }

        } catch (Exception e) {
            e.printStackTrace();
            tvTextannouncement.setText(ColoredTextBuilder.create(context)
                    .append("系统消息：", Color.parseColor("#F3DEBA"))
                    .append(content, Color.parseColor("#E3C187"))
                    .build());
        }
    }

    /**
     * Splits text at startIndex into a name part and a message part. Both parts are red shades
     * when the comment's userId equals the current user's id, and grey shades otherwise. Example:
     * "Tom: hi" with startIndex 4 gives "Tom:" in the prefix colour and " hi" in the body colour.
     */
    private void setCommentHighlight(LiveactivityCommentVoList comment, int startIndex, String text, TextView tvText) {
        String colorHtml = BesApplication.getInstance().getCurrentUserId().equals(comment.getUserId())
                ? "<font color=\"#ED0022\">" : "<font color=\"#E2E3E5\">";
        // Both halves are HTML-escaped before being wrapped in font tags, so markup in nicknames
        // or messages is shown as text rather than parsed by Html.fromHtml.
        String highlightedText = colorHtml + TextUtils.htmlEncode(text.substring(startIndex, text.length())) + "</font>";

        String htmlText = null;
        if (BesApplication.getInstance().getCurrentUserId().equals(comment.getUserId())) {
            htmlText = "<font color=\"#F1585B\">" + TextUtils.htmlEncode(text.substring(0, startIndex)) + "</font>" + highlightedText;
        } else {
            htmlText = "<font color=\"#AFAFAF\">" + TextUtils.htmlEncode(text.substring(0, startIndex)) + "</font>" + highlightedText;
        }
        tvText.setText(Html.fromHtml(htmlText));
    }

    /**
     * Two-tone green rendering for msgType 12 rows: the part before startIndex is in the lighter
     * green and the rest in the darker one. It uses the same split and escaping as
     * setCommentHighlight, but without the current-user check.
     */
    private void setHighlightedText(int startIndex, String text, TextView tvText) {
        // 定义颜色
        String colorHtml = "<font color=\"#66D047\">";
        String colorHtml1 = "<font color=\"#9CE387\">";
        String highlightedText = colorHtml1 + TextUtils.htmlEncode(text.substring(0, startIndex)) + "</font>";

        // 构造 HTML 字符串
        String htmlText = highlightedText + colorHtml + TextUtils.htmlEncode(text.substring(startIndex, text.length())) + "</font>";

        tvText.setText(Html.fromHtml(htmlText));


    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    /**
     * When true, v_top is shown only on the row at adapter position 0. Set it through setShowTop
     * so that rows are rebound.
     */
    public boolean showTop = false;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Exceptions from binding are printed and swallowed, so a row that fails keeps whatever
        // its views held before.
        try {
            bindItem(holder, comments.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row inflates the same layout; bindItem switches sections by visibility rather than
        // by view type.
        return new CommentViewHolder(inflater.inflate(R.layout.livecommentitem, parent, false));
    }

    /**
     * Holds only itemView; bindItem looks up its child views with findViewById on each bind.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {

        public CommentViewHolder(View itemView) {
            super(itemView);

        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder is not tied to
        // an item, and that value is passed on as is.
        if (attachListener != null) {
            attachListener.onAttached(holder.getAdapterPosition());
        }

    }

    /**
     * Looks up every section of the row, cancels any board task left from an earlier bind, then
     * branches on the comment id and, in the last branch, on msgType. Each branch sets the
     * visibility of all sections, because a recycled row may still show the section of the comment
     * it held before. The click listener and avatar visibility are applied after the branch for
     * every kind of row.
     */
    public void bindItem(RecyclerView.ViewHolder holder, LiveactivityCommentVoList comment) {
        View v_top = holder.itemView.findViewById(R.id.v_top);
        LinearLayout lin_dl = holder.itemView.findViewById(R.id.lin_dl);

        ImageView iv_dl = holder.itemView.findViewById(R.id.iv_dl);

        TextView tv_dl = holder.itemView.findViewById(R.id.tv_dl);
        TextView tv_text = holder.itemView.findViewById(R.id.tv_text);
        ImageView iv_image = holder.itemView.findViewById(R.id.iv_image);
        TextView tv_textannouncement = holder.itemView.findViewById(R.id.tv_textannouncement);

        TextView tv_ban = holder.itemView.findViewById(R.id.tv_ban);
        LinearLayout lin_ban = holder.itemView.findViewById(R.id.lin_ban);
        LinearLayout lin = holder.itemView.findViewById(R.id.lin);
        LinearLayout lin_admin = holder.itemView.findViewById(R.id.lin_admin);
        TextView tv_admin = holder.itemView.findViewById(R.id.tv_admin);
        LinearLayout lin_topmsg = holder.itemView.findViewById(R.id.lin_topmsg);
        ImageView iv_image_topmsg = holder.itemView.findViewById(R.id.iv_image_topmsg);
        TextView tv_name_topmsg = holder.itemView.findViewById(R.id.tv_name_topmsg);
        TextView tv_content_topmsg = holder.itemView.findViewById(R.id.tv_content_topmsg);

        TextView tv_star = holder.itemView.findViewById(R.id.tv_star);
        RelativeLayout lin_board = holder.itemView.findViewById(R.id.lin_board);
        TextView tv_board = holder.itemView.findViewById(R.id.tv_board);
        TextView tv_star_board = holder.itemView.findViewById(R.id.tv_star_board);
        // A Board bind stores its pending task in the item view's tag under R.id.tv_board.
        // Removing it here stops an old board text from being written into a row that now shows
        // another comment.
        Object pendingBoard = holder.itemView.getTag(R.id.tv_board);
        if (pendingBoard instanceof Runnable) {
            holder.itemView.removeCallbacks((Runnable) pendingBoard);
            holder.itemView.setTag(R.id.tv_board, null);
        }
        // A null or empty nickname or comment becomes an empty string and the comment is trimmed,
        // so text always contains at least ": ".
        String name = TextUtils.isEmpty(comment.getNickname()) ? "" : comment.getNickname();
        String detail = TextUtils.isEmpty(comment.getComments()) ? "" : comment.getComments().trim();
        String text = name + ": " + detail;
        // This is the index just past the first ASCII colon in text, used as the split point for
        // the two-colour rendering; "Tom: hi" gives 4. A colon inside the nickname moves the split
        // earlier.
        int length = text.indexOf(":") + 1;

        if (holder.getAdapterPosition() == 0 && showTop) {
            v_top.setVisibility(View.VISIBLE);
        } else {
            v_top.setVisibility(View.GONE);
        }

        // Special rows are keyed by fixed id strings. Announcements show only the trimmed comment
        // in grey, without the name.
        if ("AnnouncementID".equals(comment.getId())) {
            tv_textannouncement.setVisibility(View.VISIBLE);
            lin_board.setVisibility(View.GONE);
            lin_dl.setVisibility(View.GONE);
            lin.setVisibility(View.GONE);
            lin_ban.setVisibility(View.GONE);
            lin_admin.setVisibility(View.GONE);
            lin_topmsg.setVisibility(View.GONE);
            tv_textannouncement.setTextColor(Color.parseColor("#AFAFAF"));
            tv_textannouncement.setText(detail);
        } else if ("TipsID".equals(comment.getId())) {
            lin_board.setVisibility(View.GONE);
            tv_textannouncement.setVisibility(View.GONE);
            lin.setVisibility(View.GONE);
            lin_ban.setVisibility(View.GONE);
            lin_admin.setVisibility(View.GONE);
            lin_topmsg.setVisibility(View.GONE);
            lin_dl.setVisibility(View.VISIBLE);
            // The status dot is green only for this exact text and grey for any other tip.
            if ("直播间已连接".equals(detail)) {
                iv_dl.setBackgroundColor(Color.parseColor("#45F662"));
            } else {
                iv_dl.setBackgroundColor(Color.parseColor("#747474"));
            }
            tv_dl.setTextColor(Color.parseColor("#AFAFAF"));
            tv_dl.setText(detail);

        } else if ("Ban".equals(comment.getId())) {
            lin_board.setVisibility(View.GONE);
            tv_textannouncement.setVisibility(View.GONE);
            lin_dl.setVisibility(View.GONE);
            lin.setVisibility(View.GONE);
            lin_admin.setVisibility(View.GONE);
            lin_topmsg.setVisibility(View.GONE);
            lin_ban.setVisibility(View.VISIBLE);

            // An empty ban text clears tv_ban instead of showing the label alone.
            if (!TextUtils.isEmpty(detail))
                setSystemNotice(detail, tv_ban);
            else
                tv_ban.setText("");
        } else if ("Board".equals(comment.getId())) {
            lin_board.setVisibility(View.VISIBLE);
            tv_textannouncement.setVisibility(View.GONE);
            lin_dl.setVisibility(View.GONE);
            lin.setVisibility(View.GONE);
            lin_admin.setVisibility(View.GONE);
            lin_topmsg.setVisibility(View.GONE);
            lin_ban.setVisibility(View.GONE);
            tv_star_board.setText(comment.getStarName());
            // Cleared now and filled by the delayed task, so an empty detail leaves the board text
            // blank.
            tv_board.setText("");

            if (!TextUtils.isEmpty(detail)) {
                Runnable boardTask = new Runnable() {
                    @Override
                    public void run() {
                        showSystemNoticeWithIcon(detail, tv_star_board, tv_board, comment.getStarName());

                    }
                };
                holder.itemView.setTag(R.id.tv_board, boardTask);
                // The task is delayed 300 ms after tv_star_board gets its new text, so that view
                // can be laid out before showSystemNoticeWithIcon draws it into a bitmap. The tag
                // set just above lets the next bind of this row cancel the task.
                holder.itemView.postDelayed(boardTask, 300);
            }
        } else if ("comment".equals(comment.getId())) {
            lin_board.setVisibility(View.GONE);
            tv_textannouncement.setVisibility(View.GONE);
            lin_dl.setVisibility(View.GONE);
            lin.setVisibility(View.GONE);
            lin_admin.setVisibility(View.GONE);
            lin_ban.setVisibility(View.GONE);
            lin_topmsg.setVisibility(View.VISIBLE);
            // The pinned comment shows the raw nickname and comment, without the trimming and
            // colouring used for normal rows.
            ImageLoader.loadWithMyPhoto(context, iv_image_topmsg, comment.getAvatar());
            tv_name_topmsg.setText(comment.getNickname());   // 用户昵称
            tv_content_topmsg.setText(comment.getComments());  // 评论文本内容
        } else {
            lin_board.setVisibility(View.GONE);
            // msgType 12 hides every section except lin_admin, which it shows and fills.
            if (comment.getMsgType() == 12) {
                tv_textannouncement.setVisibility(View.GONE);
                lin_dl.setVisibility(View.GONE);
                lin.setVisibility(View.GONE);
                lin_ban.setVisibility(View.GONE);
                lin_topmsg.setVisibility(View.GONE);

                lin_admin.setVisibility(View.VISIBLE);
                setHighlightedText(length, text, tv_admin);
            } else {
                tv_textannouncement.setVisibility(View.GONE);
                lin_ban.setVisibility(View.GONE);
                lin_dl.setVisibility(View.GONE);
                lin_admin.setVisibility(View.GONE);
                lin_topmsg.setVisibility(View.GONE);

                lin.setVisibility(View.VISIBLE);
                // The star badge is shown only when a star name is present, and hidden otherwise
                // so a recycled row does not keep an old badge.
                if (!TextUtils.isEmpty(comment.getStarName())) {
                    tv_star.setVisibility(View.VISIBLE);
                    tv_star.setText("" + comment.getStarName());
                } else {
                    tv_star.setVisibility(View.GONE);
                }

                ImageLoader.loadWithMyPhoto(context, iv_image, comment.getAvatar());
                // length is the split point computed above, so the name and colon take the prefix
                // colour.
                setCommentHighlight(comment, length, text, tv_text);
            }

        }

        // A new listener is set on each bind so it captures the current comment; taps do nothing
        // until setOnSelectListener has been called.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    selectListener.onItemClick(comment);
                }
            }
        });

        // Runs after the branch, so imageVisible decides the avatar visibility for every kind of
        // row.
        iv_image.setVisibility(imageVisible ? View.VISIBLE : View.GONE);
        iv_image_topmsg.setVisibility(imageVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Inflates layoutId without a parent, writes starName into its tv_star, measures it up to the
     * screen width with unbounded height, and draws it into a new ARGB_8888 bitmap of the measured
     * size. The layout must contain a tv_star view, and a zero measured width or height makes
     * Bitmap.createBitmap throw.
     */
    public Bitmap createBitmapFromLayout(Context context, int layoutId, String starName) {
        // 1. Inflate 布局
        View view = inflater.inflate(layoutId, null);
        TextView tvStar = view.findViewById(R.id.tv_star);
        tvStar.setText(starName);
        // 2. 测量并布局（宽度最多为屏幕宽度）
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        // 3. 创建 Bitmap
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

        // 4. 画到 Canvas
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        Log.d("DEBUG", "Measured: " + view.getMeasuredWidth() + " x " + view.getMeasuredHeight());
        Log.d("DEBUG", "Text: " + tvStar.getText().toString());
        // 5. 返回 Bitmap
        return bitmap;
    }

    /**
     * Clears and refills the list the adapter holds, which is the list passed to the constructor,
     * then rebinds every row.
     */
    public void replaceComments(List<LiveactivityCommentVoList> lastComments) {
        comments.clear();
        comments.addAll(lastComments);
        notifyDataSetChanged();
    }


    public void setOnSelectListener(ItemClickListener listener) {
        this.selectListener = listener;
    }

    public AttachListener attachListener;

    public interface AttachListener {
        /**
         * Receives the adapter position of each row as it is attached to the window.
         */
        void onAttached(int bindingAdapterPosition);
    }

    public void setImageVisible(boolean isVisible) {
        this.imageVisible = isVisible;
    }

    /**
     * Rebinds every row, since v_top reads this flag only at bind time.
     */
    public void setShowTop(boolean showTop) {
        this.showTop = showTop;
        notifyDataSetChanged();
    }

    public interface ItemClickListener {
        void onItemClick(LiveactivityCommentVoList item);
    }
}
