/*
 * Callbacks for shared ad stages: panel rendering done, caching success or failure, and ad-data
 * fetch success or failure.
 */
package cn.com.qualezo.sdk.show.conListener;

public interface MplusBaseControllerListener {
	void onRendered();                    //面板的广告内容填充完毕
	void onCacheSuccessed();              //广告缓存成功
	void onCacheFailed();                 //广告缓存失败
	void onReceiveAdDataSuccessed();      //广告获取数据成功
	void onReceiveAdDataFailed();         //广告获取数据失败
}
