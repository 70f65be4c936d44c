/*
 * Stage callbacks for loading an ad: fetching its data, caching its assets and rendering it.
 * MplusInterstitial relays these from its controller.
 */
package cn.com.qualezo.sdk.show.api;

public interface MplusBaseListener {
	
	/**
	 * 拉取数据成功
	 */
	void onReceiveAdDataSuccessed();
	/**
	 * 拉取数据失败
	 */
	void onReceiveAdDataFailed();
	
	/**
	 * 素材加载到缓存中成功
	 */
	void onCacheSuccessed();
	
	/**
	 * 素材加载到缓存中失败
	 */
	void onCacheFailed();
	
	/**
	 * 广告素材成功渲染到页面上
	 */
	void onRendered();
	

}
