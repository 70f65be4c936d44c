// Stand-in for SmartTable (com.david.form, an app-side fork of huangyanbin SmartTable; not served by any registry): a table column: its title, the row field it shows, and how its cells are drawn.
package com.david.form.data.column;

import android.graphics.Paint;

import com.david.form.data.format.draw.IDrawFormat;
import com.david.form.data.format.draw.TextDrawFormat;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class Column<T> {
    private String columnName;
    private final String fieldName;
    private IDrawFormat<T> drawFormat;
    private Paint.Align textAlign = Paint.Align.CENTER;
    private boolean fixed;
    private int minWidth;
    private int computeWidth;
    private List<?> rows = new ArrayList<>();

    public Column(String columnName, String fieldName) {
        this(columnName, fieldName, null);
    }

    public Column(String columnName, String fieldName, IDrawFormat<T> drawFormat) {
        this.columnName = columnName;
        this.fieldName = fieldName;
        this.drawFormat = drawFormat != null ? drawFormat : new TextDrawFormat<T>();
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getFieldName() {
        return fieldName;
    }

    public IDrawFormat<T> getDrawFormat() {
        return drawFormat;
    }

    public void setDrawFormat(IDrawFormat<T> drawFormat) {
        this.drawFormat = drawFormat;
    }

    public Paint.Align getTextAlign() {
        return textAlign;
    }

    public void setTextAlign(Paint.Align textAlign) {
        this.textAlign = textAlign;
    }

    public boolean isFixed() {
        return fixed;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    public int getMinWidth() {
        return minWidth;
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    public int getComputeWidth() {
        return computeWidth;
    }

    public void setComputeWidth(int computeWidth) {
        this.computeWidth = computeWidth;
    }

    /** Called by TableData with its rows. */
    public void setRows(List<?> rows) {
        this.rows = rows != null ? rows : new ArrayList<>();
    }

    public Object getRow(int position) {
        return position >= 0 && position < rows.size() ? rows.get(position) : null;
    }

    /** The value of this column's field in the given row (fields of the row's class and its superclasses). */
    public Object getValue(int position) {
        Object row = getRow(position);
        if (row == null || fieldName == null) {
            return null;
        }
        for (Class<?> c = row.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(fieldName);
                f.setAccessible(true);
                return f.get(row);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }

    public String format(int position) {
        Object value = getValue(position);
        return value == null ? "" : String.valueOf(value);
    }
}
