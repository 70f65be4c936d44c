/*
 * Holds the constants shared by the XMPP layer: preference keys and defaults, message-type
 * strings, integer message codes, negative result codes grouped by operation, bind states and
 * operation kinds. The negative codes are mapped to human-readable texts in errorMap, and
 * getErrorDetail reads from that map. The per-operation result classes extend MSG_RESULTS, so each
 * operation's codes include the common -301 to -303 ones.
 */
package com.lanvezo.smacksdk.xmpp;

import android.util.SparseArray;

public class Constants {

	public final static String LOCAL_CLIENT_TYPE = "client_type";
	public final static String XMPP_USERNAME = "xmpp_username";
	public final static String XMPP_PASSWORD = "xmpp_password";
	public final static String XMPP_HOST = "xmpp_host";
	public final static String XMPP_PORT = "xmpp_port";
	public final static String XMPP_SERVICE = "xmpp_service";

	public final static String SHARED_PREFERENCE_NAME = "multi_screen_xmpp";

	/**
	 * 5222 is the standard XMPP client-to-server port.
	 */
	public final static int DEFAULT_XMPP_PORT = 5222;

	public final static int DEFAULT_CONNECT_TIMEOUT = 10000;
	public final static String XMPP_CONNECT_TIMEOUT = "connect_time";

	public final static String XMPP_KEEP_ALIVE = "keep_alive";

	/**
	 * The success code is positive, which keeps it apart from every negative failure code below.
	 */
	public final static int SUCCESS = 200;

	public final static String XMPP_TYPE_ASK_ACCOUNT_CMD = "ask_account_cmd";
	public final static String XMPP_TYPE_ANSWER_ACCOUNT_CMD = "answer_account_cmd";
	public final static String XMPP_TYPE_TWICE_CONFIRM_BIND_CMD = "twice_confirm_bind_cmd";

	public final static String XMPP_TYPE_PROJECT_CMD = "project_r_cmd";
	public final static String XMPP_TYPE_REMOTE_CMD = "remote_cmd1";
	public final static String XMPP_TYPE_REMOTE_SEARCH = "remote_search_cmd";

	/**
	 * Message codes are grouped in tens per operation, with the +1 code named _SEND. The
	 * received-packet codes 62, 72 and 73 fall in the project and remote-command ranges.
	 */
	public final static int MSG_UPDATE_NICKNAME_SEND = 21;
	public final static int MSG_CONNECT = 30;

	public final static int MSG_BIND = 40;
	public final static int MSG_BIND_SEND = 41;
	public final static int MSG_UNBIND = 50;
	public final static int MSG_UNBIND_SEND = 51;
	public final static int MSG_PROJECT = 60;
	public final static int MSG_PROJECT_SEND = 61;
	public final static int MSG_RMOTE_CMD = 70;
	public final static int MSG_RMOTE_SEARCH = 71;
	public static final String SDK_VERSION = "2.1";
	public static final String PHONE_VERSION_KEY = "version";
	public static final int MSG_GET_BINDINFO = 80;
	public static final int MSG_GET_BINDINFO_SEND = 81;
	public static final int MSG_BIND_STATUS_CHANGE = 90;
	public static final int MSG_BIND_STATUS_ERROR = 91;
	public static final String BOX_NICK_KEY = "bnk";
	public static final String PHONE_NICK_KEY = "pnk";
	public static final String DATE_KEY = "bt";// 绑定时间
	public static final String BIND_ELEMENT = "data";
	public static final String BIND_NAMESPACE = "bestv:bind";

	public static final int MSG_RECEIVE_REMOTE_CMD_PACKET = 72;
	public static final int MSG_RECEIVE_REMOTE_SEARCH_PACKET = 73;
	public static final int MSG_RECEIVE_PROJECT_PACKET = 62;

	public static final int MSG_LOOPER_QUIT = 99;

	

	/**
	 * Connection failure codes -201 to -205; each one has a text in errorMap.
	 */
	public static class CONNECT_RESULTS {
		public static final int CONNECT_EXCEPTION = -201;
		public static final int CONNECT_BROKE = -202;
		public static final int NO_RESPONSE = -203;
		public static final int RESPONSE_ERROR = -204;
		public static final int LOGIN_INCONSISTENT = -205;
	}

	/**
	 * Unlike the other nested holders, this class is not static, but its compile-time constants
	 * are still reached as Constants.CLIENT_TYPE.PHONE.
	 */
	public class CLIENT_TYPE {

		public final static String PHONE = "phone";

		public final static String STB = "stb";

	}

	/**
	 * Keys are the raw result codes, not the named constants, so a new code needs both a constant
	 * and an entry here. The 100 is only an initial capacity.
	 */
	public static SparseArray<String> errorMap = new SparseArray<String>(100);
	static {
		errorMap.put(-201, "连接服务器失败");
		errorMap.put(-202, "连接已断开");
		errorMap.put(-203, "服务器无响应");
		errorMap.put(-204, "服务器响应错误");
		errorMap.put(-205, "登录账号不一致，请先登出");

		errorMap.put(-303, "输入参数错误");
		errorMap.put(-301, "机顶盒不在线");
		errorMap.put(-302, "未绑定机顶盒");

		errorMap.put(-401, "绑定关系已存在");
		errorMap.put(-402, "绑定请求被拒绝");

		errorMap.put(-501, "投屏失败");

	}

	public static String getErrorDetail(int code) {
		// indexOfKey returns a negative value when the code is absent. For example,
		// getErrorDetail(200) yields "unknown", while -301 yields its stored text.
		int index = errorMap.indexOfKey(code);
		return index < 0 ? "unknown" : errorMap.valueAt(index);
	}

	/**
	 * Codes shared by every message operation; the subclasses inherit them, so
	 * BIND_RESULTS.USER_UNAVAILABLE is -301.
	 */
	public static class MSG_RESULTS {
		/** 机顶盒不在线 */
		public static final int USER_UNAVAILABLE = -301;
		/** 未绑定机顶盒 */
		public static final int HAVE_NOT_BOUND = -302;
		/**
		 * Signals bad input parameters, as its errorMap entry under -303 states.
		 */
		public static final int PARAMTER_ERROR = -303;
	}

	public static class BIND_RESULTS extends MSG_RESULTS {
		public static final int ALREADY_BOUND = -401;
		/** 绑定请求被拒绝 */
		public static final int BIND_REFUSE = -402;
	}

	/**
	 * Adds no codes of its own; unbind results are just the common MSG_RESULTS values, as with
	 * SEND_REMOTE_RESULTS.
	 */
	public static class UNBIND_RESULTS extends MSG_RESULTS {
	}

	public static class PROJECT_RESULTS extends MSG_RESULTS {
		/** 投屏失败 */
		public static final int PROJECT_FAIL = -501;
	}

	public static class SEND_REMOTE_RESULTS extends MSG_RESULTS {
	}

	public static class BIND_STATUS {
		public static final int UNBOUND = 0;
		public static final int BOUND = 1;
		public static final int NOBOUND = 2;
	}

	/**
	 * Operation kinds with fixed indexes 1 to 7 in declaration order, so index equals ordinal() +
	 * 1; for example, bind is 3.
	 */
	public enum OP_TYPE {

		project(1), getbindlist(2), bind(3), unbind(4), updateNick(5), sendRemote(6), sendSearch(7);
		public int index;

		private OP_TYPE(int i) {
			this.index = i;
		}

	}

}
