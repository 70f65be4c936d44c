/*
 * Runs a red-packet grab game: a three-second countdown with sound, then a falling-packet game,
 * then a server call that turns the game score into 0, 1 or 2 packets, then one lottery draw per
 * packet shown as pages of a ViewPager. Each stage is started from the callback of the stage
 * before it: the DropPacketsView game listener calls getPacksFromNet, that calls showRedPacks, a
 * click there calls chouJiang, and its responses call showHongbaoViewPager. The fields
 * isInterruptBack and isChouJiangIng gate the back key and repeat draws. The three timestamps feed
 * the time-on-page events sent from onDestroy.
 */
package com.lanvezo.app.pluginhome.operation.huodong.chunjie2018;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import bestv.commonlibs.net.ApiManager;
import bestv.commonlibs.net.util.NetWorkUtil;
import bestv.commonlibs.util.PageUtil;
import bestv.commonlibs.util.ToastUtil;

import com.lanvezo.app.R;
import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;
import bestv.commonlibs.net.info.UserInfo;
import com.lanvezo.app.pluginhome.model.huodong.ChoujiangModel;
import com.lanvezo.app.pluginhome.model.huodong.Chunjie2018StatusModel;
import com.lanvezo.app.pluginhome.net.api.ApiHuodong;
import com.lanvezo.app.pluginhome.util.ImageUtil;
import com.lanvezo.app.pluginhome.view.dialog.ConfirmDialog;
import com.lanvezo.app.pluginhome.view.meteorshower.DropPacketsView;
import com.lanvezo.app.pluginhome.view.meteorshower.RedPackReusltView;
import com.lanvezo.app.pluginhome.view.meteorshower.RedPacksNumView;
import com.lanvezo.app.pluginhome.view.viewpager.SmoothViewPagerScroller;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

//春节活动2018 抢红包页
public class Chunjie2018RedPacketActivity extends BaseNewYear2018Activity {


    //流星雨红包
    private DropPacketsView mDropPackersView;
    //抢红包信息
    private ImageView daojishiIv;
    /**
     * Hidden until the packet count is known; it shows the count and carries the click that either
     * starts the draw or closes the page.
     */
    private RedPacksNumView redPacksNumView;
    /**
     * Hidden until at least one draw succeeds; each page then holds one prize result.
     */
    private ViewPager hongbaoViewPager;
    //狗
    private View dogIv;
    /**
     * Sizes in pixels, computed in initView from design values divided by scalFactor; the dog
     * sizes are reused in getPacksFromNet to work out its animation target.
     */
    private int daojishiIvWith;
    private int daojishiIvHeight;
    private int dogIvWith;
    private int dogIvHeight;
    /**
     * Kept so that callbacks and dialogs have the activity; the game's start runnable checks it
     * for null or finishing before it runs.
     */
    private Activity mActivity;

    //倒计时音效
    private MediaPlayer mp;


    /**
     * Timestamps in milliseconds; -1 means "not reached yet", and onDestroy checks showPrizeTime
     * against that to decide which time events to send.
     */
    long onCreateTime = -1;
    long showPrizeTime = -1;
    long finishTime = -1;


