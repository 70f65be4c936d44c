/*
 * Shows a two-step onboarding overlay that the user taps through once. start() launches it with
 * the shared page animation. onCreate binds the views through ButterKnife and attaches one button
 * listener, which uses isNextStep to move from the first hint to the second and then to exit. On
 * exit it stores that the guide is done. Each tap is also reported to the click-tracking aspect.
 */
package com.lanvezo.app.pluginhome.operation.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import bestv.commonlibs.BaseTranslucentActivity;
import bestv.commonlibs.net.info.InfoUtil;
import bestv.commonlibs.util.PageUtil;
import com.lanvezo.app.pluginplayer.util.UiUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginplayer.cache.info.InfoUtils;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class HomeGuideActivity extends BaseTranslucentActivity {

    @BindView(R.id.cling_setting)
    ImageView clingSetting;
    @BindView(R.id.cling_home)
    ImageView clingHome;
    @BindView(R.id.cling_button)
    ImageView clingButton;
    @BindView(R.id.root_view)
    FrameLayout rootView;

    public static void start(Activity preAct) {
        Intent intent = new Intent(preAct, HomeGuideActivity.class);
        preAct.startActivity(intent);
        PageUtil.doPageAnimStartActivity(preAct);
    }

    /**
     * True until the first tap; it decides whether a tap reveals the second hint or closes the
     * screen.
     */
    private boolean isNextStep = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_tab_clingview);
        ButterKnife.bind(this);

        clingButton.setOnClickListener(new View.OnClickListener() {
            // 点击埋点的切入点
            private final Factory factory = new Factory("HomeGuideActivity.java", getClass());
            private final JoinPoint.StaticPart clickStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick",
                            "com.lanvezo.app.pluginhome.operation.guide.HomeGuideActivity$1", "android.view.View", "v", "",
                            "void"), 61);

            @Override
            public void onClick(View v) {
                try {
                    JoinPoint point = Factory.makeJP(clickStaticPart, this, this, v);
                    // The aspect call sits in finally, so the tap is reported even if the step
                    // logic throws.
                    try {
                        if (isNextStep) {
                            clingSetting.setVisibility(View.INVISIBLE);
                            clingHome.setVisibility(View.VISIBLE);
                            clingButton.setImageResource(R.drawable.wozhidao);
                            isNextStep = false;
                        } else {
                            clingButton.setVisibility(View.GONE);
                            clingHome.setVisibility(View.GONE);
                            rootView.setBackgroundColor(UiUtil.getColor(R.color.transparent));
                            // The two flags go to different store classes, InfoUtils and InfoUtil,
                            // so code reading them must use the matching one.
                            InfoUtils.putString("needguide", "0");
                            InfoUtil.putString("needshowChildeModel", "1");
                            finish();
                        }
                    } finally {
                        ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                    }
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            }

            // Throws the given throwable unchanged. The cast to T is erased at runtime, so checked
            // exceptions pass without wrapping. The RuntimeException return type lets the caller
            // write throw rethrow(...), so the compiler sees the branch end.
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result delivered here, whatever its codes, closes the guide.
        finish();
    }

}
