package bestv.plugin.personal.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lanvezo.app.R;

/**
 * 常用提示dialog
 */
public class UserHintDialog extends Dialog {

    private String hintTilte = null;

    private String hintInfo1 = null;
    private String hintInfo2 = null;

    private View.OnClickListener btn_OkOnClickListener = null;

    private TextView btn_ok;

    /**
     * Constructor for dialog
     *
     * @param context the context
     * @param title   the title line
     * @param info    up to two info texts shown after the title
     */
    public UserHintDialog(Context context, String title, String... info) {
        super(context, R.style.TRANSDIALOG);
        hintTilte = title;
        // A null array leaves both info texts null. Any texts after the second are ignored.
        if (null != info) {
            if (0 < info.length) {
                hintInfo1 = info[0];
            }
            if (1 < info.length) {
                hintInfo2 = info[1];
            }
        }

    }


    /**
     * Sets the listener for the "ok" button. Before the dialog is created it is
     * kept and called after the dialog is dismissed; afterwards it replaces the
     * button's listener.
     *
     * @param btn_OkOnClickListener the listener for the button
     */
    public void setPositiveButton(View.OnClickListener btn_OkOnClickListener) {
        // After onCreate the new listener replaces the wrapper below. From then on a click no
        // longer dismisses the dialog automatically.
        if (null != btn_ok) {
            btn_ok.setOnClickListener(btn_OkOnClickListener);
        } else {
            this.btn_OkOnClickListener = btn_OkOnClickListener;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.one_confirm_dialog);

        TextView info = findViewById(R.id.dlg_content);
        btn_ok = findViewById(R.id.dlg_btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the stored listener runs.
                dismiss();
                if (null != btn_OkOnClickListener) {
                    btn_OkOnClickListener.onClick(v);
                }
            }
        });
        // A missing first info is shown as empty text. The second is appended with no
        // separator: title "A" with infos "B" and "C" gives "A\nBC".
        String hintText = hintTilte + "\n" + (null != hintInfo1 ? hintInfo1 : "");
        if (!TextUtils.isEmpty(hintInfo2)) {
            hintText += hintInfo2;
        }
        info.setText(hintText);
    }
}
