/*
 * Shows an app upgrade prompt built from an Upgrade object. show() decides whether the dialog may
 * appear at all, based on the force flag, the server hint flag and hint period, or whether it was
 * opened from AboutActivity. On first display, prepareView() builds either an upgrade layout, with
 * info lines and a download button, or a plain latest-version notice. For a forced upgrade, OK
 * starts a download, and a single-thread scheduler polls DownloadManager every second to drive the
 * progress bar until the download ends; onStop shuts that poller down. The outcome goes back
 * through IDialogResult.
 */
package com.lanvezo.app.dialog;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.activity.AboutActivity;
import com.lanvezo.app.bean.Upgrade;
import com.lanvezo.upgrade.bean.UpgradeData;
import com.lanvezo.app.upgrade.UpgradeUtils;
import bestv.commonlibs.util.AndroidTool;
import com.lanvezo.app.pluginplayer.util.StringTool;
import com.lanvezo.app.util.T;
import com.lanvezo.app.view.CustomProgressBar;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class UpdateDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private Upgrade upgrade;
    private IDialogResult dialogResult;

    private TextView textUpdateTitle;//更新对话框的标题
    private TextView textLatestVersionName;//更新对话框的最新版本名
    private LinearLayout layoutUpdateContent;//更新对话框的更新内容
    private ScrollView scrollViewUpdateContent;
    private RelativeLayout layoutProgressBar;//下载进度布局
    private CustomProgressBar progressBar;//下载进度条
    private LinearLayout layoutBtns;
    private LinearLayout layoutOk;//更新对话框的确定按钮布局
    private LinearLayout layoutCancel;//更新对话框的取消按钮布局
    private Button btnCancel;//更新对话框的取消按钮
    private Button btnOk;//更新对话框的确定按钮
    /**
     * Written on the UI thread when a forced download starts, and read by the poller thread and by
     * onStop. volatile makes each thread see the latest reference.
     */
    private volatile ScheduledExecutorService progressExecutor;//下载进度轮询执行器

    public interface IDialogResult {
        void onOk();
        void onCancel();
    }

    //非升级提示 比如关于弹出
    private boolean isIgnoreHint = false;

    public UpdateDialog(Context context, Upgrade upgrade, IDialogResult dialogResult) {
        super(context, R.style.USER_TRANSDIALOG);

        this.dialogResult = dialogResult;
        this.upgrade = upgrade;
        this.mContext = context;
        // Opening from AboutActivity lets show() skip the server hint rules and display the dialog
        // even when there is no upgrade data.
        if (mContext instanceof AboutActivity) {
            isIgnoreHint = true;
        }
    }

    /**
     * Overridden to gate display, so calling show() may do nothing. Force flag 1 shows a
     * non-cancelable dialog. Otherwise the About screen shows it cancelable, and any other screen
     * shows it only when hint is 1 and canShowDialogByHintPeriod allows it. Every upgrade-data
     * path that shows it records the show time first.
     */
    @Override
    public void show() {
        if (upgrade != null && upgrade.getData() != null) {
            UpgradeData upData = upgrade.getData();
            if (upData.getForceUpgrade() == 1) {//强制升级的
                setCancelable(false);//设置成点击屏幕和点击返回按钮对话框都不关闭
                //设置当前显示的时间
                UpgradeUtils.setDialogLastShowTime();
                // The first super.show() runs onCreate, so prepareView sees the same upgrade
                // object that was checked here.
                super.show();
            } else {//非强制
                //手动点“关于”的，让对话框能一直显示出来，且可以被点击屏幕和点击返回按钮都可以从屏幕消失
                if (isIgnoreHint) {//要忽略服务器返回的提示指令
                    setCancelable(true);
                    //设置当前显示的时间
                    UpgradeUtils.setDialogLastShowTime();
                    super.show();
                } else {
                    if (upData.getHint() == 1) {//服务器还是表示要显示更新对话框
                        //按提示周期判断是否可以再次弹出对话框
                        if (UpgradeUtils.canShowDialogByHintPeriod(upData.getHintPeriod())) {
                            setCancelable(true);
                            //设置当前显示的时间
                            UpgradeUtils.setDialogLastShowTime();
                            super.show();
                        }
                    }
                }
            }
        } else {
            // With no usable data, only the About screen shows the dialog, and the show time is
            // not recorded, so the hint period is left untouched.
            if (isIgnoreHint) {
                super.show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.update_dialog);

        // initView must run before prepareView, because prepareView uses every field it fills in.
        initView();

        prepareView();
    }

    private void initView() {
        textUpdateTitle = (TextView) findViewById(R.id.textview_update_title);
        textLatestVersionName = (TextView) findViewById(R.id.textview_latest_version_name);
        scrollViewUpdateContent = (ScrollView) findViewById(R.id.scrollview_update_content);
        layoutUpdateContent = (LinearLayout) findViewById(R.id.layout_update_content);
        layoutProgressBar = (RelativeLayout) findViewById(R.id.layout_progress_bar);
        progressBar = (CustomProgressBar) findViewById(R.id.progress_bar);
        layoutBtns = (LinearLayout) findViewById(R.id.layout_btns);
        layoutOk = (LinearLayout) findViewById(R.id.layout_ok);
        layoutCancel = (LinearLayout) findViewById(R.id.layout_cancel);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnOk = (Button) findViewById(R.id.btn_ok);
        findViewById(R.id.btn_hint).setVisibility(View.GONE); // UpgradeDialog's button in the shared layout
    }

    private void prepareView() {

        // Sets the no-data layout first; the upgrade branch below then overrides parts of it.
        scrollViewUpdateContent.setVisibility(View.GONE);//UI总调整里用scrollView，方便更新提示多时能滚动起来
        layoutProgressBar.setVisibility(View.GONE);//progressBar布局开始要隐藏
        layoutBtns.setVisibility(View.VISIBLE);
        layoutCancel.setVisibility(View.GONE);//取消按钮先隐藏
        layoutOk.setVisibility(View.VISIBLE);
        // Default handlers route to onClick. In the upgrade branch btnOk gets its own listener
        // below, which replaces this one.
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);


        if (upgrade != null && upgrade.getData() != null) {
            scrollViewUpdateContent.setVisibility(View.VISIBLE);

            // A null info array counts as 0 lines, so the loop adds nothing.
            int info_count = upgrade.getData().getInfo() == null ? 0 : upgrade.getData().getInfo().length;
            //动态添加更新内容的信息
            for (int i = 0; upgrade.getData().getInfo() != null && i < info_count; i++) {
                // Each info string gets its own inflated row. Five strings give five rows in
                // layoutUpdateContent.
                View cntView = LayoutInflater.from(mContext).inflate(R.layout.cell_update_content, null);
                TextView textContent = (TextView) cntView.findViewById(R.id.textContent);
                textContent.setText(upgrade.getData().getInfo()[i]);
                layoutUpdateContent.addView(cntView);
            }

            // More than three lines pins the scroll area to 200dp so the list scrolls. With three
            // or fewer, the layout's own size is kept.
            if (info_count > 3) {
                int infoHeight = AndroidTool.dp2int(mContext, 200);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, infoHeight);//高为200dp
                scrollViewUpdateContent.setLayoutParams(lp);
            }

            String latest_version = mContext.getResources().getString(R.string.update_latest_version_name, upgrade.getData().getLastestVersion());
            textLatestVersionName.setText(latest_version);

            // Read once and captured by the OK listeners, so later changes to upgrade do not
            // affect a click.
            final String apkSrc = upgrade.getData().getSrc();

            if (upgrade.getData().getForceUpgrade() == 1) {//强制升级的
                layoutCancel.setVisibility(View.GONE);//强制升级时隐藏取消按钮
                //按下确定按钮后，开启下载apk，显示下载进度
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An invalid source still reports onOk after the toast, so the caller
                        // continues just as it would after a finished forced flow.
                        if (!UpgradeUtils.isValidApkSrc(apkSrc)) {
                            T.showShort(mContext, "apk下载路径不合法");
                            UpdateDialog.this.dismiss();
                            if (UpdateDialog.this.dialogResult != null) {
                                UpdateDialog.this.dialogResult.onOk();
                            }
                        } else {
                            long downloadId = UpgradeUtils.startDownloadApk(mContext, apkSrc);
                            // -1 from startDownloadApk is treated as a failure to start, so the
                            // dialog closes instead of showing progress.
                            if (downloadId == -1) {//彻底下载失败，消掉该弹窗
                                UpdateDialog.this.dismiss();
                                if (UpdateDialog.this.dialogResult != null) {
                                    UpdateDialog.this.dialogResult.onOk();
                                }
                            } else {//继续显示进度
                                //显示下载进度布局，替换掉按钮布局
                                layoutProgressBar.setVisibility(View.VISIBLE);
                                layoutBtns.setVisibility(View.GONE);
                                //开启每秒1次的定时执行器，不断的获取进度数据给布局使用
                                ScheduledExecutorService ses = Executors.newSingleThreadScheduledExecutor();
                                progressExecutor = ses;
                                ses.scheduleAtFixedRate(new Runnable() {
                                    @Override
                                    public void run() {
                                        queryTaskByIdAndUpdateView(downloadId);
                                    }
                                }, 0, 1, TimeUnit.SECONDS);
                            }
                        }
                    }
                });
            } else {//非强制升级的
                layoutCancel.setVisibility(View.VISIBLE);
                //按下确定按钮后，开启下载apk，并消掉dialog
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Non-forced OK dismisses and reports onOk before starting the download,
                        // so no progress is shown for it.
                        dismiss();
                        if (UpdateDialog.this.dialogResult != null) {
                            UpdateDialog.this.dialogResult.onOk();
                        }

                        if (!UpgradeUtils.isValidApkSrc(apkSrc)) {
                            T.showShort(mContext, "apk下载路径不合法");
                        } else {
                            UpgradeUtils.startDownloadApk(mContext, apkSrc);
                        }
                    }
                });
            }
        } else {
            textLatestVersionName.setVisibility(View.VISIBLE);
            // With no upgrade data, the version line shows the installed version from
            // UpgradeUtils.getVersion().
            textLatestVersionName.setText(String.format(mContext.getResources().getString(R.string.update_latest_version_name), UpgradeUtils.getVersion()));
            String title = mContext.getResources().getString(R.string.update_latest_version);
            // A non-empty error from the server replaces the default "latest version" title.
            if (upgrade != null && !StringTool.isEmpty(upgrade.getError())) {
                title = upgrade.getError();
            }
            textUpdateTitle.setText(title);
            //没有可用的升级信息，确定按钮只用于关闭对话框
            btnOk.setText(mContext.getResources().getString(R.string.update_ok2));
        }
    }

    /**
     * Dismissing a dialog runs onStop. The field is cleared before shutdownNow, so a poll that is
     * running then sees null and does not shut the executor down a second time. shutdownNow also
     * interrupts that poll.
     */
    @Override
    protected void onStop() {
        super.onStop();
        ScheduledExecutorService executor = progressExecutor;
        progressExecutor = null;
        if (executor != null) {
            executor.shutdownNow();
        }
    }

    /**
     * Only reached where the default listener still applies: Cancel always, and OK only when there
     * is no upgrade data. Both paths dismiss before calling back.
     */
    @Override
    public void onClick(View v) {
        if (v == btnCancel) {
            dismiss();
            if (this.dialogResult != null) {
                this.dialogResult.onCancel();
            }
        } else if (v == btnOk) {
            dismiss();
            if (this.dialogResult != null) {
                this.dialogResult.onOk();
            }
        }
    }

    /**
     * Runs on the poller thread once per second with the id from startDownloadApk.
     */
    private void queryTaskByIdAndUpdateView(long id) {
        DownloadManager dManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        if (dManager != null) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(id);
            Cursor cursor = dManager.query(query);
            String size = "0";
            String sizeTotal = "0";
            int status = -1;
            // If no row matches the id, size and total stay "0" and status stays -1, so polling
            // continues.
            if (cursor.moveToNext()) {
                size = cursor.getString(cursor.getColumnIndex("bytes_so_far"));
                sizeTotal = cursor.getString(cursor.getColumnIndex("total_size"));
                status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
            cursor.close();
            // The byte counts are used directly as bar units. For example, 2500000 of 10000000
            // bytes gives max 10000000 and progress 2500000, which is a quarter full.
            progressBar.setMax(Integer.valueOf(sizeTotal));
            progressBar.setProgress(Integer.valueOf(size));
            ScheduledExecutorService executor = progressExecutor;
            // Success or failure ends the polling with shutdown(). Pending, running and paused
            // downloads keep it going. The local copy means nothing happens here once onStop has
            // cleared the field.
            if (executor != null && (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED)) {
                executor.shutdown();
            }
        }
    }
}
