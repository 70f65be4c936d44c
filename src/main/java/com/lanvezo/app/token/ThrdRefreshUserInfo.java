/*
 * Background thread that fetches the current user's profile and delivers it to a Handler. run
 * posts MSG_REFRESH_START before any check, then validates the context and token, and issues
 * UserInfoRequest synchronously through TaskUtil. On SUCCESS it parses the returned JSON into a
 * UserInfo; every other path ends in MSG_REFRESH_FAIL with a text reason in obj. The codes 10 to
 * 12 do not overlap the 1 and 2 used by the logout and verify-code threads.
 */
package com.lanvezo.app.token;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lanvezo.app.R;
import com.lanvezo.app.bean.TaskResult;
import com.lanvezo.app.bean.UserInfo;
import com.lanvezo.app.request.UserInfoRequest;
import com.lanvezo.app.task.TaskUtil;
import com.lanvezo.app.pluginplayer.util.StringTool;
import com.fasterxml.jackson.databind.JsonNode;

/**
 * 获取用户信息线程
 * 
 */
public class ThrdRefreshUserInfo extends Thread {
    public static final int MSG_REFRESH_START = 10;
    public static final int MSG_REFRESH_SUCCESS = 11;
    public static final int MSG_REFRESH_FAIL = 12;

    private Handler handler;
    private Context mContext;

    public ThrdRefreshUserInfo(Context context, Handler handler) {
        this.handler = handler;
        this.mContext = context;
    }

    /**
     * Removes everything queued on the handler, but the field is kept, so later sends from run
     * still go through.
     */
    public void cancel() {
        if (this.handler != null){
            this.handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void run() {
        super.run();

        //开始刷新用户信息
        if (handler != null) {
            // Sent before validation, so a listener sees START even when the refresh fails
            // straight away.
            Message msg_start = Message.obtain(handler);
            msg_start.what = MSG_REFRESH_START;
            handler.sendMessage(msg_start);
        }

        if (mContext == null) {
            System.err.println("mContext is null");
            if (handler != null) {
                Message msg = Message.obtain(handler);
                msg.what = MSG_REFRESH_FAIL;
                msg.obj = "context为空";
                handler.sendMessage(msg);
            }
            return;
        }
        // TokenUtil.getToken returns an empty string rather than null when there is no session
        // token, so this one check covers both cases.
        String token = TokenUtil.getToken();
        if (StringTool.isEmpty(token)) {
            if (handler != null) {
                Message msg = Message.obtain(handler);
                msg.what = MSG_REFRESH_FAIL;
                msg.obj = "token为空";
                handler.sendMessage(msg);
            }
            return;
        }        
       
        // The request is built from the context alone; the token check above only decides whether
        // it is sent.
        UserInfoRequest request=new UserInfoRequest(mContext);
        TaskResult taskResult=new TaskResult();
        String result=TaskUtil.doTaskInBackground(mContext, request, taskResult);
        
        if(result.equals("ERROR")){
            String errorInfo="请求异常";
            // The server text replaces the generic message only when there is a non-zero error
            // code and a non-null message.
            if(taskResult!=null&&taskResult.getErrorCode()!=0){
                errorInfo=taskResult.getErrorMsg();
                if(errorInfo==null){
                    errorInfo="请求异常";
                }
            }
            if(handler!=null){
                Message msg=Message.obtain(handler);
                msg.what=MSG_REFRESH_FAIL;
                msg.obj=errorInfo;
                handler.sendMessage(msg);
            }
        }else if(result.equals("REFRESH_ERROR")){
            String errorInfo = mContext.getResources().getString(R.string.refresh_token_error);
            if(handler!=null){
                Message msg=Message.obtain(handler);
                msg.what=MSG_REFRESH_FAIL;
                msg.obj=errorInfo;
                handler.sendMessage(msg);
            }
        }else if(result.equals("SUCCESS")){
            // A parse failure turns a SUCCESS response into MSG_REFRESH_FAIL below.
            UserInfo userInfo=(UserInfo)parseUserInfo(taskResult.getData());
            if(handler!=null){
                Message msg=Message.obtain(handler);
                if(userInfo!=null){
                    msg.what=MSG_REFRESH_SUCCESS;
                    msg.obj=userInfo; 
                }else{
                    msg.what=MSG_REFRESH_FAIL;
                    msg.obj="获取用户信息失败"; 
                }
                handler.sendMessage(msg);
            }
        }else{
            if(handler!=null){
                Message msg=Message.obtain(handler);
                msg.what=MSG_REFRESH_FAIL;
                msg.obj="获取用户信息失败"; 
                handler.sendMessage(msg);
            }
        }        
    }

    /**
     * findValue searches the node and its descendants for the first field with that name, so it
     * can pick up a nested field. A field absent everywhere makes findValue return null and the
     * following call throw, which the catch turns into a null result. One missing field therefore
     * discards the whole profile.
     */
    private UserInfo parseUserInfo(Object data) {
        UserInfo userInfo = null;
        try {                       
            JsonNode dataRoot=(JsonNode)data;
            userInfo=new UserInfo();
            userInfo.setUuid(dataRoot.findValue("uuid").asText());
            userInfo.setAvatar(dataRoot.findValue("avatar").asText());
            userInfo.setBirthday(dataRoot.findValue("birthday").asText());
            userInfo.setCellphone(dataRoot.findValue("cellphone").asText());
            // asInt(0) gives 0 for a gender that is present but not numeric; on the next line
            // asText("保密") substitutes that text when the description is JSON null.
            userInfo.setSex(dataRoot.findValue("gender").asInt(0));
            userInfo.setSexDesc(dataRoot.findValue("gender_desc").asText("保密"));
            userInfo.setNickname(dataRoot.findValue("nickname").asText());
            userInfo.setRegisterTime(dataRoot.findValue("register_time").asText());
            userInfo.setVipBeginTime(dataRoot.findValue("vip_begin_time").asText());
            userInfo.setVipEndTime(dataRoot.findValue("vip_end_time").asText());
            userInfo.setVipBeginTimeDesc(dataRoot.findValue("vip_begin_time_desc").asText());
            userInfo.setVipEndTimeDesc(dataRoot.findValue("vip_end_time_desc").asText());
            userInfo.setVip(dataRoot.findValue("is_vip").asBoolean());            
        } catch (Exception ex) {
            ex.printStackTrace();
            userInfo=null;
        }       
        return userInfo;
    }
}
