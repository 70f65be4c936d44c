/*
 * Connects a WebFragment to its inflated layout. The constructor looks up each required child view
 * by resource id, stores it in the fragment's fields, and sends clicks on six of those views to
 * the fragment's onViewClick. unbind reverses this: it clears the fragment's view fields and
 * detaches the listeners. It may run only once per instance, because the cleared target marks the
 * binding as spent. The six clickable views are also held in this object's own fields so unbind
 * can reach them, including two that the fragment keeps no field for.
 */
package com.lanvezo.app.ui.fragment.adultfragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.lanvezo.app.view.RoundWebview;

public class WebFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled in. It is null after unbind, which is how a second unbind
     * is detected.
     */
    public WebFragment target;
    /**
     * The clickable views are kept here only so unbind can remove their listeners.
     * image_chasing_back and image_share are held nowhere else.
     */
    public View viewImageClose;
    public View viewImageBack;
    public View viewImageBacktwo;
    public View viewLlNo;
    public View viewImageChasingBack;
    public View viewImageShare;

    @UiThread
    public WebFragment_ViewBinding(final WebFragment webFragment, View view) {
        this.target = webFragment;
        // findRequiredViewAsType throws if the id is absent from the layout or the view is not of
        // the given class, so a layout that drops or retypes one of these views fails at bind time
        // instead of leaving a null field. The quoted text only feeds that error message.
        webFragment.tw_web_view = Utils.findRequiredViewAsType(view, R.id.tw_web_view, "field 'tw_web_view'", RoundWebview.class);
        webFragment.title_text = Utils.findRequiredViewAsType(view, R.id.title_text, "field 'title_text'", TextView.class);
        // Each clickable view is found first as a plain View and then cast into the fragment
        // field, so the same instance can be kept for listener removal.
        View findRequiredView = Utils.findRequiredView(view, R.id.image_close, "field 'image_close' and method 'onViewClick'");
        webFragment.image_close = Utils.castView(findRequiredView, R.id.image_close, "field 'image_close'", ImageView.class);
        this.viewImageClose = findRequiredView;
        // A ButterKnife DebouncingOnClickListener ignores further clicks until the re-enable step
        // it posts after a handled click has run, so a quick double tap does not reach onViewClick
        // twice.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                // Every bound click goes to this one handler, so onViewClick has to tell the views
                // apart by the view it is given.
                webFragment.onViewClick(view2);
            }
        });
        View findRequiredView2 = Utils.findRequiredView(view, R.id.image_back, "field 'image_back' and method 'onViewClick'");
        webFragment.image_back = Utils.castView(findRequiredView2, R.id.image_back, "field 'image_back'", ImageView.class);
        this.viewImageBack = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                webFragment.onViewClick(view2);
            }
        });
        View findRequiredView3 = Utils.findRequiredView(view, R.id.image_backtwo, "field 'image_backtwo' and method 'onViewClick'");
        webFragment.image_backtwo = Utils.castView(findRequiredView3, R.id.image_backtwo, "field 'image_backtwo'", ImageView.class);
        this.viewImageBacktwo = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                webFragment.onViewClick(view2);
            }
        });
        webFragment.mFrameLayout = Utils.findRequiredViewAsType(view, R.id.mFrameLayout, "field 'mFrameLayout'", FrameLayout.class);
        webFragment.lin = Utils.findRequiredViewAsType(view, R.id.lin, "field 'lin'", LinearLayout.class);
        webFragment.rl = Utils.findRequiredViewAsType(view, R.id.rl, "field 'rl'", RelativeLayout.class);
        webFragment.lin_chasing = Utils.findRequiredViewAsType(view, R.id.lin_chasing, "field 'lin_chasing'", LinearLayout.class);
        webFragment.title__chasing_text = Utils.findRequiredViewAsType(view, R.id.title__chasing_text, "field 'title__chasing_text'", TextView.class);
        // v_bottom is stored as a plain View, so no cast is applied.
        webFragment.v_bottom = Utils.findRequiredView(view, R.id.v_bottom, "field 'v_bottom'");
        View findRequiredView4 = Utils.findRequiredView(view, R.id.ll_no, "field 'll_no' and method 'onViewClick'");
        webFragment.ll_no = Utils.castView(findRequiredView4, R.id.ll_no, "field 'll_no'", LinearLayout.class);
        this.viewLlNo = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                webFragment.onViewClick(view2);
            }
        });
        webFragment.iv_no = Utils.findRequiredViewAsType(view, R.id.iv_no, "field 'iv_no'", ImageView.class);
        webFragment.tv_no = Utils.findRequiredViewAsType(view, R.id.tv_no, "field 'tv_no'", TextView.class);
        webFragment.ll_bg = Utils.findRequiredViewAsType(view, R.id.ll_bg, "field 'll_bg'", LinearLayout.class);
        // This view is bound for its click only. The fragment has no field for it, so the
        // description names just the method.
        View findRequiredView5 = Utils.findRequiredView(view, R.id.image_chasing_back, "method 'onViewClick'");
        this.viewImageChasingBack = findRequiredView5;
        findRequiredView5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                webFragment.onViewClick(view2);
            }
        });
        View findRequiredView6 = Utils.findRequiredView(view, R.id.image_share, "method 'onViewClick'");
        this.viewImageShare = findRequiredView6;
        findRequiredView6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                webFragment.onViewClick(view2);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Fails fast on a repeated call: target is nulled just below, so a second unbind throws
        // instead of silently doing nothing.
        WebFragment webFragment = this.target;
        if (webFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Dropping these references means the fragment no longer holds on to the old view
        // hierarchy after unbind.
        webFragment.tw_web_view = null;
        webFragment.title_text = null;
        webFragment.image_close = null;
        webFragment.image_back = null;
        webFragment.image_backtwo = null;
        webFragment.mFrameLayout = null;
        webFragment.lin = null;
        webFragment.rl = null;
        webFragment.lin_chasing = null;
        webFragment.title__chasing_text = null;
        webFragment.v_bottom = null;
        webFragment.ll_no = null;
        webFragment.iv_no = null;
        webFragment.tv_no = null;
        webFragment.ll_bg = null;
        // Each anonymous listener captures the fragment, so it is removed from its view before the
        // reference is dropped; otherwise the views would keep the fragment reachable.
        this.viewImageClose.setOnClickListener(null);
        this.viewImageClose = null;
        this.viewImageBack.setOnClickListener(null);
        this.viewImageBack = null;
        this.viewImageBacktwo.setOnClickListener(null);
        this.viewImageBacktwo = null;
        this.viewLlNo.setOnClickListener(null);
        this.viewLlNo = null;
        this.viewImageChasingBack.setOnClickListener(null);
        this.viewImageChasingBack = null;
        this.viewImageShare.setOnClickListener(null);
        this.viewImageShare = null;
    }
}
