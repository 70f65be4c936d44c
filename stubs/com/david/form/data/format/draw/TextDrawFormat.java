// Stand-in for SmartTable (com.david.form, an app-side fork of huangyanbin SmartTable; not served by any registry): draws a cell's value as text in the content style.
package com.david.form.data.format.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.david.form.core.TableConfig;
import com.david.form.data.CellInfo;
import com.david.form.data.column.Column;

public class TextDrawFormat<T> implements IDrawFormat<T> {
    @Override
    public int measureWidth(Column<T> column, int position, TableConfig config) {
        Paint paint = config.getPaint();
        config.getContentStyle().fillPaint(paint);
        return (int) paint.measureText(column.format(position));
    }

    @Override
    public int measureHeight(Column<T> column, int position, TableConfig config) {
        Paint paint = config.getPaint();
        config.getContentStyle().fillPaint(paint);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    @Override
    public void draw(Canvas c, Rect rect, CellInfo<T> cellInfo, TableConfig config, Paint paint) {
        config.getContentStyle().fillPaint(paint);
        paint.setTextAlign(cellInfo.column.getTextAlign());
        Object row = cellInfo.column.getRow(cellInfo.row);
        if (cellInfo.col <= 1 && row instanceof com.david.form.model.BaseTableModel
                && ((com.david.form.model.BaseTableModel) row).row01Color != 0) {
            paint.setColor(((com.david.form.model.BaseTableModel) row).row01Color);
        }
        float x;
        Paint.Align align = cellInfo.column.getTextAlign();
        int pad = config.getHorizontalPadding();
        if (align == Paint.Align.LEFT) {
            x = rect.left + pad;
        } else if (align == Paint.Align.RIGHT) {
            x = rect.right - pad;
        } else {
            x = rect.centerX();
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        float y = rect.centerY() - (fm.ascent + fm.descent) / 2;
        c.drawText(cellInfo.value == null ? "" : cellInfo.value, x, y, paint);
    }
}
