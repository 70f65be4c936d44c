/*
 * Shows four share targets, reports the chosen one to the caller as a number through IShareType,
 * and then closes. The fields and the click handler are bound by ButterKnife.bind in onCreate, so
 * they stay null until the dialog has been created.
 */
package bestv.plugin.personal.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvezo.app.R;

public class ShareDialog extends Dialog {

    @BindView(R.id.ll_qq_share_friends)
    LinearLayout llQqShareFriends;
    @BindView(R.id.ll_wx_share_zone)
    LinearLayout llWxShareZone;
    @BindView(R.id.ll_wx_share_friends)
    LinearLayout llWxShareFriends;
    @BindView(R.id.ll_qq_share_zone)
    LinearLayout llQqShareZone;

    private IShareType shareType;

    public ShareDialog(Context context, IShareType shareType) {
        super(context, R.style.USER_TRANSDIALOG);
        this.shareType = shareType;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.share_dialog);
        ButterKnife.bind(this);
    }


    /**
     * Each id maps to the code documented on IShareType; for example, ll_wx_share_zone sends 4.
     * The callback runs before dismiss(). shareType is used without a null check, so the
     * constructor argument must be non-null. Any other id matches no case and has no effect.
     */
    @OnClick({R.id.ll_qq_share_friends, R.id.ll_wx_share_zone, R.id.ll_wx_share_friends, R.id.ll_qq_share_zone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_qq_share_friends:
                shareType.getShareType(1);
                dismiss();
                break;
            case R.id.ll_wx_share_zone:
                shareType.getShareType(4);
                dismiss();
                break;
            case R.id.ll_wx_share_friends:
                shareType.getShareType(3);
                dismiss();
                break;
            case R.id.ll_qq_share_zone:
                shareType.getShareType(2);
                dismiss();
                break;
        }
    }


    public interface IShareType {
        /**
         * @param type   1 QQ好友
         *               2 QQ空间
         *               3 微信好友
         *               4 微信朋友圈
         */
        void getShareType(int type);
    }
}
