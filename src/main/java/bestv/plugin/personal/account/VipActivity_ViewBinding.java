/*
 * Looks up each view the activity needs under a given root, checks its type and stores it in the
 * activity's fields. The account description text also gets a click listener that forwards to the
 * activity's onClick. unbind reverses this by nulling the fields and detaching that listener, and
 * it may run only once per binding.
 */
package bestv.plugin.personal.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import bestv.commonlibs.view.CustomTitleView;
import com.flyco.tablayout.SlidingTabLayout;
import com.lanvezo.app.pluginhome.view.scrollview.VerticalScrollView;
import com.lanvezo.app.pluginhome.view.viewpager.VipViewPagerCompat;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

/**
 * Binds the VipActivity views that its @BindView fields and @OnClick methods name (ButterKnife
 * finds this class by name when the screen calls ButterKnife.bind).
 */
public class VipActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; it doubles as the flag that makes a second unbind throw.
   */
  private VipActivity target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View viewTvAccountDesc;

  @UiThread
  public VipActivity_ViewBinding(VipActivity target) {
    // Without an explicit root, views are searched from the window's decor view, which holds the
    // whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipActivity_ViewBinding(final VipActivity target, View source) {
    this.target = target;
    View view;

    // findRequiredViewAsType throws when the id is missing or the view is of another class; the
    // quoted text names the field in that error.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.tvAccountExpirationTime = Utils.findRequiredViewAsType(source, R.id.tv_account_expiration_time, "field 'tvAccountExpirationTime'", TextView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", CustomTitleView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", VipViewPagerCompat.class);
    target.viewHeadIcon = Utils.findRequiredViewAsType(source, R.id.view_head_icon, "field 'viewHeadIcon'", ImageView.class);
    target.tvAccountNick = Utils.findRequiredViewAsType(source, R.id.tv_account_nick, "field 'tvAccountNick'", TextView.class);
    // Looked up once and cast separately because the same view serves both as a field and as a
    // click source.
    view = Utils.findRequiredView(source, R.id.tv_account_desc, "field 'tvAccountDesc' and method 'onClick'");
    target.tvAccountDesc = Utils.castView(view, R.id.tv_account_desc, "field 'tvAccountDesc'", TextView.class);
    viewTvAccountDesc = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive before its posted reset runs,
    // so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tabStrip = Utils.findRequiredViewAsType(source, R.id.tabStrip, "field 'tabStrip'", SlidingTabLayout.class);
    target.vipAgreement = Utils.findRequiredViewAsType(source, R.id.vip_agreement, "field 'vipAgreement'", TextView.class);
    target.scrollViewRoot = Utils.findRequiredViewAsType(source, R.id.scroll_view_root, "field 'scrollViewRoot'", VerticalScrollView.class);
    target.bannerHuaweView = Utils.findRequiredViewAsType(source, R.id.banner_huawei, "field 'bannerHuaweView'", View.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipActivity target = this.target;
    // A second unbind is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be freed even while the activity object lives on.
    target.refreshLayout = null;
    target.tvAccountExpirationTime = null;
    target.topBar = null;
    target.viewPager = null;
    target.viewHeadIcon = null;
    target.tvAccountNick = null;
    target.tvAccountDesc = null;
    target.tabStrip = null;
    target.vipAgreement = null;
    target.scrollViewRoot = null;
    target.bannerHuaweView = null;

    // Detaching the listener stops the view from holding a reference to the activity.
    viewTvAccountDesc.setOnClickListener(null);
    viewTvAccountDesc = null;
  }
}
