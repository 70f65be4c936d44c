/*
 * Connects a ChatroomFragment to the views of its inflated layout and later releases them again.
 * The constructor looks up each view by resource id under the given root, stores it in the
 * matching fragment field, and attaches a debounced click listener to the clickable ones. Every
 * listener forwards to the fragment's single onViewClick method. For each clickable view, the
 * binding also keeps its own reference so that unbind can later detach the listener. unbind is
 * meant to run once, after which every bound field on the fragment is null again.
 */
package com.lanvezo.app.ui.fragment.livefragment;

import android.view.View;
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
import com.lanvezo.app.view.GiftLayout;
import com.lanvezo.app.view.LandscapeMaxRecyclerView;
import com.lanvezo.app.view.LiveNoticeView;
import com.lanvezo.app.view.NewLiveNoticeView;
import com.lanvezo.app.view.heartview.HeartFloatLayout;
import com.github.fastshape.MyLinearLayout;

/**
 * Implements Butter Knife's Unbinder, so whoever created the binding holds it and calls unbind
 * when the fragment's view goes away.
 */
public class ChatroomFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment while bound. unbind sets it to null, and that null is how a second unbind
   * call is detected.
   */
  public ChatroomFragment target;

  /**
   * This and the other View fields below hold each view that got a click listener, including the
   * five whose views are never stored on the fragment. They let unbind remove those listeners
   * without going through the fragment's fields, which unbind has already cleared by then.
   */
  public View linNoticetopView;

  public View ivShareView;

  public View ivShoppingView;

  public View tvNewMsgView;

  public View ivChartView;

  public View ivTucaoView;

  public View ivPxView;

  public View ivLwtopbgView;

  public View ivLwmoreView;

  public View rlLwmoreView;

  public View tvEditView;

  public View ivGiftView;

  public View rlRaffleView;

  public View linTopView;

  public View ivHdcloseView;

  public View ivLwmoresqView;

  public View llCloseAnnouncementView;

  /**
   * Must run on the UI thread, because it reads the view tree and sets listeners. Every lookup is
   * required, so a single id missing from the source layout makes the constructor throw and leaves
   * the fragment only partly bound.
   */
  @UiThread
  public ChatroomFragment_ViewBinding(final ChatroomFragment target, View source) {
    this.target = target;

    // Reused for every clickable view. Each one is found untyped first so the same reference can
    // serve for the cast, the stored field and the listener.
    View view;
    // Finds the view under source and checks it against the given class in one step. The quoted
    // description only appears in the exception raised when the id is absent or the view has the
    // wrong type.
    target.rv_comment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rv_comment'", RecyclerView.class);
    target.rl_notice = Utils.findRequiredViewAsType(source, R.id.rl_notice, "field 'rl_notice'", RelativeLayout.class);
    // Plain lookup with no type check yet. The description names both the field and the method, so
    // an error message shows what the view was needed for.
    view = Utils.findRequiredView(source, R.id.lin_noticetop, "field 'lin_noticetop' and method 'onViewClick'");
    // Casts the already found view to the field's type, throwing if the layout declares a
    // different widget class for this id.
    target.lin_noticetop = Utils.castView(view, R.id.lin_noticetop, "field 'lin_noticetop'", LinearLayout.class);
    // Kept here so unbind can later clear this view's listener after the fragment's own field has
    // been set to null.
    linNoticetopView = view;
    // The debouncing listener filters rapid repeated taps before doClick runs, so onViewClick is
    // not invoked twice by one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view in this binding calls this same method with itself as the argument.
        // The fragment can therefore tell the sources apart only by the view it receives, for
        // example by its id.
        target.onViewClick(v);
      }
    });
    target.tv_topnoticetitle = Utils.findRequiredViewAsType(source, R.id.tv_topnoticetitle, "field 'tv_topnoticetitle'", TextView.class);
    target.live_notice = Utils.findRequiredViewAsType(source, R.id.live_notice, "field 'live_notice'", LiveNoticeView.class);
    target.newlive_notice = Utils.findRequiredViewAsType(source, R.id.newlive_notice, "field 'newlive_notice'", NewLiveNoticeView.class);
    target.rl_hd = Utils.findRequiredViewAsType(source, R.id.rl_hd, "field 'rl_hd'", RelativeLayout.class);
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.iv_imageone = Utils.findRequiredViewAsType(source, R.id.iv_imageone, "field 'iv_imageone'", ImageView.class);
    target.tv_contentone = Utils.findRequiredViewAsType(source, R.id.tv_contentone, "field 'tv_contentone'", TextView.class);
    target.lin = Utils.findRequiredViewAsType(source, R.id.lin, "field 'lin'", LinearLayout.class);
    target.rlone = Utils.findRequiredViewAsType(source, R.id.rlone, "field 'rlone'", RelativeLayout.class);
    target.rl_comment_edit = Utils.findRequiredViewAsType(source, R.id.rl_comment_edit, "field 'rl_comment_edit'", RelativeLayout.class);
    // Same find, cast, keep and listen sequence as for lin_noticetop. Changing the field's type on
    // the fragment requires changing the class passed here to match.
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onViewClick'");
    target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shopping, "field 'iv_shopping' and method 'onViewClick'");
    target.iv_shopping = Utils.castView(view, R.id.iv_shopping, "field 'iv_shopping'", ImageView.class);
    ivShoppingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.heart = Utils.findRequiredViewAsType(source, R.id.heart, "field 'heart'", HeartFloatLayout.class);
    target.rl_portrait_announcement = Utils.findRequiredViewAsType(source, R.id.rl_portrait_announcement, "field 'rl_portrait_announcement'", RelativeLayout.class);
    target.tv_admin = Utils.findRequiredViewAsType(source, R.id.tv_admin, "field 'tv_admin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_new_msg, "field 'tv_new_msg' and method 'onViewClick'");
    target.tv_new_msg = Utils.castView(view, R.id.tv_new_msg, "field 'tv_new_msg'", TextView.class);
    tvNewMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chart, "field 'iv_chart' and method 'onViewClick'");
    target.iv_chart = Utils.castView(view, R.id.iv_chart, "field 'iv_chart'", ImageView.class);
    ivChartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tucao, "field 'iv_tucao' and method 'onViewClick'");
    target.iv_tucao = Utils.castView(view, R.id.iv_tucao, "field 'iv_tucao'", ImageView.class);
    ivTucaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_px, "field 'iv_px' and method 'onViewClick'");
    target.iv_px = Utils.castView(view, R.id.iv_px, "field 'iv_px'", ImageView.class);
    ivPxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.rv_lw = Utils.findRequiredViewAsType(source, R.id.rv_lw, "field 'rv_lw'", RecyclerView.class);
    target.lin_lwb = Utils.findRequiredViewAsType(source, R.id.lin_lwb, "field 'lin_lwb'", LinearLayout.class);
    target.lin_lwbbg = Utils.findRequiredViewAsType(source, R.id.lin_lwbbg, "field 'lin_lwbbg'", MyLinearLayout.class);
    target.iv_lwbbg = Utils.findRequiredViewAsType(source, R.id.iv_lwbbg, "field 'iv_lwbbg'", ImageView.class);
    // Bound without any class check, so any widget type under this id is accepted.
    target.v_lwbtop = Utils.findRequiredView(source, R.id.v_lwbtop, "field 'v_lwbtop'");
    target.lin_other = Utils.findRequiredViewAsType(source, R.id.lin_other, "field 'lin_other'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_lwtopbg, "field 'iv_lwtopbg' and method 'onViewClick'");
    target.iv_lwtopbg = Utils.castView(view, R.id.iv_lwtopbg, "field 'iv_lwtopbg'", ImageView.class);
    ivLwtopbgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_lwmore, "field 'iv_lwmore' and method 'onViewClick'");
    target.iv_lwmore = Utils.castView(view, R.id.iv_lwmore, "field 'iv_lwmore'", ImageView.class);
    ivLwmoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_lwmore, "field 'rl_lwmore' and method 'onViewClick'");
    target.rl_lwmore = Utils.castView(view, R.id.rl_lwmore, "field 'rl_lwmore'", RelativeLayout.class);
    rlLwmoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Uses the app's own LandscapeMaxRecyclerView class, so the layout must declare that exact
    // class (or a subclass) for this id or the type check fails.
    target.rv_lwmore = Utils.findRequiredViewAsType(source, R.id.rv_lwmore, "field 'rv_lwmore'", LandscapeMaxRecyclerView.class);
    target.lin_lwbmore = Utils.findRequiredViewAsType(source, R.id.lin_lwbmore, "field 'lin_lwbmore'", LinearLayout.class);
    target.lin_lwbmorebg = Utils.findRequiredViewAsType(source, R.id.lin_lwbmorebg, "field 'lin_lwbmorebg'", MyLinearLayout.class);
    target.iv_lwbmorebg = Utils.findRequiredViewAsType(source, R.id.iv_lwbmorebg, "field 'iv_lwbmorebg'", ImageView.class);
    // Like v_lwbtop, this is looked up without a type check.
    target.v_lwbmoretop = Utils.findRequiredView(source, R.id.v_lwbmoretop, "field 'v_lwbmoretop'");
    // The type check here requires the layout to use GiftLayout for gift_layout. A plain container
    // under that id would make binding throw.
    target.gift_layout = Utils.findRequiredViewAsType(source, R.id.gift_layout, "field 'gift_layout'", GiftLayout.class);
    target.rl_lw = Utils.findRequiredViewAsType(source, R.id.rl_lw, "field 'rl_lw'", RelativeLayout.class);
    target.tv_b_lwname = Utils.findRequiredViewAsType(source, R.id.tv_b_lwname, "field 'tv_b_lwname'", TextView.class);
    target.tv_b_lwtime = Utils.findRequiredViewAsType(source, R.id.tv_b_lwtime, "field 'tv_b_lwtime'", TextView.class);
    target.tv_b_lwcontent = Utils.findRequiredViewAsType(source, R.id.tv_b_lwcontent, "field 'tv_b_lwcontent'", TextView.class);
    target.tv_b_lwnamemore = Utils.findRequiredViewAsType(source, R.id.tv_b_lwnamemore, "field 'tv_b_lwnamemore'", TextView.class);
    target.tv_b_lwtimemore = Utils.findRequiredViewAsType(source, R.id.tv_b_lwtimemore, "field 'tv_b_lwtimemore'", TextView.class);
    target.tv_b_lwcontentmore = Utils.findRequiredViewAsType(source, R.id.tv_b_lwcontentmore, "field 'tv_b_lwcontentmore'", TextView.class);
    target.lin_gift = Utils.findRequiredViewAsType(source, R.id.lin_gift, "field 'lin_gift'", LinearLayout.class);
    // The raffle and lottery-result views that follow are partly clickable: only rl_raffle gets a
    // listener, while iv_raffle and tv_raffle are display-only fields.
    view = Utils.findRequiredView(source, R.id.iv_gift, "field 'iv_gift' and method 'onViewClick'");
    target.iv_gift = Utils.castView(view, R.id.iv_gift, "field 'iv_gift'", ImageView.class);
    ivGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.iv_raffle = Utils.findRequiredViewAsType(source, R.id.iv_raffle, "field 'iv_raffle'", ImageView.class);
    target.tv_raffle = Utils.findRequiredViewAsType(source, R.id.tv_raffle, "field 'tv_raffle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_raffle, "field 'rl_raffle' and method 'onViewClick'");
    target.rl_raffle = Utils.castView(view, R.id.rl_raffle, "field 'rl_raffle'", RelativeLayout.class);
    rlRaffleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.ll_lottary_result = Utils.findRequiredViewAsType(source, R.id.ll_lottary_result, "field 'll_lottary_result'", LinearLayout.class);
    target.tv_lottary_time = Utils.findRequiredViewAsType(source, R.id.tv_lottary_time, "field 'tv_lottary_time'", TextView.class);
    target.tv_lottary_result = Utils.findRequiredViewAsType(source, R.id.tv_lottary_result, "field 'tv_lottary_result'", TextView.class);
    // Listener only: no fragment field is assigned here, so this view is reachable afterwards only
    // through ivLwmoresqView. The same holds for lin_top, iv_hdclose, tv_edit and
    // ll_close_announcement below.
    view = Utils.findRequiredView(source, R.id.iv_lwmoresq, "method 'onViewClick'");
    ivLwmoresqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Still required even though the fragment never stores it. Removing lin_top from the layout
    // would make binding throw.
    view = Utils.findRequiredView(source, R.id.lin_top, "method 'onViewClick'");
    linTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hdclose, "method 'onViewClick'");
    ivHdcloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit, "method 'onViewClick'");
    tvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Last of the listener-only views. After this line, all seventeen kept View fields are
    // non-null, which unbind relies on when it calls setOnClickListener on each.
    view = Utils.findRequiredView(source, R.id.ll_close_announcement, "method 'onViewClick'");
    llCloseAnnouncementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the instance field can be cleared before the fragment's fields are
    // nulled.
    ChatroomFragment target = this.target;
    // Makes a second unbind a hard error rather than a silent no-op. The first call has already
    // set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so a call that throws partway through still counts as
    // unbound.
    this.target = null;

    // Dropping each fragment reference lets the old view hierarchy be released even if the
    // fragment instance lives on. Code that reads these fields after unbind sees null.
    target.rv_comment = null;
    target.rl_notice = null;
    target.lin_noticetop = null;
    target.tv_topnoticetitle = null;
    target.live_notice = null;
    target.newlive_notice = null;
    target.rl_hd = null;
    target.iv_image = null;
    target.tv_content = null;
    target.iv_imageone = null;
    target.tv_contentone = null;
    target.lin = null;
    target.rlone = null;
    target.rl_comment_edit = null;
    target.iv_share = null;
    target.iv_shopping = null;
    target.heart = null;
    target.rl_portrait_announcement = null;
    target.tv_admin = null;
    target.tv_new_msg = null;
    target.iv_chart = null;
    target.iv_tucao = null;
    target.iv_px = null;
    target.rv_lw = null;
    target.lin_lwb = null;
    target.lin_lwbbg = null;
    target.iv_lwbbg = null;
    target.v_lwbtop = null;
    target.lin_other = null;
    target.iv_lwtopbg = null;
    target.iv_lwmore = null;
    target.rl_lwmore = null;
    target.rv_lwmore = null;
    target.lin_lwbmore = null;
    target.lin_lwbmorebg = null;
    target.iv_lwbmorebg = null;
    target.v_lwbmoretop = null;
    target.gift_layout = null;
    target.rl_lw = null;
    target.tv_b_lwname = null;
    target.tv_b_lwtime = null;
    target.tv_b_lwcontent = null;
    target.tv_b_lwnamemore = null;
    target.tv_b_lwtimemore = null;
    target.tv_b_lwcontentmore = null;
    target.lin_gift = null;
    target.iv_gift = null;
    target.iv_raffle = null;
    target.tv_raffle = null;
    target.rl_raffle = null;
    target.ll_lottary_result = null;
    target.tv_lottary_time = null;
    target.tv_lottary_result = null;

    // Listeners are removed through the binding's own references because the fragment-side fields
    // were nulled above, and five of these views had no fragment field at all. Each listener's
    // closure captures the fragment, so leaving it set would keep the fragment reachable from the
    // view.
    linNoticetopView.setOnClickListener(null);
    linNoticetopView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    ivShoppingView.setOnClickListener(null);
    ivShoppingView = null;
    tvNewMsgView.setOnClickListener(null);
    tvNewMsgView = null;
    ivChartView.setOnClickListener(null);
    ivChartView = null;
    ivTucaoView.setOnClickListener(null);
    ivTucaoView = null;
    ivPxView.setOnClickListener(null);
    ivPxView = null;
    ivLwtopbgView.setOnClickListener(null);
    ivLwtopbgView = null;
    ivLwmoreView.setOnClickListener(null);
    ivLwmoreView = null;
    rlLwmoreView.setOnClickListener(null);
    rlLwmoreView = null;
    ivGiftView.setOnClickListener(null);
    ivGiftView = null;
    rlRaffleView.setOnClickListener(null);
    rlRaffleView = null;
    ivLwmoresqView.setOnClickListener(null);
    ivLwmoresqView = null;
    linTopView.setOnClickListener(null);
    linTopView = null;
    ivHdcloseView.setOnClickListener(null);
    ivHdcloseView = null;
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    // The last pair mirrors the constructor's final binding. Any new clickable view added to the
    // constructor needs a matching clear-and-null pair here.
    llCloseAnnouncementView.setOnClickListener(null);
    llCloseAnnouncementView = null;
  }
}
