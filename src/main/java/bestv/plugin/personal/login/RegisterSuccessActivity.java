/*
 * Follows a successful registration, letting the new user choose an avatar and set a nickname that
 * defaults to the phone number RegisterActivity passes in. Saving posts the nickname with the
 * stored token. A successful save and the top bar back view both end the screen through
 * setMyResult with RESULT_OK, which makes RegisterActivity close as well.
 */
package bestv.plugin.personal.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import bestv.commonlibs.model.CommonModel;
import bestv.commonlibs.net.ApiManager;
import bestv.commonlibs.net.CommonSubsciber;
import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;
import com.lanvezo.app.pluginplayer.util.StringTool;
import bestv.commonlibs.util.ToastUtil;
import bestv.commonlibs.view.CustomTitleView;
import bestv.commonlibs.BaseActivity;
import com.lanvezo.app.pluginhome.net.api.ApiUser;
import bestv.plugin.personal.view.dialog.avatardialog.AvatarSelecteDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvezo.app.R;

import java.util.TreeMap;

import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterSuccessActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    CustomTitleView mTopBar;
    @BindView(R.id.avatar)
    ImageView mAvatar;
    @BindView(R.id.nick_name)
    EditText mNickName;
    @BindView(R.id.save_btn)
    Button mSaveBtn;
    @BindView(R.id.edit_nickname)
    TextView mEditNickname;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_success);
        // ButterKnife.bind must run after setContentView so the annotated fields and the onClick
        // handler attach to the inflated views.
        ButterKnife.bind(this);
        mTopBar.setTopBarMar();
        mTopBar.setTitle("注册成功");
        mTopBar.getRightButton().setVisibility(View.GONE);

        // A missing or empty extra is shown unchanged; otherwise the number goes through
        // StringTool.stuffMobileNO before it becomes the default nickname.
        String cellphone = getIntent().getStringExtra("cellphone");
        if (!StringTool.isEmpty(cellphone)) {
            cellphone = StringTool.stuffMobileNO(cellphone);
        }
        mNickName.setText(cellphone);

        mTopBar.getLeftView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMyResult();
            }
        });
    }

    /**
     * Single click entry point for the three bound views. The avatar dialog receives mAvatar, and
     * the edit control clears the nickname and moves focus to it for typing.
     */
    @OnClick({R.id.avatar, R.id.save_btn, R.id.edit_nickname})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.avatar:
                AvatarSelecteDialog avatarSelecteDialog = new AvatarSelecteDialog(this, mAvatar);
                avatarSelecteDialog.show();
                break;
            case R.id.save_btn:
                saveEditNickname();
                break;
            case R.id.edit_nickname:
                mNickName.setText("");
                mNickName.requestFocus();
                break;
        }
    }


    /**
     * 保存修改的昵称
     */
    private void saveEditNickname() {


        // Only an empty nickname is rejected locally. Unlike the registration request, this body
        // is built with getJsonRequesrBody.
        String nickname = mNickName.getText().toString();
        if (StringTool.isEmpty(nickname)) {
            ToastUtil.showToast("昵称不能为空");
            return;
        }
        TreeMap map = new TreeMap();
        map.put("nickname", nickname);
        map.put("token", TokenInfo.getToken());
        RequestBody jsonRequesrBody = ApiManager.getJsonRequesrBody(map);

        ApiUser apiUser = ApiManager.retrofit.create(ApiUser.class);

        apiUser.editUserInfo("user/editInfo", jsonRequesrBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubsciber<CommonModel>() {
                    @Override
                    public void onResponse(CommonModel response) {
                        ToastUtil.showToast("修改成功");
                        setMyResult();
                    }

                    @Override
                    public void onErrorResponse(Throwable e, CommonModel errorResult) {

                        if (errorResult != null) {
                            ToastUtil.showToast("" + errorResult.error);
                        } else {
                            ToastUtil.showToast("网络错误");
                        }
                    }
                });
    }

    /**
     * RESULT_OK is what RegisterActivity waits for before finishing itself, so each exit through
     * this method closes both screens.
     */
    private void setMyResult() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public String getPageName() {
        return "signupcheck_page";
    }
}
