/*
 * Shows an upgrade prompt and starts the APK download service. createDialog keeps one static
 * instance, dismissing and releasing any earlier one, and show decides from the force flag, the
 * ignore-hint flag and the hint period whether the dialog appears. onCreate fills the views from
 * the upgrade data, and pressing OK checks the network type and calls setup, which hands the APK
 * source to UpgradeService and sets the shared download flag. For forced upgrades a receiver
 * registered in the constructor listens for download broadcasts, updating the progress bar and
 * opening the finished file. release clears the static isShowing flag, the receiver and the
 * instance.
 */
package com.lanvezo.upgrade;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvezo.app.bean.Upgrade;
import com.lanvezo.upgrade.callback.IDialogResult;
import com.lanvezo.upgrade.callback.NetworkCallback;
import com.lanvezo.upgrade.service.UpgradeService;
import com.lanvezo.upgrade.util.NetUtil;
import com.lanvezo.app.pluginplayer.util.StringTool;
import com.lanvezo.upgrade.util.UpgradeUtil;
import com.lanvezo.app.pluginplayer.util.VersionUtil;

import java.io.File;

/**
 * Description : 升级对话框
 */
public class UpgradeDialog extends Dialog {
    private static final String TAG = "UpgradeDialog";
    private LinearLayout layoutBtns;
    private LinearLayout layoutCancel;
    private LinearLayout layoutOk;
    private ScrollView scrollViewUpdateContent;
    private LinearLayout layoutUpdateContent;
    private RelativeLayout layoutProgressBar;
    private ProgressBar progressBar;
    private Button btnOk;
    private Button btnCancel;
    /**
     * Told of the outcome through onOk or onCancel; may be null, in which case both calls are
     * skipped.
     */
    private IDialogResult dialogResult;
    /**
     * When true, show skips the hint-period check and displays at once.
     */
    private boolean isIgnoreHint = false;
    private TextView textUpdateTitle; //升级提示标题
    private TextView textLatestVersionName; //最新版本名称
    private Context context;

    /** 升级信息 */
    private Upgrade upgrade;

    /**
     * Copied from the upgrade data in prepareView and handed to UpgradeService by setup; stays
     * empty when there is no upgrade data.
     */
    private String apkSrc = "";

    /**
     * Static, so it reflects whichever dialog last changed it; show sets it and dismiss, release,
     * onOk and onCancel clear it.
     */
    private static boolean isShowing;

    private View view_line ;

