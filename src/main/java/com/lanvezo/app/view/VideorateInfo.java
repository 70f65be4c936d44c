/*
 * Plain data holder: public mutable fields only, with no methods or logic.
 */
package com.lanvezo.app.view;

public class VideorateInfo
{
	public int index;
	public int bitrate;
	public String name;
	public int overstep;
	public boolean hasUnicomUrl;
	public boolean needVip;
}
