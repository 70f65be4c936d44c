/*
 * Grid-drawing callbacks for an IGridFormat table. Content cells and the outer border get no
 * lines. Sequence cells, count cells and the top-left corner get their whole rect drawn with the
 * caller's paint. Column titles get only a bottom divider.
 */
package com.lanvezo.app.pluginplayer.widget.textlive;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import skin.support.content.res.SkinCompatResources;

import com.lanvezo.app.R;
import com.david.form.data.CellInfo;
import com.david.form.data.column.Column;
import com.david.form.data.format.grid.IGridFormat;

public class NbaDataGirdFormat  implements IGridFormat {
    /**
     * Left empty, so no lines separate body cells.
     */
    @Override
    public void drawContentGrid(Canvas c, int col, int row, Rect rect, CellInfo cellInfo, Paint paint) {
    }

    @Override
    public void drawXSequenceGrid(Canvas c, int i, Rect rect, Paint paint) {
        c.drawRect(rect,paint);
    }

    @Override
    public void drawYSequenceGrid(Canvas c, int i, Rect rect, Paint paint) {
        c.drawRect(rect,paint);
    }

    @Override
    public void drawCountGrid(Canvas c, int i, Rect rect, Column column, Paint paint) {
        c.drawRect(rect,paint);
    }

    /**
     * Left empty, so no outer border is drawn.
     */
    @Override
    public void drawTableBorderGrid(Canvas c, int left, int top, int right, int bottom, Paint paint) {
    }

    /**
     * Sets the color on the Paint object it is given before drawing, so any later draw that reuses
     * that same Paint keeps the divider color.
     */
    @Override
    public void drawColumnTitleGrid(Canvas c, Rect rect, Column column, int columnIndex, Paint paint) {
        paint.setColor(SkinCompatResources.getInstance().getColor(R.color.pluginplay_textlive_table_devier));
        c.drawLine(rect.left,rect.bottom, rect.right,rect.bottom,paint);
    }

    @Override
    public void drawLeftAndTopGrid(Canvas c, Rect rect, Paint paint) {
        c.drawRect(rect,paint);
    }
}
