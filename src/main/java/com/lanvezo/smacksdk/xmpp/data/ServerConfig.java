package com.lanvezo.smacksdk.xmpp.data;

/**
 * Base connection settings shared by phone and box configurations.
 */
public class ServerConfig {
	/**
	 * 服务名称
	 */
	public String serviceName;

	/**
	 * 主机名或IP地址
	 */
	public String hostName;

	/**
	 * 详细配置信息
	 */
	public ServerDetailConfig detailConfig;

	/**
	 * 服务端在客户端发送一次消息后,是否需要保持长连接
	 * <p>
	 * <p>default: false</p>
	 */
	@Deprecated
	public boolean keepAlive;

	/**
	 * 是否开启DEBUG调试
	 * <p>
	 * <p>default: false</p>
	 */
	public boolean isDebug;


	/**
	 * @param serviceName
	 * @param hostName
	 * @param detailConfig
	 * @param keepAlive
	 * @param isDebug
	 */
	public ServerConfig(String serviceName, String hostName,
	                    ServerDetailConfig detailConfig,
	                    boolean keepAlive,
	                    boolean isDebug) {
		// Constructor sets all five fields.
		super();
		this.serviceName = serviceName;
		this.hostName = hostName;
		this.keepAlive = keepAlive;
		this.isDebug = isDebug;
		this.detailConfig = detailConfig;
	}

	/**
	 * @param serviceName 服务名称
	 * @param hostName    主机名或IP地址
	 * @param keepAlive   服务端在客户端发送一次消息后,是否需要保持长连接
	 * @param isDebug     是否开启DEBUG调试
	 */
	public ServerConfig(String serviceName, String hostName, boolean keepAlive, boolean isDebug) {
		// detailConfig stays null with this constructor.
		super();
		this.serviceName = serviceName;
		this.hostName = hostName;
		this.keepAlive = keepAlive;
		this.isDebug = isDebug;
	}

	/**
	 * Debug is always off; detailConfig stays null.
	 */
	public ServerConfig(String serviceName, String hostName, boolean keepAlive) {
		super();
		this.serviceName = serviceName;
		this.hostName = hostName;
		this.keepAlive = keepAlive;
		this.isDebug = false;
	}
}
