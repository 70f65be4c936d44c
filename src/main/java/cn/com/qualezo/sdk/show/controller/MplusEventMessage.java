/*
 * Enums naming the events that pass between ad web pages, banners and landing-page tools.
 * BannerEvent alone carries a numeric code, read through value().
 */
package cn.com.qualezo.sdk.show.controller;

public class MplusEventMessage {

	/**
	 * Names match the callbacks handled by MplusWebOldSdkListener implementations, such as
	 * opensensor, adClick and loadsdkinfo.
	 */
	public enum WebviewInterface {
		OPENSENSOR, CLOSESENSOR, ADCLICK, ACTEVT, OPENVIDEO, OPENWEB, CLOSEWEB, SUPPORTS,
		STARTBLOW, ENDBLOW, OPENBYSYSTEM, ADDCALENDAR, ADDPICTURE, ADDBOOKMARK, LOADSDKINFO, VIBRATE
	}

	public enum EventListener{
        ON_BANNER_PARSE,
        ON_BANNER_RESUME,
        ON_WEBVIEW_LOAD_FINISHED,
        ON_TOUCH
    }

	/**
	 * Codes 33 to 42 cover ad actions; 97 to 100 cover touch and area-click outcomes.
	 */
	public enum BannerEvent {
		
		TRACK_SHOW(33), TRACK_OPEN_LANDINGPAGE(34), TRACK_CALL(35), TRACK_MAIL(36), 
		TRACK_SMS(37), TRACK_OPEN_VIDEO(38), TRACK_CREATE_CALENDAR(39),
		TRACK_RESIZE(40), TRACK_EXPAND(41), TRACK_STORE_PICTURE(42),
		// or simple touch event
		TRACK_INAREA_CLICK(97), TRACK_OUTAREA_CLICK(98), TRACK_AREA_CLICK_CONFIRM(99), TRACK_AREA_CLICK_CANCLE(100); 
			
		private int value;

		BannerEvent(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
	}

	public enum LandingPageTool{
        ONCLOSE,
        ONEXPAND,
        ONUNEXPAND,
        ONFORWARD,
        ONBACK
    }
}
