/*
 * Tells whether a Context can still host a dialog: null is rejected, as is an Activity that is
 * finishing; any other context passes.
 */
package com.lanvezo.app.pluginhome.view.dialog;

import android.app.Activity;
import android.content.Context;

public class DialogUtil
{
	/**
	 * 判断context是否可用
	 */
	public static boolean isContextValid(Context context)
	{
        if(context == null)
        {
            return false;
        }
		
		if (context instanceof Activity)
		{
			if (((Activity) context).isFinishing())
			{
				return false;
			}
		}
		
		return true;
	}
}
