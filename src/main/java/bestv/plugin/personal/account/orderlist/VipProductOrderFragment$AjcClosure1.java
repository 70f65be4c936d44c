/*
 * Carries the onCreateView arguments through the analytics aspect's around advice. run unpacks the
 * fragment, inflater, container, saved state and join point from state, in that order, and calls
 * VipProductOrderFragment.onCreateView_aroundBody0.
 */
package bestv.plugin.personal.account.orderlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VipProductOrderFragment$AjcClosure1 extends AroundClosure {
    public VipProductOrderFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return VipProductOrderFragment.onCreateView_aroundBody0((VipProductOrderFragment) state[0], (LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
    }
}
