/*
 * Runs a screen that adds, edits or deletes one user entry made of an avatar picture, a name and a
 * mode number, and hands the result back to the calling activity. onCreate reads the "size" extra,
 * styles the views, builds the slide animations and the grid adapter, wires the listeners and then
 * calls initData. initData reads the "mo" extra: when it is absent the screen adds a user,
 * otherwise it updates one, and it picks which controls show. Either way it loads the avatar list
 * for the current mode into modes, the list shared with HeadAdapter. Tapping the photo slides the
 * grid panel up, and picking an entry sets avatarUrl. ok validates the form and fills editingMode,
 * then saveMode posts it and finishes with result code 2020; a confirmed delete posts the roleId
 * and finishes with 2021.
 */
package com.lanvezo.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.databean.HeadVO;
import com.lanvezo.app.model.databean.UserSelectModeVO;
import com.blankj.utilcode.util.KeyboardUtils;

import app.course.HeadAdapter;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.EventTracker;
import app.util.ImageLoader;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Implements HeadAdapter.HeadClickListener so the grid adapter reports avatar taps back through
 * onHeadClick.
 */
public class ModeEditActivity extends BaseActivity implements HeadAdapter.HeadClickListener {
    @BindView(R.id.rl_bg)
    public RelativeLayout rl_bg;
    @BindView(R.id.tv_change)
    public TextView tv_change;
    @BindView(R.id.tv_delete)
    public TextView tv_delete;
    @BindView(R.id.iv_back)
    public ImageView iv_back;
    @BindView(R.id.iv_bg)
    public ImageView iv_bg;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tv_ok)
    public TextView tv_ok;
    @BindView(R.id.img_photo)
    public ImageView img_photo;
    @BindView(R.id.tv_child)
    public TextView tv_child;
    @BindView(R.id.et_name)
    public EditText et_name;

    /**
     * Built on the same modes list object, so refilling that list in place in loadHeadImages
     * changes what the grid shows once notifyDataSetChanged runs.
     */
    public HeadAdapter modeAdapter;

    /**
     * Only cleared and refilled within this class, never reassigned, which keeps the adapter's
     * reference valid.
     */
    public List<HeadVO> modes = new ArrayList<>();//头像数据
    /**
     * Value 0 means no mode chosen; tv_no sets 1, tv_yes 2, tv_jy 3 and tv_eld 4. The same number
     * is sent as roleType when loading pictures and when saving.
     */
    public int selectedMode = 0;//当前选中的模式

    /**
     * Empty until initData sets it to either the add or the update endpoint; saveMode posts to
     * whatever it holds.
     */
    public String saveUrl = "";

    /**
     * Null until a grid tap, an edit preload or a random pick after loading sets it; ok refuses to
     * save while it is empty.
     */
    public String avatarUrl;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 0) {
                showKeyboard();
            }
        }
    };

    /**
     * Reached only through handler message 0, so it runs after onCreate has returned and the views
     * are laid out; it focuses et_name and keeps the soft keyboard visible for the window.
     */
    private void showKeyboard() {
        et_name.setFocusable(true);
        et_name.setFocusableInTouchMode(true);
        et_name.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void onHeadClick(View view, HeadVO headVO) {
        if(selectedMode == 3){
            return;
        }
        avatarUrl = headVO.urlAddress;
        ImageLoader.loadTransversalNoAnimate(ModeEditActivity.this, img_photo, avatarUrl);
        hideModePanel();
    }

    /**
     * Checks the avatar, then the trimmed name, then the mode, and stops at the first one that is
     * missing with a toast. A name made only of spaces trims to empty and is rejected.
     */
    public void ok(View view) {
        String name = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(avatarUrl)) {
            ToastUtil.showSmallToastCentered("请上传你的头像");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showSmallToastCentered("请完善信息");
            return;
        }
        if (selectedMode == 0) {//处于未初始化状态
            ToastUtil.showSmallToastCentered("请选择模式");
            return;
        }
        // In add mode no object came with the intent, so a new one is built here; saveMode sends
        // roleId only when its id is non-empty.
        if (editingMode == null) {
            editingMode = new UserSelectModeVO();
        }

        editingMode.name = name;
        editingMode.mode = selectedMode;
        editingMode.img = avatarUrl;//头像信息
        editingMode.isAdd = false;
        // saveMode reads every field back from editingMode, so these assignments must come first.
        saveMode();
    }


    /**
     * Comes from the "mo" extra; null means add mode. On a successful save it is returned to the
     * caller under the same key.
     */
    public UserSelectModeVO editingMode;//当前正在编辑或添加的用户
    /**
     * Both slides last 500 ms: slide-in starts one full parent height below its place and moves up
     * to it, and slide-out moves from its place down one parent height.
     */
    public TranslateAnimation slideInAnimation;
    public TranslateAnimation slideOutAnimation;
    @BindView(R.id.v_bg)
    public View v_bg;//屏蔽区域
    @BindView(R.id.iv_close)
    public ImageView iv_close;
    @BindView(R.id.ll_select)
    public LinearLayout ll_select;
    @BindView(R.id.ll_delete)
    public LinearLayout ll_delete;
    @BindView(R.id.rl_delete)
    public RelativeLayout rl_delete;
    @BindView(R.id.gv)
    public GridView gv;
    @BindView(R.id.tv_eld)
    public TextView tv_eld;
    @BindView(R.id.tv_yes)
    public TextView tv_yes;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    @BindView(R.id.tv_jy)
    public TextView tv_jy;

    @BindView(R.id.tv_change_ll)
    public TextView tv_change_ll;

    /**
     * The "size" extra, which defaults to 0 when absent. onCreate reads it before initData, which
     * compares it against a threshold to decide whether the delete row shows.
     */
    public int initialSize;//进来时的大小

    /**
     * Must run before showModePanel can be used, because that method calls notifyDataSetChanged on
     * this adapter.
     */
    private void initAdapter() {
        modeAdapter = new HeadAdapter(this, modes);
        modeAdapter.setOnSelectListener(this);
        gv.setAdapter(modeAdapter);
    }

    private void initAnimations() {
        slideInAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        slideInAnimation.setDuration(500);

        slideOutAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f);
        slideOutAnimation.setDuration(500);
    }

    private void setSoftInputHidden() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Chooses between three layouts: add (no "mo" extra), edit with the delete flag, and plain
     * edit. Both edit branches hide the mode buttons, so the preloaded mode cannot be switched
     * there.
     */
    private void initData() {
        editingMode = (UserSelectModeVO) getIntent().getSerializableExtra("mo");
        // The flag defaults to false, so callers that leave it out get the plain edit layout.
        boolean delete = getIntent().getBooleanExtra(ModeSelectEditActivity.deleteExtraKey, false);
        // Add mode shows the mode buttons but hides the delete row, since there is no stored user
        // to remove; tv_jy and tv_eld appear only when their AppConfig flags are on.
        if (editingMode == null) {//添加
            saveUrl = "https://api.example/cms/api/u/userRole/add";
            tv_title.setText("添加用户");
            ll_delete.setVisibility(View.GONE);
            tv_child.setVisibility(View.VISIBLE);
            tv_yes.setVisibility(View.VISIBLE);
            tv_no.setVisibility(View.VISIBLE);
            if (AppConfig.isPushEnabled) {
                tv_jy.setVisibility(View.VISIBLE);
            }
            if (AppConfig.isAdEnabled) {
                tv_eld.setVisibility(View.VISIBLE);
            }
        } else {//可能是编辑
            saveUrl = "https://api.example/cms/api/u/userRole/update";
            // Here the delete row needs initialSize above 4: a size of 5 shows it, 4 hides it.
            if (delete) {
                tv_title.setText("修改资料");
                if (initialSize > 4) {
                    ll_delete.setVisibility(View.VISIBLE);
                } else {
                    ll_delete.setVisibility(View.GONE);
                }
                tv_child.setVisibility(View.GONE);
                tv_yes.setVisibility(View.GONE);
                tv_no.setVisibility(View.GONE);
                if (AppConfig.isPushEnabled) {
                    tv_jy.setVisibility(View.GONE);
                }
                if (AppConfig.isAdEnabled) {
                    tv_eld.setVisibility(View.GONE);
                }
            } else {//编辑
                // Unlike the delete-flag branch, this one uses a lower threshold: size 4 already
                // shows the delete row and size 3 hides it.
                tv_title.setText("编辑用户");
                ll_delete.setVisibility(View.GONE);
                if (initialSize > 3) {//0 不可删除 1不可删除 3不可删除  4可删除
                    ll_delete.setVisibility(View.VISIBLE);
                } else {
                    ll_delete.setVisibility(View.GONE);
                }
                //修改后默认不显示成人 儿童 不可切换
                tv_child.setVisibility(View.GONE);
                tv_yes.setVisibility(View.GONE);
                tv_no.setVisibility(View.GONE);
                if (AppConfig.isPushEnabled) {
                    tv_jy.setVisibility(View.GONE);
                }
                if (AppConfig.isAdEnabled) {
                    tv_eld.setVisibility(View.GONE);
                }
            }


            // Edit mode preloads the current picture, name and mode. loadHeadImages keeps
            // this picture for a user with an id.
            avatarUrl = editingMode.img;
            ImageLoader.loadTransversalNoAnimate(this, img_photo, avatarUrl);
            et_name.setText(editingMode.name);
            selectedMode = editingMode.mode;
            // Highlights the preloaded mode and, through its trailing loadHeadImages call, starts
            // a list request, so this path reaches loadHeadImages twice counting the call below.
            updateModeButtons();
        }
        // In add mode this is the only initial load, and with selectedMode still 0 the request has
        // no roleType.
        loadHeadImages();
    }

    /**
     * Each mode button returns early when its mode is already selected, so tapping it again does
     * not refetch the pictures; any real change goes through updateModeButtons, which reloads the
     * list.
     */
    private void bindListeners() {
        iv_back.setOnClickListener(v -> {
            // Closes the keyboard before finishing so it does not stay up over the previous
            // screen.
            hideSoftInput();
            finish();
        });
        img_photo.setOnClickListener(v -> {
            showModePanel();
        });
        iv_close.setOnClickListener(v -> {
            hideModePanel();
        });
        // Only opens a confirmation dialog; the delete request is sent from that dialog's confirm
        // button.
        ll_delete.setOnClickListener(v -> showDeleteDialog());
        tv_yes.setOnClickListener(v -> {
            if (selectedMode == 2) {
                return;
            }
            selectedMode = 2;
            updateModeButtons();
        });
        tv_no.setOnClickListener(v -> {
            if (selectedMode == 1) {
                return;
            }
            selectedMode = 1;
            updateModeButtons();
        });
        tv_jy.setOnClickListener(v -> {
            if (selectedMode == 3) {
                return;
            }
            selectedMode = 3;
            updateModeButtons();
        });
        tv_eld.setOnClickListener(v -> {
            if (selectedMode == 4) {
                return;
            }
            selectedMode = 4;
            updateModeButtons();
        });
    }

    /**
     * Gives the selected button white text on a red shape and the other three the default text
     * color on gray. For 0 no branch matches and the theme's backgrounds stay. It always ends by
     * reloading the pictures for the new roleType, and that reload can replace avatarUrl.
     */
    private void updateModeButtons() {
        if (selectedMode == 2) {
            tv_yes.setTextColor(ContextCompat.getColor(this, R.color.white));
            tv_no.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            tv_jy.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            tv_eld.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            tv_yes.setBackgroundResource(R.drawable.shape_red5);

            tv_no.setBackgroundResource(R.drawable.shape_gray5);
            tv_jy.setBackgroundResource(R.drawable.shape_gray5);
            tv_eld.setBackgroundResource(R.drawable.shape_gray5);
        } else if (selectedMode == 1) {
            tv_yes.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            tv_jy.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            tv_eld.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            tv_no.setTextColor(ContextCompat.getColor(this, R.color.white));
            tv_no.setBackgroundResource(R.drawable.shape_red5);

            tv_yes.setBackgroundResource(R.drawable.shape_gray5);
            tv_jy.setBackgroundResource(R.drawable.shape_gray5);
            tv_eld.setBackgroundResource(R.drawable.shape_gray5);
        } else if (selectedMode == 3) {
            tv_yes.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            tv_no.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            tv_eld.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            tv_jy.setTextColor(ContextCompat.getColor(this, R.color.white));
            tv_jy.setBackgroundResource(R.drawable.shape_red5);

            tv_yes.setBackgroundResource(R.drawable.shape_gray5);
            tv_no.setBackgroundResource(R.drawable.shape_gray5);
            tv_eld.setBackgroundResource(R.drawable.shape_gray5);
        } else if (selectedMode == 4) {
            tv_yes.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            tv_no.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            tv_jy.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            tv_eld.setTextColor(ContextCompat.getColor(this, R.color.white));
            tv_eld.setBackgroundResource(R.drawable.shape_red5);

            tv_jy.setBackgroundResource(R.drawable.shape_gray5);
            tv_yes.setBackgroundResource(R.drawable.shape_gray5);
            tv_no.setBackgroundResource(R.drawable.shape_gray5);
        }
        loadHeadImages();
    }

    /**
     * AppConfig.isModeOne selects a dark scheme (black background, white title, adult shapes), and
     * otherwise a light scheme with the child shapes. The button backgrounds set here hold only
     * until updateModeButtons repaints them.
     */
    private void applyTheme() {
        if (AppConfig.isModeOne()) {
            ll_select.setBackgroundResource(R.drawable.shape_top_adult);
            iv_bg.setBackgroundResource(R.drawable.shape_circle_gray_ux);

            rl_bg.setBackgroundResource(R.color.black);
            iv_back.setImageResource(R.mipmap.ic_mode_back);
            tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
            tv_ok.setTextColor(ContextCompat.getColor(this, R.color.user_unselect));
            tv_change.setTextColor(ContextCompat.getColor(this, R.color.white));
            tv_delete.setTextColor(ContextCompat.getColor(this, R.color.user_unselect));
            tv_child.setTextColor(ContextCompat.getColor(this, R.color.user_unselect));
            et_name.setBackgroundResource(R.drawable.shape_frame_gray_edit);
            rl_delete.setBackgroundResource(R.drawable.shape_circle_gray_adult);

            tv_yes.setBackgroundResource(R.drawable.shape_white5);
            tv_no.setBackgroundResource(R.drawable.shape_white5);
            tv_jy.setBackgroundResource(R.drawable.shape_white5);
            tv_eld.setBackgroundResource(R.drawable.shape_white5);

            iv_close.setImageResource(R.mipmap.close_adult);
            tv_change_ll.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else {
            ll_select.setBackgroundResource(R.drawable.shape_top_child);
            iv_bg.setBackgroundResource(R.drawable.shape_circle_gray_child);

            rl_bg.setBackgroundResource(R.color.white);
            iv_back.setImageResource(R.mipmap.back_icon);
            tv_title.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            tv_ok.setTextColor(ContextCompat.getColor(this, R.color.text_main));
            tv_change.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            tv_delete.setTextColor(ContextCompat.getColor(this, R.color.text_main));
            tv_child.setTextColor(ContextCompat.getColor(this, R.color.text_main));
            et_name.setBackgroundResource(R.drawable.shape_frame_gray_edit_child);
            rl_delete.setBackgroundResource(R.drawable.shape_circle_gray_child);

            tv_yes.setBackgroundResource(R.drawable.shape_gray5);
            tv_no.setBackgroundResource(R.drawable.shape_gray5);
            tv_jy.setBackgroundResource(R.drawable.shape_gray5);
            tv_eld.setBackgroundResource(R.drawable.shape_gray5);

            iv_close.setImageResource(R.mipmap.close_child);
            tv_change_ll.setTextColor(ContextCompat.getColor(this, R.color.text_font));
        }
    }

    /**
     * Both typefaces come from the application instance, so they are shared across screens instead
     * of loaded here.
     */
    private void applyTypefaces() {
        Typeface bold = BesApplication.getInstance().getTypefaceBold();
        Typeface semibold = BesApplication.getInstance().getTypefaceSemibold();
        tv_ok.setTypeface(semibold);
        tv_change.setTypeface(bold);
        et_name.setTypeface(bold);
        tv_delete.setTypeface(bold);
        tv_child.setTypeface(bold);
        tv_yes.setTypeface(bold);
        tv_no.setTypeface(bold);
    }

    /**
     * Posts the list request and, on success, parses the reply into modes and may pick a random
     * avatar. Every callback path ends with dismissDialogs, matching the showAdDialog call at the
     * start.
     */
    private void loadHeadImages() {
        showAdDialog();
        Map<String, Object> params = new HashMap<>();
        // In edit mode the role type comes from selectedMode, which starts as editingMode.mode. In add
        // mode with no mode chosen yet (0), roleType is left out of the request.
        if (editingMode != null) {
            params.put("roleType", selectedMode);
        } else {
            if (selectedMode != 0) {
                params.put("roleType", selectedMode);
            }
        }

        ApiRequest.postJsonFiltered(true, "https://api.example/cms/api/u/profilePic/list", params, new ApiCallback() {
            @Override
            public void onFail(String s) {
                ToastUtil.showSmallToast(s);
                dismissDialogs();
            }

            @Override
            public void onSuccess(String data) {
                // Every successful load replaces avatarUrl with a picked entry, including one the
                // user clicked earlier, unless an existing user with an id is being edited.
                Entity entity = HeadVO.parse(data);
                // Cleared before the copy, so a reply whose dt cannot be added as a collection
                // leaves modes empty and the clamp then yields -1.
                modes.clear();
                try {
                    modes.addAll((Collection) entity.dt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Picks an index uniformly from the list. The clamp leaves -1 for an empty list.
                int random = (int) (Math.random() * modes.size());
                //防越界
                if (random > modes.size() - 1) {
                    random = modes.size() - 1;
                }
                if (random >= 0 && (editingMode == null || TextUtils.isEmpty(editingMode.id))) {
                    avatarUrl = modes.get(random).urlAddress;
                    ImageLoader.loadTransversalNoAnimate(ModeEditActivity.this, img_photo, avatarUrl);
                }
                dismissDialogs();
            }
        });
    }

    /**
     * Reachable only from the delete row, which the add layout hides, so editingMode is set here
     * and its id becomes roleId.
     */
    private void delete() {
        showAdDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("roleId", editingMode.id);

        ApiRequest.postJsonFiltered(true, "https://api.example/cms/api/u/userRole/del", params, new ApiCallback() {
            @Override
            public void onFail(String s) {
                ToastUtil.showSmallToast(s);
                dismissDialogs();
            }

            @Override
            public void onSuccess(String data) {
                Intent intent = new Intent();
                // Result code 2021 with an empty intent lets the caller tell a delete apart from a
                // save, which uses 2020 and carries the entry.
                setResult(2021, intent);
                // finish only schedules the activity's teardown, so dismissDialogs below still
                // runs on a live activity.
                finish();
                dismissDialogs();
            }
        });
    }

    /**
     * passesClickInterval drops repeated taps. The context must be an Activity for the cast. No
     * extras are sent, so initData takes the add path and initialSize stays 0.
     */
    public static void start(Context context) {
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        Intent intent = new Intent(context, ModeEditActivity.class);
        ((Activity) context).startActivityForResult(intent, 2021);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    /**
     * Sends the entry to edit, the delete flag and a size that initData compares against its
     * thresholds; this launch uses request code 2020.
     */
    public static void startForResult(Context context, UserSelectModeVO userSelectModeVO, boolean delete, int size) {
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        Intent intent = new Intent(context, ModeEditActivity.class);
        intent.putExtra("mo", userSelectModeVO);
        intent.putExtra(ModeSelectEditActivity.deleteExtraKey, delete);
        intent.putExtra("size", size);
        ((Activity) context).startActivityForResult(intent, 2020);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    /**
     * Returns early when there is no focused view or it has no window token, because
     * hideSoftInputFromWindow needs that token.
     */
    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            View currentFocus = getCurrentFocus();
            if (currentFocus == null || currentFocus.getWindowToken() == null) {
                return;
            }
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void showModePanel() {
        // An empty list, because the load is pending or failed, leaves the panel closed.
        if (modes.size() < 1) {
            return;
        }
        // The v_bg view becomes visible behind the panel and the keyboard is closed before the
        // panel slides up over the form.
        v_bg.setVisibility(View.VISIBLE);
        KeyboardUtils.hideSoftInput(this);
        ll_select.startAnimation(slideInAnimation);
        ll_select.setVisibility(View.VISIBLE);
        modeAdapter.notifyDataSetChanged();
    }

    private void hideModePanel() {
        v_bg.setVisibility(View.GONE);
        // The slide-out is posted to the handler, so it runs on a later pass of the main loop
        // while v_bg is hidden at once; onDestroy drops it if still pending.
        handler.post(() -> {
            ll_select.startAnimation(slideOutAnimation);
            ll_select.setVisibility(View.GONE);
        });
    }


    /**
     * Null whenever no dialog is held; both dialog buttons reset it to null after dismissing, so
     * the next showDeleteDialog builds a new one.
     */
    public AlertDialog dialog = null;

    /**
     * Inflates a new layout on every call, but when dialog is still set, for example after a touch
     * outside that cancels it without clearing the field, the old dialog and its old view are
     * shown again.
     */
    private void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = View.inflate(this, R.layout.dialog_layout, null);
        TextView title = dialogView.findViewById(R.id.title);
        title.setText("是否删除？");

        TextView tvCancel = dialogView.findViewById(R.id.tv_cancel);
        TextView tvOk = dialogView.findViewById(R.id.tv_ok);
        tvOk.setText("删除");
        tvOk.setOnClickListener(v -> {
            dialog.dismiss();
            dialog = null;
            delete();
        });
        tvCancel.setOnClickListener(v -> {
            dialog.dismiss();
            dialog = null;
        });
        if (dialog == null) {
            dialog = builder.create();
            dialog.setCanceledOnTouchOutside(true);
            // A ColorDrawable with no color is transparent, so only the inflated layout's own
            // background shows; setView with zero spacing removes the default padding.
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable());
            dialog.setView(dialogView, 0, 0, 0, 0);
        }
        dialog.show();
    }

    /**
     * roleId goes into the request only when the entry has an id, so add requests leave it out.
     * Both outcomes are recorded through EventTracker with the mode as a string, a success flag
     * and the message.
     */
    private void saveMode() {
        showAdDialog();
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(editingMode.id)) {
            params.put("roleId", editingMode.id);//修改时需要id
        }

        params.put("nname", editingMode.name);
        params.put("roleType", editingMode.mode);
        params.put("urlAddress", editingMode.img);

        ApiRequest.postJsonFiltered(true, saveUrl, params, new ApiCallback() {
            @Override
            public void onFail(String s) {
                EventTracker.trackAddChildUser(ModeEditActivity.this, BesApplication.getInstance().getCurrentUserId(), editingMode.mode + "", false, s);
                ToastUtil.showSmallToast(s);
                dismissDialogs();
            }

            @Override
            public void onSuccess(String data) {
                EventTracker.trackAddChildUser(ModeEditActivity.this, BesApplication.getInstance().getCurrentUserId(), editingMode.mode + "", true, "");
                Intent intent = new Intent();
                // The caller gets the entry under "mo" with result code 2020, carrying the same
                // name, mode and picture that were posted.
                intent.putExtra("mo", editingMode);
                setResult(2020, intent);
                finish();
                dismissDialogs();
            }
        });

    }

    /**
     * With an empty list it only reloads the current avatarUrl into the photo.
     */
    private void randomizeAvatar() {
        if (modes.size() < 1) {
            ImageLoader.loadTransversalNoAnimate(this, img_photo, avatarUrl);
            return;
        }
        // Picks an index from 1 to 20 and clamps it to the last index. The size check above keeps the index
        // at 0 or above.
        int random = (int) (Math.random() * 20 + 1);
        //防越界
        if (random > modes.size() - 1) {
            random = modes.size() - 1;
        }
        avatarUrl = modes.get(random).urlAddress;
        ImageLoader.loadTransversalNoAnimate(this, img_photo, avatarUrl);
    }

    /**
     * initialSize must be read before initData uses it, and applyTheme must run before initData so
     * updateModeButtons paints over the theme colors. The keyboard message is sent last and
     * handled after onCreate returns.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_mode);
        initialSize = getIntent().getIntExtra("size", 0);
        applyTheme();
        applyTypefaces();
        initAnimations();
        initAdapter();
        bindListeners();
        initData();
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending message and Runnable, including the keyboard message
        // and a queued panel slide, so neither touches views after destruction.
        handler.removeCallbacksAndMessages(null);
    }
}