    /**
     * 私有构造
     * @param context
     * @param upgrade
     * @param isIgnoreHint 是否忽略间隔提示
     * @param dialogResult
     */
    private UpgradeDialog(Context context, Upgrade upgrade, boolean isIgnoreHint, IDialogResult dialogResult) {
        super(context, R.style.USER_TRANSDIALOG);
        this.context = context;
        this.upgrade = upgrade;
        this.isIgnoreHint = isIgnoreHint;
        this.dialogResult = dialogResult;
        // Only forced upgrades register the download receiver, since only that path keeps the
        // dialog open while downloading; isRegisteredReceiver records this so release unregisters
        // only what was registered.
        if (upgrade != null && upgrade.getData() != null && upgrade.getData().getForceUpgrade() == 1) {
            isRegisteredReceiver = true;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(upgradeAction);
            // The receiver is not exported: from API 33 through RECEIVER_NOT_EXPORTED, and before
            // that through a package-scoped permission that senders must hold.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(receiver, intentFilter, context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
            }
        }else {
            isRegisteredReceiver = false;
        }
    }

    private static UpgradeDialog instance;

    /**
     * Any previous dialog is dismissed and released first, which unregisters its receiver and
     * nulls instance before the new dialog replaces it.
     */
    public static UpgradeDialog createDialog(Context context, Upgrade upgrade, boolean isIgnoreHint, IDialogResult dialogResult) {
        if(instance != null){
            instance.dismiss();
            instance.release();
        }
        instance = new UpgradeDialog(context, upgrade, isIgnoreHint, dialogResult);
        return instance;
    }

    public static boolean IsShowing() {
        return isShowing;
    }

    @Override
    public void show() {
        // Set before the checks, so paths that decline to show clear it again through onCancel,
        // dismiss or release.
        isShowing = true;
        if (upgrade != null && upgrade.getData() != null) {

            //强制更新
            if (upgrade.getData().getForceUpgrade() == 1) {
                // Forced upgrades always show, cannot be cancelled and record the show time,
                // bypassing the hint rules below.
                setCancelable(false);
                UpgradeUtil.setDialogLastShowTime(context.getApplicationContext());
                super.show();
                return;
            }

            //忽略提示间隔
            if (isIgnoreHint) {
                UpgradeUtil.setDialogLastShowTime(context.getApplicationContext());
                super.show();
                return;
            }

            //是否推荐升级
            if (upgrade.getData().getHint() == 1) {

                //判断时间间隔是否可弹出对话框
                if(UpgradeUtil.canShowDialogByHintPeriod(context, upgrade.getData().getHintPeriod())){
                    super.show();
                }else {
                    onCancel();
                    dismiss();
                    release();
                }
            }else {
                onCancel();
                dismiss();
                release();
            }
        }else {
            // Without upgrade data the dialog shows only when isIgnoreHint is set, and prepareView
            // then displays the current version; otherwise it closes without calling the result
            // callback.
            if (isIgnoreHint) {
                super.show();
            } else {
                dismiss();
                release();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.update_dialog);
        // These flags apply to every case, so the back key and outside touches never close the
        // dialog; only its buttons and the receiver do.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        // Views are found and filled here, when the dialog is first shown, so the view fields are
        // null until super.show() has run.
        initView();
        prepareView();
    }

    private void initView() {
        textUpdateTitle = (TextView) findViewById(R.id.textview_update_title);
        textLatestVersionName = (TextView) findViewById(R.id.textview_latest_version_name);
        scrollViewUpdateContent = (ScrollView) findViewById(R.id.scrollview_update_content);
        layoutUpdateContent = (LinearLayout) findViewById(R.id.layout_update_content);
        layoutProgressBar = (RelativeLayout) findViewById(R.id.layout_progress_bar);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        layoutBtns = (LinearLayout) findViewById(R.id.layout_btns);
        view_line=findViewById(R.id.layout_btns_line);
        layoutOk = (LinearLayout) findViewById(R.id.layout_ok);
        layoutCancel = (LinearLayout) findViewById(R.id.layout_cancel);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnOk = (Button) findViewById(R.id.btn_hint);
        findViewById(R.id.btn_ok).setVisibility(View.GONE); // UpdateDialog's button in the shared layout

    }

    private void prepareView(){
        // Starts from a default state, with content and progress hidden and only OK shown, then
        // changes views for the case below.
        scrollViewUpdateContent.setVisibility(View.GONE); //隐藏升级内容
        layoutProgressBar.setVisibility(View.GONE);   //隐藏进度条布局
        layoutBtns.setVisibility(View.VISIBLE);  //显示按钮布局
        layoutCancel.setVisibility(View.GONE);  //隐藏取消按钮
        view_line.setVisibility(View.GONE);
        Log.e("jun", "1 start-->view_line gone");
        layoutOk.setVisibility(View.VISIBLE);  //显示确定按钮

        if (upgrade != null && upgrade.getData() != null) {
            scrollViewUpdateContent.setVisibility(View.VISIBLE);

            // A null info array counts as zero lines, so the loop adds nothing and the height rule
            // below is skipped.
            int contentLen = upgrade.getData().getInfo() == null ? 0 : upgrade.getData().getInfo().length;

            //添加更新内容
            for (int k = 0; upgrade.getData().getInfo() != null && k < contentLen; k++) {
                View view = LayoutInflater.from(context).inflate(R.layout.cell_update_content, null);
                TextView textContent = (TextView) view.findViewById(R.id.textContent);
                textContent.setText(upgrade.getData().getInfo()[k]);
                layoutUpdateContent.addView(view);
            }

            //更新内容超过3条时
            if (contentLen > 3) {
                //设置ScrollView高度
                int height = UpgradeUtil.dp2int(context, 160);
                // With more than three lines the scroll view is fixed at 160dp, so five items
                // scroll inside that height; three or fewer keep the layout height.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
                scrollViewUpdateContent.setLayoutParams(params);
            }

            //设置最新版本号
            String latestVersionName = context.getResources().getString(R.string.update_latest_version_name, upgrade.getData().getLastestVersion());
            textLatestVersionName.setText(latestVersionName);

            apkSrc = upgrade.getData().getSrc();

            // In forced mode the OK handler never dismisses and no cancel button is shown, so the
            // dialog stays up to show download progress.
            if (upgrade.getData().getForceUpgrade() == 1) {
                layoutProgressBar.setVisibility(View.VISIBLE);  //显示进度条布局
                layoutCancel.setVisibility(View.GONE);
                layoutProgressBar.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.GONE);
                Log.e("jun", "3 start-->view_line gone");
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 0 means no network and cancels, 4 goes straight to setup, and any
                        // other value asks the user through netDialog first.
                        int flag = NetUtil.getNetWorkType(context);
                        switch (flag) {
                            case 0:
                                Toast.makeText(context, "您的网络断开了", Toast.LENGTH_SHORT).show();
                                onCancel();
                                break;
                            case 4:
                                // Method 0 marks the forced path, which the receiver uses to draw
                                // progress and open the finished file.
                                setup(0);
                                break;
                            default:
                                //弹出网络提示对话框
                                UpgradeUtil.netDialog(context, new NetworkCallback() {
                                    @Override
                                    public void ok() {
                                        // The network is checked again because it may have changed
                                        // while the prompt was up.
                                        int flag = NetUtil.getNetWorkType(context);
                                        if (flag == 0) {
                                            Toast.makeText(context, "您的网络断开了", Toast.LENGTH_SHORT).show();
                                            onCancel();
                                        } else {
                                            setup(0);
                                        }
                                    }

                                    @Override
                                    public void cancel() {
                                        onCancel();
                                        release();
                                    }
                                });
                                break;
                        }

                    }
                });
            } else {
                layoutCancel.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.VISIBLE);
                Log.e("jun", "4 start-->view_line visible");
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Refusing records the show time, so the next hint period counts from this
                        // refusal.
                        UpgradeUtil.setDialogLastShowTime(context.getApplicationContext());
                        onCancel();
                        dismiss();
                        release();
                    }
                });

                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog closes before the network check; method 1 marks the
                        // non-forced path, for which the receiver neither draws progress nor opens
                        // the file.
                        dismiss();
                        int flag = NetUtil.getNetWorkType(context);
                        switch (flag) {
                            case 0:
                                Toast.makeText(context, "您的网络断开了", Toast.LENGTH_SHORT).show();
                                onCancel();
                                release();
                                break;
                            case 4:
                                //安装升级
                                setup(1);
                                break;
                            default:
                                //弹出网络提示对话框
                                UpgradeUtil.netDialog(context, new NetworkCallback() {
                                    @Override
                                    public void ok() {
                                        int flag = NetUtil.getNetWorkType(context);
                                        if (flag == 0) {
                                            Toast.makeText(context, "您的网络断开了", Toast.LENGTH_SHORT).show();
                                            onCancel();
                                            release();
                                        } else {
                                            setup(1);
                                        }
                                    }

                                    @Override
                                    public void cancel() {
                                        onCancel();
                                        release();
                                    }
                                });
                                break;
                        }
                    }
                });
            }
        } else {
            //显示最新版本名称
            view_line.setVisibility(View.GONE);
            Log.e("jun", "2 start-->view_line gone");
            // Without upgrade data the dialog shows the installed version name, and the title is
            // replaced by the upgrade's error text when one exists.
            textLatestVersionName.setVisibility(View.VISIBLE);
            textLatestVersionName.setText(String.format(context.getResources().getString(R.string.update_latest_version_name), VersionUtil.getInstance().getVersionName()));

            String title = context.getResources().getString(R.string.update_latest_version);
            if (upgrade != null && !StringTool.isEmpty(upgrade.getError()))
                title = upgrade.getError();

            textUpdateTitle.setText(title);
            btnOk.setText(context.getResources().getString(R.string.update_ok2));
            btnOk.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The only button closes the dialog and reports cancel, since there is nothing
                    // to install.
                    onCancel();
                    dismiss();
                    release();
                }
            });
        }
    }

    private void setup(int upgradeMethod) {
        // An invalid source reports cancel; a download already flagged only shows a toast and
        // calls neither callback.
        if (!UpgradeUtil.isValidApkSrc(apkSrc)) {
            Toast.makeText(context, "apk下载路径不合法", Toast.LENGTH_SHORT).show();
            onCancel();
            return;
        }

        if(MainApplication.upgradeServiceFlag){
            Toast.makeText(context, "正在下载中，请稍等...", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(context.getApplicationContext(), UpgradeService.class);
        intent.putExtra("IT_UPGRADE_DIALOG_FLAG", upgradeMethod);
        intent.putExtra("IT_UPGRADE_DIALOG_PATH_APK", apkSrc);
        context.getApplicationContext().startService(intent);
        // Set right after the service starts, so another tap during the download is stopped by the
        // check above.
        MainApplication.upgradeServiceFlag = true;

        Toast.makeText(context, "开始下载...", Toast.LENGTH_SHORT).show();
        // onOk runs only after the service has been started.
        onOk();
    }

    @Override
    public void dismiss() {
        isShowing = false;
        try {
            // Unregisters only when the context is an Activity; the exception thrown for a
            // receiver that was never registered is swallowed, as it is again in release.
            if (context instanceof Activity)
                context.unregisterReceiver(receiver);
        }catch (Exception ex){}
        super.dismiss();

    }

    private void onOk() {
        isShowing = false;
        if (dialogResult != null)
            dialogResult.onOk();
    }

    private void onCancel() {
        isShowing = false;
        if (dialogResult != null)
            dialogResult.onCancel();
    }

    private boolean isRegisteredReceiver = false;

    /**
     * The finally block runs even when unregistering throws, so isRegisteredReceiver is reset and
     * the static instance is cleared in every case.
     */
    private void release() {

        isShowing = false;
        try {
            if (isRegisteredReceiver) {
                context.unregisterReceiver(receiver);
            }
        } catch (Exception ex) {

        } finally {
            isRegisteredReceiver = false;
            if (instance != null) instance = null;
        }
    }

    /**
     * The IntentFilter in the constructor matches only this action, and onReceive checks it again.
     */
    private final static String upgradeAction = "com.intent.action.broadcast.upgrade";

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent arg1) {
            //接收广播并在广播中获取信息
            String action = arg1.getAction();
            if (upgradeAction.equals(action)) {
                // The method is the value setup passed to the service, 0 for forced and 1
                // otherwise; -1 means it was missing.
                int upgradeMethod = arg1.getIntExtra("IT_UPGRADE_DIALOG_FLAG", -1);
                int fileState = arg1.getIntExtra("DOWNLOAD_FILE_STATE", -1);
                switch (fileState) {
                    case 1111:
                        //开始下载
                        Log.e(TAG, fileState + "开始");
                        break;
                    case 1114:
                        //下载异常处理...
                        //弹出toast提示
                        Toast.makeText(context, "下载异常，请检查您的网络", Toast.LENGTH_SHORT).show();
                        // A download error closes and releases the dialog, which also unregisters
                        // this receiver.
                        dismiss();
                        release();
                        Log.e(TAG, fileState + "错误");
                        break;
                    case 1112:
                        //更新进度条
                        int total = arg1.getIntExtra("total", 100);
                        int current = arg1.getIntExtra("current", 0);

                        // Only the forced method has a visible progress bar, so other methods just
                        // log.
                        if (upgradeMethod == 0) {
                            //强制更新
                            progressBar.setMax(total);
                            progressBar.setProgress(current);
                        }
                        Log.e(TAG, ":::正在下载::::upgradeMethod:" + upgradeMethod);
                        break;
                    case 1113:
                        //获取保存下来的文件
                        File file = (File) arg1.getSerializableExtra("file");
                        if (upgradeMethod == 0) {
                            UpgradeUtil.openFile(file, context.getApplicationContext());
                        }
                        Log.e(TAG, fileState + "成功");
                        break;
                }
            }
        }
    };
}
