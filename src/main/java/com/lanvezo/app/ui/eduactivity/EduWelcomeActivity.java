/*
 * Loads the grade list from the server, or from a cached copy on failure, and shows it in a
 * three-column grid with the stored grade preselected. A tap picks a single grade. The chosen
 * code, name and id live in fields that confirmGrade checks and applyGrade saves through
 * AppConfig; for a logged-in user this happens only after a server update succeeds. The selection
 * list and the confirming flag are state shared by the click handler, the adapter and the network
 * callbacks.
 */
package com.lanvezo.app.ui.eduactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.ModeBean;
import com.lanvezo.app.model.eduBean.GradeBean;
import com.lanvezo.app.ui.BaseActivity;
import com.lanvezo.app.ui.MainActivity;
import com.lanvezo.app.ui.activity.EduActivity;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppConfig;
import app.util.MainThreadHelper;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Education-mode onboarding: the user picks a grade before the education home opens. Its callers
 * open it whenever neither a grade name nor a grade code is stored (or the role being switched to
 * has none).
 * <p>
 * Without a role it saves the grade and opens EduActivity. With a role (id and mode, as strings)
 * it also switches to that role once the grade is chosen: when {@code fromMain} is set the screen
 * that opened it is the mode host, which applies its held role pick on return (check_change);
 * otherwise the mode host is launched.
 */
public class EduWelcomeActivity extends BaseActivity {

    /**
     * Intent extra keys: startWithRole writes all three and onCreate reads them back.
     */
    public static final String EXTRA_FROM_MAIN = "fromMain";
    public static final String EXTRA_ROLE_ID = "roleId";
    public static final String EXTRA_MODE = "mode";

    public RecyclerView re;
    public TextView text;
    public ImageView imgBack;

    /**
     * grades and gradeSelected are parallel lists: index i of gradeSelected says whether grades[i]
     * is highlighted, and parseGradeList rebuilds both together.
     */
    public final List<GradeBean> grades = new ArrayList<>();
    public final List<Boolean> gradeSelected = new ArrayList<>();
    public BaseQuickAdapter<GradeBean, BaseViewHolder> gradeAdapter;
    /**
     * Empty until a grade is tapped or the stored grade is found in the list; confirmGrade will
     * not go on while the code or name is empty.
     */
    public String gradeCode = "";
    public String gradeName = "";
    public String gradeId = "";

    /** Set while the chosen grade is being saved, so a second tap does nothing. */
    public boolean confirming;
    public boolean fromMain;
    /**
     * A null or empty roleId makes applyGrade take the no-role path.
     */
    public String roleId;
    public String roleMode;

    public static void start(Context context) {
        launch(context, new Intent(context, EduWelcomeActivity.class));
    }

    public static void start(Context context, boolean fromMain, String roleId, String mode) {
        startWithRole(context, fromMain, roleId, mode);
    }

    public static void startWithRole(Context context, boolean fromMain, String roleId, String mode) {
        Intent intent = new Intent(context, EduWelcomeActivity.class);
        intent.putExtra(EXTRA_FROM_MAIN, fromMain);
        intent.putExtra(EXTRA_ROLE_ID, roleId);
        intent.putExtra(EXTRA_MODE, mode);
        launch(context, intent);
    }

    /**
     * A non-activity context has no task to join, so NEW_TASK is added; only an activity can
     * override the transition, and the override must come after startActivity.
     */
    private static void launch(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edu_welcome);
        BesApplication.getInstance().addToActivityList(this);
        Intent intent = getIntent();
        // Missing extras read as false and null, which leads to the no-role path.
        fromMain = intent.getBooleanExtra(EXTRA_FROM_MAIN, false);
        roleId = intent.getStringExtra(EXTRA_ROLE_ID);
        roleMode = intent.getStringExtra(EXTRA_MODE);

