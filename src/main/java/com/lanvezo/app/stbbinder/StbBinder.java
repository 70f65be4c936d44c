/*
 * Drives a phone-side service from TDCImpServiceFactory to log in, list bound boxes, bind, unbind,
 * project a program to a box, or log out, and reports each outcome through a StbBinderCallBack.
 * One process-wide instance holds the StbBinderData, the program info and the callback, and these
 * must be set before init. init configures the service from the data's URLs and port, then posts
 * the action code to mHandler to run 100 ms later. For list, bind and send actions the handler
 * logs in first, and the login callback passes control on to the matching operation. Release and
 * unbind call the service directly without logging in.
 */
package com.lanvezo.app.stbbinder;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lanvezo.smacksdk.xmpp.data.ActionCallback;
import com.lanvezo.smacksdk.xmpp.data.ActionResult;
import com.lanvezo.smacksdk.xmpp.data.BindListParam;
import com.lanvezo.smacksdk.xmpp.data.BindParam;
import com.lanvezo.smacksdk.xmpp.data.BindStatusChangeListener;
import com.lanvezo.smacksdk.xmpp.data.LoginParam;
import com.lanvezo.smacksdk.xmpp.data.LogoutParam;
import com.lanvezo.smacksdk.xmpp.data.ProgramInfo;
import com.lanvezo.smacksdk.xmpp.data.ProjectParam;
import com.lanvezo.smacksdk.xmpp.data.ServerConfig;
import com.lanvezo.smacksdk.xmpp.data.ServerDetailConfig;
import com.lanvezo.smacksdk.xmpp.data.UserInfo;
import com.lanvezo.smacksdk.xmpp.service.TDCImpServiceFactory;
import com.lanvezo.smacksdk.xmpp.service.adapter.TDCInterfaceService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StbBinder {
    private static final String TAG = "StbBinder";
    private Context mContext;
    private StbBinderData mData;
    private ProgramInfo mFlimData;
    /**
     * Code reported with an empty detail string when a bind-list response has no object or an
     * empty list. It has no entry in errorMap.
     */
    public final static int ERROR_BINDLIST_NULL = -100;
    /**
     * Created lazily by getStbBinder and kept for the life of the process, together with the
     * Context it was first given.
     */
    private static StbBinder mStbBinder;
    private Map<Integer, String> errorMap;
    /**
     * These codes are used both as Handler message what values and as the type that loginStb
     * passes through to addBindChangeListener.
     */
    public static final int ACTION_RELEASESTB = 1000;
    public static final int ACTION_BINDSTB = 1001;
    public static final int ACTION_BINDLIST = 1002;
    public static final int ACTION_UNBINDSTB = 1003;
    public static final int ACTION_SENDSTB = 1004;
    public static final int ERROR_DEFAULT = 1111;
    /**
     * Receives every success and failure from the service callbacks, which call it directly, so
     * set it before calling init.
     */
    public StbBinderCallBack mCallBack;

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the singleton.
     * Messages arrive here after init's delay, and any what value not listed below is ignored.
     */
    final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            Log.e(TAG, "sss handleMessage msg=" + msg.what);
            switch (msg.what){
                case ACTION_BINDSTB: {
                   // Login comes first, and the login callback then calls bindStb, getBindList or
                   // sendStb according to the type that is passed along.
                   loginStb(ACTION_BINDSTB);
                   break;
                }
                case ACTION_BINDLIST: {
                    loginStb(ACTION_BINDLIST);
                    break;
                }
                case ACTION_RELEASESTB: {
                    // Logs out the uuID from mData without a prior login.
                    releaseStb(mData.getUuID());
                    break;
                }
                case ACTION_UNBINDSTB: {
                    // Unbinds the configured boxID directly, without a prior login.
                    unbindStb(mData.getBoxID());
                    break;
                }
                case ACTION_SENDSTB: {
                    loginStb(ACTION_SENDSTB);
                    break;
                }
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Registered on the service after every successful login; its onChange takes no action on
     * status changes.
     */
    private BindStatusChangeListener mBindStatusChangeListener = new BindStatusChangeListener() {

        @Override
        public void onChange(UserInfo info, int status) {
        }
    };
    //构造函数
    private StbBinder(Context ctx){
        mContext=ctx;
        initErrorDetail();
    }
    /**
     * Only the first call builds the instance, and every later call returns it and ignores its ctx
     * argument.
     */
    public static StbBinder getStbBinder(Context ctx){
        Log.e(TAG, "sss getStbBinder context=" + ctx);
        if(mStbBinder==null){
            mStbBinder=new StbBinder(ctx);
        }
        return mStbBinder;
    }

    /**
     * @description 必要参数不能为空
     *
     * @param data 这个值需要外部调用者提供
     * */
    public void setBinderData(StbBinderData data){
        // data is dereferenced at once, so it must be non-null. Init later needs its xmppUrl,
        // boxUrl and portID, and login needs a non-empty uuID.
        Log.e(TAG, "sss setBinderData getUuID=" + data.getUuID());
        Log.e(TAG, "sss setBinderData getBoxID=" + data.getBoxID());
        Log.e(TAG, "sss setBinderData getBoxUrl=" + data.getBoxUrl());
        Log.e(TAG, "sss setBinderData getNickName=" + data.getNickName());
        Log.e(TAG, "sss setBinderData getXmppUrl=" + data.getXmppUrl());
        Log.e(TAG, "sss setBinderData getPortID=" + data.getPortID());
        // The reference is stored, not copied, so later changes to data show up in later actions.
        mData=data;
    }
    /**
     * Program info that sendToStb passes as programInfo; set it before init(ACTION_SENDSTB).
     */
    public void setFlimData(ProgramInfo data){
        mFlimData=data;
    }
    public void setCallBack(StbBinderCallBack cb){
        mCallBack=cb;
    }

    /**
     * Fixed texts keyed by negative result codes, in groups: -2xx for connection and login, -3xx
     * for parameters and box state, -4xx for binding, -501 for projection.
     */
    private void initErrorDetail(){
        errorMap=new HashMap<>();
        errorMap.put(-201,"连接服务器失败");
        errorMap.put(-202,"连接已断开");
        errorMap.put(-203,"服务器无响应");
        errorMap.put(-204,"服务器响应错误");
        errorMap.put(-205,"登录账号不一致，请先登出");

        errorMap.put(-303,"输入参数错误");
        errorMap.put(-301,"机顶盒不在线");
        errorMap.put(-302,"未绑定机顶盒");

        errorMap.put(-401,"绑定关系已存在");
        errorMap.put(-402,"绑定请求被拒绝");

        errorMap.put(-501,"投屏失败");

    }

    /**
     * Returns null for any code without an entry, for example -100 or any positive code, so
     * binderFailCallBack can receive a null detail.
     */
    private String getErrorDetail(int result){
        if(errorMap==null) return null;
        return errorMap.get(result);
    }

    /*
    * 初始化服务，并延迟执行指定类型的操作
    * */
    public void init(int type){
        Log.e(TAG, "sss init flag=" + type);
        // Re-initializes the service on every call. mData must already be set because its fields
        // are read here.
        initService(mData.getXmppUrl(), mData.getBoxUrl());
        Message msg=mHandler.obtainMessage(type);
        // The action runs on the handler's thread 100 ms later, so init returns before any login
        // or request is sent.
        mHandler.sendMessageDelayed(msg, 100);
    }

    /*
    * 初始化服务
    * */
    private void initService(String xmpp,String box){
        // The service instance comes from the factory singleton each time. Every method here
        // fetches it the same way instead of keeping a field.
        TDCInterfaceService phoneService = TDCImpServiceFactory.getInstance().getPhoneService();
        Log.e(TAG, "sss initService context=" + mContext);
        // Builds the config from the xmpp and box URLs and wraps mData's portID in a
        // ServerDetailConfig.
        phoneService.init(mContext,
                new ServerConfig(xmpp, box, new ServerDetailConfig(mData.getPortID()), false, true));
    }
    private void loginStb(final int type) {
        Log.e(TAG, "sss loginStb mData.getUuID()=" + mData.getUuID());
        // With a null or empty uuID the method returns silently, so no callback fires at all for
        // list, bind or send actions.
        if (mData.getUuID() == null || mData.getUuID().length() <= 0)
            return;
        TDCInterfaceService phoneService = TDCImpServiceFactory.getInstance().getPhoneService();
        LoginParam loginParam = new LoginParam();
        // The user identity for login is built from mData's uuID and nickName.
        loginParam.userInfo = new UserInfo(mData.getUuID(), mData.getNickName());
        loginParam.forceLogin=true;
        loginParam.logCallback = new ActionCallback() {

            @Override
            public void sendCallback(ActionResult result) {
                Log.e(TAG, "sss LoginParam result=" + result.resultId);
                // A resultId greater than 0 counts as a successful login. Zero or a negative value
                // is reported as a failure with the mapped text.
                if(result.resultId>0){
                    // boxID and nickName are read again from mData when the callback fires, not
                    // when login was started.
                    addBindChangeListener(mData.getBoxID(), mData.getNickName(), type);
                }else{
                    mCallBack.binderFailCallBack(result.resultId, getErrorDetail(result.resultId));
                }
                checkNeedLogin(result.resultId);
            }

            @Override
            public void messageCallback(ActionResult result) {
            }
        };
        phoneService.login(loginParam);
    }

    /**
     * Binding is a chain of steps: query the bind list; if a box is already bound, unbind the
     * first entry and bind the requested box only after that unbind reports 200; otherwise bind
     * right away. Example: list [A] gives unbind A, then 200, then startBindStb(bindboxuid).
     */
    private void bindStb(final String bindboxuid, final String nickName) {
        Log.e(TAG, "sss bindStb ");
        TDCInterfaceService phoneService = TDCImpServiceFactory.getInstance().getPhoneService();
        BindListParam bindlistParam = new BindListParam();
        bindlistParam.callback = new ActionCallback() {
            @Override
            public void sendCallback(ActionResult actionResult) {
                // 发送绑定查询机顶盒返回结果
                if (actionResult.resultId > 0) {
                    Log.e(TAG, "sss send bindmachine success. ");
                } else {
                    Log.e(TAG, "sss send bindmachine fail. errorcode = " + actionResult.resultId);
                    mCallBack.binderFailCallBack(actionResult.resultId, getErrorDetail(actionResult.resultId));
                    checkNeedLogin(actionResult.resultId);
                }
            }

            @Override
            public void messageCallback(ActionResult actionResult) {
                // 查询绑定机顶盒返回结果
                Log.e(TAG, "sss messageCallback result=" + actionResult);
                Log.e(TAG, "sss messageCallback result.object=" + actionResult.object);
                // A null response or null object is treated as no bound box, and binding starts
                // directly.
                if (null == actionResult || null == actionResult.object) {
                    startBindStb(bindboxuid, nickName);
                } else {
                    List<UserInfo> bindUserlist = (List<UserInfo>) actionResult.object;
                    // 如果已经有绑定的机顶盒，则先解绑
                    if (bindUserlist.size() > 0) {
                        // Only the first bound entry is unbound. Any further entries are left as
                        // they are.
                        UserInfo userinfo = bindUserlist.get(0);
                        BindParam unbindParam = new BindParam();
                        unbindParam.bindCallback = new ActionCallback() {
                            @Override
                            public void sendCallback(ActionResult actionResult) {
                                // 发送解绑机顶盒返回结果
                                if (actionResult.resultId == 200) {
                                    Log.e(TAG, "send unbindmachine success.--- cmdId = "
                                            + actionResult.cmdId);
                                } else {
                                    Log.e(TAG, "send unbindmachine fail. errorcode = "
                                            + actionResult.resultId);
                                    mCallBack.binderFailCallBack(actionResult.resultId, getErrorDetail(actionResult.resultId));
                                    checkNeedLogin(actionResult.resultId);
                                }
                            }

                            @Override
                            public void messageCallback(ActionResult actionResult) {
                                // 解绑机顶盒返回结果
                                if (actionResult.resultId == 200) {
                                    // 解绑成功
                                    startBindStb(bindboxuid,nickName);
                                } else {
                                    mCallBack.binderFailCallBack(actionResult.resultId, getErrorDetail(actionResult.resultId));
                                    checkNeedLogin(actionResult.resultId);
                                }
                            }
                        };
                        unbindParam.userInfo = new UserInfo(userinfo.getUserName());
                        // Only this unbind sets biunique; unbindStb leaves it at its default.
                        unbindParam.biunique = true;
                        phoneService.unbind(unbindParam);
                    } else {
                        // 没有已经绑定的机顶盒, 绑定指定的机顶盒
                        startBindStb(bindboxuid,nickName);
                    }
                }
            }
        };
        phoneService.getBindList(bindlistParam);
    }

    /**
     * Sends the bind request. sendCallback only reports failures, and binderSuccessCallBack()
     * fires only when the response in messageCallback carries 200.
     */
    private void startBindStb(String bindboxuid, String nickName){
        Log.e(TAG, "sss startBindStb");
        TDCInterfaceService phoneService= TDCImpServiceFactory.getInstance().getPhoneService();
        BindParam bindParam = new BindParam();
        bindParam.bindCallback = new ActionCallback() {
            @Override
            public void sendCallback(ActionResult actionResult) {
                Log.e(TAG, "sss startBindStb sendCallback result=" + actionResult.resultId);
                if (actionResult.resultId == 200) {// success;
                    //发送绑定成功
                } else {
                    mCallBack.binderFailCallBack(actionResult.resultId, getErrorDetail(actionResult.resultId));
                    checkNeedLogin(actionResult.resultId);
                }
            }

            @Override
            public void messageCallback(ActionResult actionResult) {
                Log.e(TAG, "sss messageCallback result.resultId=" + actionResult.resultId);
                if (actionResult.resultId == 200) {
                    // 绑定机顶盒成功
                    mCallBack.binderSuccessCallBack();
                } else {
                    //绑定机顶盒失败
                    mCallBack.binderFailCallBack(actionResult.resultId, getErrorDetail(actionResult.resultId));
                    checkNeedLogin(actionResult.resultId);
                }
            }
        };
        // The box to bind is identified by bindboxuid together with the user's nickName.
        bindParam.userInfo = new UserInfo(bindboxuid, nickName);
        phoneService.bind(bindParam);
    }

    /**
     * Projects mFlimData to the first box in the bind list. A missing or empty list reports
     * ERROR_BINDLIST_NULL and projects nothing.
     */
    private void sendStb() {
        TDCInterfaceService phoneService = TDCImpServiceFactory.getInstance().getPhoneService();
        BindListParam bindlistParam = new BindListParam();
        bindlistParam.callback = new ActionCallback() {
            @Override
            public void sendCallback(ActionResult actionResult) {
                // 发送绑定查询机顶盒返回结果
                if (actionResult.resultId > 0) {
                } else {
                    Log.e(TAG, "send bind machine fail. errorcode = " + actionResult.resultId);
                    mCallBack.binderFailCallBack(actionResult.resultId, getErrorDetail(actionResult.resultId));
                    checkNeedLogin(actionResult.resultId);
                }
            }

            @Override
            public void messageCallback(ActionResult actionResult) {
                // 查询绑定机顶盒返回结果
                Log.e(TAG, "sss result=" + actionResult);
                Log.e(TAG, "sss result.object=" + (actionResult.object!=null));
                if (null != actionResult && null != actionResult.object) {
                    List<UserInfo> bindUserlist = (List<UserInfo>) actionResult.object;
                    for(UserInfo info: bindUserlist){
                        Log.i(TAG, info.toString());
                    }
                    // 如果已经有绑定的机顶盒，则投屏过去
                    if (bindUserlist.size() > 0) {
                        // The first entry's user name serves as the target box id.
                        sendToStb(bindUserlist.get(0).getUserName());
                    } else {
                        mCallBack.binderFailCallBack(ERROR_BINDLIST_NULL, "");
                    }
                } else {
                    mCallBack.binderFailCallBack(ERROR_BINDLIST_NULL, "");
                }
            }
        };
        phoneService.getBindList(bindlistParam);
    }

    /**
     * boxid must name a box that is already bound; the success path of sendStb supplies it.
     */
    private void sendToStb(String boxid) {
        TDCInterfaceService phoneService = TDCImpServiceFactory.getInstance().getPhoneService();
        // 这里boxid需要传给他一个已经绑定的机顶盒的ID
        ProjectParam projectParam = new ProjectParam();
        projectParam.userInfo = new UserInfo(boxid);
        // mFlimData is sent as stored and may still be null if setFlimData was never called.
        projectParam.programInfo = mFlimData;
        projectParam.projectCallback = new ActionCallback() {
            @Override
            public void sendCallback(ActionResult actionResult) {
                // 发送投屏 cmd 命令的返回
                if (actionResult.resultId == 200) {
                } else {
                    mCallBack.binderFailCallBack(actionResult.resultId, getErrorDetail(actionResult.resultId));
                    checkNeedLogin(actionResult.resultId);
                }
            }

            @Override
            public void messageCallback(ActionResult actionResult) {
                // A 200 response means the projection succeeded and the plain success callback
                // fires. Any other code goes to binderFailCallBack with its mapped text, such as
                // -501.
                if (actionResult.resultId == 200) {
                    Log.e(TAG, "send project success.");
                    // 投屏成功
                    mCallBack.binderSuccessCallBack();
                } else {
                    Log.e(TAG, "send project fail=" + actionResult.resultId);
                    // 投屏失败
                    mCallBack.binderFailCallBack(actionResult.resultId, getErrorDetail(actionResult.resultId));
                }
            }
        };
        phoneService.project(projectParam);
    }

    /**
     * Looks up the bound boxes and reports the first one through the UserInfo overload of
     * binderSuccessCallBack.
     */
    private void getBindList() {
        TDCInterfaceService phoneService = TDCImpServiceFactory.getInstance().getPhoneService();
        BindListParam bindlistParam = new BindListParam();
        bindlistParam.callback = new ActionCallback() {
            @Override
            public void sendCallback(ActionResult actionResult) {
                // 发送绑定查询机顶盒返回结果
                if (actionResult.resultId > 0) {
                    Log.e(TAG, "send bindmachine success. ");
                } else {
                    mCallBack.binderFailCallBack(actionResult.resultId, getErrorDetail(actionResult.resultId));
                    Log.e(TAG, "send bindmachine fail. errorcode = " + actionResult.resultId);
                    checkNeedLogin(actionResult.resultId);
                }
            }

            @Override
            public void messageCallback(ActionResult actionResult) {
                // 查询绑定机顶盒返回结果
                if (actionResult.resultId < 0) {
                    mCallBack.binderFailCallBack(actionResult.resultId, getErrorDetail(actionResult.resultId));
                    return;
                }
                if (null != actionResult && null != actionResult.object) {
                    List<UserInfo> bindUserlist = (List<UserInfo>) actionResult.object;
                    // 如果已经有绑定的机顶盒，则返回第一个
                    if (bindUserlist.size() > 0) {
                        mCallBack.binderSuccessCallBack(bindUserlist.get(0));
                    } else {
                        mCallBack.binderFailCallBack(ERROR_BINDLIST_NULL, "");
                    }
                } else {
                    // 没有返回数据的时候默认
                    mCallBack.binderFailCallBack(ERROR_BINDLIST_NULL, "");
                }
            }
        };
        phoneService.getBindList(bindlistParam);
    }

    /**
     * sendCallback here only logs. The caller hears back only through messageCallback, with 200 as
     * success.
     */
    private void unbindStb(String boxid) {
        TDCInterfaceService phoneService = TDCImpServiceFactory.getInstance().getPhoneService();
        BindParam unbindParam = new BindParam();
        unbindParam.bindCallback = new ActionCallback() {
            @Override
            public void sendCallback(ActionResult actionResult) {
                // 发送解绑机顶盒返回结果
                if (actionResult.resultId == 200) {
                    Log.e(TAG, "send unbindmachine success.--- cmdId = " + actionResult.cmdId);
                } else {
                    Log.e(TAG, "send unbindmachine fail. errorcode = " + actionResult.resultId);
                }
            }

            @Override
            public void messageCallback(ActionResult actionResult) {
                // 解绑机顶盒返回结果
                if (actionResult.resultId == 200) {
                    // 解绑成功
                    mCallBack.binderSuccessCallBack();
                } else {
                    // 解绑失败
                    mCallBack.binderFailCallBack(actionResult.resultId, getErrorDetail(actionResult.resultId));
                }
            }
        };
        // 设置需要解绑的boxid,BoxId传递一个已经绑定的机顶盒ID
        unbindParam.userInfo = new UserInfo(boxid);
        phoneService.unbind(unbindParam);
    }

    /**
     * Logs out the given uid. Neither callback reaches mCallBack, so ACTION_RELEASESTB produces no
     * callback to the caller.
     */
    private void releaseStb(String uid){
        TDCInterfaceService service = TDCImpServiceFactory.getInstance().getPhoneService();
        LogoutParam logoutParam = new LogoutParam();
        logoutParam.userInfo = new UserInfo(uid);
        logoutParam.logCallback =new ActionCallback(){
            @Override
            public void sendCallback(ActionResult result) {
                int resultid = result.resultId;
                if(resultid>0){
                }else{
                }

            }
            @Override
            public void messageCallback(ActionResult result) {
            }
        };
        service.logout(logoutParam);
    }

    /**
     * Registers the status listener on every call and then dispatches by type. Only the bind, list
     * and send codes reach this point, because the handler logs in only for those.
     */
    private void addBindChangeListener(String boxid, String nickName, int type){

        TDCInterfaceService phoneService =TDCImpServiceFactory.getInstance().getPhoneService();
        phoneService.addBindStatusChangeListener(mBindStatusChangeListener);
        Log.e(TAG, "sss addBindChangeListener flag=" + type);
        switch (type){
            case ACTION_BINDLIST:
                getBindList();
                break;
            case ACTION_BINDSTB:
                bindStb(boxid, nickName);
                break;
            case ACTION_SENDSTB:
                sendStb();
                break;
        }
    }

    // -202: 连接已断开, -201: 连接服务器失败
    private boolean checkNeedLogin(int resultId){
        if(resultId == -202
                ||resultId == -201){
            return true;
        }
        return false;
    }
}
