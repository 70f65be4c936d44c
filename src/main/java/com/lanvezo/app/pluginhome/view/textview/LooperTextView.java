/*
 * Shows a looping ticker of news items, two per frame, by stacking two inflated frames and sliding
 * one up out while the other slides up into place. setTipList stores the list, resets the position
 * and starts playing. When the outgoing animation ends, the next pair is loaded and the cycle
 * repeats until stopLoop raises the clearing flag. Items are read by a running index taken modulo
 * the list size, so short lists wrap.
 */
package com.lanvezo.app.pluginhome.view.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import bestv.commonlibs.model.CommonJumpModel;
import bestv.commonlibs.router.JumpUtil;
import bestv.commonlibs.util.ModelUtil;
import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatFrameLayout;
import skin.support.widget.SkinCompatHelper;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginhome.model.home.HomeListModel;
import com.lanvezo.app.pluginhome.util.StatisticsUtil;

import java.util.List;

public class LooperTextView extends SkinCompatFrameLayout {

    private static final int ANIM_DURATION = 1000;
    private static final int ANIM_DELAYED_MILLIONS = 2000;

    private int textColortId = R.color.pluginhome_homepage_news_text_color;

    private View tip_1;
    private View tip_2;
    private long lastTimeMillis;
    /**
     * Index of the first item shown on tip_2; it grows by 2 per cycle and is only used modulo the
     * list size.
     */
    private int curTipIndex = 0;

    private Animation anim_1;
    private Animation anim_2;
    private List<HomeListModel.NewsBean> tipList;

    public LooperTextView(Context context) {
        super(context);

        initTipFrame();
        initAnimation();
    }

