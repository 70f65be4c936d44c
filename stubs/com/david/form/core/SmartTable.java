// Stand-in for SmartTable (com.david.form, an app-side fork of huangyanbin SmartTable; not served by any registry): a View that draws a TableData as a column-title row and one row per item, with the config's styles and
// grid; fixed columns stay at the left while a wider table is dragged sideways.
package com.david.form.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.david.form.data.CellInfo;
import com.david.form.data.column.Column;
import com.david.form.data.format.grid.IGridFormat;
import com.david.form.data.table.TableData;

import java.util.ArrayList;
import java.util.List;

public class SmartTable<T> extends View {
    private final TableConfig config = new TableConfig();
    private TableData<T> tableData;
    private int[] rowHeights = new int[0];
    private int titleHeight;
    private int totalWidth;
    private int totalHeight;
    private float offsetX;
    private float lastX;

    public SmartTable(Context context) {
        super(context);
    }

    public SmartTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartTable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TableConfig getConfig() {
        return config;
    }

    public TableData<T> getTableData() {
        return tableData;
    }

    public void setTableData(TableData<T> tableData) {
        this.tableData = tableData;
        offsetX = 0;
        measureTable();
        requestLayout();
        invalidate();
    }

    @SuppressWarnings("unchecked")
    private void measureTable() {
        if (tableData == null) {
            return;
        }
        int rows = tableData.getLineSize();
        rowHeights = new int[rows];
        titleHeight = config.isShowColumnTitle()
                ? tableData.getTitleDrawFormat().measureHeight(config) + 2 * config.getColumnTitleVerticalPadding() : 0;
        totalWidth = 0;
        for (Column column : tableData.getColumns()) {
            int width = config.isShowColumnTitle() ? tableData.getTitleDrawFormat().measureWidth(column, config) : 0;
            for (int r = 0; r < rows; r++) {
                width = Math.max(width, column.getDrawFormat().measureWidth(column, r, config));
                rowHeights[r] = Math.max(rowHeights[r], column.getDrawFormat().measureHeight(column, r, config));
            }
            width = Math.max(width + 2 * config.getHorizontalPadding(), column.getMinWidth());
            column.setComputeWidth(width);
            totalWidth += width;
        }
        totalHeight = titleHeight;
        for (int r = 0; r < rows; r++) {
            rowHeights[r] += 2 * config.getVerticalPadding();
            totalHeight += rowHeights[r];
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(totalWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * In this stub, touch only drags the table sideways, and only when it is wider than the view.
     * SmartTable also scrolls vertically and can zoom.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int visible = getWidth() - getPaddingLeft() - getPaddingRight();
        if (totalWidth <= visible) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offsetX = Math.max(0, Math.min(offsetX + lastX - event.getX(), totalWidth - visible));
                lastX = event.getX();
                invalidate();
                return true;
            default:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tableData == null) {
            return;
        }
        List<Column> columns = tableData.getColumns();
        IGridFormat grid = config.getTableGridFormat();
        int left0 = getPaddingLeft();
        int top0 = getPaddingTop();
        // Fixed columns first (no scroll offset), then the rest shifted by offsetX and clipped.
        int fixedWidth = 0;
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < columns.size(); i++) {
            if (columns.get(i).isFixed()) {
                order.add(i);
                fixedWidth += columns.get(i).getComputeWidth();
            }
        }
        int x = left0 + fixedWidth - (int) offsetX;
        canvas.save();
        canvas.clipRect(left0 + fixedWidth, 0, getWidth(), getHeight());
        for (int i = 0; i < columns.size(); i++) {
            if (!columns.get(i).isFixed()) {
                drawColumn(canvas, columns.get(i), i, x, top0, grid);
                x += columns.get(i).getComputeWidth();
            }
        }
        canvas.restore();
        x = left0;
        for (int i : order) {
            drawColumn(canvas, columns.get(i), i, x, top0, grid);
            x += columns.get(i).getComputeWidth();
        }
    }

    @SuppressWarnings("unchecked")
    private void drawColumn(Canvas canvas, Column column, int col, int left, int top, IGridFormat grid) {
        int right = left + column.getComputeWidth();
        int y = top;
        if (titleHeight > 0) {
            Rect rect = new Rect(left, y, right, y + titleHeight);
            tableData.getTitleDrawFormat().draw(canvas, column, rect, config);
            grid.drawColumnTitleGrid(canvas, rect, column, col, gridPaint());
            y += titleHeight;
        }
        CellInfo cellInfo = new CellInfo();
        for (int r = 0; r < rowHeights.length; r++) {
            Rect rect = new Rect(left, y, right, y + rowHeights[r]);
            cellInfo.set(column, tableData.getT().get(r), column.format(r), col, r);
            column.getDrawFormat().draw(canvas, rect, cellInfo, config, config.getPaint());
            grid.drawContentGrid(canvas, col, r, rect, cellInfo, gridPaint());
            y += rowHeights[r];
        }
    }

    private Paint gridPaint() {
        Paint paint = config.getPaint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(config.getGridColor());
        paint.setStrokeWidth(1);
        return paint;
    }
}
