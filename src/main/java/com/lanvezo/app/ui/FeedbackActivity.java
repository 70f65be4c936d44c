/*
 * Collects a user feedback report: the user picks one of twelve categories in a three-column grid,
 * types a description and a contact, and may attach gallery images. onCreate styles the views by
 * AppConfig mode, builds the category and image lists, and wires the add-image button, which asks
 * for storage permission through BottomDialog and PermissionHelper before opening the picker. A
 * picked image is compressed, uploaded with OssUploader, and its returned URL is appended to img.
 * submit checks the three required inputs, and postData sends them as one JSON request along with
 * the joined image URLs and device details. The fields booleans, strings, img and type are state
 * shared by the adapters, the click handlers and postData.
 */
package com.lanvezo.app.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.util.OpenwriteDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hpplay.sdk.source.api.LelinkSourceSDK;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.http.AesUtil2;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.CastManager;
import app.util.DeviceInfoUtils;
import app.util.EventTracker;
import app.util.ImageLoader;
import app.util.ToastUtil;
import app.util.ImageCompressor;
import app.oss.OssUploader;
import app.util.BuildInfoUtils;
import app.util.PermissionCallback;
import app.util.PermissionHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Views are bound by ButterKnife from activity_feedback; the click handlers further down read
 * their current text when submitting.
 */
