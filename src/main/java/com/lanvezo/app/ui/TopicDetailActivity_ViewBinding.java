/*
 * Connects a TopicDetailActivity to its layout. The two-argument constructor looks up each
 * required view by id under the source view and stores it in the activity's matching field. Eight
 * of those views also get a debounced click listener that forwards to target.onViewClick. Each of
 * those eight views is also kept in a field of this object, so that unbind can later detach the
 * listener. unbind clears the activity's fields and every listener, and it works only once: the
 * first call nulls target, so a second call throws.
 */
package com.lanvezo.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;

public class TopicDetailActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity. unbind sets it to null, and that null is the marker it checks to
     * refuse a second call.
     */
    public TopicDetailActivity target;

    /**
     * Each view* field holds a clickable view for as long as the binding lives, so that unbind can
     * remove its listener even though the activity's own field has already been nulled.
     */
    public View viewLlNo;

    public View viewIvBackNo;

    public View viewLlSmallno;

    public View viewLlNew;

    public View viewLlHot;

    public View viewLinSub;

    public View viewLlNote;

    public View viewRlBack;

    @UiThread
    public TopicDetailActivity_ViewBinding(TopicDetailActivity target) {
        // Uses the window's decor view as the lookup root, so ids are searched across the whole
        // window. The activity's content must already be set, or the required lookups will not
        // find their views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TopicDetailActivity_ViewBinding(final TopicDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent or the view has another type. The
        // quoted text names the field in that failure message.
        target.tv_topic_title = Utils.findRequiredViewAsType(source, R.id.tv_topic_title, "field 'tv_topic_title'", TextView.class);
        target.tv_intro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tv_intro'", TextView.class);
        target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
        View view;
        // Views that are both stored and clickable are found once. They are then cast separately,
        // so the same View object serves the typed field and the listener.
        view = Utils.findRequiredView(source, R.id.ll_no, "field 'll_no' and method 'onViewClick'");
        target.ll_no = Utils.castView(view, R.id.ll_no, "field 'll_no'", LinearLayout.class);
        viewLlNo = view;
        // The debouncing listener filters rapid repeat clicks before calling doClick. Any extra
        // handling of double taps therefore happens here, not in the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener in this constructor calls the same onViewClick, so that method
                // has to tell the clicks apart by the view's id.
                target.onViewClick(p0);
            }
        });
        target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
        target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back_no, "field 'iv_back_no' and method 'onViewClick'");
        target.iv_back_no = Utils.castView(view, R.id.iv_back_no, "field 'iv_back_no'", ImageView.class);
        viewIvBackNo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_smallno, "field 'll_smallno' and method 'onViewClick'");
        target.ll_smallno = Utils.castView(view, R.id.ll_smallno, "field 'll_smallno'", LinearLayout.class);
        viewLlSmallno = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.iv_smallno = Utils.findRequiredViewAsType(source, R.id.iv_smallno, "field 'iv_smallno'", ImageView.class);
        target.tv_smallno = Utils.findRequiredViewAsType(source, R.id.tv_smallno, "field 'tv_smallno'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_new, "field 'll_new' and method 'onViewClick'");
        target.ll_new = Utils.castView(view, R.id.ll_new, "field 'll_new'", LinearLayout.class);
        viewLlNew = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_hot, "field 'll_hot' and method 'onViewClick'");
        target.ll_hot = Utils.castView(view, R.id.ll_hot, "field 'll_hot'", LinearLayout.class);
        viewLlHot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.tv_hot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tv_hot'", TextView.class);
        target.tv_new = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'tv_new'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lin_sub, "field 'lin_sub' and method 'onViewClick'");
        target.lin_sub = Utils.castView(view, R.id.lin_sub, "field 'lin_sub'", LinearLayout.class);
        viewLinSub = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.iv_sub = Utils.findRequiredViewAsType(source, R.id.iv_sub, "field 'iv_sub'", ImageView.class);
        target.tv_sub = Utils.findRequiredViewAsType(source, R.id.tv_sub, "field 'tv_sub'", TextView.class);
        target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_note, "field 'll_note' and method 'onViewClick'");
        target.ll_note = Utils.castView(view, R.id.ll_note, "field 'll_note'", LinearLayout.class);
        viewLlNote = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.ll_info = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'll_info'", LinearLayout.class);
        // rl_back has no field in the activity, so the only reference to it is viewRlBack, and the
        // activity reaches it only through the click.
        view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClick'");
        viewRlBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    /**
     * Must run on the same binding instance that the constructor filled. After it returns, every
     * bound field of the activity is null.
     */
    @Override
    @CallSuper
    public void unbind() {
        TopicDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled before the fields are cleared, so a call made while the clearing is in
        // progress also sees the "already cleared" state.
        this.target = null;

        target.tv_topic_title = null;
        target.tv_intro = null;
        target.rv_content = null;
        target.ll_no = null;
        target.iv_no = null;
        target.tv_no = null;
        target.iv_back_no = null;
        target.ll_smallno = null;
        target.iv_smallno = null;
        target.tv_smallno = null;
        target.ll_new = null;
        target.ll_hot = null;
        target.tv_hot = null;
        target.tv_new = null;
        target.lin_sub = null;
        target.iv_sub = null;
        target.tv_sub = null;
        target.iv_bg = null;
        target.ll_note = null;
        target.ll_info = null;

        // Each anonymous listener captures the final target, so the view keeps the activity
        // reachable until its listener is set to null.
        viewLlNo.setOnClickListener(null);
        viewLlNo = null;
        viewIvBackNo.setOnClickListener(null);
        viewIvBackNo = null;
        viewLlSmallno.setOnClickListener(null);
        viewLlSmallno = null;
        viewLlNew.setOnClickListener(null);
        viewLlNew = null;
        viewLlHot.setOnClickListener(null);
        viewLlHot = null;
        viewLinSub.setOnClickListener(null);
        viewLinSub = null;
        viewLlNote.setOnClickListener(null);
        viewLlNote = null;
        viewRlBack.setOnClickListener(null);
        viewRlBack = null;
    }
}
