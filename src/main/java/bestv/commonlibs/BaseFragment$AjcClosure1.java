/*
 * Holds the arguments of one onCreateView call so that the analytics aspect can run the fragment's
 * real view creation through run. The slot order in the state array must match the array built in
 * BaseFragment.onCreateView.
 */
package bestv.commonlibs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseFragment$AjcClosure1 extends AroundClosure {
    public BaseFragment$AjcClosure1(Object [] args) { super(args); }

    @Override
    public Object run(Object[] args) {
        // Slots 0 to 4 hold the fragment, inflater, container, saved state and join point. The
        // args parameter is not read.
        Object[] state = this.state;
        BaseFragment fragment = (BaseFragment) state[0];
        LayoutInflater inflater = (LayoutInflater) state[1];
        ViewGroup container = (ViewGroup) state[2];
        Bundle savedInstanceState = (Bundle) state[3];

        JoinPoint joinPoint = (JoinPoint) state[4];
        return BaseFragment.onCreateView_aroundBody0(fragment, inflater, container, savedInstanceState, joinPoint);
    }
}