        re = findViewById(R.id.re);
        text = findViewById(R.id.text);
        imgBack = findViewById(R.id.img_back);
        // The back arrow closes the page without saving anything.
        imgBack.setOnClickListener(v -> finish());
        text.setOnClickListener(v -> confirmGrade());
        setupGradeRecycler();
        loadGradeList();
    }

    private void setupGradeRecycler() {
        re.setLayoutManager(new GridLayoutManager(this, 3));
        gradeAdapter = new BaseQuickAdapter<GradeBean, BaseViewHolder>(R.layout.hometopgardeitem) {
            @Override
            public void convert(BaseViewHolder baseViewHolder, GradeBean gradeBean) {
                TextView itemText = baseViewHolder.itemView.findViewById(R.id.text);
                TextView itemSelected = baseViewHolder.itemView.findViewById(R.id.textselect);
                itemText.setText(gradeBean.gradeName);
                itemSelected.setText(gradeBean.gradeName);
                // getAdapterPosition can return -1 (NO_POSITION) while the list changes, so the
                // bounds check treats that case as unselected instead of throwing.
                int position = baseViewHolder.getAdapterPosition();
                boolean selected = position >= 0 && position < gradeSelected.size() && gradeSelected.get(position);
                // Each cell has two text views and only one is shown, either the selected style or
                // the plain one.
                itemSelected.setVisibility(selected ? View.VISIBLE : View.GONE);
                itemText.setVisibility(selected ? View.GONE : View.VISIBLE);
            }
        };
        re.setAdapter(gradeAdapter);
        gradeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Single choice: every flag is reset and only the tapped index stays true. For
                // example, tapping position 2 of 4 gives [false, false, true, false].
                for (int i = 0; i < gradeSelected.size(); i++) {
                    gradeSelected.set(i, i == position);
                }
                GradeBean grade = grades.get(position);
                gradeCode = grade.gradeCode;
                gradeName = grade.gradeName;
                gradeId = grade.id + "";
                // The whole list is refreshed because the previously selected cell also changes
                // its look.
                gradeAdapter.notifyDataSetChanged();
            }
        });
    }

    /** On failure the grade list cached by an earlier reply is used. */
    private void loadGradeList() {
        Map<String, Object> params = new HashMap<>();
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/edu/gradeList", params, new ApiCallback() {
            @Override
            public void onFail(String msg) {
                // Falls back to the JSON saved by an earlier successful parse; if that is empty
                // too, parseGradeList returns and the grid stays empty.
                parseGradeList(BesApplication.getInstance().getGardeJson());
            }

            @Override
            public void onSuccess(String str) {
                parseGradeList(str);
            }
        });
    }

    private void parseGradeList(String str) {
        // Empty or unparsable input leaves the current list and selection untouched.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        Entity<List<GradeBean>> entity = GradeBean.parse(str);
        if (entity == null || entity.dt == null) {
            return;
        }
        // Stored only after it parsed with a list, so the failure fallback reads a reply that
        // parses.
        AppConfig.store.putString("gardejson", str);
        grades.clear();
        gradeSelected.clear();
        grades.addAll(entity.dt);
        // Preselects the grade whose code matches the stored one. With no stored code or no match,
        // nothing is highlighted and the fields keep their earlier values. If several grades share
        // the code, all are highlighted and the last one's values are kept.
        String storedCode = BesApplication.getInstance().getGradeCode();
        for (GradeBean grade : grades) {
            boolean selected = !TextUtils.isEmpty(storedCode) && storedCode.equals(grade.gradeCode);
            gradeSelected.add(selected);
            if (selected) {
                gradeCode = grade.gradeCode;
                gradeName = grade.gradeName;
                gradeId = grade.id + "";
            }
        }
        // Hands the rebuilt list to the adapter so the grid redraws; convert reads gradeSelected
        // by position alongside it.
        gradeAdapter.setList(grades);
    }

    /** A logged-in user's grade is saved on the server first; a guest's is applied at once. */
    public void confirmGrade() {
        // Nothing has been chosen yet, so a toast is shown and nothing is saved.
        if (TextUtils.isEmpty(gradeCode) || TextUtils.isEmpty(gradeName)) {
            ToastUtil.showSmallToast("请选择年级");
            return;
        }
        // Ignores repeat taps while the update is in flight. The flag is cleared only on failure,
        // because every success path finishes the screen.
        if (confirming) {
            return;
        }
        confirming = true;
        if (BesApplication.getInstance().isUserLogin()) {
            Map<String, Object> params = new HashMap<>();
            params.put("grade", gradeCode);
            ApiRequest.postJsonFiltered(true, "https://api.example/cms/api/u/updateGrade", params, new ApiCallback() {
                @Override
                public void onFail(String msg) {
                    // Reset so the user can tap again after the error toast.
                    confirming = false;
                    ToastUtil.showSmallToast(msg);
                }

                @Override
                public void onSuccess(String str) {
                    applyGrade();
                }
            });
        } else {
            applyGrade();
        }
    }

    private void applyGrade() {
        // Saves the grade locally and sets both gradeChanged flags, so code that checks them sees
        // that the grade changed.
        AppConfig.saveGrade(gradeCode, gradeName);
        AppConfig.saveGradeId(gradeId);
        AppConfig.gradeChangedHome = true;
        AppConfig.gradeChangedCourse = true;
        // No role: open the education home and close this screen.
        if (TextUtils.isEmpty(roleId)) {
            EduActivity.start(this);
            finish();
            return;
        }
        // Role switch: the role id and mode become the current ones. A mode that is null or not an
        // integer becomes 3; for example "2" gives 2, while "" or null gives 3.
        AppConfig.userIdText = roleId;
        try {
            AppConfig.mode = Integer.parseInt(roleMode);
        } catch (NumberFormatException e) {
            AppConfig.mode = 3;
        }
        AppConfig.store.putString("exit_role", AppConfig.userIdText);
        AppConfig.store.putInt("exit_mode", AppConfig.mode);
        // Either path hands the switch on: fromMain sets check_change and posts a ModeBean through
        // MainThreadHelper, while the other path starts the mode host itself.
        if (fromMain) {
            AppConfig.store.putBoolean("check_change", true);
            MainThreadHelper.getInstance().post(new ModeBean());
        } else {
            MainActivity.launch(this);
        }
        // Both role paths end by closing this screen.
        finish();
    }
}
