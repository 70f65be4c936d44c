/*
 * Shows and manages the binding between the signed-in user and a TV set-top box. On create, stored
 * box info decides the state: without it the add prompt shows, and with it StbBinder connects in
 * mode 1002 using the stored endpoints and user identity, then the success callback fills in the
 * box view. Tapping the image while no box is shown opens a QR scanner, and a RESULT_OK return
 * runs the connect step again. Unbinding goes through a confirm dialog, then StbBinder mode 1003,
 * then a server call to user/unbindBox that resets the stored box info and the view.
 */
package com.lanvezo.app.pluginhome.operation.personcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import bestv.commonlibs.model.BindBoxModel;
import bestv.commonlibs.model.CommonJumpModel;
import bestv.commonlibs.model.CommonModel;
import bestv.commonlibs.net.ApiManager;
import bestv.commonlibs.router.JumpUtil;
import bestv.commonlibs.util.LogUtil;
import bestv.commonlibs.util.PageUtil;
import com.lanvezo.app.pluginplayer.util.StringTool;
import bestv.commonlibs.view.CustomTitleView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginhome.BaseActivity;
import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;
import bestv.commonlibs.net.info.UserInfo;
import com.lanvezo.app.pluginhome.net.api.ApiUser;
import com.lanvezo.app.pluginhome.view.dialog.ConfirmDialog;
import com.lanvezo.app.pluginhome.zxing.CodeScanActivity;
import com.lanvezo.app.stbbinder.StbBinder;
import com.lanvezo.app.stbbinder.StbBinderCallBack;
import com.lanvezo.app.stbbinder.StbBinderData;
import com.lanvezo.app.stbbinder.StbToast;

import java.util.TreeMap;

