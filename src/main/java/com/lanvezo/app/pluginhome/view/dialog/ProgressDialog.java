/*
 * Builds a centered loading dialog over a transparent window background. createDialog only
 * configures it, so the caller must still call show.
 */
package com.lanvezo.app.pluginhome.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;

import com.lanvezo.app.R;

class ProgressDialog extends Dialog {

    public ProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public static ProgressDialog createDialog(Context context){
    	ProgressDialog dlgWaitting = new ProgressDialog(context, R.style.TRANSDIALOG);
   	    dlgWaitting.getWindow().setBackgroundDrawableResource(R.color.transparent);

        // The layout is inflated with no parent, so its root's own layout parameters are dropped
        // and the window's defaults apply.
        dlgWaitting.setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_loading, null));
        dlgWaitting.getWindow().getAttributes().gravity= Gravity.CENTER;
        return dlgWaitting;
    }
}
