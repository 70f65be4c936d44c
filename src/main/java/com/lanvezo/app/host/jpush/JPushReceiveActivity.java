/*
 * Receives a push payload as a JSON string extra, turns it into one in-app navigation request, and
 * finishes itself straight away. showActivity starts it; onCreate or onNewIntent reads the extra
 * and hands it to parseExtraData. parseExtraData routes each recognised key to a handler. Each
 * handler either serializes a CommonJumpModel into a "pushInfo" broadcast through jumpByAttr, or
 * sends a home broadcast carrying a hometag, a livetag or WXMiniProgramInfo extra. Receivers tell
 * the cases apart by which extra is present. mContext is set in onCreate, and the home-broadcast
 * helpers rely on it.
 */
package com.lanvezo.app.host.jpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import bestv.commonlibs.model.CommonJumpModel;
import bestv.commonlibs.util.LogUtil;
import bestv.commonlibs.util.ModelUtil;

import com.lanvezo.app.BesApplication;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiveActivity extends Activity {

    /**
     * Set in onCreate. sendHomePushBroadcast and pushToLivetag send nothing while it is null.
     */
    private Context mContext;
    private final String TAG = JPushReceiveActivity.class.getSimpleName();

    /**
     * Intent extra key for the raw push JSON; both onCreate and onNewIntent read it.
     */
    public static final String EXTRA_PUSH_DATA = "EXTRA_PUSH_DATA";
    /**
     * Payload keys. The switch in parseExtraData matches literal strings, so editing these
     * constants changes only handleVidJson's reads of vid and portrait, not the dispatch.
     */
    private static final String JPUSH_KEY_VID = "vid";
    private static final String JPUSH_KEY_VID_PORTRAIT = "portrait";
    private static final String JPUSH_KEY_TID = "tid";
    private static final String JPUSH_KEY_URL = "url";
    private static final String JPUSH_KEY_HOMETAG = "hometag";
    private static final String JPUSH_KEY_ACTIVITY = "activity";
    private static final String JPUSH_KEY_ACTNAME = "actname";
    private static final String JPUSH_KEY_ACTURL = "acturl";

    /**
     * Values of the "activity" key. "0" opens the list, "1" waits for actname and acturl, and any
     * other value ends dispatch with nothing sent.
     */
    private static final String FLAG_ACTIVITY_LIST = "0";
    private static final String FLAG_ACTIVITY_DETAIL = "1";


    /**
     * These keys both pick the target in the switch and are read back as integers by the matching
     * jump2 methods.
     */
    private static final String FLAG_ACTIVITY_PREMIERLEAGUELIST = "premierLeagueList";
    private static final String FLAG_ACTIVITY_NBALIST = "NBAList";
    private static final String FLAG_PAGE_VIP = "page_ordervip";

    /**
     * Action used by every broadcast this class sends. Each one also sets the app's package, so
     * delivery stays inside the app.
     */
    public static final String BROADCAST_ACTION_PUSH_HOME = "BESTV_BROADCAST_ACTION_PUSH_HOME";
    /**
     * Extra that carries the hometag string, added only when the tag is non-empty.
     */
    public static final String EXTRA_PUSH_HOME_DATA = "EXTRA_PUSH_HOME_DATA";

    /**
     * The intent's component is resolved against the application instance, but the launch goes
     * through the caller's context.
     */
    public static void showActivity(Context context, String extraData) {
        Intent intent = new Intent();
        intent.setClass(BesApplication.getInstance(), JPushReceiveActivity.class);
        intent.putExtra(EXTRA_PUSH_DATA, extraData);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before parsing, or hometag and livetag pushes are dropped.
        mContext = JPushReceiveActivity.this;
        try {
            String extraData = getIntent().getStringExtra(EXTRA_PUSH_DATA);
            parseExtraData(extraData);
        } catch (Exception e) {
            LogUtil.e(TAG, "onCreate getStringExtra exception: " + e.getMessage());
        } finally {
            // Runs on success and on failure alike, so the activity never stays on screen after
            // handing off the payload.
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            String extraData = intent.getStringExtra(EXTRA_PUSH_DATA);
            LogUtil.e("jun", "extraData=" + extraData);
            parseExtraData(extraData);
        } catch (Exception e) {
            LogUtil.e(TAG, "onNewIntent getStringExtra exception: " + e.getMessage());
        } finally {
            // Closes the activity again after each redelivered push.
            finish();
        }
    }

    // Dispatches the push payload by the first recognised key that has a string value.
    private void parseExtraData(String extraData) throws Exception {

        try {
            // A malformed payload throws here, and the catch below then sends a home broadcast
            // with an empty WXMiniProgramInfo.
            JSONObject json = new JSONObject(extraData);

            LogUtil.e("jun", "json" + json);
            Iterator iterator = json.keys();

            // These persist across loop passes, so the detail page opens when the second of
            // actname and acturl is reached, whichever comes first.
            String actName = null;
            String actUrl = null;
            while (iterator.hasNext()) {
                String key = (String) iterator.next();

                Object mValueO = json.get(key);
                LogUtil.e("jun", "key=" + key + "value=" + mValueO);
                // Numeric or nested values never select a handler. For example, "vid": 5 as a
                // number is skipped, while "NBAList": "1" as a string is dispatched.
                if (mValueO instanceof String) {
                    String mValueStr = (String) mValueO;
                    LogUtil.e("jun", "key=" + key + "value=" + mValueStr);
                    switch (key) {
                        // The whole object is passed on because handleVidJson also needs the
                        // portrait key.
                        case "vid":
                            handleVidJson(json);
                            return;
                        case "tid":
                            pushToTid(json);
                            return;
                        case "url":
                            pushToUrl(mValueStr);
                            return;
                        case "hometag":
                            pushToHometag(mValueStr);
                            return;
                        // Dispatch ends here even when bestv_type is not "wxminipro"; in that case
                        // the handler returns without broadcasting.
                        case "bestv_type":
                            handleBestvTypejson(json);
                            return;
                        case "livetag":
                            pushToLivetag(json);
                            return;
                        case "activity":
                            if (FLAG_ACTIVITY_LIST.equals(mValueStr)) {
                                pushToActivityList();
                                return;
                            } else if (FLAG_ACTIVITY_DETAIL.equals(mValueStr)) {
                                // detail is opened once actname and acturl are both read
                                break;
                            } else {
                                // Unknown activity values stop the scan, so later keys in the
                                // payload are ignored.
                                return;
                            }
                        // If acturl was seen earlier, the detail opens now; otherwise the name is
                        // kept for when acturl arrives.
                        case "actname":
                            if (!TextUtils.isEmpty(mValueStr) && !TextUtils.isEmpty(actUrl)) {
                                pushToActivityDetail(mValueStr, actUrl);
                                return;
                            } else {
                                actName = mValueStr;
                            }
                            break;
                        case "acturl":
                            if (!TextUtils.isEmpty(actName) && !TextUtils.isEmpty(mValueStr)) {
                                pushToActivityDetail(actName, mValueStr);
                                return;
                            } else {
                                actUrl = mValueStr;
                            }
                            break;
                        case FLAG_ACTIVITY_PREMIERLEAGUELIST:
                            jump2PremierLeagueList(json);
                            return;
                        case FLAG_ACTIVITY_NBALIST:
                            jump2NBAList(json);
                            return;
                        case FLAG_PAGE_VIP:
                            jump2VipPage(json);
                            return;
                        // Unrecognised keys keep the scan going. If no key matches, nothing is
                        // sent and the activity simply finishes.
                        default:
                            break;
                    }
                }

            }
        } catch (Exception ex) {
            // Any failure in parsing or in a handler that escapes is reported as a home broadcast
            // with an empty mini-program extra, instead of being rethrown.
            ex.printStackTrace();
            Log.e("Exception", "Exception::" + ex.toString());
            Intent intent = new Intent();
            intent.setAction(BROADCAST_ACTION_PUSH_HOME);
            intent.setPackage(getPackageName());
            intent.putExtra("WXMiniProgramInfo", "");
            sendBroadcast(intent);
        }
    }

    /**
     * Sends attr "10031". A value of 0 gives matchType "0" and any other integer gives "1". A
     * value getInt cannot read also gives "0". The outer catch drops any other failure silently.
     */
    private void jump2VipPage(JSONObject json) {
        try {
            try {
                // getInt also accepts a numeric string, so "2" yields 2 and matchType "1".
                int vip_type = json.getInt("page_ordervip");
                CommonJumpModel model = new CommonJumpModel();
                model.attr = "10031";
                if (vip_type == 0) {
                    model.matchType = "0";
                } else {
                    model.matchType = "1";
                }
                jumpByAttr( model);
            } catch (JSONException e) {
                CommonJumpModel model = new CommonJumpModel();
                model.attr = "10031";
                model.matchType = "0";
                jumpByAttr( model);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Premier League list, attr "10030". 0 gives "match", any other integer gives "rank", and an
     * unreadable value falls back to "match".
     */
    private void jump2PremierLeagueList(JSONObject json) {
        try {
            try {
                int mValueType = json.getInt("premierLeagueList");
                CommonJumpModel model = new CommonJumpModel();
                model.name = "英超";
                model.attr = "10030";
                if (mValueType == 0) {
                    model.matchType = "match";
                } else {
                    model.matchType = "rank";
                }
                jumpByAttr( model);
            } catch (JSONException e) {
                CommonJumpModel model = new CommonJumpModel();
                model.name = "英超";
                model.attr = "10030";
                model.matchType = "match";
                jumpByAttr( model);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Same rule as the Premier League list, with name "NBA" and attr "1008822". For example,
     * "NBAList":"0" gives "match".
     */
    private void jump2NBAList(JSONObject json) {
        try {
            try {
                int mValueType = json.getInt(FLAG_ACTIVITY_NBALIST);
                CommonJumpModel model = new CommonJumpModel();
                model.name = "NBA";
                model.attr = "1008822";
                if (mValueType == 0) {
                    model.matchType = "match";
                } else {
                    model.matchType = "rank";
                }
                jumpByAttr( model);
            } catch (JSONException e) {
                CommonJumpModel model = new CommonJumpModel();
                model.name = "NBA";
                model.attr = "1008822";
                model.matchType = "match";
                jumpByAttr(model);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Portrait mode is chosen only when portrait is exactly "1". A missing portrait key throws
     * after vid is already read, so {"vid":"v1"} becomes pushToVid("v1", false).
     */
    private void handleVidJson(JSONObject json) {
        String vid = "";
        try {

            vid = json.getString(JPUSH_KEY_VID);
            String portraitValue = json.getString(JPUSH_KEY_VID_PORTRAIT);

            if (!TextUtils.isEmpty(portraitValue) && "1".equals(portraitValue)) {
                pushToVid(vid, true);
            } else {
                pushToVid(vid, false);
            }

        } catch (JSONException e) {
            pushToVid(vid, false);
        }
    }

    /**
     * Handles only bestv_type "wxminipro". Type "1" builds a web page model from data, and type
     * "2" builds a content model from data's attr, id and title. Any other type broadcasts a model
     * with default fields.
     */
    private void handleBestvTypejson(JSONObject json) {
        String jsonWXMini = "";
        try {
            String bestv_type = json.getString("bestv_type");
            if (!bestv_type.equals("wxminipro")) {
                return;
            }
            CommonJumpModel model = new CommonJumpModel();
            // A missing type or data throws before jsonWXMini is assigned, so the catch broadcasts
            // an empty WXMiniProgramInfo.
            String type = json.getString("type");
            JSONObject data = json.getJSONObject("data");

            if (type.equals("1")) {
                model.attr = "6";
                model.name = data.getString("title");
                model.url = data.getString("ongoing");
                model.imgUrl = data.getString("banner");
                model.shareUrl = data.getString("shareurl");
                model.isPush = true;
                model.json = data.toString();

                // Sharing is enabled only when isshare is exactly "1". A missing isshare throws,
                // and the whole push degrades to the empty broadcast.
                String isShare = data.getString("isshare");
                if (!TextUtils.isEmpty(isShare) && isShare.equals("1")) {
                    model.isShare = true;
                } else {
                    model.isShare = false;
                }

            } else if (type.equals("2")) {
                // The numeric attr from data becomes the string attr; for example, 12 becomes
                // "12".
                model.attr = "" + data.getInt("attr");
                model.pid = data.getString("id");
                model.name = data.getString("title");
                model.isPush = true;
                model.json = data.toString();

                if (TextUtils.isEmpty(model.attr)) {
                    model.attr = "1";
                }
            }

            // The serialized model travels under WXMiniProgramInfo, not under the "pushInfo" extra
            // that jumpByAttr uses.
            jsonWXMini = ModelUtil.getjson(model);

            Intent intent = new Intent();
            intent.setAction(BROADCAST_ACTION_PUSH_HOME);
            intent.setPackage(getPackageName());
            intent.putExtra("WXMiniProgramInfo", jsonWXMini);
            sendBroadcast(intent);

        } catch (Exception ex) {
            Log.e("Exception", "Exception::" + ex.toString());
            Intent intent = new Intent();
            intent.setAction(BROADCAST_ACTION_PUSH_HOME);
            intent.setPackage(getPackageName());
            intent.putExtra("WXMiniProgramInfo", jsonWXMini);
            sendBroadcast(intent);
        }

    }

    /**
     * attr "29" is for portrait and "1" for normal playback. An empty vid sends nothing.
     */
    private void pushToVid(String vid, boolean portraitVideo) {
        if (!TextUtils.isEmpty(vid)) {
            try {
                CommonJumpModel model = new CommonJumpModel();
                if (portraitVideo) {
                    model.attr = "29";
                } else {
                    model.attr = "1";
                }
                model.pid = vid;
                model.isPush = true;
                jumpByAttr(model);
            } catch (Exception e) {
                LogUtil.e(TAG, "pushToTid exception: " + e.getMessage());
            }
        }
    }

    /**
     * Each field is read only when present. The first failing read stops the remaining reads and
     * leaves isPush false. For example, "attr":"abc" skips matchId, matchType and tagid, but the
     * jump still goes out if tid was read.
     */
    private void pushToTid(JSONObject json) {
        CommonJumpModel model = new CommonJumpModel();
        String tid = "";
        int arrtId = 0;
        String matchId = "";
        String matchType = "";
        try {
            if (json.has("tid")) {
                tid = json.getString("tid");
            }
            if (json.has("attr")) {
                arrtId = json.getInt("attr");
            }
            if (json.has("matchId")) {
                matchId = json.getString("matchId");
            }
            if (json.has("matchType")) {
                matchType = json.getString("matchType");
            }
            if (json.has("tagid")){
                model.tagId = json.getString("tagid");
            }
            model.isPush = true;
        } catch (Exception e) {
            LogUtil.e(TAG, "tid is invalid");
        }

        if (!TextUtils.isEmpty(tid)) {
            try {
                if (!TextUtils.isEmpty(tid)) {
                    // A missing or non-positive attr falls back to 3: attr 0 gives "3", attr 5
                    // gives "5".
                    int tType = arrtId <= 0 ? 3 : arrtId;
                    model.attr = "" + tType;
                    model.pid = tid;
                    model.matchType = matchType;
                    model.matchId = matchId;
                    // Stores the model's own serialized form in model.json before jumpByAttr
                    // serializes the whole model for the broadcast.
                    model.json = ModelUtil.getjson(model);
                    jumpByAttr( model);
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "pushToTid exception: " + e.getMessage());
            }
        }
    }

    /**
     * Opens the URL as an unnamed page with attr "6". An empty URL sends nothing.
     */
    private void pushToUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                CommonJumpModel model = new CommonJumpModel();
                model.name = "";
                model.attr = "6";
                model.url = url;
                model.isPush = true;
                jumpByAttr( model);
            } catch (Exception e) {
                LogUtil.e(TAG, "pushToUrl exception: " + e.getMessage());
            }
        }
    }

    /**
     * Forwards the tag to the home broadcast. An empty tag sends nothing.
     */
    private void pushToHometag(String hometag) {
        if (TextUtils.isEmpty(hometag)) {
            return;
        }

        LogUtil.e(TAG, "hometag is " + hometag);

        if (sendHomePushBroadcast(hometag)) {
            return;
        }


    }

    /**
     * Sends the home broadcast with no EXTRA_PUSH_HOME_DATA, which is how the list case is
     * signalled.
     */
    private void pushToActivityList() {

        if (sendHomePushBroadcast(null)) {
            return;
        }

    }

    /**
     * An empty URL sends nothing, and an empty name falls back to pushToUrl. Otherwise the page
     * opens with attr "6" and the given name as title.
     */
    private void pushToActivityDetail(String actName, String actUrl) {
        if (TextUtils.isEmpty(actUrl)) {
            return;
        }
        if (TextUtils.isEmpty(actName)) {
            pushToUrl(actUrl);
            return;
        }
        try {
            CommonJumpModel model = new CommonJumpModel();
            model.url = actUrl;
            model.attr = "6";
            model.name = actName;
            model.isPush = true;
            jumpByAttr( model);
        } catch (Exception e) {
            LogUtil.e(TAG, "pushToUrl exception: " + e.getMessage());
        }
    }

    /**
     * Returns true once the broadcast is sent. Returns false when mContext is null or sending
     * throws. A null or empty tag gives a bare broadcast with no data extra.
     */
    private boolean sendHomePushBroadcast(String hometag) {
        if (mContext == null) {
            return false;
        }
        try {
            Intent intent = new Intent();
            intent.setAction(BROADCAST_ACTION_PUSH_HOME);
            intent.setPackage(mContext.getPackageName());
            if (!TextUtils.isEmpty(hometag)) {
                intent.putExtra(EXTRA_PUSH_HOME_DATA, hometag);
            }
            mContext.sendBroadcast(intent);
            return true;
        } catch (Exception e) {
            LogUtil.e(TAG, "sendPushBroadcast catch exception: " + e.getMessage());
        }
        return false;
    }

    private void pushToLivetag(JSONObject json) {
        if (mContext == null) {
            return;
        }
        try {
            String livetagStr = json.getString("livetag");
            // The tag must be an integer string. For example, "3" is sent as the int 3, while
            // "abc" throws, is logged, and sends nothing.
            int livetag = Integer.parseInt(livetagStr);

            Intent intent = new Intent();
            intent.setAction(BROADCAST_ACTION_PUSH_HOME);
            intent.setPackage(mContext.getPackageName());
            intent.putExtra("livetag", livetag);
            mContext.sendBroadcast(intent);
        } catch (Exception e) {
            LogUtil.e(TAG, "sendPushBroadcast catch exception: " + e.getMessage());
        }
    }


    /**
     * Serializes the model into the "pushInfo" extra. It uses the activity's own context rather
     * than mContext, so it needs no null check.
     */
    public void jumpByAttr( CommonJumpModel data) {
            Intent intent = new Intent();
            intent.setAction(BROADCAST_ACTION_PUSH_HOME);
            intent.setPackage(getPackageName());
            intent.putExtra("pushInfo", ModelUtil.getjson(data));
            sendBroadcast(intent);

    }
}
