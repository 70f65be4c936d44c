/*
 * Lets the fragment aspect run BaseFragment's plain onCreateView logic when it chooses. run
 * ignores its argument and unpacks the five values captured at construction, whose order must
 * match the state array built in BaseFragment.onCreateView.
 */
package com.lanvezo.app.pluginplayer.player.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseFragment$AjcClosure1 extends AroundClosure {
   public BaseFragment$AjcClosure1(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      return BaseFragment.onCreateViewInternal((BaseFragment) state[0], (LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
   }
}
