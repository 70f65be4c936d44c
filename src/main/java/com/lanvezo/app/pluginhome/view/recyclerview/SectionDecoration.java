/*
 * Adds group header bands to a RecyclerView list. The callback supplies a group id and header text
 * for each adapter position, and a position opens a group when it is 0 or its id differs from the
 * id at the previous position. getItemOffsets reserves topGap pixels above each group opener, and
 * onDraw fills a band in that space and writes the upper-cased header text at the band's bottom.
 * Positions whose id is "-1" get neither the space nor a header.
 */
package com.lanvezo.app.pluginhome.view.recyclerview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextPaint;
import android.view.View;

import bestv.commonlibs.util.DensityUtil;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginhome.model.user.historyandfav.RecordHistory;

import java.util.List;

public class SectionDecoration extends RecyclerView.ItemDecoration {

    /**
     * Supplies the group id and header text for each adapter position; getItemOffsets, onDraw and
     * isFirstInGroup all call it without a null check.
     */
    private DecorationCallback callback;
    private Paint paint;
    private TextPaint textPaint;
    private Paint.FontMetrics fontMetrics;
    private int topGap;
    private int alignLeft;
    private List<RecordHistory> beanList;

    /**
     * Ids are compared with equals, so getGroupId must not return null for pos - 1. With ids "A",
     * "A", "B", positions 0 and 2 open groups and position 1 does not.
     */
    private boolean isFirstInGroup(int pos) {
        if (pos == 0) {
            return true;
        } else {
            String prevGroupId = callback.getGroupId(pos - 1);
            String groupId = callback.getGroupId(pos);
            return !prevGroupId.equals(groupId);
        }
    }

    public SectionDecoration(Context mContext, DecorationCallback decorationCallback) {
        Resources res = mContext.getResources();
        this.callback = decorationCallback;
        paint = new Paint();
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);//没有锯齿
        textPaint.setTextSize(DensityUtil.dip2px(18));//分组栏字体大小
        textPaint.setTextAlign(Paint.Align.LEFT);//左对齐。。。。
        fontMetrics = new Paint.FontMetrics();
        // The default gap height and text inset come from dimension resources; the second
        // constructor replaces both.
        topGap = res.getDimensionPixelSize(R.dimen.sectioned_top);
        alignLeft = res.getDimensionPixelSize(R.dimen.sectioned_alignleft);
        paint.setColor(ContextCompat.getColor(mContext, R.color.transparent));
        //分组栏的字体颜色
        textPaint.setColor(ContextCompat.getColor(mContext, R.color.pluginhome_about_textcolor));
    }


    public SectionDecoration(List<RecordHistory> data, Context mContext, DecorationCallback decorationCallback, int topGap, int alignLeft) {
        // This runs the resource-based setup first, then overwrites topGap and alignLeft with the
        // caller's pixel values.
        this(mContext, decorationCallback);
        this.topGap = topGap;
        this.alignLeft = alignLeft;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildAdapterPosition(view);
        String groupId = callback.getGroupId(pos);
        //当前view的position和groupid，用于后期的比对
        //只有是同一组的第一个才显示悬浮栏
        if (groupId.equals("-1")) {
            return;
        }

        if (pos == 0 || isFirstInGroup(pos)) {
            outRect.top = topGap;
        } else {
            outRect.top = 0;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // This local shadows the alignLeft field, so the text x below is the field inset plus the
        // left padding: with padding 16 and inset 24 the text starts at 40.
        float alignLeft = parent.getPaddingLeft();
        float alignRight = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        View view;
        for (int layoutPos = 0; layoutPos < childCount; layoutPos++) {
            view = parent.getChildAt(layoutPos);
            // adapter 里面的pos
            int adapterPos = parent.getChildAdapterPosition(view);
            // group文本
            String groupId = callback.getGroupId(adapterPos);
            // Children without a group get no header; later children are still checked.
            if (groupId.equals("-1")) {
                continue;
            }
            // The header text is upper-cased, so "today" is drawn as "TODAY"; getGroupFirstLine
            // must not return null.
            String firstLine = callback.getGroupFirstLine(adapterPos).toUpperCase();
            // The rect has zero height. Drawing goes on with the remaining children.
            if (firstLine.isEmpty()) {
                c.drawRect(alignLeft, view.getTop(), alignRight, view.getTop(), paint);
                continue;
            }
            //只有是同一组的第一个才显示悬浮栏
            if (adapterPos == 0 || isFirstInGroup(adapterPos)) {
                // The band fills the gap reserved by getItemOffsets directly above the child: a
                // child top of 300 with a gap of 60 gives a band from 240 to 300.
                float top = view.getTop() - topGap;
                float bottom = view.getTop();
                //进行画图
                c.drawRect(alignLeft, top, alignRight, bottom, paint);
                //进行画字
                c.drawText(firstLine, this.alignLeft + alignLeft, bottom, textPaint);
            }
        }
    }


    public interface DecorationCallback {
        String getGroupId(int position);

        String getGroupFirstLine(int position);
    }
}
