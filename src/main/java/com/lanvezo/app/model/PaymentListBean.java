/*
 * Holds display data for one payment entry: a title, a cover, a corner mark name and three colour
 * strings. The colours stay as text; nothing here checks or parses their format.
 */
package com.lanvezo.app.model;

import java.io.Serializable;

public class PaymentListBean implements Serializable {
    public String cornerMarkName;
    public String cover;
    public String leftBgColour;
    public String nameColor;
    public String rightBgColour;
    public String title;

    public String getCornerMarkName() {
        return cornerMarkName;
    }

    public String getCover() {
        return cover;
    }

    public String getLeftBgColour() {
        return leftBgColour;
    }

    public String getNameColor() {
        return nameColor;
    }

    public String getRightBgColour() {
        return rightBgColour;
    }

    public String getTitle() {
        return title;
    }
}
