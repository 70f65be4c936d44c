/*
 * Base fragment that reports onCreateView and onResume to the analytics fragment aspect.
 * onCreateView packs the fragment, its arguments and a join point into a BaseFragment$AjcClosure1
 * and lets the aspect decide when to run it. Running it goes through onCreateViewInternal and
 * super$onCreateView to reach Fragment.onCreateView. onResume calls the superclass first and
 * notifies the aspect afterwards in a finally block.
 */
package com.lanvezo.app.pluginplayer.player.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sensorsdata.analytics.android.runtime.FragmentAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BaseFragment extends Fragment {
    // join points of onCreateView and onResume, reported to the fragment aspect
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;

    /**
     * Left for subclasses to fill; nothing in this class assigns it.
     */
    protected View mRootView;

    static {
        ajc$preClinit();
    }

    /**
     * Builds both static join points once, from the static block, before any instance exists.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("BaseFragment.java", BaseFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.lanvezo.app.pluginplayer.player.fragment.BaseFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 26);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.lanvezo.app.pluginplayer.player.fragment.BaseFragment", "",
                "", "", "void"), 31);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // original onCreateView body, run by the aspect through BaseFragment$AjcClosure1
    static final View onCreateViewInternal(BaseFragment fragment, LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState, JoinPoint point) {
        // Goes through super$onCreateView because a static method cannot call super on the
        // fragment instance.
        return fragment.super$onCreateView(inflater, container, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            // The order fragment, inflater, container, bundle, join point is the order
            // BaseFragment$AjcClosure1.run reads back by index.
            Object[] state = {this, inflater, container, savedInstanceState, point};
            // The created view is whatever the aspect method returns, cast to View.
            return (View) aspectj.fragmentOnCreateViewMethod(new BaseFragment$AjcClosure1(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * onResume of Fragment
     */
    @Override
    public void onResume() {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this);
            try {
                super.onResume();
            } finally {
                // In finally, so the aspect is told of the resume even when super.onResume throws.
                FragmentAspectj.aspectOf().onResumeMethod(point);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * onPause of Fragment
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Casting to the inferred type parameter rethrows any Throwable from the lifecycle methods
     * unchanged, without wrapping it.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Private bridge to Fragment.onCreateView, so the static onCreateViewInternal can reach it.
     */
    private View super$onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
