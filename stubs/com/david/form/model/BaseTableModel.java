// Stand-in for SmartTable (com.david.form, an app-side fork of huangyanbin SmartTable; not served by any registry): base of row models; row01Color, when not 0, colours the row's first two cells.
package com.david.form.model;

public class BaseTableModel {
    public int row01Color;
}
