/*
 * Feedback form with a content box, a contact box and a remaining-character label. onCreate binds
 * views, sets up the title and calls prepareView, which attaches the character-count watcher and
 * the submit handler. Submit rejects content that is empty once spaces are removed. Otherwise it
 * closes the keyboard and calls requestNetInfo, which fills a map with the token, client version,
 * contact, content, OS version and device model, then shows a success toast and closes the screen.
 */
package bestv.plugin.personal.setting.feedback;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;
import bestv.commonlibs.util.DeviceUtil;
import bestv.commonlibs.util.KeybordUtil;
import com.lanvezo.app.pluginplayer.util.VersionUtil;
import bestv.commonlibs.view.CustomTitleView;
import bestv.commonlibs.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvezo.app.R;

import java.util.TreeMap;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    CustomTitleView topBar;         //顶部标题
    @BindView(R.id.content)
    EditText editText;              //内容
    @BindView(R.id.contact)
    EditText contact;               //联系方式
    @BindView(R.id.leftnum)
    TextView leftNum;               //剩余字数
    private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        mContext = this;
        ButterKnife.bind(this);
        initTopBar();
        prepareView();
    }

    /*******************初始化View********************/

    //初始化标题
    private void initTopBar() {
        topBar.setTitle("意见反馈");
        topBar.getRightButton().setVisibility(View.GONE);
        topBar.setTopBarMar();
        topBar.setActivity(this);
    }

    //初始化界面
    private void prepareView() {
        //文本输入框录入监听
        editText.addTextChangedListener(watcher);
        // Matches what the watcher computes for empty text, 200 - 0.
        leftNum.setText("还可以输入200字");
        //提交按钮监听
        findViewById(R.id.submitbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Only space characters are removed, so "   " becomes length 0 and triggers the
                // toast, while tabs or newlines still count as content.
                if (editText.getText().toString().replace(" ", "").length() == 0) {
                    Toast.makeText(mContext, "请输入反馈内容", Toast.LENGTH_SHORT).show();
                } else {
                    KeybordUtil.closeKeybord(editText, mContext);
                    requestNetInfo();
                }
            }
        });

    }

    /*****************提交反馈*******************/
    private void requestNetInfo() {
        // TreeMap keeps the parameter keys in sorted order.
        TreeMap params = new TreeMap();
        params.put("token", TokenInfo.getToken());
        params.put("client_version", VersionUtil.getInstance().getVersionName(mContext.getApplicationContext()));
        params.put("feedback_contact", contact.getEditableText().toString());
        params.put("feedback_content", editText.getEditableText().toString());
        params.put("os", DeviceUtil.getInstance().getSdkVersion());
        params.put("phone_model", DeviceUtil.getInstance().getDeviceModel());

        Toast.makeText(mContext, "提交反馈成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    //记录输入的字数，以改变还可输入的字数
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {


        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 150 characters gives 50 left; the watcher does not cap input, so 205 characters
            // shows -5.
            int len = 200 - s.length();
            leftNum.setText("还可以输入" + len + "字");
        }

        @Override
        public void afterTextChanged(Editable s) {


        }

    };

    @Override
    public String getPageName() {
        // Returns an empty name for this page.
        return "";
    }
}
