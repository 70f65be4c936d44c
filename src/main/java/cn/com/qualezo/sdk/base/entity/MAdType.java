/*
 * Enumerates ad formats, each carrying a short code string that getValue returns.
 */
package cn.com.qualezo.sdk.base.entity;

public enum MAdType {
    
	Banner("ban"),
	FullScreen("fs"),
	Itst("itst"),
	Video("prvd"),
	Focus("fcsp"),
	Audio("ado"),
	Native("natv");
	
	private String value;
	private MAdType(String value){
		this.value = value;
	}
	
	public String getValue(){
		return value;
	}
}
