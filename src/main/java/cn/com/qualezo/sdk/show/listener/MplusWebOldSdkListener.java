package cn.com.qualezo.sdk.show.listener;

import cn.com.qualezo.sdk.base.enums.EtType;

/**
 * Calls from an ad page's script in the older Mplus JS protocol. Each holder of the page handles
 * the calls it supports; the rest do nothing.
 */
public interface MplusWebOldSdkListener {

	default void openvideo(String url) {
	}

	default void adClick(String url) {
	}

	default void actevt(EtType type) {
	}

	default void openweb(String url) {
	}

	default void closeweb(String params) {
	}

	default void opensensor() {
	}

	default void closesensor() {
	}

	default void supports() {
	}

	default void startblow() {
	}

	default void endblow() {
	}

	default void openbysystem(String url) {
	}

	default void addcalendar(String params) {
	}

	default void addpicture(String url) {
	}

	default void addbookmark(String params) {
	}

	default void loadsdkinfo(String params) {
	}

	default void vibrate(String params) {
	}
}
