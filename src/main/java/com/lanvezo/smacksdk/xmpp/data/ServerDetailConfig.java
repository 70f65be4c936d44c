/*
 * Holds the server port and the connection timeout in milliseconds. Both constructors fall back to
 * a timeout of 10000.
 */
package com.lanvezo.smacksdk.xmpp.data;

/**
 * XMPP SERVER详细配置信息
 */
public class ServerDetailConfig {

	/**
	 * 服务端口
	 */
	public int serverPort;

	/**
	 * 连接超时时间
	 * <p>
	 * <p>default: 10000 ms</p>
	 */
	public int packetConnectTimeout;
	
	public ServerDetailConfig(int serverPort) {
		this.serverPort = serverPort;
		this.packetConnectTimeout = 10000;
	}

	public ServerDetailConfig(int serverPort, int packetConnectTimeout) {
		this.serverPort = serverPort;
		this.packetConnectTimeout = packetConnectTimeout;
		// A zero or negative timeout is replaced by the default. For example, (1234, 0) and (1234,
		// -5) both store 10000.
		if (packetConnectTimeout <= 0) {
			this.packetConnectTimeout = 10000;
		}
	}
	
	@Override
	public String toString() {
		// Renders as port#timeout, for example "1234#10000".
		return serverPort + "#" + packetConnectTimeout;
	}
}
