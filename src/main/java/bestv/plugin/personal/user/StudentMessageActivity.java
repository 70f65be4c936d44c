/*
 * Shows and edits a student or teacher profile form. initData fills the form from a locally stored
 * map, then getDataFromNet fetches the server copy and, on success, fills the form again from it.
 * The shared dataMap field is the single record every step works on: hadnleDataMap copies it into
 * the views, getInputData copies the views back into it, updateStudentInfo validates it and sends
 * it as a JSON body, and onPause hands it to StudentMessageUtil.saveLocalData. Two one-column
 * option pickers set the area and grade labels.
 */
package bestv.plugin.personal.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import bestv.commonlibs.model.CommonJumpModel;
import bestv.commonlibs.model.CommonModel;
import bestv.commonlibs.net.ApiManager;
import bestv.commonlibs.net.CommonSubsciber;
import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;
import bestv.commonlibs.util.ModelUtil;
import bestv.commonlibs.util.ToastUtil;
import com.lanvezo.app.pluginplayer.util.UiUtil;
import bestv.commonlibs.view.CustomTitleView;
import bestv.commonlibs.BaseActivity;
import bestv.plugin.personal.model.personal.StudentMessageModel;
import com.lanvezo.app.pluginhome.net.api.ApiUser;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvezo.app.R;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;

import java.util.ArrayList;
import java.util.TreeMap;

