package bestv.commonlibs.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvezo.app.R;

/**
 * Asks for a voucher code. The buttons do nothing but what their listeners do, so the caller
 * decides when the dialog closes.
 */
public class VoucherDialog extends Dialog {
    private final EditText contentEdit;
    private final TextView btnOk;
    private final TextView btnCancel;

    public VoucherDialog(Context context) {
        super(context, R.style.TRANSDIALOG);
        View view = LayoutInflater.from(context).inflate(R.layout.voucher_dialog, null);
        contentEdit = view.findViewById(R.id.et_voucher_code);
        btnOk = view.findViewById(R.id.dlg_btn_ok);
        btnCancel = view.findViewById(R.id.dlg_btn_cancel);
        setContentView(view);
    }

    /** The code as typed ("" when empty). */
    public String getContent() {
        return contentEdit.getText().toString();
    }

    public void setPositiveButton(int textId, View.OnClickListener listener) {
        btnOk.setText(textId);
        btnOk.setOnClickListener(listener);
    }

    public void setNegativeButton(int textId, View.OnClickListener listener) {
        btnCancel.setText(textId);
        btnCancel.setOnClickListener(listener);
    }
}
