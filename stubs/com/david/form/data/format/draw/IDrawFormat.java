// Stand-in for SmartTable (com.david.form, an app-side fork of huangyanbin SmartTable; not served by any registry): measures and draws one column's cells.
package com.david.form.data.format.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.david.form.core.TableConfig;
import com.david.form.data.CellInfo;
import com.david.form.data.column.Column;

public interface IDrawFormat<T> {
    int measureWidth(Column<T> column, int position, TableConfig config);

    int measureHeight(Column<T> column, int position, TableConfig config);

    void draw(Canvas c, Rect rect, CellInfo<T> cellInfo, TableConfig config, Paint paint);
}
