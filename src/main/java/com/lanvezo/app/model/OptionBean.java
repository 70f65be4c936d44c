/*
 * Holds one answer option: its id, name, picture address and a select flag. Only select has a
 * setter, and it starts false.
 */
package com.lanvezo.app.model;

import java.io.Serializable;

public class OptionBean implements Serializable {
    public String optionId;
    public String optionName;
    public String picAddress;
    public boolean select;

    public String getOptionId() {
        return optionId;
    }

    public String getOptionName() {
        return optionName;
    }

    public String getPicAddress() {
        return picAddress;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
