// Stand-in for SmartTable (com.david.form, an app-side fork of huangyanbin SmartTable; not served by any registry): a table's rows and columns.
package com.david.form.data.table;

import com.david.form.data.column.Column;
import com.david.form.data.format.title.ITitleDrawFormat;
import com.david.form.data.format.title.TitleDrawFormat;

import java.util.ArrayList;
import java.util.List;

public class TableData<T> {
    private String tableName;
    private final List<T> t;
    private final List<Column> columns;
    private ITitleDrawFormat titleDrawFormat = new TitleDrawFormat();

    public TableData(String tableName, List<T> t, List<Column> columns) {
        this.tableName = tableName;
        this.t = t != null ? t : new ArrayList<T>();
        this.columns = columns != null ? columns : new ArrayList<Column>();
        for (Column column : this.columns) {
            column.setRows(this.t);
        }
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public List<T> getT() {
        return t;
    }

    public List<Column> getColumns() {
        return columns;
    }

    public int getLineSize() {
        return t.size();
    }

    public ITitleDrawFormat getTitleDrawFormat() {
        return titleDrawFormat;
    }

    public void setTitleDrawFormat(ITitleDrawFormat titleDrawFormat) {
        this.titleDrawFormat = titleDrawFormat;
    }
}
