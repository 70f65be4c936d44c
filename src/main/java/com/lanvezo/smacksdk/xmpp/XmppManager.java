/*
 * Runs the XMPP client. connectNow builds a Smack TCP connection from the settings in shared
 * preferences, logs in, and hands every incoming chat message to onMessage on workerHandler's
 * thread rather than Smack's listener thread. Bind, unbind, project and search requests are JSON
 * bodies made by request and sent through sendRequest, which maps the body's msgId to the caller's
 * key in pending. onMessage removes that key when the answer with the same msgId arrives and posts
 * the outcome. Bound peers are a JSON array in preferences, read afresh on each check, and the
 * phone side and the box side both use that same store.
 */
package com.lanvezo.smacksdk.xmpp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lanvezo.app.util.Logger;
import com.lanvezo.smacksdk.SdkHolder;
import com.lanvezo.smacksdk.xmpp.IQ.ProgramIQ;
import com.lanvezo.smacksdk.xmpp.data.ActionResult;
import com.lanvezo.smacksdk.xmpp.data.AuthorityListener;
import com.lanvezo.smacksdk.xmpp.data.ProgramInfo;
import com.lanvezo.smacksdk.xmpp.data.SearchInfo;
import com.lanvezo.smacksdk.xmpp.data.UserInfo;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jxmpp.util.XmppStringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The XMPP side of the multiscreen SDK, run on the service's worker thread. Operations are chat
 * messages whose body is a JSON object with a "type" (Constants.XMPP_TYPE_*) and a "msgId"; the
 * answer carries the same msgId. Results go to the main handler as the service's messages: what is
 * the Constants.MSG_* code, arg1 the result code, arg2 the callback key.
 */
public class XmppManager {
    private static final String TAG = "smack-XmppManager";
    /**
     * Protocol type strings that onMessage compares with a body's "type" field. They are defined
     * here rather than in Constants.
     */
    private static final String TYPE_UNBIND = "unbind_cmd";
    private static final String TYPE_PROJECT_RESULT = "project_result_cmd";
    private static final String KEY_BOUND = "bound_users";

    static {
        // smack-core leaves Base64 to the platform module (smack-android / smack-java7), which this
        // app does not take; SASL (SCRAM-SHA-1) needs it, so android.util.Base64 does the work.
        org.jivesoftware.smack.util.stringencoder.Base64.setEncoder(
                new org.jivesoftware.smack.util.stringencoder.Base64.Encoder() {
                    @Override
                    public byte[] decode(String string) {
                        return android.util.Base64.decode(string, android.util.Base64.DEFAULT);
                    }

                    @Override
                    public byte[] decode(byte[] input, int offset, int len) {
                        return android.util.Base64.decode(input, offset, len, android.util.Base64.DEFAULT);
                    }

                    @Override
                    public String encodeToString(byte[] input, int offset, int len) {
                        // NO_WRAP keeps encoded output on one line, as SASL payloads need.
                        // Decoding with DEFAULT also accepts input that has line breaks.
                        return android.util.Base64.encodeToString(input, offset, len, android.util.Base64.NO_WRAP);
                    }

                    @Override
                    public byte[] encode(byte[] input, int offset, int len) {
                        return android.util.Base64.encode(input, offset, len, android.util.Base64.NO_WRAP);
                    }
                });
    }

    /**
     * Thread that onMessage and reconnect run on; also where post sends results while no main
     * handler is set.
     */
    private final Handler workerHandler;
    /**
     * Null until setMainHandler is called; until then results go to workerHandler instead.
     */
    private Handler mainHandler;
    private final Context context;
    private XMPPTCPConnection connection;
    /** msgId of a sent request -> callback key waiting for the answer. */
    private final Map<String, Integer> pending = new HashMap<String, Integer>();
    /**
     * Combined with the time in newMsgId, this makes two ids created in the same millisecond still
     * differ.
     */
    private int msgSeq;
    /** msgIds of bind requests that asked for a one-to-one bind. */
    private final java.util.Set<String> biuniqueIds = new java.util.HashSet<String>();

