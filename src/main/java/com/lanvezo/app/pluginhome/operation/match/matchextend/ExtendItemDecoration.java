/*
 * Draws group headers in a RecyclerView: getItemOffsets reserves topGap pixels above each item
 * that starts a group, and onDraw fills that space with a coloured band, the group id at the left
 * and the round text centred. Grouping comes entirely from the DecorationCallback, and
 * isFirstInGroup compares an item's id with the previous item's id. Items whose group id is "-1"
 * get neither offset nor header. Because both methods use the same topGap and the same
 * first-in-group test, the drawn band always lands exactly in the reserved gap.
 */
package com.lanvezo.app.pluginhome.operation.match.matchextend;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextPaint;
import android.util.Log;
import android.view.View;

import bestv.commonlibs.util.DensityUtil;

import com.lanvezo.app.R;

public class ExtendItemDecoration extends RecyclerView.ItemDecoration {
    private static final String TAG = "ExtendItemDecoration";
    private Paint paint;
    private Paint.FontMetrics fontMetrics;
    private TextPaint textPaint;
    /**
     * Header band height in pixels, read from the dp_32 dimension; used both as the reserved
     * offset and as the drawn band height.
     */
    private int topGap;
    /**
     * Supplies the id and round text for each adapter position; both methods call it for the
     * current and previous positions.
     */
    private DecorationCallback callback;

    public ExtendItemDecoration(Context context, DecorationCallback callback1) {
        Resources res = context.getResources();
        this.callback = callback1;
        paint = new Paint();
        // Fill colour for the header band behind the texts.
        paint.setColor(res.getColor(R.color.pluginhome_match_item_divider_color));

        fontMetrics = new Paint.FontMetrics();
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        // 12dp converted to pixels so header text scales with screen density.
        textPaint.setTextSize(DensityUtil.dip2px(12));
        textPaint.setColor(res.getColor(R.color.pluginhome_match_title_color));
        textPaint.getFontMetrics(fontMetrics);
        textPaint.setTextAlign(Paint.Align.LEFT);

        topGap = res.getDimensionPixelSize(R.dimen.dp_32);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Adapter position of this child, which is what the callback is queried with.
        int pos = parent.getChildAdapterPosition(view);
        Log.i(TAG, "getItemOffsets：" + pos);
        String groupId = callback.getGroupId(pos);
        // The returned id must not be null, since equals is called on it; "-1" means no header, so
        // the offset stays as super set it.
        if (groupId.equals("-1")) return;
        // Example: ids A, A, B at positions 0, 1, 2 give positions 0 and 2 a top gap of topGap,
        // and position 1 none.
        if (pos == 0 || isFirstInGroup(pos)) {
            outRect.top = topGap;
        } else {
            outRect.top = 0;
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);

        // Header spans the content area between the horizontal paddings.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Midpoint of that area, e.g. width 1000 with paddings 20 and 20 gives left 20, right 980,
        // centerX 500.
        int centerX = (right - left) / 2 + left;

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(view);
            String groupId = callback.getGroupId(position);
            if (groupId.equals("-1")) continue;
            groupId = callback.getGroupId(position);
            String round = callback.getGroupRound(position);
            if (position == 0 || isFirstInGroup(position)) {
                // The band is drawn in the topGap pixels above the child, the space getItemOffsets
                // reserved.
                float top = view.getTop() - topGap;
                float bottom = view.getTop();
                canvas.drawRect(left, top, right, bottom, paint);

                float textWidth = textPaint.measureText(groupId);
                float textWidth2 = textPaint.measureText(round);
                float textHeight = getTextHeight(textPaint);
                // Baseline sits at the middle of the band (topGap / 2 is integer division, e.g. 96
                // gives 48), and the id is inset 10 pixels from the left edge.
                canvas.drawText(groupId, left + 10, top + topGap / 2, textPaint);
                // The round text is centred by shifting it left by half its measured width.
                canvas.drawText(round, (centerX - textWidth2 / 2f), top + topGap / 2, textPaint);
            }

        }
    }

    /**
     * Line height as the span from the font's top metric to its bottom metric, truncated to int.
     */
    private int getTextHeight(Paint p) {
        Paint.FontMetrics fm = p.getFontMetrics();
        return (int) Math.abs(fm.bottom - fm.top);
    }

    /**
     * 判断是否是刚进入组内的上部 item.
     */
    private boolean isFirstInGroup(int pos) {
        // The first position always starts a group, and there is no previous id to compare with.
        if (pos == 0) {
            return true;
        } else {
            String prevGroupId = callback.getGroupId(pos - 1);
            String groupId = callback.getGroupId(pos);

            // A position starts a group when its id differs from the previous position's id, e.g.
            // previous "A", current "B" gives true.
            return !prevGroupId.equals(groupId);
        }
    }


    /**
     * getGroupId gives the grouping key that is also drawn as header text; getGroupRound gives the
     * text drawn centred in the same header.
     */
    public interface DecorationCallback {
        String getGroupId(int position);

        String getGroupRound(int position);
    }
}
