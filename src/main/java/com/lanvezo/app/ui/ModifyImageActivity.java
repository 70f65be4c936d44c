/*
 * Lets the user replace their profile image, either by choosing an avatar from a server-supplied
 * list or by picking or shooting a photo and passing it to ModifyCropActivity. onCreate shows the
 * current image from the "imageUrl" extra, builds the list adapter and, when online, loads groups
 * into beanList via requestProfileList. Choosing a list item records its group and media indexes,
 * flags only that media as selected, swaps imageUrl to its cover and shows the submit bar; submit
 * then posts the choice through submitProfileUpdate. Gallery and camera go through a permission
 * step, then onActivityResult forwards the result to the crop screen, and Otto events decide when
 * to submit quietly or finish.
 */
package com.lanvezo.app.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.ModifyImageAdapter;
import com.lanvezo.app.model.BaseBean;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.ModifyImageBean;
import com.lanvezo.app.model.ProfileMediaBen;
import com.lanvezo.app.model.bean.WebdialogBean;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.util.OpenwriteDialog;
import com.blankj.utilcode.util.NetworkUtils;
import com.github.fastshape.MyLinearLayout;

import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppUtils;
import app.util.CastManager;
import app.util.EmptyStateHelper;
import app.util.ImageLoader;
import app.util.MainThreadHelper;
import app.util.ToastUtil;
import com.squareup.otto.Subscribe;
import app.util.PermissionCallback;
import app.util.PermissionHelper;
import app.util.CollectionUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModifyImageActivity extends BaseActivity {

    @BindView(R.id.lin_pic)
    public MyLinearLayout lin_pic;
    @BindView(R.id.lin_camera)
    public MyLinearLayout lin_camera;
    @BindView(R.id.iv_photo)
    public ImageView iv_photo;
    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.lin_submit)
    public LinearLayout lin_submit;
    @BindView(R.id.v_bottom)
    public View v_bottom;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.tv_no)
    public TextView tv_no;

    public BottomDialog bottomDialog;
    /**
     * Created by openCamera and read back by path in startCropFromCamera, so it must still be set
     * when the REQUEST_CAMERA result arrives.
     */
    public File captureFile;
    /**
     * Bundle keys under which startCropFromCamera and startCropFromUri put the source type, uri
     * and file path into the crop intent.
     */
    public final static String KEY_TYPE = "HeadImageTypeKey";
    public final static String KEY_URI = "HeadImageUriKey";
    public final static String KEY_PATH = "HeadImagePathKey";
    public final static int TYPE_CAMERA = 201;
    /**
     * Evaluates to 202, the gallery counterpart of TYPE_CAMERA in the crop bundle.
     */
    public final static int TYPE_GALLERY = TYPE_CAMERA + 1;
    /**
     * Request codes given to startActivityForResult; onActivityResult switches on the first two.
     */
    public final static int REQUEST_CAMERA = 1;
    public final static int REQUEST_PICK = 2;
    public final static int REQUEST_CROP = 203;
    public Uri imageUri;
    /**
     * Camera captures are written here as <currentTimeMillis>.jpg.
     */
    public final String dcimDirPath = Environment.getExternalStorageDirectory() + "/DCIM/";
    public final int initialType = REQUEST_CAMERA;
    /**
     * 1 means gallery and 2 means camera; onViewClick sets it before requestPermissionsAndPick,
     * which reads it again inside the async permission callback.
     */
    public int pickType= 0 ;
    /**
     * Replaced on each pick or camera click with the set that action needs; the permission check
     * and dialog both read this field.
     */
    public String[] permissions = {};
    public ModifyImageAdapter adapter;
    /**
     * Holds only the filtered groups; the adapter is built on this list and refreshed with it, and
     * the per-media selection flags live on its items.
     */
    public List<ModifyImageBean> beanList = new ArrayList<>();
    public ModifyImageBean selectedBean;
    public ProfileMediaBen selectedMedia;
    /**
     * Index into beanList, with selectedMediaIndex indexing that group's media list; both come
     * from the adapter callback.
     */
    public int selectedGroupIndex;
    public int selectedMediaIndex;
    /**
     * Starts as the launch extra, becomes the selected cover in applySelectedCover and is what
     * gets displayed and broadcast after a successful update.
     */
    public String imageUrl;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_image);
        // The empty-state view fills its parent with a transparent background; RelativeLayout
        // params assume its parent is a RelativeLayout.
        ll_no.setBackgroundResource(R.color.transparent) ;
        ll_no.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageUrl = getIntent().getStringExtra("imageUrl");
        ImageLoader.loadTransversalNoAnimate(this,iv_photo , imageUrl);
        // Registers the currently shown image url with CastManager; the same call is repeated
        // after a successful update.
        CastManager.getInstance().setCastId(imageUrl);
        bottomDialog = new BottomDialog(this);
        // One pair of fill and border colors for the two picker buttons when isFeatureDisabled()
        // is true, another pair otherwise.
        if (BesApplication.getInstance().isFeatureDisabled()) {
            lin_pic.getViewHelper().setSolidColor(Color.parseColor("#1AFFFFFF")).setBorderColor(Color.parseColor("#33FFFFFF")).complete();
            lin_camera.getViewHelper().setSolidColor(Color.parseColor("#1AFFFFFF")).setBorderColor(Color.parseColor("#33FFFFFF")).complete();
        }else {
            lin_pic.getViewHelper().setSolidColor(Color.parseColor("#FFFFFF")).setBorderColor(Color.parseColor("#E9E8E8")).complete();
            lin_camera.getViewHelper().setSolidColor(Color.parseColor("#FFFFFF")).setBorderColor(Color.parseColor("#E9E8E8")).complete();
        }
        // Must run before requestProfileList, because the response callback calls
        // adapter.updateGroups.
        setupRecyclerView();
        // The profile list is requested only when isConnected() returns true. Otherwise the empty
        // state is shown straight away with style 2.
        if (NetworkUtils.isConnected()){
            requestProfileList();
        }else {
            if (ll_no != null){
                EmptyStateHelper.applyNewStartState(iv_no , tv_no, 2);
                ll_no.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);
        adapter = new ModifyImageAdapter(beanList, this);
        // onMediaSelected stores all four values before applySelectedCover, which indexes beanList
        // with them; onRuleClick shows the given text in a scrolling dialog.
        adapter.setOnSelectListener(new ModifyImageAdapter.OnItemClickListener() {
            @Override
            public void onMediaSelected(ModifyImageBean bean, ProfileMediaBen media, int groupIndex, int mediaIndex) {
                selectedBean = bean;
                selectedMedia = media;
                selectedGroupIndex = groupIndex;
                selectedMediaIndex = mediaIndex;
                applySelectedCover();
            }

            @Override
            public void onRuleClick(String text) {
                bottomDialog.showScrollTextDialog(ModifyImageActivity.this, text);
            }
        });

        rv.setAdapter(adapter);
    }

    public static void launch(Context context, String imageUrl) {
        // Returns silently if called again within the click interval AppUtils enforces.
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        Intent intent = new Intent(context, ModifyImageActivity.class);
        intent.putExtra("imageUrl", imageUrl);
        context.startActivity(intent);
        // The cast requires the caller to pass an Activity; any other Context throws
        // ClassCastException after startActivity.
        Activity activity = (Activity) context;
        activity.overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    private void requestProfileList() {
        // The list request sends no parameters.
        Map<String, Object> params = new HashMap<>();
        String url = "https://api.videoapp.example/cms/api/u/memberProfile/list";
        ApiRequest.postJsonFiltered(false, url, params, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                // A null entity or empty dt skips filtering, so beanList stays empty and the empty
                // state below is shown.
                Entity entity = ModifyImageBean.parse(data);
                if (null != entity) {
                    if (!CollectionUtils.isEmpty((Collection) entity.dt)) {
                        List<ModifyImageBean> list = new ArrayList<>();
                        list.addAll((Collection) entity.dt);
                        // only paid groups (pay type 1 or 2) that actually contain media are shown
                        for (int i = 0; i < list.size(); i++) {
                            if ("1".equals(list.get(i).getPayType()) || "2".equals(list.get(i).getPayType())) {
                                if (!CollectionUtils.isEmpty(list.get(i).getProfileMediaList())) {
                                    // Appends rather than replaces; this is only requested once
                                    // from onCreate, so beanList starts empty. Example: groups
                                    // with pay types "0", "1" and "2" where the "2" group has no
                                    // media leaves only the "1" group.
                                    beanList.add(list.get(i));
                                }
                            }
                        }
                        adapter.updateGroups(beanList);
                    }
                }
                // The empty state uses style 0 when nothing qualified, while onFail uses style 1,
                // so users can tell an empty list from a failed request.
                if (!CollectionUtils.isEmpty(beanList)) {
                    if (ll_no != null){
                        ll_no.setVisibility(View.GONE);
                    }
                }else {
                    if (ll_no != null){
                        EmptyStateHelper.applyNoRelatedState(iv_no , tv_no, 0);
                        ll_no.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFail(String errorMessage) {
                if (ll_no != null){
                    EmptyStateHelper.applyNoRelatedState(iv_no , tv_no, 1);
                    ll_no.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void submitProfileUpdate() {
        // Nothing was chosen, or a previous success already cleared selectedBean.
        if (selectedBean == null) return;

        Map<String, Object> params = new HashMap<>();
        params.put("type", selectedBean.getPayType());
        params.put("profileGroupId", selectedBean.getGroupId());
        params.put("profileMediaId", selectedMedia.getId());
        params.put("profileMediaCover", selectedMedia.getCover());
        // Only pay type "2" sends the group's card id alongside type, group id, media id and
        // cover.
        if ("2".equals(selectedBean.getPayType())){
            params.put("cardId", selectedBean.getCardId());
        }

        String url = "https://api.videoapp.example/cms/api/u/profileUpdate";
        ApiRequest.postJsonFiltered(true, url, params, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                Entity entity = BaseBean.parse(data);
                if (entity.ss) {
                    // A null dt takes the success path: hide the bar, re-register imageUrl
                    // (already the chosen cover), clear the flags and reload the photo.
                    if (entity.dt == null) {
                        ToastUtil.showSmallToast("修改成功");
                        setBottomBarVisible(false);
                        CastManager.getInstance().setCastId(imageUrl);
                        clearSelection();
                        // Broadcasts the new url under key "systemppurl"; since that is not
                        // "ppurl", this activity's own onWebdialogEvent ignores it and does not
                        // finish.
                        WebdialogBean bean = new WebdialogBean();
                        bean.setUpdateuserinfokey("systemppurl");
                        bean.setUpdateuserinfovalue(imageUrl);
                        MainThreadHelper.getInstance().post(bean);
                        selectedBean = null ;
                        ImageLoader.loadTransversalNoAnimate(ModifyImageActivity.this,iv_photo , imageUrl);
                    } else {
                        // A non-null dt is cast to boolean; true leaves the screen unchanged.
                        boolean flag = (boolean) entity.dt;
                        // false means the avatar needs a membership card the user does not have
                        if (!flag) {
                            // Cancel hides the bar and clears the flags but keeps selectedBean;
                            // confirm opens MyvipActivity with the group's card id and this class
                            // name.
                            bottomDialog.showVipAvatarDialog(ModifyImageActivity.this, selectedBean.getCardName(), new BottomDialog.ActionDismissListener() {
                                @Override
                                public void onCancel4() {
                                    setBottomBarVisible(false);
                                    clearSelection();
                                }

                                @Override
                                public void onConfirm5() {
                                    MyvipActivity.start(ModifyImageActivity.this, selectedBean.getCardId(), false, ModifyImageActivity.class.getName());
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onFail(String errorMessage) {
                // Shows the server message, or a fixed fallback text when it is empty.
                ToastUtil.showSmallToast(TextUtils.isEmpty(errorMessage) ? "修改失败" : errorMessage);
            }
        });
    }




    /**
     * Same request and success handling as submitProfileUpdate, but a non-null dt opens no
     * membership dialog and a failure shows nothing; it is started by an "imageSuccess" event.
     */
    private void submitProfileUpdateQuiet() {
        if (selectedBean == null) return;

        Map<String, Object> params = new HashMap<>();
        params.put("type", selectedBean.getPayType());
        params.put("profileGroupId", selectedBean.getGroupId());
        params.put("profileMediaId", selectedMedia.getId());
        params.put("profileMediaCover", selectedMedia.getCover());
        if ("2".equals(selectedBean.getPayType())){
            params.put("cardId", selectedBean.getCardId());
        }

        String url = "https://api.videoapp.example/cms/api/u/profileUpdate";
        ApiRequest.postJsonFiltered(true, url, params, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                Entity entity = BaseBean.parse(data);
                if (entity.ss) {
                    if (entity.dt == null) {
                        ToastUtil.showSmallToast("修改成功");
                        setBottomBarVisible(false);
                        CastManager.getInstance().setCastId(imageUrl);
                        clearSelection();
                        WebdialogBean bean = new WebdialogBean();
                        bean.setUpdateuserinfokey("systemppurl");
                        bean.setUpdateuserinfovalue(imageUrl);
                        MainThreadHelper.getInstance().post(bean);
                        selectedBean = null ;
                        ImageLoader.loadTransversalNoAnimate(ModifyImageActivity.this,iv_photo , imageUrl);
                    } else {
                        ((Boolean) entity.dt).booleanValue();
                    }
                }
            }

            @Override
            public void onFail(String errorMessage) {

            }
        });
    }



    private void setImageUrl(String url) {
        imageUrl = url;
    }

    /**
     * Only changes imageUrl here; iv_photo is reloaded with it only after a successful update.
     */
    private void applySelectedCover() {
       try {

           if (selectedMedia != null && !TextUtils.isEmpty(selectedMedia.getCover())) {
               setImageUrl(selectedMedia.getCover());
           }

           // Clears every media flag in all groups first, so at most one item is selected. If
           // either index is out of range the exception is caught after clearing, so the adapter
           // is not refreshed and the bar stays hidden.
           if (!CollectionUtils.isEmpty(beanList)) {
               for (int i = 0 ; i < beanList.size() ; i++){
                   if (!CollectionUtils.isEmpty(beanList.get(i).getProfileMediaList())){
                       List<ProfileMediaBen> mediaBenList = beanList.get(i).getProfileMediaList();
                       for (int j = 0 ; j < mediaBenList.size() ; j++){
                           mediaBenList.get(j).setSelect(false);
                       }
                   }
               }
               if (!CollectionUtils.isEmpty(beanList.get(selectedGroupIndex).getProfileMediaList())) {
                   List<ProfileMediaBen> mediaBenList = beanList.get(selectedGroupIndex).getProfileMediaList() ;
                   mediaBenList.get(selectedMediaIndex).setSelect(true);
               }
               adapter.updateGroups(beanList);
               setBottomBarVisible(true);
           }
       }catch (Exception e){
           e.printStackTrace();
       }
    }



    /**
     * The submit bar and its bottom spacer are always shown or hidden together.
     */
    private void setBottomBarVisible(boolean visible) {
        try {
            if (visible) {
                lin_submit.setVisibility(View.VISIBLE);
                v_bottom.setVisibility(View.VISIBLE);
            } else {
                lin_submit.setVisibility(View.GONE);
                v_bottom.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.lin_pic, R.id.lin_camera, R.id.iv_back, R.id.tv_submit})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.lin_pic:
                // Gallery needs the two storage permissions; the camera branch below adds CAMERA
                // in front of them.
                pickType = 1;
                permissions = new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                };
                requestPermissionsAndPick(this);
                break;
            case R.id.lin_camera:
                pickType = 2;
                permissions = new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                };
                requestPermissionsAndPick(this);
                break;
            case R.id.tv_submit:
                // Submitting goes through submitProfileUpdate, which returns early if no item is
                // selected.
                submitProfileUpdate();
                break;
        }
    }

    private void requestPermissionsAndPick(Context context) {
        // When any permission is missing, an explanation dialog comes first and the system request
        // is made only after the user confirms it.
        if (!PermissionHelper.isGranted(context, permissions)) {
            bottomDialog.showPermissionDialog(context, permissions, new BottomDialog.LoadListener() {
                @Override
                public void onConfirm2() {
                    PermissionHelper.with(ModifyImageActivity.this)
                            .permission(permissions)
                            .request(new PermissionCallback() {
                                @Override
                                public void onDenied(@NonNull List<String> denied, boolean isAlways) {
                                    // Only a permanent denial points the user to system settings;
                                    // an ordinary denial does nothing, so they can tap again.
                                    if (isAlways) {
                                        new OpenwriteDialog(ModifyImageActivity.this).showDialog("请前往设置\n打开相机和文件读写权限");
                                    }
                                }
                                @Override
                                public void onGranted(@NonNull List<String> allGranted, boolean allGrantedAll) {
                                    // A partial grant is ignored; the picker opens only when every
                                    // requested permission was granted.
                                    if (!allGrantedAll) {
                                        return;
                                    }
                                    if (pickType == 1){
                                        openGallery();
                                    }else if (pickType == 2){
                                        openCamera();
                                    }
                                }
                            });
                }
            });
        } else {
            // Already granted: open the picker straight away using the same pickType switch.
            if (pickType == 1){
                openGallery();
            }else if (pickType == 2){
                openCamera();
            }
        }
    }

    private void openCamera() {
        // Names the file after the current millis, e.g. DCIM/1700000000000.jpg, then makes parent
        // directories, deletes any existing file and creates an empty one.
        captureFile = new File(dcimDirPath + System.currentTimeMillis() + ".jpg");
        try {
            if (!captureFile.getParentFile().exists()) {
                captureFile.getParentFile().mkdirs();
            }
            if (captureFile.exists()) {
                captureFile.delete();
            }
            captureFile.createNewFile();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageUri = FileProvider.getUriForFile(ModifyImageActivity.this, "com.lanvezo.app.fileprovider", captureFile);
            } else {
                imageUri = Uri.fromFile(captureFile);
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // With EXTRA_OUTPUT the camera writes the photo into captureFile, so the result
            // handler needs only the file, not the returned intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (IOException e) {
            // If the file cannot be created the camera is never started and nothing is shown.
            e.printStackTrace();
        }
    }

    private void openGallery() {
        // The chosen image's uri comes back as data.getData() in onActivityResult.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_PICK);
    }

    private void startCropFromCamera() {
        try {
            // Dismisses the dialog held by bottomDialog before opening the crop screen; any
            // exception here, including from the dismiss, is caught and the crop screen never
            // opens.
            bottomDialog.dialog.dismiss();
            Intent intent = new Intent(this, ModifyCropActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt(KEY_TYPE, TYPE_CAMERA);
            bundle.putString(KEY_PATH, captureFile.getAbsolutePath());
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_CROP);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startCropFromUri(Uri uri) {
        try {
            bottomDialog.dialog.dismiss();
            Intent intent = new Intent(this, ModifyCropActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt(KEY_TYPE, TYPE_GALLERY);
            // Gallery passes a uri under KEY_URI, while the camera variant passes a file path
            // under KEY_PATH; KEY_TYPE tells which key to read.
            bundle.putParcelable(KEY_URI, uri);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_CROP);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK starts cropping; a cancelled camera or gallery leaves the screen
        // unchanged.
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (resultCode == RESULT_OK) {
                    startCropFromCamera();
                }
                break;
            case REQUEST_PICK:
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    startCropFromUri(uri);
                }
                break;
        }
    }

    /**
     * Resets every selection flag and refreshes the adapter; the selected fields themselves are
     * left as they are.
     */
    private void clearSelection() {
        try {
            if (!CollectionUtils.isEmpty(beanList)){
                for (int i = 0 ; i < beanList.size() ; i++){
                    if (!CollectionUtils.isEmpty(beanList.get(i).getProfileMediaList())){
                        List<ProfileMediaBen> mediaBenList = beanList.get(i).getProfileMediaList() ;
                        for (int j =0 ; j < mediaBenList.size() ; j++){
                            mediaBenList.get(j).setSelect(false);
                        }
                    }
                }
                adapter.updateGroups(beanList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Otto delivers WebdialogBean posts here. A "ppurl" key with a non-empty value stores the url
     * and closes the screen; an event lacking key or value but with status "imageSuccess" starts
     * the quiet submit.
     */
    @Subscribe
    public void onWebdialogEvent(WebdialogBean webdialogBean) {
        if (webdialogBean != null&& !TextUtils.isEmpty(webdialogBean.getUpdateuserinfokey())&& !TextUtils.isEmpty(webdialogBean.getUpdateuserinfovalue())) {
            if ("ppurl".equals(webdialogBean.getUpdateuserinfokey())) {
                setImageUrl(webdialogBean.getUpdateuserinfovalue());
                finish();
            }
        }else if (webdialogBean !=null&&"imageSuccess".equals(webdialogBean.getStatus())){
            submitProfileUpdateQuiet();
        }


    }

}
