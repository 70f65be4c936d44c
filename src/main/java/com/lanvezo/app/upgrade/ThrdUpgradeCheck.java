/*
 * Fetches upgrade information on a background thread once a login token exists, caches the parsed
 * response in UpgradeUtils and announces it with a broadcast. run sets the static busy flag in
 * UpgradeUtils at its start and clears it on each return path. startThrd reads that flag and the
 * cached node, so no new fetch starts while one is running or after a result has been cached.
 */
package com.lanvezo.app.upgrade;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.lanvezo.app.bean.TaskResult;
import com.lanvezo.app.request.UpdateRequest;
import com.lanvezo.app.task.TaskUtil;
import com.lanvezo.app.token.TokenUtil;
import bestv.commonlibs.util.LogUtil;
import com.lanvezo.app.pluginplayer.util.StringTool;
import com.fasterxml.jackson.databind.JsonNode;

public class ThrdUpgradeCheck extends Thread{
    private final String TAG = "ThrdUpgradeCheck" ;
    private Context mContext ;
    public ThrdUpgradeCheck(Context mContext){
        super();
        this.mContext = mContext ;
    }
    @Override
    public void run() {
        UpgradeUtils.setRequestUpgradeInfoAsync(true);
        String token = "" ;
        long startTime = System.currentTimeMillis() ;
        // Polls the token every 500 ms; if none appears within 60,000 ms (one minute), the thread
        // gives up without sending the request.
        while (true){
            token = TokenUtil.getToken();
            if (!StringTool.isEmpty(token)) break ;
            if (System.currentTimeMillis() - startTime > 60000){
                UpgradeUtils.setRequestUpgradeInfoAsync(false);
                return ;
            }
            SystemClock.sleep(500);
        }
        // 请求升级信息
        TaskResult taskResult = new TaskResult() ;
        UpdateRequest updateRequest = new UpdateRequest(mContext);
        // The request runs synchronously on this thread, and only the literal "SUCCESS" continues;
        // the response is read back from taskResult through getRoot.
        String result = TaskUtil.doTaskInBackground(mContext, updateRequest, taskResult) ;
        if (!result.equals("SUCCESS")||taskResult==null) {
            UpgradeUtils.setRequestUpgradeInfoAsync(false);
            return;
        }
        try {
            JsonNode upgradeNode = taskResult.getRoot() == null ? null : (JsonNode) taskResult.getRoot() ;
            if (upgradeNode != null){
                LogUtil.e(TAG, "获取升级信息成功");
                UpgradeUtils.setCurrentUpgradeInfoNode(upgradeNode);
                Intent intent = new Intent() ;
                intent.setAction("HomeUpgradeBroadcastAction");
                mContext.sendBroadcast(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        UpgradeUtils.setRequestUpgradeInfoAsync(false);
    }

    public void startThrd(){
        // Thread.start may be called only once per instance, so each new attempt needs a new
        // ThrdUpgradeCheck.
        if (UpgradeUtils.isRequestUpgradeInfoAsync()) return ;
        if (UpgradeUtils.getCurrentUpgradeInfoNode() != null) return ;
        start();
    }
}
