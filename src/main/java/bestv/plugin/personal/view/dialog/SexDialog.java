/*
 * Lets the user pick one of three options and keeps the choice as an integer tag that the caller
 * reads when confirming. The three option views and the cancel button share this dialog's onClick.
 * The ok button gets no listener here, so confirming is left to the caller through
 * setPositiveButton, whose listener can read getSexTag.
 */
package bestv.plugin.personal.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lanvezo.app.pluginplayer.util.UiUtil;

import com.lanvezo.app.R;

public class SexDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private TextView sex0,sex1,sex2;
    private TextView ok,cancel;

    /**
     * Holds 0, 1 or 2 for sex0, sex1 or sex2, and stays 0 if the user confirms without tapping an
     * option.
     */
    private int sexTag = 0;

    public int getSexTag() {
        return sexTag;
    }

    public void setSexTag(int sexTag) {
        this.sexTag = sexTag;
    }

    public SexDialog(Context context) {
        super(context, R.style.USER_TRANSDIALOG);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE) ;
        setContentView(R.layout.dialog_sex);
        initView();
    }


    private void initView() {
        sex0 = findViewById(R.id.sex0);
        sex0.setOnClickListener(this);
        sex1 = findViewById(R.id.sex1);
        sex1.setOnClickListener(this);
        sex2 = findViewById(R.id.sex2);
        sex2.setOnClickListener(this);
        cancel = findViewById(R.id.dlg_btn_cancel);
        cancel.setOnClickListener(this);
        ok = findViewById(R.id.dlg_btn_ok);
    }


    @Override
    public void onClick(View v) {
        // Picking an option stores its index and paints it lightgray while the other two turn
        // gray, so exactly one looks selected. For example, tapping sex1 sets the tag to 1 and
        // greys sex0 and sex2.
        if(v == sex0){
            setSexTag(0);
            sex0.setTextColor(UiUtil.getColor(R.color.lightgray));
            sex1.setTextColor(UiUtil.getColor(R.color.gray));
            sex2.setTextColor(UiUtil.getColor(R.color.gray));
        }else if(v == sex1){
            setSexTag(1);
            sex1.setTextColor(UiUtil.getColor(R.color.lightgray));
            sex0.setTextColor(UiUtil.getColor(R.color.gray));
            sex2.setTextColor(UiUtil.getColor(R.color.gray));
        }else if(v == sex2){
            setSexTag(2);
            sex2.setTextColor(UiUtil.getColor(R.color.lightgray));
            sex1.setTextColor(UiUtil.getColor(R.color.gray));
            sex0.setTextColor(UiUtil.getColor(R.color.gray));
        }else if( v == cancel){
            dismiss();
        }
    }

    /**
     * ok is assigned only in initView, so this must be called after the dialog has been created,
     * for example after show(). Unlike cancel, ok does not dismiss the dialog by itself.
     */
    public void setPositiveButton(View.OnClickListener onClickListener) {
       ok.setOnClickListener(onClickListener);
    }
}
