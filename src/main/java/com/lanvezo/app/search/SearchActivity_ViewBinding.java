/*
 * Wires a SearchActivity to its layout through Butter Knife. The constructor looks up each
 * required view in the source, stores it in the activity's fields, and routes clicks on five views
 * to target.onClick with debouncing. The instance keeps the target and the clickable views so
 * unbind() can null the fields and remove the listeners. unbind may run once; a second call
 * throws. The one-argument constructor binds against the window's decor view, so the content view
 * must already be set.
 */
package com.lanvezo.app.search;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.lanvezo.app.R;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Binds the plugin-era search screen's views and click handler onto a SearchActivity; unbind() undoes both.
 */
public class SearchActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses it to detect a repeated call.
     */
    private SearchActivity target;

    /**
     * The clickable views are kept only so unbind can clear their listeners; the activity has no
     * field for close-all-film or search.
     */
    private View view_btn_close_all_film;

    private View view_cancel;

    private View view_clear;

    private View view_clear_search;

    private View view_search;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        // Binds against the decor view, which needs setContentView to have run; otherwise a
        // required view is missing and findRequiredView throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent or, for the typed ones, if the view has another
        // class; the quoted text names the field in that message.
        target.searchEdit = Utils.findRequiredViewAsType(source, R.id.content, "field 'searchEdit'", EditText.class);
        target.hotFlowlayout = Utils.findRequiredViewAsType(source, R.id.hot_flowlayout, "field 'hotFlowlayout'", TagFlowLayout.class);
        target.historyFlowlayout = Utils.findRequiredViewAsType(source, R.id.history_flowlayout, "field 'historyFlowlayout'", TagFlowLayout.class);
        target.openText = Utils.findRequiredViewAsType(source, R.id.open_text, "field 'openText'", TextView.class);
        target.openImage = Utils.findRequiredViewAsType(source, R.id.open_image, "field 'openImage'", ImageView.class);
        target.openParent = Utils.findRequiredViewAsType(source, R.id.open_parent, "field 'openParent'", LinearLayout.class);
        target.viewroot_searchAutoComplete = Utils.findRequiredViewAsType(source, R.id.search_auto_complete, "field 'viewroot_searchAutoComplete'", RecyclerView.class);
        target.viewroot_searchResult = Utils.findRequiredViewAsType(source, R.id.refreshlayout_search_result, "field 'viewroot_searchResult'", FrameLayout.class);
        target.viewroot_searchHistoryHot = Utils.findRequiredViewAsType(source, R.id.search_history_hot, "field 'viewroot_searchHistoryHot'", ScrollView.class);
        // Looked up untyped, so searchNoResult may be any View.
        target.searchNoResult = Utils.findRequiredView(source, R.id.search_no_result, "field 'searchNoResult'");
        target.foot = Utils.findRequiredViewAsType(source, R.id.foot, "field 'foot'", LinearLayout.class);
        target.histort = Utils.findRequiredViewAsType(source, R.id.histort, "field 'histort'", LinearLayout.class);
        target.hot = Utils.findRequiredViewAsType(source, R.id.hot, "field 'hot'", LinearLayout.class);
        target.recyclerView_searchResult = Utils.findRequiredViewAsType(source, R.id.search_result, "field 'recyclerView_searchResult'", RecyclerView.class);
        target.epCountGridView = Utils.findRequiredViewAsType(source, R.id.ep_gridview, "field 'epCountGridView'", GridView.class);
        target.epCountParent = Utils.findRequiredViewAsType(source, R.id.ep_count_parent, "field 'epCountParent'", LinearLayout.class);
        // Each view with a click handler is found once into view, cast into a field where the
        // activity has one, kept for unbind, and given a listener.
        view = Utils.findRequiredView(source, R.id.btn_close_all_film, "method 'onClick'");
        view_btn_close_all_film = view;
        // The debouncing listener drops a repeated click that arrives before the previous one has
        // been handled. All five views share target.onClick, which must tell them apart by the
        // view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
        // castView throws if the found view is not a Button, naming field 'cancel' in the message.
        target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", Button.class);
        view_cancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.clear, "field 'clear' and method 'onClick'");
        target.clear = Utils.castView(view, R.id.clear, "field 'clear'", ImageView.class);
        view_clear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.clear_search, "field 'clearSearch' and method 'onClick'");
        target.clearSearch = Utils.castView(view, R.id.clear_search, "field 'clearSearch'", ImageView.class);
        view_clear_search = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.search, "method 'onClick'");
        view_search = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        // Clearing target first makes a second unbind fail here instead of touching stale views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled so the activity holds no views after unbind.
        target.searchEdit = null;
        target.clear = null;
        target.clearSearch = null;
        target.cancel = null;
        target.hotFlowlayout = null;
        target.historyFlowlayout = null;
        target.openText = null;
        target.openImage = null;
        target.openParent = null;
        target.viewroot_searchAutoComplete = null;
        target.viewroot_searchResult = null;
        target.viewroot_searchHistoryHot = null;
        target.searchNoResult = null;
        target.foot = null;
        target.histort = null;
        target.hot = null;
        target.recyclerView_searchResult = null;
        target.epCountGridView = null;
        target.epCountParent = null;

        // The listeners are removed because each one holds the target activity; the view fields
        // are then dropped.
        view_btn_close_all_film.setOnClickListener(null);
        view_btn_close_all_film = null;

        view_cancel.setOnClickListener(null);
        view_cancel = null;

        view_clear.setOnClickListener(null);
        view_clear = null;

        view_clear_search.setOnClickListener(null);
        view_clear_search = null;

        view_search.setOnClickListener(null);
        view_search = null;
    }
}
