/*
 * Callbacks across an Itst ad's lifecycle: receipt or failure with a view handed over, display,
 * click and close, plus separate notices for a close by button or by API call.
 */
package cn.com.qualezo.sdk.show.conListener;

import android.view.View;

/**
 * 类名：MplusItstControllerListener
 */
public interface MplusItstControllerListener {
    void onDisplayItst();                        //广告打开完成
    void onReceivedItstAd(View parseadv);        //广告接收完成
    void onFailedToReceiveItstAd(View closebtn); //广告展示失败
    void onCloseItst();                          //广告关闭
    void onClickItst();                          //广告点击
    void onCloseByClickCloseButton();            //点击关闭按钮关闭广告
    void onCloseByCallCloseApi();                //调用close方法关闭广告
}
