/*
 * Binds a VodDetailFragment to the views inside an inflated layout and routes clicks on sixteen of
 * those views to the fragment's single onViewClick handler. The constructor looks up each view by
 * resource id, stores it in a field of the fragment, and attaches debouncing click listeners; the
 * View fields here keep the clickable views so their listeners can be detached later. unbind
 * reverses all of this and may run only once per binding. Between construction and unbind, the
 * fragment's view fields are non-null.
 */
package com.lanvezo.app.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

/**
 * Holds the binding state between the constructor and unbind; the non-null target field marks the
 * binding as live.
 */
public class VodDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so a null value tells unbind that the bindings
   * were already released.
   */
  public VodDetailFragment target;

  /**
   * This field and the fifteen like it each keep one clickable view, so unbind can remove its
   * listener even when the fragment has no field for that view.
   */
  public View newtvIntroductionView;

  public View linIntroductionView;

  public View imgPhotoView;

  public View linTjrefreshView;

  public View linSubView;

  public View footlinView;

  public View linAdvertisementView;

  public View linRefreshView;

  public View linIpinsideView;

  public View rlMorehxView;

  public View rlTjmorlView;

  public View rlXjmoreView;

  public View llDownloadView;

  public View llLikeView;

  public View llVideoZanView;

  public View llVideoShareView;

  /**
   * Must run on the UI thread with a source view that already contains every id used below. A
   * missing id, or a view of the wrong class, makes the lookup throw and stops the binding
   * partway.
   */
  @UiThread
  public VodDetailFragment_ViewBinding(VodDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType both finds and casts the view. The quoted description is used only in
    // the exception message when the id is missing or the type does not match.
    target.tv_topname = Utils.findRequiredViewAsType(source, R.id.tv_topname, "field 'tv_topname'", TextView.class);
    target.tv_title_tj = Utils.findRequiredViewAsType(source, R.id.tv_title_tj, "field 'tv_title_tj'", TextView.class);
    target.tv_hx = Utils.findRequiredViewAsType(source, R.id.tv_hx, "field 'tv_hx'", TextView.class);
    target.tv_like = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tv_like'", TextView.class);
    target.iv_like = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'iv_like'", ImageView.class);
    // Reused scratch variable for the views that need both a field and a listener, or only a
    // listener.
    View view;
    // This view gets both a field and a click handler, so it is first found as a plain View and
    // then cast separately. The same View reference is kept for detaching its listener.
    view = Utils.findRequiredView(source, R.id.newtv_introduction, "field 'newtv_introduction' and method 'onViewClick'");
    target.newtv_introduction = Utils.castView(view, R.id.newtv_introduction, "field 'newtv_introduction'", TextView.class);
    // Kept here as well as on the fragment because unbind nulls the fragment field before it
    // removes the listeners.
    newtvIntroductionView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click on any such
    // listener has finished dispatching, so rapid double taps reach onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener captures the constructor's target parameter rather than this.target, so it
        // keeps the fragment reachable until unbind removes the listener.
        target.onViewClick(v);
      }
    });
    // Every clickable view calls the same onViewClick; the fragment must tell them apart by the
    // view passed in, for example by its id.
    view = Utils.findRequiredView(source, R.id.lin_introduction, "field 'linIntroduction' and method 'onViewClick'");
    target.linIntroduction = Utils.castView(view, R.id.lin_introduction, "field 'linIntroduction'", LinearLayout.class);
    linIntroductionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.iv_introduction = Utils.findRequiredViewAsType(source, R.id.iv_introduction, "field 'iv_introduction'", ImageView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_xjtime = Utils.findRequiredViewAsType(source, R.id.tv_xjtime, "field 'tv_xjtime'", TextView.class);
    // RecyclerView fields are only looked up here; adapters and layout managers are left to the
    // fragment.
    target.rv_transverse = Utils.findRequiredViewAsType(source, R.id.rv_transverse, "field 'rv_transverse'", RecyclerView.class);
    target.lin_mk = Utils.findRequiredViewAsType(source, R.id.lin_mk, "field 'lin_mk'", LinearLayout.class);
    target.rv_xj = Utils.findRequiredViewAsType(source, R.id.rv_xj, "field 'rv_xj'", RecyclerView.class);
    target.lin_xj = Utils.findRequiredViewAsType(source, R.id.lin_xj, "field 'lin_xj'", LinearLayout.class);
    target.tv_xj = Utils.findRequiredViewAsType(source, R.id.tv_xj, "field 'tv_xj'", TextView.class);
    target.lin_ip = Utils.findRequiredViewAsType(source, R.id.lin_ip, "field 'lin_ip'", LinearLayout.class);
    target.tv_works = Utils.findRequiredViewAsType(source, R.id.tv_works, "field 'tv_works'", TextView.class);
    target.tv_zan = Utils.findRequiredViewAsType(source, R.id.tv_zan, "field 'tv_zan'", TextView.class);
    target.tv_fans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tv_fans'", TextView.class);
    // Same pattern as above: one lookup, a cast into the fragment field, a retained reference, and
    // a debounced listener.
    view = Utils.findRequiredView(source, R.id.img_photo, "field 'img_photo' and method 'onViewClick'");
    target.img_photo = Utils.castView(view, R.id.img_photo, "field 'img_photo'", ImageView.class);
    imgPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tv_ipname = Utils.findRequiredViewAsType(source, R.id.tv_ipname, "field 'tv_ipname'", TextView.class);
    target.tv_iptitle = Utils.findRequiredViewAsType(source, R.id.tv_iptitle, "field 'tv_iptitle'", TextView.class);
    target.lin_tj = Utils.findRequiredViewAsType(source, R.id.lin_tj, "field 'lin_tj'", LinearLayout.class);
    // Ordinary lookups and clickable lookups are interleaved in layout order. Reordering them does
    // not change the result, but the first missing id still aborts the rest.
    view = Utils.findRequiredView(source, R.id.lin_tjrefresh, "field 'lin_tjrefresh' and method 'onViewClick'");
    target.lin_tjrefresh = Utils.castView(view, R.id.lin_tjrefresh, "field 'lin_tjrefresh'", LinearLayout.class);
    linTjrefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_sub, "field 'lin_sub' and method 'onViewClick'");
    target.lin_sub = Utils.castView(view, R.id.lin_sub, "field 'lin_sub'", LinearLayout.class);
    linSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.iv_sub = Utils.findRequiredViewAsType(source, R.id.iv_sub, "field 'iv_sub'", ImageView.class);
    target.tv_sub = Utils.findRequiredViewAsType(source, R.id.tv_sub, "field 'tv_sub'", TextView.class);
    target.rv_dsj = Utils.findRequiredViewAsType(source, R.id.rv_dsj, "field 'rv_dsj'", RecyclerView.class);
    target.rv_qt = Utils.findRequiredViewAsType(source, R.id.rv_qt, "field 'rv_qt'", RecyclerView.class);
    target.rv_h = Utils.findRequiredViewAsType(source, R.id.rv_h, "field 'rv_h'", RecyclerView.class);
    // Same find, cast, keep and listen sequence, applied to the footlin container.
    view = Utils.findRequiredView(source, R.id.footlin, "field 'footlin' and method 'onViewClick'");
    target.footlin = Utils.castView(view, R.id.footlin, "field 'footlin'", LinearLayout.class);
    footlinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tv_foodname = Utils.findRequiredViewAsType(source, R.id.tv_foodname, "field 'tv_foodname'", TextView.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    target.iv_map = Utils.findRequiredViewAsType(source, R.id.iv_map, "field 'iv_map'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lin_advertisement, "field 'lin_advertisement' and method 'onViewClick'");
    target.lin_advertisement = Utils.castView(view, R.id.lin_advertisement, "field 'lin_advertisement'", LinearLayout.class);
    linAdvertisementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.rv_tj = Utils.findRequiredViewAsType(source, R.id.rv_tj, "field 'rv_tj'", RecyclerView.class);
    target.rv_hx = Utils.findRequiredViewAsType(source, R.id.rv_hx, "field 'rv_hx'", RecyclerView.class);
    target.newiv_video_zan = Utils.findRequiredViewAsType(source, R.id.newiv_video_zan, "field 'newiv_video_zan'", ImageView.class);
    target.tv_vod_praise = Utils.findRequiredViewAsType(source, R.id.tv_vod_praise, "field 'tv_vod_praise'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_refresh, "field 'lin_refresh' and method 'onViewClick'");
    target.lin_refresh = Utils.castView(view, R.id.lin_refresh, "field 'lin_refresh'", LinearLayout.class);
    linRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.iv_refresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'iv_refresh'", ImageView.class);
    target.iv_tjrefresh = Utils.findRequiredViewAsType(source, R.id.iv_tjrefresh, "field 'iv_tjrefresh'", ImageView.class);
    target.lin_hx = Utils.findRequiredViewAsType(source, R.id.lin_hx, "field 'lin_hx'", LinearLayout.class);
    // The NestedScrollView is bound like any other field. Any scroll listener on it is the
    // fragment's concern, not this binding's.
    target.nesv = Utils.findRequiredViewAsType(source, R.id.nesv, "field 'nesv'", NestedScrollView.class);
    target.download_img = Utils.findRequiredViewAsType(source, R.id.download_img, "field 'download_img'", ImageView.class);
    target.tv_download = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tv_download'", TextView.class);
    // From here on the views have no fragment field, only a click handler. So the description
    // names just the method, and castView is skipped because no typed field needs filling.
    view = Utils.findRequiredView(source, R.id.lin_ipinside, "method 'onViewClick'");
    // This retained reference is the only handle to the view outside the layout, which is why
    // unbind depends on it.
    linIpinsideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_morehx, "method 'onViewClick'");
    rlMorehxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tjmorl, "method 'onViewClick'");
    rlTjmorlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_xjmore, "method 'onViewClick'");
    rlXjmoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_download, "method 'onViewClick'");
    llDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_like, "method 'onViewClick'");
    llLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_video_zan, "method 'onViewClick'");
    llVideoZanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Last clickable view; after this point every one of the sixteen retained views has a listener
    // pointing at target.onViewClick.
    view = Utils.findRequiredView(source, R.id.ll_video_share, "method 'onViewClick'");
    llVideoShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  /**
   * Releases the view references and listeners so the fragment no longer holds the view tree after
   * its view is destroyed. Subclasses that override it must call super because of CallSuper.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the fields can be cleared through it after this.target is set to null.
    VodDetailFragment target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a later call fails the check above even if something below
    // throws.
    this.target = null;

    // After these assignments, any fragment code that touches these fields before a new binding
    // will hit a NullPointerException.
    target.tv_topname = null;
    target.tv_title_tj = null;
    target.tv_hx = null;
    target.tv_like = null;
    target.iv_like = null;
    target.newtv_introduction = null;
    target.linIntroduction = null;
    target.iv_introduction = null;
    target.tv_content = null;
    target.tv_xjtime = null;
    target.rv_transverse = null;
    target.lin_mk = null;
    target.rv_xj = null;
    target.lin_xj = null;
    target.tv_xj = null;
    target.lin_ip = null;
    target.tv_works = null;
    target.tv_zan = null;
    target.tv_fans = null;
    target.img_photo = null;
    target.tv_ipname = null;
    target.tv_iptitle = null;
    target.lin_tj = null;
    target.lin_tjrefresh = null;
    target.lin_sub = null;
    target.iv_sub = null;
    target.tv_sub = null;
    target.rv_dsj = null;
    target.rv_qt = null;
    target.rv_h = null;
    target.footlin = null;
    target.tv_foodname = null;
    target.tv_tag = null;
    target.iv_map = null;
    target.lin_advertisement = null;
    target.tv_tip = null;
    target.rv_tj = null;
    target.rv_hx = null;
    target.newiv_video_zan = null;
    target.tv_vod_praise = null;
    target.lin_refresh = null;
    target.iv_refresh = null;
    target.iv_tjrefresh = null;
    target.lin_hx = null;
    target.nesv = null;
    target.download_img = null;
    target.tv_download = null;

    // Removing each listener drops the anonymous listener and, with it, its captured fragment
    // reference from the view. Nulling the field then releases the view from this binding.
    newtvIntroductionView.setOnClickListener(null);
    newtvIntroductionView = null;
    linIntroductionView.setOnClickListener(null);
    linIntroductionView = null;
    imgPhotoView.setOnClickListener(null);
    imgPhotoView = null;
    linTjrefreshView.setOnClickListener(null);
    linTjrefreshView = null;
    linSubView.setOnClickListener(null);
    linSubView = null;
    footlinView.setOnClickListener(null);
    footlinView = null;
    linAdvertisementView.setOnClickListener(null);
    linAdvertisementView = null;
    linRefreshView.setOnClickListener(null);
    linRefreshView = null;
    // These eight views never had fragment fields, so these lines are the only cleanup they
    // receive.
    linIpinsideView.setOnClickListener(null);
    linIpinsideView = null;
    rlMorehxView.setOnClickListener(null);
    rlMorehxView = null;
    rlTjmorlView.setOnClickListener(null);
    rlTjmorlView = null;
    rlXjmoreView.setOnClickListener(null);
    rlXjmoreView = null;
    llDownloadView.setOnClickListener(null);
    llDownloadView = null;
    llLikeView.setOnClickListener(null);
    llLikeView = null;
    llVideoZanView.setOnClickListener(null);
    llVideoZanView = null;
    // After this line the binding holds no views and no target, so its only remaining behavior is
    // to throw if unbind is called again.
    llVideoShareView.setOnClickListener(null);
    llVideoShareView = null;
  }
}
