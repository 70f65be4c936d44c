/*
 * Translates touches on an IjkVrVideoView into GestureCallback events. A GestureDetector's inner
 * handler snapshots volume and brightness on down. On the first scroll it picks a horizontal seek
 * or a vertical drag in the left or right third, applies it and flags the gesture. onTouch reports
 * up and cancel and sends the end callback for the flagged gesture. Seek, volume and brightness do
 * nothing while the view's pinch scale is above 1. Raw events also reach the view's handleTouch
 * when scaling is enabled.
 */
package app.player.gesture;

import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.lanvezo.app.util.ScreenUtil;
import app.player.config.VolumeUtils;
import com.lanvezo.media.player.IjkVrVideoView;

public class IjkGestureController implements View.OnTouchListener {

  private Context context;
  private GestureCallback listener;
  private GestureDetector gestureDetector;
  private IjkVrVideoView videoView;
  /**
   * Raised by the inner handler when a gesture is applied and cleared only on up or cancel, so a
   * flag can outlive its touch.
   */
  private boolean seekGesture;
  private boolean volumeGesture;
  private boolean brightnessGesture;
  private boolean longPressed;

  public IjkGestureController(Context context, GestureCallback listener, IjkVrVideoView videoView) {
    this.context = context;
    this.listener = listener;
    this.videoView = videoView;
    gestureDetector = new GestureDetector(context, new IjkGestureHandler());
  }

  /**
   * The detector runs first, so this event's callbacks happen before the end check. It always
   * returns true so later events arrive even when onDown declined the touch.
   */
  @Override public boolean onTouch(View v, MotionEvent event) {
    gestureDetector.onTouchEvent(event);
    if (event.getAction() == MotionEvent.ACTION_UP) {
      listener.onTouchUp();
    }
    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
      listener.onGestureCancel();
    }

