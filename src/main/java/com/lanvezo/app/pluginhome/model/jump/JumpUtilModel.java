/*
 * Pairs an Android Context with a CommonJumpModel in one object; both fields are public.
 */
package com.lanvezo.app.pluginhome.model.jump;

import android.content.Context;

import bestv.commonlibs.model.CommonJumpModel;

public class JumpUtilModel {
    public Context context;
    public CommonJumpModel model;

    /**
     * The no-argument constructor leaves both fields null until they are assigned.
     */
    public JumpUtilModel() {
    }

    public JumpUtilModel(Context context, CommonJumpModel model) {
        this.context = context;
        this.model = model;
    }
}
