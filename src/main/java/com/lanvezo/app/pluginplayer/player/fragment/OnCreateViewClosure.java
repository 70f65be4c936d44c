/*
 * Closure passed to the fragment aspect; run unpacks the fragment, the three onCreateView
 * arguments and the join point from state by position, then calls VODFragment.onCreateViewBody.
 */
package com.lanvezo.app.pluginplayer.player.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnCreateViewClosure extends AroundClosure {

    public OnCreateViewClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] arguments) {

        // Indexes 0–4 must match the state array built in VODFragment.onCreateView; the arguments
        // passed to run are ignored.
        VODFragment fragment = (VODFragment) state[0];
        LayoutInflater inflater = (LayoutInflater) state[1];
        ViewGroup container = (ViewGroup) state[2];
        Bundle savedInstanceState = (Bundle) state[3];
        JoinPoint joinPoint = (JoinPoint) state[4];

        return VODFragment.onCreateViewBody(fragment, inflater, container, savedInstanceState, joinPoint);
    }
}
