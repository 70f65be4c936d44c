/*
 * Keeps one loading dialog in static fields: show dismisses any earlier one, builds a new one for
 * the context, and shows it unless the context was null or a finishing Activity. dismiss closes it
 * only while the remembered context is valid, and always drops the reference.
 */
package com.lanvezo.app.pluginhome.view.dialog;

import android.content.Context;

/**
 * 功能：loading框 转圈界面
 */
public class LoadingDialog
{
	private static ProgressDialog dialog;
	public static boolean isShowing = false;
	
	public static void show(Context context,boolean... cancelable)
	{
		dismiss();

		// No flag means cancelable; only an explicit false makes it not cancelable.
		if(cancelable!=null && cancelable.length>0)
		{
			if (!cancelable[0])
			{
				setDialog(context,false);
			}
			else
			{
				setDialog(context,true);
			}
		}
		else
			setDialog(context,true);

        if (dialog != null)
        {
            dialog.show();
            isShowing = true;
        }
	}

	public static void dismiss()
	{
		isShowing = false;
		if (DialogUtil.isContextValid(dContext)) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}
        dialog = null;
	}

	private static Context dContext;
	private static void setDialog(Context context,boolean cancelable)
	{
		dContext = context;
		if(!DialogUtil.isContextValid(dContext))
		{
			return;
		}
		dialog = ProgressDialog.createDialog(context);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(cancelable);
	}
}
