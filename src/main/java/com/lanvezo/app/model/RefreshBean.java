/*
 * Bundles an int value and index with references to an InterestFragment and a WebFragment. It has
 * no logic beyond its accessors, and either fragment reference may be null.
 */
package com.lanvezo.app.model;

import com.lanvezo.app.ui.fragment.adultfragment.InterestFragment;
import com.lanvezo.app.ui.fragment.adultfragment.WebFragment;

public class RefreshBean {
    /**
     * value and index start at 0 and the setters take any int, so an unset index looks the same as
     * index 0.
     */
    public int value;
    public InterestFragment interestFragment;
    public WebFragment webFragment;
    public int index;

    public int getIndex() {
        return index;
    }

    public InterestFragment getInterestFragment() {
        return interestFragment;
    }

    public int getValue() {
        return value;
    }

    public WebFragment getWebFragment() {
        return webFragment;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setInterestFragment(InterestFragment interestFragment) {
        this.interestFragment = interestFragment;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setWebFragment(WebFragment webFragment) {
        this.webFragment = webFragment;
    }
}
