/*
 * Lets the user pick preference types from a grid, then either submit them or skip. onCreate reads
 * the launch extras, wires the grid adapter and the next button, and then loads the options from
 * the server. The adapter calls onSelect on each tap, and onSelect rebuilds the selected id and
 * name lists that the submit request sends. Submit and skip end the same way: each posts a
 * WebdialogBean with status "success" and closes the screen, even when its request fails.
 */
package com.lanvezo.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lanvezo.app.R;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.bean.WebdialogBean;
import com.lanvezo.app.model.databean.TypeSelectVO;
import com.lanvezo.app.view.NoScrollGridView;

import app.course.TypeSelectAdapter;
import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.ToastUtil;
import app.util.MainThreadHelper;
import app.util.EventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TypeSelectActivity extends BaseActivity implements TypeSelectAdapter.TypeSelectListener
{
    /**
     * Set by TypeSelectActivity_ViewBinding from the layout, and set to null again by its unbind.
     */
    @BindView(R.id.gv)
    public NoScrollGridView gv;
    @BindView(R.id.ll_next)
    public LinearLayout ll_next;
    @BindView(R.id.iv_select)
    public ImageView iv_select;

    public String roleId = "";
    public TypeSelectAdapter adapter;
    /**
     * The adapter is built on this same list, so loadPreferences refills it in place and only
     * notifies the adapter instead of replacing the list.
     */
    public List<TypeSelectVO> typeList = new ArrayList<>();
    /**
     * Rebuilt from typeList on every toggle, so the item that loadPreferences marks selected is
     * not in here until the user taps some item.
     */
    public List<String> selectedIds = new ArrayList<>();
    public List<String> selectedNames = new ArrayList<>();
    public boolean isMine = false;

    /**
     * The context must be an Activity, because it is cast to one to set the transition animation.
     * Any other context throws ClassCastException after startActivity has already run.
     */
    public static void start(Context context)
    {
        Intent intent = new Intent(context, TypeSelectActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    public static void startWithRoleId(Context context, String roleId)
    {
        Intent intent = new Intent(context, TypeSelectActivity.class);
        intent.putExtra("roleId", roleId);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    public static void startWithRoleIdAndMine(Context context, String roleId, boolean isMine)
    {
        Intent intent = new Intent(context, TypeSelectActivity.class);
        intent.putExtra("roleId", roleId);
        intent.putExtra("isMine", isMine);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_type);

        // Launched through start(), no extras are set, so roleId becomes null and isMine falls
        // back to false.
        this.roleId = getIntent().getStringExtra("roleId");
        this.isMine = getIntent().getBooleanExtra("isMine", false);

        // The adapter has to exist before loadPreferences, because its success callback calls
        // notifyDataSetChanged on it.
        initGridView();
        initNextButton();
        loadPreferences();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        EventTracker.trackPageView(this, "选择偏好");
    }

    private void loadPreferences()
    {
        // The dialog shown here is dismissed in both callbacks.
        showAdDialog();

        Map<String, Object> param = new HashMap<>();
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/preference", param, new ApiCallback()
        {
            @Override
            public void onSuccess(String result)
            {
                Entity<List<TypeSelectVO>> entity = TypeSelectVO.parse(result);
                typeList.clear();
                typeList.addAll(entity.dt);
                // Only the first option starts selected, so after a load two more taps reach the
                // three-item minimum.
                if (typeList.size() > 0)
                    typeList.get(0).isSelect = true;
                adapter.notifyDataSetChanged();

                dismissDialogs();
            }

            @Override
            public void onFail(String error)
            {
                ToastUtil.showSmallToast(error);
                dismissDialogs();
            }
        });
    }

    private void initGridView()
    {
        adapter = new TypeSelectAdapter(this, typeList);
        adapter.setOnSelectListener(this);
        gv.setAdapter(adapter);
    }

    @Override
    public void onSelect(TypeSelectVO typeSelectVO)
    {
        // Flips the tapped item, then recounts the whole list rather than adjusting a running
        // total. Example: the first item is preselected and the user taps two others, so the count
        // is 3 and next is enabled. Tapping one of them again drops the count to 2 and disables
        // next.
        typeSelectVO.isSelect = !typeSelectVO.isSelect;
        adapter.notifyDataSetChanged();
        int selectCount = 0;
        selectedIds.clear();
        selectedNames.clear();
        for (TypeSelectVO typeSelect : typeList)
        {
            if (typeSelect.isSelect)
            {
                selectCount++;
                selectedIds.add(typeSelect.preferenceId);
                selectedNames.add(typeSelect.name);
            }
        }

        // At least three selections are needed before "next" is enabled
        if (selectCount > 2)
        {
            ll_next.setEnabled(true);
            ll_next.setBackgroundResource(R.drawable.shape_red_big);
            iv_select.setVisibility(View.VISIBLE);
        }
        else
        {
            ll_next.setEnabled(false);
            ll_next.setBackgroundResource(R.drawable.shape_gray_type);
            iv_select.setVisibility(View.GONE);
        }
    }

    private void initNextButton()
    {
        // Stays disabled until onSelect counts at least three selections.
        ll_next.setEnabled(false);
        ll_next.setOnClickListener(view -> submitPreferences());
    }

    @SuppressLint("NewApi")
    private void submitPreferences()
    {
        showAdDialog();

        Map<String, Object> param = new HashMap<>();
        // The ids are sent as one comma-separated string, for example ["3", "7", "9"] becomes
        // "3,7,9".
        param.put("preferenceIdList", TextUtils.join(",", selectedIds));

        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/preference/add", param, new ApiCallback()
        {
            @Override
            public void onSuccess(String result)
            {
                EventTracker.trackChooseStartTag(TypeSelectActivity.this, selectedNames);
                dismissDialogs();
                WebdialogBean webdialogBean = new WebdialogBean();
                webdialogBean.setLoginStatus("success");
                MainThreadHelper.getInstance().post(webdialogBean);
                finish();
            }

            @Override
            public void onFail(String error)
            {
                // Differs from onSuccess only in the toast and the absent tracking call, so the
                // screen still closes after a failed save.
                ToastUtil.showSmallToast(error);
                dismissDialogs();
                WebdialogBean webdialogBean = new WebdialogBean();
                webdialogBean.setLoginStatus("success");
                MainThreadHelper.getInstance().post(webdialogBean);
                finish();
            }
        });
    }

    /**
     * Takes a View so it can act as a click handler. It logs the skip click, then sends the skip
     * request.
     */
    public void go(View view)
    {
        EventTracker.trackBtnClick(this, "选择偏好", "跳过", "com.lanvezo.app.ui.TypeSelectActivity", "");
        skipPreferences();
    }

    @SuppressLint("NewApi")
    private void skipPreferences()
    {
        Map<String, Object> param = new HashMap<>();
        // Sends an empty body and shows no dialog first. Both callbacks end the same way as in
        // submitPreferences.
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/preference/jumpV2", param, new ApiCallback()
        {
            @Override
            public void onSuccess(String result)
            {
                dismissDialogs();
                WebdialogBean webdialogBean = new WebdialogBean();
                webdialogBean.setLoginStatus("success");
                MainThreadHelper.getInstance().post(webdialogBean);
                finish();
            }

            @Override
            public void onFail(String error)
            {
                ToastUtil.showSmallToast(error);
                dismissDialogs();
                WebdialogBean webdialogBean = new WebdialogBean();
                webdialogBean.setLoginStatus("success");
                MainThreadHelper.getInstance().post(webdialogBean);
                finish();
            }
        });
    }
}
