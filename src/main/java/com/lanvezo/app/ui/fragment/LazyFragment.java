/*
 * Base fragment that merges view creation, show and hide, pause and resume, and the ViewPager
 * user-visible hint into one userVisible flag. dispatchVisibility is the single path for these
 * signals: it ignores repeated states, refuses to show while a LazyFragment parent is not visible,
 * calls onFirstShow on the first show, reports the network state on every show, calls onHidden on
 * every hide, and forwards the change to LazyFragment children. Subclasses supply the layout id
 * and initView. onCreateView inflates once, binds the views with ButterKnife and registers with
 * MainThreadHelper, and onDestroyView undoes this.
 */
package com.lanvezo.app.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvezo.app.ui.BaseActivity;
import com.blankj.utilcode.util.NetworkUtils;
import com.jph.takephoto.app.TakePhotoFragment;

import app.ui.ChildWaitingDialog;
import app.ui.WaitingDialog;
import app.util.AppConfig;
import app.util.MainThreadHelper;

import java.util.List;

public abstract class LazyFragment extends TakePhotoFragment {

    public Unbinder unbinder;
    /**
     * Kept when the view is destroyed; onCreateView inflates only while this is null, so a later
     * onCreateView reuses the same view tree and binds it again.
     */
    public View contentView = null;
    public BaseActivity activity;
    public boolean viewCreated = false;   // View 是否已经创建
    public boolean userVisible = false;   // 当前 Fragment 是否对用户可见
    /**
     * Cleared on the first show and never set back, so onFirstShow runs at most once per fragment
     * instance.
     */
    public boolean firstLoad = true;      // 首次显示标记

    public abstract void initView();

    public abstract int getLayoutId();

    public void onFirstShow() { }

    public void onHidden() { }

    public void onNetworkAvailable() { }

    public void onNetworkUnavailable() { }

    /**
     * 统一处理懒加载与隐藏逻辑
     */
    private void dispatchVisibility(boolean isVisible) {
        // 父 Fragment 隐藏时禁止 show
        if (isVisible && isParentHidden()) return;

        // 状态无变化不再执行
        if (userVisible == isVisible) return;
        // Set before the callbacks and the child dispatch, so a child checking isUserVisible on
        // this parent already sees the new state.
        userVisible = isVisible;

        if (isVisible) {
            // 首次显示
            if (firstLoad) {
                firstLoad = false;
                onFirstShow();
            }
            // 按网络状态回调
            if (NetworkUtils.isConnected()) {
                onNetworkAvailable();
            } else {
                onNetworkUnavailable();
            }
            // Children are told after this fragment's own callbacks, so a parent's first-show work
            // runs before its children's.
            dispatchToChildren(isVisible);
        } else {
            onHidden();
            dispatchToChildren(isVisible);
        }
    }

    /**
     * 判断父 Fragment 是否隐藏
     */
    private boolean isParentHidden() {
        Fragment parent = getParentFragment();
        if (parent instanceof LazyFragment) {
            // Only a LazyFragment parent is checked; any other parent, or none, counts as visible.
            return !((LazyFragment) parent).isUserVisible();
        }
        return false;
    }

    /**
     * 向子 Fragment 派发可见性事件
     */
    public void dispatchToChildren(boolean isVisible) {

        List<Fragment> children = getChildFragmentManager().getFragments();
        for (Fragment child : children) {
            if (child instanceof LazyFragment) {
                // Children with a false hint are skipped. Hide events reach children even when
                // isHidden() is already true, as it is when called from onHiddenChanged(true).
                if ((!isVisible || !isHidden()) && child.getUserVisibleHint()) {
                    ((LazyFragment) child).dispatchVisibility(isVisible);
                }
            }
        }
    }

    public boolean isUserVisible() {
        return userVisible;
    }

    public void releaseRequests() {
        try {
            ChildWaitingDialog.dismissDialog();
            WaitingDialog.dismissDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void prepareRequests() {
        try {
            // The isModeOne and isModeFour branches both show WaitingDialog; every other mode
            // shows ChildWaitingDialog.
            if (AppConfig.isModeOne()) {
                WaitingDialog.showLoading(activity);
            } else if (AppConfig.isModeFour()) {
                WaitingDialog.showLoading(activity);
            } else {
                ChildWaitingDialog.showLoading(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * View 创建
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (contentView == null) {
            contentView = inflater.inflate(getLayoutId(), container, false);
        }
        // Binding runs on every call, even when contentView is reused, so each onCreateView pairs
        // with the unbind in onDestroyView.
        unbinder = ButterKnife.bind(this, contentView);
        try {
            MainThreadHelper.getInstance().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // activity is set before initView so that subclasses and prepareRequests can use it; the
        // cast requires the host to be a BaseActivity.
        activity = (BaseActivity) getActivity();
        initView();
        // Once this is true, setUserVisibleHint may dispatch; hints that arrived earlier were only
        // stored, and the check below reads them.
        viewCreated = true;

        // View 创建完成后如果当前对用户可见，立即触发懒加载
        if (!isHidden() && getUserVisibleHint()) {
            dispatchVisibility(true);
        }
        return contentView;
    }

    /**
     * View 销毁
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        MainThreadHelper.getInstance().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Dismisses any waiting dialog still open from a request that has not returned.
        releaseRequests();
    }

    /**
     * Fragment 显示 / 隐藏（对应 show / hide）
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // hide时执行onHidden
        if (hidden){
            dispatchVisibility(false);
        }else {
            dispatchVisibility(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides only a fragment that is shown and still hinted visible, so that onResume can show
        // it again.
        if (userVisible && getUserVisibleHint()) {
            dispatchVisibility(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped before the first show, because onCreateView makes the first dispatch.
        if (!firstLoad) {
            Log.e("ddddd","1111");
            if (!isHidden()) {
                if (!userVisible && getUserVisibleHint()) {
                    dispatchVisibility(true);
                }
            }
        }
    }
    /**
     * ViewPager 场景下切换页面触发懒加载
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view exists the hint is only stored by super; onCreateView reads it later.
        if (viewCreated) {
            if (!userVisible && isVisibleToUser) {
                dispatchVisibility(true);
            } else if (userVisible && !isVisibleToUser) {
                dispatchVisibility(false);
            }
        }
    }
}
