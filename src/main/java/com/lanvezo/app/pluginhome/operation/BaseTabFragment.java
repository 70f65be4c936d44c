/*
 * Abstract fragment base that copies each hint passed to setUserVisibleHint into
 * isTabVisibleToUser for subclasses, after the superclass handles it, and reports layout id 0.
 */
package com.lanvezo.app.pluginhome.operation;

import bestv.commonlibs.BaseFragment;

/**
 * BaseFragment的基础上添加Fragment的初始化生命周期以及Tab的显示和隐藏生命周期
 */

public abstract class BaseTabFragment extends BaseFragment {

    /**
     * 是否是Tab可显示的
     */
    protected boolean isTabVisibleToUser = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        //设置其为对用户可见
        super.setUserVisibleHint(isVisibleToUser);
        isTabVisibleToUser = isVisibleToUser;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }
}