import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StudentMessageActivity extends BaseActivity {

  private CommonJumpModel mCommonJumpModel;
  @BindView(R.id.top_bar)
  CustomTitleView mTopBar;
  @BindView(R.id.student_select)
  RadioButton studentSelect;
  @BindView(R.id.tecther_select)
  RadioButton tectherSelect;
  @BindView(R.id.role_radioGroup)
  RadioGroup roleRadioGroup;
  @BindView(R.id.student_no_title)
  TextView studentNoTitleText;
  @BindView(R.id.student_no)
  EditText studentNoEditText;
  @BindView(R.id.student_name)
  EditText studentNameEditText;
  @BindView(R.id.boy_sel)
  RadioButton boySel;
  @BindView(R.id.girl_sel)
  RadioButton girlSel;
  @BindView(R.id.sex_radioGroup)
  RadioGroup sexRadioGroup;
  @BindView(R.id.school_name)
  EditText schoolNameEditText;
  @BindView(R.id.loc_text)
  TextView locText;
  @BindView(R.id.grade_text)
  TextView gradeText;
  @BindView(R.id.student_class_name)
  EditText studentClassNameEditText;
  @BindView(R.id.student_phone)
  EditText studentPhoneEditText;
  @BindView(R.id.save_btn)
  Button saveBtn;
  @BindView(R.id.loc_parent)
  LinearLayout locParent;
  @BindView(R.id.grade_parent)
  LinearLayout gradeParent;
  /**
   * Keyed by the key_ strings below. The same map is shown in the form, refilled from the form and
   * uploaded, and initData and a successful fetch replace it whole.
   */
  private TreeMap<String, String> dataMap = new TreeMap<>();
  private StudentMessageActivity mContext;
  /**
   * Map keys for each form field, shared by the local copy, the fetched data after changeMap and
   * the upload body.
   */
  private String key_role = "studentRole";
  private String key_student_no = "studentCode";
  private String key_name = "studentName";
  private String key_sex = "studentGender";
  private String key_school = "studentSchool";
  private String key_loction = "studentDistrict";
  private String key_student_grade = "studentGrade";
  private String key_student_class = "studentClass";
  private String key_student_phone = "studentPhone";
  private OptionsPickerView locPicker, gradePicker;

  @Override
  public String getPageName() {
    return "student_message";
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_studentmessage);
    ButterKnife.bind(this);
    mContext = this;
    mTopBar.setTitle("");
    mTopBar.getRightButton().setVisibility(View.GONE);
    ((ImageView) mTopBar.getLeftView()).setImageResource(R.drawable.ott_close);
    mTopBar.getLeftView().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finishActivity();
      }
    });

    mTopBar.setTopBarMar();
    mTopBar.setActivity(this);

    // initView registers the role listener before initData fills the form, so loading a teacher
    // role also switches the number label and hint to the teacher wording.
    initPicker();
    initView();
    initData();

    // The fetch starts after the local copy is shown. Its answer arrives later on the main thread
    // and overwrites the form with the server values.
    getDataFromNet();
  }

  private void initData() {
    try {
      // The optional "json" extra is parsed only when it is present and non-empty.
      String json = getIntent().getStringExtra("json");
      if (!TextUtils.isEmpty(json)) {
        mCommonJumpModel = ModelUtil.getModel(json, CommonJumpModel.class);
      }
      dataMap = StudentMessageUtil.getLoaclData();
      hadnleDataMap(dataMap);
    } catch (Exception e) {
      // Any failure while parsing or loading leaves an empty map, so later get and put calls on
      // dataMap still work.
      dataMap = new TreeMap<>();
    }
  }

  private void getDataFromNet() {
    ApiUser apiUser = ApiManager.retrofit.create(ApiUser.class);
    Observable<StudentMessageModel> getTokenObservable =
        apiUser.getStudentMessage(TokenInfo.getToken());
    getTokenObservable.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new CommonSubsciber<StudentMessageModel>() {
          @Override
          public void onResponse(StudentMessageModel model) {
            // Only code 0 with non-null data counts as success. Any other code, null data or a
            // transport error goes to getStudentFail instead.
            if (model.code == 0 && model.data != null) {
              dataMap = model.data.changeMap();
              hadnleDataMap(dataMap);
              StudentMessageUtil.getStudentSuc(dataMap);
            } else {
              StudentMessageUtil.getStudentFail();
            }
          }

          @Override
          public void onErrorResponse(Throwable e, CommonModel commonModel) {
            StudentMessageUtil.getStudentFail();
          }
        });
  }

  /**
   * Copies the map into the form. A text field is overwritten only when the map has a non-empty
   * value for it, so blanks keep what is already typed. The two radio groups always get a choice,
   * with student and boy as defaults.
   */
  private void hadnleDataMap(TreeMap<String, String> dataMap) {
    String role = dataMap.get(key_role);
    // The role is set first because switching to the teacher button fires the role listener, which
    // clears the number field; the number is filled only after that. The test passes when "学生"
    // ends with the stored role, so "学生" or an empty role selects student and "老师" selects
    // teacher.
    if (TextUtils.isEmpty(role) || "学生".endsWith(role)) {
      studentSelect.setChecked(true);
    } else {
      tectherSelect.setChecked(true);
    }

    String studentNo = dataMap.get(key_student_no);
    if (!TextUtils.isEmpty(studentNo)) {
      studentNoEditText.setText(studentNo);
    }
    String name = dataMap.get(key_name);
    if (!TextUtils.isEmpty(name)) {
      studentNameEditText.setText(name);
    }
    String sex = dataMap.get(key_sex);
    // Same suffix test: "男生" or an empty value checks boy, and "女生" checks girl.
    if (TextUtils.isEmpty(sex) || "男生".endsWith(sex)) {
      boySel.setChecked(true);
    } else {
      girlSel.setChecked(true);
    }

    String school = dataMap.get(key_school);
    if (!TextUtils.isEmpty(school)) {
      schoolNameEditText.setText(school);
    }

    String loction = dataMap.get(key_loction);
    if (!TextUtils.isEmpty(loction)) {
      locText.setText(loction);
    }

    String studentGrade = dataMap.get(key_student_grade);
    if (!TextUtils.isEmpty(studentGrade)) {
      gradeText.setText(studentGrade);
    }
    String studentClass = dataMap.get(key_student_class);
    if (!TextUtils.isEmpty(studentClass)) {
      studentClassNameEditText.setText(studentClass);
    }
    String studentPhone = dataMap.get(key_student_phone);
    if (!TextUtils.isEmpty(studentPhone)) {
      studentPhoneEditText.setText(studentPhone);
    }
  }

  private void initPicker() {
    // Each picker has one column. The select listener uses options1 as an index into the same list
    // passed to setPicker. For example, choosing the third row gives options1 = 2, and the label
    // shows locItems.get(2).
    final ArrayList<String> locItems = StudentMessageUtil.getLocItems();
    locPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
      @Override
      public void onOptionsSelect(int options1, int option2, int options3, View v) {
        String locStr = locItems.get(options1);
        locText.setText(locStr);
      }
    }).setLayoutRes(R.layout.dialog_area_selecte, new CustomListener() {
      @Override
      public void customLayout(View v) {
        ((TextView) v.findViewById(R.id.dlg_title)).setText("区域");
        TextView ok = (TextView) v.findViewById(R.id.dlg_btn_ok);
        TextView cancel = (TextView) v.findViewById(R.id.dlg_btn_cancel);
        ok.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // returnData passes the current wheel position to the OnOptionsSelectListener above.
            // Cancel only dismisses, so the label stays unchanged.
            locPicker.returnData();
            locPicker.dismiss();
          }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            locPicker.dismiss();
          }
        });
      }
    })
        .setBgColor(0xFF232325)
        .setDividerColor(UiUtil.getColor(R.color.pluginhome_itme_linecolor))
        .setTextColorOut(0xFF888888)
        .setTextColorCenter(UiUtil.getColor(R.color.pluginhome_setting_textcolor))
        .isDialog(true)
        .build();

    locPicker.setPicker(locItems);

    final ArrayList<String> gradeItems = StudentMessageUtil.getGradeItems();
    gradePicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
      @Override
      public void onOptionsSelect(int options1, int option2, int options3, View v) {
        String grade = gradeItems.get(options1);
        gradeText.setText(grade);
        // Unlike the area picker, this one also passes the chosen grade's row index to
        // StudentMessageUtil.
        StudentMessageUtil.setGradeIndex(options1);
      }
    }).setLayoutRes(R.layout.dialog_area_selecte, new CustomListener() {
      @Override
      public void customLayout(View v) {
        ((TextView) v.findViewById(R.id.dlg_title)).setText("年级");
        TextView ok = (TextView) v.findViewById(R.id.dlg_btn_ok);
        TextView cancel = (TextView) v.findViewById(R.id.dlg_btn_cancel);

        ok.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            gradePicker.returnData();
            gradePicker.dismiss();
          }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            gradePicker.dismiss();
          }
        });
      }
    })
        .setBgColor(0xFF232325)
        .setDividerColor(UiUtil.getColor(R.color.pluginhome_itme_linecolor))
        .setTextColorOut(0xFF888888)
        .setTextColorCenter(UiUtil.getColor(R.color.pluginhome_setting_textcolor))
        .isDialog(true)
        .build();

    gradePicker.setPicker(gradeItems);
  }

  private void initView() {
    roleRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Any role change clears the typed number and swaps its label and hint, so a number
        // entered under one role does not carry over to the other.
        if (i == R.id.student_select) {
          studentNoTitleText.setText("学籍号");
          studentNoEditText.setText("");
          studentNoEditText.setHint("请填写学籍号");

        } else if (i == R.id.tecther_select) {
          studentNoTitleText.setText("师训号");
          studentNoEditText.setText("");
          studentNoEditText.setHint("请填写师训号");
        }
      }
    });
    sexRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup radioGroup, int i) {

      }
    });
  }

  /**
   * Writes every form value, trimmed, into the shared dataMap and returns that same map; callers
   * then read dataMap directly. Empty fields are stored as empty strings rather than removed. Any
   * state other than the student button being checked stores "老师", and the same applies to the boy
   * button and "女生".
   */
  private TreeMap getInputData() {
    if (dataMap == null) {
      dataMap = new TreeMap<>();
    }

    if (studentSelect.isChecked()) {
      dataMap.put(key_role, "学生");
    } else {
      dataMap.put(key_role, "老师");
    }
    dataMap.put(key_student_no, studentNoEditText.getText().toString().trim());
    dataMap.put(key_name, studentNameEditText.getText().toString().trim());
    if (boySel.isChecked()) {
      dataMap.put(key_sex, "男生");
    } else {
      dataMap.put(key_sex, "女生");
    }
    dataMap.put(key_school, schoolNameEditText.getText().toString().trim());
    // Area and grade are read back from the labels the pickers set, not from the picker state.
    dataMap.put(key_loction, locText.getText().toString().trim());
    dataMap.put(key_student_grade, gradeText.getText().toString().trim());
    dataMap.put(key_student_class, studentClassNameEditText.getText().toString().trim());
    dataMap.put(key_student_phone, studentPhoneEditText.getText().toString().trim());

    return dataMap;
  }

  /**
   * ButterKnife sends clicks on the area row, the grade row and the save button here. show()
   * depends on the pickers built in onCreate.
   */
  @OnClick({R.id.loc_parent, R.id.grade_parent, R.id.save_btn})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.loc_parent:
        locPicker.show();
        break;
      case R.id.grade_parent:
        gradePicker.show();
        break;
      case R.id.save_btn://提交
        updateStudentInfo();
        break;
    }
  }

  /**
   * Validation stops at the first empty field, in form order, and shows a prompt for it. The
   * number prompt follows the teacher button. The map is sent only when all seven text values are
   * non-empty.
   */
  private void updateStudentInfo() {
    getInputData();
    if (TextUtils.isEmpty(dataMap.get(key_student_no))) {
      ToastUtil.showToast(tectherSelect.isChecked() ? "请填写师训号" : "请填写学籍号");
      return;
    }
    if (TextUtils.isEmpty(dataMap.get(key_name))) {
      ToastUtil.showToast("请填写姓名");
      return;
    }
    if (TextUtils.isEmpty(dataMap.get(key_school))) {
      ToastUtil.showToast("请填写所在学校");
      return;
    }

    if (TextUtils.isEmpty(dataMap.get(key_loction))) {
      ToastUtil.showToast("请选择所在区域");
      return;
    }
    if (TextUtils.isEmpty(dataMap.get(key_student_grade))) {
      ToastUtil.showToast("请选择所在年级");
      return;
    }
    if (TextUtils.isEmpty(dataMap.get(key_student_class))) {
      ToastUtil.showToast("请选择所在班级");
      return;
    }
    if (TextUtils.isEmpty(dataMap.get(key_student_phone))) {
      ToastUtil.showToast("请选择联系人手机号");
      return;
    }

    // The whole map, role and sex included, becomes the JSON body. The token goes into the
    // relative URL as a query parameter.
    RequestBody body = ApiManager.getJsonRequesrBody(dataMap);
    String url = "student/info?token=" + TokenInfo.getToken();
    ApiUser apiUser = ApiManager.retrofit.create(ApiUser.class);
    Observable<CommonModel> putObservable = apiUser.updateStudentMessage(url, body);
    putObservable.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new CommonSubsciber<CommonModel>() {
          @Override
          public void onResponse(CommonModel model) {
            // On success the submitted map is also passed to getStudentSuc, as the fetch does, and
            // the page closes.
            ToastUtil.showToast("提交成功");
            StudentMessageUtil.getStudentSuc(dataMap);
            finishActivity();
          }

          @Override
          public void onErrorResponse(Throwable e, CommonModel commonModel) {
            // With no error model a generic network message is shown; otherwise the server's error
            // field is shown as text.
            ToastUtil.showToast(commonModel == null ? "网络错误" : commonModel.error + "");
          }
        });
  }

  @Override
  protected void onPause() {
    super.onPause();
    // The current input is collected before it is saved locally, so edits survive leaving the page
    // even without pressing save. This also rewrites dataMap from the views.
    getInputData();
    StudentMessageUtil.saveLocalData(dataMap);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Drops the picker references once the activity is destroyed.
    locPicker = null;
    gradePicker = null;
  }

  @Override
  public void onBackPressed() {
    // Back goes through finishActivity, as do the close icon and a successful submit, so these
    // exits close the page the same way.
    finishActivity();
  }

  public void finishActivity() {
    finish();

  }
}
