/*
 * Builds the portrait-mode player bar. It inflates a layout with a play button, full-screen and
 * popup buttons, elapsed and total time labels, two alternative progress bars (a plain
 * CustomSeekBar and a chaptered SubsectionSeekBar) and a floating time flag, and it reports user
 * actions through BottomViewListener. The player pushes state in through setTotalDuration,
 * updateProgress, setPlaying and setChapterData. setTotalDuration must run first for seeks to
 * work, because drag handlers skip time text and onSeekTo while totalDuration is zero. A Handler
 * drives auto-hide: MSG_HIDE_BOTTOM_BAR slides the bar away after 3 seconds, MSG_HIDE_FUNCTIONS
 * swaps the trial tip after 8 seconds, and show, play and seek paths cancel or re-post them. While
 * portraitLive is set, many show, hide and progress-display methods return early.
 */
package com.jalletia.movi.windows;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.lanvezo.app.R;
import com.lanvezo.app.model.MovititlePointBean;
import com.jalletia.movi.model.SectionBean;
import com.jalletia.movi.widget.CustomSeekBar;
import com.jalletia.movi.widget.SubsectionSeekBar;

import app.dlna.AndroidUtils;
import app.dlna.TimeFormatter;
import frame.animation.ViewEventAdapter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;

import java.util.List;

/**
 * Handles clicks from its own play, enlarge-play and enlarge buttons through onClick; both play
 * buttons share one toggle.
 */
public class PortraitBottomView extends LinearLayout implements View.OnClickListener {


    private ImageView playImage;
    private ImageView enlargePlayImage;
    private ImageView enlargeImage;
    private LinearLayout bottomLayout;
    private TextView progressTimeView;
    private TextView totalTimeView;
    private RelativeLayout seekBarLayout;
    private CustomSeekBar seekBar;
    /**
     * Starts true, so the first tap on a play button pauses rather than plays.
     */
    private boolean playing = true;
    private CardView tryCardView;
    private LinearLayout tryTipLayout1;
    private LinearLayout tryTipLayout2;
    private ImageView enlargePopImage;
    private boolean canSee;
    private BottomViewListener bottomViewListener;
    private boolean rlookMode;
    private boolean dlnaMode;
    private RelativeLayout functionLayout;
    private TextView qualityView;
    /**
     * Length in seconds. It stays zero until setTotalDuration, and while it is zero the drag
     * callbacks neither update time text nor call onSeekTo.
     */
    private double totalDuration;
    /**
     * Holds the slide currently running so the next animateBottomBar call can cancel it before
     * starting its own.
     */
    private ObjectAnimator translateAnimator;
    private LinearLayout bottomLayoutCopy;
    private TextView chapterView;
    private TextView chapterTitleView;


