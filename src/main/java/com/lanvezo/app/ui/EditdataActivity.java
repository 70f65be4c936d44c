/*
 * Loads the user's profile with one server request, fills the name, gender, birthday, area and
 * signature views, and shows per-field audit badges and a completion percentage. Gender, birthday
 * and area are edited here through picker dialogs, and each choice is sent as a single-field
 * update. Nickname, signature and photo edits open other screens, and their results come back
 * through an Otto @Subscribe method that marks the field as under review. A background thread
 * parses province.json into three index-aligned lists for the area picker; a main-thread Handler
 * sets areaEditable when parsing ends, and until then taps on the area are ignored. The status
 * strings decide whether a field may be edited, while the six value strings feed the percentage.
 */
package com.lanvezo.app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.bean.JsonBean;
import com.lanvezo.app.model.bean.UserInfoBean;
import com.lanvezo.app.model.bean.WebdialogBean;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.util.OpenwriteDialog;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.Gson;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.EmptyStateHelper;
import app.util.ImageLoader;
import app.util.JsonFileReader;
import app.util.ToastUtil;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Profile editing screen. Its fields are bound by ButterKnife, and it receives profile-change
 * events through the onUserInfoUpdated subscriber.
 */
public class EditdataActivity extends BaseActivity {

    /**
     * Holds the 0–100 completion score set by updateCompletionProgress. tv_progress shows the same
     * number followed by "%".
     */
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    @BindView(R.id.tv_progress)
    public TextView tv_progress;
    @BindView(R.id.tv_nickname)
    public TextView tv_nickname;
    @BindView(R.id.tv_sex)
    public TextView tv_sex;
    @BindView(R.id.tv_birthday)
    public TextView tv_birthday;
    @BindView(R.id.tv_area)
    public TextView tv_area;
    @BindView(R.id.tv_signature)
    public TextView tv_signature;
    @BindView(R.id.iv_nicknameauditspecies)
    public ImageView iv_nicknameauditspecies;
    @BindView(R.id.iv_signatureauditspecies)
    public ImageView iv_signatureauditspecies;
    @BindView(R.id.iv_photoauditspecies)
    public ImageView iv_photoauditspecies;
    @BindView(R.id.tv_phototop)
    public TextView tv_phototop;
    @BindView(R.id.tv_phone)
    public TextView tv_phone;

    @BindView(R.id.iv_photo)
    public ImageView iv_photo;

    /**
     * Empty-state panel. It is shown when there is no network at creation, tapping it retries
     * loadUserInfo, and a successful load hides it.
     */
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;

    /**
     * Last parsed profile response, which stays null until the first successful load. The click
     * handlers check both it and dt before reading the current nickname or signature.
     */
    public UserInfoBean userInfo;
    public BottomDialog photoDialog;//底部弹框

    /**
     * "0" marks a field as under review and blocks its editor. Any other value, including "",
     * allows editing. loadUserInfo and onUserInfoUpdated write these strings.
     */
    public String signatureStatus = "", nicknameStatus = "", photoStatus = "";
    /**
     * The three lists are index-aligned. cityList.get(i) holds the city names of
     * provinceList.get(i), and areaList.get(i).get(c) holds the districts of city c in that
     * province.
     */
    public List<JsonBean> provinceList = new ArrayList<>();
    public ArrayList<ArrayList<String>> cityList = new ArrayList<>();
    public ArrayList<ArrayList<ArrayList<String>>> areaList = new ArrayList<>();
    /**
     * Stays non-null once the parse thread is created, so a repeated MSG_LOAD_DATA never starts a
     * second parse.
     */
    public Thread loadThread;
    public static boolean areaEditable;

    /**
     * Local copies of the profile values. A non-empty value counts toward the completion score.
     * gender holds the server code "1" or "2", not the label.
     */
    public String area = "", birthday = "", gender = "", photoUrl = "", nickname = "", signature = "";
    /**
     * The picker returns an index into this list: 0 is "男" and 1 is "女".
     */
    public List<String> genderOptions;

