/*
 * Classifies the device's active network as "wifi", as one of a fixed set of mobile access-point
 * labels, or as an empty string. Each getApnType call rebuilds a shared table of NetworkInfo
 * fields from ConnectivityManager. It then returns "" unless the state is CONNECTED, and after
 * that maps the type name, using the lowercased extra info for mobile networks. The table lives on
 * one lazily created instance and is cleared and refilled on every call, so getApnType is
 * synchronized to keep callers from reading each other's half-built table.
 */
package com.lanvezo.app.pluginhome.operation.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Hashtable;

public class NetTypeManager {


    private static final String TAG = "NetTypeManager";
    public static final String DEFAULT = "default";
    public static final String CMNET = "cmnet";
    public static final String CMWAP = "cmwap";
    public static final String GNET_3 = "3gnet";
    public static final String GWAP_3 = "3gwap";
    public static final String UNINET = "uninet";
    public static final String UNIWAP = "uniwap";
    public static final String CTNET = "ctnet";
    public static final String CTWAP = "ctwap";
    public static final String WIFI = "wifi";
    public static final String MOBILE = "mobile";
    public static final String CONNECTED = "CONNECTED";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile NetTypeManager instance;
    /**
     * Holds only the latest snapshot from buildNetworkTable; every value stored is a non-null
     * string, with numbers kept as decimal text.
     */
    private final Hashtable<String, String> networkTable = new Hashtable<String, String>();

    private NetTypeManager() {
    }

    public static NetTypeManager getInstance() {
        if (instance == null) {
            synchronized (NetTypeManager.class) {
                if (instance == null) {
                    instance = new NetTypeManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取 networkTable 包含的状态判断
     *
     * @throws Exception
     */
    private void buildNetworkTable(Context context) throws Exception {
        // Clearing first means an early return below leaves an empty table instead of stale values
        // from the previous call.
        networkTable.clear();
        String detailedName = "";
        String extraInfo = "";
        String reason = "";
        String stateName = "";
        String subtypeName = "";
        int subType = 0;
        String typeName = "";
        int type = 0;
        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no service or no active network the table stays empty, so getApnType finds a null
        // state name and returns "".
        if (connManager == null) {
            return;
        }
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return;
        }
        detailedName = networkInfo.getDetailedState().name();
        networkTable.put("detailedName", (detailedName == null) ? "" : detailedName);
        if (networkInfo.getExtraInfo() != null) {
            extraInfo = networkInfo.getExtraInfo();
        }
        networkTable.put("extraInfo", (extraInfo == null) ? "" : extraInfo);
        if (networkInfo.getReason() != null) {
            reason = networkInfo.getReason();
        }
        networkTable.put("reason", (reason == null) ? "" : reason);
        if (networkInfo.getState() != null && networkInfo.getState().name() != null) {
            stateName = networkInfo.getState().name();
        }
        networkTable.put("stateName", (stateName == null) ? "" : stateName);
        subType = networkInfo.getSubtype();
        // The int subtype is stored as text, because the table holds strings only.
        networkTable.put("subType", subType + "");
        if (networkInfo.getSubtypeName() != null) {
            subtypeName = networkInfo.getSubtypeName();
        }
        networkTable.put("subtypeName", (subtypeName == null) ? "" : subtypeName);
        type = networkInfo.getType();
        networkTable.put("type", type + "");
        if (networkInfo.getTypeName() != null) {
            typeName = networkInfo.getTypeName();
        }
        networkTable.put("typeName", (typeName == null) ? "" : typeName);
    }

    private String printLogString() {
        String result = "";
        result = "detailedName=" + networkTable.get("detailedName")
                + " extraInfo=" + networkTable.get("extraInfo")
                + " reason=" + networkTable.get("reason")
                + " stateName=" + networkTable.get("stateName")
                + " subtypeName=" + networkTable.get("subtypeName")
                + " typeName=" + networkTable.get("typeName");
        return result;
    }

    /**
     * Any exception while building the table gives "", the same result as a disconnected network.
     */
    public synchronized String getApnType(Context context) {
        String apnType = "";
        try {
            this.buildNetworkTable(context);
        } catch (Exception e) {
            return apnType;
        }
        String typeName = networkTable.get("typeName");
        String stateName = networkTable.get("stateName");
        // CONNECTED matches the name of NetworkInfo.State.CONNECTED; every other state, or a
        // missing state after an early return, gives "".
        if (!CONNECTED.equals(stateName)) {
            return apnType;
        }
        if (WIFI.equalsIgnoreCase(typeName)) {
            apnType = WIFI;
        } else if (MOBILE.equalsIgnoreCase(typeName)) {
            // Reaching here means the table was fully built, so extraInfo is at least "" and
            // toLowerCase cannot see null.
            String extraInfo = networkTable.get("extraInfo").toLowerCase();
            apnType = matchAPN(extraInfo);
        }
        return apnType;
    }

    /**
     * Returns the first label that the lowercased APN starts with. No label is a prefix of
     * another, so the order of checks does not change the result. Example: "CMWAP.xyz" becomes
     * "cmwap.xyz" and returns "cmwap". An APN such as "internet" matches nothing and returns "".
     */
    private String matchAPN(String apn) {
        if (apn == null || "".equals(apn)) {
            return "";
        }
        String toLowerCase = apn.toLowerCase();
        if (toLowerCase.startsWith(CMNET)) {
            return CMNET;
        }
        if (toLowerCase.startsWith(CMWAP)) {
            return CMWAP;
        }
        if (toLowerCase.startsWith(GNET_3)) {
            return GNET_3;
        }
        if (toLowerCase.startsWith(GWAP_3)) {
            return GWAP_3;
        }
        if (toLowerCase.startsWith(UNINET)) {
            return UNINET;
        }
        if (toLowerCase.startsWith(UNIWAP)) {
            return UNIWAP;
        }
        if (toLowerCase.startsWith(CTWAP)) {
            return CTWAP;
        }
        if (toLowerCase.startsWith(CTNET)) {
            return CTNET;
        }
        if (toLowerCase.startsWith(DEFAULT)) {
            return DEFAULT;
        }
        return "";
    }
}
