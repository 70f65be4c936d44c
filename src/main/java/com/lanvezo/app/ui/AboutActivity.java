/*
 * Shows an about screen whose look and QQ row depend on the AppConfig mode, and handles three
 * taps: back closes the screen, the QQ row opens a QQ group-join link, and the WeChat text is
 * copied through ClipboardHelper. initView runs once from onCreate after the layout is set, while
 * onStart logs a page view each time the screen becomes visible. Both start and onViewClick return
 * early when AppUtils.passesClickInterval() is false, so quick repeated taps are dropped.
 */
package com.lanvezo.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.R;

import app.dlna.ClipboardHelper;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.EventTracker;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.lin_bg)
    public LinearLayout lin_bg;
    @BindView(R.id.img_back)
    public ImageView img_back;
    @BindView(R.id.text_title)
    public TextView text_title;
    @BindView(R.id.lin_img)
    public LinearLayout lin_img;
    @BindView(R.id.rl_kf)
    public RelativeLayout rl_kf;
    @BindView(R.id.kf_title)
    public TextView kf_title;
    @BindView(R.id.kf_content)
    public TextView kf_content;
    @BindView(R.id.rl_qq)
    public RelativeLayout rl_qq;
    @BindView(R.id.qq_title)
    public TextView qq_title;
    @BindView(R.id.qq_content)
    public TextView qq_content;
    @BindView(R.id.tv_weixin)
    public TextView tv_weixin;

    /**
     * The context must be an Activity, because it is cast to apply the slide transition after
     * launching.
     */
    public static void start(Context context) {
        if (!AppUtils.passesClickInterval()) return;
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventTracker.trackPageView( this,"关于我们");
    }

    /**
     * There are three styles, and isModeOne is tested first, so it wins if both modes hold. Mode
     * one keeps the layout's own colors and only reveals the QQ row, filled with qqAppId. Mode two
     * repaints the panels white and the text in text_font, then shows the row with qqAppIdAlt. Any
     * other mode uses the same repaint on a child_split_new background and hides the QQ row.
     */
    private void initView(){
        if(AppConfig.isModeOne()){
            rl_qq.setVisibility(View.VISIBLE);
            qq_content.setText(AppConfig.qqAppId);
        }else if(AppConfig.isModeTwo()){
            lin_bg.setBackgroundResource(R.color.child_split);
            img_back.setImageResource(R.mipmap.back_icon);
            text_title.setTextColor(ContextCompat.getColor(this,R.color.text_font));
            lin_img.setBackgroundResource(R.color.white);
            rl_kf.setBackgroundResource(R.color.white);
            kf_title.setTextColor(ContextCompat.getColor(this,R.color.text_font));
            kf_content.setTextColor(ContextCompat.getColor(this,R.color.text_font));
            rl_qq.setVisibility(View.VISIBLE);
            rl_qq.setBackgroundResource(R.color.white);
            qq_title.setTextColor(ContextCompat.getColor(this,R.color.text_font));
            qq_content.setTextColor(ContextCompat.getColor(this,R.color.text_font));
            qq_content.setText(AppConfig.qqAppIdAlt);
        }else{
            lin_bg.setBackgroundResource(R.color.child_split_new);
            img_back.setImageResource(R.mipmap.back_icon);
            text_title.setTextColor(ContextCompat.getColor(this,R.color.text_font));
            lin_img.setBackgroundResource(R.color.white);
            rl_kf.setBackgroundResource(R.color.white);
            kf_title.setTextColor(ContextCompat.getColor(this,R.color.text_font));
            kf_content.setTextColor(ContextCompat.getColor(this,R.color.text_font));
            rl_qq.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.img_back,R.id.tv_weixin,R.id.rl_qq})
    public void onViewClick(View v) {
        if(!AppUtils.passesClickInterval())return;
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.rl_qq:
                // Only mode one picks the first key, so mode two and every other mode get the
                // second key.
                String key = AppConfig.isModeOne()?"YOUR_QQ_GROUP_KEY_1":"YOUR_QQ_GROUP_KEY_2";
                openQqChat(key);
                break;

            case R.id.tv_weixin:
                // Copies whatever text the WeChat view currently displays, so changing that text
                // changes what lands on the clipboard.
                ClipboardHelper.getInstance(this).copyWithWechatHint(tv_weixin.getText().toString());
                break;

        }
    }


    /****************
     *
     * 发起QQ群申请加群
     *
     * @param key 加群key
     ******************/
    public boolean openQqChat(String key) {
        // The key is appended unescaped to the already percent-encoded group URL. If no installed
        // app handles the scheme, startActivity throws and the method returns false instead of
        // crashing.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }
}