    /**
     * Folder where captured photos are written, each under a millisecond-timestamp file name.
     */
    public final String dcimPath = Environment.getExternalStorageDirectory() + "/DCIM/";
    /**
     * captureFromCamera sets this file, and cropPhotoFromFile reads it after the camera returns,
     * so the two calls must happen in that order.
     */
    public File photoFile;
    public Uri photoUri;
    public static final int REQUEST_CAPTURE_PHOTO = 1;
    public static final int REQUEST_PICK_IMAGE = 2;
    public final int CHOICE_ALBUM = 1;
    /**
     * 1 opens the album and 2 opens the camera inside pickPhotoWithPermission. Any other value,
     * including the initial 0, opens neither.
     */
    public int choiceType = 0;

    /**
     * 请求/选择头像用到的参数
     */
    public static final String HEAD_IMAGE_PATH_KEY = "HeadImagePathKey";
    /**
     * Bundle keys read by ModifyCropActivity. The FILE type carries a path string, and the URI
     * type carries a Parcelable Uri.
     */
    public static final String HEAD_IMAGE_URI_KEY = "HeadImageUriKey";
    public static final String HEAD_IMAGE_TYPE_KEY = "HeadImageTypeKey";
    public static final int HEAD_IMAGE_TYPE_FILE = 201;
    public static final int HEAD_IMAGE_TYPE_URI = 202;
    /**
     * Distinct from request codes 1 and 2, so onActivityResult can tell the crop result apart from
     * the camera and album results.
     */
    public static final int REQUEST_CROP = 203;
    /**
     * Permission set that pickPhotoWithPermission checks and requests before opening the camera or
     * album.
     */
    public String[] permissions = new String[]{};


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editdata);
        // The panel colour follows isFeatureDisabled, like the dark and light palettes used in the
        // pickers.
        ll_no.setBackgroundColor(ContextCompat.getColor(EditdataActivity.this, BesApplication.getInstance().isFeatureDisabled() ? R.color.black18 : R.color.message_list_btn));
        areaEditable = false;
        // Queues the parse request instead of starting it directly. The thread is therefore
        // created on the main looper after onCreate returns.
        handler.sendEmptyMessage(MSG_LOAD_DATA);
        // Created before any click, because both crop methods dismiss its dialog.
        photoDialog = new BottomDialog(EditdataActivity.this);
        genderOptions = new ArrayList<>();
        genderOptions.add("男");
        genderOptions.add("女");
        // When offline, no request is sent. The empty state stays visible until a tap on ll_no
        // succeeds.
        if (NetworkUtils.isConnected()) {
            loadUserInfo();
        } else {
            EmptyStateHelper.applyNoBenefitState(iv_no, tv_no,2);
            ll_no.setVisibility(View.VISIBLE);
        }
        // The phone line shows only when the user is logged in and the stored phone is non-empty;
        // otherwise it is removed from the layout.
        if (BesApplication.getInstance().isUserLogin()&&!TextUtils.isEmpty(BesApplication.getInstance().getPhone())){
            tv_phone.setText("当前登录手机号："+BesApplication.getInstance().getPhone());
            tv_phone.setVisibility(View.VISIBLE);
        }else {
            tv_phone.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops messages still in the queue, so a queued parse or success message is not handled
        // after destroy.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_signature_right, R.id.rl_signature,
            R.id.rl_photo, R.id.tv_nickname, R.id.ll_no,
            R.id.tv_sex, R.id.tv_birthday, R.id.tv_area, R.id.tv_signature
    })
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_signature_right:
            case R.id.rl_signature:
            case R.id.tv_signature:
                // The network check runs before the status check, so an offline tap shows the
                // network toast even while the field is under review.
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                // The editor receives the current signature, or "" when none is loaded, so it
                // always gets a non-null starting value.
                if ("0".equals(signatureStatus)) {
                    ToastUtil.showSmallToast("签名审核中，暂不可修改。");
                } else if (userInfo != null && userInfo.dt != null && !TextUtils.isEmpty(userInfo.dt.getCustSign())) {
                    ModifysignatureActivity.launch(EditdataActivity.this, userInfo.dt.getCustSign());
                } else {
                    ModifysignatureActivity.launch(EditdataActivity.this, "");
                }
                break;
            case R.id.tv_nickname:
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                if ("0".equals(nicknameStatus)) {
                    ToastUtil.showSmallToast("昵称审核中，暂不可修改。");
                } else if (userInfo != null && userInfo.dt != null && !TextUtils.isEmpty(userInfo.dt.getNickName())) {
                    ModifynicknameActivity.launch(EditdataActivity.this, userInfo.dt.getNickName());
                } else {
                    ModifynicknameActivity.launch(EditdataActivity.this, "");
                }
                break;
            case R.id.rl_photo:
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                // photoUrl is still "" if no load has succeeded, and that empty string is what the
                // photo screen receives.
                if ("0".equals(photoStatus)) {
                    ToastUtil.showSmallToast("头像审核中，暂不可修改。");
                } else {
                    ModifyImageActivity.launch(EditdataActivity.this, photoUrl);
                }
                break;
            case R.id.ll_no:
                if (!NetworkUtils.isConnected()) {
                    ToastUtil.showSmallToastCentered("无法连接到网络");
                    return;
                }
                // Retries the profile load. On success the callback hides ll_no.
                loadUserInfo();
                break;
            // Gender and birthday have no network check here. A failed request surfaces only
            // through the onFail toast in updateUserInfo.
            case R.id.tv_sex:
                showGenderPicker();
                break;
            case R.id.tv_birthday:
                showBirthdayPicker();
                break;
            case R.id.tv_area:
                // Until parsing finishes the flag is false, and the tap does nothing.
                if (areaEditable) {
                    showAreaPicker();
                }
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (loadThread == null) {  //如果已创建就不再重新创建子线程了
                        loadThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                buildAddressLists();
                            }
                        });
                        loadThread.start();
                    }
                    break;
                case MSG_LOAD_SUCCESS:
                    // Static, but reset in onCreate so each instance waits for its own parse.
                    // Taps on tv_area are ignored until it is set.
                    areaEditable = true;
                    break;
            }
        }
    };

    /**
     * Shows a progress dialog and posts an empty body. Both callbacks dismiss the dialog. On
     * failure only a toast appears, and the views keep their previous content.
     */
    private void loadUserInfo() {
        showAdDialog();
        ApiRequest.postJsonFiltered(true, "https://api.example/cms/api/u/getUserInfo", new HashMap<>(), new ApiCallback() {
            @Override
            public void onFail(String msg) {
                ToastUtil.showSmallToast(msg);
                dismissDialogs();
            }

            @Override
            public void onSuccess(String data) {
                // Null-checked because the callback can run after the view binding is gone.
                if (ll_no != null) {
                    ll_no.setVisibility(View.GONE);
                }
                dismissDialogs();
                // If parsing yields null or no dt, none of the views, statuses or the completion
                // score change.
                userInfo = UserInfoBean.parse(data);
                if (userInfo != null && userInfo.dt != null) {
                    tv_nickname.setText(TextUtils.isEmpty(userInfo.dt.getNickName()) ? "" : userInfo.dt.getNickName());
                    // "1" shows "男" and "2" shows "女". Any other non-empty code leaves tv_sex
                    // untouched, but it is still stored in gender below and counts toward the
                    // score. For example, a code of "3" keeps the old label yet adds 20.
                    if (!TextUtils.isEmpty(userInfo.dt.getGender())) {
                        if ("1".equals(userInfo.dt.getGender())) {
                            tv_sex.setText("男");
                        } else if ("2".equals(userInfo.dt.getGender())) {
                            tv_sex.setText("女");
                        }
                    }
                    tv_birthday.setText(TextUtils.isEmpty(userInfo.dt.getBirthday()) ? "" : userInfo.dt.getBirthday());
                    tv_area.setText(TextUtils.isEmpty(userInfo.dt.getArea()) ? "" : userInfo.dt.getArea());
                    tv_signature.setText(TextUtils.isEmpty(userInfo.dt.getCustSign()) ? "" : userInfo.dt.getCustSign());
                    // While the photo is under review, the picture comes from the response. In
                    // every other status, both photoUrl and the displayed image come from the
                    // application's getPpUrl.
                    if ("0".equals(userInfo.dt.getProfilePictureStatus())) {//审核中
                        photoStatus = "0";
                        updatePhotoAuditView(true);
                        ImageLoader.loadTransversalNoAnimate(EditdataActivity.this, iv_photo, userInfo.dt.getProfilePicture());
                        photoUrl = TextUtils.isEmpty(userInfo.dt.getProfilePicture()) ? "" : userInfo.dt.getProfilePicture();
                    } else if ("2".equals(userInfo.dt.getProfilePictureStatus()) || "4".equals(userInfo.dt.getProfilePictureStatus())) {
                        photoStatus = "";
                        updatePhotoAuditView(false);
                        photoUrl = BesApplication.getInstance().getPpUrl();
                        ImageLoader.loadTransversalNoAnimate(EditdataActivity.this, iv_photo, photoUrl);
                    } else {
                        photoStatus = "";
                        updatePhotoAuditView(false);
                        photoUrl = BesApplication.getInstance().getPpUrl();
                        ImageLoader.loadTransversalNoAnimate(EditdataActivity.this, iv_photo, photoUrl);
                    }
                    // As with the photo, only "0" sets the badge and blocks editing. Every other
                    // status clears both.
                    if ("0".equals(userInfo.dt.getNickNameStatus())) {//审核中
                        nicknameStatus = "0";
                        updateNicknameAuditView(true);
                    } else if ("2".equals(userInfo.dt.getNickNameStatus()) || "4".equals(userInfo.dt.getNickNameStatus())) {
                        nicknameStatus = "";
                        updateNicknameAuditView(false);
                    } else {
                        nicknameStatus = "";
                        updateNicknameAuditView(false);
                    }
                    if ("0".equals(userInfo.dt.getCustSignStatus())) {//审核中
                        signatureStatus = "0";
                        updateSignatureAuditView(true);
                    } else if ("2".equals(userInfo.dt.getCustSignStatus()) || "4".equals(userInfo.dt.getCustSignStatus())) {
                        signatureStatus = "";
                        updateSignatureAuditView(false);
                    } else {
                        signatureStatus = "";
                        updateSignatureAuditView(false);
                    }
                    // The values are copied only after the views are filled. The score is then
                    // computed from these copies, not from the view text.
                    area = TextUtils.isEmpty(userInfo.dt.getArea()) ? "" : userInfo.dt.getArea();
                    nickname = TextUtils.isEmpty(userInfo.dt.getNickName()) ? "" : userInfo.dt.getNickName();
                    gender = TextUtils.isEmpty(userInfo.dt.getGender()) ? "" : userInfo.dt.getGender();
                    birthday = TextUtils.isEmpty(userInfo.dt.getBirthday()) ? "" : userInfo.dt.getBirthday();
                    signature = TextUtils.isEmpty(userInfo.dt.getCustSign()) ? "" : userInfo.dt.getCustSign();
                    updateCompletionProgress();
                }
            }
        });
    }

    /**
     * what codes for handler. LOAD_DATA starts the parse, LOAD_SUCCESS enables the area picker,
     * and the parser sends LOAD_FAILED when it hits an exception.
     */
    public static final int MSG_LOAD_DATA = 0x0001;
    public static final int MSG_LOAD_SUCCESS = 0x0002;
    public static final int MSG_LOAD_FAILED = 0x0003;

    /**
     * The three selected indexes are joined as "province-city-district". For example, selections
     * 2, 0, 3 give provinceList.get(2).getPickerViewText() + "-" + cityList.get(2).get(0) + "-" +
     * areaList.get(2).get(0).get(3). A level with no entries becomes "", as in "P--".
     */
    private void showAreaPicker() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String address = (provinceList.size() > 0 ? provinceList.get(options1).getPickerViewText() : "") +
                        "-" + (cityList.size() > 0 && cityList.get(options1).size() > 0 ? cityList.get(options1).get(option2) : "") +
                        "-" + (cityList.size() > 0 && areaList.get(options1).size() > 0 && areaList.get(options1).get(option2).size() > 0 ? areaList.get(options1).get(option2).get(options3) : "");
                // An update is sent only when provinces were loaded. tv_area changes only after
                // the server accepts the value.
                if (provinceList.size() > 0 && !TextUtils.isEmpty(address)) {
                    updateUserInfo("area", address);
                } else {
                    ToastUtil.showSmallToast("更新失败");
                }
            }
        }).setBgColor(BesApplication.getInstance().isFeatureDisabled() ? Color.parseColor("#181818") : Color.parseColor("#FFFFFF"))
                .setSubmitColor(BesApplication.getInstance().isFeatureDisabled() ? Color.parseColor("#ED0022") : Color.parseColor("#ED0022"))
                .setCancelColor(BesApplication.getInstance().isFeatureDisabled() ? Color.parseColor("#FFFFFF") : Color.parseColor("#797979"))
                .setTitleBgColor(BesApplication.getInstance().isFeatureDisabled() ? Color.parseColor("#181818") : Color.parseColor("#FFFFFF"))
                .setTextColorCenter(BesApplication.getInstance().isFeatureDisabled() ? Color.parseColor("#FFFFFF") : Color.parseColor("#1D1D1D"))
                .build();
        // The three lists must stay index-aligned, or picking a province shows the wrong cities.
        pvOptions.setPicker(provinceList, cityList, areaList);
        pvOptions.show();
    }

    private void showGenderPicker() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // tv_sex is set before the request is sent, so the label shows the choice even
                // while the update is pending. "女" is sent as code "2", and everything else as
                // "1".
                if (!TextUtils.isEmpty(genderOptions.get(options1))) {
                    tv_sex.setText(genderOptions.get(options1));
                    if ("女".equals(genderOptions.get(options1))) {
                        updateUserInfo("gender", "2");
                    } else {
                        updateUserInfo("gender", "1");
                    }
                }
            }
        }).setBgColor(BesApplication.getInstance().isFeatureDisabled() ? Color.parseColor("#181818") : Color.parseColor("#FFFFFF"))
                .setSubmitColor(BesApplication.getInstance().isFeatureDisabled() ? Color.parseColor("#ED0022") : Color.parseColor("#ED0022"))
                .setCancelColor(BesApplication.getInstance().isFeatureDisabled() ? Color.parseColor("#FFFFFF") : Color.parseColor("#797979"))
                .setTitleBgColor(BesApplication.getInstance().isFeatureDisabled() ? Color.parseColor("#181818") : Color.parseColor("#FFFFFF"))
                .setTextColorCenter(BesApplication.getInstance().isFeatureDisabled() ? Color.parseColor("#FFFFFF") : Color.parseColor("#1D1D1D"))
                .build();
        pvOptions.setPicker(genderOptions);
        pvOptions.show();
    }

    /**
     * Selection runs from 1 January of the year 100 years back up to today, and today is
     * preselected. For current year Y, the start is Y-100, month 0, day 1.
     */
    private void showBirthdayPicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 is January.
        startDate.set(selectedDate.get(Calendar.YEAR) - 100, 0, 1);
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        TimePickerBuilder pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Produces a zero-padded year-month-day string. The string is never empty for a
                // non-null date, so the else branch is reached only if format returns empty.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String  time = format.format(date);
                if (!TextUtils.isEmpty(time)) {
                    updateUserInfo("birthday", time);
                } else {
                    ToastUtil.showSmallToast("更新失败");
                }
            }
        }).setBgColor(BesApplication.getInstance().isFeatureDisabled() ? Color.parseColor("#181818") : Color.parseColor("#FFFFFF"));
        pvTime.setSubmitColor(BesApplication.getInstance().isFeatureDisabled() ? Color.parseColor("#ED0022") : Color.parseColor("#ED0022"))
                .setCancelColor(BesApplication.getInstance().isFeatureDisabled() ? Color.parseColor("#FFFFFF") : Color.parseColor("#797979"))
                .setTitleBgColor(BesApplication.getInstance().isFeatureDisabled() ? Color.parseColor("#181818") : Color.parseColor("#FFFFFF"))
                .setTextColorCenter(BesApplication.getInstance().isFeatureDisabled() ? Color.parseColor("#FFFFFF") : Color.parseColor("#1D1D1D"))
                .setRangDate(startDate, endDate)
                .setDate(endDate)
                .build()
                .show();
    }

    /**
     * Parses a JSON array and converts each element to JsonBean with Gson. If any step throws
     * (null or malformed input, or a non-object element where optJSONObject returns null), it logs
     * the error, sends MSG_LOAD_FAILED, and returns the elements parsed before the failure.
     */
    public ArrayList<JsonBean> parseProvinceList(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * Runs on loadThread. It reads province.json through JsonFileReader and flattens the beans
     * into the three picker lists. The main thread uses the lists only after MSG_LOAD_SUCCESS
     * enables the picker.
     */
    private void buildAddressLists() {
        String JsonData = new JsonFileReader().read(EditdataActivity.this, "province.json");//读取province.json数据
        ArrayList<JsonBean> jsonBean = parseProvinceList(JsonData);//用Gson 转成实体
        // Assigned before the city and district lists are filled. This is harmless because the
        // picker cannot open until the success message.
        provinceList = jsonBean;
        /**
         * 添加城市数据
         */
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                // Copies the district names into a new list, so the picker's lists are separate
                // from the list objects inside the beans.
                City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());

                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            cityList.add(CityList);

            /**
             * 添加地区数据
             */
            areaList.add(Province_AreaList);
        }
        // Sent even when parsing returned an empty list. In that case the picker opens with no
        // rows, and a selection shows "更新失败".
        handler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Sends one key and value per request. On success it updates the local copy and the score for
     * area, birthday and gender. Gender's label was already set by the picker. On failure only a
     * toast is shown.
     */
    private void updateUserInfo(String key, String value) {
        showAdDialog();
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put(key, value);
        ApiRequest.postJsonFiltered(true, "https://api.example/cms/api/u/updateUserInfo", bodyMap, new ApiCallback() {
            @Override
            public void onFail(String msg) {
                dismissDialogs();
                ToastUtil.showSmallToast(msg);
            }

            @Override
            public void onSuccess(String data) {
                dismissDialogs();
                ToastUtil.showSmallToast("上传成功");
                // Only the three picker keys are handled. Any other key changes nothing locally
                // after success.
                if ("area".equals(key)) {
                    tv_area.setText(value);
                    area = value;
                    updateCompletionProgress();
                } else if ("birthday".equals(key)) {
                    tv_birthday.setText(value);
                    birthday = value;
                    updateCompletionProgress();
                } else if ("gender".equals(key)) {
                    gender = value;
                    updateCompletionProgress();
                }
            }
        });
    }

    /**
     * Shows the nickname review badge when true and removes it from the layout when false.
     */
    private void updateNicknameAuditView(boolean visible) {
        if (visible) {
            iv_nicknameauditspecies.setVisibility(View.VISIBLE);
        } else {
            iv_nicknameauditspecies.setVisibility(View.GONE);
        }
    }

    private void updateSignatureAuditView(boolean visible) {
        if (visible) {
            iv_signatureauditspecies.setVisibility(View.VISIBLE);
        } else {
            iv_signatureauditspecies.setVisibility(View.GONE);
        }
    }

    /**
     * The image resource is swapped rather than hidden, with a variant chosen by isFeatureDisabled
     * for each state. tv_phototop shows only while the photo is under review.
     */
    private void updatePhotoAuditView(boolean visible) {
        if (visible) {
            iv_photoauditspecies.setImageResource(BesApplication.getInstance().isFeatureDisabled() ? R.mipmap.editdataunphotobg : R.mipmap.editdataphotobg);
            tv_phototop.setVisibility(View.VISIBLE);
        } else {
            iv_photoauditspecies.setImageResource(BesApplication.getInstance().isFeatureDisabled() ? R.mipmap.editdataphotobg_night : R.mipmap.editdataphotobg);
            tv_phototop.setVisibility(View.GONE);
        }
    }

    /**
     * 选择设置头像图片
     */
    private void pickPhotoWithPermission(Context context) {
        // When permissions are already granted, it acts on choiceType directly. Otherwise it first
        // shows an explanation dialog, and only the confirm callback requests the permissions.
        if (!XXPermissions.isGranted(context, permissions)){
            photoDialog.showPermissionDialog(context, permissions, new BottomDialog.LoadListener() {
                @Override
                public void onConfirm2() {
                    XXPermissions.with(EditdataActivity.this)
                            .permission(permissions)
                            .request(new OnPermissionCallback(){
                                @Override
                                public void onDenied(@NonNull List<String> list, boolean all) {
                                    // When the flag is true, the user is pointed to system
                                    // settings through OpenwriteDialog, since asking again here
                                    // does nothing.
                                    if (all){
                                        OpenwriteDialog dialog = new OpenwriteDialog(EditdataActivity.this);
                                        dialog.showDialog("请前往设置\n打开相机和文件读写权限");
                                    }
                                }
                                @Override
                                public void onGranted(@NonNull List<String> list, boolean all) {
                                    // Acts only when every requested permission was granted.
                                    if (all) {
                                        if (choiceType == CHOICE_ALBUM) {
                                            openAlbum();
                                        } else if (choiceType == 2) {//2：拍照
                                            captureFromCamera();
                                        }
                                    }
                                }
                            });
                }
            });
        }else {
            if (choiceType == CHOICE_ALBUM) {
                openAlbum();
            } else if (choiceType == 2) {//2：拍照
                captureFromCamera();
            }
        }
    }

    /**
     * 照相获取图片
     */
    private void captureFromCamera() {
        // The millisecond timestamp gives each capture a new name. Any file already at that path
        // is deleted and an empty one created for the camera to write into.
        photoFile = new File(dcimPath + System.currentTimeMillis() + ".jpg");
        try {
            if (!photoFile.getParentFile().exists()) {
                photoFile.getParentFile().mkdirs();
            }
            if (photoFile.exists()) {
                photoFile.delete();
            }
            photoFile.createNewFile();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果在Android7.0以上,使用FileProvider获取Uri
                photoUri = FileProvider.getUriForFile(this, "com.lanvezo.app.fileprovider", photoFile);
            } else {
                photoUri = Uri.fromFile(photoFile);
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, REQUEST_CAPTURE_PHOTO);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开相册
     */
    private void openAlbum() {
        // ACTION_PICK over external images. The chosen image's content Uri comes back in
        // onActivityResult as data.getData().
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, null);
        photoPickerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(photoPickerIntent, REQUEST_PICK_IMAGE);
    }

    /**
     * 从文件中获取图片并裁剪
     */
    private void cropPhotoFromFile() {
        try {
            photoDialog.dialog.dismiss();
            Intent intent = new Intent(EditdataActivity.this, ModifyCropActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt(HEAD_IMAGE_TYPE_KEY, HEAD_IMAGE_TYPE_FILE);
            bundle.putString(HEAD_IMAGE_PATH_KEY, photoFile.getAbsolutePath());
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_CROP);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CAPTURE_PHOTO:
                if (resultCode == RESULT_OK) {
                    cropPhotoFromFile();
                }
                break;
            case REQUEST_PICK_IMAGE:
                if (resultCode == RESULT_OK) {
                    cropPhotoFromUri(data.getData());
                }
                break;
            case REQUEST_CROP:
                break;
        }
    }

    /**
     * 从Uri中获取图片并裁剪
     *
     * @param imagUri 图片的Uri
     */
    private void cropPhotoFromUri(Uri imagUri) {
        try {
            photoDialog.dialog.dismiss();
            Intent intent = new Intent(EditdataActivity.this, ModifyCropActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt(HEAD_IMAGE_TYPE_KEY, HEAD_IMAGE_TYPE_URI);
            bundle.putParcelable(HEAD_IMAGE_URI_KEY, imagUri);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_CROP);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles an event only when both key and value are non-empty. "ppurl", "nickname" and
     * "custSign" mark their field as under review ("0") and show its badge. "systemppurl" sets the
     * photo with no review. Any other key is ignored.
     */
    @Subscribe
    public void onUserInfoUpdated(WebdialogBean bean) {
        if (bean != null && !TextUtils.isEmpty(bean.getUpdateuserinfokey()) && !TextUtils.isEmpty(bean.getUpdateuserinfovalue())) {
            if ("ppurl".equals(bean.getUpdateuserinfokey())) {
                photoStatus = "0";
                photoUrl = bean.getUpdateuserinfovalue();
                updateCompletionProgress();
                updatePhotoAuditView(true);
                ImageLoader.loadTransversalNoAnimate(EditdataActivity.this, iv_photo, bean.getUpdateuserinfovalue());
            } else if ("nickname".equals(bean.getUpdateuserinfokey())) {
                nicknameStatus = "0";
                nickname = bean.getUpdateuserinfovalue();
                updateCompletionProgress();
                updateNicknameAuditView(true);
                tv_nickname.setText(bean.getUpdateuserinfovalue());
            } else if ("custSign".equals(bean.getUpdateuserinfokey())) {
                signatureStatus = "0";
                signature = bean.getUpdateuserinfovalue();
                updateCompletionProgress();
                updateSignatureAuditView(true);
                tv_signature.setText(bean.getUpdateuserinfovalue());
            } else if ("systemppurl".equals(bean.getUpdateuserinfokey())) {
                photoStatus="";
                photoUrl = bean.getUpdateuserinfovalue();
                updateCompletionProgress();
                updatePhotoAuditView(false);
                ImageLoader.loadTransversalNoAnimate(EditdataActivity.this, iv_photo, bean.getUpdateuserinfovalue());
            }
        }
    }

    /**
     * Photo, nickname, gender and birthday are worth 20 each, and area and signature 10 each, for
     * 100 in all. For example, a photo, nickname and area alone give 20 + 20 + 10 = 50, shown as
     * "50%". Only non-emptiness counts, not review status.
     */
    private void updateCompletionProgress() {
        int progress = 0;
        if (!TextUtils.isEmpty(photoUrl)) {
            progress += 20;
        }
        if (!TextUtils.isEmpty(nickname)) {
            progress += 20;
        }
        if (!TextUtils.isEmpty(gender)) {
            progress += 20;
        }
        if (!TextUtils.isEmpty(birthday)) {
            progress += 20;
        }
        if (!TextUtils.isEmpty(area)) {
            progress += 10;
        }
        if (!TextUtils.isEmpty(signature)) {
            progress += 10;
        }
        progressBar.setProgress(progress);
        tv_progress.setText(progress + "%");
    }
}
