// Stand-in for SmartTable (com.david.form, an app-side fork of huangyanbin SmartTable; not served by any registry): draws a cell as the bitmap getBitmap gives for its value, centred, at the given size.
package com.david.form.data.format.draw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.david.form.core.TableConfig;
import com.david.form.data.CellInfo;
import com.david.form.data.column.Column;

public abstract class BitmapDrawFormat<T> implements IDrawFormat<T> {
    private final int imageWidth;
    private final int imageHeight;

    public BitmapDrawFormat(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    protected abstract Bitmap getBitmap(T t, String value, int position);

    @Override
    public int measureWidth(Column<T> column, int position, TableConfig config) {
        return imageWidth;
    }

    @Override
    public int measureHeight(Column<T> column, int position, TableConfig config) {
        return imageHeight;
    }

    @Override
    public void draw(Canvas c, Rect rect, CellInfo<T> cellInfo, TableConfig config, Paint paint) {
        @SuppressWarnings("unchecked")
        T t = (T) cellInfo.column.getValue(cellInfo.row);
        Bitmap bitmap = getBitmap(t, cellInfo.value, cellInfo.row);
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        int left = rect.centerX() - imageWidth / 2;
        int top = rect.centerY() - imageHeight / 2;
        c.drawBitmap(bitmap, null, new Rect(left, top, left + imageWidth, top + imageHeight), paint);
    }
}
