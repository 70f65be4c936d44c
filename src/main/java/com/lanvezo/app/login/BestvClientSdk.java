/*
 * Wraps a remote playback API for an Android player. A singleton logs in with a caller token or a
 * device id, applies a downloaded reporting configuration to the static HMTConfig fields, and then
 * resolves video, TV and live stream addresses on AsyncTasks. Each Start* call checks userType,
 * fetches and parses JSON through ApiGateway.request in doInBackground, and packs the result into
 * a message object. That object is posted to the main-looper Handler created in init, which calls
 * the caller's listener with the result or with onError and mLastErrorCode. init must therefore
 * finish before any Start* task completes, and a response carrying code 30005 makes the request
 * loops refresh the token and ask again.
 */
package com.lanvezo.app.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.lanvezo.app.ad.location.LocationThread;
import com.lanvezo.app.appinfo.appinfoTool;
import com.lanvezo.app.login.listener.OnBestvUserInfoListener;
import com.lanvezo.app.login.listener.OnGetBestvLivePlaybackUrlListener;
import com.lanvezo.app.login.listener.OnGetBestvLiveUrlListener;
import com.lanvezo.app.login.listener.OnGetBestvTvPlaybackUrlListener;
import com.lanvezo.app.login.listener.OnGetBestvTvUrlListener;
import com.lanvezo.app.login.listener.OnGetBestvVideoUrlListener;
import com.lanvezo.app.login.listener.OnSdkInitCompleteListener;
import com.lanvezo.app.login.msg.GetLivePlaybackUrlMsg;
import com.lanvezo.app.login.msg.GetLiveUrlMsg;
import com.lanvezo.app.login.msg.GetTvPlaybackUrlMsg;
import com.lanvezo.app.login.msg.GetTvUrlMsg;
import com.lanvezo.app.login.msg.GetVideoUrlInfoMsg;
import bestv.commonlibs.util.AndroidTool;
import com.lanvezo.app.util.CipherHelper;
import bestv.commonlibs.net.util.NetWorkUtil;
import com.lanvezo.app.util.Properties;
import com.lanvezo.app.pluginplayer.util.StringTool;
import com.jalsavan.analytics.common.CommonUtil;
import com.lanvezo.app.v.HMTAgent;
import com.lanvezo.app.v.HMTConfig;
import com.lanvezo.app.videotracker.IRVideoTrackerDao;
import com.lanvezo.app.view.InitShellApplicationContextListener;
import com.lanvezo.app.view.VideoViewShell;
import com.lanvezo.app.view.VideoViewShellVertical;
import com.lanvezo.app.gateway.ApiGateway;
import com.lanvezo.app.api.HttpResult;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BestvClientSdk {

	/**
	 * The numeric order of these levels matters: Start* methods and BestvLoggerWrite need at least
	 * USER_TYPE_COMMON (1), and init counts anything above USER_TYPE_ILLEGAL (0) as success.
	 */
	public static final int USER_TYPE_ILLEGAL       = 0;    //非法用户
	public static final int USER_TYPE_COMMON        = 1;    //普通用户
	public static final int USER_TYPE_BESTV         = 2;    //已登录用户
	public static final int USER_TYPE_BESTV_VIP     = 3;    //已登录的VIP用户

	public static final int PAY_TYPE_ALIPAY = 1;    //支付宝支付

    private static final String PAY_STATUS_PAID = "3";      //支付状态：3 已支付	

	/**
	 * Of these local codes, only ERROR_VIDEO_UNAVAILABLE is assigned in this class, as the
	 * fallback in getVideorates when a response yields neither streams nor an error text.
	 */
	public static final int ERROR_CONNECT_FAILED        = -1002;
	public static final int ERROR_VIDEO_UNAVAILABLE     = -1003;   //节目不存在，默认返回
	public static final int ERROR_NEED_PAYING           = -1004;   //需要付费
	public static final int ERROR_DEVICE_INVALID        = -1001;

	public static final String error_msg_connect_failed = "连接失败";
	public static final String error_msg_video_unavailable = "节目不存在";
	public static final String error_msg_need_paying = "该节目需要付费";
	public static final String error_msg_device_invalid = "客户端验证失败";
	public static final String error_order_create_failed = "订单创建失败";

	/**
	 * Both are compared with the "code" field of responses. 20084 makes getVideorates copy the
	 * response's data into mLastVodPpvInfo, and 30005 makes every request loop, and submitLog,
	 * refresh the token.
	 */
	public static final int ERR_VOD_PPV_INFO = 20084;   // 返回指定状态码，说明该节目不能播放，同时，返回提示
	public static final int ERR_TOKEN_EXPIRED = 30005;  // token已过期

    private static final String TAG = "BestvSdkLogic";

	private static final String KEY_JSON_ERR_CODE = "KEY_JSON_ERR_CODE";
	private static final String KEY_JSON_ERR_REQUEST = "KEY_JSON_ERR_REQUEST";
	private static final String KEY_JSON_ERR_RESPONSE = "KEY_JSON_ERR_RESPONSE";
	private static final String KEY_JSON_ERR_POST = "KEY_JSON_ERR_POST";

    /**
     * Set only in InitShellApplicationContext's onPostExecute after a successful init. Until then,
     * each call to that method starts a new attempt, so a failed start can be retried.
     */
    private static boolean IsInitialized = false;
    /**
     * Created lazily by getInstance. InitShellApplicationContext initialises this shared instance,
     * and the Start* methods rely on the handler and userType that its init sets.
     */
    private static BestvClientSdk instance = null;
    /**
     * Main-looper handler created once by init. Every AsyncTask's onPostExecute posts to it, so
     * init must have run before any Start* or initAsync task completes.
     */
    private Handler mHandler = null;
    /**
     * These codes are the "what" values for mHandler. handleMessage casts msg.obj to the message
     * class that matches the code, so each code must always travel with its own message type.
     */
    private final int MSG_ONSDKINIT = 0;
    private OnSdkInitCompleteListener onSdkInitCompleteListener = null;
    private final int MSG_ONVIDEOURL = 1;
    private final int MSG_ONTVURL = 2;
    private final int MSG_ONTVPLAYBACKURL = 3;
    private final int MSG_ONLIVEURL = 33;
    private final int MSG_ONLIVEPLAYBACKURL = 34;
    private final int MSG_ONUSERINFO = 4;
    private OnBestvUserInfoListener onBestvUserInfoListener = null;
    private OnRefreshTokenListener mOnRefreshTokenListener;
    /**
     * getTidInfo, getLiveTidInfo, getLiveRate and getVideorates write this code, and the handler
     * passes it to every onError. A path that fails without a server code leaves the earlier value
     * in place.
     */
    private int mLastErrorCode = 0;

    /**
     * 20,000 ms, used by both caches. For example, an entry fetched at t = 0 is reused by a
     * request at t = 15 s and fetched again by one at t = 25 s.
     */
    private long TvInfo_CACHE_TIMEOUT = 20 * 1000;
    /**
     * Keyed by tid only. An entry that already exists is refreshed through updateValue rather than
     * replaced.
     */
    private HashMap<String,BestvTvInfo> tvInfoCache = new HashMap<String,BestvTvInfo>();
    private HashMap<String,BestvLiveInfo> liveInfoCache = new HashMap<String,BestvLiveInfo>();

    /**
     * These hold the HTTP status and raw body of the latest failed attempt in any request method.
     * A null body becomes the text "null" through String.valueOf.
     */
    public String lastUrlErrorResponseCode = "";
    public String lastUrlErrorResponseJson = "";
    /**
     * Filled only when getVideorates receives code 20084 with data. It is reset to null, together
     * with mLastError, at the start of every getVideorates attempt.
     */
    public Map<String,String> mLastVodPpvInfo = null;
    public String mLastError = null;

    /**
     * init sets this from analyseUserType. A failed device-id re-login in refreshToken() lowers it
     * to USER_TYPE_ILLEGAL. Its value gates every Start* call and BestvLoggerWrite.
     */
    public int userType = USER_TYPE_ILLEGAL;
    public Map<String,String> userInfo = null;

    private String mDeviceId = "";
    /**
     * Becomes true only after a successful init, which stops later init calls from logging in
     * again. A failed init leaves it false, so the next call retries the login.
     */
    private Boolean hasInitComplete = false;
    /**
     * Holds the time of the last getAppSessionId call. Because it starts at 0, the first call
     * always creates a session id.
     */
    private long mAppSessionIdCheckTime = 0;
    private String mAppSessionId = "";

    public BestvClientSdk(){}

    /**
     * The first call loads both native libraries before constructing the instance. Later calls
     * return the same object and do not load the libraries again.
     */
    public static BestvClientSdk getInstance(){
        if(instance == null){
            System.loadLibrary("XBFXFfmpeg");
            System.loadLibrary("blcodec");
            instance = new BestvClientSdk();
        }
        return instance;
    }

    public Boolean getInitComplete(){
        return hasInitComplete;
    }

    /**
     * Applies the downloaded control JSON to the static HMTConfig fields and Properties.use_proxy.
     * It needs both "airuiconfig" and "econfig": if either is missing, getJSONObject throws, the
     * catch returns, and neither the stored flags nor media_settings are handled. Random draws
     * decide whether behaviour reporting and error reporting stay on for this launch. Flags stored
     * in SharedPreferences make an earlier "on" result permanent on later launches.
     */
    public static void init_validate(String result, Context context){
		String current_platform;
		boolean ctlEnableForced = false;
		boolean econfigEnableForced = false;
		String controller_appver = "";
		String controller_appcode = "";
		JSONObject json;
    	try {
            json = new JSONObject(result);
            
            if (json == null) {
            	return;
            }

			// 全网控制
			current_platform = String.format("controller_%s", ApiGateway.getPlatform());
			// These are two independent draws in [0, 100). Without a controller entry both
			// percents stay 100, so neither draw can exceed them and nothing is cancelled by this
			// test.
			double rand = Math.random() * 100;
			double rand_econfig = Math.random() * 100;
			double percent = 100;
			double percent_econfig = 100;
			boolean has_controller = false;
			if (json.has(current_platform)) {
				has_controller = true;
				JSONObject pctl = json.getJSONObject(current_platform);
				percent = Double.parseDouble(pctl.getString("percent"));
				try {
					percent_econfig = Double.parseDouble(pctl.getString("percent_econfig"));
				} catch (Exception e) {
				}
				controller_appver = pctl.getString("appversion");
				controller_appcode = pctl.getString("appcode");
			}
			// 随机数超出比例时取消对应的上报
			boolean is_rand_hit = (rand > percent) ? true : false;
			boolean is_rand_hit_econfig = (rand_econfig > percent_econfig) ? true : false;
	    	//全网控制生效---------
			
			//数据上报（行为）
    		double irs_coverage = 0; 		//覆盖
    		
	    	// coverage is a fraction compared with a fresh draw in [0, 1). For example, coverage
	    	// 0.25 enables behaviour reporting on about a quarter of launches.
	    	JSONObject controller = json.getJSONObject("airuiconfig");
	    	irs_coverage = Double.parseDouble(controller.getString("coverage"));
	    	if (Math.random() < irs_coverage) {
				HMTConfig.APP_CHANNEL = json.getJSONObject("airuiconfig").getString("app_channel");
		    	HMTConfig.APP_KEY = json.getJSONObject("airuiconfig").getString("app_key");
		    	HMTConfig.APP_NAME = json.getJSONObject("appinfo").getString("appname");
				HMTConfig.APP_PACKAGE_NAME = json.getJSONObject("appinfo").getString("packagename");
		    	HMTConfig.APP_VERSION = json.getJSONObject("appinfo").getString("appversion");
		    	HMTConfig.APP_VERSION_CODE = json.getJSONObject("appinfo").getString("appcode");
		    	 
				// pages and freq are paired by index. freq needs at least as many entries as
				// pages, otherwise getString throws and the whole method returns early. Entries
				// are appended to the HMTConfig lists without clearing them first.
				JSONArray actObj = json.getJSONArray("pages");
				JSONArray freObj = json.getJSONArray("freq");
				if (actObj != null) {
					for (int i = 0; i < actObj.length(); i++) {
						HMTConfig.act_name.add(actObj.getString(i));
						Double freq = Double.parseDouble(freObj.getString(i));
						HMTConfig.act_freq.add(freq);
					}
				}
	    	}
	    	
	    	//数据上报（错误和性能）
	    	JSONObject econfig = json.getJSONObject("econfig");
			// getJSONObject throws when "econfig" is missing, so reaching this point means it
			// exists. Its coverage works like the behaviour coverage above.
			if (econfig != null) {
		    	double econfig_coverage = Double.parseDouble(econfig.getString("coverage"));
		    	// The same draw tmp is reused for sdk_percent below, which ties the two decisions
		    	// together. For example, tmp 0.37 passes coverage 0.5 and, rounded to 37, also
		    	// passes sdk_percent 50.
		    	double tmp = Math.random();
	    		if(tmp < econfig_coverage) {
					HMTConfig.e_appkey = econfig.getString("app_key");
					HMTConfig.e_sv = econfig.getString("e_sv");
					HMTConfig.e_svc = econfig.getString("e_svc");
					if (econfig.has("e_usdkv")) {
						HMTConfig.e_usdkv = econfig.getString("e_usdkv");
					}
					
					// chn and chf are paired by index, in the same way as pages and freq.
					JSONArray acnObj = json.getJSONArray("chn");
					JSONArray acfObj = json.getJSONArray("chf");
					if (acnObj != null) {
						for (int i = 0; i < acnObj.length(); i++) {
							HMTConfig.ac_name.add(acnObj.getString(i));
							double freq = Double.parseDouble(acfObj.getString(i));
							HMTConfig.ac_freq.add(freq);
						}
					}
					
	    		}
	    		
				if (econfig.has("sdk_percent")) {
					// sdk_percent is a whole percent. tmp2 = round(tmp * 100) runs from 0 to 100,
					// so sdk_percent 0 never sets the flag and 101 always does.
					int sdk_percent = Integer.parseInt(econfig.getString("sdk_percent"));
					long tmp2 = Math.round(tmp*100.0);
					if( tmp2 < sdk_percent ) {
						HMTConfig.gSdkFlag = true;
					}
				}
	    		
				// force_ctl_flag "1" means reporting was enabled and stored on an earlier launch,
				// so is_rand_hit is cleared. ctlEnableForced true means nothing is stored yet, so
				// this launch may store its result.
				SharedPreferences prefs = context.getSharedPreferences("com.lanvezo.player", Context.MODE_PRIVATE);
				if (prefs != null) {
					String force = prefs.getString("force_ctl_flag", "0");
					if (force.equals("1")) {
						// 之前已记录为启用，不再取消
						is_rand_hit = false;
						ctlEnableForced = false;
					} else {
						ctlEnableForced = true;
					}

					String force_econfig = prefs.getString("force_ctl_flag_econfig", "0");
					if (force_econfig.equals("1")) {
						is_rand_hit_econfig = false;
						econfigEnableForced = false;
					} else {
						econfigEnableForced = true;
					}

					// ctl_sdk "1" keeps the SDK identity chosen on an earlier launch, even when
					// this launch's sdk_percent test failed.
					String allowSdk = prefs.getString("ctl_sdk", "0");
					if (allowSdk.equals("1")) {
						HMTConfig.gSdkFlag = true;
					}
				} else {
					ctlEnableForced = true;
					econfigEnableForced = true;
				}
				
				// A hit empties APP_KEY, which InitShellApplicationContext checks before calling
				// HMTAgent.Initialize. Otherwise, gSdkFlag replaces the identity read from the
				// JSON with the host app's own name, package and versions.
				if (is_rand_hit) {
					HMTConfig.APP_KEY = "";
					Log.e("bestvTracker", "IRS canceled");
				} else {
					if (HMTConfig.gSdkFlag) {
						HMTConfig.APP_CHANNEL_SDK = String.format("bestvplayer_%s", ApiGateway.getPlatform());
						HMTConfig.APP_NAME = CommonUtil.getAppName(context);
				    	HMTConfig.APP_PACKAGE_NAME = CommonUtil.getPackageName(context);
				    	HMTConfig.APP_VERSION = CommonUtil.getAppVersion(context);
				    	HMTConfig.APP_VERSION_CODE = CommonUtil.getAppCode(context);
						Log.e("bestvTracker", "IRS sel sdk");
					} else {
						Log.e("bestvTracker", "IRS sel app");
					}
				}
				
				// The same choice is made for error reporting. A hit empties e_appkey; without a
				// hit, gSdkFlag replaces the error-reporting key and versions with fixed SDK
				// values.
				if (is_rand_hit_econfig) {
					HMTConfig.e_appkey = "";
					Log.e("bestvTracker", "EC canceled");
				} else {
					if (HMTConfig.gSdkFlag) {
						HMTConfig.e_appkey = "E_APP_KEY_PLACEHOLDER";
						HMTConfig.e_sv = "3.1.0.5";
						HMTConfig.e_svc = "160928";
						Log.e("bestvTracker", "EC sel sdk");
					} else {
						Log.e("bestvTracker", "EC sel app");
					}
				}
				
				// 首次启用时记录下来，之后不再取消
				if ((ctlEnableForced && !is_rand_hit) || (econfigEnableForced && !is_rand_hit_econfig)) {
					if (prefs != null) {
						SharedPreferences.Editor editor = prefs.edit();
						if (editor != null) {
							if (!is_rand_hit) {
								editor.putString("force_ctl_flag", "1");
							}
							
							if (!is_rand_hit_econfig) {
								editor.putString("force_ctl_flag_econfig", "1");
							}
							
							editor.putString("ctl_sdk", HMTConfig.gSdkFlag ? "1" : "0");
							editor.commit();
						}
					}
				}
				
				// Without the SDK identity, the controller entry's versions replace the appinfo
				// versions. With it, the host app's versions set earlier are kept.
				if (!HMTConfig.gSdkFlag) {
					if (has_controller) {
						HMTConfig.APP_VERSION = controller_appver;
						HMTConfig.APP_VERSION_CODE = controller_appcode;
					}
				}
			}
        } catch (Exception e) {
        	e.printStackTrace();
        	return;
        }
    	
    	// Runs only when the first block finished without an exception. A failure while reading
    	// media_settings leaves Properties.use_proxy unchanged.
    	try {
    		//Java SDK控制播放器的使用proxy
    		if (json.has("media_settings")) {
    			String value = json.getJSONObject("media_settings").getString("use_proxy");
    			// Only the value "1" enables the proxy; any other value disables it.
    			com.lanvezo.app.util.Properties.use_proxy = value.equals("1") ? true : false;
    		}
    	} catch (Exception e) {
    		
    	}
    }

    /**
     * Runs init on an AsyncTask and reports the outcome through the listener on the main thread.
     * The listener is stored in a field, so a later call replaces the one the handler will notify.
     */
    public void initAsync(final Context ctx, final String token, String TV_UUID, OnSdkInitCompleteListener onSdkInitCompleteListener) {
        this.onSdkInitCompleteListener = onSdkInitCompleteListener;
        new AsyncTask<Object, Object, Boolean>() {

            @Override
            protected void onPreExecute() {

            }

            ;

            @Override
            protected Boolean doInBackground(Object... argus) {
                // init receives the caller's token here; an empty one takes the device-id login
                // path. The handler that onPostExecute posts to is created inside init.
                return init(ctx, token);
            }

            // In the handler, the listener's outcome is decided by userType, not by the Boolean
            // carried in m.obj.
            protected void onPostExecute(Boolean obj) {
                Message m = new Message();
                m.what = MSG_ONSDKINIT;
                m.obj = obj;
                mHandler.sendMessage(m);
            }
        }.execute();
    }

    /**
     * 此接口被InitShellApplicationContext内部线程（非UI线程）调用，不要在此接口直接操作UI
     * @param ctx
     * @param token
     * @return
     */
    public boolean init(final Context ctx, String token) {
        boolean result = false;

        // ApiGateway.initialize runs on every init call, even when hasInitComplete skips the login
        // that follows.
        ApiGateway.initialize();
        // Binding the handler to the main looper makes every listener callback run on the UI
        // thread, whichever thread init runs on. The handler is created only once and then reused.
        if (mHandler == null)
            mHandler = new Handler(Looper.getMainLooper()) {

                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case MSG_ONSDKINIT:
                            if (onSdkInitCompleteListener != null) {
                                // USER_TYPE_ILLEGAL at this point means the login in init failed,
                                // or a later device-id re-login reset the type.
                                if (userType == USER_TYPE_ILLEGAL)
                                    onSdkInitCompleteListener.onInitFailed();
                                else
                                    onSdkInitCompleteListener.onInitComplete(userType);
                            }
                            break;
                        case MSG_ONVIDEOURL:
                            GetVideoUrlInfoMsg gvuim = (GetVideoUrlInfoMsg) msg.obj;
                            String vid = gvuim.vid;
                            OnGetBestvVideoUrlListener l = gvuim.listener;
                            ArrayList<BestvVideoUrlInfo> gvuiml = gvuim.list;
                            if (l != null) {
                                // A null or empty list counts as failure. The code reported is
                                // whatever mLastErrorCode holds, for example -1003 when
                                // getVideorates found nothing and had no error text.
                                if (gvuiml == null || gvuiml.size() == 0) {
                                    l.onError(vid, mLastErrorCode, error_msg_video_unavailable);
                                } else {
                                    l.onBestvVideoUrlInfo(vid, gvuiml);
                                }
                            }
                            break;
                        case MSG_ONTVURL:
                            GetTvUrlMsg gtium = (GetTvUrlMsg) msg.obj;
                            String tid = gtium.tid;
                            String uri = gtium.uri;
                            String uri_unicom = gtium.uri_unicom;
                            OnGetBestvTvUrlListener tl = gtium.listener;
                            if (tl != null) {
                                // An empty primary uri counts as failure even when uri_unicom is
                                // set.
                                if (uri == null || uri.length() == 0) {
                                    tl.onError(tid, mLastErrorCode, error_msg_video_unavailable);
                                } else {
                                    tl.onBestvTvUrl(tid, uri, uri_unicom);
                                }
                            }
                            break;
                        case MSG_ONTVPLAYBACKURL:
                            GetTvPlaybackUrlMsg gtpum = (GetTvPlaybackUrlMsg) msg.obj;
                            tid = gtpum.tid;
                            uri = gtpum.uri;
                            uri_unicom = gtpum.uri_unicom;
                            String day = gtpum.day;
                            String time = gtpum.time;
                            OnGetBestvTvPlaybackUrlListener pl = gtpum.listener;
                            if (pl != null) {
                                // Playback failures report the requested day and time back, so the
                                // caller can match the error to its request.
                                if (uri == null || uri.length() == 0) {
                                    pl.onError(tid, day, time, mLastErrorCode, error_msg_video_unavailable);
                                } else {
                                    pl.onBestvTvUrl(tid, day, time, uri, uri_unicom);
                                }
                            }
                            break;
                        case MSG_ONLIVEURL:
                            GetLiveUrlMsg glum = (GetLiveUrlMsg) msg.obj;
                            tid = glum.tid;
                            ArrayList<BestvVideoUrlInfo> list = glum.list;
                            OnGetBestvLiveUrlListener nl = glum.listener;
                            if (nl != null) {
                                // A null list here means either the schedule gave no query suffix
                                // or the stream request failed.
                                if (list == null || list.size() == 0) {
                                    nl.onError(tid, mLastErrorCode, error_msg_video_unavailable);
                                } else {
                                    nl.onBestvLiveUrl(tid, list);
                                }
                            }
                            break;
                        case MSG_ONLIVEPLAYBACKURL:
                            GetLivePlaybackUrlMsg glpum = (GetLivePlaybackUrlMsg) msg.obj;
                            tid = glpum.tid;
                            list = glpum.list;
                            day = glpum.day;
                            time = glpum.time;
                            OnGetBestvLivePlaybackUrlListener gl = glpum.listener;
                            if (gl != null) {
                                if (list == null || list.size() == 0) {
                                    gl.onError(tid, day, time, mLastErrorCode, error_msg_video_unavailable);
                                } else {
                                    gl.onBestvLiveUrl(tid, day, time, list);
                                }
                            }
                            break;
                        case MSG_ONUSERINFO:
                            if (onBestvUserInfoListener != null) {
                                onBestvUserInfoListener.onBestvUserInfo(userType, userInfo);
                            }
                            break;
                    }
                }
            };

        if (hasInitComplete == false) {
            // The device id is computed once per init attempt and kept for refreshToken() to log
            // in again later.
            mDeviceId = getDevideId(ctx);
            // A non-empty caller token is installed as given; otherwise the device id is used to
            // log in. A positive return from ApiGateway counts as success.
            if (token != null && token.length() > 0) {
                //如果有外部提供的token
                if (ApiGateway.updateToken(token, Properties.UA) > 0)
                    result = true;
            } else {
                if (ApiGateway.login(mDeviceId, Properties.UA) > 0)
                    result = true;
            }

            if (result)
            {
                // Started only after a successful login, and init does not wait for it to finish.
                LocationThread locationThread = new LocationThread(ctx);
                locationThread.start();

                // 拉取全网控制信息
                String controller_result = ApiGateway.getConfigJson();
                // A null or empty configuration leaves HMTConfig as it was, and init still
                // succeeds.
                if (controller_result != null && controller_result.length() > 0) {
                    init_validate(controller_result, ctx);
                }

                // getUserInfoTemp always holds login "0", so a successful login here always gives
                // USER_TYPE_COMMON.
                userInfo = getUserInfoTemp();
                userType = analyseUserType(userInfo);
            } else
                userType = USER_TYPE_ILLEGAL;

            // For example, a failed login gives userType 0, so hasInitComplete stays false and
            // init returns false.
            hasInitComplete = (userType > USER_TYPE_ILLEGAL);
        }

        // On a repeat call after success, the stored userType decides the result and no request is
        // made.
        return (userType > USER_TYPE_ILLEGAL) ? true : false;
    }

    public Map<String, String> GetUserInfo() {
        return userInfo;
    }

    /**
     * Called when the server reports code 30005, and must return the new token. An empty return
     * counts as a failed refresh in submitLog and in the request loops.
     */
    public interface OnRefreshTokenListener {
        String onRefreshToken();
    }

    /**
     * Only the presence of "is_vip" is checked, not its value: {"login":"1","is_vip":"0"} gives
     * USER_TYPE_BESTV_VIP and {"login":"1"} gives USER_TYPE_BESTV. A null map, a missing login key
     * or a value other than "0" or "1" gives USER_TYPE_ILLEGAL.
     */
    private int analyseUserType(Map<String, String> userInfo) {
        if (userInfo == null) {
            return USER_TYPE_ILLEGAL;
        } else if (userInfo.containsKey("login") && userInfo.get("login").equals("1") ) {
            return userInfo.containsKey("is_vip") ? USER_TYPE_BESTV_VIP : USER_TYPE_BESTV;
        } else if (userInfo.containsKey("login") && userInfo.get("login").equals("0") ) {
            return USER_TYPE_COMMON;
        } else {
            return USER_TYPE_ILLEGAL;
        }
    }

    /**
     * Returns at once after an earlier successful run. Otherwise it loads the native libraries on
     * the calling thread, then runs init and tracker setup on the thread pool executor, so this
     * work does not wait behind tasks queued with execute().
     */
    public static void InitShellApplicationContext(final Context _appContext, final String appToken, final InitShellApplicationContextListener _listener) {
        Log.e(TAG, String.format("init SDK, version=%s", "1.1711.2801"));
        if (IsInitialized) return;

        BestvClientSdk.getInstance();   //调用getInstance函数后，会load动态库文件
        new AsyncTask<Object, Object, Boolean>() {

            @Override
            protected void onPreExecute() {

            }

            ;

            @Override
            protected Boolean doInBackground(Object... argus) {
                boolean result = true;
                if (_appContext != null) {
                    // This is the same singleton used by the Start* methods, so this init also
                    // creates the handler those methods post to.
                    result = BestvClientSdk.getInstance().init(_appContext, appToken);

                    if (result == true) {
						// The agent starts only when init_validate left APP_KEY non-empty.
						if (!StringTool.isEmpty(HMTConfig.APP_KEY)) {
							HMTAgent.Initialize(_appContext);
						}

                        //初始化IRVideoTrackerDao
                        IRVideoTrackerDao.InitSdk(_appContext);
                        IRVideoTrackerDao.sendUnsend();

                        HashMap<String, String> info = appinfoTool.colloectAppInfo(_appContext);
                        BestvClientSdk.getInstance().BestvLoggerWrite("INIT", info);
                    }
                }

                return result;
            }

            protected void onPostExecute(Boolean obj) {
                Log.d("BestvClientSdk", "==============" + obj);
                // Runs on the UI thread. The static flag is set before the listener is called, so
                // a caller that checks IsInitializedComplete from onInitComplete sees true.
                if (obj == true) {
                    IsInitialized = obj;

                    if (_listener != null) {
                        _listener.onInitComplete();
                    }

                    VideoViewShell.setIsInitialized(obj);
                    VideoViewShellVertical.setIsInitialized(obj);
                } else {
                    if (_listener != null)
                        _listener.onInitFailed();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static boolean IsInitializedComplete() {
        return IsInitialized;
    }

    /**
     * Returns false at once, with no callback, when userType is below USER_TYPE_COMMON. A true
     * result only means the request was queued; the outcome arrives through the listener on the
     * main thread.
     */
    public boolean StartGetVideoUrl(final String vid, final String fndcode, final Map<String, String> usrParams, final OnGetBestvVideoUrlListener listener)
    {
        boolean result = false;
        if (userType >= USER_TYPE_COMMON) {
            result = true;

            new AsyncTask<Object, Object, GetVideoUrlInfoMsg>() {
                @Override
                protected void onPreExecute() {
                }

                ;

                protected GetVideoUrlInfoMsg doInBackground(Object... argus) {
                    // getVideorates never returns null; the handler reports an empty list through
                    // onError.
                    ArrayList<BestvVideoUrlInfo> gvuiml = getVideorates(6, vid, fndcode, usrParams);
                    GetVideoUrlInfoMsg msg = new GetVideoUrlInfoMsg();
                    msg.list = gvuiml;
                    msg.vid = vid;
                    msg.listener = listener;
                    return msg;
                }

                ;

                protected void onPostExecute(GetVideoUrlInfoMsg result) {
                    Message m = new Message();
                    m.what = MSG_ONVIDEOURL;
                    m.obj = result;
                    mHandler.sendMessage(m);
                }
            }.execute();
        }

        return result;
    }

    public Map<String, String> getLastVodPpvInfo() {
        return mLastVodPpvInfo;
    }

    public String getLastError() {
        return mLastError;
    }

    /**
     * Resolves the live address for a tid through the 20-second tid cache, then reports it through
     * the handler.
     */
    public boolean StartGetTvUrl(final String tid, final OnGetBestvTvUrlListener l) {
        boolean result = false;
        if (userType >= USER_TYPE_COMMON) {
            result = true;

            new AsyncTask<Object, Object, GetTvUrlMsg>() {
                @Override
                protected void onPreExecute() {
                }

                ;

                protected GetTvUrlMsg doInBackground(Object... argus) {
                    String uri = "";
                    String uri_unicom = "";
                    int overstep = 0;
                    // Uses the cached entry while it is younger than 20 s. If a refresh fails, a
                    // stale entry is still returned. uri stays "" only when no entry exists at
                    // all.
                    BestvTvInfo tv_info = updateTidInfo(tid);
                    if (tv_info != null) {
                        uri = tv_info.liveUrl;
                        uri_unicom = tv_info.liveUrl_unicom;
                        overstep = tv_info.overstep;
                    }

                    GetTvUrlMsg msg = new GetTvUrlMsg();
                    msg.tid = tid;
                    msg.uri = uri;
                    msg.uri_unicom = uri_unicom;
                    msg.overstep = overstep;
                    msg.listener = l;
                    return msg;
                }

                ;

                protected void onPostExecute(GetTvUrlMsg result) {
                    Message m = new Message();
                    m.what = MSG_ONTVURL;
                    m.obj = result;
                    mHandler.sendMessage(m);
                }
            }.execute();
        }

        return result;
    }

    /**
     * Looks up one recorded programme in the tid's schedule, using the same cache as
     * StartGetTvUrl.
     */
    public boolean StartGetTvPlaybackUrl(final String tid, final String day, final String time, final OnGetBestvTvPlaybackUrlListener l) {
        boolean result = false;

        if (userType >= USER_TYPE_COMMON) {
            result = true;

            new AsyncTask<Object, Object, GetTvPlaybackUrlMsg>() {
                @Override
                protected void onPreExecute() {
                }

                ;

                protected GetTvPlaybackUrlMsg doInBackground(Object... argus) {
                    String uri = "";
                    String uri_unicom = "";
                    int overstep = 0;
                    BestvTvInfo tv_info = updateTidInfo(tid);
                    if (tv_info != null) {
                        // The key follows the rule used in getTidInfo: the first five characters
                        // of day, a space, then time. For example, day "abcdefg" and time "20:00"
                        // give "abcde 20:00". day needs at least five characters, or substring
                        // throws.
                        String key = String.format("%s %s", day.substring(0, 5), time);
                        if (tv_info.playbackUrls != null && tv_info.playbackUrls.containsKey(key))
                            uri = tv_info.playbackUrls.get(key);

                        if (tv_info.playbackUrls_unicom != null && tv_info.playbackUrls_unicom.containsKey(key))
                            uri_unicom = tv_info.playbackUrls_unicom.get(key);

                        overstep = tv_info.overstep;
                    }

                    GetTvPlaybackUrlMsg msg = new GetTvPlaybackUrlMsg();
                    msg.tid = tid;
                    msg.uri = uri;
                    msg.uri_unicom = uri_unicom;
                    msg.day = day;
                    msg.time = time;
                    msg.listener = l;
                    msg.overstep = overstep;
                    return msg;
                }

                ;

                protected void onPostExecute(GetTvPlaybackUrlMsg result) {
                    Message m = new Message();
                    m.what = MSG_ONTVPLAYBACKURL;
                    m.obj = result;
                    mHandler.sendMessage(m);
                }
            }.execute();
        }

        return result;
    }

    /**
     * Takes two steps: a schedule request returns a query suffix, and a second request uses that
     * suffix to list the live streams.
     */
    public boolean StartGetLiveUrl(final String tid, final Map<String, String> usrParams, final OnGetBestvLiveUrlListener l) {
        boolean result = false;

        if (userType >= USER_TYPE_COMMON) {
            result = true;

            new AsyncTask<Object, Object, GetLiveUrlMsg>() {
                @Override
                protected void onPreExecute() {
                }

                ;

                protected GetLiveUrlMsg doInBackground(Object... argus) {
                    ArrayList<BestvVideoUrlInfo> list = null;
                    // The schedule comes from a type 7 request, and its suffix feeds a type 8
                    // request for streams. Without a suffix, no second request is sent and the
                    // list stays null.
                    BestvLiveInfo info = updateLiveTidInfo(tid, usrParams);
                    if (info != null && info.liveQuerySuffix != null && info.liveQuerySuffix.length() > 0) {
                        list = getLiveRate(8, true, tid, usrParams, info.liveQuerySuffix);
                    }

                    GetLiveUrlMsg msg = new GetLiveUrlMsg();
                    msg.tid = tid;
                    msg.list = list;
                    msg.listener = l;
                    return msg;
                }

                ;

                protected void onPostExecute(GetLiveUrlMsg result) {
                    Message m = new Message();
                    m.what = MSG_ONLIVEURL;
                    m.obj = result;
                    mHandler.sendMessage(m);
                }
            }.execute();
        }
        return result;
    }

    public boolean StartGetLivePlaybackUrl(final String tid, final String day, final String time, final Map<String, String> usrParams, final OnGetBestvLivePlaybackUrlListener l) {
        boolean result = false;

        if (userType >= USER_TYPE_COMMON) {
            result = true;

            new AsyncTask<Object, Object, GetLivePlaybackUrlMsg>() {
                @Override
                protected void onPreExecute() {
                }

                ;

                protected GetLivePlaybackUrlMsg doInBackground(Object... argus) {
                    ArrayList<BestvVideoUrlInfo> list = null;
                    BestvLiveInfo l_info = updateLiveTidInfo(tid, usrParams);
                    if (l_info != null) {
                        // Uses the same key rule as the TV playback lookup. The stored value is a
                        // query suffix rather than a URL; it goes to getLiveRate with bIsLive
                        // false, so the "rec" fields are read.
                        String key = String.format("%s %s", day.substring(0, 5), time);
                        if (l_info.playbackQuerySuffix != null && l_info.playbackQuerySuffix.containsKey(key)) {
                            String suffix = l_info.playbackQuerySuffix.get(key);
                            list = getLiveRate(8, false, tid, usrParams, suffix);
                        }
                    }

                    GetLivePlaybackUrlMsg msg = new GetLivePlaybackUrlMsg();
                    msg.tid = tid;
                    msg.list = list;
                    msg.day = day;
                    msg.time = time;
                    msg.listener = l;
                    return msg;
                }

                ;

                protected void onPostExecute(GetLivePlaybackUrlMsg result) {
                    Message m = new Message();
                    m.what = MSG_ONLIVEPLAYBACKURL;
                    m.obj = result;
                    mHandler.sendMessage(m);
                }
            }.execute();
        }

        return result;
    }

    /**
     * This overload skips the schedule and the cache. For example, starttime 1000 and endtime 2000
     * give the query "starttime=1000&endtime=2000". The listener receives empty day and time
     * strings.
     */
    public boolean StartGetLivePlaybackUrl(final String tid, final long starttime, final long endtime, final Map<String, String> usrParams, final OnGetBestvLivePlaybackUrlListener l)
    {
        boolean result = false;
        if (userType < USER_TYPE_COMMON) return result;
        result = true;
        new AsyncTask<Object, Object, GetLivePlaybackUrlMsg>() {
            @Override
            protected void onPreExecute() {
            }

            ;

            protected GetLivePlaybackUrlMsg doInBackground(Object... argus) {
                ArrayList<BestvVideoUrlInfo> list = null;
                String query = "";
                query += "starttime=" + starttime;
                query += "&endtime=" + endtime;

                list = getLiveRate(8, false, tid, usrParams, query);

                GetLivePlaybackUrlMsg msg = new GetLivePlaybackUrlMsg();
                msg.tid = tid;
                msg.list = list;
                msg.day = "";
                msg.time = "";
                msg.listener = l;
                return msg;
            }

            ;

            protected void onPostExecute(GetLivePlaybackUrlMsg result) {
                Message m = new Message();
                m.what = MSG_ONLIVEPLAYBACKURL;
                m.obj = result;
                mHandler.sendMessage(m);
            }
        }.execute();
        return result;
    }

    /**
     * A true result means the log was queued because userType is at least USER_TYPE_COMMON, not
     * that it was delivered. Keys in content overwrite "action", because putAll runs after it is
     * set.
     */
    public boolean BestvLoggerWrite(final String action, final HashMap<String, String> content) {
        boolean result = false;

        if (userType >= USER_TYPE_COMMON) {
            result = true;

            new AsyncTask<Object, Object, Boolean>() {
                @Override
                protected void onPreExecute() {
                }

                ;

                protected Boolean doInBackground(Object... argus) {
                    HashMap<String, String> logContent = new HashMap<String, String>();

                    logContent.put("action", action);
                    if (content != null) logContent.putAll(content);

                    // Sent as a type 2 request; the outcome is ignored in onPostExecute.
                    return submitLog(2, logContent).booleanValue();
                }

                ;

                protected void onPostExecute(Boolean result) {
                }
            }.execute();
        }

        return result;
    }

    /**
     * Builds the id from the model, MAC and Android id. For example, model "X1", MAC
     * "AA:BB:CC:DD:EE:FF" and Android id "abc" give "X1_AABBCCDDEEFF_abc" before
     * CipherHelper.UrlEnc. A null or all-zero MAC becomes "0".
     */
    public String getDevideId(Context context){
        String MODEL = Build.MODEL;
        String mac = NetWorkUtil.getMacAddress(context);
        if(mac == null || mac.equals("00:00:00:00:00:00")) mac = "0";
        else  mac = mac.replace(":", "");
        String android_id = AndroidTool.getAndroidID(context);
        android_id = MODEL + "_" + mac + "_" + android_id;
        return CipherHelper.UrlEnc(android_id);
    }

    public String getDeviceId(){
        return mDeviceId;
    }

    /**
     * A new id is made after more than 7,200,000 ms (two hours) without a call, because the check
     * time updates on every call. Calls an hour apart keep one id indefinitely, while a gap of 2 h
     * 1 min yields a new UUID.
     */
    public String getAppSessionId(){
        long now = System.currentTimeMillis();
        if( now - mAppSessionIdCheckTime > 7200000 ){ //2小时
            mAppSessionId = UUID.randomUUID().toString();
        }
        mAppSessionIdCheckTime = now;
        return mAppSessionId;
    }

    /**
     * Serialises the map as JSON and sends it. An empty result, or a body of 8192 characters or
     * more, is not sent and returns false.
     */
    private Boolean submitLog(int type, HashMap<String, String> content) {
        Boolean result = false;
        String data = "";
        try {
            // app_session is added to the map passed in, so the caller's map is changed.
            content.put("app_session", getAppSessionId());
            data = new JSONObject(content).toString();
        } catch (Exception e) {
        }

        if (data != null && data.length() > 0 && data.length() < 8192) {
            HttpResult res = ApiGateway.request(type, String.format("timestamp=%s&verifytype=2", String.valueOf(System.currentTimeMillis())), data);

            // Status 200 alone counts as success, unless the body also carries code 30005.
            if (res.status == 200)
                result = true;

            if (res.content != null && res.content.length() > 0) {
                try {
                    JSONObject jsonContent = new JSONObject(res.content);
                    // On code 30005 the token is refreshed, but the log is not sent again. The
                    // result then reflects only the refresh; for example, a non-empty token from
                    // the listener makes it true.
                    if (jsonContent.has("code") && (jsonContent.getInt("code") == ERR_TOKEN_EXPIRED)) {
                        if (mOnRefreshTokenListener == null) {
                            result = refreshToken();
                        } else {
                            String token = mOnRefreshTokenListener.onRefreshToken();
                            if (!TextUtils.isEmpty(token)) {
                                refreshToken(token);
                                result = true;
                            } else {
                                result = false;
                            }

                        }
                    }
                } catch (JSONException e) {
                }
            }
        }

        return result;
    }

    /**
     * Logs in again with the stored device id. On failure, userType drops to USER_TYPE_ILLEGAL, so
     * later Start* calls return false. init does not log in again, because hasInitComplete stays
     * true.
     */
    private boolean refreshToken(){
        int r = ApiGateway.login(mDeviceId, Properties.UA);
        if (r > 0) {
            return true;
        } else {
            userType = USER_TYPE_ILLEGAL;
            return false;
        }
    }

    /**
     * Returns false for a null token. When the token equals ApiGateway's current one, it returns
     * true without sending a request.
     */
    public boolean refreshToken(String token) {
        if (null == token)
            return false;

        if (token.equals(ApiGateway.getToken())) {
            Log.d("BestvClientSDK", "已经是最新token");
            return true;
        }

        Log.d("BestvClientSDK", "刷新Token");
        int r = ApiGateway.updateToken(token, Properties.UA);

        if (r > 0) {
            return true;
        } else {
            return false;
        }

    }

    public void setRefreshTokenListener(OnRefreshTokenListener l) {
        mOnRefreshTokenListener = l;
    }

    /**
     * Returns the cached entry for tid, refreshing it first when it is missing or older than 20 s.
     * The result is null only when no entry existed and the fetch failed.
     */
    private BestvTvInfo updateTidInfo(String tid) {
        BestvTvInfo info = null;
        long currentTime = System.currentTimeMillis();
        boolean bRequestTvUrl = false;
        if (!tvInfoCache.containsKey(tid) || 	//不存在，必须拉取新链接
                (currentTime - tvInfoCache.get(tid).lastUpdateTime) > TvInfo_CACHE_TIMEOUT) { //曾经拉取过、但是链接过期，必须拉取新链接
            bRequestTvUrl = true;
        }

        if (bRequestTvUrl) {
            info = getTidInfo(3, tid);
            if (info != null) {
                if (!tvInfoCache.containsKey(tid)) //如果当前tid信息不在本地缓存中，加入缓存
                    tvInfoCache.put(tid, info);
                else //如果当前tid信息已经存在本地缓存中，更新缓存的内容
                    tvInfoCache.get(tid).updateValue(info);
            }
        }
        return tvInfoCache.get(tid);
    }

    //返回null表示失败
    private BestvTvInfo getTidInfo(int type, String tid) {
        // Each pass sends one request with "tid=<tid>". The loop repeats only when code 30005
        // leads to a usable refresh; without a listener, every successful device-id re-login
        // repeats it.
        BestvTvInfo info = null;

        String query = String.format("tid=%s", tid);

        int tried = 0;
        boolean bNeedRefreshToken = true;
        while (bNeedRefreshToken) {
            bNeedRefreshToken = false;
            HttpResult res = ApiGateway.request(type, query, "");
            if (res.content != null && res.content.length() > 0) {
                try {
                    JSONObject obj = new JSONObject(res.content);
                    int code = obj.getInt("code");
                    // Success needs code 0 and a data object. playurl is required; unicom_playurl
                    // and overstep are optional.
                    if (obj.has("data") && (code == 0)) {    //节目能拉取成功、且返回的error=0
                        String liveUrl = obj.getJSONObject("data").getString("playurl");
                        info = new BestvTvInfo();
                        info.lastUpdateTime = System.currentTimeMillis();
                        info.liveUrl = liveUrl;
                        info.liveUrl_unicom = "";
                        if (obj.getJSONObject("data").has("unicom_playurl")) {
                            info.liveUrl_unicom = obj.getJSONObject("data").getString("unicom_playurl");
                        }
                        if (obj.getJSONObject("data").has("overstep")) {
                            info.overstep = obj.getJSONObject("data").getInt("overstep");
                        }

                        // "tvs" is required. If it is missing, getJSONArray throws after info is
                        // built, and the catch leaves info with the live URL but no playback maps.
                        // An empty array also leaves the maps unset.
                        JSONArray days = obj.getJSONObject("data").getJSONArray("tvs");
                        if (days.length() > 0) {
                            HashMap<String, String> inner_url_map = new HashMap<String, String>();
                            HashMap<String, String> inner_url_map_unicom = new HashMap<String, String>();
                            for (int day_index = 0; day_index < days.length(); day_index++) {
                                JSONObject day_obj = days.getJSONObject(day_index);
                                // Builds schedule keys from day and time. For example, day
                                // "abcdefg" becomes "abcde", so time "20:00" gives the key "abcde
                                // 20:00". When two programmes share a key, the first URL is kept.
                                String day = day_obj.getString("day").substring(0, 5);
                                JSONArray programs = day_obj.getJSONArray("list");
                                for (int program_index = 0; program_index < programs.length(); program_index++) {
                                    JSONObject program = programs.getJSONObject(program_index);
                                    if (program != null) {
                                        String time = program.getString("time");
                                        String url = program.getString("playurl");
                                        String url_unicom = "";
                                        if (program.has("unicom_playurl")) {
                                            url_unicom = program.getString("unicom_playurl");
                                        }

                                        if (!StringTool.isEmpty(time) && !StringTool.isEmpty(url)) {
                                            String key = String.format("%s %s", day, time);
                                            if (!inner_url_map.containsKey(key))
                                                inner_url_map.put(key, url);
                                        }

                                        // The second network's map is filled separately, so a
                                        // programme can have an entry in one map and not the
                                        // other.
                                        if (!StringTool.isEmpty(time) && !StringTool.isEmpty(url_unicom)) {
                                            String key = String.format("%s %s", day, time);
                                            if (!inner_url_map_unicom.containsKey(key))
                                                inner_url_map_unicom.put(key, url_unicom);
                                        }
                                    }
                                }
                            }
                            info.playbackUrls = inner_url_map;
                            info.playbackUrls_unicom = inner_url_map_unicom;
                        }
                    } else {
                        if (obj.getInt("code") == ERR_TOKEN_EXPIRED) {
                            if (mOnRefreshTokenListener == null) {
                                if (refreshToken()) {
                                    bNeedRefreshToken = true;
                                }
                            } else {
                                String token = mOnRefreshTokenListener.onRefreshToken();
                                // With a listener, an empty token counts as a failed attempt, and
                                // the request repeats while fewer than five have failed. With only
                                // empty tokens, at most five requests go out. A token equal to the
                                // current one counts like an empty one. Any other token repeats
                                // the request only when refreshToken(token) reports success.
                                if (TextUtils.isEmpty(token) || token.equals(ApiGateway.getToken()) ? ++tried < 5 : refreshToken(token))
                                    bNeedRefreshToken = true;
                            }
                            // token已刷新，重新请求
                            if (bNeedRefreshToken)
                                continue;
                        } else {
                            // This branch is also reached with code 0 and no data; that case
                            // leaves mLastErrorCode as it was.
                            if (code != 0)
                                mLastErrorCode = code;
                        }
                    }
                } catch (Exception e) {

                }
            }
            // Records the failed attempt. The continue taken after a refresh skips this step, so
            // an expired-token response is not recorded before the retry.
            if (info == null) {
                lastUrlErrorResponseCode = String.valueOf(res.status);
                lastUrlErrorResponseJson = String.valueOf(res.content);
            }
        }

        return info;
    }

    /**
     * Follows the same 20-second rule as updateTidInfo. The cache key ignores usrParams, so within
     * 20 s a second call with different parameters reuses the first result.
     */
    private BestvLiveInfo updateLiveTidInfo(String tid, Map<String, String> usrParams) {
        BestvLiveInfo info = null;
        long currentTime = System.currentTimeMillis();
        boolean bRequestTvUrl = false;
        if (!liveInfoCache.containsKey(tid) ||    //不存在，必须拉取新链接
                (currentTime - liveInfoCache.get(tid).lastUpdateTime) > TvInfo_CACHE_TIMEOUT) {    //曾经拉取过、但是链接过期，必须拉取新链接
            bRequestTvUrl = true;
        }

        if (bRequestTvUrl) {
            info = getLiveTidInfo(7, tid, usrParams);
            if (info != null) {
                if (!liveInfoCache.containsKey(tid)) //如果当前tid信息不在本地缓存中，加入缓存
                    liveInfoCache.put(tid, info);
                else //如果当前tid信息已经存在本地缓存中，更新缓存的内容
                    liveInfoCache.get(tid).updateValue(info);
            }
        }
        return liveInfoCache.get(tid);
    }

    //返回null表示失败
    private BestvLiveInfo getLiveTidInfo(int type, String tid, Map<String, String> usrParams) {
        // Builds the query from tid and the extra parameters; for example, tid "5" with {uid: "9"}
        // gives "tid=5&uid=9". The request is type 7 and is sent with a null body.
        BestvLiveInfo info = null;

        String query = String.format("tid=%s", tid);
		/*第三方用户信息对应的自定义参数*/
        if (usrParams != null && usrParams.size() > 0) {
            query += formatExtraQuery(usrParams);
        }

        int tried = 0;
        boolean bNeedRefreshToken = true;
        while (bNeedRefreshToken) {
            bNeedRefreshToken = false;
            Log.e("BestvSdkLogic", String.format("request liveDetail tid=%s", tid));
            HttpResult res = ApiGateway.request(type, query, null);
            if (res.content != null && res.content.length() > 0) {
                try {
                    JSONObject obj = new JSONObject(res.content);
                    int code = obj.getInt("code");
                    if (code == 0 && obj.has("data")) {
                        String liveUrl = obj.getJSONObject("data").getString("playurl");
                        info = new BestvLiveInfo();
                        info.lastUpdateTime = System.currentTimeMillis();
                        // The returned playurl is stored as a query suffix and later appended to
                        // the stream request in getLiveRate.
                        info.liveQuerySuffix = liveUrl;

                        JSONArray days = obj.getJSONObject("data").getJSONArray("tvs");
                        if (days.length() > 0) {
                            HashMap<String, String> inner_url_map = new HashMap<String, String>();
                            for (int day_index = 0; day_index < days.length(); day_index++) {
                                JSONObject day_obj = days.getJSONObject(day_index);
                                String day = day_obj.getString("day").substring(0, 5);
                                JSONArray programs = day_obj.getJSONArray("list");
                                for (int program_index = 0; program_index < programs.length(); program_index++) {
                                    JSONObject program = programs.getJSONObject(program_index);
                                    if (program != null) {
                                        String time = program.getString("time");
                                        String url = program.getString("playurl");
                                        if (!StringTool.isEmpty(time) && !StringTool.isEmpty(url)) {
                                            String key = String.format("%s %s", day, time);
                                            if (!inner_url_map.containsKey(key))
                                                inner_url_map.put(key, url);
                                        }
                                    }
                                }
                            }
                            // Each value is a per-programme query suffix, keyed the same way as
                            // the TV playback map.
                            info.playbackQuerySuffix = inner_url_map;
                        }
                    } else {
                        if (code == ERR_TOKEN_EXPIRED) {
                            if (mOnRefreshTokenListener == null) {
                                if (refreshToken()) {
                                    bNeedRefreshToken = true;
                                }
                            } else {
                                String token = mOnRefreshTokenListener.onRefreshToken();
                                // Follows the same retry rule as the token check in getTidInfo.
                                if (TextUtils.isEmpty(token) || token.equals(ApiGateway.getToken()) ? ++tried < 5 : refreshToken(token))
                                    bNeedRefreshToken = true;
                            }
                            // token已刷新，重新请求
                            if (bNeedRefreshToken)
                                continue;
                        } else {
                            if (code != 0)
                                mLastErrorCode = code;
                        }
                    }

                } catch (Exception e) {

                }
            }
            // Logs and records the failure even when info exists but has no suffix, since callers
            // treat that the same as no info.
            if (info == null || info.liveQuerySuffix == null || info.liveQuerySuffix.length() == 0) {
                String tmp = String.format("response liveDetail failed code=%d, content=%s", res.status, res.content);
                Log.e("BestvSdkLogic", tmp);

                lastUrlErrorResponseCode = String.valueOf(res.status);
                lastUrlErrorResponseJson = String.valueOf(res.content);
            }
        }

        return info;
    }

    /**
     * Builds the query from tid, the extra parameters and the suffix. For example, tid "12",
     * usrParams {a: "1"} and query "starttime=100&endtime=200" give
     * "tid=12&a=1&starttime=100&endtime=200".
     */
    private ArrayList<BestvVideoUrlInfo> getLiveRate(int type, boolean bIsLive, String tid, Map<String, String> usrParams, String query) {
        ArrayList<BestvVideoUrlInfo> list = null;

        String query_live = String.format("tid=%s", tid);
		/*第三方用户信息对应的自定义参数*/
        if (usrParams != null && usrParams.size() > 0) {
            query_live += formatExtraQuery(usrParams);
        }

        if (query != null && query.length() > 0) query_live += "&" + query;

        int tried = 0;
        boolean bNeedRefreshToken = true;
        while (bNeedRefreshToken) {
            bNeedRefreshToken = false;
            Log.e("BestvSdkLogic", String.format("request liveRate tid=%s", tid));
            HttpResult res = ApiGateway.request(type, query_live, null);
            if (res.content != null && res.content.length() > 0) {
                try {
                    JSONObject obj = new JSONObject(res.content);
                    int code = obj.getInt("code");
                    if (code == 0 && obj.has("data")) {
                        JSONArray result = obj.getJSONArray("data");
                        list = new ArrayList<BestvVideoUrlInfo>();
                        for (int j = 0; j < result.length(); j++) {
                            BestvVideoUrlInfo info = new BestvVideoUrlInfo();
                            JSONObject jobj = result.getJSONObject(j);
                            info.uri = "";
                            info.uri_unicom = "";

                            if (jobj.has("name") && jobj.has("bitrate")) {
                                String bitrate = jobj.getString("bitrate");
                                // Strips a trailing k or K from the bitrate, so "800K" and "800k"
                                // both become 800. A non-numeric value throws, and the outer catch
                                // ends parsing with the entries added so far.
                                if (bitrate.toLowerCase().endsWith("k"))
                                    bitrate = bitrate.substring(0, bitrate.length() - 1);

                                info.bitrate = Integer.parseInt(bitrate);
                                info.description = jobj.getString("name");
                                if (jobj.has("is_vip")) {
                                    if (jobj.getInt("is_vip") == 1)
                                        info.needVip = true;
                                    else
                                        info.needVip = false;
                                }
                                // bIsLive selects the fields to read: "live" and "unicom_live_url"
                                // for live streams, and "rec" and "unicom_rec_url" for playback.
                                if (bIsLive) {
                                    if (jobj.has("live")) {
                                        info.uri = jobj.getString("live");
                                    }
                                    if (jobj.has("unicom_live_url")) {
                                        info.uri_unicom = jobj.getString("unicom_live_url");
                                    }
                                } else {
                                    if (jobj.has("rec")) {
                                        info.uri = jobj.getString("rec");
                                    }
                                    if (jobj.has("unicom_rec_url")) {
                                        info.uri_unicom = jobj.getString("unicom_rec_url");
                                    }
                                }
                                if (jobj.has("overstep")) {
                                    info.overstep = jobj.getInt("overstep");
                                }
                                // An entry is kept when either URL is non-empty, so a stream can
                                // carry only the second-network address.
                                if (!StringTool.isEmpty(info.uri) || !StringTool.isEmpty(info.uri_unicom)) {
                                    list.add(info);
                                }
                            }
                        }
                    } else {
                        if (code == ERR_TOKEN_EXPIRED) {
                            if (mOnRefreshTokenListener == null) {
                                if (refreshToken()) {
                                    bNeedRefreshToken = true;
                                }
                            } else {
                                String token = mOnRefreshTokenListener.onRefreshToken();
                                // Follows the same retry rule as the token check in getTidInfo.
                                if (TextUtils.isEmpty(token) || token.equals(ApiGateway.getToken()) ? ++tried < 5 : refreshToken(token))
                                    bNeedRefreshToken = true;
                            }
                            // token已刷新，重新请求
                            if (bNeedRefreshToken)
                                continue;
                        } else {
                            if (code != 0)
                                mLastErrorCode = code;
                        }
                    }
                } catch (Exception e) {

                }
            }
            // Failure here means no entry was kept, including a response that parsed but had no
            // usable URLs.
            if (list == null || list.size() == 0) {
                String tmp = String.format("response liveRate failed code=%d, content=%s", res.status, res.content);
                Log.e("BestvSdkLogic", tmp);

                lastUrlErrorResponseCode = String.valueOf(res.status);
                lastUrlErrorResponseJson = String.valueOf(res.content);
            }
        }

        return list;
    }


    /**
     * Encodes request and response as UTF-8 and then Base64, and queues them as an ERROR_JSON log
     * through BestvLoggerWrite. Nothing is queued when userType is below USER_TYPE_COMMON.
     */
    private void jsonError(String errCode, String request, String response) {
        try {
            HashMap<String, String> info = new HashMap<String, String>();
            info.put("request", Base64.encodeToString(request.getBytes("UTF-8"), Base64.DEFAULT));
            info.put("code", errCode);
            info.put("response", Base64.encodeToString(response.getBytes("UTF-8"), Base64.DEFAULT));
            BestvLoggerWrite("ERROR_JSON", info);
        } catch (UnsupportedEncodingException e) {
        }
    }

    /**
     * Sends a type 6 request with the query "vid=<vid>&fdn_code=<fdncode>" plus the extra
     * parameters. It always returns a list, which stays empty on failure.
     */
    private ArrayList<BestvVideoUrlInfo> getVideorates(int type, String vid, String fdncode, Map<String, String> usrParams) {
        ArrayList<BestvVideoUrlInfo> list = new ArrayList<BestvVideoUrlInfo>();
        String query = String.format("vid=%s&fdn_code=%s",vid, fdncode);
		/*第三方用户信息对应的自定义参数*/
        if (usrParams != null && usrParams.size() > 0) {
            query += formatExtraQuery(usrParams);
        }

        int tried = 0;
        boolean bNeedRefreshToken = true;
        while (bNeedRefreshToken) {
            bNeedRefreshToken = false;
            HttpResult res = ApiGateway.request(type, query, "");
            // Cleared on every attempt, so after a retry these fields describe only the last
            // response.
            mLastVodPpvInfo = null;
            mLastError = null;
            // Only status 200 with a non-empty body is parsed; any other status keeps the list
            // empty.
            if (res.status == 200 && res.content.length() > 0) {
                try {
                    JSONObject obj = new JSONObject(res.content);
                    int code = obj.getInt("code");
                    if (code == 0 && obj.has("data") && obj.getJSONObject("data").has("livestream")) {
                        JSONArray result = obj.getJSONObject("data").getJSONArray("livestream");
                        for (int j = 0; j < result.length(); j++) {
                            JSONObject str = result.getJSONObject(j);
                            // Entries with an empty url are skipped. A missing "url" key throws
                            // here, outside the per-entry try, and the outer catch ends the loop.
                            if (str == null || StringTool.isEmpty(str.getString("url")))
                                continue;

                            String name = "";
                            String bitRate = "";
                            String url = "";
                            String unicom_url = "";
                            String drm_token = "";
                            int overstep = 0; 
                            int is_vip = 0;
                            try {
                                name = str.getString("name");
                                bitRate = str.getString("bitrate");
                                url = str.getString("url");
                                if(str.has("overstep")){
                                    overstep = str.getInt("overstep");
                                }
                                // is_vip is required, and bitrate must be a plain integer, with no
                                // k suffix stripped as in getLiveRate. Either failure throws, and
                                // the inner catch skips only this entry.
                                is_vip = str.getInt("is_vip");
                                if (str.has("unicom_url")) {
                                    unicom_url = str.getString("unicom_url");
                                }  
                                if (str.has("drm_token") && !StringTool.isEmpty(str.getString("drm_token"))) {
                                    drm_token = str.getString("drm_token");
                                }

                                BestvVideoUrlInfo info = new BestvVideoUrlInfo();
                                info.description = name;
                                info.bitrate = Integer.parseInt(bitRate);
                                info.uri = url; 
                                info.uri_unicom = unicom_url; 
                                info.dtk = drm_token; 
                                info.overstep = overstep; 
                                if (is_vip == 1)
                                    info.needVip = true;
                                else
                                    info.needVip = false;
                                if (!StringTool.isEmpty(info.uri) || !StringTool.isEmpty(info.uri_unicom)) {
                                    list.add(info);
                                }
                            } catch (Exception e) {
                                // 该码率解析失败，跳过
                                e.printStackTrace();
                            }
                        }
                    } else if (code == ERR_VOD_PPV_INFO && obj.has("data")) {
                        // Every key in data is copied as a string, and the top-level "error" text
                        // is kept in mLastError. Without "error", getString throws, the copy is
                        // skipped, and the map stays empty.
                        mLastVodPpvInfo = new HashMap<String, String>();
                        mLastError = null;
                        try {
                            mLastError = obj.getString("error");
                            JSONObject ppvv = obj.getJSONObject("data");
                            for (Iterator iterator = ppvv.keys(); iterator.hasNext(); ) {
                                String key = (String) iterator.next();
                                String value = ppvv.getString(key);
                                mLastVodPpvInfo.put(key, value);
                            }
                        } catch (Exception e) {
                        }
                    } else {
                        if (code == ERR_TOKEN_EXPIRED) {
                            if (mOnRefreshTokenListener == null) {
                                if (refreshToken()) {
                                    bNeedRefreshToken = true;
                                }
                            } else {
                                String token = mOnRefreshTokenListener.onRefreshToken();
                                // Follows the same retry rule as the token check in getTidInfo.
                                if (TextUtils.isEmpty(token) || token.equals(ApiGateway.getToken()) ? ++tried < 5 : refreshToken(token))
                                    bNeedRefreshToken = true;
                            }
                            // token已刷新，重新请求
                            if (bNeedRefreshToken)
                                continue;
                        }
                    }

                    // Any stream sets the code to 0. A non-zero code with an error text keeps that
                    // code; for example, 20084 with a message gives 20084. Otherwise the code
                    // becomes -1003. A missing "error" key throws and leaves the previous code.
                    if (list.size() > 0) {
                        mLastErrorCode = 0;
                    } else if (obj.getInt("code") != 0
                            && !StringTool.isEmpty(obj.getString("error"))) {
                        mLastErrorCode = obj.getInt("code");
                    } else {
                        mLastErrorCode = ERROR_VIDEO_UNAVAILABLE;
                    }
                } catch (Exception e) {
                }
            }

            // An empty list records the status and body for diagnosis, including status-only
            // failures where nothing was parsed.
            if (list.size() == 0) {
                lastUrlErrorResponseCode = String.valueOf(res.status);
                lastUrlErrorResponseJson = String.valueOf(res.content);
            }
        }

        return list;
    }

	/**
	 * 返回临时的用户信息（未登录）
	 */
    private Map<String,String> getUserInfoTemp() {
    	// A fixed map with login "0", which analyseUserType turns into USER_TYPE_COMMON.
    	Map<String,String> data = new HashMap<String,String>();
		data.put("login", "0");
		return data;
    }

    public void setBaseUrl(String url) {
    	// A null or empty url leaves ApiGateway's base URL unchanged.
    	if (TextUtils.isEmpty(url)) return;
    	ApiGateway.setBaseUrl(url);
    }

	/**
	 * Appends "&key=value" for each entry in map iteration order, without encoding; for example,
	 * {a: "1", b: "2"} can give "&a=1&b=2". Values must be non-null, because toString is called on
	 * each one.
	 */
	private String formatExtraQuery(Map<String,String> params) {
		String result = "";
		if (params != null) {
			for (String key : params.keySet()) {
				result += String.format("&%s=%s", key, params.get(key).toString());
			}
		}
		return result;
	}

}
