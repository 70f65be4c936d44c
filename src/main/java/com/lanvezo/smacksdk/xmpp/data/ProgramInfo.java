/*
 * Holds one program to project: item code and type, title, seek time, episode index, optional
 * start and end times, and an optional message id. Each constructor that takes msgId delegates to
 * the matching constructor without it and then sets msgId. toString renders every field except
 * msgId as comma-separated key=value text.
 */
package com.lanvezo.smacksdk.xmpp.data;

/**
 * 电视剧节目相关信息
 */
public class ProgramInfo {
	/**
	 * 节目/专辑唯一标识
	 */
	public String itemCode;

	/**
	 * 节目/专辑类型
	 */
	public String itemType;

	/**
	 * 点播播放标题
	 */
	public String playTitle;
	/**
	 * 点播播放的起始时间
	 */
	public long seekTime;

	/**
	 * 消息唯一标识
	 */
	public String msgId;
	
	/**
	 * 播放的集数
	 */
	public int playIndex = 1;

	/**
	 * Both default to the empty string, so the five-argument constructors leave them non-null.
	 * msgId stays null unless one of the msgId constructors is used.
	 */
	public  String startTime  = "";
	public String endTime = "";

	/**
	 * The playIndex argument always replaces the default of 1, so callers must pass the episode
	 * number explicitly.
	 */
	public ProgramInfo(String itemCode, String itemType, String playTitle, long seekTime, int playIndex) {
		this.itemCode = itemCode;
		this.itemType = itemType;
		this.playTitle = playTitle;
		this.seekTime = seekTime;
		this.playIndex = playIndex;
	}
	public ProgramInfo(String itemCode, String itemType, String playTitle, long seekTime, int playIndex,String startTime,String  endTime) {
		this.itemCode = itemCode;
		this.itemType = itemType;
		this.playTitle = playTitle;
		this.seekTime = seekTime;
		this.playIndex = playIndex;
		this.startTime = startTime;
		this.endTime = endTime;
	}
	
	public ProgramInfo(String itemCode, String itemType, String playTitle, long seekTime, int playIndex, String msgId) {
		this(itemCode, itemType, playTitle, seekTime, playIndex);
		this.msgId = msgId;
	}

	public ProgramInfo(String itemCode, String itemType, String playTitle, long seekTime, int playIndex,String startTime,String  endTime, String msgId) {
		this(itemCode, itemType, playTitle, seekTime, playIndex,startTime,endTime);
		this.msgId = msgId;
	}

	@Override
	public String toString() {

		// msgId is left out. For example, ("c1","t","x",0,1) renders as
		// itemcode=c1,itemtype=t,playtitle=x,seektime=0,playindex=1,startTime=,endTime=
		return "itemcode=" + itemCode + ","
				+ "itemtype=" + itemType + ","
				+ "playtitle=" + playTitle + ","
				+ "seektime=" + seekTime + ","
				+ "playindex=" + playIndex
				+",startTime=" + startTime + ","
				+ "endTime=" + endTime ;

	}
}
