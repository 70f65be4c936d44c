/*
 * Polls once a second, as long as the thread is not interrupted and MainApplication reports child
 * mode open, and runs two timers. The first shows a rest reminder every 25 minutes (1,500,000 ms),
 * counted from v1StartTime. The second opens the time-lock password screen once childModelLastTime
 * has passed since childModelStartTime. Any exception, including the interrupt thrown from sleep,
 * ends the loop.
 */
package com.lanvezo.app.pluginhome.operation.childmodel;

import bestv.commonlibs.util.LogUtil;
import bestv.commonlibs.util.ToastUtil;

import com.lanvezo.app.MainApplication;

public class ChildModelThread extends Thread {

    private long v1StartTime = -1;

    public void setV1StartTime(long startTime) {
        this.v1StartTime = startTime;
    }

    /**
     * Set once the lock screen is launched so the one-second loop does not open it again; this
     * class never clears it.
     */
    public boolean isShowCheck = false;


    @Override
    public void run() {
        while (!isInterrupted() && MainApplication.getInstance().isChileModelOpen) {
            try {
                long currentTime = System.currentTimeMillis();
                {
                    LogUtil.e("v1StartTime", (currentTime - v1StartTime) + "---" + v1StartTime);
                    // A non-positive v1StartTime disables the reminder, and after the reminder
                    // fires the baseline moves to the current time.
                    if (currentTime - v1StartTime > 25 * 60 * 1000 && v1StartTime > 0) {
                        ToastUtil.showPlayTip10sLongToast("已经观看25分钟了，休息一下眼睛哦", 10000);
                        setV1StartTime(currentTime);
                    }
                }
                {
                    LogUtil.e("timelock", (currentTime - MainApplication.getInstance().childModelStartTime) + "----" + MainApplication.getInstance().childModelLastTime);
                    if (!isShowCheck && MainApplication.getInstance().childModelLastTime > 0 && currentTime - MainApplication.getInstance().childModelStartTime > MainApplication.getInstance().childModelLastTime) {
                        isShowCheck = true;
                        CheckChildPwdActivity.showActivity(MainApplication.mainActivity, CheckChildPwdActivity.ShowType.type_time_lock, "0");
                    }
                }
                sleep(1000);
            } catch (Exception e) {
                if (e != null)
                    LogUtil.e("ChildModelThread", "" + e.getMessage());
                break;
            }


        }

    }
}
