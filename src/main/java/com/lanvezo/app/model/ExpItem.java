/*
 * Records one item together with the view showing it, its list position, and a start and an end
 * time as longs. Every field has a getter and a setter. data is an untyped Object, so readers must
 * cast it.
 */
package com.lanvezo.app.model;

import android.view.View;
import java.io.Serializable;

public class ExpItem implements Serializable {
    public Object data;
    /**
     * Nothing here checks that endTime is not before startTime or computes a duration; both stay 0
     * until set.
     */
    public long endTime;
    public View itemView;
    public int position;
    public long startTime;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public View getItemView() {
        return itemView;
    }

    public void setItemView(View itemView) {
        this.itemView = itemView;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
