/*
 * Runs a timed tap game on a custom view. start() launches three background threads that share the
 * volatile isGameOver flag: one adds falling sprites at an even interval, one requests a redraw
 * about every 17 ms, and one counts down seconds and ends the game. Drawing, hit-testing and score
 * display go through the SpriteManager singleton, which onMeasure sets up with the view size. Taps
 * after the opening delay spawn a burst, play a sound and raise the score, and onDestory stops the
 * loops and releases the player.
 */
package com.lanvezo.app.pluginhome.view.meteorshower;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class DropPacketsView extends View implements View.OnTouchListener {

	private final String TAG = "MeteorShowerSurface";
	private volatile boolean isGameOver = false;
	public boolean isGameStart = false;

	private Context mContext;
	private SpriteManager mSpriteManager;
	private GameListener mGameListener;
	private MediaPlayer mp;
	private int mAddPacketInterval;
	private int mScore;
	private int mWidth;
	private int mHeight;
	/**
	 * In start(), these values set the spawn interval: the defaults give 50000 ms / 500 = 100 ms
	 * between sprites.
	 */
	private int mRedCount = 500;
	private int mDuration = 50000;

	private Thread mAddThread;
	private Thread mRefreshThread;
	private Thread mCountDownThread;
	/**
	 * Milliseconds of countdown before taps count and SpriteManager is told that the game has
	 * started.
	 */
	private int delayTime = 3000;

	public DropPacketsView(Context context) {
		super(context);
		init(context);
	}

	public DropPacketsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DropPacketsView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context mContext) {
		this.mContext = mContext;
		setOnTouchListener(this);

		if (mGameListener != null)
			mGameListener.preGame();

		// The tap sound is prepared once from the asset file. On any failure the exception is only
		// printed and mp can stay non-null but unusable, which is why onTouch wraps mp.start() in
		// a try.
		try {
			mp = new MediaPlayer();
			AssetFileDescriptor afd;
			afd = mContext.getAssets().openFd("dianjitui.mp3");
			mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mp.prepare();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 宽、高需要初始化后才能拿到
		mWidth = getMeasuredWidth();
		mHeight = getMeasuredHeight();

		// onMeasure can run more than once, and each pass re-initialises the shared SpriteManager
		// with the current size.
		mSpriteManager = SpriteManager.getInstance();
		mSpriteManager.init(mContext, mWidth, mHeight);
	}


	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isGameOver) {//游戏结束
			return;
		}

		// SpriteManager.cleanData runs before every draw, and neither call runs once the game is
		// over.
		clean();
		mSpriteManager.draw(canvas);
	}

	public DropPacketsView setDuration(int mDuration) {
		this.mDuration = mDuration;
		return this;
	}

	public DropPacketsView setRedCount(int mRedCount) {
		this.mRedCount = mRedCount;
		return this;
	}

	public void setmGameListener(GameListener mGameListener) {
		this.mGameListener = mGameListener;
	}

	public void start() {
		// 抢红包数量为0的时候直接return
		if (mRedCount <= 0) {
			// Returning here also keeps the interval calculation below from dividing by zero.
			return;
		}

		try {
			// 重新开始时先停止旧线程
			if (mRefreshThread != null) {
				isGameOver = true;
				mRefreshThread.interrupt();
				mAddThread.interrupt();
				mCountDownThread.interrupt();
				mRefreshThread.join();
				mAddThread.join();
				mCountDownThread.join();
			}
		} catch (Exception e) {
		} finally {
			// Because this is a finally block, a new game starts even if stopping the old threads
			// threw.
			isGameOver = false;

			mRefreshThread = new Thread(new RefreshThread());// 定时刷新画面
			mAddThread = new Thread(new AddMeteorThread());
			mCountDownThread = new Thread(new CountDownThread());
			// This is integer division: 50000 ms with 3 sprites gives 16666 ms, and more sprites
			// than milliseconds gives 0.
			mAddPacketInterval = mDuration / mRedCount;
			if (mGameListener != null)
				mGameListener.preGame();
			mAddThread.start();
			mRefreshThread.start();
			mCountDownThread.start();
		}
	}

	private void clean() {
		mSpriteManager.cleanData();
	}

	private void recycle() {
		mSpriteManager.recycle();
	}


	class CountDownThread implements Runnable {
		@Override
		public void run() {
			long time = 0;
			while (!isGameOver) {
				try {
					// time grows by 1000 each pass and the check is strictly greater, so with
					// mDuration 50000 the game ends on the pass where time is 51000.
					if (time > mDuration) {
						isGameOver = true;
						if (mGameListener != null)
							mGameListener.postGame(mScore);
						return;
					} else {
						// With delayTime 3000, taps are enabled from the pass where time is 4000.
						if (time > delayTime) {
							isGameStart = true;
							mSpriteManager.setGameStart(true);
						} else {
							mSpriteManager.setGameStart(false);
						}

						// This reports the remaining whole seconds: at time 4000 of 50000 it gives
						// 46.
						mSpriteManager.updateTime((int) ((mDuration - time) / 1000));
						if (mGameListener != null)
							mGameListener.inGameInterval();
						Thread.sleep(1000);
						time += 1000;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 不断的添加陨石
	 */
	class AddMeteorThread implements Runnable {

		@Override
		public void run() {

			while (!isGameOver) {
				mSpriteManager.addMeteorSprite();
				try {
					Thread.sleep(mAddPacketInterval);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 刷新
	 */
	class RefreshThread implements Runnable {

		@Override
		public void run() {
			// The do-while makes at least one redraw request, and a 17 ms sleep gives roughly 58
			// requests per second.
			do {
				postInvalidate();
				try {
					Thread.sleep(17);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} while (!isGameOver);
			//最终加载一次
			postInvalidate();
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Returning true consumes every touch, including those before the start and those that
		// miss all sprites.
		if(!isGameStart){//游戏还没开始
			return true;
		}

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			float x = event.getX();
			float y = event.getY();
			// 看是否是点中了陨石
			BaseSprite sprite = mSpriteManager.isContains(x, y);

			// 点中了
			if (sprite != null) {
				// 爆炸效果
				mSpriteManager.addBoom((int) x, (int) y);
				try {
					if (mp != null) {
						mp.start();
					}
				} catch (Exception e) {
				}
				mScore++;

				mSpriteManager.updateScore(mScore);
				sprite.stop();
			}
		}
		return true;
	}

	public interface GameListener {
		void preGame();

		void inGameInterval();

		void postGame(int score);
	}

	// 销毁
	public void onDestory() {
		// Setting the flag first lets every loop end on its next check. Any exception from
		// stopping the threads below is ignored.
		isGameOver = true;
		clean();
		mSpriteManager.stop();

		try {
			if (mRefreshThread != null) {
				mRefreshThread.stop();
				mAddThread.stop();
				mCountDownThread.stop();
			}
		} catch (Exception e) {
		}

		try {
			if (mp != null) {
				try {
					// stop can throw IllegalStateException if the player was never started or
					// prepared, so it is ignored and release still runs.
					mp.stop();
				} catch (IllegalStateException e) {
				}
				mp.release();
			}
		} catch (Exception e) {
		}
	}
}
