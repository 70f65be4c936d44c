/*
 * Serializable result of a caching step: a local file path and a success flag. The flag defaults
 * to false and the path stays null until they are set.
 */
package cn.com.qualezo.sdk.base.entity;

import java.io.Serializable;

public class MCacheResult  implements Serializable {
	/**
	 * 缓存返回结果
	 */
	private static final long serialVersionUID = 1L;
	private String localPath;
	private boolean status;
	
	
	public String getLocalPath() {
		return localPath;
	}
	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}
	public boolean getStatus() {
		return status;
	}
	public void setStatus(boolean status) {
		this.status = status;
	}
	
	
	
}
