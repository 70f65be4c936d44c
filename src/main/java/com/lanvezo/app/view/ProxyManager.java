/*
 * Keeps one HlsProxy per session id in static maps, together with the time its URL was last set
 * and the listeners registered for that session. getProxy builds a proxy on first use, and
 * updateUrl, releaseProxy and addProxyListener all go through it. Each proxy created here gets a
 * MyHlsProxyListener, which looks up the session's listener list and passes every event on to it.
 * releaseProxy drops all three map entries and destroys the proxy only while it is neither
 * downloading nor proxying. startTslog configures and starts a proxy's tslog reporting once,
 * adding network, device and app details; stopTslog stops it once the proxy is idle.
 */
package com.lanvezo.app.view;

import android.content.Context;
import android.graphics.Bitmap;

import com.lanvezo.app.appinfo.appinfoTool;
import com.lanvezo.app.login.BestvClientSdk;
import com.lanvezo.app.proxy.EnumHlsProxyErrorType;
import com.lanvezo.app.proxy.HlsProxy;
import com.lanvezo.app.proxy.HlsProxyListener;
import com.lanvezo.app.util.Properties;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class ProxyManager
{
	/**
	 * Maps session id to proxy; the other methods check for a key here to tell whether a session
	 * is known.
	 */
	private static HashMap<String, HlsProxy> g_tasks;
	/**
	 * Listeners added through addProxyListener, per session; read by MyHlsProxyListener on every
	 * event.
	 */
	private static HashMap<String, ArrayList<HlsProxyListener>> g_listener;
	/**
	 * Last time, in epoch milliseconds, that the session's URL was set; 0 when getProxy created
	 * the proxy without a URL.
	 */
	private static HashMap<String, Long> g_url_update_time;
	
	static
	{
		g_tasks = new HashMap<String, HlsProxy>();
		g_url_update_time = new HashMap<String, Long>();
		g_listener = new HashMap<String, ArrayList<HlsProxyListener>>();
	}
	
	/**
	 * Returns the cached proxy or creates one from the session id alone; a null result from
	 * creation is not cached, so the next call tries again.
	 */
	public static HlsProxy getProxy(Context ctx, String sessionId)
	{
		HlsProxy proxy = null;
		if (g_tasks.containsKey(sessionId))
		{
			proxy =  g_tasks.get(sessionId);
		}
		else
		{
			proxy = HlsProxy.createWithSessionId(ctx, sessionId);
			if (proxy != null)
			{
				proxy.setEventListener(new MyHlsProxyListener());
				g_tasks.put(sessionId, proxy);
				// Zero means no URL has been set yet, which getUrlUpdateTime then reports.
				g_url_update_time.put(sessionId, (long) 0);
			}
		}
		return proxy;
	}
	
	public static long getUrlUpdateTime(String sessionId)
	{
		// Checks g_tasks, not g_url_update_time; both maps gain their entries together in getProxy
		// and createProxy and lose them together in releaseProxy.
		if (g_tasks.containsKey(sessionId))
		{
			return	g_url_update_time.get(sessionId);
		}
		return 0;
	}
	
	/**
	 * May create the proxy through getProxy; the timestamp is read before resetUrl and stored
	 * after it returns.
	 */
	public static void updateUrl(Context ctx, String sessionId, String url, Map<String, String> m3u8_headers)
	{
		HlsProxy proxy = ProxyManager.getProxy(ctx, sessionId);
		if (proxy != null)
		{
			long currentTime = System.currentTimeMillis();
			proxy.resetUrl(url, m3u8_headers);
			g_url_update_time.put(sessionId, currentTime);
		}
	}
	
	/**
	 * Returns null, not the existing proxy, when the session is already present, so callers need
	 * getProxy to fetch one that exists; the time stored is the creation time.
	 */
	public static HlsProxy createProxy(Context ctx, String sessionId, String url, Map<String, String> m3u8_headers)
	{
		long currentTime = System.currentTimeMillis();
		HlsProxy proxy = null;
		if (!g_tasks.containsKey(sessionId))
		{
			proxy = HlsProxy.createWithSessionId(ctx, sessionId, url, m3u8_headers);
			proxy.setEventListener(new MyHlsProxyListener());
			g_tasks.put(sessionId, proxy);
			g_url_update_time.put(sessionId, currentTime);
		}
		return proxy;
	}
	
	/**
	 * Goes through getProxy, so for an unknown session a proxy is created first and then checked
	 * like any other.
	 */
	public static void releaseProxy(Context ctx, String sessionId)
	{
		HlsProxy proxy = ProxyManager.getProxy(ctx, sessionId);
		if (proxy != null)
		{
			// A busy proxy stays registered with its listeners, and the caller must call again
			// later to release it.
			if (!proxy.IsDownloading() && !proxy.IsProxying())
			{
				g_tasks.remove(sessionId);
				g_url_update_time.remove(sessionId);
				if (g_listener.containsKey(sessionId))
				{
					// The entry is removed before the list is cleared, so MyHlsProxyListener no
					// longer finds it for this session.
					ArrayList<HlsProxyListener> list = g_listener.remove(sessionId);
					list.clear();
				}
				proxy.destroy();
			}
		}
	}
	
	public static void addProxyListener(Context ctx, String sessionId, HlsProxyListener listener)
	{
		HlsProxy proxy = ProxyManager.getProxy(ctx, sessionId);
		if (proxy != null)
		{
			if (!g_listener.containsKey(sessionId))
			{
				ArrayList<HlsProxyListener> arraylist = new ArrayList<HlsProxyListener>();
				g_listener.put(sessionId, arraylist);
			}
			ArrayList<HlsProxyListener> arraylist = g_listener.get(sessionId);
			arraylist.add(listener);
		}
	}
	
	/**
	 * Generates a random UUID for the tslog when the caller supplies none.
	 */
	public static void startTslog(Context ctx, HlsProxy proxy, Map<String, String> tslog_extras)
	{
		startTslog(ctx, proxy, tslog_extras, UUID.randomUUID().toString());
	}
	
	public static void startTslog(Context ctx, HlsProxy proxy, Map<String, String> tslog_extras, String tslog_uuid)
	{
		startTslog(ctx, proxy, tslog_extras, tslog_uuid, null);
	}
	
	public static void startTslog(Context ctx, HlsProxy proxy, Map<String, String> tslog_extras, String tslog_uuid, Map<String, String> tslog_super_values)
	{
		// Runs once per proxy: a proxy whose tslog is already launched, or a null context, leaves
		// everything unchanged.
		if (proxy.tslogLaunched() || ctx == null)
			return;
		Map<String, String> extras = new HashMap<String, String>();
		
		String mnc = appinfoTool.getMNC(ctx);
		if (mnc != null && mnc.length() > 0)
			extras.put("mnc", mnc);
		
		String net = appinfoTool.getNET(ctx);
		if (net != null && net.length() > 0)
			extras.put("net", net);
		
		// putAll runs after the detected values, so a caller entry such as "net" replaces the
		// detected one.
		if (tslog_extras != null)
			extras.putAll(tslog_extras);
		
		proxy.tslogConfig(
				Properties.tslog_post_url, 
				tslog_uuid, 
				Properties.tslog_group_ts_cnt, 
				extras);
		
		String deviceid = BestvClientSdk.getInstance().getDeviceId();
		String pnm = appinfoTool.getPNM(ctx);
		String version =appinfoTool.getAppVersion(ctx);
		
		// device_id is added only when non-empty, while pnm and avn are added as returned.
		if (deviceid != null && deviceid.length() > 0)
			proxy.tslogConfigAddSuperValue("device_id", deviceid);
		proxy.tslogConfigAddSuperValue("pnm", pnm);
		proxy.tslogConfigAddSuperValue("avn", version);
		proxy.tslogConfigAddSuperValue("os", "Android");
		
		if (tslog_super_values != null)
		{
			Set<String> keys = tslog_super_values.keySet();
	        Iterator<String> iter = keys.iterator();
	        while (iter.hasNext())
	        {
	            String key = (String) iter.next();
	            // Each value is converted with toString, so a null value in the map throws
	            // NullPointerException here.
	            String value = tslog_super_values.get(key).toString();
	        	proxy.tslogConfigAddSuperValue(key, value);
	        }
		}
		
		// Started only after tslogConfig and every super value have been applied.
		proxy.tslogStart();
	}
	
	public static void stopTslog(HlsProxy proxy)
	{
		// Returns quietly when the log was never launched or the proxy is still busy, leaving any
		// running log going.
		if (!proxy.tslogLaunched())
			return;
		if (!proxy.IsProxying() && !proxy.IsDownloading())
			proxy.tslogStop();
	}
	
	// Forwards proxy events to the listeners registered for the proxy's session.
	private final static class MyHlsProxyListener implements HlsProxyListener
	{
		@Override
		public void onHlsProxyError(HlsProxy svr, EnumHlsProxyErrorType e, String errorInfo)
		{
			// Routing uses the proxy's own session id, so one listener class can serve every
			// proxy.
			String sessionId = svr.getSessionId();
			if (g_listener.containsKey(sessionId))
			{
				ArrayList<HlsProxyListener> list = g_listener.get(sessionId);
				if (list != null && list.size() > 0)
				{
					// Calls listeners in the order they were added; size is re-read on each pass,
					// so a listener added during a callback on this thread is also called.
					for (int i = 0; i < list.size(); i++)
					{
						list.get(i).onHlsProxyError(svr, e, errorInfo);
					}
				}
			}
		}

		/**
		 * Same session lookup and forwarding as onHlsProxyError, for download progress.
		 */
		@Override
		public void onHlsProxyDownloadProgress(HlsProxy svr,
				float percentage, long downloadedBytes, long totalBytes) {
			String sessionId = svr.getSessionId();
			if (g_listener.containsKey(sessionId))
			{
				ArrayList<HlsProxyListener> list = g_listener.get(sessionId);
				if (list != null && list.size() > 0)
				{
					for (int i = 0; i < list.size(); i++)
					{
						list.get(i).onHlsProxyDownloadProgress(svr, percentage, downloadedBytes, totalBytes);
					}
				}
			}
		}

		@Override
		public void onHlsProxyDownloadComplete(HlsProxy svr, long totalBytes)
		{
			// Same forwarding, for download completion.
			String sessionId = svr.getSessionId();
			if (g_listener.containsKey(sessionId))
			{
				ArrayList<HlsProxyListener> list = g_listener.get(sessionId);
				if (list != null && list.size() > 0)
				{
					for (int i = 0; i < list.size(); i++)
					{
						list.get(i).onHlsProxyDownloadComplete(svr, totalBytes);
					}
				}
			}
		}

		@Override
		public void onHlsProxyDebugLog(HlsProxy svr, String log)
		{
			// Same forwarding, for debug log lines.
			String sessionId = svr.getSessionId();
			if (g_listener.containsKey(sessionId))
			{
				ArrayList<HlsProxyListener> list = g_listener.get(sessionId);
				if (list != null && list.size() > 0)
				{
					for (int i = 0; i < list.size(); i++)
					{
						list.get(i).onHlsProxyDebugLog(svr, log);
					}
				}
			}
		}

		@Override
		public void onHlsProxyDownloadSnapshot(HlsProxy svr, Bitmap snapshot,
				int width, int height)
		
		{
			// Same forwarding, passing the snapshot bitmap and its size unchanged.
			String sessionId = svr.getSessionId();
			if (g_listener.containsKey(sessionId))
			{
				ArrayList<HlsProxyListener> list = g_listener.get(sessionId);
				if (list != null && list.size() > 0)
				{
					for (int i = 0; i < list.size(); i++)
					{
						list.get(i).onHlsProxyDownloadSnapshot(svr, snapshot, width, height);
					}
				}
			}
		}
		
	}
}
