/*
 * Builds a centred loading dialog from the dialog_loading layout; createDialog returns it unshown,
 * so callers must call show().
 */
package com.lanvezo.app.pluginplayer.dialog;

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
		ProgressDialog dialog = new ProgressDialog(context,R.style.TRANSDIALOG);
		// A transparent window background leaves only the layout's own drawing visible.
		dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
		dialog.setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_loading,null));
	    dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		return dialog;
	}

}
