/*
 * Describes one gift decoded from JSON: its name, two image URLs (giftUrl and giftStaticUrl), id,
 * inventory, price and points, plus several flags. The flags click, select and selected each have
 * their own field and setter. Setting one leaves the others unchanged.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;
import java.io.Serializable;
import java.util.ArrayList;

public class GiftBean extends Entity<ArrayList<GiftBean>> {
    public boolean click;
    public String giftName;
    public String giftStaticUrl;
    public String giftUrl;
    public String id;
    /**
     * inventory is an int, so a gift whose JSON lacks the key reads 0, which cannot be told apart
     * from an explicit 0.
     */
    public int inventory;
    /**
     * point is a boolean while points and price are strings; nothing in this class chooses between
     * them.
     */
    public boolean point;
    public String points;
    public String price;
    public boolean select;
    public boolean selected;

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftStaticUrl() {
        return giftStaticUrl;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public String getId() {
        return id;
    }

    public int getInventory() {
        return inventory;
    }

    public boolean isPoint() {
        return point;
    }

    public void setPoint(boolean point) {
        this.point = point;
    }

    public String getPoints() {
        return points;
    }

    public String getPrice() {
        return price;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Gson fills the fields by their JSON names; null input gives null.
     */
    public static GiftBean parse(String json) {
        return new Gson().fromJson(json, GiftBean.class);
    }
}
