/*
 * Shows a title-less dialog with three text options and reports the tapped one to the IgetSex
 * callback as 0, 1 or 2, then closes. The dialog itself is the click listener for all three views,
 * and onClick tells them apart by reference.
 */
package com.lanvezo.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lanvezo.app.R;

public class SexDialog extends Dialog implements View.OnClickListener {

    private TextView sex0;
    private TextView sex1;
    private TextView sex2;
    private Context mContext;
    /**
     * Must be non-null, because onClick calls it without checking.
     */
    private IgetSex getsex;

    public SexDialog(Context context,IgetSex getsex) {
        super(context, R.style.USER_TRANSDIALOG);
        this.getsex=getsex;
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sex_dialog);
        initView();
    }

    private void initView() {
        sex0=(TextView)findViewById(R.id.sex0);
        sex0.setOnClickListener(this);
        sex1=(TextView)findViewById(R.id.sex1);
        sex1.setOnClickListener(this);
        sex2=(TextView)findViewById(R.id.sex2);
        sex2.setOnClickListener(this);
    }

    /**
     * Matches the clicked view by identity: sex0 gives 0, sex1 gives 1, sex2 gives 2. Any other
     * view is ignored and leaves the dialog open.
     */
    @Override
    public void onClick(View v) {
        if(v==sex0){
            getsex.getSex(0);
            dismiss();
        }else if(v==sex1){
            getsex.getSex(1);
            dismiss();
        }else if(v==sex2){
            getsex.getSex(2);
            dismiss();
        }
    }


    /**
     * Receives exactly one value per dialog, since each matching branch dismisses right after
     * calling it.
     */
    public interface IgetSex {
        void getSex(int type) ;
    }
}