import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BindTvBoxActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    protected CustomTitleView mTopBar;

    @BindView(R.id.image_box_status)
    ImageView imageBoxStatus;
    @BindView(R.id.text_box_status)
    TextView textBoxStatus;
    @BindView(R.id.unbind_tv_box)
    Button unbindTvBox;
    @BindView(R.id.text_box_status_line2)
    TextView textBoxStatusLine2;

    /**
     * Request code given to the scanner, and onActivityResult acts on this code only.
     */
    public static final int REQUEST_BINDTVBOX_CODE = 999;

    /**
     * Launches from any context, then applies the shared page transition.
     */
    public static void showActivity(Context context) {
        Intent intent = new Intent(context, BindTvBoxActivity.class);
        context.startActivity(intent);
        PageUtil.doPageAnimStartActivity(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_tvbox);
        ButterKnife.bind(this);
        mTopBar.getRightButton().setVisibility(View.GONE);
        mTopBar.setTitle("绑定机顶盒");
        mTopBar.setTopBarMar();
        mTopBar.setActivity(this);

        // Null box info shows the add prompt, and anything else reconnects to fetch the box
        // details.
        if (UserInfo.getTvBoxInfo() == null) {//未绑定
            showEmpty();
        } else {//已绑定
            getTVBox();
        }
    }

    /**
     * Builds connection data from the stored box info and the user's identity and registers the
     * callbacks. It then starts the binder in mode 1002 and marks the box service as active. Data
     * and callback are both set before init runs.
     */
    private void getTVBox() {
        StbBinder stbBinder = StbBinder.getStbBinder(this);
        LogUtil.e("jun", "hehe" + stbBinder);
        BindBoxModel tvBoxInfo = UserInfo.getTvBoxInfo();
        StbBinderData stbBineerData = new StbBinderData();
        stbBineerData.setXmppUrl(tvBoxInfo.xmpp_domain);
        LogUtil.e("jun", "xmppurl = " + tvBoxInfo.xmpp_domain);
        // mob_port is parsed from text, so a value that is not a decimal integer throws
        // NumberFormatException here.
        stbBineerData.setPortID(Integer.valueOf(tvBoxInfo.mob_port));
        LogUtil.e("jun", "portid = " + tvBoxInfo.mob_port);
        stbBineerData.setBoxUrl(tvBoxInfo.mob_domain);
        stbBineerData.setUuID(UserInfo.getUserId());
        LogUtil.e("jun", "uuid = " + UserInfo.getUserId());
        // Uses the phone number as the nickname when the user's name is empty.
        if (StringTool.isEmpty(UserInfo.getName())) {
            stbBineerData.setNickName(UserInfo.getPhone());
            LogUtil.e("jun", "nickname = " + UserInfo.getPhone());
        } else {
            stbBineerData.setNickName(UserInfo.getName());
            LogUtil.e("jun", "nickname = " + UserInfo.getName());
        }
        stbBinder.setBinderData(stbBineerData);
        stbBinder.setCallBack(new StbBinderCallBack() {
            @Override
            public void binderSuccessCallBack(com.lanvezo.smacksdk.xmpp.data.UserInfo userInfo) {
                //绑定成功回调
                showBox(userInfo);
                LogUtil.e("jun", "nickname = " + userInfo.getNickName());
                LogUtil.e("jun", "username = " + userInfo.getUserName());
                LogUtil.e("jun", "bindtime = " + userInfo.getBindTime());
            }

            @Override
            public void binderFailCallBack(int i, String s) {
                // Any failure resets the view to empty. Code -100 also asks the server to drop the
                // binding, and passing -100 rather than 1111 suppresses the success toast.
                showEmpty();
                if (i == -100) {
                    requestUnBindBox(-100);
                }
            }

            @Override
            public void binderSuccessCallBack() {

            }
        });
        stbBinder.init(1002);
        UserInfo.setBoxServiceFlag(true);
    }

    /**
     * Sends the user id and stored box id to the binder in mode 1003. The server-side unbind runs
     * when the binder reports success or fails with -302, and both paths pass 1111 so the success
     * toast appears.
     */
    private void unBindTvBox() {
        StbBinder stbBinder = StbBinder.getStbBinder(this);
        StbBinderData stbData = new StbBinderData();
        stbData.setUuID(UserInfo.getUserId());
        stbData.setBoxID(UserInfo.getTvBoxInfo().boxId);
        stbBinder.setBinderData(stbData);
        stbBinder.setCallBack(new StbBinderCallBack() {

            @Override
            public void binderSuccessCallBack(com.lanvezo.smacksdk.xmpp.data.UserInfo userInfo) {

            }

            @Override
            public void binderSuccessCallBack() {
                //解绑成功回调
                requestUnBindBox(1111);
            }

            @Override
            public void binderFailCallBack(int i, String s) {
                if (i == -302) {
                    requestUnBindBox(1111);
                }
            }
        });
        stbBinder.init(1003);
        UserInfo.setBoxServiceFlag(true);
    }

    @OnClick({R.id.image_box_status, R.id.shiyongshuoming, R.id.unbind_tv_box})
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the usage instructions page through the router, with caching off.
            case R.id.shiyongshuoming:
                CommonJumpModel model = new CommonJumpModel();
                model.name = "使用说明";
                model.needCache = false;
                model.attr = "6";
                model.url = "http://qr61.cn/ofmyAT/q90iAOV";
                JumpUtil.jumpByAttr(this, model);
                PageUtil.doPageAnimStartActivity(this);
                break;
            case R.id.image_box_status:
                // The scanner opens only while the unbind button is hidden, which is the state
                // showEmpty leaves.
                if (unbindTvBox.getVisibility() != View.VISIBLE) {
                    Intent intent = new Intent(BindTvBoxActivity.this, CodeScanActivity.class);
                    startActivityForResult(intent, REQUEST_BINDTVBOX_CODE);
                    break;
                }
                break;
            case R.id.unbind_tv_box:
                // Final so both button listeners can dismiss the same dialog.
                final ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.setContent("您确定解除绑定吗？");
                dialog.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        unBindTvBox();
                        dialog.dismiss();
                    }
                });

                dialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK triggers a reconnect, so a cancelled scan leaves the view as it was.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case REQUEST_BINDTVBOX_CODE:
                        getTVBox();
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts the user's token to user/unbindBox on the IO scheduler and handles the reply on the
     * main thread. Only a reply with code 0 resets the view and sets the stored box info to the
     * empty string, and i equal to 1111 adds the success toast. Other codes do nothing, and errors
     * are only shown as a toast, leaving local state unchanged.
     */
    private void requestUnBindBox(int i) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("token", TokenInfo.getToken());
        RequestBody requestBody = ApiManager.getRawRequesrBody(map);
        ApiManager.retrofit.create(ApiUser.class)
                .unbindTVBox("user/unbindBox", requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<CommonModel>() {
                            @Override
                            public void call(CommonModel data) {
                                if (data.code == 0) {
                                    if (i == 1111){
                                        StbToast.showToast(BindTvBoxActivity.this, "解绑成功");
                                    }
                                    showEmpty();
                                    UserInfo.setTvBoxInfo("");
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                StbToast.showToast(BindTvBoxActivity.this, throwable.toString());
                            }});}

    /**
     * Add icon and bind prompt, with the second line and the unbind button hidden, and hiding that
     * button is what re-enables the scan tap.
     */
    public void showEmpty(){
        imageBoxStatus.setImageResource(R.drawable.tv_box_add);
        textBoxStatus.setText("绑定机顶盒");
        textBoxStatusLine2.setVisibility(View.GONE);
        unbindTvBox.setVisibility(View.GONE);
    }

    /**
     * Splits the box user name on '-' and shows the first part on line one and the second on line
     * two. For example, "A-B" shows "设备号ID: A-" then "B", and any parts after a second '-' are not
     * shown. A name without '-' throws ArrayIndexOutOfBoundsException at split[1]. The full name
     * is saved as the box id.
     */
    public void showBox(com.lanvezo.smacksdk.xmpp.data.UserInfo userInfo){
        imageBoxStatus.setImageResource(R.drawable.tv_box);
        String s = userInfo.getUserName();
        String[] split = s.split("-");
        textBoxStatus.setText("设备号ID: " + split[0] + "-");
        textBoxStatusLine2.setVisibility(View.VISIBLE);
        textBoxStatusLine2.setText(split[1]);
        UserInfo.saveBoxId(userInfo.getUserName());
        unbindTvBox.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public String getPageName() {
        // Returns an empty page name.
        return "";
    }
}
