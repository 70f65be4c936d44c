/*
 * Looks up the web page screen's title bar parts, web view and container views in the given root
 * and assigns them to the screen's fields, and unbind clears those fields again. No click
 * listeners are attached here, so unbinding only has to null fields.
 */
package bestv.plugin.personal.webpage;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

/**
 * Binds the WebPageActivity views that its @BindView fields and @OnClick methods name (ButterKnife
 * finds this class by name when the screen calls ButterKnife.bind).
 */
public class WebPageActivity_ViewBinding implements Unbinder {
  private WebPageActivity target;

  @UiThread
  public WebPageActivity_ViewBinding(WebPageActivity target) {
    // Uses the activity window's decor view as the root, so the screen's content view must be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebPageActivity_ViewBinding(final WebPageActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another class, naming the quoted
    // field in the message.
    target.buttonRight = Utils.findRequiredViewAsType(source, R.id.button_right, "field 'buttonRight'", Button.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.customViewRoot = Utils.findRequiredViewAsType(source, R.id.customView_root, "field 'customViewRoot'", FrameLayout.class);
    target.webviewRoot = Utils.findRequiredViewAsType(source, R.id.webview_root, "field 'webviewRoot'", LinearLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.imageLeft = Utils.findRequiredViewAsType(source, R.id.image_left, "field 'imageLeft'", ImageView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", FrameLayout.class);
    target.topBarChild = Utils.findRequiredViewAsType(source, R.id.top_bar_child, "field 'topBarChild'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebPageActivity target = this.target;
    // Guards against a second unbind; the target is dropped before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonRight = null;
    target.ivRight = null;
    target.title = null;
    target.customViewRoot = null;
    target.webviewRoot = null;
    target.mWebView = null;
    target.imageLeft = null;
    target.topBar = null;
    target.topBarChild = null;
  }
}