public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.img_back)
    public ImageView img_back;
    @BindView(R.id.text_title)
    public TextView text_title;
    @BindView(R.id.view_one)
    public View view_one;
    @BindView(R.id.view_two)
    public View view_two;
    @BindView(R.id.lin_bg)
    public LinearLayout lin_bg;
    @BindView(R.id.rl_qq)
    public RelativeLayout rl_qq;
    @BindView(R.id.qq_title)
    public TextView qq_title;
    @BindView(R.id.qq_content)
    public TextView qq_content;
    @BindView(R.id.rl_kf)
    public RelativeLayout rl_kf;
    @BindView(R.id.kf_title)
    public TextView kf_title;
    @BindView(R.id.kf_content)
    public TextView kf_content;
    @BindView(R.id.text_fk_title)
    public TextView text_fk_title;
    @BindView(R.id.text_num)
    public TextView text_num;
    @BindView(R.id.text_yj_title)
    public TextView text_yj_title;
    @BindView(R.id.edit_problem)
    public EditText edit_problem;
    @BindView(R.id.text_fs_title)
    public TextView text_fs_title;
    @BindView(R.id.edit_account)
    public EditText edit_account;
    @BindView(R.id.lin_submit)
    public LinearLayout lin_submit;
    @BindView(R.id.re)
    public RecyclerView re;
    @BindView(R.id.re_image)
    public RecyclerView re_image;
    @BindView(R.id.rl_title)
    public RelativeLayout rl_title;
    /**
     * Grid adapter for the categories; its rows read booleans by position to decide which radio
     * button is checked.
     */
    public BaseQuickAdapter problemAdapter;
    /**
     * Horizontal adapter showing the uploaded image URLs held in img.
     */
    public BaseQuickAdapter imageAdapter;
    @BindView(R.id.image_add)
    public ImageView image_add;
    /**
     * Selection flag per category, kept at the same index and length as strings; after a click
     * exactly one entry is true.
     */
    public List<Boolean> booleans = new ArrayList<>();
    public List<String> strings = new ArrayList<>();
    /**
     * Uploaded image URLs in upload order; the upload callback and the delete button change it
     * directly and then call notifyDataSetChanged on imageAdapter.
     */
    public List<String> img = new ArrayList<>();
    /**
     * Label of the selected category; null until a category is clicked, and submit refuses to post
     * while it is empty.
     */
    public String type;
    public final int REQUEST_CODE_STORAGE = 1;
    /**
     * The context is cast to Activity for the transition animation, so callers must pass an
     * Activity; it does nothing when passesClickInterval returns false.
     */
    public static void startFeedbackActivity(Context content) {
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        content.startActivity(new Intent(content, FeedbackActivity.class));
        ((Activity) content).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }
    /**
     * Fills twelve category labels and then one false flag per label; it must run before
     * setProblem, whose convert indexes booleans by adapter position.
     */
    private void initTransfer() {
        strings.add("");
        strings.add("");
        strings.add("");
        strings.add("");
        strings.add("");
        strings.add("");
        strings.add("");
        strings.add("");
        strings.add("");
        strings.add("");
        strings.add("");
        strings.add("");
        // Sizing the loop by strings.size keeps booleans the same length as strings, so no row can
        // read past its end.
        for (int i = 0; i < strings.size(); i++) {
            booleans.add(false);
        }
    }
    /**
     * Picks one of three stylings: mode one shows the QQ row with AppConfig.qqAppId; mode two
     * applies light colours and shows qqContactText; any other mode applies the light colours and
     * hides both contact rows. It touches bound views, so onCreate calls it after setContentView.
     */
    private void applyTheme() {
        if (AppConfig.isModeOne()) {
            rl_qq.setVisibility(View.VISIBLE);
            qq_content.setText(AppConfig.qqAppId);
            rl_kf.setVisibility(View.GONE);
        } else if(AppConfig.isModeTwo()){
            rl_title .setBackgroundResource(R.color.child_split);
            lin_bg.setBackgroundResource(R.color.white);
            lin_submit.setBackgroundResource(R.color.child_split);
            view_one.setBackgroundResource(R.color.child_split);
            view_two.setBackgroundResource(R.color.child_split);
            img_back.setImageResource(R.mipmap.back_icon);
            text_title.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            text_fk_title.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            text_yj_title.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            text_fs_title.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            rl_qq.setVisibility(View.VISIBLE);
            rl_qq.setBackgroundResource(R.color.white);
            qq_title.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            qq_content.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            qq_content.setText(AppConfig.qqContactText);

            // The customer-service row is hidden in every branch, so these colour calls only style
            // a row that stays hidden here.
            rl_kf.setVisibility(View.GONE);
            rl_kf.setBackgroundResource(R.color.white);
            kf_title.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            kf_content.setTextColor(ContextCompat.getColor(this, R.color.text_font));
        } else {
            rl_title .setBackgroundResource(R.color.child_split);

            view_one.setBackgroundResource(R.color.child_split);
            view_two.setBackgroundResource(R.color.child_split);
            lin_bg.setBackgroundResource(R.color.white);
            lin_submit.setBackgroundResource(R.color.child_split);
            img_back.setImageResource(R.mipmap.back_icon);
            text_title.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            text_fk_title.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            text_yj_title.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            text_fs_title.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            rl_qq.setVisibility(View.GONE);
            rl_kf.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventTracker.trackPageView(this, "");
    }
    /** 权限 */
    public final String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * When the permissions are missing, an explanation dialog is shown first, and the system
     * request is made only after the user confirms it. If they are already granted, the picker
     * opens at once.
     */
    private void getPermission(final Context context){
        if (!PermissionHelper.isGranted(context, permissions)) {
            new BottomDialog(FeedbackActivity.this).showPermissionDialog(context, permissions, new BottomDialog.LoadListener() {
                @Override
                public void onConfirm2() {
                    PermissionHelper.with(FeedbackActivity.this)
                            .permission(permissions)
                            .request(new PermissionCallback() {
                                @Override
                                public void onDenied(@NonNull List<String> grantedList, boolean isAll) {
                                    // A denial reported with isAll shows a dialog sending the user
                                    // to the system settings; any other denial just closes
                                    // silently.
                                    if(isAll) {
                                        new OpenwriteDialog(FeedbackActivity.this).showDialog("请前往设置\n打开文件读写权限");
                                    }
                                }
                                @Override
                                public void onGranted(@NonNull List<String> grantedList, boolean isAll) {
                                    // A partial grant returns without opening the picker; the
                                    // picker opens only when every requested permission is
                                    // granted.
                                    if(!isAll){
                                        return;
                                    }else{
                                        openAlbumPick();
                                    }
                                }
                            });
                        }
                    });
         } else {
             openAlbumPick();
        }
    }


    private void setProblem() {
        // Three columns, so the twelve labels lay out as four rows.
        re.setLayoutManager(new GridLayoutManager(this, 3));
        problemAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.feedback_item) {
            @Override
            public void convert(BaseViewHolder holder, String s) {
                RadioButton radioButton = (RadioButton) holder.itemView.findViewById(R.id.rad_btn);
                // The checked state comes from the flag list rather than from the button itself,
                // because recycled rows would otherwise keep a stale check.
                if (booleans.get(holder.getAdapterPosition())) {
                    radioButton.setChecked(true);
                } else {
                    radioButton.setChecked(false);
                }
                TextView text = (TextView) holder.itemView.findViewById(R.id.text);
                if (AppConfig.isModeOne()) {
                    // In mode one the text colour follows BesApplication.isFeatureDisabled, which
                    // chooses between the night and day variants of the same colour.
                    text.setTextColor(ContextCompat.getColor(FeedbackActivity.this, BesApplication.getInstance().isFeatureDisabled()?R.color.bestv_1D1D1D_E2E3E5_night:R.color.bestv_1D1D1D_E2E3E5));
                } else {
                    text.setTextColor(ContextCompat.getColor(FeedbackActivity.this, R.color.text_font));
                }
                text.setText(s);
            }

        };
        re.setAdapter(problemAdapter);
        problemAdapter.setList(strings);
        problemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Single choice: the clicked index becomes true, every other index false, and its
                // label goes into type. For example, clicking position 4 after position 1 clears 1
                // and stores strings.get(4).
                for (int i = 0; i < strings.size(); i++) {
                    if (i == position) {
                        booleans.set(i, true);
                        type = strings.get(i);
                    } else {
                        booleans.set(i, false);
                    }
                }
                // A full refresh rebinds every row, so the previously checked radio button is also
                // cleared.
                problemAdapter.notifyDataSetChanged();
            }
        });

    }

    private void setImage() {
        // A horizontal, non-reversed strip of attached images.
        re_image.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        imageAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.feedback_image_item) {
            @Override
            public void convert(BaseViewHolder holder, String s) {
                ImageView image = (ImageView) holder.itemView.findViewById(R.id.image);
                TextView text_delete = (TextView) holder.itemView.findViewById(R.id.text_delete);
                // The add button's visibility is recomputed here, during row binding: it shows
                // while fewer than four images are attached and hides at four. With no rows there
                // is no binding, so the call leaves it as it was.
                if (img != null && img.size() < 4) {
                    image_add.setVisibility(View.VISIBLE);
                } else {
                    image_add.setVisibility(View.GONE);
                }

                ImageLoader.loadAdultAwareImageFromApp(FeedbackActivity.this, image, s);
                text_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not when the row was bound, so
                        // earlier deletions do not shift which URL gets removed. The refresh that
                        // follows rebinds the rows and can show the add button again.
                        img.remove(holder.getAdapterPosition());
                        imageAdapter.notifyDataSetChanged();
                    }
                });
            }

        };
        re_image.setAdapter(imageAdapter);
        imageAdapter.setList(img);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout is set before theming, and initTransfer fills the lists before
        // setProblem hands strings to its adapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        applyTheme();
        initTransfer();
        setProblem();
        setImage();
        edit_problem.addTextChangedListener(textWatcher);
        image_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that fail passesClickInterval are ignored.
                if (!AppUtils.passesClickInterval()) {
                    return;
                }
                // Exceptions from the permission check or from launching the picker are printed
                // and swallowed, so a failure leaves the screen unchanged.
                try {
                if (!PermissionHelper.isGranted(FeedbackActivity.this, permissions)) {
                        getPermission(FeedbackActivity.this);

                } else {
                        openAlbumPick();
                }}catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * One handler for four ButterKnife-bound ids, all behind the same passesClickInterval gate.
     */
    @OnClick({R.id.img_back,R.id.rl_kf,R.id.submit,R.id.rl_qq})
    public void onViewClick(View v){
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.rl_kf:
                // Opens the dialer with a fixed tel-style URI rather than placing a call, so no
                // call permission is needed.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("")));
                break;
            case R.id.rl_qq:
                String uri;
                if(AppConfig.isModeOne()){
                    uri = "";
                }else{
                    uri= "";
                }
                // The boolean result of openQq is not used here.
                openQq(uri);
                break;
            case R.id.submit:
                submit();
                break;
        }
    }

    /**
     * Starts an implicit intent that carries only the parsed URI. It returns false instead of
     * crashing when startActivity throws, for example when no installed app handles the URI.
     */
    public boolean openQq(String uri) {
        Intent intent = new Intent();
        StringBuffer stringBuffer = new StringBuffer("");
        stringBuffer.append(uri);
        intent.setData(Uri.parse(stringBuffer.toString()));
       try {
           startActivity(intent);
           return true;
       }catch (Exception e){
           return false;
       }
    }
    /**
     * Checks run in a fixed order, category, then description, then contact, and only the first
     * missing one gets a toast. Inputs are trimmed, so whitespace-only text counts as missing.
     */
    private void submit() {
        if((!TextUtils.isEmpty(edit_account.getText().toString().trim()))&&(!TextUtils.isEmpty(edit_problem.getText().toString().trim()))&&(!TextUtils.isEmpty(type))){
            postData();
        }else{
            if(TextUtils.isEmpty(type)){
                ToastUtil.showSmallToast("");
            }else {
                if(TextUtils.isEmpty(edit_problem.getText().toString().trim())){
                    ToastUtil.showSmallToast("请填写意见描述");
                }else{
                    if(TextUtils.isEmpty(edit_account.getText().toString().trim())){
                        ToastUtil.showSmallToast("请填写联系方式");
                    }
                }
            }
        }
    }

    /**
     * Resolves the content URI to a file path through the first row of the DATA column, compresses
     * that file with ImageCompressor and uploads the first file it returns. An IOException from
     * compression ends the method with only a stack trace and no upload.
     */
    private void uploadImage(Uri uri) {
        File file = null;
        Cursor cursor = null;
        String path = null;
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        path = cursor.getString(columnIndex);
        List<File> file1 = null;
        try {
            file1 = ImageCompressor.with(this).load(path).get();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

         file = file1.get(0);
        Log.e("image", file.getAbsolutePath());
        // The object-name prefix comes from AesUtil2.decrypt.
        String endpoint = AesUtil2.decrypt("");
        // A random UUID between the prefix and the file extension gives every upload a distinct
        // name, even when the same picture is picked twice.
        String fileName = endpoint + UUID.randomUUID().toString() + OssUploader.getFileExtension(file);
        // The dialog shown here is dismissed in both onSuccess and onFailure2, so it is not left
        // on screen after either outcome.
        showAdDialog();
        OssUploader.upload(FeedbackActivity.this, fileName, file.getAbsolutePath(), new OssUploader.UploadCallback() {
            @Override
            public void onSuccess(String imageUrl) {
                // Both callbacks move to the UI thread before touching the dialog, img or the
                // adapter.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialogs();
                        Log.e("imageUrl", "" + imageUrl);
                        // An empty URL is treated as a failure and is not added to img.
                        if (!TextUtils.isEmpty(imageUrl)) {
                            img.add(imageUrl);
                            imageAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showSmallToastCentered("");
                        }
                    }
                });
            }

            @Override
            public void onFailure2(String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialogs();
                        ToastUtil.showSmallToastCentered("");
                    }
                });
            }
            @Override
            public void onProgress(long currentSize, long totalSize) {
                // 上传进度更新（可选）
            }
        });
    }
    /**
     * Request code that ties onActivityResult back to openAlbumPick.
     */
    private static final int PICK_IMAGE_REQUEST = 222;

    private void openAlbumPick() {
        // ACTION_PICK over the external images collection, filtered to image MIME types.
        Intent intent = new Intent(Intent.ACTION_PICK,null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
        startActivityForResult(intent,PICK_IMAGE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a picker result with RESULT_OK starts an upload; a cancelled pick does nothing.
        if(requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK){
            Uri uri = data.getData();
            uploadImage(uri);
        }
    }

    /**
     * Builds the request body from the current inputs. urlAddress joins img with commas, so two
     * URLs a and b give "a,b" and no images give an empty string.
     */
    private void postData() {
        showAdDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("urlAddress", TextUtils.join(",", img));
        map.put("contact", edit_account.getText().toString().trim());
        map.put("description", edit_problem.getText().toString().trim());
        map.put("type", type);
        map.put("systemVersion", BuildInfoUtils.getSystemVersion());
        // For example, manufacturer M and model X give "M---X".
        map.put("unitType", BuildInfoUtils.getManufacturer() + "---" + BuildInfoUtils.getModel());
        // The Lelink log upload runs only for the category matching this literal (compared
        // case-insensitively). Its exceptions are swallowed so the feedback is still posted.
        if("".equalsIgnoreCase(type)){
            try {
                LelinkSourceSDK.getInstance().uploadLog(type, ""+ DeviceInfoUtils.getAndroidId(CastManager.getInstance().getContext()));
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // On success the dialog is dismissed and the screen closes. On failure the server message
        // is shown and the screen stays open with its inputs intact for a retry.
        ApiRequest.postJsonFiltered(true, "https://api.example/cms/api/u/feedBack/upload", map, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                dismissDialogs();
                ToastUtil.showSmallToast("");
                FeedbackActivity.this.finish();
            }

            @Override
            public void onFail(String msg) {
              ToastUtil.showSmallToast(msg);
                dismissDialogs();
            }

        });
    }

    /**
     * Only afterTextChanged affects the UI; the other two callbacks just log the text.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.i("beforeTextChanged", "" + s.toString());
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.i("onTextChanged", "" + s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {

            Log.i("afterTextChanged", "" + s.toString());
            // Shows the length as a counter, for example 37 characters gives "37/200". The 200 is
            // only displayed; this watcher does not enforce it.
            text_num.setText(String.valueOf(s.length()) + "/200");

        }
    };
    /**
     * In mode one this opens HelpFeedbackActivity instead of this screen. Like
     * startFeedbackActivity, it needs an Activity context for the transition.
     */
    public static void openFeedbackPage(Context content){
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        if(AppConfig.isModeOne()){
            content.startActivity(new Intent(content, HelpFeedbackActivity.class));
            ((Activity) content).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
        }else{
            content.startActivity(new Intent(content, FeedbackActivity.class));
            ((Activity) content).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
        }
    }
}