    public LooperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initTipFrame();
        initAnimation();
    }

    public LooperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initTipFrame();
        initAnimation();
    }

    //包含两个view   其中tip_1在底层，tip_2在顶层
    private void initTipFrame() {
        tip_1 = newView();
        tip_2 = newView();

        addView(tip_1);
        addView(tip_2);
    }

    private View newView() {
        View view = View.inflate(getContext(), R.layout.cell_homepage_news_item, null);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL);
        view.setLayoutParams(layoutParams);
        return view;
    }

    private void initAnimation() {
        anim_2 = newAnimation(0.0f, -1.0f);
        // Both run after a 2000 ms delay for 1000 ms. anim_1 moves a view from one full height
        // below into place, and anim_2 moves a view from place to one full height above.
        anim_1 = newAnimation(1.0f, 0.0f);

        anim_1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bringChildToFront(tip_2);   //将tip_2提前到最上层
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        anim_2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bringChildToFront(tip_2);
                // After stopLoop has run, clearing stays true and the loop ends here instead of
                // loading the next pair.
                if (!clearing) {
                    updateTipAndPlayAnimationWithCheck();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private Animation newAnimation(float d1, float d2) {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, d1, Animation.RELATIVE_TO_SELF, d2);

        animation.setDuration(ANIM_DURATION);
        animation.setStartOffset(ANIM_DELAYED_MILLIONS);
        animation.setInterpolator(new DecelerateInterpolator());
        return animation;
    }

    private void updateTipAndPlayAnimationWithCheck() {
        lastTimeMillis = System.currentTimeMillis();
        updateTipAndPlayAnimation();
    }

    private void updateTipAndPlayAnimation() {
        clearing = false;
        setData();

        tip_1.startAnimation(anim_1);   //tip_1从下方向上位移进入显示区域
        tip_2.startAnimation(anim_2);   //tip_2向上位移移出显示区域

        curTipIndex += 2;
    }

    private void setData() {
        // tip_2, the outgoing frame, gets the items at offsets 0 and 1, and tip_1, the incoming
        // frame, gets 2 and 3. Because the index then advances by 2, the pair that slid in
        // reappears on tip_2 in the next cycle; with 5 items the visible pairs go 0,1 then 2,3
        // then 4,0.
        initTipView((ImageView) tip_1.findViewById(R.id.imageview0), (TextView) tip_1.findViewById(R.id.text_view0), tip_1.findViewById(R.id.view0), getTip(2));
        initTipView((ImageView) tip_1.findViewById(R.id.imageview1), (TextView) tip_1.findViewById(R.id.text_view1), tip_1.findViewById(R.id.view1), getTip(3));

        initTipView((ImageView) tip_2.findViewById(R.id.imageview0), (TextView) tip_2.findViewById(R.id.text_view0), tip_2.findViewById(R.id.view0), getTip(0));
        initTipView((ImageView) tip_2.findViewById(R.id.imageview1), (TextView) tip_2.findViewById(R.id.text_view1), tip_2.findViewById(R.id.view1), getTip(1));
    }

    private void initTipView(ImageView iconView, TextView titleView, View clickView, final HomeListModel.NewsBean
            newsBean) {
        // A null item, which happens only for an empty or null list, leaves the row's previous
        // text, icon and listener as they were.
        if (newsBean == null) return;

        titleView.setText(newsBean.title);
        if (newsBean.attr > 4 && newsBean.attr < 10) {
            iconView.setImageResource(R.mipmap.news_hot);   //attr大于4小于10的是hot
        } else {
            iconView.setImageResource(R.mipmap.news_new);   //其他的是new
        }

        // The listener captures this item, so a row keeps opening whatever item the last setData
        // reaching it supplied.
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonJumpModel commonJumpModel = new CommonJumpModel();
                commonJumpModel.attr = "" + newsBean.attr;
                commonJumpModel.pid = newsBean.pid;
                commonJumpModel.url = newsBean.url;
                commonJumpModel.name = newsBean.title;
                commonJumpModel.name = newsBean.title;
                commonJumpModel.screen_direction = newsBean.screen_direction;
                commonJumpModel.json = ModelUtil.getjson(newsBean);
                // Statistics are reported inside try, so any failure there is swallowed and the
                // jump below still happens. The position is the first index of an equal item in
                // the list.
                try {
                    StatisticsUtil.HomeSensorTypeObj homeSensorTypeObj = new StatisticsUtil.HomeSensorTypeObj("clickNews");
                    homeSensorTypeObj.setPostion(tipList.indexOf(newsBean) % tipList.size());
                    homeSensorTypeObj.setCommonJumpModel(commonJumpModel);
                    StatisticsUtil.onHomeSensorEvent(homeSensorTypeObj);
                } catch (Exception e) {

                }
                JumpUtil.jumpByAttr(v.getContext(), commonJumpModel);
            }
        });
    }

    private HomeListModel.NewsBean getTip(int index) {
        if (isListEmpty(tipList)) {
            return null;
        }
        int id = curTipIndex + index;
        // Example: with 3 items, curTipIndex 4 and index 1, id is 5, and 5 % 3 picks item 2.
        return tipList.get(id % tipList.size());
    }

    public static boolean isListEmpty(List list) {
        return list == null || list.isEmpty();
    }

    public void setTipList(List<HomeListModel.NewsBean> tipList) {
        this.tipList = tipList;

        curTipIndex = 0;
        // Stopping first clears both running animations and raises clearing, which
        // updateTipAndPlayAnimation lowers again before restarting from index 0.
        stopLoop();
        updateTipAndPlayAnimation();
    }

    public void stopLoop() {
        // isStart goes false here, so a later startLoop plays a cycle again, even right after
        // setTipList.
        isStart = false;
        clearing = true;
        tip_1.clearAnimation();
        tip_2.clearAnimation();
    }

    private boolean clearing = false;

    boolean isStart = false;

    public void startLoop() {
        // Repeat calls while already started do nothing.
        if (isStart) {
            return;
        }
        isStart = true;
        updateTipAndPlayAnimation();
    }

    private void applySKinByResource() {
        textColortId = SkinCompatHelper.checkResourceId(textColortId);
        // A result of 0 skips recolouring; otherwise the skin's colour for that id is applied to
        // the four title views in both frames.
        if (textColortId != 0) {
            int color = SkinCompatResources.getInstance().getColor(textColortId);
            ((TextView) tip_1.findViewById(R.id.text_view0)).setTextColor(color);
            ((TextView) tip_1.findViewById(R.id.text_view1)).setTextColor(color);
            ((TextView) tip_2.findViewById(R.id.text_view0)).setTextColor(color);
            ((TextView) tip_2.findViewById(R.id.text_view1)).setTextColor(color);
        }
    }

    @Override
    public void applySkin() {
        // Runs the skin library's default handling first, then recolours the titles inside both
        // inflated frames.
        super.applySkin();
        applySKinByResource();
    }
}
