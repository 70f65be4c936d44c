/*
 * Collects a feedback report made of a type picked from a three-column grid, a description, a
 * contact and optional uploaded images, then posts it as JSON together with device details.
 * onCreate themes the views, fills the type list and its parallel selection flags, binds the grid
 * and image adapters, and wires the add-image button. Adding an image passes through a
 * storage-permission check and then the system picker under request code 222. The picked file is
 * compressed, uploaded, and its returned URL is appended to imageUrls. The grid click sets
 * selectedType, and submitFeedback later reads it together with imageUrls and both text fields.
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
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.http.AesUtil2;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.EventTracker;
import app.util.ImageLoader;
import app.util.ToastUtil;
import app.util.ImageCompressor;
import app.oss.OssUploader;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.blankj.utilcode.util.DeviceUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The fields marked with BindView are read from applyTheme onward inside onCreate, so they must
 * already be bound by the time setContentView returns. showAdDialog and dismissDialogs come from
 * BaseActivity and are paired around every upload and submit call.
 */
public class EduFeedbackActivity extends BaseActivity {
    @BindView(R.id.edit_account)
    public EditText edit_account;
    @BindView(R.id.edit_problem)
    public EditText edit_problem;
    @BindView(R.id.lin_bg)
    public LinearLayout lin_bg;
    @BindView(R.id.re)
    public RecyclerView re;
    @BindView(R.id.view_one)
    public View view_one;
    @BindView(R.id.view_two)
    public View view_two;
    @BindView(R.id.img_back)
    public ImageView img_back;
    @BindView(R.id.rl_title)
    public RelativeLayout rl_title;
    @BindView(R.id.lin_submit)
    public LinearLayout lin_submit;
    @BindView(R.id.qq_title)
    public TextView qq_title;
    @BindView(R.id.qq_content)
    public TextView qq_content;
    @BindView(R.id.kf_title)
    public TextView kf_title;
    @BindView(R.id.kf_content)
    public TextView kf_content;
    @BindView(R.id.text_title)
    public TextView text_title;
    @BindView(R.id.rl_qq)
    public RelativeLayout rl_qq;
    @BindView(R.id.rl_kf)
    public RelativeLayout rl_kf;
    @BindView(R.id.text_fk_title)
    public TextView text_fk_title;
    @BindView(R.id.text_yj_title)
    public TextView text_yj_title;
    @BindView(R.id.text_fs_title)
    public TextView text_fs_title;
    @BindView(R.id.text_num)
    public TextView text_num;
    @BindView(R.id.re_image)
    public RecyclerView re_image;
    @BindView(R.id.image_add)
    public ImageView image_add;
    /**
     * itemAdapter renders itemTexts in the type grid, and imageAdapter renders imageUrls in the
     * horizontal image strip.
     */
    public BaseQuickAdapter itemAdapter;
    public BaseQuickAdapter imageAdapter;
    /**
     * Kept parallel to itemTexts, so index i tells whether type i is selected; after any grid
     * click exactly one entry is true.
     */
    public List<Boolean> checkedStates = new ArrayList<>();
    public List<String> itemTexts = new ArrayList<>();
    /**
     * Both the image strip's data and the submit payload; the code adds and removes here and then
     * calls notifyDataSetChanged, so the strip tracks this list as long as the adapter holds this
     * same list.
     */
    public List<String> imageUrls = new ArrayList<>();
    /**
     * Stays null until a grid item is clicked, and submit refuses to send while it is empty.
     */
    public String selectedType;
    /**
     * Only afterTextChanged changes the UI, rewriting the counter after every edit; a 37-character
     * description shows "37/200".
     */
    public TextWatcher contentWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            Log.i("beforeTextChanged", "" + charSequence.toString());
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            Log.i("onTextChanged", "" + charSequence.toString());
        }

        @Override
        public void afterTextChanged(Editable editable) {
            Log.i("afterTextChanged", "" + editable.toString());
            text_num.setText(String.valueOf(editable.length()) + "/200");
        }
    };

    public final int permissionRequestCode = 1;
    /**
     * Used both for the isGranted checks and for the runtime request, so the two always ask about
     * the same pair.
     */
    public final String[] storagePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Clicks are debounced by passesClickInterval, and the cast means context must be an Activity
     * for the transition animation.
     */
    public static void launch(Context context) {
        if (!AppUtils.passesClickInterval()) return;
        context.startActivity(new Intent(context, EduFeedbackActivity.class));
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    /**
     * Routes mode one to HelpFeedbackActivity and every other mode to this screen, with the same
     * debounce and animation as launch.
     */
    public static void launchFeedback(Context context) {
        if (!AppUtils.passesClickInterval()) return;
        if (AppConfig.isModeOne()) {
            context.startActivity(new Intent(context, HelpFeedbackActivity.class));
            ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
        } else {
            context.startActivity(new Intent(context, EduFeedbackActivity.class));
            ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edufeedback);

        // applyTheme runs after setContentView because it writes to bound views; initTypeList must
        // run before setupItemGrid, since the grid's convert reads checkedStates by position.
        applyTheme();
        initTypeList();
        setupItemGrid();
        setupImageList();
        // 添加监听事件
        edit_problem.addTextChangedListener(contentWatcher);


        // 加入图片监听
        image_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppUtils.passesClickInterval()) return;
                try {
                    // Without the grant, the explanation-and-request path is taken; with it, the
                    // picker opens directly.
                    if (!XXPermissions.isGranted(EduFeedbackActivity.this, storagePermissions)) {
                        // 尚未获得存储权限
                        checkPermissionsAndPick(EduFeedbackActivity.this);
                    } else {


                        openGallery();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

    }

    @Override
    public void onStart() {
        super.onStart();
        // 页面正式进入前台时触发事件
        EventTracker.trackPageView(this, "");
    }


    /**
     * All four handled clicks share one debounce; a second tap inside the interval is dropped
     * before the switch runs.
     */
    @OnClick({R.id.img_back, R.id.rl_qq, R.id.rl_kf, R.id.submit})
    public void onViewClick(View view) {
        if (!AppUtils.passesClickInterval()) return;

        switch (view.getId()) {
            case R.id.img_back:

                finish();

                break;
            case R.id.rl_qq:
                String text = AppConfig.isModeOne() ? "" : "";
                openUri(text);
                break;
            case R.id.rl_kf:
                Intent i = new Intent( Intent.ACTION_DIAL,Uri.parse(""));
                startActivity(i);

                break;
            case R.id.submit:

                // Submits only when contact, description and type are all non-blank after
                // trimming.
                if ((!TextUtils.isEmpty(edit_account.getText().toString().trim())) && (!TextUtils.isEmpty(edit_problem.getText().toString().trim())) && (!TextUtils.isEmpty(selectedType))) {
                    submitFeedback();
                } else {
                    // Validation is checked in the order type, description, contact, so only the
                    // first missing field is reported.
                    if (TextUtils.isEmpty(selectedType)) {
                        ToastUtil.showSmallToast("");
                    } else if (TextUtils.isEmpty(edit_problem.getText().toString().trim())) {
                        ToastUtil.showSmallToast("请填写意见描述");
                    } else if (TextUtils.isEmpty(edit_account.getText().toString().trim())) {
                        ToastUtil.showSmallToast("请填写联系方式");
                    }

                }
                break;
        }
    }

    /**
     * Returns false instead of throwing when startActivity fails, for instance when nothing
     * resolves the intent; the intent sets no action, only data.
     */
    public boolean openUri(String uri) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("" + uri));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Adds twelve entries and then one false flag for each, so both lists have length twelve; a
     * second call would double both lists.
     */
    private void initTypeList() {
        itemTexts.add("");
        itemTexts.add("");
        itemTexts.add("");
        itemTexts.add("");
        itemTexts.add("");
        itemTexts.add("");
        itemTexts.add("");
        itemTexts.add("");
        itemTexts.add("");
        itemTexts.add("");
        itemTexts.add("");
        itemTexts.add("");
        for (int i = 0; i < itemTexts.size(); i++) {
            checkedStates.add(false);
        }
    }

    /**
     * There are three branches: mode one shows the QQ row with qqAppId and keeps the layout
     * colours, mode two recolours with child_split and white and shows qqNumber, and every other
     * mode hides the QQ row and sets the semibold title font. rl_kf ends up GONE in all three
     * branches.
     */
    private void applyTheme() {

        if ( AppConfig.isModeOne() ) {
            rl_qq.setVisibility(View.VISIBLE);
            qq_content.setText(AppConfig.qqAppId);
            rl_kf.setVisibility(View.GONE);
        } else if ( AppConfig.isModeTwo() ) {
            rl_title.setBackgroundResource(R.color.child_split);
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
            qq_content.setText(AppConfig.qqNumber);

            rl_kf.setVisibility(View.GONE);
            rl_kf.setBackgroundResource(R.color.white);
            kf_title.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            kf_content.setTextColor(ContextCompat.getColor(this, R.color.text_font));

        } else {

            rl_title.setBackgroundResource(R.color.white);
            view_one.setBackgroundResource(R.color.child_split);
            view_two.setBackgroundResource(R.color.child_split);

            lin_bg.setBackgroundResource(R.color.white);
            lin_submit.setBackgroundResource(R.color.white);
            img_back.setImageResource(R.mipmap.back_icon);
            text_title.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            text_fk_title.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            text_yj_title.setTextColor(ContextCompat.getColor(this, R.color.text_font));
            text_fs_title.setTextColor(ContextCompat.getColor(this, R.color.text_font));

            rl_qq.setVisibility(View.GONE);
            rl_kf.setVisibility(View.GONE);
            text_title.setTypeface(BesApplication.getInstance().getTypefaceSemibold());

        }
    }


    /**
     * Three columns, so the twelve types lay out as four rows.
     */
    private void setupItemGrid() {
        // 创建一个ItemAdapter
        re.setLayoutManager(new GridLayoutManager(this, 3));

        itemAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.edufeedback_item) {
            @Override
            public void convert(BaseViewHolder holder, String item) {

                RadioButton rad_btn = holder.itemView.findViewById(R.id.rad_btn);
                // Selection is read by adapter position rather than by item text, which is why
                // checkedStates must be at least as long as the adapter's list.
                if (checkedStates.get(holder.getAdapterPosition())) {
                    rad_btn.setChecked(true);
                } else {
                    rad_btn.setChecked(false);
                }
                TextView textView = holder.itemView.findViewById(R.id.text);

                // In mode one, the text colour switches between the night and day resource
                // depending on isFeatureDisabled.
                if ( AppConfig.isModeOne() ) {


                    textView.setTextColor(ContextCompat.getColor(EduFeedbackActivity.this, BesApplication.getInstance().isFeatureDisabled() ? R.color.bestv_1D1D1D_E2E3E5_night : R.color.bestv_1D1D1D_E2E3E5));
                }else {
                    textView.setTextColor(ContextCompat.getColor(EduFeedbackActivity.this, R.color.text_font));
                }
                textView.setText(item);
            }
        };
        re.setAdapter(itemAdapter);
        itemAdapter.setList(itemTexts);

        // The loop clears every other flag, so clicking position 4 after position 1 leaves only
        // index 4 true and sets selectedType to itemTexts[4]; the full rebind redraws every radio
        // button.
        itemAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                for (int i = 0; i < itemTexts.size(); i++) {
                    if (i == position) {
                        checkedStates.set(i, true);
                        selectedType=itemTexts.get(i);
                    } else {
                        checkedStates.set(i, false);
                    }
                }
                itemAdapter.notifyDataSetChanged();
            }
        });


    }

    /**
     * Images scroll horizontally, and each cell carries its own delete control.
     */
    private void setupImageList() {
        // 创建一个ItemAdapter
        re_image.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        imageAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.feedback_image_item) {
            @Override
            public void convert(BaseViewHolder holder, String item) {

                ImageView image = holder.itemView.findViewById(R.id.image);
                TextView text_delete = holder.itemView.findViewById(R.id.text_delete);

                // The add button is shown while fewer than four URLs are held, so with four images
                // bound it hides; this check only runs when a cell is bound.
                if (imageUrls != null && imageUrls.size() < 4) {
                    image_add.setVisibility(View.VISIBLE);
                } else {
                    image_add.setVisibility(View.GONE);
                }


                ImageLoader.loadAdultAwareImageFromApp(EduFeedbackActivity.this, image, item);

                text_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The position is read when the delete is clicked, not when the cell was
                        // bound, so it still points at the right URL after earlier deletions.
                        imageUrls.remove(holder.getAdapterPosition());
                        imageAdapter.notifyDataSetChanged();
                    }
                });

            }
        };
        re_image.setAdapter(imageAdapter);
        imageAdapter.setList(imageUrls);


    }

    /**
     * Checks the grant again. A missing grant first shows the explanatory BottomDialog, and the
     * real request fires only from its confirm callback. The gallery opens only when every
     * requested permission is granted. A permanent denial sends the user to settings through
     * OpenwriteDialog, and any other denial does nothing.
     */
    private void checkPermissionsAndPick(final Context context) {
        if (!XXPermissions.isGranted(context, storagePermissions)) {
            new BottomDialog(EduFeedbackActivity.this).showPermissionDialog(context, storagePermissions, new BottomDialog.LoadListener() {
                @Override
                public void onConfirm2() {
                    XXPermissions.with(EduFeedbackActivity.this)
                            .permission(storagePermissions)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(@NonNull List<String> granted, boolean allGranted) {
                                    if (!allGranted) {
                                        return;
                                    }
                                    openGallery();
                                }

                                @Override
                                public void onDenied(@NonNull List<String> denied, boolean permanentlyDenied) {
                                    if (permanentlyDenied) {
                                        OpenwriteDialog openwriteDialog = new OpenwriteDialog(EduFeedbackActivity.this);
                                        openwriteDialog.showDialog("请前往设置\n打开文件读写权限");
                                    }
                                }
                            });


                }
            });


        } else {
            openGallery();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's code 222 with RESULT_OK is handled, so a cancelled pick leaves the
        // image list unchanged.
        if (requestCode == 222 && resultCode == Activity.RESULT_OK) {

            // 处理选择的图片
            handlePickedImage(data.getData());
        }
    }


    /**
     * Reads the file path from the DATA column of the first cursor row. The image is compressed
     * synchronously on the calling thread, and only the first output file is uploaded. The object
     * name joins a prefix, a random UUID and the file extension, so repeated uploads of the same
     * picture get different names. Both upload callbacks hop to the UI thread because they touch
     * views and the adapter.
     */
    private void handlePickedImage(Uri uri) {
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = this.getContentResolver().query(uri, filePathColumn, null, null, null);
        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String imagePath = cursor.getString(columnIndex);
        List<File> files = null;
        try {

            files = ImageCompressor.with(this).load(imagePath).get(); //同步调用
        } catch (IOException e) {
            e.printStackTrace();
            // Returning here comes before showAdDialog, so there is no dialog left to dismiss.
            return;
        }

        File imageFile = files.get(0);
        Log.e("image", imageFile.getAbsolutePath());
        // 生成唯一文件名
        String fileName = AesUtil2.decrypt("") + UUID.randomUUID().toString() + OssUploader.getFileExtension(imageFile);
        showAdDialog();
        // 上传图片到OSS
        OssUploader.upload(this, fileName, imageFile.getAbsolutePath(), new OssUploader.UploadCallback() {
            @Override
            public void onProgress(long currentSize, long totalSize) {
            }

            @Override
            public void onSuccess(String imageUrl) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 显示上传后的图片
                        dismissDialogs();
                        Log.e("imageUrl", "" + imageUrl);
                        // An empty URL counts as a failed upload: nothing is added to the list,
                        // and only a toast is shown.
                        if (!TextUtils.isEmpty(imageUrl)) {
                            imageUrls.add(imageUrl);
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
                        // On failure the dialog is closed and imageUrls stays unchanged, so the
                        // user can pick again.
                        ToastUtil.showSmallToastCentered("");
                    }
                });

            }
        });
    }

    private void openGallery() {
        Intent Pintent = new Intent(Intent.ACTION_PICK, null);
        Pintent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        //把获取到的地址传给onActivityResult
        startActivityForResult(Pintent, 222);
    }


    private void submitFeedback() {

        showAdDialog();
        Map<String, Object> parameters = new HashMap<>();
        // URLs are joined with commas, so ["a","b"] becomes "a,b" and an empty list sends an empty
        // string.
        parameters.put("urlAddress", TextUtils.join(",", imageUrls));
        parameters.put("contact", edit_account.getText().toString().trim());
        parameters.put("description", edit_problem.getText().toString().trim());
        parameters.put("type", selectedType);
        parameters.put("systemVersion", DeviceUtils.getSDKVersionName());
        // Manufacturer and model are joined with three dashes, so "X" and "Y" give "X---Y".
        parameters.put("unitType", DeviceUtils.getManufacturer() + "---" + DeviceUtils.getModel());


        ApiRequest.postJsonFiltered(true, "https://api.service.example/cms/api/u/feedBack/upload", parameters, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                // The dialog is dismissed before finish, so the screen does not close with the
                // dialog still open.
                dismissDialogs();
                ToastUtil.showSmallToast("");
                finish();
            }

            @Override
            public void onFail(String errorMessage) {
                // On failure the server's message is shown and the screen stays open with the form
                // intact, so the user can resubmit.
                ToastUtil.showSmallToast(errorMessage);
                dismissDialogs();
            }
        });


    }
}
