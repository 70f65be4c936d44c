package bestv.plugin.personal.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lanvezo.app.R;

/**
 * Asks before ordering or cancelling the Migu video membership. The type the caller passes (its
 * buy or cancel constant) comes back unchanged through IBtnConfirm when the user confirms.
 */
public class MiguShiPinDialog extends Dialog {
    /** The caller's buy constant (VipActivity.TYPE_BUY); any other type is a cancellation. */
    private static final int TYPE_BUY = 98;

    private final int type;
    private final IBtnConfirm btnConfirm;

    public interface IBtnConfirm {
        void IBtnConfirm(int type);
    }

    public MiguShiPinDialog(Context context, int type, IBtnConfirm btnConfirm) {
        super(context, R.style.USER_TRANSDIALOG);
        this.type = type;
        this.btnConfirm = btnConfirm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.migu_shipin_dialog);
        TextView content = findViewById(R.id.tv_migu_dialog_content);
        TextView confirm = findViewById(R.id.tv_migu_dialog_confirm);
        TextView cancel = findViewById(R.id.tv_migu_dialog_cancel);
        if (type == TYPE_BUY) {
            content.setText("开通咪咕视频会员，将跳转到咪咕页面完成订购");
            confirm.setText("去开通");
        } else {
            content.setText("确定退订咪咕视频会员吗？");
            confirm.setText("退订");
        }
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (btnConfirm != null) {
                    btnConfirm.IBtnConfirm(type);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
