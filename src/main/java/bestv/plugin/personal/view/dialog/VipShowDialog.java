/*
 * Shows a VIP notice that touches outside the window do not close, leaving the dismiss image to
 * close it. The image must be found in initView before prepareViews attaches its listener.
 */
package bestv.plugin.personal.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.lanvezo.app.R;

public class VipShowDialog extends Dialog {

    private ImageView ivDialogDismiss;

    public VipShowDialog(Context context) {
        super(context, R.style.USER_TRANSDIALOG);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.vip_show_dialog);
        initView();
        prepareViews();
    }

    private void initView() {
        ivDialogDismiss = findViewById(R.id.iv_dialog_dismiss);
    }

    private void prepareViews() {
        // Only outside touches are ignored; cancelling with the back key is not turned off here.
        setCanceledOnTouchOutside(false);
        ivDialogDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
