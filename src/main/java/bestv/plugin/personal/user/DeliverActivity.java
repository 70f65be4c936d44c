/*
 * On creation the screen binds its three input fields and save button, then asks the server for
 * the stored receiver details and fills the fields when the reply succeeds. Pressing save trims
 * and checks the input locally, sends it with the session token, and then either closes the screen
 * or re-enables the button and shows a message. Both requests run on an I/O thread and deliver
 * results on the main thread, so the field and button updates in the callbacks happen on the UI
 * thread.
 */
package bestv.plugin.personal.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import bestv.commonlibs.BaseActivity;
import bestv.commonlibs.model.CommonModel;
import bestv.commonlibs.net.ApiManager;
import bestv.commonlibs.net.CommonSubsciber;
import bestv.commonlibs.util.ToastUtil;
import bestv.commonlibs.view.CustomTitleView;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginhome.model.user.AddressModel;
import com.lanvezo.app.pluginhome.net.api.ApiUser;
import com.lanvezo.app.pluginhome.net.url.UrlUser;
import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;
import com.lanvezo.app.pluginplayer.util.StringTool;

import java.util.TreeMap;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Where won prizes are sent: shows the saved receiver, phone and address and saves changes. All
 * three are required and the phone must be a mobile number.
 */
public class DeliverActivity extends BaseActivity {
    /**
     * Filled by loadAddress and read back by saveAddress; the user may edit them in between, so
     * the values sent are whatever is on screen when save is pressed.
     */
    private EditText etName;
    private EditText etPhone;
    private EditText etAddress;
    /**
     * Disabled while an update request is in flight so repeated taps cannot send it twice; only
     * the error path enables it again, because success closes the screen.
     */
    private Button btnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliver);
        CustomTitleView topBar = (CustomTitleView) findViewById(R.id.top_bar);
        topBar.setActivity(this);
        topBar.setTitle("收货地址");
        etName = (EditText) findViewById(R.id.et_deliver_name);
        etPhone = (EditText) findViewById(R.id.et_deliver_phone);
        etAddress = (EditText) findViewById(R.id.et_deliver_address);
        btnSave = (Button) findViewById(R.id.btn_deliver_save);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAddress();
            }
        });
        // Runs after the views are found because the load callback writes straight into etName,
        // etPhone and etAddress.
        loadAddress();
    }

    /**
     * Both requests start from this map holding the session token from TokenInfo; each call builds
     * a fresh map, so saveAddress can add its three fields without affecting the load request.
     */
    private TreeMap<String, String> tokenParams() {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("token", TokenInfo.getToken());
        return params;
    }

    private void loadAddress() {
        ApiManager.retrofit.create(ApiUser.class)
                .getDeliverAddress(UrlUser.QUERY_DELIVER_ADDRESS, ApiManager.getJsonRequesrBody(tokenParams()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddressModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast("收货地址加载失败");
                    }

                    @Override
                    public void onNext(AddressModel model) {
                        // A reply with a non-zero code or no data leaves the fields as they were
                        // and shows nothing, unlike a transport failure, which shows a toast.
                        if (model != null && model.code == 0 && model.data != null) {
                            etName.setText(model.data.name);
                            etPhone.setText(model.data.phone);
                            etAddress.setText(model.data.address);
                        }
                    }
                });
    }

    private void saveAddress() {
        // Trimming first means input made only of spaces, such as "   ", becomes empty and is
        // rejected by the check below rather than sent.
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String address = etAddress.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(address)) {
            ToastUtil.showToast("请填写完整的收货信息");
            return;
        }
        // Checked only after the emptiness test, so an empty phone gets the incomplete-form
        // message, not the format one.
        if (!StringTool.isMobileNO(phone)) {
            ToastUtil.showToast("手机号格式不正确");
            return;
        }
        btnSave.setEnabled(false);
        TreeMap<String, String> params = tokenParams();
        params.put("name", name);
        params.put("phone", phone);
        params.put("address", address);
        ApiManager.retrofit.create(ApiUser.class)
                .updateDeliverAddress(UrlUser.UPDATE_DELIVER_ADDRESS, ApiManager.getJsonRequesrBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubsciber<CommonModel>() {
                    @Override
                    public void onResponse(CommonModel model) {
                        ToastUtil.showToast("保存成功");
                        finish();
                    }

                    @Override
                    public void onErrorResponse(Throwable e, CommonModel model) {
                        btnSave.setEnabled(true);
                        // Prefers the error text from the server reply and falls back to a generic
                        // failure message when there is no reply body or its error is empty.
                        ToastUtil.showToast(model == null || TextUtils.isEmpty(model.error) ? "保存失败" : model.error);
                    }
                });
    }

    @Override
    public String getPageName() {
        return "deliver_page";
    }
}
