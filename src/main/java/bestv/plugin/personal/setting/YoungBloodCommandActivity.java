/*
 * Screen for youth-mode settings: the user picks a lock duration from a fixed table and turns the
 * mode on or off. The chosen index into BestvRouterConfig.LockTimer is persisted through InfoUtil
 * under "timing_lock", converted to milliseconds in lastTime, and copied to
 * MainApplication.childModelLastTime. Switching the mode goes through CheckChildPwdActivity, and
 * the result code it returns decides whether MainApplication starts the mode with lastTime or
 * closes it, after which this screen finishes. onResume sets the button text from the current mode
 * state, and the click handler reads that text back to choose which request to make.
 */
package bestv.plugin.personal.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import bestv.commonlibs.router.JumpUtil;
import bestv.commonlibs.util.PageUtil;
import com.lanvezo.app.pluginplayer.util.StringTool;
import bestv.commonlibs.net.info.InfoUtil;
import bestv.commonlibs.net.info.UserInfo;
import com.lanvezo.app.pluginplayer.util.UiUtil;
import bestv.commonlibs.view.CustomTitleView;
import bestv.commonlibs.view.dialog.CheckBoxDialog;
import com.lanvezo.app.pluginhome.view.dialog.ConfirmDialog;
import bestv.commonlibs.BaseActivity;

import com.lanvezo.app.MainApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.config.BestvRouterConfig;
import com.lanvezo.app.pluginhome.operation.childmodel.CheckChildPwdActivity;
import com.lanvezo.app.pluginhome.operation.childmodel.ChildModeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 青少年模式设置
 */

public class YoungBloodCommandActivity extends BaseActivity {

    private Context mContext;
    private CustomTitleView topBar;

    private TextView lockLimit;//显示当前定时锁时长
    /**
     * Lock duration in milliseconds for the current selection; passed to startChildModel when the
     * mode is switched on.
     */
    private long lastTime = 0;
    private LinearLayout timingLock;
    /**
     * Dialog labels in the same order as LockTimer, so a list position is also a LockTimer index.
     */
    private List<String> items;
    private TextView youngBloodCommandStatus;
    private Button commandBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_young_blood_command);
        topBar = (CustomTitleView) findViewById(R.id.top_bar);
        timingLock = (LinearLayout) findViewById(R.id.timing_lock_area);
        lockLimit = (TextView) findViewById(R.id.lock_limit);
        youngBloodCommandStatus = (TextView) findViewById(R.id.young_blood_command_status);
        // items must be filled before setTimingLock reads from it.
        items = new ArrayList<>();
        getLockTimerData();
        setTimingLock(checkLockIndex());
        // Initialised from the stored selection so turning the mode on without touching the dialog
        // still uses the saved duration; e.g. a table entry of 30 gives 30 * 60 * 1000 =
        // 1,800,000.
        lastTime = BestvRouterConfig.LockTimer[checkLockIndex()] * 60 * 1000;
        MainApplication.getInstance().childModelLastTime = lastTime;

        timingLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBoxDialog dialog = new CheckBoxDialog(mContext);
                dialog.setItem(items);
                dialog.setCurrentItem(checkLockIndex());
                dialog.setDialogTitle(getString(R.string.timing_lock));
                dialog.setOnConfirmClick(new CheckBoxDialog.ConfirmClickListener() {

                    @Override
                    public void onClick(int which) {
                        setTimingLock(which);
                        InfoUtil.putString("timing_lock", "" + which);//把锁定时间数组的下标记录下来
                        lastTime = BestvRouterConfig.LockTimer[which] * 60 * 1000;// 需要转化成毫秒
                        MainApplication.getInstance().childModelLastTime = lastTime;

                        // Only while the mode is on is MainApplication's childMoedlTimeCheckOk
                        // called after the new duration is stored.
                        if (ChildModeHelper.isChildModelOpen()) {
                            MainApplication.getInstance().childMoedlTimeCheckOk();
                        }
                    }
                });
                dialog.show();
            }
        });

        commandBtn = (Button) findViewById(R.id.btn_young_blood_command);
        commandBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a user ID the mode cannot be changed; the user is offered the login page
                // instead of the password screen.
                if (StringTool.isEmpty(UserInfo.getUserId())) {
                    final ConfirmDialog dialog = new ConfirmDialog(mContext);
                    dialog.setContent("青少年模式需先登录账户？");
                    dialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            JumpUtil.jumpByAttr(mContext, 1008811);//登录
                            PageUtil.doPageAnimStartActivity(mContext);
                        }
                    });
                    dialog.show();
                } else {
                    // The button text stands for the mode state as set in onResume: the close
                    // label requests CheckChildPwdActivity with 3, any other text with 1.
                    if (UiUtil.getString(R.string.young_blood_command_close).equals(commandBtn.getText().toString())) {
                        //关闭青少年模式
                        CheckChildPwdActivity.showActivity(YoungBloodCommandActivity.this, 3, "");
                    } else {

                        CheckChildPwdActivity.showActivity(YoungBloodCommandActivity.this, 1, "");
                    }

                }
            }
        });
        initTopBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the screen, so the button text and status line follow
        // ChildModeHelper's current state.
        if (ChildModeHelper.isChildModelOpen()) {
            commandBtn.setText(R.string.young_blood_command_close);
            youngBloodCommandStatus.setText("青少年模式已开启");
        } else {
            commandBtn.setText(R.string.young_blood_command);
            youngBloodCommandStatus.setText("青少年模式未开启");
        }
    }

    /**
     * Returns the stored index, or 2 when nothing is stored; Integer.decode also accepts forms
     * such as "0x2", a non-numeric value throws NumberFormatException, and an index outside
     * LockTimer makes the later array reads throw.
     */
    private int checkLockIndex() {
        int loclIndex = 2;//默认下标为2
        String str = InfoUtil.getString("timing_lock");
        if (str != null && str.length() > 0) {
            loclIndex = Integer.decode(str).intValue();
        }

        return loclIndex;
    }

    private String checkLockTime()
    {
        int loclIndex = checkLockIndex();
        return (BestvRouterConfig.LockTimer[loclIndex]*60*1000)+"";
    }

    /**
     * Index 0 is labelled as off and every other entry as its LockTimer value followed by the
     * minutes unit, e.g. a value of 60 becomes "60分钟".
     */
    private void getLockTimerData() {
        for (int i = 0; i < BestvRouterConfig.LockTimer.length; i++) {
            if (i == 0) {
                items.add("关闭");
            } else {
                items.add(BestvRouterConfig.LockTimer[i] + "分钟");
            }
        }
    }

    /**
     * loclIndex must lie within items, which has one entry per LockTimer element.
     */
    private void setTimingLock(int loclIndex) {
        lockLimit.setText(items.get(loclIndex));
    }

    private void initTopBar() {
        topBar.setTitle(getResources().getString(R.string.title_young_blood));
        topBar.getRightButton().setVisibility(View.GONE);
        topBar.setTopBarMar();
        topBar.setActivity(this);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Dispatches on resultCode, not requestCode, so any activity returning 9999 or 10101 to
        // this screen triggers the change.
        switch (resultCode) {
            case 9999://开启模式
                // Starts the mode with the selected duration and the current time as its start.
                MainApplication.getInstance().startChildModel(lastTime, System.currentTimeMillis());
                this.finish();
                break;
            case 10101://关闭模式结果
                MainApplication.getInstance().closeChildModel();
                this.finish();
                break;
            default:
                break;
        }
    }
}
