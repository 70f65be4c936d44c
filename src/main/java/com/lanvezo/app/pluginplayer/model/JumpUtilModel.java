/*
 * Pairs an Android Context with a CommonJumpModel in two public fields; the no-argument
 * constructor leaves both null for callers to assign.
 */
package com.lanvezo.app.pluginplayer.model;

import android.content.Context;

import bestv.commonlibs.model.CommonJumpModel;

public class JumpUtilModel {
    public Context context;
    public CommonJumpModel model;

    public JumpUtilModel() {
    }

    public JumpUtilModel(Context context, CommonJumpModel model) {
        this.context = context;
        this.model = model;
    }
}
