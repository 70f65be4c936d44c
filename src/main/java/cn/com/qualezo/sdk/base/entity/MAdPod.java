/*
 * Carries one parsed ad as a serializable bean. Getters and setters store and return fields with
 * no checks and no copying, so a list or map handed in is shared with the caller. Values that look
 * numeric, such as position, coordinates and the confirm area, stay strings, so each reader parses
 * them itself.
 */
package cn.com.qualezo.sdk.base.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * One ad of a reply: its type and layout, click behaviour, materials, tracking URLs by event type,
 * location block, confirm area (raw strings) and the slot ids the request was made with.
 */
public class MAdPod implements Serializable {
	/**
	 * A fixed serialVersionUID keeps saved pods readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	private String adType;
	private String lyt;
	/**
	 * The click code as an int. ClickType.cover maps it to a type, and the default 0, left when
	 * cta was never set, maps to null.
	 */
	private int cta;
	private String clickUrl;
	/**
	 * May be null when never set; MStringUtil.isCollectionNullorEmpty covers both the null and the
	 * empty case.
	 */
	private List<MMaterial> materialList;
	private MAdIcon adIcon;
	/**
	 * Tracking URLs keyed by EtType code. For example, key 1 holds the Show URLs and key 2 the
	 * Click URLs. A key with no URLs is simply absent, so get can return null.
	 */
	private HashMap<Integer, List<String>> mTrackingMap;
	private String needReset;
	private String baseTrackUrl;
	/**
	 * Defaults to false when the reply never set it.
	 */
	private boolean openSys;
	private String rt;
	/**
	 * Latitude and longitude as strings. Unlike MCommon's doubles, an unset value here is null,
	 * not 0.
	 */
	private String lat;
	private String lng;
	private String dst;
	/**
	 * The confirm area as four raw strings. A reader must parse them. For example,
	 * MStringUtil.parseStringToInt(confirmX, 0) gives 0 for null or "abc" and 12 for " 12 ".
	 */
	private String confirmX;
	private String confirmY;
	private String confirmWidth;
	private String confirmHeight;
	private boolean vast;
	private String aid;
	private String ispad;
	private String mpp;
	private String guid;
	private String adMid;
	private String adCid;

	public String getAdType() {
		return this.adType;
	}

	public void setAdType(String adType) {
		this.adType = adType;
	}

	public String getLyt() {
		return this.lyt;
	}

	public void setLyt(String lyt) {
		this.lyt = lyt;
	}

	public int getCta() {
		return this.cta;
	}

	public void setCta(int cta) {
		this.cta = cta;
	}

	public String getClickUrl() {
		return this.clickUrl;
	}

	public void setClickUrl(String clickUrl) {
		this.clickUrl = clickUrl;
	}

	public List<MMaterial> getMaterialList() {
		return this.materialList;
	}

	public void setMaterialList(List<MMaterial> materialList) {
		this.materialList = materialList;
	}

	public MAdIcon getAdIcon() {
		return this.adIcon;
	}

	public void setAdIcon(MAdIcon adIcon) {
		this.adIcon = adIcon;
	}

	/**
	 * Returns the stored map itself, so changes a caller makes show up in this pod.
	 */
	public HashMap<Integer, List<String>> getmTrackingMap() {
		return this.mTrackingMap;
	}

	public void setmTrackingMap(HashMap<Integer, List<String>> mTrackingMap) {
		this.mTrackingMap = mTrackingMap;
	}

	public String getNeedReset() {
		return this.needReset;
	}

	public void setNeedReset(String needReset) {
		this.needReset = needReset;
	}

	public String getBaseTrackUrl() {
		return this.baseTrackUrl;
	}

	public void setBaseTrackUrl(String baseTrackUrl) {
		this.baseTrackUrl = baseTrackUrl;
	}

	public boolean isOpenSys() {
		return this.openSys;
	}

	public void setOpenSys(boolean openSys) {
		this.openSys = openSys;
	}

	public String getRt() {
		return this.rt;
	}

	public void setRt(String rt) {
		this.rt = rt;
	}

	public String getLat() {
		return this.lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return this.lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getDst() {
		return this.dst;
	}

	public void setDst(String dst) {
		this.dst = dst;
	}

	public String getConfirmX() {
		return this.confirmX;
	}

	public void setConfirmX(String confirmX) {
		this.confirmX = confirmX;
	}

	public String getConfirmY() {
		return this.confirmY;
	}

	public void setConfirmY(String confirmY) {
		this.confirmY = confirmY;
	}

	public String getConfirmWidth() {
		return this.confirmWidth;
	}

	public void setConfirmWidth(String confirmWidth) {
		this.confirmWidth = confirmWidth;
	}

	public String getConfirmHeight() {
		return this.confirmHeight;
	}

	public void setConfirmHeight(String confirmHeight) {
		this.confirmHeight = confirmHeight;
	}

	public boolean isVast() {
		return this.vast;
	}

	public void setVast(boolean vast) {
		this.vast = vast;
	}

	public String getAid() {
		return this.aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getIspad() {
		return this.ispad;
	}

	public void setIspad(String ispad) {
		this.ispad = ispad;
	}

	public String getMpp() {
		return this.mpp;
	}

	public void setMpp(String mpp) {
		this.mpp = mpp;
	}

	public String getGuid() {
		return this.guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getAdMid() {
		return this.adMid;
	}

	public void setAdMid(String adMid) {
		this.adMid = adMid;
	}

	public String getAdCid() {
		return this.adCid;
	}

	public void setAdCid(String adCid) {
		this.adCid = adCid;
	}


}
