/*
 * Describes one bitrate option of a live or playback stream, with its unicom URI.
 */
package com.lanvezo.app.login;

/**
 * 处理直播， 回放 是的不同码率。 
 */

public class BestvVideoUrlInfo {
	public String description;
	public String uri;
	public String uri_unicom;
	public int bitrate;
	public String dtk;
	public boolean needVip;
	
	public int overstep; //该频道的超限次数
}
