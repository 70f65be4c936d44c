/*
 * Runs a payment order page in a WebView. It builds a signed request URL from channel constants
 * plus the phone number, fee code and order number from the intent, then loads it. A JavaScript
 * bridge reports page source, and when that source contains a fixed success phrase the activity
 * returns RESULT_OK and closes. Page navigation stays inside the WebView.
 */
package com.lanvezo.app.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.lanvezo.app.R;
import com.lanvezo.app.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RDOActivity extends BaseActivity {
	private WebView webview = null;
	private String TAG = "RDOActivity";
	
	private static final String MCP_ID = "YOUR_MCP_ID";//渠道id
	private static final String BASE_URL = "http://wap.cmread.com/rdo/order";//路由网关地址
	private static final String KEY = "YOUR_SECRET_KEY";//渠道密钥
	private static final String REDIRECT_URL = "http://app-test.example/activity/notifyurl";//回调地址
	private static final String CM = "J0160002";//产品id
	private static final String SCENE = "";//场景代码,没有可以为空
	private static final String VT = "3";//类型
	
	private String reqTime ;
	private String feeCode;
	private String orderNo;
	private String sign;
	private String msisdn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rdo);
		setTopbarLeftTitle("会员订购");
		setTopbarLeftbtn(R.drawable.topbar_back, 0, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		webview = (WebView)findViewById(R.id.web_view);
		
		webview.getSettings().setJavaScriptEnabled(true);  
		webview.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");  
		webview.setWebViewClient(new MyWebViewClient());
		
		msisdn = getIntent().getStringExtra("msisdn");
		feeCode = getIntent().getStringExtra("feeCode");
		orderNo = getIntent().getStringExtra("orderId");
		// A 14-digit local timestamp down to the second; the same value must go into both the
		// signature and the URL.
		reqTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		// The signature covers MCP_ID, feeCode, orderNo, reqTime and KEY joined in that order with
		// no separators, then upper-cased. Changing any value or the order produces a different
		// signature; a null extra is joined as the text "null".
		sign = StringUtils.MD5Encode(MCP_ID+feeCode+orderNo+reqTime+KEY).toUpperCase();
		try {
			// Only redirectUrl is URL-encoded; the other values are appended as they are, so they
			// must not contain query delimiters such as & or =.
			String url = BASE_URL + "?mcpid="+ MCP_ID + "&orderNo="+ orderNo + "&feeCode=" +feeCode +"&reqTime="+ reqTime + "&sign=" +sign
			+"&redirectUrl=" + URLEncoder.encode(REDIRECT_URL,"UTF-8") + "&cm="+ CM + "&vt=" +VT +"&scene=" + SCENE + "&msisdn=" + msisdn ;

			webview.loadUrl(url);
			// the full url carries the signature and the phone number
			Log.e(TAG,BASE_URL);
			
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	class InJavaScriptLocalObj { 
		@JavascriptInterface 
		public void showSource(String html) { 
			Log.e(TAG,html);
			// Any page content without the success phrase is only logged, and the activity stays
			// open.
			if (html.contains("支付成功")) {
				Toast.makeText(RDOActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
				RDOActivity.this.setResult(RESULT_OK);
				finish();
			}
		} 
	} 

	class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
        	view.loadUrl(url);
        	Log.e(TAG, "MyWebViewClient shouldOverrideUrlLoading load raw url:" + url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        	Log.e(TAG, "onPageStarted");
        	super.onPageStarted(view, url, favicon);
        }
        
        @Override
        public void onPageFinished(WebView view, String url) {
        	Log.e(TAG, "onPageFinished ");
        	super.onPageFinished(view, url);
        }
    }
}