    public XmppManager(Handler workerHandler, Context context) {
        this.workerHandler = workerHandler;
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Registering in the constructor means a newer XmppManager replaces the earlier one in
        // SdkHolder.
        SdkHolder.getInstance().setXmppManager(this);
    }

    public void setMainHandler(Handler mainHandler) {
        this.mainHandler = mainHandler;
    }

    private SharedPreferences prefs() {
        return ServiceUtil.prefs(context);
    }

    /**
     * Packs a result into one Message: what is the MSG_* code, arg1 the result, arg2 the callback
     * key, obj the payload. With neither handler set, the result is dropped.
     */
    private void post(int what, int result, int key, Object obj) {
        Handler h = mainHandler != null ? mainHandler : workerHandler;
        if (h == null) return;
        Message msg = h.obtainMessage(what, result, key, obj);
        h.sendMessage(msg);
    }

    public boolean isConnected() {
        return connection != null && connection.isConnected();
    }

    public boolean isAuthenticated() {
        return connection != null && connection.isAuthenticated();
    }

    /** Connects unless already connected and logged in; the result goes to key as MSG_CONNECT. */
    public void connect(int key) {
        // An existing logged-in connection is reported as SUCCESS with a null obj. A fresh login
        // passes the user name as obj instead.
        if (isConnected() && isAuthenticated()) {
            post(Constants.MSG_CONNECT, Constants.SUCCESS, key, null);
            return;
        }
        connectNow(key);
    }

