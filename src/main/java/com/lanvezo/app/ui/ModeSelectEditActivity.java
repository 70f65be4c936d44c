/*
 * Screen that loads the user's roles from the server into a grid and, depending on the boolean
 * "delete" extra, either opens the chosen role's home screen (picker mode) or opens an editor for
 * a role (management mode). onCreate reads the extra, then applies the theme, sets up the switch,
 * attaches the adapter to the shared modes list and starts the first load. loadModes replaces the
 * list's contents in place and notifies the adapter. Editor results reload the list, and leaving
 * management mode can make the first remaining role current and return result 2026.
 */
package com.lanvezo.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.User;
import com.lanvezo.app.model.databean.UserSelectModeVO;
import com.lanvezo.app.ui.activity.AdultActivity;
import com.lanvezo.app.ui.activity.ChildActivity;
import com.lanvezo.app.ui.eduactivity.EduWelcomeActivity;
import com.lanvezo.app.util.BottomDialog;
import com.blankj.utilcode.util.NetworkUtils;

import app.course.UserSelectAdapter;
import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.AppConfig;
import app.util.ToastUtil;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The adapter reports add, edit and item taps back through the listener methods implemented below.
 */
public class ModeSelectEditActivity extends BaseActivity implements UserSelectAdapter.OnItemActionListener {


