/*
 * Runs a timed mini-game screen and then a prize draw. initData shows a three-step countdown image
 * sequence with a sound clip and starts DropYuanxiaoView for 24000 ms with 80 items. When its
 * postGame callback reports a count, getPacksFromNet sends that count to the server, and
 * showRedPacks displays the number of packs the server returns. Tapping the count view calls
 * chouJiang, which makes one or two draw requests in sequence, collects the successful results in
 * a shared list and shows them page by page in a ViewPager. isInterruptBack swallows the back key
 * until a pack count arrives or the count request fails, and onDestroy reports whole-second
 * durations from timestamps taken at creation, prize display and destruction.
 */
package com.lanvezo.app.pluginhome.operation.huodong.yuanxiao;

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
import com.lanvezo.app.pluginhome.operation.huodong.chunjie2018.BaseNewYear2018Activity;
import com.lanvezo.app.pluginhome.operation.huodong.chunjie2018.Chunjie2018Helper;
import com.lanvezo.app.pluginhome.util.ImageUtil;
import com.lanvezo.app.pluginhome.view.dialog.ConfirmDialog;
import com.lanvezo.app.pluginhome.view.dialog.LoadingDialog;
import com.lanvezo.app.pluginhome.view.viewpager.SmoothViewPagerScroller;
import com.lanvezo.app.pluginhome.view.yuanxiao.DropYuanxiaoView;
import com.lanvezo.app.pluginhome.view.yuanxiao.YuanxiaoRedPackReusltView;
import com.lanvezo.app.pluginhome.view.yuanxiao.YuanxiaoRedPacksNumView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Yuanxiao2018RedPacketActivity extends BaseNewYear2018Activity {
    /**
     * Set to this activity in onCreate before initData posts anything. Callbacks use it to check
     * isFinishing, to switch to the UI thread and to parent the ConfirmDialogs.
     */
    private    Activity mActivity;

    private DropYuanxiaoView mDropPackersView;
    private ImageView daojishiIv;
    private View dogIv;
    private MediaPlayer mp;

    /**
     * Pixel sizes computed in initView from the inherited scalFactor and screenWith and applied as
     * layout params. They are not read after initView.
     */
    private int dogIvWith;
    private int dogIvHeight;
    private int daojishiIvWith;
    private int daojishiIvHeight;

    /**
     * Stays GONE until showRedPacks makes it visible, and is hidden again once the prize pager is
     * shown.
     */
    private YuanxiaoRedPacksNumView redPacksNumView;
    private ViewPager hongbaoViewPager;


    /**
     * Millisecond timestamps where -1 means not yet recorded. showPrizeTime is set only when
     * showHongbaoViewPager gets a non-empty list, and onDestroy uses it to choose how durations
     * are reported.
     */
    long onCreateTime = -1;
    long showPrizeTime = -1;
    long finishTime = -1;


    /**
     * Set to true before the first draw request is sent, so a second tap shows a toast instead of
     * starting another request chain.
     */
    boolean isChouJiangIng = false;

    /**
     * Starts true so onKeyDown consumes the back key during the game and while the count request
     * is pending. Both showRedPacks and the count request's onError set it to false.
     */
    boolean isInterruptBack = true;


    /**
     * Starts the screen with an explicit intent and then applies PageUtil's transition on the
     * given context.
     */
    public static void showActivity(Context context) {
        Intent intent = new Intent(context, Yuanxiao2018RedPacketActivity.class);
        context.startActivity(intent);
        PageUtil.doPageAnimStartActivity(context);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before any lookup. mActivity and onCreateTime are assigned before
        // initView and initData because the runnables and listeners that initData registers read
        // mActivity.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuanxiao2018_reapacket);
        mActivity = this;
        onCreateTime = System.currentTimeMillis();
        initView();
        initData();
    }

    /**
     * Looks up the views, sizes them relative to the screen, and hides the count view until a
     * result arrives.
     */
    private void initView() {
        mDropPackersView = (DropYuanxiaoView) this.findViewById(R.id.meteor_surface);

        daojishiIv = this.findViewById(R.id.daojishi_iv);
        dogIv = this.findViewById(R.id.dog_iv);

        // The countdown image is a square of 480/scalFactor px, centred horizontally through a
        // left margin of (screenWith - width) / 2. For example, with scalFactor 2 and screenWith
        // 1080 the side is 240, the left margin is 420 and the top margin is (int) 255.5 = 255.
        daojishiIvWith = (int) (480 / scalFactor);
        daojishiIvHeight = (int) (480 / scalFactor);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(daojishiIvWith, daojishiIvHeight);
        layoutParams.setMargins((screenWith - daojishiIvWith) / 2, (int) (511 / scalFactor), 0, 0);
        daojishiIv.setLayoutParams(layoutParams);

        // The bottom image spans the full screen width, is 713/scalFactor px tall, and is pinned
        // to the bottom of the FrameLayout by gravity.
        dogIvWith = screenWith;
        dogIvHeight = (int) (713 / scalFactor);

        FrameLayout.LayoutParams dog_layoutParams = new FrameLayout.LayoutParams(dogIvWith, dogIvHeight);
        dog_layoutParams.gravity = Gravity.BOTTOM;
        dogIv.setLayoutParams(dog_layoutParams);

        dogIv.setVisibility(View.VISIBLE);

        redPacksNumView = this.findViewById(R.id.redPacksNumView);
        redPacksNumView.setVisibility(View.GONE);
        hongbaoViewPager = this.findViewById(R.id.hongbaoListView);

    }

    /**
     * Schedules the countdown frames and the game start, registers the game-end handler, and plays
     * the countdown sound.
     */
    private void initData() {
        // Frames are swapped at 0, 1000 and 2000 ms, each delay measured from this call, so each
        // frame stays up for one second.
        setDaojishiIv(R.drawable.yuanxiao_2018_daojishi_3, 0);
        setDaojishiIv(R.drawable.yuanxiao_2018_daojishi_2, 1000);
        setDaojishiIv(R.drawable.yuanxiao_2018_daojishi_1, 2000);
        // At 3000 ms the image shrinks to zero over 1000 ms around its bottom-right corner (pivot
        // 1f, 1f relative to itself). fillAfter keeps it at zero size afterwards, so the countdown
        // ends at 4000 ms, when the sound is released below.
        daojishiIv.postDelayed(new Runnable() {
            @Override
            public void run() {
                ScaleAnimation translateAnimation = new ScaleAnimation(1, 0,
                        1, 0, Animation.RELATIVE_TO_SELF, 1f,
                        Animation.RELATIVE_TO_SELF, 1f
                );
                translateAnimation.setDuration(1000);
                translateAnimation.setFillAfter(true);
                daojishiIv.startAnimation(translateAnimation);

            }
        }, 3000);

        // post defers the start until the view has been attached and laid out. The isFinishing
        // check skips the start if the screen closed before the runnable ran.
        mDropPackersView.post(new Runnable() {
            @Override
            public void run() {
                if (mActivity != null && !mActivity.isFinishing()) {
                    mDropPackersView
                            .setDuration(24000)
                            .setRedCount(80)
                            .start();
                }
            }
        });
        // Only postGame does any work. It moves to the UI thread so the view changes happen on the
        // main thread whichever thread calls it.
        mDropPackersView.setmGameListener(new DropYuanxiaoView.GameListener() {
            @Override
            public void preGame() {

            }

            @Override
            public void inGameInterval() {

            }

            @Override
            public void postGame(final int count) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The game view is torn down and hidden before the count is logged and
                        // sent, so the loading dialog appears over an empty game area.
                        mDropPackersView.onDestory();
                        mDropPackersView.setVisibility(View.GONE);
                        Chunjie2018Helper.onEventJitui("" + count);
                        getPacksFromNet(count);

                    }
                });
            }
        });

        // The clip is read from assets through an AssetFileDescriptor, so the start offset and
        // length are passed to select just that asset inside the package file. prepare is
        // synchronous. Any failure is only printed, and the screen carries on without sound.
        AssetFileDescriptor fileDescriptor = null;
        try {
            mp = new MediaPlayer();
            fileDescriptor = getAssets().openFd("daojishi.mp3");
            mp.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mp.prepare();
            mp.start();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // MediaPlayer allows the caller to close the descriptor once setDataSource returns, so
            // it is closed here whether or not playback started.
            try {
                if (fileDescriptor != null) {
                    fileDescriptor.close();
                }
            } catch (Exception ignored) {
            }
        }
        // Stops and releases the player at 4000 ms, which matches the end of the countdown
        // animation. onDestroy also tries stop and release, and exceptions from either attempt are
        // swallowed.
        mDropPackersView.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mp != null) {
                        mp.stop();
                        mp.release();
                    }
                } catch (Exception ignored) {
                }
            }
        }, 4000);

    }


    /**
     * Reports the game count and receives the number of packs earned. The loading dialog stays up
     * until the request completes, fails, or the offline timeout fires.
     */
    private void getPacksFromNet(final int count) {
        LoadingDialog.show(this);
        if (!NetWorkUtil.checkNet(this)) {
            // Without a network the page closes after 1.5 s. Back stays blocked until then, and
            // the loading dialog shown above is dismissed just before closing.
            dogIv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LoadingDialog.dismiss();
                    finish();
                }
            }, 1500);
            return;
        }
        // Recorded so that the result is shown no earlier than one second after the request was
        // sent.
        final long startTime = System.currentTimeMillis();
        // Sends the activity id, the user id and the count as a string. The request runs on the io
        // scheduler, and every callback below is delivered on the main thread.
        ApiManager.retrofit.create(ApiHuodong.class)
                .getYuanxiaoPacksNum(YuanXiaoHelper.activty_id, UserInfo.getUserId(), "" + count)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Chunjie2018StatusModel>() {
                               @Override
                               public void onCompleted() {
                                   LoadingDialog.dismiss();
                               }

                               @Override
                               public void onError(Throwable e) {
                                   // After a failure the back key is released and the game view is
                                   // torn down again, but the screen stays open, so the user
                                   // leaves with back.
                                   ToastUtil.showToast("网络异常");
                                   isInterruptBack = false;
                                   mDropPackersView.onDestory();
                                   LoadingDialog.dismiss();
                               }

                               @Override
                               public void onNext(final Chunjie2018StatusModel chunjie2018StatusModel) {

                                   // A code of "0" means success; any other code shows the server
                                   // message and closes the screen. Because of the "" + prefix, a
                                   // null msg appears as the text "null".
                                   if (!chunjie2018StatusModel.code.equals("0")) {
                                       ToastUtil.showToast(""+chunjie2018StatusModel.msg);
                                       finish();
                                   } else {
                                       // Enforces a minimum wait of one second. A 300 ms response
                                       // calls showRedPacks after another 700 ms, while a 1500 ms
                                       // response shows it at once. A delay of exactly 1000 takes
                                       // the posted branch with a zero delay.
                                       long delay = System.currentTimeMillis() - startTime;
                                       if (delay > 1000) {
                                           showRedPacks(chunjie2018StatusModel.data, count);
                                       } else {
                                           dogIv.postDelayed(new Runnable() {
                                               @Override
                                               public void run() {
                                                   showRedPacks(chunjie2018StatusModel.data, count);
                                               }
                                           }, 1000 - delay);
                                       }

                                   }
                               }
                           }
                );

    }


    /**
     * Shows the pack count returned by the server and decides what a tap on the count view does.
     * This is also where back-key blocking ends.
     */
    private void showRedPacks(final String packsCount, final int jituiCount) {
        dogIv.setVisibility(View.GONE);
        isInterruptBack = false;
        int redPackCount = 0;

        // The hongbao event is sent only when parsing succeeds. The finally block runs even when
        // parsing throws, so the count view always becomes visible.
        try {
            redPackCount = Integer.parseInt(packsCount);
            Chunjie2018Helper.onEventHongbao("" + redPackCount);
        } catch (Exception ignored) {
            // an unparsable count is shown as zero packs
        } finally {
            redPacksNumView.setVisibility(View.VISIBLE);
            // Only 1 and 2 lead to chouJiang. With "2" a tap draws twice. With "5" the default
            // branch shows zero packs together with the game count, and a tap closes the screen.
            // With "abc" the count stays 0, the 0 branch runs without setting the game count, and
            // a tap closes the screen.
            switch (redPackCount) {
                case 1:
                    redPacksNumView.setRedPackcount(1);
                    redPacksNumView.setJituiCount(jituiCount);
                    redPacksNumView.setmViewClickListtener(new YuanxiaoRedPacksNumView.ViewClickListtener() {
                        @Override
                        public void onClick() {
                            chouJiang(1);
                        }
                    });
                    break;
                case 2:
                    redPacksNumView.setRedPackcount(2);
                    redPacksNumView.setJituiCount(jituiCount);
                    redPacksNumView.setmViewClickListtener(new YuanxiaoRedPacksNumView.ViewClickListtener() {
                        @Override
                        public void onClick() {
                            chouJiang(2);

                        }
                    });
                    break;

                case 0:
                    redPacksNumView.setRedPackcount(0);
                    redPacksNumView.setmViewClickListtener(new YuanxiaoRedPacksNumView.ViewClickListtener() {
                        @Override
                        public void onClick() {
                            finish();
                        }
                    });
                    break;

                default:
                    redPacksNumView.setRedPackcount(0);
                    redPacksNumView.setJituiCount(jituiCount);
                    redPacksNumView.setmViewClickListtener(new YuanxiaoRedPacksNumView.ViewClickListtener() {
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
     * Makes the draw requests and shows the prizes. With no network it returns silently before
     * showing the loading dialog. The 1 to 2 range accepted here matches the counts that
     * showRedPacks passes in.
     */
    private void chouJiang(final int hongbaoCount) {
        if (!NetWorkUtil.checkNet(this)) {

            return;
        }
        LoadingDialog.show(this);

        if (hongbaoCount > 2 || hongbaoCount < 1) {
            ToastUtil.showToast("红包数量异常");
            return;
        }

        if (isChouJiangIng) {
            ToastUtil.showToast("抽奖中请稍后");
            return;
        }

        isChouJiangIng = true;
        // Shared by both subscribers: onNext adds each successful draw, and onCompleted reads the
        // list to decide whether to draw again and what to show.
        final ArrayList<ChoujiangModel> prizeList = new ArrayList<>();
        ApiManager.retrofit.create(ApiHuodong.class)
                .choujiangYuanxiao(YuanXiaoHelper.activty_id, TokenInfo.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ChoujiangModel>() {
                               @Override
                               public void onCompleted() {
                                   // The second request is chained from the first request's
                                   // onCompleted, so the draws never overlap. For example, with
                                   // two packs and a first prize A, a second success B shows pages
                                   // [A, B], while a non-"0" second code shows a dialog and no
                                   // pages.
                                   if (hongbaoCount > 1) {
                                       // RxJava does not call onCompleted after onError, so an
                                       // empty list here means the first draw returned a non-"0"
                                       // code and its dialog is already showing. No second draw is
                                       // made.
                                       if (prizeList.size() == 0) {
                                           LoadingDialog.dismiss();
                                           return;
                                       }
                                       ApiManager.retrofit.create(ApiHuodong.class)
                                               .choujiangYuanxiao(YuanXiaoHelper.activty_id, TokenInfo.getToken())
                                               .subscribeOn(Schedulers.io())
                                               .observeOn(AndroidSchedulers.mainThread())
                                               .subscribe(new Subscriber<ChoujiangModel>() {
                                                              @Override
                                                              public void onCompleted() {
                                                                  LoadingDialog.dismiss();
                                                              }

                                                              @Override
                                                              public void onError(Throwable e) {
                                                                  LoadingDialog.dismiss();
                                                                  // A failed request shows a fixed message. Both
                                                                  // buttons dismiss the dialog and close the screen,
                                                                  // and the count view is disabled so it cannot be
                                                                  // tapped again behind the dialog.
                                                                  final ConfirmDialog dialog = new ConfirmDialog(mActivity);

                                                                  dialog.setContent("活动已结束");

                                                                  dialog.setNegativeButton("取消", new View.OnClickListener() {
                                                                      @Override
                                                                      public void onClick(View v) {
                                                                          dialog.dismiss();
                                                                          finish();
                                                                      }
                                                                  });
                                                                  dialog.setPositiveButton("确定", new View.OnClickListener() {
                                                                      @Override
                                                                      public void onClick(View v) {
                                                                          dialog.dismiss();
                                                                          finish();
                                                                      }
                                                                  });
                                                                  dialog.show();
                                                                  redPacksNumView.setEnabled(false);
                                                              }

                                                              @Override
                                                              public void onNext(ChoujiangModel choujiangModel) {
                                                                  // The second success adds its prize to the first one
                                                                  // and shows both as pages. A non-"0" code shows the
                                                                  // server message, and both buttons of that dialog
                                                                  // close the screen.
                                                                  if ("0".equals(choujiangModel.code)) {
                                                                      prizeList.add(choujiangModel);
                                                                      showHongbaoViewPager(prizeList);
                                                                  } else {
                                                                      final ConfirmDialog dialog = new ConfirmDialog(mActivity);

                                                                      dialog.setContent("" + choujiangModel.msg);
                                                                      dialog.setNegativeButton("取消", new View.OnClickListener() {
                                                                          @Override
                                                                          public void onClick(View v) {
                                                                              dialog.dismiss();
                                                                              finish();
                                                                          }
                                                                      });
                                                                      dialog.setPositiveButton("确定", new View.OnClickListener() {
                                                                          @Override
                                                                          public void onClick(View v) {
                                                                              dialog.dismiss();
                                                                              finish();
                                                                          }
                                                                      });
                                                                      dialog.show();
                                                                      redPacksNumView.setEnabled(false);
                                                                  }
                                                              }
                                                          }
                                               );

                                   } else {
                                       // Single-pack path. If the only draw failed, the list is
                                       // empty and showHongbaoViewPager returns without changing
                                       // the view.
                                       showHongbaoViewPager(prizeList);
                                       LoadingDialog.dismiss();
                                   }
                               }

                               @Override
                               public void onError(Throwable e) {
                                   LoadingDialog.dismiss();
                                   final ConfirmDialog dialog = new ConfirmDialog(mActivity);

                                   dialog.setContent("活动已结束");

                                   dialog.setNegativeButton("取消", new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           dialog.dismiss();
                                           finish();
                                       }
                                   });
                                   dialog.setPositiveButton("确定", new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           dialog.dismiss();
                                           finish();
                                       }
                                   });
                                   dialog.show();
                                   redPacksNumView.setEnabled(false);
                               }

                               @Override
                               public void onNext(ChoujiangModel choujiangModel) {
                                   // A successful draw is only collected here. It is shown from
                                   // onCompleted once the request has finished.
                                   if ("0".equals(choujiangModel.code)) {
                                       prizeList.add(choujiangModel);
                                   } else {
                                       final ConfirmDialog dialog = new ConfirmDialog(mActivity);

                                       dialog.setContent("" + choujiangModel.msg);
                                       dialog.setNegativeButton("取消", new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                                               dialog.dismiss();
                                               finish();
                                           }
                                       });
                                       dialog.setPositiveButton("确定", new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                                               dialog.dismiss();
                                               finish();
                                           }
                                       });
                                       dialog.show();
                                       redPacksNumView.setEnabled(false);
                                   }
                               }
                           }
                );

    }

    /**
     * Does nothing for an empty list, which leaves showPrizeTime at -1. Otherwise it records the
     * prize-display time, attaches a new adapter and SmoothViewPagerScroller, and swaps the count
     * view for the pager.
     */
    private void showHongbaoViewPager(ArrayList<ChoujiangModel> prizeList) {
        if (prizeList.size() == 0) {
            return;
        }
        showPrizeTime = System.currentTimeMillis();
        hongbaoViewPager.setAdapter(new HongbaoListPagerAdapter(prizeList, hongbaoViewPager));
        new SmoothViewPagerScroller(hongbaoViewPager.getContext()).initViewPagerScroll(hongbaoViewPager); // 控制动画的速度
        redPacksNumView.setVisibility(View.GONE);
        hongbaoViewPager.setVisibility(View.VISIBLE);
    }


    /**
     * Replaces the countdown image after daley ms, counted from the time of the call. The bitmap
     * is loaded through ImageUtil when the runnable runs, not when it is scheduled.
     */
    private void setDaojishiIv(final int daojishiRes, long daley) {
        daojishiIv.postDelayed(new Runnable() {
            @Override
            public void run() {
                daojishiIv.setImageBitmap(ImageUtil.getBmp(getResources(), daojishiRes));
            }
        }, daley);

    }


    /**
     * Reports durations in whole seconds using integer division. For example, with a prize shown
     * 12500 ms after creation and the screen closed 20000 ms after creation, the reports are "12"
     * and "7". Without a prize, the single report is the whole lifetime.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        finishTime = System.currentTimeMillis();

        if (showPrizeTime < 0) {
            Chunjie2018Helper.onEventChoujiangpageTime("" + (finishTime - onCreateTime) / 1000);
        } else {
            Chunjie2018Helper.onEventChoujiangpageTime("" + (showPrizeTime - onCreateTime) / 1000);
            Chunjie2018Helper.onEventZhongjiangpageTime("" + (finishTime - showPrizeTime) / 1000);
        }


        // Tears down the game view and drops the reference. This also covers the case where the
        // screen closes before postGame fires.
        if (mDropPackersView != null) {
            mDropPackersView.onDestory();
            mDropPackersView.setVisibility(View.GONE);
            mDropPackersView = null;
        }
        try {
            if (mp != null) {
                mp.stop();
                mp.release();
            }
        } catch (Exception ignored) {
        }
        System.gc();
    }

    /**
     * Consumes back (returns true) while isInterruptBack is set. Every other key, and back after
     * it is cleared, goes to the default handling.
     */
    @Override
    public boolean onKeyDown(final int keyCode,final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isInterruptBack) {
                return true;
            } else
                return super.onKeyDown(keyCode, event);
        } else
            return super.onKeyDown(keyCode, event);
    }


    /**
     * Builds one full-size result page per collected prize. It is an inner class so the page
     * buttons can call the activity's finish.
     */
    public class HongbaoListPagerAdapter extends PagerAdapter {

        /**
         * The initial empty list is replaced by the list passed to the constructor, which is the
         * same list chouJiang filled.
         */
        List<ChoujiangModel> mDatas = new ArrayList<>();

        ViewPager viewPager = null;

        public HongbaoListPagerAdapter(List<ChoujiangModel> Datas, ViewPager viewPager) {
            this.mDatas = Datas;
            this.viewPager = viewPager;
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public void destroyItem(final ViewGroup container,final int position,final Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(final ViewGroup container,final int position) {
            // A new result view is created for each page, and destroyItem removes it again. The
            // view itself serves as the page key, and isViewFromObject matches on identity.
            final YuanxiaoRedPackReusltView itemView = new YuanxiaoRedPackReusltView(container.getContext());
            itemView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ChoujiangModel choujiangModel = mDatas.get(position);


            // The title image and the prize image are both looked up through YuanXiaoHelper from
            // the prize's prize_id.
            itemView.setPrizeData(YuanXiaoHelper.getTitieImgId(choujiangModel.data.prize_id)
                    , YuanXiaoHelper.getprizeImgId(choujiangModel.data.prize_id)
            );

            // The second flag passed to setIsFirist is false only when there is a single page. On
            // page 0, next moves to page 1. On any later page, next moves to the page before it,
            // so with two prizes next toggles between them. Close always finishes the screen.
            if (position == 0) {
                itemView.setIsFirist(true, getCount() == 1 ? false : true);
                itemView.setmViewClickListtener(new YuanxiaoRedPackReusltView.ViewClickListtener() {
                    @Override
                    public void onClose() {
                        finish();
                    }

                    @Override
                    public void onNext() {
                        viewPager.setCurrentItem(1, true);

                    }
                });
            } else {
                itemView.setIsFirist(false, true);
                itemView.setmViewClickListtener(new YuanxiaoRedPackReusltView.ViewClickListtener() {
                    @Override
                    public void onClose() {
                        finish();
                    }

                    @Override
                    public void onNext() {
                        viewPager.setCurrentItem(position - 1, true);

                    }
                });
            }

            container.addView(itemView);

            return itemView;
        }

        @Override
        public boolean isViewFromObject(final View view,final Object object) {
            return view == object;
        }
    }
}
