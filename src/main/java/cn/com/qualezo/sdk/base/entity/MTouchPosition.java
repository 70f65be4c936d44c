package cn.com.qualezo.sdk.base.entity;

import java.io.Serializable;

/**
 * Where a click on an ad went down and up, plus the press point ("x,y") and the milliseconds since the ad showed.
 */
public class MTouchPosition implements Serializable {
	private static final long serialVersionUID = 1L;
	private String pst;
	private String dts;
	private int startX;
	private int startY;
	private int endX;
	private int endY;

	public String getPst() {
		return this.pst;
	}

	public void setPst(String pst) {
		this.pst = pst;
	}

	public String getDts() {
		return this.dts;
	}

	public void setDts(String dts) {
		this.dts = dts;
	}

	public int getStartX() {
		return this.startX;
	}

	public void setStartX(int startX) {
		this.startX = startX;
	}

	public int getStartY() {
		return this.startY;
	}

	public void setStartY(int startY) {
		this.startY = startY;
	}

	public int getEndX() {
		return this.endX;
	}

	public void setEndX(int endX) {
		this.endX = endX;
	}

	public int getEndY() {
		return this.endY;
	}

	public void setEndY(int endY) {
		this.endY = endY;
	}


}
