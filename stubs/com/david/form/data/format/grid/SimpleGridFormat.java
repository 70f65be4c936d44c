// Stand-in for SmartTable (com.david.form, an app-side fork of huangyanbin SmartTable; not served by any registry): the default grid: a rectangle round every cell.
package com.david.form.data.format.grid;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.david.form.data.CellInfo;
import com.david.form.data.column.Column;

public class SimpleGridFormat implements IGridFormat {
    @Override
    public void drawContentGrid(Canvas c, int col, int row, Rect rect, CellInfo cellInfo, Paint paint) {
        c.drawRect(rect, paint);
    }

    @Override
    public void drawXSequenceGrid(Canvas c, int i, Rect rect, Paint paint) {
        c.drawRect(rect, paint);
    }

    @Override
    public void drawYSequenceGrid(Canvas c, int i, Rect rect, Paint paint) {
        c.drawRect(rect, paint);
    }

    @Override
    public void drawCountGrid(Canvas c, int i, Rect rect, Column column, Paint paint) {
        c.drawRect(rect, paint);
    }

    @Override
    public void drawTableBorderGrid(Canvas c, int left, int top, int right, int bottom, Paint paint) {
        c.drawRect(left, top, right, bottom, paint);
    }

    @Override
    public void drawColumnTitleGrid(Canvas c, Rect rect, Column column, int columnIndex, Paint paint) {
        c.drawRect(rect, paint);
    }

    @Override
    public void drawLeftAndTopGrid(Canvas c, Rect rect, Paint paint) {
        c.drawRect(rect, paint);
    }
}