    /**
     * Last position in milliseconds passed to updateProgress; it is reused to refresh the chapter
     * label whenever the bar reappears.
     */
    private long currentPosition;
    private boolean portraitLive;
    private boolean smallPlayMode;
    private LinearLayout progressFlagLayout;
    private TextView flagProgressView;
    private TextView flagDurationView;
    private List<MovititlePointBean> chapterPoints;
    /**
     * Mirrors the direction of the last animateBottomBar call; updateChapterLabel makes the
     * chapter row visible only while this is true, so the row does not pop up during a slide-out.
     */
    private boolean chapterVisibleFlag = true;
    private LinearLayout chapterLayout;
    private boolean showLiveTry = false;
    private LinearLayout hotLayout;
    private SubsectionSeekBar sectionSeekBar;
    private ImageView pipImage;
    /**
     * hotLayout is shown after the bar hides only when this equals 1.
     */
    private int hotSwitch;
    private boolean portraitScreen;
    private AdvanceVisibilityListener advanceListener;
    /**
     * Stored by setEnableRecord and returned by getEnableRecord; defaults to 1.
     */
    private int enableRecordValue=1;
    public static final int MSG_HIDE_BOTTOM_BAR=1;
    public static final int MSG_HIDE_FUNCTIONS=2;
    /**
     * Both auto-hide timers run through this handler, and cancelHideTimer clears every pending
     * message at once.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // Auto-hide of the bar reports true to advanceListener; toggleBottomBar reports
                // false when it shows the bar, so the listener always gets the opposite of the
                // bar's state.
                case MSG_HIDE_BOTTOM_BAR:
                    //底部工具栏延迟消失
                    animateBottomBar(false);
                    if (advanceListener!=null){
                        advanceListener.onVisibilityChanged(true);
                    }
                    chapterLayout.setVisibility(GONE);
                    break;
                // Eight seconds after setTotalDuration or resetAutoHideTimer, the first trial tip
                // gives way to the second, the same end state setCanSee gives when needTip is
                // true.
                case MSG_HIDE_FUNCTIONS:
                    tryTipLayout1.setVisibility(GONE);
                    tryTipLayout2.setVisibility(VISIBLE);
                    break;
            }
        }
    };

    public PortraitBottomView(Context context) {
        super(context);
        initViews();
    }

    public PortraitBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PortraitBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public PortraitBottomView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Called by every constructor. It binds every child view, then wires the listeners, which
     * reference those views.
     */
    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.portrait_bottom_seek_view, this);
        /**
         * 播放按钮
         */
        playImage = view.findViewById(R.id.portrait_iv_play);
        playImage.setOnClickListener(this);
        enlargePlayImage = view.findViewById(R.id.portrait_enlarge_iv_play);
        enlargePlayImage.setOnClickListener(this);
        /**
         * 全屏按钮
         */
        enlargeImage = view.findViewById(R.id.portrait_iv_enlarge);
        enlargeImage.setOnClickListener(this);
        /**
         * 底部seekbar栏
         */
        bottomLayout = view.findViewById(R.id.portrait_ll_bottom);
        progressTimeView = view.findViewById(R.id.portrait_tv_progress_time);
        totalTimeView = view.findViewById(R.id.portrait_tv_total_time);
        seekBarLayout =view. findViewById(R.id.portrait_rl_seekbar);
        seekBar = view.findViewById(R.id.portrait_seekbar);
        /**
         * 尝鲜弹窗
         */
        tryCardView = view.findViewById(R.id.portrait_try_card_view);
        tryTipLayout1 = view.findViewById(R.id.portrait_ll_try_tip1);
        tryTipLayout2 = view.findViewById(R.id.portrait_ll_try_tip2);
        enlargePopImage = view.findViewById(R.id.portrait_iv_enlarge_pop);
        /**
         * 更多功能等
         */
        functionLayout = view.findViewById(R.id.rl_portrait_function);
        qualityView = view.findViewById(R.id.tv_quality);
        /**
         * 底部进度调节条
         */
        bottomLayoutCopy = view.findViewById(R.id.portrait_ll_bottom);
        chapterView = view.findViewById(R.id.tv_portrait_chapter);
        chapterLayout = view.findViewById(R.id.ll_portrait_chapter);

        progressFlagLayout = view.findViewById(R.id.ll_portrait_progress_flag);
        flagProgressView = view.findViewById(R.id.flag_portrait_progress);
        flagDurationView = view.findViewById(R.id.flag_portrait_duration);
        chapterTitleView = view.findViewById(R.id.tv_portrait_chapter_title);
        // The flag's elapsed-time text gets its own accent colour; the duration text beside it
        // keeps the layout's colour.
        flagProgressView.setTextColor(ContextCompat.getColor(getContext(),R.color.cFF0C55));

        sectionSeekBar = view.findViewById(R.id.portrait_section_seekbar);

        hotLayout = view.findViewById(R.id.portrait_ll_hot);
        pipImage = view.findViewById(R.id.portrait_iv_pip);
        initSeekBars();
    }

    private void initSeekBars() {
        seekBar.setProgressDrawable(ContextCompat.getDrawable(getContext(), com.jalletia.movi.R.drawable.seekbar_shape));
        seekBar.setThumb(ContextCompat.getDrawable(getContext(), R.mipmap.shape_seekbar_seek_dot));
        // Widens the touch target: any touch within 1500 px above or below the visible bar's hit
        // rect goes to that bar at its vertical centre, with x clamped to its width. Example: a
        // rect at left 40 with width 600 turns a touch at x=20 into x=0 and a touch at x=700 into
        // x=600. Touches outside the band return false and are not consumed.
        seekBarLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                //getHitRect会返回seekBar在父布局中的bounds
                Rect rect = new Rect();
                // Whichever bar is visible gets the event; if the plain bar is not VISIBLE, the
                // section bar is used.
                if (seekBar.getVisibility()==VISIBLE){
                    seekBar.getHitRect(rect);
                }else {
                    sectionSeekBar.getHitRect(rect);
                }

                //拿到Y轴
                if (event.getY() >= (rect.top - 1500)
                        && event.getY() <= (rect.bottom + 1500)) {

                    float y = rect.top + rect.height() / 2;
                    float x = (event.getX() - rect.left);
                    //超过左边界的话,指向开始位置
                    if (x < 0) {
                        x = 0;
                    } else if (x > rect.width()) {
                        //横向越界处理
                        x = rect.width();
                    }

                    //构造一个MotionEvent，将事件分发到seekBar上
                    MotionEvent evenIn = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), x, y, event.getMetaState());
                    if (seekBar.getVisibility()==VISIBLE){
                        return seekBar.onTouchEvent(evenIn);
                    }else {
                        return sectionSeekBar.onTouchEvent(evenIn);
                    }

                } else {
                    return false;
                }

            }

        });
        // The three adapter callbacks do the same work as onProgressChanged, onStartTrackingTouch
        // and onStopTrackingTouch on the plain bar below, plus a chapter label refresh while
        // dragging.
        sectionSeekBar.setOnSeekBarChangeListener(new ViewEventAdapter(){
            @Override
            public void onViewStateChanged(View view, int progress, boolean fromUser) {
                super.onViewStateChanged(view, progress, fromUser);
                if (totalDuration>0){

                    // Progress is read as a percentage of the length. Example: progress 25 on a
                    // 7200-second title gives 1800 s for the label, and 1800000 ms for the chapter
                    // lookup.
                    double seekTime =progress/100.0f  * totalDuration;
                    String timeText = TimeFormatter.formatDuration((int) seekTime);
                    progressTimeView.setText(timeText);
                    long sk = (long) (seekTime *1000);
                    updateChapterLabel(sk);
                    // The flag text is only refreshed here when ObjectUtils.isEmpty(chapterPoints) is false.
                    if (!ObjectUtils.isEmpty(chapterPoints)){
                        flagProgressView.setText(timeText);
                    }

                }


            }

            @Override
            public void onViewAttached(View view) {
                super.onViewAttached(view);
                // At drag start the flag shows, the chapter title replaces the chapter row, the
                // other controls turn INVISIBLE, pending auto-hide is cancelled and the listener
                // hears onSeekStart.
                progressFlagLayout.setVisibility(VISIBLE);
                if (!ObjectUtils.isEmpty(chapterPoints)){
                    chapterTitleView.setVisibility(VISIBLE);
                    chapterLayout.setVisibility(GONE);
                }
                hideControls(true);
                handler.removeMessages(MSG_HIDE_BOTTOM_BAR);
                if (bottomViewListener!=null){
                    bottomViewListener.onSeekStart();
                }
            }

            @Override
            public void onViewDetached(View view) {
                super.onViewDetached(view);
                progressFlagLayout.setVisibility(GONE);
                // At drag end the flag hides, the 3-second auto-hide is armed again and the
                // controls come back.
                handler.sendEmptyMessageDelayed(MSG_HIDE_BOTTOM_BAR,3000);
                LogUtils.e("拖动停止");
                hideControls(false);
                int sk= 0;
                float percent=0;
                if (totalDuration>0){
                    // percent divides by 100, while sk divides by getMax and truncates to whole
                    // seconds before multiplying by 1000. Example: progress 50, max 100 and length
                    // 125.5 give 62.75 s as the first argument and sk = 62 * 1000 = 62000 ms.
                    percent = sectionSeekBar.getProgress() / 100.0f;
                    sk = (int) (sectionSeekBar.getProgress() * totalDuration / sectionSeekBar.getMax())*1000;
                    // At the very end of the bar the millisecond target is reduced by 10, so the
                    // seek lands just before the total length.
                    if (percent==1){
                        if (bottomViewListener!=null){
                            bottomViewListener.onSeekTo(percent * totalDuration,sk-10);
                        }
                    }else{
                        if (bottomViewListener!=null){
                            bottomViewListener.onSeekTo(percent * totalDuration,sk);
                        }
                    }
                    // A finished seek always resumes playback and shows the pause icon, but only
                    // when a listener is set.
                    if (bottomViewListener!=null){
                        bottomViewListener.onPlayStateChanged(true);
                        playImage.setImageResource(R.mipmap.ic_video_portrait_pause);
                        playing=true;
                    }

                }


            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (totalDuration > 0) {
                    String timeText = TimeFormatter.formatDuration((int) (progress/100.0f  * totalDuration));
                    progressTimeView.setText(timeText);
                    // Unlike the section bar, this one refreshes the flag text on every progress
                    // change, whether or not chapters exist.
                    flagProgressView.setText(timeText);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                progressFlagLayout.setVisibility(VISIBLE);
                if (!ObjectUtils.isEmpty(chapterPoints)){
                    chapterTitleView.setVisibility(VISIBLE);
                    chapterLayout.setVisibility(GONE);
                }
                hideControls(true);
                handler.removeMessages(MSG_HIDE_BOTTOM_BAR);
                if (bottomViewListener!=null){
                    bottomViewListener.onSeekStart();
                }

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressFlagLayout.setVisibility(GONE);
                handler.sendEmptyMessageDelayed(MSG_HIDE_BOTTOM_BAR,3000);
                LogUtils.e("拖动停止");
                hideControls(false);
                int sk= 0;
                float percent=0;
                if (totalDuration>0){
                    percent = seekBar.getProgress() / 100.0f;
                    // Same conversion as the section bar: whole seconds from progress/max, times
                    // 1000, with 10 ms taken off at 100 percent.
                    sk = (int) (seekBar.getProgress() * totalDuration / seekBar.getMax())*1000;
                    if (percent==1){
                        if (bottomViewListener!=null){
                            bottomViewListener.onSeekTo(percent * totalDuration,sk-10);
                        }
                    }else{
                        if (bottomViewListener!=null){
                            bottomViewListener.onSeekTo(percent * totalDuration,sk);
                        }
                    }
                    if (bottomViewListener!=null){
                        bottomViewListener.onPlayStateChanged(true);
                        playImage.setImageResource(R.mipmap.ic_video_portrait_pause);
                        playing=true;
                    }

                }

            }
        });
        // Every layout pass of the elapsed-time label registers new seek listeners on both bars,
        // so the captured right edge is always current. The flag's left margin is that edge plus
        // the thumb offset plus 40dp on the plain bar. On the section bar it is 20dp, minus half
        // the flag's width to centre it. Example: right 120, offset 200 and 40dp equal to 120 px
        // give a margin of 440.
        progressTimeView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                seekBar.setSeekListening(new CustomSeekBar.OnSeekListener() {
                    @Override
                    public void onSeek(int offset) {
                        LinearLayout.LayoutParams flagLayoutParams = (LayoutParams) progressFlagLayout.getLayoutParams();
                        flagLayoutParams.leftMargin = right+offset+ AndroidUtils.dp2px(getContext(),40) ;
                        progressFlagLayout.setLayoutParams(flagLayoutParams);
                    }
                });
                sectionSeekBar.setSeekListening(new SubsectionSeekBar.OnSeekListener() {
                    @Override
                    public void onSeek(int offset) {
                        LinearLayout.LayoutParams flagLayoutParams = (LayoutParams) progressFlagLayout.getLayoutParams();
                        flagLayoutParams.leftMargin = right+offset+ AndroidUtils.dp2px(getContext(),20)-progressFlagLayout.getWidth()/2 ;
                        progressFlagLayout.setLayoutParams(flagLayoutParams);
                    }
                });
            }
        });
    }

    /**
     * Both play buttons toggle the same state and update both icons together.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.portrait_iv_play:
            case R.id.portrait_enlarge_iv_play:
                // Pausing cancels the pending auto-hide so the bar stays up while paused; resuming
                // arms it again for 3 seconds.
                if (playing){
                    playing=false;
                    playImage.setImageResource(R.mipmap.ic_video_portrait_play);
                    enlargePlayImage.setImageResource(R.mipmap.ic_video_portrait_play);
                    handler.removeMessages(MSG_HIDE_BOTTOM_BAR);
                    if (bottomViewListener!=null){
                        bottomViewListener.onPlayStateChanged(false);
                    }
                }else{
                    playing=true;
                    playImage.setImageResource(R.mipmap.ic_video_portrait_pause);
                    enlargePlayImage.setImageResource(R.mipmap.ic_video_portrait_pause);
                    if (bottomViewListener!=null){
                        bottomViewListener.onPlayStateChanged(true);
                    }

                    handler.sendEmptyMessageDelayed(MSG_HIDE_BOTTOM_BAR,3000);
                }
                break;
            case R.id.portrait_iv_enlarge:
                if (bottomViewListener!=null){
                    bottomViewListener.onEnlargeClick();
                }
                break;
        }
    }
    /**
     * onSeekTo receives the target as seconds in a double and as whole-second milliseconds in an
     * int.
     */
    public interface BottomViewListener{
        void onPlayStateChanged(boolean play);
        void onEnlargeClick();
        void onSeekStart();
        void onSeekTo(double currentTime,int sk);
    }

    public void setBottomViewListening(BottomViewListener bottomViewListening){
        this.bottomViewListener = bottomViewListening;
    }

    /**
     * When the user cannot see the content, the trial card shows. needTip goes straight to the
     * second tip; otherwise the first tip shows until MSG_HIDE_FUNCTIONS swaps it. When canSee is
     * true, the whole card hides.
     */
    public void setCanSee(boolean canSee,boolean needTip){
        this.canSee = canSee;
        if (!canSee){
            tryCardView.setVisibility(VISIBLE);
            if (needTip){
                tryTipLayout1.setVisibility(GONE);
                tryTipLayout2.setVisibility(VISIBLE);
            }else{
                tryTipLayout1.setVisibility(VISIBLE);
                tryTipLayout2.setVisibility(GONE);
            }

        }else{
            tryCardView.setVisibility(GONE);
        }

    }


    /**
     * Off hides both bars and both time labels. On shows the plain bar and labels and keeps the
     * section bar hidden until setChapterData switches to it.
     */
    public void setRlook(boolean rlookMode) {
        this.rlookMode = rlookMode;
        if (!rlookMode){
            seekBar.setVisibility(GONE);
            sectionSeekBar.setVisibility(GONE);
            progressTimeView.setVisibility(GONE);
            totalTimeView.setVisibility(GONE);
        }else{
            sectionSeekBar.setVisibility(GONE);
            seekBar.setVisibility(VISIBLE);
            progressTimeView.setVisibility(VISIBLE);
            totalTimeView.setVisibility(VISIBLE);
        }
    }

    /**
     * Portrait screen swaps the enlarge button for the popup one. Landscape does the reverse and
     * also hides the function row.
     */
    public void setPortraitScreen(boolean portraitScreen) {
        this.portraitScreen = portraitScreen;
        if (portraitScreen){
            enlargePopImage.setVisibility(VISIBLE);
            enlargeImage.setVisibility(GONE);
        }else{
            enlargePopImage.setVisibility(GONE);
            enlargeImage.setVisibility(VISIBLE);
            functionLayout.setVisibility(GONE);
        }
    }

    /**
     * Hides at once, without animation, and clears the pending hide message; in live mode it does
     * nothing at all.
     */
    public void hideBottomControls() {
        if (portraitLive){
            return;
        }
        if (bottomLayout.getVisibility()==VISIBLE){
            bottomLayout.setVisibility(GONE);
            chapterLayout.setVisibility(GONE);
            hotLayout.setVisibility(hotSwitch==1?VISIBLE:GONE);
        }
        handler.removeMessages(MSG_HIDE_BOTTOM_BAR);
    }

    /**
     * Visible bar: slides out, hides the chapter row and stops the timer. Hidden bar: makes it
     * visible first so the slide-in from its height can be seen, arms the 3-second hide, refreshes
     * the chapter label and hides hotLayout.
     */
    public void toggleBottomBar() {
        if (portraitLive){
            return;
        }
        if (bottomLayout.getVisibility()==VISIBLE){
            animateBottomBar(false);
            chapterLayout.setVisibility(GONE);
            handler.removeMessages(MSG_HIDE_BOTTOM_BAR);
            if (advanceListener!=null){
                advanceListener.onVisibilityChanged(true);
            }
        }else{
            // If the layout has never been measured, getHeight is 0 and the slide-in has no
            // visible distance.
            bottomLayout.setVisibility(VISIBLE);
            animateBottomBar(true);
            handler.sendEmptyMessageDelayed(MSG_HIDE_BOTTOM_BAR,3000);
            if (advanceListener!=null){
                advanceListener.onVisibilityChanged(false);
            }
            updateChapterLabel(currentPosition);
            hotLayout.setVisibility(GONE);

        }
    }

    /**
     * Shows without animation and cancels auto-hide, so the bar stays until something else hides
     * it.
     */
    public void showBottomBar() {
        if (portraitLive){
            return;
        }
        if (bottomLayout.getVisibility()==GONE){
            bottomLayout.setVisibility(VISIBLE);
        }
        handler.removeMessages(MSG_HIDE_BOTTOM_BAR);
        updateChapterLabel(currentPosition);
        hotLayout.setVisibility(GONE);
    }

    /**
     * Strips the quality, popup and function views and pads the bar from the dp_13, dp_10 and
     * dp_60 dimensions on the left, right and bottom, with no top padding.
     */
    public void hideFunctionsAndPad() {
        qualityView.setVisibility(GONE);
        enlargePopImage.setVisibility(GONE);
        functionLayout.setVisibility(GONE);
        bottomLayout.setPadding(getContext().getResources().getDimensionPixelSize(com.jalletia.movi.R.dimen.dp_13),0
                ,getContext().getResources().getDimensionPixelSize(com.jalletia.movi.R.dimen.dp_10)
                ,getContext().getResources().getDimensionPixelSize(com.jalletia.movi.R.dimen.dp_60));
    }

    /**
     * Shows the flag and the bar and sets the elapsed text; auto-hide is cancelled only when the
     * bar had been gone.
     */
    public void showFlagText(String text) {
        if (portraitLive){
            return;
        }

        progressFlagLayout.setVisibility(VISIBLE);
        if (bottomLayout.getVisibility()==GONE){
            bottomLayout.setVisibility(VISIBLE);
            handler.removeMessages(MSG_HIDE_BOTTOM_BAR);
        }
        progressTimeView.setText(text);
        playImage.setImageResource(R.mipmap.ic_video_portrait_pause);
    }
    /**
     * Moves the plain bar, and the section bar only when it is visible, to the same progress
     * before showing the flag with the given text.
     */
    public void showFlagProgress(int progress,String text){
        if (portraitLive){
            return;
        }
        if (seekBar!=null){
            seekBar.setProgress(progress);
        }
        if (sectionSeekBar!=null&&sectionSeekBar.getVisibility()==VISIBLE){
            sectionSeekBar.setProgress(progress);
        }

        progressFlagLayout.setVisibility(VISIBLE);
        if (bottomLayout.getVisibility()==GONE){
            bottomLayout.setVisibility(VISIBLE);
            handler.removeMessages(MSG_HIDE_BOTTOM_BAR);
        }
        progressTimeView.setText(text);
        playImage.setImageResource(R.mipmap.ic_video_portrait_pause);
        flagProgressView.setText(text);
    }


    /**
     * bufPercent is applied directly as bar progress. Elapsed text is clamped to the length.
     * Example: currentPos 7205000 with a 7200-second length gives 7205 ≥ 7200, so the label shows
     * formatDuration(7200).
     */
    public void updateProgress(int bufPercent, long currentPos,int state) {
        if (seekBar!=null){
            seekBar.setProgress(bufPercent);
        }
        if (sectionSeekBar!=null&&sectionSeekBar.getVisibility()==VISIBLE){
            sectionSeekBar.setProgress(bufPercent);
        }
        if (progressTimeView != null) {
            float secondPos = currentPos/1000.0f;
            if (secondPos >= totalDuration) {
                progressTimeView.setText(TimeFormatter.formatDuration((int) totalDuration));
            } else {
                progressTimeView.setText(TimeFormatter.formatDuration((int) (secondPos)));
            }

        }
        // Only states 3 and 7 change the icon, to pause; every other state leaves it as it is.
        if (state==3||state==7){
            playImage.setImageResource(R.mipmap.ic_video_portrait_pause);
        }
        // Stored before the chapter refresh so later show calls can reuse it.
        currentPosition = currentPos;
        updateChapterLabel(currentPosition);

    }
    /**
     * Updates only the small play button and the flag; it neither touches enlargePlayImage nor
     * schedules timers.
     */
    public void setPlayIcon(boolean play){
        playing=play;
        if (play){
            playImage.setImageResource(R.mipmap.ic_video_portrait_pause);
        }else{
            playImage.setImageResource(R.mipmap.ic_video_portrait_play);
        }

    }

    /**
     * Ignored in live mode. Otherwise it stores the length, sets the total and flag texts, shows
     * the bar and restarts both timers.
     */
    public void setTotalDuration(double totalDuration) {
        if (portraitLive){
            return;
        }
        this.totalDuration = totalDuration;
        // Titles longer than 3600 seconds need hour digits, so the elapsed label gets the wider
        // dp_50 minimum width instead of dp_30; both the TextView and View minimum widths are set.
        if (totalDuration > 3600) {
            progressTimeView.setMinWidth(getContext().getResources().getDimensionPixelSize(com.jalletia.movi.R.dimen.dp_50));
            progressTimeView.setMinimumWidth(getContext().getResources().getDimensionPixelSize(com.jalletia.movi.R.dimen.dp_50));
        }
        else{
            progressTimeView.setMinWidth(getContext().getResources().getDimensionPixelSize(com.jalletia.movi.R.dimen.dp_30));
            progressTimeView.setMinimumWidth(getContext().getResources().getDimensionPixelSize(com.jalletia.movi.R.dimen.dp_30));
        }
        totalTimeView.setText(TimeFormatter.formatDuration((int) totalDuration));
        bottomLayout.setVisibility(VISIBLE);
        handler.removeMessages(MSG_HIDE_BOTTOM_BAR);
        handler.removeMessages(MSG_HIDE_FUNCTIONS);
        // Removing the messages first keeps only one of each pending: the bar hides after 3 s and
        // the tip swaps after 8 s.
        handler.sendEmptyMessageDelayed(MSG_HIDE_BOTTOM_BAR,3000);
        handler.sendEmptyMessageDelayed(MSG_HIDE_FUNCTIONS,8000);
        flagDurationView.setText(TimeFormatter.formatDuration((int) totalDuration));
        updateChapterLabel(currentPosition);
        hotLayout.setVisibility(GONE);
    }

    /**
     * On a non-portrait screen, dlna mode hides the enlarge button. Entering dlna hides pip;
     * leaving it shows pip only on a non-portrait screen.
     */
    public void setDlnaMode(boolean dlnaMode) {
        this.dlnaMode = dlnaMode;
        if (!portraitScreen){
            enlargeImage.setVisibility(dlnaMode?GONE:VISIBLE);
        }
        if (dlnaMode){
            if (pipImage.getVisibility()==VISIBLE){
                pipImage.setVisibility(GONE);
            }
        }else{
            pipImage.setVisibility(portraitScreen?GONE:VISIBLE);
        }
    }

    /**
     * The flag is recorded before the live check, so chapter visibility follows the requested
     * direction even when no slide runs.
     */
    private void animateBottomBar(boolean show) {
        chapterVisibleFlag = show;
        if (portraitLive){
            return;
        }
        handler.removeMessages(MSG_HIDE_BOTTOM_BAR);
        // The running slide is cancelled first so two slides never move the bar at once.
        if (translateAnimator != null) {
            ObjectAnimator old = translateAnimator;
            old.cancel();
            if (translateAnimator != old) {
                translateAnimator.cancel();
            }
        }
        if (show) {
            // Slide-in goes from the bar's own height to 0; slide-out goes from 0 to its height,
            // over 250 ms with deceleration.
            translateAnimator = ObjectAnimator.ofFloat(bottomLayout, "translationY",
                    new float[]{bottomLayout.getHeight(), 0});
        } else {
            translateAnimator = ObjectAnimator.ofFloat(bottomLayout, "translationY",
                    new float[]{0, bottomLayout.getHeight()});
        }
        translateAnimator.setDuration(250);
        translateAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After a slide-out the bar goes GONE, then animateBottomBar(true) runs a slide-in
                // on the hidden layout. That returns translationY to 0 and sets chapterVisibleFlag
                // true, so the next plain setVisibility(VISIBLE) shows the bar at rest.
                if (!show) {
                    bottomLayout.setVisibility(GONE);
                    animateBottomBar(true);
                    // After an auto or toggle hide, hotLayout appears only outside dlna mode and
                    // when hotSwitch is 1.
                    hotLayout.setVisibility(!dlnaMode&&hotSwitch == 1 ? VISIBLE : GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        translateAnimator.setInterpolator(new DecelerateInterpolator());
        translateAnimator.start();
    }
    /**
     * During a seek, each control not already GONE becomes INVISIBLE and keeps its space, so the
     * bar and flag do not shift; afterwards each goes back to VISIBLE. GONE controls are skipped,
     * so buttons hidden by a mode stay hidden.
     */
    private void hideControls(boolean seeking) {
        if (playImage.getVisibility() != GONE) playImage.setVisibility(seeking ? INVISIBLE : VISIBLE);
        if (enlargeImage.getVisibility() != GONE) enlargeImage.setVisibility(seeking ? INVISIBLE : VISIBLE);
        if (totalTimeView.getVisibility() != GONE) totalTimeView.setVisibility(seeking ? INVISIBLE : VISIBLE);
        if (progressTimeView.getVisibility() != GONE) progressTimeView.setVisibility(seeking ? INVISIBLE : VISIBLE);
        if (qualityView.getVisibility() != GONE) qualityView.setVisibility(seeking ? INVISIBLE : VISIBLE);
        if (functionLayout.getVisibility() != GONE) functionLayout.setVisibility(seeking ? INVISIBLE : VISIBLE);
        if (enlargePopImage.getVisibility() != GONE) enlargePopImage.setVisibility(seeking ? INVISIBLE : VISIBLE);
        if (pipImage.getVisibility()!=GONE) pipImage.setVisibility(seeking ? INVISIBLE : VISIBLE);
    }

    /**
     * Clears pending messages of both kinds, so neither the bar hide nor the tip swap fires
     * afterwards.
     */
    public void cancelHideTimer() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The play button stays visible in this mode only when rlook mode is on.
     */
    public void setupLiveSmallPlayMode() {
        smallPlayMode=true;
        if (rlookMode){
            playImage.setVisibility(VISIBLE);
        }else{
            playImage.setVisibility(GONE);
        }
    }

    /**
     * Restarts only the 8-second tip timer; the bar's own hide timer is not touched.
     */
    public void resetAutoHideTimer() {
        handler.removeMessages(MSG_HIDE_FUNCTIONS);
        handler.sendEmptyMessageDelayed(MSG_HIDE_FUNCTIONS,8000);
    }

    /**
     * No chapters, or a bar that is not visible, hides both the chapter row and the chapter title.
     */
    private void updateChapterLabel(long currentPos) {
        try {
            if (ObjectUtils.isEmpty(chapterPoints)||bottomLayout.getVisibility()!=VISIBLE){
                chapterLayout.setVisibility(GONE);
                chapterTitleView.setVisibility(GONE);
                return;
            }
            // Each point whose start in milliseconds is at or before the position overwrites the
            // label, so the last match in list order wins. Example: points at 0, 60 and 120 s with
            // position 90000 give the 60 s point.
            for (MovititlePointBean pointBean : chapterPoints) {
                if (currentPos>=pointBean.getSecond()*1000L){
                    // While the flag is up during a drag, the title above the flag shows instead
                    // of the row.
                    if (progressFlagLayout.getVisibility()==VISIBLE){
                        chapterLayout.setVisibility(GONE);
                        chapterTitleView.setVisibility(VISIBLE);
                    }else{
                        if (chapterVisibleFlag){
                            chapterLayout.setVisibility(VISIBLE);
                        }

                        chapterTitleView.setVisibility(GONE);
                    }
                    chapterTitleView.setText(pointBean.getPointDesc());
                    chapterView.setText(pointBean.getPointDesc());
                }
            }
            // Before the first point both views hide; get(0) is reached only after the emptiness
            // check above.
            if (currentPos<chapterPoints.get(0).getSecond()*1000L){
                chapterLayout.setVisibility(GONE);
                chapterTitleView.setVisibility(GONE);
            }
        }catch (Throwable t){
            t.printStackTrace();
        }

    }

    /**
     * A non-empty chapter list switches to the section bar and hands it the threshold and section
     * lists; an empty or null list goes back to the plain bar.
     */
    public void setChapterData(List<MovititlePointBean> areas,List<SectionBean> thresholdBeans,List<SectionBean> sectionBeans){
        this.chapterPoints = areas;
        if (ObjectUtils.isEmpty(chapterPoints)){
            sectionSeekBar.setVisibility(GONE);
            seekBar.setVisibility(VISIBLE);
        }else{
            sectionSeekBar.setVisibility(VISIBLE);
            seekBar.setVisibility(GONE);
            sectionSeekBar.setSectionThresholdBeans(thresholdBeans);
            sectionSeekBar.setSectionBeans(sectionBeans);
        }
    }

    /**
     * The flag is stored and passed unchanged to the plain bar's setHasScorll.
     */
    public void setShowLiveTry(boolean showLiveTry) {
        this.showLiveTry = showLiveTry;
        seekBar.setHasScorll(showLiveTry);
    }

    public boolean isShowLiveTry() {
        return showLiveTry;
    }

    /**
     * Playing sets pause icons on both buttons and arms auto-hide only when the bar is visible.
     * Paused calls showBottomBar, which cancels auto-hide and keeps the bar up.
     */
    public void setPlaying(boolean playing) {
        this.playing = playing;
        if (playing){
            playImage.setImageResource(R.mipmap.ic_video_portrait_pause);
            enlargePlayImage.setImageResource(R.mipmap.ic_video_portrait_pause);
            if (bottomLayout.getVisibility()==VISIBLE){
                handler.sendEmptyMessageDelayed(MSG_HIDE_BOTTOM_BAR,3000);
            }
        }else{
            showBottomBar();
            playImage.setImageResource(R.mipmap.ic_video_portrait_play);
            enlargePlayImage.setImageResource(R.mipmap.ic_video_portrait_play);
        }
    }

    /**
     * Turning live on hides the bar at once; turning it off does not show the bar again.
     */
    public void setPortraitLive(boolean portraitLive) {
        this.portraitLive = portraitLive;
        if (portraitLive){
            bottomLayout.setVisibility(GONE);
        }
    }

    public void setOnShowOrHideAdvanceListening(AdvanceVisibilityListener advanceVisibilityListener) {
        this.advanceListener = advanceVisibilityListener;
    }

    /**
     * Hides the flag and arms the 3-second bar hide.
     */
    public void hideFlagLayout() {
        handler.sendEmptyMessageDelayed(MSG_HIDE_BOTTOM_BAR,3000);
        progressFlagLayout.setVisibility(GONE);
    }

    public BottomViewListener getBottomViewListening() {
        return bottomViewListener;
    }

    public boolean isPortraitLive() {
        return portraitLive;
    }

    public boolean isDlnaMode() {
        return dlnaMode;
    }

    public AdvanceVisibilityListener getOnShowOrHideAdvanceListening() {
        return advanceListener;
    }

    public boolean isPortraitScreen() {
        return portraitScreen;
    }

    public int getHotSwitch() {
        return hotSwitch;
    }

    public void setHotSwitch(int hotSwitch) {
        this.hotSwitch = hotSwitch;
    }

    /**
     * Moves the plain bar, and the section bar when visible, to hourMaxProgress, sets the elapsed
     * text, and shows "--:--" as the total.
     */
    public void setProgressText(int hourMaxProgress, String currentDura) {
        if (seekBar!=null){
            seekBar.setProgress(hourMaxProgress);
        }
        if (sectionSeekBar!=null&&sectionSeekBar.getVisibility()==VISIBLE){
            sectionSeekBar.setProgress(hourMaxProgress);
        }
        progressTimeView.setText(currentDura);
        totalTimeView.setText("--:--");
    }

    public int getEnableRecord() {
        return enableRecordValue;
    }

    public void setEnableRecord(int enableRecord) {
        this.enableRecordValue = enableRecord;
    }

    /**
     * Same as setDlnaMode when entering dlna, but leaving it does not restore the pip button.
     */
    public void setLiveInitDlnaMode(boolean inDlnaMode) {
        this.dlnaMode = inDlnaMode;
        if (!portraitScreen){
            enlargeImage.setVisibility(dlnaMode?GONE:VISIBLE);
        }
        if (dlnaMode){
            if (pipImage.getVisibility()==VISIBLE){
                pipImage.setVisibility(GONE);
            }
        }
    }

    /**
     * Portrait screen always hides pip. enlargeVisible shows the function row and hides the
     * enlarge and play buttons; otherwise the popup and play buttons show. Landscape shows pip and
     * the enlarge button and hides the quality, popup and function views.
     */
    public void updateFunctionVisibility(boolean enlargeVisible) {
        if (portraitScreen){
            pipImage.setVisibility(GONE);
            if (enlargeVisible) {
                enlargePopImage.setVisibility(GONE);
                functionLayout.setVisibility(VISIBLE);
                enlargeImage.setVisibility(GONE);
                playImage.setVisibility(GONE);
            } else {
                enlargePopImage.setVisibility(VISIBLE);
                qualityView.setVisibility(GONE);
                enlargeImage.setVisibility(GONE);
                functionLayout.setVisibility(GONE);

                // enlargeImage was set GONE two lines above; this later call makes its final state
                // VISIBLE.
                enlargeImage.setVisibility(VISIBLE);
                playImage.setVisibility(VISIBLE);//底部的播放按钮也要回来了
            }
        }else{
            pipImage.setVisibility(VISIBLE);
            qualityView.setVisibility(GONE);
            enlargePopImage.setVisibility(GONE);
            enlargeImage.setVisibility(VISIBLE);
            functionLayout.setVisibility(GONE);
        }
    }

    public static interface AdvanceVisibilityListener{
        void onVisibilityChanged(boolean visible);
    }

    // ---- Calls the player control makes on the portrait bar ----

    /** The bar was hidden by the control: its timers stop. */
    public void onHidden() {
        cancelHideTimer();
    }

    /** Length in seconds. */
    public void setDuration(float seconds) {
        // The float length widens to double, and in live mode setTotalDuration drops it.
        setTotalDuration(seconds);
    }

    public void updatePlayIcon(boolean playing) {
        setPlayIcon(playing);
    }

    public void setPlayState(boolean playing) {
        setPlayIcon(playing);
    }

    /** The VIP/right tip covers the player: the bar's controls go away. */
    public void onRightTipShown() {
        hideBottomControls();
    }

    /** Back to the start of a title: no progress, play icon, timers stopped. */
    public void reset() {
        // Timers stop first so no hide fires mid-reset. updateProgress with state 0 zeroes the
        // bars and shows formatDuration(0) without changing the icon, then setPlayIcon(false) sets
        // the play icon.
        cancelHideTimer();
        updateProgress(0, 0, 0);
        setPlayIcon(false);
    }

    /** After a seek in a live stream the bar shows again and restarts its hide timer. */
    public void refreshLiveState() {
        // showBottomBar clears the bar's hide message, and resetAutoHideTimer re-posts only
        // MSG_HIDE_FUNCTIONS, so the bar itself stays shown.
        showBottomBar();
        resetAutoHideTimer();
    }

    /** Shows the bar (no auto-hide). */
    public void show() {
        showBottomBar();
    }

    /** Hides the bar at once. */
    public void hide() {
        // Immediate, unanimated hide; it does nothing in live mode.
        hideBottomControls();
    }

    public void refresh() {
        refreshLiveState();
    }
}