    @BindView(R.id.ll_bg)
    public FrameLayout ll_bg;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.iv_back)
    public ImageView iv_back;
    @BindView(R.id.sw)
    public Switch sw;
    @BindView(R.id.gv)
    public GridView gv;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    /**
     * The adapter is built on this same list object, so loads must clear and refill it rather than
     * assign a new list, or the grid would keep showing the old one.
     */
    public List<UserSelectModeVO> modes = new ArrayList<>();
    public UserSelectAdapter modeAdapter;
    /**
     * Intent extra key; true opens the screen in management mode, absent or false opens the
     * picker.
     */
    public static String deleteExtraKey = "delete";
    public boolean isDeleteMode = false;
    public BottomDialog bottomDialog;
    /**
     * The context must be an Activity, because it is cast to one for the transition animation;
     * taps that arrive within the click interval open nothing.
     */
    public static void start(Context context) {
        if (!AppUtils.passesClickInterval()) return;
        Intent intent = new Intent(context, ModeSelectEditActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    /**
     * The caller gets this screen's result under request code 2025, for example 2026 when exit()
     * switches the current role.
     */
    public static void startForResult(Context context, boolean isDeleteMode) {
        if (!AppUtils.passesClickInterval()) return;
        Intent intent = new Intent(context, ModeSelectEditActivity.class);
        intent.putExtra(deleteExtraKey, isDeleteMode);
        ((Activity) context).startActivityForResult(intent, 2025);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    public void exit(View view){
        exit();
    }

    /**
     * These static helpers only forward to instance members; the network callback in loadModes
     * reaches the list, adapter and dialog through them.
     */
    public static void reloadModes(ModeSelectEditActivity mContext) {
        mContext.loadModes();
    }

    public static List getModes(ModeSelectEditActivity mContext){
        return mContext.modes;
    }

    public static UserSelectAdapter getModeAdapter(ModeSelectEditActivity mContext){
        return mContext.modeAdapter;
    }

    public static BottomDialog getBottomDialog(ModeSelectEditActivity mContext){
        return mContext.bottomDialog;
    }

    /**
     * Grid position of the role most recently sent to the editor.
     */
    public int selectedPosition;
    @Override
    public void onAddClick(){
        ModeEditActivity.start(this);
    }

    @Override
    public void onEditClick(UserSelectModeVO mode, int position) {
        // Both branches record the position and open the editor with the current role count; they
        // differ only in the delete flag passed.
        if(!isDeleteMode){
            selectedPosition = position;
            ModeEditActivity.startForResult(this, mode, false, modes.size());
        }else {
            selectedPosition = position;
            ModeEditActivity.startForResult(this, mode, true, modes.size());
        }
    }

    @Override
    public void onItemClick(UserSelectModeVO mode, int position){
        // In management mode a tap on a role opens the editor with the delete flag set, the same
        // as an edit tap.
        if(isDeleteMode){
            selectedPosition = position;
            ModeEditActivity.startForResult(this, mode, true, modes.size());
        }else {
            // In picker mode the tapped role becomes current in AppConfig and is stored under
            // exit_mode and exit_role, along with its grade name and code, before any navigation.
            AppConfig.userIdText = mode.id;
            AppConfig.mode = mode.mode;
            AppConfig.store.putInt("exit_mode", AppConfig.mode);
            AppConfig.store.putString("exit_role", AppConfig.userIdText);
            AppConfig.store.putString("GRADENAME", mode.grade);
            AppConfig.store.putString("GRADECODE", mode.gradeCode);
            // Destination by mode: one opens AdultActivity, two and three first need the user's
            // child-lock password, four opens MainActivity; any other mode value leaves the user
            // on this screen.
            if (AppConfig.isModeOne()){
                AdultActivity.start(this);

            }else if (AppConfig.isModeTwo()) {
                // The cast assumes the application's user entity holds a User in dt.
                User user = (User) BesApplication.getInstance().getUserEntity().dt;
                if (user.hasChildrenLockPsw){
                    ChildActivity.start(this);
                }else {
                    PwdKidActivity.start(this);
                }
            } else if (AppConfig.isModeThree()){
                User user = (User) BesApplication.getInstance().getUserEntity().dt;
                if (user.hasChildrenLockPsw){
                    // A non-empty grade name or a non-empty grade code is enough to skip the
                    // education welcome flow.
                    if (!TextUtils.isEmpty(BesApplication.getInstance().getGradeName()) || !TextUtils.isEmpty(BesApplication.getInstance().getGradeCode())){
                        MainActivity.launch(this);

                    }else {
                        EduWelcomeActivity.startWithRole(this, false, "" + mode.id, "" + mode.mode);

                    }
                }else {
                    PwdKidActivity.startWithMode(this, mode);
                }
            } else if (AppConfig.isModeFour()){
                MainActivity.launch(this);
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_mode_select);
        bottomDialog = new BottomDialog(this);
        // Without the extra, as when opened through start(), the screen runs as a picker.
        isDeleteMode = getIntent().getBooleanExtra(deleteExtraKey, false);
        if (!isDeleteMode){
            // INVISIBLE rather than GONE keeps the back icon's space in the title bar while hiding
            // it.
            iv_back.setVisibility(View.INVISIBLE);
            tv_title.setText("用户选择");

        }
        // initGridView must run before loadModes, because the load callback notifies modeAdapter.
        applyTheme();
        initSwitch();
        initGridView();
        loadModes();
        // When offline the empty-state panel is shown, although loadModes above has already sent
        // the request.
        if (!NetworkUtils.isConnected()){
            if (ll_no != null) {
                EmptyStateHelper.applyNewStartState(iv_no, tv_no, 2);
                ll_no.setVisibility(View.VISIBLE);
            }
        }else {
            if (ll_no != null) {
                ll_no.setVisibility(View.GONE);
            }
        }
        // Tapping the empty-state panel retries the load only when the device is online; otherwise
        // it shows a toast.
        ll_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtils.isConnected()) {
                    reloadModes(ModeSelectEditActivity.this);
                } else {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The page view is tracked under a different name for management and picker modes.
        if(isDeleteMode){
            EventTracker.trackPageView(this, "用户管理");
        }else {
            EventTracker.trackPageView(this, "用户选择");
        }
    }

    private void initGridView() {
        modeAdapter = new UserSelectAdapter(this, modes);
        modeAdapter.setOnSelectListener(this);
        gv.setAdapter(modeAdapter);
    }

    private void loadModes() {
        // Both callbacks dismiss the dialog shown here, on success and on failure.
        showAdDialog();
        ApiRequest.postJsonFiltered(true, "https://api.example/cms/api/u/userRole/list", new HashMap<>(), new ApiCallback() {
            @Override
            public void onFail(String msg) {
                dismissDialogs();
                ToastUtil.showSmallToast(msg);
            }

            @Override
            public void onSuccess(String response) {
                Entity<List<UserSelectModeVO>> dt = UserSelectModeVO.parse(response);
                // Clear and addAll keep the adapter's list object; an empty response leaves the
                // grid empty.
                getModes(ModeSelectEditActivity.this).clear();
                getModes(ModeSelectEditActivity.this).addAll(dt.dt);
                getModeAdapter(ModeSelectEditActivity.this).notifyDataSetChanged();

                dismissDialogs();
                // The empty-state panel is hidden only when at least one role came back; with
                // none, it keeps whatever visibility it had.
                if (getModes(
                        ModeSelectEditActivity.this).size()>0){
                    if (ll_no != null) {
                        ll_no.setVisibility(View.GONE);
                    }
                }
                // The application decides whether the mode-select bottom dialog still needs
                // showing after a successful load.
                if (!BesApplication.getInstance().isModelSelectShown()) {
                    getBottomDialog(ModeSelectEditActivity.this).showModelSelectDialog(ModeSelectEditActivity.this);
                }
            }
        });
    }

    /**
     * Picker mode simply finishes. In management mode, if the stored role is gone and at least
     * one role remains, the first role becomes current and result 2026 is set.
     */
    private void exit() {
        if (isDeleteMode){
            // Keep the current role if it still exists, otherwise fall back to the first one
            for (UserSelectModeVO  mode:modes){
                // Roles with a null id are skipped; a match on the stored exit role closes the
                // screen without setting a result.
                if (mode.id!=null&&mode.id.equals(BesApplication.getInstance().getExitRole())){
                    finish();
                    return;
                }
            }
            // With no role left, nothing is stored or set here.
            if (modes.size() > 0) {
                AppConfig.userIdText = modes.get(0).id;
                AppConfig.mode = modes.get(0).mode;
                AppConfig.store.putInt("exit_mode", AppConfig.mode);
                AppConfig.store.putString("exit_role", AppConfig.userIdText);
                setResult(2026, new Intent());
                finish();
            }
        }else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // exit() runs first so that any fallback role and result 2026 are set before
        // super.onBackPressed() closes the screen; in management mode with no roles left, only
        // super closes it.
        exit();
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is reloaded for the request and result pairs (2020, 2020), (2020, 2021) and
        // (2021, 2020); any other pair leaves it unchanged.
        if (requestCode == 2020 && resultCode == 2020){
            loadModes();
        }
        if (requestCode == 2020 && resultCode == 2021){
            loadModes();
        } else if (requestCode == 2021 && resultCode == 2020){
            loadModes();
        }
    }
    private void initSwitch() {
        // In management mode the switch is hidden, but it is still initialised and wired below.
        if (isDeleteMode){
            sw.setVisibility(View.GONE);
        }
        sw.setChecked(BesApplication.getInstance().isBlackWhite());
        // Each toggle stores the black_white preference; nothing on this screen is redrawn here.
        sw.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                AppConfig.store.putBoolean("black_white", true);
            } else {
                AppConfig.store.putBoolean("black_white", false);
            }
        });
    }

    private void applyTheme() {
        // Mode one uses the dark palette, and the empty-state background there also depends on
        // whether the feature flag is disabled.
        if (AppConfig.isModeOne()){
            ll_bg.setBackgroundResource(R.color.black18);
            ll_no.setBackgroundResource(BesApplication.getInstance().isFeatureDisabled() ? R.color.blackordinary_night : R.color.blackordinary);
            iv_back.setImageResource(R.mipmap.ic_mode_back);
            tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        }else {
            ll_bg.setBackgroundResource(R.color.white);
            ll_no.setBackgroundResource(R.color.nodata);
            iv_back.setImageResource(R.mipmap.back_icon);
            tv_title.setTextColor(ContextCompat.getColor(this, R.color.text_font));
        }
    }
}
