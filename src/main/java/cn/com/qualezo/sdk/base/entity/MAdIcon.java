/*
 * Plain serializable bean with no logic: each getter returns exactly what its setter stored, so
 * the strings stay null and width and height stay 0 until set.
 */
package cn.com.qualezo.sdk.base.entity;

import java.io.Serializable;

/**
 * The ad-mark icon of a reply: its name (URL-encoded text), image URL, click URL and size.
 */
public class MAdIcon implements Serializable {
	/**
	 * A fixed serialVersionUID keeps saved icons readable after changes that leave the fields
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String iconName;
	private String iconUrl;
	private String iconCu;
	private int width;
	private int height;

	public String getIconName() {
		return this.iconName;
	}

	public void setIconName(String iconName) {
		this.iconName = iconName;
	}

	public String getIconUrl() {
		return this.iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getIconCu() {
		return this.iconCu;
	}

	public void setIconCu(String iconCu) {
		this.iconCu = iconCu;
	}

	public int getWidth() {
		return this.width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return this.height;
	}

	public void setHeight(int height) {
		this.height = height;
	}


}
