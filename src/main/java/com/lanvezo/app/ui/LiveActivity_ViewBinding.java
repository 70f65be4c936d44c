/*
 * Finds the views of a LiveActivity layout and stores them in the activity's fields. It routes
 * taps on fifteen of those views to the activity's onViewClick through debouncing listeners. A
 * constructor must run on the UI thread after the layout is in place, and it fills every field or
 * throws. Each clickable view is also kept in a field of its own so that unbind can detach its
 * listener later. unbind must run only once: it clears the activity's fields and the listeners,
 * and a second call throws.
 */
package com.lanvezo.app.ui;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.github.fastshape.MyTextView;
import com.jalletia.movi.videocontrol.IjkVideoPlayControl;

public class LiveActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind; unbind treats null as "already cleared" and
   * throws instead of clearing twice.
   */
  public LiveActivity target;

  /**
   * The view* fields exist only so unbind can remove each click listener. For iv_smallclose,
   * lin_shrink and iv_video_back, these fields are the only reference, because the activity has no
   * field for them.
   */
  public View viewTvParticipate;

  public View viewRlLiveError;

  public View viewTvLiveRefresh;

  public View viewTvToptitle;

  public View viewIvShare;

  public View viewTvEdit;

  public View viewIvAdvertisement;

  public View viewLlNo;

  public View viewIvBackNo;

  public View viewTvDanmuEdit;

  public View viewIvDanmu;

  public View viewTvShijiao;

  public View viewIvSmallclose;

  public View viewLinShrink;

  public View viewIvVideoBack;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set; if it is not, the first lookup finds nothing and throws.
   */
  @UiThread
  public LiveActivity_ViewBinding(LiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in the order written, and the first view that is missing or of the wrong class
   * throws IllegalStateException. The message is built from the quoted description, and the fields
   * after that point stay unset.
   */
  @UiThread
  public LiveActivity_ViewBinding(final LiveActivity target, View source) {
    this.target = target;

    // Scratch reference reused by every view that gets a listener, so that the same view can be
    // stored, cast and wired without a second lookup.
    View view;
    target.tv_toppeople = Utils.findRequiredViewAsType(source, R.id.tv_toppeople, "field 'tv_toppeople'", TextView.class);
    target.rl_countdown = Utils.findRequiredViewAsType(source, R.id.rl_countdown, "field 'rl_countdown'", RelativeLayout.class);
    target.lin_content = Utils.findRequiredViewAsType(source, R.id.lin_content, "field 'lin_content'", LinearLayout.class);
    target.rv_comment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rv_comment'", RecyclerView.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_people = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'tv_people'", TextView.class);
    // Clickable views follow one sequence: find the view untyped, cast it into the activity field,
    // keep it in a view* field, then attach the listener. The description names both the field and
    // the method so a failure message points at both.
    view = Utils.findRequiredView(source, R.id.tv_participate, "field 'tv_participate' and method 'onViewClick'");
    target.tv_participate = Utils.castView(view, R.id.tv_participate, "field 'tv_participate'", TextView.class);
    viewTvParticipate = view;
    // All fifteen listeners call the same onViewClick with the tapped view, so that method must
    // tell the views apart by id. The debouncing base class drops a tap that arrives before the
    // previous tap's reset has run on the main thread, so a fast double tap reaches onViewClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // target is the final constructor parameter captured by this anonymous class, so each
        // listener holds the activity until unbind removes the listener.
        target.onViewClick(clickedView);
      }
    });
    target.tv_h = Utils.findRequiredViewAsType(source, R.id.tv_h, "field 'tv_h'", TextView.class);
    target.tv_d = Utils.findRequiredViewAsType(source, R.id.tv_d, "field 'tv_d'", TextView.class);
    target.tv_s = Utils.findRequiredViewAsType(source, R.id.tv_s, "field 'tv_s'", TextView.class);
    target.rlMv = Utils.findRequiredViewAsType(source, R.id.rl_mv, "field 'rlMv'", RelativeLayout.class);
    // The layout must declare IjkVideoPlayControl, or a subclass of it, under R.id.mv; any other
    // class fails the cast and throws here.
    target.mv = Utils.findRequiredViewAsType(source, R.id.mv, "field 'mv'", IjkVideoPlayControl.class);
    view = Utils.findRequiredView(source, R.id.rl_live_error, "field 'rl_live_error' and method 'onViewClick'");
    target.rl_live_error = Utils.castView(view, R.id.rl_live_error, "field 'rl_live_error'", RelativeLayout.class);
    viewRlLiveError = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.live_error_content = Utils.findRequiredViewAsType(source, R.id.live_error_content, "field 'live_error_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_live_refresh, "field 'tv_live_refresh' and method 'onViewClick'");
    target.tv_live_refresh = Utils.castView(view, R.id.tv_live_refresh, "field 'tv_live_refresh'", TextView.class);
    viewTvLiveRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // Bound as a plain View with no class check, so any widget type under R.id.live_margin is
    // accepted.
    target.live_margin = Utils.findRequiredView(source, R.id.live_margin, "field 'live_margin'");
    target.iv_live_bg = Utils.findRequiredViewAsType(source, R.id.iv_live_bg, "field 'iv_live_bg'", ImageView.class);
    target.iv_live_show_bg = Utils.findRequiredViewAsType(source, R.id.iv_live_show_bg, "field 'iv_live_show_bg'", ImageView.class);
    target.rl_live_error_content = Utils.findRequiredViewAsType(source, R.id.rl_live_error_content, "field 'rl_live_error_content'", RelativeLayout.class);
    target.rl_hint = Utils.findRequiredViewAsType(source, R.id.rl_hint, "field 'rl_hint'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_toptitle, "field 'tv_toptitle' and method 'onViewClick'");
    target.tv_toptitle = Utils.castView(view, R.id.tv_toptitle, "field 'tv_toptitle'", TextView.class);
    viewTvToptitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.tv_livetitle = Utils.findRequiredViewAsType(source, R.id.tv_livetitle, "field 'tv_livetitle'", TextView.class);
    target.tv_shrink = Utils.findRequiredViewAsType(source, R.id.tv_shrink, "field 'tv_shrink'", TextView.class);
    target.iv_shrink = Utils.findRequiredViewAsType(source, R.id.iv_shrink, "field 'iv_shrink'", ImageView.class);
    // The field names and ids cross over here: iv_bg reads R.id.iv_small_bg and iv_full_bg reads
    // R.id.iv_bg, so edits must follow the ids rather than the field names.
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_small_bg, "field 'iv_bg'", ImageView.class);
    target.iv_full_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_full_bg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onViewClick'");
    target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tv_edit' and method 'onViewClick'");
    target.tv_edit = Utils.castView(view, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    viewTvEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.iv_anim = Utils.findRequiredViewAsType(source, R.id.iv_anim, "field 'iv_anim'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_advertisement, "field 'iv_advertisement' and method 'onViewClick'");
    target.iv_advertisement = Utils.castView(view, R.id.iv_advertisement, "field 'iv_advertisement'", ImageView.class);
    viewIvAdvertisement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.rl_advertisement = Utils.findRequiredViewAsType(source, R.id.rl_advertisement, "field 'rl_advertisement'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_no, "field 'll_no' and method 'onViewClick'");
    target.ll_no = Utils.castView(view, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    viewLlNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_no, "field 'iv_back_no' and method 'onViewClick'");
    target.iv_back_no = Utils.castView(view, R.id.iv_back_no, "field 'iv_back_no'", ImageView.class);
    viewIvBackNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.ll_live_logo = Utils.findRequiredViewAsType(source, R.id.ll_live_logo, "field 'll_live_logo'", LinearLayout.class);
    target.iv_center = Utils.findRequiredViewAsType(source, R.id.iv_center, "field 'iv_center'", ImageView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.rl_one = Utils.findRequiredViewAsType(source, R.id.rl_one, "field 'rl_one'", RelativeLayout.class);
    target.iv_anim_one = Utils.findRequiredViewAsType(source, R.id.iv_anim_one, "field 'iv_anim_one'", ImageView.class);
    target.tv_livetitle_one = Utils.findRequiredViewAsType(source, R.id.tv_livetitle_one, "field 'tv_livetitle_one'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_danmu_edit, "field 'tv_danmu_edit' and method 'onViewClick'");
    // The cast target is MyTextView, which is narrower than TextView, so the layout must use that
    // class under R.id.tv_danmu_edit.
    target.tv_danmu_edit = Utils.castView(view, R.id.tv_danmu_edit, "field 'tv_danmu_edit'", MyTextView.class);
    viewTvDanmuEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // This holds the ViewStub itself; whatever the stub inflates later is not reachable through
    // this field.
    target.viewstub_danma_view = Utils.findRequiredViewAsType(source, R.id.viewstub_danma_view, "field 'viewstub_danma_view'", ViewStub.class);
    target.ll_danmu = Utils.findRequiredViewAsType(source, R.id.ll_danmu, "field 'll_danmu'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_danmu, "field 'iv_danmu' and method 'onViewClick'");
    target.iv_danmu = Utils.castView(view, R.id.iv_danmu, "field 'iv_danmu'", ImageView.class);
    viewIvDanmu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shijiao, "field 'tv_shijiao' and method 'onViewClick'");
    target.tv_shijiao = Utils.castView(view, R.id.tv_shijiao, "field 'tv_shijiao'", TextView.class);
    viewTvShijiao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // The description names only the method because there is no activity field for this view; the
    // click wiring is all that is bound.
    view = Utils.findRequiredView(source, R.id.iv_smallclose, "method 'onViewClick'");
    viewIvSmallclose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_shrink, "method 'onViewClick'");
    viewLinShrink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video_back, "method 'onViewClick'");
    viewIvVideoBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  /**
   * Clears what the constructor set: first the activity's view fields, then each listener.
   * Afterwards, activity code that touches these fields sees null.
   */
  @Override
  @CallSuper
  public void unbind() {
    LiveActivity target = this.target;
    // Reading target into a local and nulling the field before clearing makes a repeated call fail
    // at this check instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_toppeople = null;
    target.rl_countdown = null;
    target.lin_content = null;
    target.rv_comment = null;
    target.rv_content = null;
    target.tv_time = null;
    target.tv_people = null;
    target.tv_participate = null;
    target.tv_h = null;
    target.tv_d = null;
    target.tv_s = null;
    target.rlMv = null;
    target.mv = null;
    target.rl_live_error = null;
    target.live_error_content = null;
    target.tv_live_refresh = null;
    target.live_margin = null;
    target.iv_live_bg = null;
    target.iv_live_show_bg = null;
    target.rl_live_error_content = null;
    target.rl_hint = null;
    target.tv_toptitle = null;
    target.tv_livetitle = null;
    target.tv_shrink = null;
    target.iv_shrink = null;
    target.iv_bg = null;
    target.iv_full_bg = null;
    target.iv_share = null;
    target.tv_edit = null;
    target.iv_anim = null;
    target.iv_advertisement = null;
    target.rl_advertisement = null;
    target.ll_no = null;
    target.iv_no = null;
    target.tv_no = null;
    target.iv_back_no = null;
    target.ll_live_logo = null;
    target.iv_center = null;
    target.rl = null;
    target.rl_one = null;
    target.iv_anim_one = null;
    target.tv_livetitle_one = null;
    target.tv_danmu_edit = null;
    target.viewstub_danma_view = null;
    target.ll_danmu = null;
    target.iv_danmu = null;
    target.tv_shijiao = null;

    // Removing each listener drops the anonymous listener's captured reference to the activity.
    // Every view* field is non-null here because a constructor that returned normally assigned
    // them all.
    viewTvParticipate.setOnClickListener(null);
    viewTvParticipate = null;
    viewRlLiveError.setOnClickListener(null);
    viewRlLiveError = null;
    viewTvLiveRefresh.setOnClickListener(null);
    viewTvLiveRefresh = null;
    viewTvToptitle.setOnClickListener(null);
    viewTvToptitle = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewTvEdit.setOnClickListener(null);
    viewTvEdit = null;
    viewIvAdvertisement.setOnClickListener(null);
    viewIvAdvertisement = null;
    viewLlNo.setOnClickListener(null);
    viewLlNo = null;
    viewIvBackNo.setOnClickListener(null);
    viewIvBackNo = null;
    viewTvDanmuEdit.setOnClickListener(null);
    viewTvDanmuEdit = null;
    viewIvDanmu.setOnClickListener(null);
    viewIvDanmu = null;
    viewTvShijiao.setOnClickListener(null);
    viewTvShijiao = null;
    viewIvSmallclose.setOnClickListener(null);
    viewIvSmallclose = null;
    viewLinShrink.setOnClickListener(null);
    viewLinShrink = null;
    viewIvVideoBack.setOnClickListener(null);
    viewIvVideoBack = null;
  }
}
