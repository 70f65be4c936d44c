/*
 * Serializable description of one ad material: its size, remote and local paths, display flags,
 * click targets and tracking URLs grouped by integer key. Its natural ordering ranks materials for
 * a screen. Those with positive width and height and a non-empty url come first, and among those
 * the one whose width-to-height ratio is nearest its screenRatio comes first. Sorting a list
 * therefore puts the best fit at index 0, provided screenRatio is set on each material.
 */
package cn.com.qualezo.sdk.base.entity;

import cn.com.qualezo.sdk.base.util.MStringUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class MMaterial implements Serializable,Comparable<MMaterial> {
	private static final long serialVersionUID = 1L;
	private String type;
	private int id;
	private int width;
	private int height;
	private String url;
	private String localPath;
	private boolean mst;
	private String mLandscape;
	private boolean mTransparent;
	private String text;
	private int length;
	private String cHtmlData;
	private String cTargetUrl;
	private int cta;
	private int value;
	private String clickUrl;
	/**
	 * Maps an integer key to its list of tracking URLs; null until set.
	 */
	private HashMap<Integer, List<String>> mTrackingMap;
	private boolean mMraid = false;
	/**
	 * Target width-to-height ratio used by compareTo. Left at the default 0.0, it makes the
	 * narrowest materials rank first.
	 */
	private double screenRatio;

	public String getType() {
		return this.type;
	}

	public void setType(String type) {
		this.type = type;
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

	public String getUrl() {
		return this.url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getLocalPath() {
		return this.localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public boolean isMst() {
		return this.mst;
	}

	public void setMst(boolean mst) {
		this.mst = mst;
	}

	public String getmLandscape() {
		return this.mLandscape;
	}

	public void setmLandscape(String mLandscape) {
		this.mLandscape = mLandscape;
	}

	public boolean ismTransparent() {
		return this.mTransparent;
	}

	public void setmTransparent(boolean mTransparent) {
		this.mTransparent = mTransparent;
	}

	public String getText() {
		return this.text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getLength() {
		return this.length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public String getcHtmlData() {
		return this.cHtmlData;
	}

	public void setcHtmlData(String cHtmlData) {
		this.cHtmlData = cHtmlData;
	}

	public String getcTargetUrl() {
		return this.cTargetUrl;
	}

	public void setcTargetUrl(String cTargetUrl) {
		this.cTargetUrl = cTargetUrl;
	}

	public boolean ismMraid() {
		return this.mMraid;
	}

	/**
	 * setIsMraid and setmMraid both write the same mMraid field.
	 */
	public void setIsMraid(boolean mraid) {
		this.mMraid = mraid;
	}

	public void setmMraid(boolean mMraid) {
		this.mMraid = mMraid;
	}

	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getValue() {
		return this.value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public String getClickUrl() {
		return this.clickUrl;
	}

	public void setClickUrl(String clickUrl) {
		this.clickUrl = clickUrl;
	}

	public int getCta() {
		return this.cta;
	}

	public void setCta(int cta) {
		this.cta = cta;
	}

	public HashMap<Integer, List<String>> getmTrackingMap() {
		return this.mTrackingMap;
	}

	public void setmTrackingMap(HashMap<Integer, List<String>> mTrackingMap) {
		this.mTrackingMap = mTrackingMap;
	}

	public double getScreenRatio() {
		return this.screenRatio;
	}

	public void setScreenRatio(double screenRatio) {
		this.screenRatio = screenRatio;
	}

	// Valid materials first, then the one whose aspect ratio is closest to the screen's
	public int compareTo(MMaterial mMaterial) {
		// An invalid this ranks after a valid other (returns 1) and ties with another invalid one
		// (returns 0).
		if (this.width <= 0 || this.height <= 0 || MStringUtil.isNullOrEmpty(this.url))
			return (mMaterial.width <= 0 || mMaterial.height <= 0 || MStringUtil.isNullOrEmpty(mMaterial.url)) ? 0 : 1;
		// A valid this ranks before an invalid other.
		if (mMaterial.width <= 0 || mMaterial.height <= 0 || MStringUtil.isNullOrEmpty(mMaterial.url)) {
			return -1;
		}
		// Each side measures against its own screenRatio. With 1.78, a 1280x720 material gives
		// about 0.002 and a 640x640 one gives 0.78, so 1280x720 sorts first.
		double d1 = Math.abs((double) this.width / this.height - this.screenRatio);
		double d2 = Math.abs((double) mMaterial.width / mMaterial.height - mMaterial.screenRatio);

		// Negative when this is closer, so an ascending sort puts the closest fit first; equal
		// distances compare as 0.
		return Double.compare(d1, d2);
	}
}
