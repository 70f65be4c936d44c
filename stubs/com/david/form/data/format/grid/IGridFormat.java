// Stand-in for SmartTable (com.david.form, an app-side fork of huangyanbin SmartTable; not served by any registry): draws the table's grid lines.
package com.david.form.data.format.grid;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.david.form.data.CellInfo;
import com.david.form.data.column.Column;

public interface IGridFormat {
    void drawContentGrid(Canvas c, int col, int row, Rect rect, CellInfo cellInfo, Paint paint);

    void drawXSequenceGrid(Canvas c, int i, Rect rect, Paint paint);

    void drawYSequenceGrid(Canvas c, int i, Rect rect, Paint paint);

    void drawCountGrid(Canvas c, int i, Rect rect, Column column, Paint paint);

    void drawTableBorderGrid(Canvas c, int left, int top, int right, int bottom, Paint paint);

    void drawColumnTitleGrid(Canvas c, Rect rect, Column column, int columnIndex, Paint paint);

    void drawLeftAndTopGrid(Canvas c, Rect rect, Paint paint);
}
