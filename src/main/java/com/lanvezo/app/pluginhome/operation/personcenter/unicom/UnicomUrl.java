/*
 * Holds release, beta and debug addresses for four web pages, with a getter for each page that
 * picks one of them. Each getter compares the literal "release" with "debug" and with "beta". Both
 * comparisons are false, so every getter returns its _release field.
 */
package com.lanvezo.app.pluginhome.operation.personcenter.unicom;

public class UnicomUrl {

	/**
	 * These fields are public, static and not final, so assigning a _release field at run time
	 * changes what its getter returns.
	 */
	public static String FLOW_MAIL_release = "https://video-app.example/act_internal/freeflow/flowpackage.html";
	public static String FLOW_MAIL_beta = "http://video-app.example/qa/beta/freeflow/flowpackage.html";
	public static String FLOW_MAIL_debug = "http://video-app.example/qa/tester/flowpackage/flowpackage.html";

	/**
	 * Always reaches the else branch and returns FLOW_MAIL_release.
	 */
	public static String getFLOW_MAIL() {
		if ("release".equals("debug")) {
			return FLOW_MAIL_debug;
		} else if ("release".equals("beta")) {
			return FLOW_MAIL_beta;
		} else {
			return FLOW_MAIL_release;
		}
	}

	public static String UNICOM_FREE_release = "https://video-app.example/activity/unicom-free/unicomoau.html";
	public static String UNICOM_FREE_beta = "http://video-app.example/qa/beta/unicom-free/wounicomactivity.html";
	public static String UNICOM_FREE_debug = "http://video-app.example/qa/tester/unicomfree/unicomoau.html";

	/**
	 * Returns UNICOM_FREE_release, since both literal comparisons are false.
	 */
	public static String getUNICOM_FREE() {
		if ("release".equals("debug")) {
			return UNICOM_FREE_debug;
		} else if ("release".equals("beta")) {
			return UNICOM_FREE_beta;
		} else {
			return UNICOM_FREE_release;
		}
	}

	public static String CHANGSHI_FREE_release = "https://video-app.example/activity/unicom-free/changshiunicomnew.html";
	public static String CHANGSHI_FREE_beta = "http://video-app.example/qa/beta/unicom-free/changshiunicomnew.html";
	public static String CHANGSHI_FREE_debug = "http://video-app.example/qa/tester/unicomfree/changshiunicomnew.html";


	public static String getCHANGSHI_FREE() {
		if ("release".equals("debug")) {
			return CHANGSHI_FREE_debug;
		} else if ("release".equals("beta")) {
			return CHANGSHI_FREE_beta;
		} else {
			return CHANGSHI_FREE_release;
		}
	}


	public static String SICHUAN_UNICOM_FREE_release = "https://video-app.example/activity/unicom-free/sichuanunicom.html";
	/**
	 * This beta address is the same as the release address above it.
	 */
	public static String SICHUAN_UNICOM_FREE_beta = "https://video-app.example/activity/unicom-free/sichuanunicom.html";
	public static String SICHUAN_UNICOM_FREE_debug = "http://video-app.example/qa/tester/sc_unicom/sichuanunicom.html";

	/**
	 * Like the other getters, returns SICHUAN_UNICOM_FREE_release.
	 */
	public static String getSICHUAN_UNICOM_FREE() {
		if ("release".equals("debug")) {
			return SICHUAN_UNICOM_FREE_debug;
		} else if ("release".equals("beta")) {
			return SICHUAN_UNICOM_FREE_beta;
		} else {
			return SICHUAN_UNICOM_FREE_release;
		}
	}

}
