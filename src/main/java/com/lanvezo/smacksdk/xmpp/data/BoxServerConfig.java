package com.lanvezo.smacksdk.xmpp.data;

/**
 * XMPP盒子server相关配置
 */
public class BoxServerConfig extends ServerConfig {
	/**
	 * 机顶盒的组别
	 */
	@Deprecated
	public String stbGroup;

	/**
	 *
	 * @param serviceName
	 * @param hostName
	 * @param detailConfig
	 * @param keepAlive
	 * @param isDebug
	 * @param stbGroup 机顶盒的组别
	 */
	public BoxServerConfig(String serviceName, String hostName, ServerDetailConfig detailConfig, boolean keepAlive, boolean isDebug, String stbGroup) {
		// Base fields are set first; stbGroup is the only box-specific value.
		super(serviceName, hostName, detailConfig, keepAlive, isDebug);
		this.stbGroup = stbGroup;
	}
}
