// Stand-in for SmartTable (com.david.form, an app-side fork of huangyanbin SmartTable; not served by any registry): one content cell: its row object, value and place.
package com.david.form.data;

import com.david.form.data.column.Column;

public class CellInfo<T> {
    public T data;
    public int row;
    public int col;
    public Column<T> column;
    public String value;

    public void set(Column<T> column, T t, String value, int col, int row) {
        this.column = column;
        this.data = t;
        this.value = value;
        this.col = col;
        this.row = row;
    }
}
