/*
 * Abstract fragment base over TakePhotoFragment. It inflates getLayoutId(), binds views with
 * ButterKnife, registers with MainThreadHelper, then calls initData followed by initViews.
 * onDestroyView undoes the binding and registration and closes the waiting dialogs. showPopup
 * picks a dialog by app mode.
 */
package com.lanvezo.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jph.takephoto.app.TakePhotoFragment;

import app.ui.ChildWaitingDialog;
import app.ui.WaitingDialog;
import app.util.AppConfig;
import app.util.MainThreadHelper;

public abstract class BaseFragment extends TakePhotoFragment {
    public BaseActivity activity;
    public Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with a null parent, so the root element's layout params are dropped; container
        // must be non-null because its context is used.
        View view = LayoutInflater.from(container.getContext()).inflate(getLayoutId(), null);
        unbinder = ButterKnife.bind(this, view);
        try {
            MainThreadHelper.getInstance().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cast requires the host to be a BaseActivity, and activity is set before initData and
        // initViews so both can use it.
        activity = (BaseActivity) getActivity();
        initData();
        initViews();
        return view;
    }

    public abstract void initViews();

    public abstract void initData();

    public abstract int getLayoutId();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MainThreadHelper.getInstance().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Closes WaitingDialog and ChildWaitingDialog only.
        dismissPopups();
    }

    //关闭所有弹出
    public void dismissPopups() {
        try {
            ChildWaitingDialog.dismissDialog();
            WaitingDialog.dismissDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 按当前模式显示弹窗
    public void showPopup(){
       try {
           if (AppConfig.isModeOne()){
               WaitingDialog.showLoading(activity);
           }
            else if (AppConfig.isModeFour()){
               // Mode four also uses WaitingDialog here, unlike BaseActivity.showAdDialog, which
               // uses OtherWaitingDialog.
               WaitingDialog.showLoading(activity);
            }
            else {
               ChildWaitingDialog.showLoading(activity);
            }
       }
       catch (Exception e){
           e.printStackTrace();
       }
    }
}
