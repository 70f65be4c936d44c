/*
 * Hosts a caller-supplied view in a full-screen dialog with a black background and no dimming. The
 * view fills the root layout. Removing it from that layout dismisses the dialog, and the back key
 * is swallowed, so the dialog closes only through dismiss or that removal. Window attributes saved
 * in onCreate are restored on dismiss.
 */
package cn.com.qualezo.sdk.show.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

/**
 * Dialog全屏全局窗口
 */
public class MplusFullScreenBaseDialog extends Dialog {
	private Context mContext;
    private View contentView;
    private WindowManager.LayoutParams oldWinLayoutParam;	//原窗口属性参数  
    private RelativeLayout mainLayout;
    /**
     * MplusFullScreenBaseDialog
     * @param context
     * @param contentView
     */
    public MplusFullScreenBaseDialog(Context context, View contentView) {
        // android.R.style.Theme gives a full-screen window; an Activity context also becomes the
        // owner activity.
        super(context, android.R.style.Theme);// android.R.style.Theme 全屏样式 
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        mContext = context;
        this.contentView = contentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ColorDrawable colorDrawable = new ColorDrawable(0xFF000000);// 全屏背景色为黑
		this.getWindow().setBackgroundDrawable(colorDrawable);
        mainLayout = new RelativeLayout(mContext){
        	@Override
        	public void onViewRemoved(View child) {
        		super.onViewRemoved(child);
        		// Removing the content view from this layout, by any code, closes the dialog;
        		// other removed children are ignored.
        		if(child.equals(contentView)){
        			MplusFullScreenBaseDialog.this.dismiss();
        		}
        	}
        };
        mainLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        setContentView(mainLayout);
		// A null content view leaves an empty black dialog.
		if(contentView != null){
			contentView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			mainLayout.addView(contentView);
		}
    	
        Window window = getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        // Copied before dimAmount is set to 0, so dismiss can restore the original attributes.
        oldWinLayoutParam = new WindowManager.LayoutParams();
        oldWinLayoutParam.copyFrom(p);
        p.dimAmount = 0;
        window.setAttributes(p);
    }
    
    @Override
    public void onAttachedToWindow() {
    	super.onAttachedToWindow();
    }
    
    @Override
    public void onDetachedFromWindow() {
    	super.onDetachedFromWindow();
    }
    
    @Override
    public void dismiss() {
        if (oldWinLayoutParam != null) {
            getWindow().setAttributes(oldWinLayoutParam);
        }
    	super.dismiss();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
		// Back is consumed before Dialog's default handling, so it never closes the dialog.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}  
}