    /**
     * Launches the page with the shared page-transition animation from PageUtil.
     */
    public static void showActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, Chunjie2018RedPacketActivity.class));
        PageUtil.doPageAnimStartActivity(mContext);
    }

    /**
     * 1、抢红包动画
     * 2、抽奖并展示红包结果
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Views must be bound by initView before initData, because initData posts runnables and
        // registers listeners on those views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newyear2018_reapacket);
        mActivity = this;
        onCreateTime = System.currentTimeMillis();

        initView();

        initData();

    }

    /**
     * Finds the views and sizes the countdown and dog images by dividing design pixel values by
     * scalFactor; for example, a scalFactor of 1.5 turns 480 into a 320 by 320 countdown image.
     */
    private void initView() {
        mDropPackersView = (DropPacketsView) findViewById(R.id.meteor_surface);
        daojishiIv = (ImageView) findViewById(R.id.daojishi_iv);
        dogIv = findViewById(R.id.dog_iv);
        daojishiIvWith = (int) (480 / scalFactor);
        daojishiIvHeight = (int) (480 / scalFactor);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(daojishiIvWith, daojishiIvHeight);
        // The left margin of (screenWith - width) / 2 centres the countdown image across
        // screenWith; the top offset is 511 design pixels.
        layoutParams.setMargins((screenWith - daojishiIvWith) / 2, (int) (511 / scalFactor), 0, 0);
        daojishiIv.setLayoutParams(layoutParams);
        dogIvWith = (int) (590 / scalFactor);
        dogIvHeight = (int) (440 / scalFactor);
        FrameLayout.LayoutParams layoutParamsDog = new FrameLayout.LayoutParams(dogIvWith, dogIvHeight);
        // The dog is anchored to the bottom-right corner with margins of 94 and 144 design pixels;
        // getPacksFromNet uses these same numbers to compute how far it has to travel.
        layoutParamsDog.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        layoutParamsDog.setMargins(0, 0, (int) (94 / scalFactor), (int) (144 / scalFactor));
        dogIv.setLayoutParams(layoutParamsDog);
        // Hidden here and shown by the scale-in animation three seconds later.
        dogIv.setVisibility(View.GONE);

        redPacksNumView = (RedPacksNumView) findViewById(R.id.redPacksNumView);
        redPacksNumView.setVisibility(View.GONE);

        hongbaoViewPager = (ViewPager) findViewById(R.id.hongbaoListView);

    }


    /**
     * Lays out the opening timeline on the views' message queues. The countdown images 3, 2 and 1
     * appear at 0, 1000 and 2000 ms. At 3000 ms the countdown shrinks away while the dog grows in.
     * The falling-packet game starts once the view is laid out, and the countdown sound is stopped
     * at 4000 ms.
     */
    private void initData() {
        setDaojishiIv(R.drawable.chunjie_2018_daojishi_3, 0);
        setDaojishiIv(R.drawable.chunjie_2018_daojishi_2, 1000);
        setDaojishiIv(R.drawable.chunjie_2018_daojishi_1, 2000);
        daojishiIv.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The pivot is at (1.0, 1.0) relative to the view, so it shrinks toward its
                // bottom-right corner; fillAfter keeps it at zero size after the second-long
                // animation ends.
                ScaleAnimation scaleAnimationHide = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f);
                scaleAnimationHide.setDuration(1000);
                scaleAnimationHide.setFillAfter(true);
                daojishiIv.startAnimation(scaleAnimationHide);
                ScaleAnimation scaleAnimationShow = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f);
                scaleAnimationShow.setDuration(1000);
                scaleAnimationShow.setFillAfter(true);
                // The dog grows from its own bottom-right corner over one second; it is made
                // visible in the same frame so the animation draws.
                dogIv.startAnimation(scaleAnimationShow);
                dogIv.setVisibility(View.VISIBLE);

            }
        }, 3000);


        // Posting waits until the view has been attached and laid out. The game then runs 24000 ms
        // with 80 red packets.
        mDropPackersView.post(new Runnable() {
            @Override
            public void run() {
                if (mActivity == null || mActivity.isFinishing())
                    return;
                mDropPackersView.setDuration(24000).setRedCount(80).start();
            }
        });


        mDropPackersView.setmGameListener(new DropPacketsView.GameListener() {
            @Override
            public void preGame() {
            }

            @Override
            public void inGameInterval() {
            }

            // Receives the game score. The work hops onto the UI thread, because it hides views
            // and starts animations.
            @Override
            public void postGame(final int jituiCount) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The game view is torn down and hidden before the score is reported and
                        // the server is asked for the packet count.
                        mDropPackersView.onDestory();
                        mDropPackersView.setVisibility(View.GONE);
                        Chunjie2018Helper.onEventJitui(jituiCount + "");
                        getPacksFromNet(jituiCount);
                    }
                });
            }
        });


        //播放倒计时音效
        AssetFileDescriptor afd = null;
        try {
            // Plays daojishi.mp3 from the assets. prepare() is synchronous and runs on the main
            // thread. Any failure is printed and the page carries on without sound.
            mp = new MediaPlayer();
            afd = getAssets().openFd("daojishi.mp3");
            //创建MediaPlayer,指定音乐文件
            mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mp.prepare(); // might take long! (for buffering, etc)
            mp.start();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The asset descriptor is closed whether or not playback set-up succeeded; errors from
            // the close are ignored.
            try {
                if (afd != null) {
                    afd.close();
                }
            } catch (Exception ignored) {
            }
        }

        // Stops and releases the player 4000 ms after set-up, about one second past the end of the
        // countdown. The catch absorbs any state error from the player.
        mDropPackersView.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mp != null) {
                        mp.stop();
                        mp.release();
                    }
                } catch (Exception e) {

                }
            }
        }, 4000);

    }


    /**
     * Animates the dog and, in parallel, asks the server how many packets the score earned. The
     * target offsets are the corner margin plus half the dog's size minus half the screen size. On
     * a layout that spans screenWith by screenHeight, this moves the dog's centre onto the screen
     * centre in 600 ms.
     */
    private void getPacksFromNet(final int jituiCount) {
        //1、跑到左侧
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(dogIv, "translationY", dogIv.getTranslationY(), (float) ((144 / scalFactor) + (dogIvHeight / 2) - (screenHeight / 2)));
        objectAnimatorY.setDuration(600);
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(dogIv, "translationX", dogIv.getTranslationX(), (float) ((94 / scalFactor) + (dogIvWith / 2) - (screenWith / 2)));
        objectAnimatorX.setDuration(600);
        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(objectAnimatorX, objectAnimatorY);
        mAnimatorSet.start();
        // 2、访问网络数据，获取红包数量
        if (!NetWorkUtil.checkNet(this)) {
            // Without a network the page closes 1500 ms later, leaving time for the dog animation
            // to play.
            dogIv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1500);
            return;
        }
        // The start time is recorded so that the reveal in onNext can be held back to at least one
        // second after the request began.
        final long netStartTime = System.currentTimeMillis();
        ApiManager.retrofit.create(ApiHuodong.class)
                .getPacksNum(Chunjie2018Helper.activty_id,
                        UserInfo.getUserId(),
                        jituiCount + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Chunjie2018StatusModel>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // After a failed request the back key is released, so the user can leave
                        // the page.
                        ToastUtil.showToast("网络异常");
                        isInterruptBack = false;
                        mDropPackersView.onDestory();
                    }

                    @Override
                    public void onNext(final Chunjie2018StatusModel chunjie2018StatusModel) {
                        // Only code "0" counts as success. For example, a response after 300 ms is
                        // held for another 700 ms, while one after 1200 ms is shown at once. Any
                        // other code shows the server message and closes the page.
                        if (chunjie2018StatusModel.code.equals("0")) {
                            long l = System.currentTimeMillis() - netStartTime;
                            if (l > 1000)
                                showRedPacks(chunjie2018StatusModel.data, jituiCount);
                            else {
                                dogIv.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showRedPacks(chunjie2018StatusModel.data, jituiCount);
                                    }
                                }, (1000 - l));
                            }
                        } else {
                            ToastUtil.showToast(chunjie2018StatusModel.msg + "");
                            finish();
                        }
                    }
                });

    }

    /**
     * 是否拦截返回键
     */
    boolean isInterruptBack = true;

    /**
     * Turns the server's count string into a click action on redPacksNumView and lifts the
     * back-key block. The parse sits in try and the view set-up in finally, so a string that
     * cannot be parsed still shows the view with the count left at 0.
     */
    private void showRedPacks(String packsCount, final int jituiCount) {
        dogIv.setVisibility(View.GONE);
        isInterruptBack = false;
        int count = 0;
        try {
            // The count is only reported after a successful parse.
            count = Integer.parseInt(packsCount);
            Chunjie2018Helper.onEventHongbao(count + "");
        } catch (Exception e) {
            // 解析失败时按 0 个红包处理
        } finally {
            redPacksNumView.setVisibility(View.VISIBLE);
            // A count of 1 or 2 shows that number and starts that many draws on click. A count of
            // 0 shows zero and closes on click. Any other value, such as 5 or -1, also shows zero
            // and closes, but still passes on the score.
            switch (count) {
                case 0:
                    redPacksNumView.setRedPackcount(0);
                    redPacksNumView.setmViewClickListtener(new RedPacksNumView.ViewClickListtener() {
                        @Override
                        public void onClick() {
                            finish();
                        }
                    });
                    break;
                case 1:
                    redPacksNumView.setRedPackcount(1);
                    redPacksNumView.setJituiCount(jituiCount);
                    redPacksNumView.setmViewClickListtener(new RedPacksNumView.ViewClickListtener() {
                        @Override
                        public void onClick() {
                            chouJiang(1);
                        }
                    });
                    break;
                case 2:
                    redPacksNumView.setRedPackcount(2);
                    redPacksNumView.setJituiCount(jituiCount);
                    redPacksNumView.setmViewClickListtener(new RedPacksNumView.ViewClickListtener() {
                        @Override
                        public void onClick() {
                            chouJiang(2);
                        }
                    });
                    break;
                default:
                    redPacksNumView.setRedPackcount(0);
                    redPacksNumView.setJituiCount(jituiCount);
                    redPacksNumView.setmViewClickListtener(new RedPacksNumView.ViewClickListtener() {
                        @Override
                        public void onClick() {
                            finish();
                        }
                    });
                    break;

            }
        }
    }

    /**
     * Makes one or two lottery draws in sequence and collects the successful results in mDataS.
     * The second request is only sent from onCompleted of the first, and only when the first added
     * a result. The pager is shown after the last draw returns. Any error or non-zero code shows a
     * dialog whose buttons both close the page, and disables redPacksNumView.
     */
    private void chouJiang(final int hongbaoCount) {
        // Without a network the call returns silently and the flag is not set, so the user can
        // click again.
        if (!NetWorkUtil.checkNet(this)) {
            return;
        }
        // Only 1 or 2 draws are allowed; showRedPacks never passes any other value.
        if (hongbaoCount > 2 || hongbaoCount < 1) {
            ToastUtil.showToast("红包数量异常");
            return;
        }
        if (isChouJiangIng) {
            ToastUtil.showToast("抽奖中请稍后");
            return;
        }
        // Set before the request is sent; once set, every later call stops at the check above with
        // a toast.
        isChouJiangIng = true;
        final ArrayList<ChoujiangModel> mDataS = new ArrayList<>();
        ApiManager.retrofit.create(ApiHuodong.class)
                .choujiang(Chunjie2018Helper.activty_id,
                        TokenInfo.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ChoujiangModel>() {

                    @Override
                    public void onCompleted() {
                        // In RxJava 1, onCompleted does not follow onError, so this runs only
                        // after the first draw's stream ends normally. An empty list means the
                        // first draw was rejected and its dialog is already showing.
                        if (hongbaoCount > 1) {
                            if (mDataS.size() == 0)
                                return;
                            ApiManager.retrofit.create(ApiHuodong.class)
                                    .choujiang(Chunjie2018Helper.activty_id,
                                            TokenInfo.getToken())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Subscriber<ChoujiangModel>() {

                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            final ConfirmDialog dialog = new ConfirmDialog(mActivity);
                                            dialog.setContent("活动已结束");
                                            dialog.setNegativeButton("取消", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialog.dismiss();
                                                    finish();
                                                }
                                            });
                                            dialog.setPositiveButton("确定", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialog.dismiss();
                                                    finish();
                                                }
                                            });
                                            dialog.show();
                                            redPacksNumView.setEnabled(false);
                                        }

                                        @Override
                                        public void onNext(ChoujiangModel choujiangModel) {
                                            // On success the second prize joins the first, and the
                                            // pager opens with both pages.
                                            if ("0".equals(choujiangModel.code)) {
                                                mDataS.add(choujiangModel);
                                                showHongbaoViewPager(mDataS);
                                            } else {
                                                final ConfirmDialog dialog = new ConfirmDialog(mActivity);
                                                dialog.setContent("" + choujiangModel.msg);
                                                dialog.setNegativeButton("取消", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        dialog.dismiss();
                                                        finish();
                                                    }
                                                });
                                                dialog.setPositiveButton("确定", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        dialog.dismiss();
                                                        finish();
                                                    }
                                                });
                                                dialog.show();
                                                redPacksNumView.setEnabled(false);
                                            }


                                        }
                                    });
                        } else {
                            // For a single packet the pager opens with whatever was collected;
                            // showHongbaoViewPager itself ignores an empty list.
                            showHongbaoViewPager(mDataS);
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any transport or server error on the first draw is shown as the activity
                        // being over, and either button closes the page.
                        final ConfirmDialog dialog = new ConfirmDialog(mActivity);
                        dialog.setContent("活动已结束");
                        dialog.setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                        dialog.setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                        dialog.show();
                        redPacksNumView.setEnabled(false);
                    }

                    @Override
                    public void onNext(ChoujiangModel choujiangModel) {
                        // A successful result is only stored here; showing it waits for
                        // onCompleted, so that two draws can be shown together.
                        if ("0".equals(choujiangModel.code))
                            mDataS.add(choujiangModel);
                        else {
                            final ConfirmDialog dialog = new ConfirmDialog(mActivity);
                            dialog.setContent("" + choujiangModel.msg);
                            dialog.setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                            dialog.setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                            dialog.show();
                            redPacksNumView.setEnabled(false);
                        }

                    }
                });

    }

    /**
     * Guards chouJiang against starting a second draw sequence.
     */
    boolean isChouJiangIng = false;


    /**
     * Opens the prize pager and records showPrizeTime, which moves onDestroy from one time event
     * to two. It returns without changes for an empty list.
     */
    private void showHongbaoViewPager(ArrayList<ChoujiangModel> data) {

        if (data.size() == 0)
            return;
        showPrizeTime = System.currentTimeMillis();
        hongbaoViewPager.setAdapter(new HongbaoListPagerAdapter(data, hongbaoViewPager));
        // Swaps in the smoother scroller used for the animated setCurrentItem page changes.
        SmoothViewPagerScroller pagerScroller = new SmoothViewPagerScroller(hongbaoViewPager.getContext());
        pagerScroller.initViewPagerScroll(hongbaoViewPager);
        redPacksNumView.setVisibility(View.GONE);
        hongbaoViewPager.setVisibility(View.VISIBLE);
    }

    /**
     * Each page is a RedPackReusltView built from one draw result. instantiateItem returns the
     * view itself as the page key, which is why isViewFromObject compares by identity and
     * destroyItem removes the object as a view.
     */
    public class HongbaoListPagerAdapter extends PagerAdapter {
        List<ChoujiangModel> mDatas = new ArrayList<>();
        ViewPager viewPager = null;

        public HongbaoListPagerAdapter(List<ChoujiangModel> mDatas, ViewPager viewPager) {
            this.mDatas = mDatas;
            this.viewPager = viewPager;
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }


        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            // A new result view is created for each page, sized to fill the pager.
            RedPackReusltView redPackReusltView = new RedPackReusltView(container.getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            redPackReusltView.setLayoutParams(layoutParams);

            // The prize_id of the result picks both the title image and the prize image through
            // Chunjie2018Helper.
            ChoujiangModel mData = mDatas.get(position);
            redPackReusltView.setPrizeData(Chunjie2018Helper.getTitieImgId(mData.data.prize_id), Chunjie2018Helper.getprizeImgId(mData.data.prize_id));
            //是否是第一个，判断是否显示下一个，是不是最后一个，判断是否显示关闭活动
            if (position == 0)
                redPackReusltView.setIsFirist(true, !(getCount() == 1));
            else
                redPackReusltView.setIsFirist(false, true);

            // The first page's "next" moves to page 1. Every other page moves to position - 1, so
            // with two results page 1 leads back to page 0. Close on any page finishes the
            // activity.
            if (position == 0)
                redPackReusltView.setmViewClickListtener(new RedPackReusltView.ViewClickListtener() {
                    @Override
                    public void onClose() {
                        finish();
                    }

                    @Override
                    public void onNext() {
                        viewPager.setCurrentItem(1, true);
                    }
                });
            else
                redPackReusltView.setmViewClickListtener(new RedPackReusltView.ViewClickListtener() {
                    @Override
                    public void onClose() {
                        finish();
                    }

                    @Override
                    public void onNext() {
                        viewPager.setCurrentItem(position - 1, true);

                    }
                });
            // The view must be added to the container before it is returned, or the pager has
            // nothing to show for that position.
            container.addView(redPackReusltView);
            return redPackReusltView;
        }
    }


    /**
     * Swaps the countdown image after the given delay on the view's message queue; bitmaps are
     * decoded with ImageUtil at that moment.
     */
    private void setDaojishiIv(final int drawableRes, long delayedTime) {
        daojishiIv.postDelayed(new Runnable() {
            @Override
            public void run() {
                daojishiIv.setImageBitmap(ImageUtil.getBmp(getResources(), drawableRes));
            }
        }, delayedTime);
    }

    /**
     * Reports time on page in whole seconds using integer division; for example, 25400 ms is sent
     * as "25". If no prize was shown, the whole stay is reported as draw-page time. Otherwise the
     * stay is split at showPrizeTime into draw-page and prize-page time.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        finishTime = System.currentTimeMillis();
        if (showPrizeTime < 0)
            Chunjie2018Helper.onEventChoujiangpageTime(((finishTime - onCreateTime) / 1000) + "");
        else {
            Chunjie2018Helper.onEventChoujiangpageTime(((showPrizeTime - onCreateTime) / 1000) + "");
            Chunjie2018Helper.onEventZhongjiangpageTime(((finishTime - showPrizeTime) / 1000) + "");
        }
        // Tears down the game view if postGame has not already done so, and drops the reference.
        if (mDropPackersView != null) {
            mDropPackersView.onDestory();
            mDropPackersView.setVisibility(View.GONE);
            mDropPackersView = null;
        }
        // The player may already have been released by the 4-second task; exceptions from stopping
        // it again are swallowed.
        try {
            if (mp != null) {
                mp.stop();
                mp.release();
            }
        } catch (Exception e) {

        }
        System.gc();

    }

    /**
     * Back is consumed while isInterruptBack is true, which covers the countdown, the game and the
     * wait for the packet count. It is released in showRedPacks or on a failed packet request; all
     * other keys take the default path.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isInterruptBack)
                return true;
            else
                return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
