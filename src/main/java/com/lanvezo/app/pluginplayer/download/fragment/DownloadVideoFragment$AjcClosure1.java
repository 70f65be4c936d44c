/*
 * Bridges the analytics aspect back to DownloadVideoFragment's view creation. The constructor
 * stores the fragment, inflater, container, saved state and join point, and run unpacks them in
 * that order to call the real inflation body.
 */
package com.lanvezo.app.pluginplayer.download.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DownloadVideoFragment$AjcClosure1 extends AroundClosure {
    public DownloadVideoFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] runArgs) {
        // The slot order must match closureArgs built in DownloadVideoFragment.onCreateView, or
        // these casts fail.
        Object[] args = state;
        DownloadVideoFragment fragment = (DownloadVideoFragment) args[0];
        LayoutInflater inflater = (LayoutInflater) args[1];
        ViewGroup container = (ViewGroup) args[2];
        Bundle savedInstanceState = (Bundle) args[3];
        JoinPoint joinPoint = (JoinPoint) args[4];
        return DownloadVideoFragment.onCreateView_aroundBody0(fragment,inflater,container,savedInstanceState,joinPoint);
    }
}
