/*
 * Holds one immutable title, set at construction, that the tab layout reads through getTabTitle;
 * both icon getters answer the resource id 0.
 */
package com.lanvezo.app.view.entity;

import com.flyco.tablayout.listener.CustomTabEntity;

/** A text-only tab of a FlycoTabLayout (no icons). */
public class TabEntity implements CustomTabEntity {
    private final String title;

    public TabEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
