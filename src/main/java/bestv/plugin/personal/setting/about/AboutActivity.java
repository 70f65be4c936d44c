/*
 * Shows an about screen with the app version and a provider label, and lets the user check for an
 * upgrade. onCreate inflates the layout, binds views with ButterKnife, sets up the title bar and
 * builds the version text. Tapping the check-update button runs taskUpgradeCheck, which shows a
 * loading dialog and asks the server for upgrade info on an IO thread. The reply is handled on the
 * main thread: code 20053 gives an "already latest" toast, while any other reply with data opens
 * UpgradeActivity with the reply passed as JSON.
 */
package bestv.plugin.personal.setting.about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import bestv.commonlibs.net.ApiManager;
import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;
import bestv.commonlibs.util.VerUtil;
import bestv.commonlibs.util.ModelUtil;
import bestv.commonlibs.util.ToastUtil;
import com.lanvezo.app.pluginplayer.util.VersionUtil;
import bestv.commonlibs.view.CustomTitleView;
import com.lanvezo.app.pluginhome.view.dialog.LoadingDialog;
import bestv.commonlibs.BaseActivity;
import com.lanvezo.app.pluginhome.model.user.UpgradeModel;
import com.lanvezo.app.pluginhome.net.api.ApiUser;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvezo.app.R;
import com.lanvezo.app.host.upgrade.UpgradeActivity;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    CustomTitleView topBar;         //顶部标题
    @BindView(R.id.btnCheckUpdate)
    Button btnCheckUpdate;          //检查更新
    @BindView(R.id.version)
    TextView version;               //版本信息
    @BindView(R.id.rightsTxt)
    TextView rightsTxt;             //权利信息
    /**
     * Set in onCreate and used later as the context for the loading dialog and the version lookup.
     */
    private Context mContext;

    //升级
    public static String upgradeRecAction = "com.lanvezo.app.action.upgrade.upgradeRecAction";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        mContext = this;
        // Must run after setContentView so the views exist, and before initTopBar and
        // version.setText, which read the bound fields.
        ButterKnife.bind(this);
        initTopBar();

        // Built as "Ver:" + version name + two spaces + flavor name + "提供"; for example, version
        // name 3.1.0 gives "Ver:3.1.0  " followed by the flavor name and "提供".
        StringBuffer buffer = new StringBuffer();
        buffer.append("Ver:");
        buffer.append(VersionUtil.getInstance().getVersionName(mContext));
        buffer.append("  ");
        buffer.append(VerUtil.getFLAVORName(VerUtil.getFLAVOR()));
        buffer.append("提供");
        version.setText(buffer.toString());
    }

    /*******************初始化View********************/

    //初始化标题
    private void initTopBar() {
        topBar.setTitle("关于");
        topBar.getRightButton().setVisibility(View.GONE);
        topBar.setTopBarMar();
        topBar.setActivity(this);
    }

    /***************监听事件*****************/
    @OnClick(R.id.btnCheckUpdate)
    public void onClick() {
        taskUpgradeCheck();
    }

    //检查更新
    private void taskUpgradeCheck() {
        // The dialog is dismissed only in onError or onNext, because onCompleted does nothing.
        LoadingDialog.show(mContext, true);
        // The request runs on Schedulers.io() and results are observed on the main thread, so the
        // toasts, dialog dismissal and startActivity all run on the UI thread.
        ApiManager.retrofit.create(ApiUser.class)
                .getUpdateMsg(TokenInfo.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UpgradeModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast("没有获取到升级信息");
                        LoadingDialog.dismiss();

                    }

                    @Override
                    public void onNext(UpgradeModel model) {
                        LoadingDialog.dismiss();
                        // A reply with any other code and null data only dismisses the dialog, so
                        // the user sees no message.
                        if (model.code == 20053) {
                            ToastUtil.showToast("已经是最新版本！");
                        } else if (model.code != 20053 && model.getData() != null) {
                            Intent intent = new Intent();
                            intent.setClass(AboutActivity.this, UpgradeActivity.class);
                            // The whole model is serialized to a JSON string under "json", with
                            // "flag" set to 1, for UpgradeActivity to read.
                            intent.putExtra("json", ModelUtil.getjson(model));
                            intent.putExtra("flag", 1);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                });
    }

    @Override
    public String getPageName() {
        // Returns an empty name for this page.
        return "";
    }
}