    /** Opens a new connection with the stored server and user and logs in. */
    public void connectNow(int key) {
        SharedPreferences sp = prefs();
        String host = sp.getString(Constants.XMPP_HOST, null);
        // The XMPP service (domain) defaults to the host when none is stored.
        String service = sp.getString(Constants.XMPP_SERVICE, host);
        String user = sp.getString(Constants.XMPP_USERNAME, null);
        String password = sp.getString(Constants.XMPP_PASSWORD, UserInfo.DEFAULT_PSWD);
        int port = sp.getInt(Constants.XMPP_PORT, Constants.DEFAULT_XMPP_PORT);
        int timeout = sp.getInt(Constants.XMPP_CONNECT_TIMEOUT, Constants.DEFAULT_CONNECT_TIMEOUT);
        // Checked before disconnect(), so missing settings do not drop a connection that is still
        // working.
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(user)) {
            post(Constants.MSG_CONNECT, Constants.MSG_RESULTS.PARAMTER_ERROR, key, "no server or user");
            return;
        }
        // Closes the old connection before the field is replaced below.
        disconnect();
        try {
            XMPPTCPConnectionConfiguration config = XMPPTCPConnectionConfiguration.builder()
                    .setServiceName(TextUtils.isEmpty(service) ? host : service)
                    .setHost(host)
                    .setPort(port)
                    .setConnectTimeout(timeout)
                    .setUsernameAndPassword(user, password)
                    .setResource("multiscreen")
                    .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                    .setSendPresence(true)
                    .build();
            connection = new XMPPTCPConnection(config);
            // The same stored timeout limits both the socket connect and the wait for each reply
            // to a request.
            connection.setPacketReplyTimeout(timeout);
            // Added before connect() so that messages arriving right after login reach the
            // listener. The post to workerHandler moves onMessage off Smack's thread, because
            // pending and biuniqueIds have no lock.
            connection.addAsyncStanzaListener(new StanzaListener() {
                @Override
                public void processPacket(Stanza packet) {
                    if (packet instanceof org.jivesoftware.smack.packet.Message) {
                        final org.jivesoftware.smack.packet.Message m = (org.jivesoftware.smack.packet.Message) packet;
                        workerHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                onMessage(m);
                            }
                        });
                    }
                }
            }, StanzaTypeFilter.MESSAGE);
            connection.connect();
        } catch (Exception e) {
            Logger.debug(TAG, "connect failed: " + e);
            // Clearing the field makes isConnected false after a failed connect.
            connection = null;
            post(Constants.MSG_CONNECT, Constants.CONNECT_RESULTS.CONNECT_EXCEPTION, key, e.toString());
            return;
        }
        // If login fails, the connection stays set but is not authenticated, so the next connect()
        // builds a new one. A server refusal (XMPPException) maps to RESPONSE_ERROR, a timeout to
        // NO_RESPONSE, and anything else to CONNECT_BROKE.
        try {
            connection.login();
            post(Constants.MSG_CONNECT, Constants.SUCCESS, key, user);
        } catch (XMPPException e) {
            Logger.debug(TAG, "login refused: " + e);
            post(Constants.MSG_CONNECT, Constants.CONNECT_RESULTS.RESPONSE_ERROR, key, e.toString());
        } catch (SmackException.NoResponseException e) {
            post(Constants.MSG_CONNECT, Constants.CONNECT_RESULTS.NO_RESPONSE, key, e.toString());
        } catch (Exception e) {
            post(Constants.MSG_CONNECT, Constants.CONNECT_RESULTS.CONNECT_BROKE, key, e.toString());
        }
    }

    /**
     * Keeps the connection object; only logout sets it to null.
     */
    public void disconnect() {
        if (connection != null) {
            try {
                connection.disconnect();
            } catch (Exception e) {
                Logger.debug(TAG, "disconnect: " + e);
            }
        }
    }

    /** Connects again with the stored user, when there is one. */
    public void reconnect() {
        // Does nothing unless a host and a user are stored.
        if (!ServiceUtil.isConnectEnabled(context)) return;
        // Makes connect run on the worker thread: the call is posted when reconnect comes from
        // another thread and runs inline when already on it. Key -1 means the result reaches no
        // callback.
        if (workerHandler != null && workerHandler.getLooper().getThread() != Thread.currentThread()) {
            workerHandler.post(new Runnable() {
                @Override
                public void run() {
                    connect(-1);
                }
            });
        } else {
            connect(-1);
        }
    }

    /**
     * Drops outstanding msgIds and one-to-one marks; the bound list in preferences stays.
     */
    public void logout() {
        disconnect();
        connection = null;
        pending.clear();
        biuniqueIds.clear();
    }

    /**
     * Adds "@" and the stored service, or else the host, to a bare uid. "box01" with service "svc"
     * becomes "box01@svc". A uid that already contains "@" is used as is, and with nothing stored
     * the result ends in "@".
     */
    private String jidOf(String uid) {
        if (uid == null) return null;
        if (uid.contains("@")) return uid;
        String service = prefs().getString(Constants.XMPP_SERVICE, prefs().getString(Constants.XMPP_HOST, ""));
        return uid + "@" + service;
    }

    /** Sends a chat message with the given body to uid; false when not connected or sending failed. */
    public boolean sendMessage(String content, String uid) {
        // Needs only a live connection, not a finished login.
        if (!isConnected() || TextUtils.isEmpty(uid)) return false;
        try {
            org.jivesoftware.smack.packet.Message m =
                    new org.jivesoftware.smack.packet.Message(jidOf(uid), org.jivesoftware.smack.packet.Message.Type.chat);
            m.setBody(content);
            connection.sendStanza(m);
            return true;
        } catch (Exception e) {
            Logger.debug(TAG, "send failed: " + e);
            return false;
        }
    }

    private String newMsgId() {
        // Current time in milliseconds, "_", then the counter; the third id of this instance ends
        // in "_3".
        return System.currentTimeMillis() + "_" + (++msgSeq);
    }

    private JSONObject request(String type) throws Exception {
        JSONObject o = new JSONObject();
        o.put("type", type);
        o.put("msgId", newMsgId());
        // Every request carries the SDK version, which onMessage copies into the ProgramIQ of an
        // incoming project request.
        o.put(Constants.PHONE_VERSION_KEY, Constants.SDK_VERSION);
        return o;
    }

    /** Sends a request; reports sendWhat with 200 or -202, and keeps key for the answer. */
    private boolean sendRequest(JSONObject body, UserInfo to, int sendWhat, int key) {
        // Posts sendWhat with the send outcome to key. The key goes into pending only after a
        // successful send, and only when it is zero or more; so a failed send, or key -1, leaves
        // nothing waiting for an answer.
        if (to == null || TextUtils.isEmpty(to.getUserName())) {
            post(sendWhat, Constants.MSG_RESULTS.PARAMTER_ERROR, key, null);
            return false;
        }
        if (!isConnected()) {
            post(sendWhat, Constants.CONNECT_RESULTS.CONNECT_BROKE, key, null);
            return false;
        }
        boolean sent = sendMessage(body.toString(), to.getUserName());
        if (sent && key >= 0) pending.put(body.optString("msgId"), key);
        post(sendWhat, sent ? Constants.SUCCESS : Constants.CONNECT_RESULTS.CONNECT_BROKE, key, null);
        return sent;
    }

    /** Asks the box to bind; with biunique the other bound boxes are dropped once it answers. */
    public void bindMachine(int key, UserInfo userInfo, boolean biunique) {
        // The msgId is marked one-to-one only when the send succeeded. When the box accepts,
        // onMessage then replaces the whole bound list with this box.
        try {
            JSONObject body = request(Constants.XMPP_TYPE_ASK_ACCOUNT_CMD);
            body.put(Constants.PHONE_NICK_KEY, myNick());
            body.put("biunique", biunique);
            if (sendRequest(body, userInfo, Constants.MSG_BIND_SEND, key) && biunique) {
                biuniqueIds.add(body.optString("msgId"));
            }
        } catch (Exception e) {
            post(Constants.MSG_BIND_SEND, Constants.MSG_RESULTS.PARAMTER_ERROR, key, null);
        }
    }

    /**
     * Refuses at once when the peer is not in the local bound list. The unbind is sent without
     * waiting for any answer.
     */
    public void unbindMachine(int key, UserInfo userInfo) {
        if (userInfo == null || !isBound(userInfo.getUserName())) {
            post(Constants.MSG_UNBIND_SEND, Constants.MSG_RESULTS.HAVE_NOT_BOUND, key, null);
            return;
        }
        try {
            JSONObject body = request(TYPE_UNBIND);
            // Sent with key -1, so the MSG_UNBIND_SEND from sendRequest reaches no callback. The
            // caller's key is told below, either by MSG_UNBIND on success or by MSG_UNBIND_SEND on
            // failure.
            boolean sent = sendRequest(body, userInfo, Constants.MSG_UNBIND_SEND, -1);
            if (sent) {
                pending.remove(body.optString("msgId"));
                removeBound(userInfo.getUserName());
                // The local entry is removed and success is reported as soon as the message is
                // out. obj is a one-element String[] of the uid, the same shape as MSG_BIND.
                post(Constants.MSG_UNBIND, Constants.SUCCESS, key, new String[]{userInfo.getUserName()});
                post(Constants.MSG_BIND_STATUS_CHANGE, Constants.BIND_STATUS.UNBOUND, -1, userInfo);
            } else {
                post(Constants.MSG_UNBIND_SEND, Constants.CONNECT_RESULTS.CONNECT_BROKE, key, null);
            }
        } catch (Exception e) {
            post(Constants.MSG_UNBIND_SEND, Constants.MSG_RESULTS.PARAMTER_ERROR, key, null);
        }
    }

    /**
     * Sends only to a peer in the local bound list. The box's answer comes back as a
     * project_result_cmd with the same msgId, and onMessage turns it into MSG_PROJECT for key.
     */
    public void projectScreen(int key, UserInfo userInfo, ProgramInfo program) {
        if (userInfo == null || program == null) {
            post(Constants.MSG_PROJECT_SEND, Constants.MSG_RESULTS.PARAMTER_ERROR, key, null);
            return;
        }
        if (!isBound(userInfo.getUserName())) {
            post(Constants.MSG_PROJECT_SEND, Constants.MSG_RESULTS.HAVE_NOT_BOUND, key, null);
            return;
        }
        try {
            JSONObject body = request(Constants.XMPP_TYPE_PROJECT_CMD);
            body.put("itemCode", program.itemCode);
            body.put("itemType", program.itemType);
            body.put("playTitle", program.playTitle);
            body.put("seekTime", program.seekTime);
            body.put("playIndex", program.playIndex);
            body.put("startTime", program.startTime);
            body.put("endTime", program.endTime);
            sendRequest(body, userInfo, Constants.MSG_PROJECT_SEND, key);
        } catch (Exception e) {
            post(Constants.MSG_PROJECT_SEND, Constants.MSG_RESULTS.PARAMTER_ERROR, key, null);
        }
    }

    /**
     * A null info sends an empty title. sendRequest reports with key -1; the caller's key then
     * gets a second MSG_RMOTE_CMD with the same outcome, and no answer is awaited.
     */
    public void sendRemoteSearch(int key, UserInfo userInfo, SearchInfo info) {
        try {
            JSONObject body = request(Constants.XMPP_TYPE_REMOTE_SEARCH);
            body.put("title", info == null ? "" : info.text);
            boolean sent = sendRequest(body, userInfo, Constants.MSG_RMOTE_CMD, -1);
            pending.remove(body.optString("msgId"));
            post(Constants.MSG_RMOTE_CMD, sent ? Constants.SUCCESS : Constants.CONNECT_RESULTS.CONNECT_BROKE, key, null);
        } catch (Exception e) {
            post(Constants.MSG_RMOTE_CMD, Constants.MSG_RESULTS.PARAMTER_ERROR, key, null);
        }
    }

    /** The bound users from the local store, sent as MSG_GET_BINDINFO. */
    public void getBindInfos(int key) {
        // Needs no connection: both messages are posted one after the other, and the list comes
        // from preferences.
        post(Constants.MSG_GET_BINDINFO_SEND, Constants.SUCCESS, key, null);
        post(Constants.MSG_GET_BINDINFO, Constants.SUCCESS, key, loadBound());
    }

    /** Box side: answers a project request with the player's result. */
    public void sendActionResult(UserInfo user, ActionResult result) {
        // result.message is used as the msgId so the phone can match the answer to its pending
        // request. With a null message a fresh id is sent, the phone finds no key for it, and the
        // result reaches only key -1 there.
        if (user == null || result == null) return;
        try {
            JSONObject body = request(TYPE_PROJECT_RESULT);
            if (result.message != null) body.put("msgId", result.message);
            body.put("result", result.resultId);
            sendMessage(body.toString(), user.getUserName());
        } catch (Exception e) {
            Logger.debug(TAG, "sendActionResult: " + e);
        }
    }

    /**
     * Runs on the worker thread. Bodies that are not JSON are treated as remote commands; JSON
     * bodies are dispatched by "type".
     */
    private void onMessage(org.jivesoftware.smack.packet.Message m) {
        String bodyText = m.getBody();
        if (TextUtils.isEmpty(bodyText)) return;
        // Keeps only the local part of the sender's JID, so "box01@svc/multiscreen" becomes
        // "box01", matching the bare uids in the bound list.
        String from = XmppStringUtils.parseLocalpart(String.valueOf(m.getFrom()));
        JSONObject body;
        try {
            body = new JSONObject(bodyText);
        } catch (Exception e) {
            // A plain text body is a remote command.
            post(Constants.MSG_RECEIVE_REMOTE_CMD_PACKET, Constants.SUCCESS, -1, bodyText);
            return;
        }
        String type = body.optString("type");
        String msgId = body.optString("msgId");
        // A body without "result" counts as SUCCESS, which is what bind answers and project
        // results rely on.
        int result = body.optInt("result", Constants.SUCCESS);
        // Box side. With no AuthorityListener set, every phone is accepted.
        if (Constants.XMPP_TYPE_ASK_ACCOUNT_CMD.equals(type)) {
            UserInfo phone = new UserInfo(from, System.currentTimeMillis(), body.optString(Constants.PHONE_NICK_KEY));
            AuthorityListener authority = SdkHolder.getInstance().getAuthorityListener();
            boolean allowed = authority == null || authority.onBindRequest(phone);
            try {
                JSONObject answer = new JSONObject();
                answer.put("type", Constants.XMPP_TYPE_ANSWER_ACCOUNT_CMD);
                // The answer echoes the request's msgId so the phone can find its pending key.
                answer.put("msgId", msgId);
                answer.put("result", allowed ? Constants.SUCCESS : Constants.BIND_RESULTS.BIND_REFUSE);
                answer.put(Constants.BOX_NICK_KEY, myNick());
                sendMessage(answer.toString(), from);
            } catch (Exception ignored) {
            }
            // The box adds the phone without dropping others; the one-to-one mode applies only on
            // the phone side.
            if (allowed) {
                saveBound(phone, false);
                post(Constants.MSG_BIND_STATUS_CHANGE, Constants.BIND_STATUS.BOUND, -1, phone);
            }
        } else if (Constants.XMPP_TYPE_ANSWER_ACCOUNT_CMD.equals(type)) {
            // Phone side. The key and the one-to-one mark are removed whatever the result, and the
            // mark only matters on success.
            Integer key = pending.remove(msgId);
            boolean onlyThis = biuniqueIds.remove(msgId);
            UserInfo box = new UserInfo(from, System.currentTimeMillis(), body.optString(Constants.BOX_NICK_KEY));
            if (result == Constants.SUCCESS) {
                saveBound(box, onlyThis);
                post(Constants.MSG_BIND_STATUS_CHANGE, Constants.BIND_STATUS.BOUND, -1, box);
            } else {
                // This error report uses arg2 0 rather than a callback key.
                post(Constants.MSG_BIND_STATUS_ERROR, result, 0, box);
            }
            // Posted even when no request matches, in which case the key is -1.
            post(Constants.MSG_BIND, result, key == null ? -1 : key, new String[]{from});
        } else if (TYPE_UNBIND.equals(type)) {
            // An unbind from the peer is applied locally and not answered.
            removeBound(from);
            post(Constants.MSG_BIND_STATUS_CHANGE, Constants.BIND_STATUS.UNBOUND, -1, new UserInfo(from));
        } else if (Constants.XMPP_TYPE_PROJECT_CMD.equals(type)) {
            if (!isBound(from)) { // refused, and answered so that the sender's request ends
                // The ActionResult message carries msgId, so sendActionResult reuses it as the
                // answer's id.
                sendActionResult(new UserInfo(from), new ActionResult(Constants.PROJECT_RESULTS.PROJECT_FAIL, msgId, null));
                return;
            }
            ProgramIQ iq = new ProgramIQ();
            iq.setItemCode(body.optString("itemCode"));
            iq.setItemType(body.optString("itemType"));
            iq.setPlayTitle(body.optString("playTitle"));
            iq.setPlayStartTime(body.optLong("seekTime"));
            // seekTime becomes the play start time, and playIndex defaults to 1 when absent.
            iq.setPlayIndex(body.optInt("playIndex", 1));
            iq.setStartTime(body.optString("startTime"));
            iq.setEndTime(body.optString("endTime"));
            iq.setVersion(body.optString(Constants.PHONE_VERSION_KEY));
            // The payload is the IQ, the msgId twice, and the sender's uid.
            post(Constants.MSG_RECEIVE_PROJECT_PACKET, Constants.SUCCESS, -1, new Object[]{iq, msgId, msgId, from});
        } else if (TYPE_PROJECT_RESULT.equals(type)) {
            Integer key = pending.remove(msgId);
            // Any result other than 200 is reported as PROJECT_FAIL. An unknown msgId still posts,
            // with key -1.
            post(Constants.MSG_PROJECT, result == Constants.SUCCESS ? Constants.SUCCESS
                    : Constants.PROJECT_RESULTS.PROJECT_FAIL, key == null ? -1 : key, msgId);
        } else if (Constants.XMPP_TYPE_REMOTE_CMD.equals(type)) {
            // A JSON remote command passes only its "cmd" string, while a remote search passes the
            // whole body text.
            post(Constants.MSG_RECEIVE_REMOTE_CMD_PACKET, Constants.SUCCESS, -1, body.optString("cmd"));
        } else if (Constants.XMPP_TYPE_REMOTE_SEARCH.equals(type)) {
            post(Constants.MSG_RECEIVE_REMOTE_SEARCH_PACKET, Constants.SUCCESS, -1, bodyText);
        }
    }

    private String myNick() {
        // Read from the "nick_name" preference; empty when it is unset.
        return prefs().getString("nick_name", "");
    }

    // --- bound users, kept as a JSON array in the SDK's preferences ---

    private List<UserInfo> loadBound() {
        // If the stored text is not a JSON array the list is empty. If an entry fails to parse,
        // the loop stops and the entries read before it are returned.
        List<UserInfo> list = new ArrayList<UserInfo>();
        try {
            JSONArray arr = new JSONArray(prefs().getString(KEY_BOUND, "[]"));
            for (int i = 0; i < arr.length(); i++) {
                JSONObject o = arr.getJSONObject(i);
                list.add(new UserInfo(o.optString("uid"), o.optLong(Constants.DATE_KEY), o.optString("nick")));
            }
        } catch (Exception e) {
            Logger.debug(TAG, "bound list unreadable: " + e);
        }
        return list;
    }

    /**
     * An exception while building the array stops the loop, and the entries added before it are
     * still stored.
     */
    private void storeBound(List<UserInfo> list) {
        JSONArray arr = new JSONArray();
        try {
            for (UserInfo u : list) {
                JSONObject o = new JSONObject();
                o.put("uid", u.getUserName());
                o.put(Constants.DATE_KEY, u.getBindTime());
                o.put("nick", u.getNickName());
                arr.put(o);
            }
        } catch (Exception ignored) {
        }
        prefs().edit().putString(KEY_BOUND, arr.toString()).apply();
    }

    /**
     * Reads and parses preferences on every call. A null uid never matches.
     */
    private boolean isBound(String uid) {
        for (UserInfo u : loadBound()) {
            if (u.getUserName() != null && u.getUserName().equals(uid)) return true;
        }
        return false;
    }

    /**
     * With onlyThis the list starts empty, so this user is left as the only entry. Otherwise older
     * entries with the same name are removed first, so [a, b] saving b gives [a, b] with b's new
     * bind time at the end.
     */
    private void saveBound(UserInfo user, boolean onlyThis) {
        List<UserInfo> list = onlyThis ? new ArrayList<UserInfo>() : loadBound();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getUserName().equals(user.getUserName())) list.remove(i);
        }
        list.add(user);
        storeBound(list);
    }

    /**
     * Removes every entry with that name. An unknown uid leaves the list as it was, but it is
     * still written back.
     */
    private void removeBound(String uid) {
        List<UserInfo> list = loadBound();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getUserName().equals(uid)) list.remove(i);
        }
        storeBound(list);
    }
}
