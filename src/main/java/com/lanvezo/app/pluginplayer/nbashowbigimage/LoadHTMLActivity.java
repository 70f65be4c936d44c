/*
 * Shows one remote image full screen. A worker thread downloads it through DownLoadUtil while a
 * round progress bar tracks the bytes, then a WebView renders an HTML page that loads the image
 * from the same url. Each callback arrives on the worker thread and is moved to the UI thread with
 * runOnUiThread before it touches a view. initView runs before the thread starts because the
 * callbacks use roundProgressBar and imgWebview.
 */
package com.lanvezo.app.pluginplayer.nbashowbigimage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import bestv.commonlibs.util.PageUtil;

import com.lanvezo.app.R;

import java.io.File;

public class LoadHTMLActivity extends Activity {

    /**
     * Puts the url in the "url" extra that onCreate reads, then calls
     * PageUtil.doPageAnimStartActivity after starting the activity.
     */
    public static void startActivty(Context context, String url) {
        Intent it = new Intent(context, LoadHTMLActivity.class);
        it.putExtra("url", url);
        context.startActivity(it);
        PageUtil.doPageAnimStartActivity(context);
    }

    private RoundProgressBar roundProgressBar;
    private WebView imgWebview;
    /**
     * onCreate replaces this value with the "url" extra, which is null when the extra is absent.
     */
    private String url = "http://pic1.win4000.com/wallpaper/8/57eb3223b5ae6.jpg";
    private Context mContext;
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loadhtml);

        mContext = this;

        try {
            url = getIntent().getStringExtra("url");
        } catch (Exception e) {

        }

        // 缓存地址
        path = getApplicationContext().getCacheDir().getAbsolutePath();

        initView();

        new Thread(new Runnable() {

            @Override
            public void run() {
                // Runs on its own thread because downLoadFile blocks on network reads until the
                // whole body is read.
                DownLoadUtil.getInstance().downLoadFile(mContext, url, new ProgressCallback() {

                    @Override
                    public void onStarted(final int max) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // max is the content length, which is -1 when the server sends
                                // none.
                                roundProgressBar.setMax(max);
                            }
                        });
                    }

                    @Override
                    public void onSuccess(File file) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // Hides the progress bar and passes the original url, not the
                                // downloaded file, to showContent.
                                roundProgressBar.setVisibility(View.GONE);

                                showContent(url, imgWebview);
                            }
                        });

                    }

                    @Override
                    public void onLoading(int total, final int current) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                roundProgressBar.setProgress(current);
                            }
                        });
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
            }
        }).start();
        findViewById(R.id.image_top_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Keeps the WebView hidden until showContent fills it. JavaScript is on for the page's sizing
     * script, and the wide viewport with overview mode fits the page to the screen width. Pinch
     * zoom works without on-screen buttons, there are no scroll bars, and the view uses a software
     * layer.
     */
    private void initView() {
        roundProgressBar = (RoundProgressBar) findViewById(R.id.roundProgressBar2);
        imgWebview = (WebView) findViewById(R.id.webview);
        imgWebview.setBackgroundColor(getResources().getColor(R.color.transparent));
        imgWebview.setVisibility(View.GONE);
        imgWebview.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        imgWebview.getSettings().setJavaScriptEnabled(true);
        imgWebview.getSettings().setUseWideViewPort(true);
        imgWebview.getSettings().setLoadWithOverviewMode(true);
        imgWebview.getSettings().setBuiltInZoomControls(true);//显示放大缩小 controler
        imgWebview.getSettings().setDisplayZoomControls(false);//影藏webview手机原生自带缩放按钮
        imgWebview.setVerticalScrollBarEnabled(false);//去掉垂直滚动条
        imgWebview.setHorizontalScrollBarEnabled(false);//去掉水平滚动条
        imgWebview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Backslashes are escaped first so the backslashes added for quotes and line breaks are not
     * doubled again; a url a"b is written into the script as a\"b, and a null url becomes the text
     * null.
     */
    private void showContent(String imgUrl, WebView mWebView) {
        // 转义后再放入脚本字符串，防止地址中的字符破坏脚本
        String jsImgUrl = imgUrl == null ? null
                : imgUrl.replace("\\", "\\\\").replace("\"", "\\\"").replace("<", "\\x3C")
                        .replace("\n", "\\n").replace("\r", "\\r");
        // The page preloads the image in objImage to learn its natural size, then sets gagImg and
        // calls onResize. onResize takes scale as the larger of realWidth and the displayed width
        // divided by the smaller. It sizes hiddenBar to ceil(30 * scale) px, with an equal
        // negative top margin so the bar overlays the bottom of the image. For a 2000 px image
        // shown 1000 px wide, scale is 2 and hiddenBar is 60 px.
        String content = "<html>\n" +
                "<head>\n"
                + "     <style>\n" +
                "          html,body{background:#000000;margin:0;padding:0;}"
                + "          *{-webkit-tap-highlight-color:rgba(0, 0, 0, 0);}\n" +
                "     </style>\n"
                + "     <script type=\"text/javascript\">\n"
                + "     var imgUrl = \"" + jsImgUrl + "\";" +
                "     var objImage = new Image();\n"
                + "     var realWidth = 0;\n"
                + "     var realHeight = 0;\n"
                + "\n"
                + "     function onLoad() {\n"
                + "          objImage.onload = function() {\n"
                + "               realWidth = objImage.width;\n"
                + "               realHeight = objImage.height;\n"
                + "\n"
                + "               document.gagImg.src = imgUrl;\n"
                + "               onResize();\n"
                + "          }\n"
                + "          objImage.src = imgUrl;\n"
                + "     }\n"
                + "\n"
                + "     function onResize() {\n"
                + "          var scale = 1;\n"
                + "          var newWidth = document.gagImg.width;\n"
                + "          if (realWidth > newWidth) {\n"
                + "               scale = realWidth / newWidth;\n"
                + "          } else {\n"
                + "               scale = newWidth / realWidth;\n"
                + "          }\n"
                + "\n"
                + "          hiddenHeight = Math.ceil(30 * scale);\n"
                + "          document.getElementById('hiddenBar').style.height = hiddenHeight + \"px\";\n"
                + "          document.getElementById('hiddenBar').style.marginTop = -hiddenHeight + \"px\";\n"
                + "     }\n" +
                "     </script>\n" +
                "</head>\n"
                + "<body onload=\"onLoad()\" onresize=\"onResize()\" onclick=\"Android.toggleOverlayDisplay();\">\n"
                + "     <table style=\"width: 100%;height:100%;\">\n" +
                "          <tr style=\"width: 100%;\">\n"
                + "               <td valign=\"middle\" align=\"center\" style=\"width: 100%;\">\n"
                + "                    <div style=\"display:block\">\n"
                + "                         <img name=\"gagImg\" src=\"\" width=\"100%\" style=\"\" />\n"
                + "                    </div>\n" +
                "                    <div id=\"hiddenBar\" style=\"position:absolute; width: 100%; background: transparent;\"></div>\n"
                + "               </td>\n"
                + "          </tr>\n" +
                "     </table>\n" +
                "</body>\n"
                + "</html>";
        // The image url is also the base URL, so relative references in the page resolve against
        // it; no history URL is kept.
        mWebView.loadDataWithBaseURL(imgUrl, content, "text/html", "utf-8", null);
        mWebView.setVisibility(View.VISIBLE);
    }
}