    if (event.getAction() == MotionEvent.ACTION_POINTER_DOWN) {
      Log.d("", "");
    }
    // Only one end callback fires per release, by priority long press, volume, brightness, seek;
    // other raised flags wait for a later release.
    if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
      if (longPressed) {
        longPressed = false;
        listener.onLongPressEnd();
      } else if (volumeGesture) {
        volumeGesture = false;
        listener.onAdjustEnd(true);
      } else if (brightnessGesture) {
        brightnessGesture = false;
        listener.onAdjustEnd(false);
      } else if (seekGesture) {
        seekGesture = false;
        listener.onSeekEnd();
      }
    }
    // Gesture processing comes first, then the view gets every raw event while touch is allowed
    // and scaling is enabled, which lets it handle pinch zoom alongside these gestures.
    if (videoView != null && !videoView.isStopTouch() && videoView.isEnableScale()) {
      videoView.handleTouch(event);
    }
    return true;
  }

  private class IjkGestureHandler extends GestureDetector.SimpleOnGestureListener {

    /**
     * Per-touch state reset by onDown, which also records the starting volume and brightness that
     * vertical drags are measured from.
     */
    private boolean firstScroll;
    private boolean leftEdge;
    private boolean horizontalScroll;
    private float startBrightness;
    private int startVolume;
    private int maxVolume;
    private boolean rightEdge;

    /**
     * Ignored touches skip the snapshot; onScroll checks e1 again so they never use stale values.
     */
    @Override public boolean onDown(MotionEvent e) { //return true, if you want to get the events.
      if (ScreenUtil.shouldIgnoreGesture(context, e)) {
        return super.onDown(e);
      }
      //初始化滑动数据
      startVolume = VolumeUtils.getVolume(context);
      maxVolume = VolumeUtils.getMaxVolume(context);
      startBrightness = ScreenUtil.getActivity(context).getWindow().getAttributes().screenBrightness;

      firstScroll = true;
      horizontalScroll = false;
      leftEdge = false;
      rightEdge = false;

      return true;
    }

    @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      if (videoView == null) {
        return false;
      }
      if (context != null && !videoView.isStopTouch()) {
        if (ScreenUtil.shouldIgnoreGesture(context, e1)) {
          return super.onScroll(e1, e2, distanceX, distanceY);
        }
        float down = e1.getX();
        float currentX = e2.getX();
        float down2 = e1.getY();
        float currentY = e2.getY();

        // Positive when the finger is above its down point; vertical zones use this running total,
        // seek uses the per-event distanceX.
        float dy = down2 - currentY;

        // Direction is fixed once per touch. Example: distanceX 15, distanceY 3 gives 12 > 10, a
        // seek. Otherwise, on a 1080-px-wide screen, x < 360 is brightness, x > 720 is volume, and
        // the middle band does nothing.
        if (firstScroll) {
          if (Math.abs(distanceX) - Math.abs(distanceY) > 10) {
            horizontalScroll = true;
          }
          //不是水平滑动
          if (!horizontalScroll) {
            if (e2.getX() < ScreenUtil.getScreenWidth(context) / 3) {
              leftEdge = true;
            } else if (e2.getX() > ScreenUtil.getScreenWidth(context) * 2 / 3) {
              rightEdge = true;
            }
          }
          firstScroll = false;
        }

        if (horizontalScroll) {
          seekBy(distanceX);
        } else if (leftEdge) {
          // Only isDlanModel blocks the vertical zones here; the stop-touch case was already
          // handled above.
          if (videoView.isDlanModel()) return true;
          adjustBrightness(dy);
        } else if (rightEdge) {
          if (videoView.isDlanModel()) return true;
          adjustVolume(dy);
        }

        // Consumed even when no zone matched or a change was skipped.
        return true;
      }

      return false;
    }

    /**
     * While zoomed past scale 1 it returns before raising volumeGesture, so no onAdjustEnd
     * follows. Otherwise it adds dy's share of screen height to the start fraction and clamps:
     * start 5 of 15, dy 400 on 2000 px gives 0.533, set as (int) 8.
     */
    public void adjustVolume(float dy) {
      float pinScale = videoView.getPinScale();
      if (pinScale > 1) {
        return;
      }
      volumeGesture = true;

      float threshold = ScreenUtil.getScreenHeight(context);
      float currentRate = dy / threshold;

      float volume = startVolume * 1.0f / maxVolume;

      float current = currentRate + volume;

      if (current < 0) current = 0f;
      else if (current > 1) current = 1f;

      VolumeUtils.setVolume(context, (int) (maxVolume * current));
      listener.onVolumeChanged2(current, currentRate > 0);
    }

    /**
     * Skipped while zoomed past scale 1, leaving seekGesture unset. The delta is per event, and
     * GestureDetector makes it positive when the finger moves left.
     */
    public void seekBy(float dx) {
      float pinScale = videoView.getPinScale();
      if (pinScale > 1) {
        return;
      }
      seekGesture = true;
      listener.onSeekChanged(dx);
    }

    /**
     * Skipped while zoomed past scale 1. Brightness -1 means no window override, so it starts at
     * 0.5. The factor 2 spans the range in half a screen: 0.5 plus dy 500 of 2000 px doubled gives
     * 1.0.
     */
    public void adjustBrightness(float dy) {
      float pinScale = videoView.getPinScale();
      if (pinScale > 1) {
        return;
      }
      brightnessGesture = true;
      float screenH = ScreenUtil.getScreenHeight(context);
      if (startBrightness == -1) {
        startBrightness = 0.5f;
      }

      float currentRate = dy * 2 / screenH;
      float brightness = startBrightness + 1 * 1.0f * currentRate;

      if (brightness < 0) {
        brightness = 0;
      }
      if (brightness > 1) {
        brightness = 1;
      }

      VolumeUtils.setBrightness(context, brightness);
      listener.onBrightnessChanged(brightness);
    }

    /**
     * Consumed even while touch is stopped; only the callback is withheld.
     */
    @Override public boolean onDoubleTap(MotionEvent e) {
      if (!videoView.isStopTouch()) {
        listener.onDoubleTap();
      }
      return true;
    }

    /**
     * Forwarded whether or not touch is stopped.
     */
    @Override public boolean onSingleTapConfirmed(MotionEvent e) {
      listener.onSingleTap();
      return true;
    }

    @Override public void onLongPress(MotionEvent e) {
      if (videoView == null) {
        return;
      }
      if (context == null || videoView.isStopTouch()) {
        return;
      }
      // True when the press is at or right of mid-screen; the flag triggers onLongPressEnd on
      // release.
      longPressed = true;
      listener.onLockChanged(e.getX() >= ScreenUtil.getScreenWidth(context) / 2);
    }
  }
}
