/*
 * Binds the note detail screen's views into fields of a PgcNoteDetailActivity and routes fifteen
 * clickable views to its single onViewClick method. The constructor runs once on the UI thread:
 * plain fields are found and cast by id, while clickable views also get a debouncing listener and
 * are kept in this object's own fields. unbind() reverses both steps, nulling the activity's
 * fields and then detaching each stored listener, and it may be called only once.
 */
package com.lanvezo.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvezo.app.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.zhouwei.mzbanner.MZBannerView;

public class PgcNoteDetailActivity_ViewBinding implements Unbinder {
    public PgcNoteDetailActivity target;

    /**
     * Each of these fifteen fields holds a view that received a click listener, so unbind() can
     * later remove that listener; the constructor assigns every one, and unbind() dereferences
     * them without null checks.
     */
    public View llNoView;
    public View linSubView;
    public View ivBackNoView;
    public View llFollowView;
    public View rlBackView;
    public View llZanView;
    public View llSettingView;
    public View rlIpView;
    public View llCommitView;
    public View ivFloatView;
    public View ivFloatCloseView;
    public View llNewSortView;
    public View llHotSortView;
    public View llCommentView;
    public View llCloseView;

    @UiThread
    public PgcNoteDetailActivity_ViewBinding(PgcNoteDetailActivity target) {
        // Searches the whole window from its decor view, which needs the activity's content view
        // to be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PgcNoteDetailActivity_ViewBinding(PgcNoteDetailActivity target, View source) {
        // Stored for unbind(); the listeners below capture the constructor parameter instead, so
        // clearing this field alone does not stop them calling the activity.
        this.target = target;

        // One local is reused for every click-bound view: it is found, optionally cast into an
        // activity field, remembered in a View field, then given a listener.
        View view;
        // findRequiredView throws when ll_no is absent; castView then throws if the view is not a
        // LinearLayout, and the quoted text names both the field and the method in those errors.
        view = Utils.findRequiredView(source, R.id.ll_no, "field 'll_no' and method 'onViewClick'");
        target.ll_no = Utils.castView(view, R.id.ll_no, "field 'll_no'", LinearLayout.class);
        llNoView = view;
        // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous
        // click's reset has run on the main thread, so a rapid double tap reaches onViewClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All fifteen listeners call the same onViewClick with the clicked view, so that
                // method must tell them apart, for example by id.
                target.onViewClick(p0);
            }
        });

        // Views bound without a listener only need the lookup and type check in one call.
        target.iv_no = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'iv_no'", ImageView.class);
        target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
        target.ll_ip = Utils.findRequiredViewAsType(source, R.id.ll_ip, "field 'll_ip'", LinearLayout.class);
        target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
        target.tv_ip_title = Utils.findRequiredViewAsType(source, R.id.tv_ip_title, "field 'tv_ip_title'", TextView.class);

        view = Utils.findRequiredView(source, R.id.lin_sub, "field 'lin_sub' and method 'onViewClick'");
        target.lin_sub = Utils.castView(view, R.id.lin_sub, "field 'lin_sub'", LinearLayout.class);
        linSubView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        target.iv_sub = Utils.findRequiredViewAsType(source, R.id.iv_sub, "field 'iv_sub'", ImageView.class);
        target.tv_sub = Utils.findRequiredViewAsType(source, R.id.tv_sub, "field 'tv_sub'", TextView.class);
        // The banner view is cast to MZBannerView, so the layout must declare that widget type
        // under img_banner.
        target.img_banner = Utils.findRequiredViewAsType(source, R.id.img_banner, "field 'img_banner'",
                MZBannerView.class);
        target.rl_banner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'rl_banner'",
                RelativeLayout.class);

        // Same find, cast, store and listen sequence as ll_no, here for an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_back_no, "field 'iv_back_no' and method 'onViewClick'");
        target.iv_back_no = Utils.castView(view, R.id.iv_back_no, "field 'iv_back_no'", ImageView.class);
        ivBackNoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_follow, "field 'll_follow' and method 'onViewClick'");
        target.ll_follow = Utils.castView(view, R.id.ll_follow, "field 'll_follow'", LinearLayout.class);
        llFollowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });

        target.tv_note_title = Utils.findRequiredViewAsType(source, R.id.tv_note_title, "field 'tv_note_title'",
                TextView.class);
        target.tv_note_content = Utils.findRequiredViewAsType(source, R.id.tv_note_content, "field 'tv_note_content'",
                TextView.class);
        target.tv_note_time = Utils.findRequiredViewAsType(source, R.id.tv_note_time, "field 'tv_note_time'",
                TextView.class);
        target.tv_zan = Utils.findRequiredViewAsType(source, R.id.tv_zan, "field 'tv_zan'", TextView.class);
        target.iv_zan = Utils.findRequiredViewAsType(source, R.id.iv_zan, "field 'iv_zan'", ImageView.class);
        target.iv_follow = Utils.findRequiredViewAsType(source, R.id.iv_follow, "field 'iv_follow'", ImageView.class);
        target.tv_follow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tv_follow'", TextView.class);
        target.ll_num = Utils.findRequiredViewAsType(source, R.id.ll_num, "field 'll_num'", LinearLayout.class);
        target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
        target.iv_verify = Utils.findRequiredViewAsType(source, R.id.iv_verify, "field 'iv_verify'", ImageView.class);
        target.tv_note_tag = Utils.findRequiredViewAsType(source, R.id.tv_note_tag, "field 'tv_note_tag'",
                TextView.class);
        // rl_float only gets a field; the clickable parts inside it are iv_float and
        // iv_float_close, bound separately.
        target.rl_float = Utils.findRequiredViewAsType(source, R.id.rl_float, "field 'rl_float'", RelativeLayout.class);

        view = Utils.findRequiredView(source, R.id.iv_float, "field 'iv_float' and method 'onViewClick'");
        target.iv_float = Utils.castView(view, R.id.iv_float, "field 'iv_float'", ImageView.class);
        ivFloatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });

        // The comment list and its header are bound as plain RelativeLayout fields with no click
        // handling.
        target.rl_comment_list = Utils.findRequiredViewAsType(source, R.id.rl_comment_list, "field 'rl_comment_list'",
                RelativeLayout.class);
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
        target.rl_comment_top = Utils.findRequiredViewAsType(source, R.id.rl_comment_top, "field 'rl_comment_top'",
                RelativeLayout.class);

        target.iv_new_sort = Utils.findRequiredViewAsType(source, R.id.iv_new_sort, "field 'iv_new_sort'",
                ImageView.class);
        target.iv_hot_sort = Utils.findRequiredViewAsType(source, R.id.iv_hot_sort, "field 'iv_hot_sort'",
                ImageView.class);
        target.tv_new_sort = Utils.findRequiredViewAsType(source, R.id.tv_new_sort, "field 'tv_new_sort'",
                TextView.class);
        target.tv_hot_sort = Utils.findRequiredViewAsType(source, R.id.tv_hot_sort, "field 'tv_hot_sort'",
                TextView.class);
        target.tv_sort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tv_sort'", TextView.class);
        // The two sort rows are clickable while their icons and labels above are bound only so the
        // activity can restyle them.
        view = Utils.findRequiredView(source, R.id.ll_new_sort, "field 'll_new_sort' and method 'onViewClick'");
        target.ll_new_sort = Utils.castView(view, R.id.ll_new_sort, "field 'll_new_sort'", LinearLayout.class);
        llNewSortView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_hot_sort, "field 'll_hot_sort' and method 'onViewClick'");
        target.ll_hot_sort = Utils.castView(view, R.id.ll_hot_sort, "field 'll_hot_sort'", LinearLayout.class);
        llHotSortView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });

        target.ll_sort = Utils.findRequiredViewAsType(source, R.id.ll_sort, "field 'll_sort'", LinearLayout.class);
        target.nest_view = Utils.findRequiredViewAsType(source, R.id.nest_view, "field 'nest_view'",
                NestedScrollView.class);

        // The type passed is the RefreshLayout interface, so the cast succeeds for any view class
        // implementing it.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'",
                RefreshLayout.class);
        // The layout id rv is bound to a field named recyclerView; both sides must change
        // together.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
        target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
        // From here on the views have no activity field: only the listener is attached, and the
        // error text names just the method.
        view = Utils.findRequiredView(source, R.id.iv_float_close, "method 'onViewClick'");
        ivFloatCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClick'");
        rlBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_zan, "method 'onViewClick'");
        llZanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_setting, "method 'onViewClick'");
        llSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_ip, "method 'onViewClick'");
        rlIpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_commit, "method 'onViewClick'");
        llCommitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        // ll_close and ll_comment follow the same listener-only pattern as the views before them.
        view = Utils.findRequiredView(source, R.id.ll_close, "method 'onViewClick'");
        llCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_comment, "method 'onViewClick'");
        llCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    /**
     * Reverses the constructor: checks for a prior unbind, clears target, nulls the activity's
     * view fields, then strips the listeners.
     */
    @Override
    @CallSuper
    public void unbind() {
        PgcNoteDetailActivity target = this.target;
        // Throwing here on a second call also stops the listener loop below from dereferencing
        // View fields that were already nulled.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Forty-one activity fields are nulled, matching every field the constructor assigned.
        target.ll_no = null;
        target.iv_no = null;
        target.tv_no = null;
        target.ll_ip = null;
        target.iv_photo = null;
        target.tv_ip_title = null;
        target.lin_sub = null;
        target.iv_sub = null;
        target.tv_sub = null;
        target.img_banner = null;
        target.rl_banner = null;
        target.iv_back_no = null;
        target.ll_follow = null;
        target.tv_note_title = null;
        target.tv_note_content = null;
        target.tv_note_time = null;
        target.tv_zan = null;
        target.iv_zan = null;
        target.iv_follow = null;
        target.tv_follow = null;
        target.ll_num = null;
        target.tv_num = null;
        target.iv_verify = null;
        target.tv_note_tag = null;
        target.rl_float = null;
        target.iv_float = null;
        target.rl_comment_list = null;
        target.tv_count = null;
        target.rl_comment_top = null;
        target.iv_new_sort = null;
        target.iv_hot_sort = null;
        target.tv_new_sort = null;
        target.tv_hot_sort = null;
        target.tv_sort = null;
        target.ll_new_sort = null;
        target.ll_hot_sort = null;
        target.ll_sort = null;
        target.nest_view = null;
        target.refreshLayout = null;
        target.recyclerView = null;
        target.tv_comment = null;

        // Each stored view has its listener removed before the reference is dropped, since the
        // anonymous listener still holds the captured activity and would otherwise keep calling
        // onViewClick.
        llNoView.setOnClickListener(null);
        llNoView = null;
        linSubView.setOnClickListener(null);
        linSubView = null;
        ivBackNoView.setOnClickListener(null);
        ivBackNoView = null;
        llFollowView.setOnClickListener(null);
        llFollowView = null;
        ivFloatView.setOnClickListener(null);
        ivFloatView = null;
        llNewSortView.setOnClickListener(null);
        llNewSortView = null;
        llHotSortView.setOnClickListener(null);
        llHotSortView = null;
        ivFloatCloseView.setOnClickListener(null);
        ivFloatCloseView = null;
        rlBackView.setOnClickListener(null);
        rlBackView = null;
        llZanView.setOnClickListener(null);
        llZanView = null;
        llSettingView.setOnClickListener(null);
        llSettingView = null;
        rlIpView.setOnClickListener(null);
        rlIpView = null;
        llCommitView.setOnClickListener(null);
        llCommitView = null;
        llCloseView.setOnClickListener(null);
        llCloseView = null;
        llCommentView.setOnClickListener(null);
        llCommentView = null;
    }
}
