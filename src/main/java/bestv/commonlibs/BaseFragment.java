/*
 * Base for fragments that inflate their layout once, bind it with ButterKnife and then run
 * subclass hooks, while reporting lifecycle calls to the analytics aspect. onCreateView hands a
 * closure to FragmentAspectj, which calls back into onCreateView_aroundBody0 to build the cached
 * root or reuse it. onResume, onPause and setUserVisibleHint maintain two flags, and onVisible
 * runs once both "resumed" and "visible" are true, pushing getPageName into StatisticsInfo. Static
 * join point descriptors, built when the class loads, identify each wrapped method to the aspect.
 */
package bestv.commonlibs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bestv.commonlibs.net.info.StatisticsInfo;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sensorsdata.analytics.android.runtime.FragmentAspectj;

import java.io.Serializable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public abstract class BaseFragment extends Fragment{

    protected LayoutInflater mInflater;

    /**
     * Set in onAttach and cleared in onDetach, so it is null whenever the fragment is not
     * attached.
     */
    protected Activity mContext;
    private Unbinder unbinder;
    protected ViewGroup mRoot;
    /**
     * Together with isVisibleToUser, this flag decides when onVisible runs.
     */
    protected boolean isOnResume = false;
    protected boolean isVisibleToUser;

    protected Bundle mBundle;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity; any other Context throws
        // ClassCastException here.
        mContext = (Activity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read before initBundle so that subclasses can parse them; mBundle is
        // null when no arguments were set.
        mBundle = getArguments();
        initBundle(mBundle);
    }

    @Override
    public void onResume() {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointOnResume, this, this);
            try {
                super.onResume();
                // Handles a visible hint that arrived before resume: setUserVisibleHint(true)
                // while paused skips onVisible, and this resume then fires it.
                isOnResume = true;
                if(isVisibleToUser)
                    this.onVisible();
            } finally {
                // the analytics aspect is notified even when the body throws
                FragmentAspectj.aspectOf().onResumeMethod(joinPoint);
            }
        } catch (Throwable throwable) {
            // Checked throwables pass through unwrapped, because rethrow's type parameter is
            // inferred as RuntimeException here.
            throw rethrow(throwable);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag stops a later visible hint from calling onVisible while the fragment
        // is paused.
        this.isOnResume = false;
    }

    /**
     * Called only through the closure's run. Keeps one root per fragment instance: a later call
     * detaches the cached root from its old parent and returns it, skipping inflation, binding and
     * the init hooks, because mRoot is never cleared.
     */
    static final View onCreateView_aroundBody0(BaseFragment fragment, LayoutInflater inflater, ViewGroup container,
                                               Bundle savedInstanceState, JoinPoint joinPoint) {
        if (fragment.mRoot != null) {
            ViewGroup parent = (ViewGroup) fragment.mRoot.getParent();
            if (parent != null) {
                parent.removeView(fragment.mRoot);
            }
            return fragment.mRoot;
        } else {
            // Passing attachToRoot as false leaves adding the view to the container to the
            // fragment manager.
            fragment.mRoot = (ViewGroup) inflater.inflate(fragment.getLayoutId(),  container,false);
            fragment.mInflater = inflater;
            // Hooks run in this order: onBindViewBefore, ButterKnife binding, onRestartInstance
            // (only with saved state), initWidget, then initData. Bound fields are therefore
            // usable from onRestartInstance on.
            fragment.onBindViewBefore(fragment.mRoot);
            // The unbinder is kept so that onDestroy can release the bindings.
            fragment.unbinder = ButterKnife.bind(fragment , fragment.mRoot);

            if (savedInstanceState != null) {
                fragment.onRestartInstance(savedInstanceState);
            }
            fragment.initWidget(fragment.mRoot);
            fragment.initData();
        }
        return fragment.mRoot;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointOnCreateView, this, this,
                    new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            // The slot order must match the casts in BaseFragment$AjcClosure1.run.
            Object[] state = {this, inflater, container, savedInstanceState, joinPoint};
            // the analytics aspect wraps the actual view creation
            return (View) aspectj.fragmentOnCreateViewMethod(new BaseFragment$AjcClosure1(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when onCreateView never inflated a view.
        if(unbinder!=null)
            unbinder.unbind();
        mBundle = null;
    }

    /**
     * get control by assigned id
     */
    protected <T extends View> T findView(int id) {
        // The cast is unchecked, so a wrong T fails at the caller's assignment. mRoot is null
        // until onCreateView has run, and calling this earlier throws NullPointerException.
        return (T) mRoot.findViewById(id);
    }

    /**
     * 获取数据
     */
    protected <T extends Serializable> T getBundleSerializable(String key) {
        // Returns null when no arguments were given or the key is absent; the cast to T is
        // unchecked.
        if (mBundle == null) {
            return null;
        } else {
            return (T) mBundle.getSerializable(key);
        }
    }


    /**
     * Get page name for statistics
     *
     * @return page name
     */
    public abstract String getPageName();

    /**
     * call back before bind view
     */
    protected void onBindViewBefore(View mRoot) {
    }

    /**
     * initialize bundle
     */
    protected void initBundle(Bundle bundle) {
    }

    /**
     * called with the saved state when the view is recreated
     */
    protected void onRestartInstance(Bundle savedInstanceState) {
    }

    /**
     * widget initialize
     */
    protected void initWidget(View root) {
    }

    /**
     * data initialize
     */
    protected void initData() {
    }

    /**
     * get Layout Id
     */
    protected abstract int getLayoutId();

    protected void setTextEmptyGone(int id, String text){
       // Null or empty text hides the view. Non-empty text is set, but the view is not made
       // visible again.
       TextView tv = findView(id);
       if(!TextUtils.isEmpty(text))
           tv.setText(text);
        else
           tv.setVisibility(View.GONE);
   }


    protected <T extends View> T setGone(int id){
        T t = findView(id);
        t.setVisibility(View.GONE);
        return t;
    }

    /**
     * Returns the view typed as T so that callers can continue setting it up.
     */
    protected <T extends View> T setVisibility(int id){
        T t = findView(id);
        t.setVisibility(View.VISIBLE);
        return t;
    }

    protected void setInVisibility(int id){
        View t = findView(id);
        t.setVisibility(View.INVISIBLE);
    }

    public void onFragemtRefrsh(){

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointSetUserVisibleHint, this, this,
                    Conversions.booleanObject(isVisibleToUser));
            try {
                super.setUserVisibleHint(isVisibleToUser);
                this.isVisibleToUser = isVisibleToUser;
                // Both flags must hold. The other order, resume arriving after the hint, is
                // handled in onResume.
                if(isOnResume && isVisibleToUser)
                    onVisible();
            } finally {
                // As in onResume, the aspect is notified in finally, even when the body throws.
                FragmentAspectj.aspectOf().setUserVisibleHintMethod(joinPoint);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }


    protected void onVisible() {
        // A null or empty page name leaves the current statistics page name unchanged.
        String pageName = this.getPageName();
        if(!TextUtils.isEmpty(pageName))
            StatisticsInfo.setPageName(pageName);
    }

    // rethrows any throwable without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because T is erased, this cast does nothing at run time, and the original throwable
        // propagates as it is.
        throw (T) thrown;
    }


    /**
     * Filled once by the static block below. These null initializers run first because they come
     * earlier in the source; moving the block above them would reset the descriptors to null.
     */
    private static JoinPoint.StaticPart joinPointOnResume = null;
    private static JoinPoint.StaticPart joinPointOnCreateView=null;
    private static JoinPoint.StaticPart joinPointSetUserVisibleHint=null;

    private static void initJoinPoints(){
        Factory factory = new Factory("BaseFragment.java", BaseFragment.class);
        // Each static part describes a public method to the aspect by name, declaring type,
        // parameter types and names, and return type.
        joinPointOnResume = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "bestv.commonlibs.BaseFragment", "", "", "", "void"), 50);
        joinPointOnCreateView = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "bestv.commonlibs.BaseFragment", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 67);
        joinPointSetUserVisibleHint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setUserVisibleHint", "bestv.commonlibs.BaseFragment", "boolean",
                        "isVisibleToUser",  "", "void"), 170);


    }

    static {
        initJoinPoints();
    }

}
