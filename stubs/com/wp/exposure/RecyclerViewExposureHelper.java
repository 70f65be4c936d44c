// Stand-in for RecyclerViewExposureHelper (com.wp.exposure, JitPack only, not served by any registry):
// watches a RecyclerView and reports each item (its IProvideExposureData view's data) when it comes
// into or goes out of view by at least the given percentage of its area. Only the members this app calls.
package com.wp.exposure;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecyclerViewExposureHelper<T> {

    private final RecyclerView recyclerView;
    private final int exposureValidAreaPercent;
    private final List<View> mayBeCoveredViewList;
    private final IExposureStateChangeListener<T> listener;
    /** Data currently in exposure, by adapter position. */
    private final Map<Integer, T> inExposure = new HashMap<>();
    private boolean visible = true;

    public RecyclerViewExposureHelper(RecyclerView recyclerView, int exposureValidAreaPercent,
                                      LifecycleOwner lifecycleOwner, List<View> mayBeCoveredViewList,
                                      IExposureStateChangeListener<T> listener) {
        this.recyclerView = recyclerView;
        this.exposureValidAreaPercent = exposureValidAreaPercent;
        this.mayBeCoveredViewList = mayBeCoveredViewList;
        this.listener = listener;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                onScroll();
            }
        });
        recyclerView.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> onScroll());
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_RESUME) {
                    onVisible();
                } else if (event == Lifecycle.Event.ON_PAUSE) {
                    onInvisible();
                }
            });
        }
    }

    public void onVisible() {
        visible = true;
        onScroll();
    }

    public void onInvisible() {
        visible = false;
        for (Map.Entry<Integer, T> e : new HashMap<>(inExposure).entrySet()) {
            listener.onExposureStateChange(e.getValue(), e.getKey(), false);
        }
        inExposure.clear();
    }

    /** Recomputes which items are exposed; call it when the list moves by other means too. */
    @SuppressWarnings("unchecked")
    public void onScroll() {
        if (!visible || listener == null) {
            return;
        }
        Map<Integer, T> now = new HashMap<>();
        if (recyclerView.isShown()) {
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                View child = recyclerView.getChildAt(i);
                int position = recyclerView.getChildAdapterPosition(child);
                if (position == RecyclerView.NO_POSITION) {
                    continue;
                }
                View provider = findProvider(child);
                if (provider == null || !exposed(provider)) {
                    continue;
                }
                Object data = ((IProvideExposureData) provider).provideData();
                if (data != null) {
                    now.put(position, (T) data);
                }
            }
        }
        for (Map.Entry<Integer, T> e : new HashMap<>(inExposure).entrySet()) {
            if (!now.containsKey(e.getKey()) || now.get(e.getKey()) != e.getValue()) {
                inExposure.remove(e.getKey());
                listener.onExposureStateChange(e.getValue(), e.getKey(), false);
            }
        }
        for (Map.Entry<Integer, T> e : now.entrySet()) {
            if (!inExposure.containsKey(e.getKey())) {
                inExposure.put(e.getKey(), e.getValue());
                listener.onExposureStateChange(e.getValue(), e.getKey(), true);
            }
        }
    }

    private static View findProvider(View view) {
        if (view instanceof IProvideExposureData) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findProvider(g.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private boolean exposed(View view) {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) {
            return false;
        }
        long area = (long) rect.width() * rect.height();
        if (mayBeCoveredViewList != null) {
            for (View cover : mayBeCoveredViewList) {
                Rect c = new Rect();
                if (cover != null && cover.isShown() && cover.getGlobalVisibleRect(c) && c.intersect(rect)) {
                    area -= (long) c.width() * c.height();
                }
            }
        }
        long full = (long) view.getWidth() * view.getHeight();
        return area * 100 >= full * Math.max(exposureValidAreaPercent, 1);
    }
}
