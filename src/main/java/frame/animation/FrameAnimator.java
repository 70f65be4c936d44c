/*
 * Plays frame-by-frame animations in an ImageView by chaining Handler posts: each step shows one
 * frame, then schedules the next step after that frame's duration. The chain stops quietly when
 * the view shows some other drawable. Frames come from an AnimationDrawable, from an animation XML
 * resource decoded in full on the calling thread, or as encoded bytes read on a background thread
 * and decoded one frame ahead during playback. The no-argument Handler binds to the calling
 * thread's Looper, so the play methods must run on a Looper thread such as the main thread.
 */
package frame.animation;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import app.util.StreamUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 该类实现帧动画播放
 */

public class FrameAnimator {

    /**
     * @param frameList 由帧集合
     * @param imageView 播放的ImageView
     * @param whenStop  播放完成回调
     */
    public static void playFrames(List<Frame> frameList, final ImageView imageView, final Runnable whenStop) {
        // Starts at frame 0, which showFrame decodes synchronously, so the first frame's data must
        // be non-null.
        playFrameList(frameList, imageView, whenStop);
    }

    /**
     * @param frameList  帧集合
     * @param imageView  播放的ImageView
     * @param whenStop   播放完成回调
     * @param startIndex 开始播放帧的下标
     */
    public static void playFramesFrom(final List<Frame> frameList, final ImageView imageView, final Runnable whenStop, int startIndex) {
        showFrame(frameList, imageView, whenStop, startIndex);
    }


    public static void playAnimationFrom(final AnimationDrawable animationDrawable, final ImageView imageView, final Runnable whenStop, int startIndex) {
        playAnimationFrame(animationDrawable, imageView, whenStop, startIndex);
    }

    /**
     * Recurses by index, posting each next step after getDuration(startIndex) ms. Frames of 100 ms
     * and 50 ms therefore end 150 ms after the first call, and then whenStop runs.
     */
    public static void playAnimationFrame(final AnimationDrawable animationDrawable, final ImageView imageView, final Runnable whenStop, final int startIndex) {
        final Drawable drawable = animationDrawable.getFrame(startIndex);
        imageView.setImageDrawable(drawable);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The identity check ends the chain without running whenStop once anything else
                // has replaced the view's drawable, so setting another image cancels playback.
                if (imageView.getDrawable() == drawable) // 正常情况下，该ImageView此时的背景图应该为播放的这一帧。
                    if (startIndex + 1 < animationDrawable.getNumberOfFrames()) { // 是否播放完
                        playAnimationFrom(animationDrawable, imageView, whenStop, startIndex + 1);
                    } else {
                        if (whenStop != null)
                            whenStop.run();
                    }
            }
        }, animationDrawable.getDuration(startIndex));
    }

    /**
     * Parses the XML and decodes every bitmap on the calling thread, then runs whenReady and
     * starts at frame 0. IOException and XmlPullParserException propagate after the parser is
     * closed.
     */
    public static void playAnimationResource(final int resId, final ImageView imageView, final Runnable whenReady, final Runnable whenStop, int defaultDuration) throws IOException, XmlPullParserException {
        final AnimationDrawable animationDrawable = new AnimationDrawable();
        Context context = imageView.getContext();
        Resources resources = context.getResources();
        XmlResourceParser parser = resources.getXml(resId);
        int eventType;
        try {
        eventType = parser.getEventType();
        // 未指定duration的帧沿用上一帧的时长
        int duration = defaultDuration;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            Drawable drawable = null;
            if (eventType == XmlPullParser.START_TAG) {

                String tagName = parser.getName();
                if (tagName.equals("item")) {
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        String attributeName = parser.getAttributeName(i);
                        if (attributeName.equals("drawable")) {
                            // Drops the first character and parses the rest as a decimal resource
                            // id, so "@12345" becomes 12345; any other form throws
                            // NumberFormatException.
                            String value = parser.getAttributeValue(i).substring(1);
                            int drawableResId = Integer.parseInt(value);
                            byte[] drawableData = StreamUtils.readBytes(imageView.getContext().getResources().openRawResource(drawableResId));
                            drawable = new BitmapDrawable(imageView.getContext().getResources(), BitmapFactory.decodeByteArray(drawableData, 0, drawableData.length));
                        } else if (attributeName.equals("duration")) {
                            // An unreadable value falls back to 66 ms, and that value then carries
                            // over to later items that have no duration.
                            duration = parser.getAttributeIntValue(i, 66);
                        }
                    }
                    // An item without a drawable attribute still adds a frame, with a null
                    // drawable.
                    animationDrawable.addFrame(drawable, duration);
                }
            }
            eventType = parser.next();
        }
        } finally {
            parser.close();
        }
        if (whenReady != null)
            whenReady.run();
        playAnimationFrame(animationDrawable, imageView, whenStop, 0);
    }

    public static void playFrameList(final List<Frame> frameList, final ImageView imageView, final Runnable whenStop) {
        showFrame(frameList, imageView, whenStop, 0);
    }

    /**
     * Advances only after two events have both happened: this frame's duration has elapsed, and
     * the next frame's bitmap is decoded. Each event checks the next frame's loaded flag; the
     * first event sets it and the second calls playFramesFrom. With a 100 ms frame whose successor
     * takes 250 ms to decode, the switch happens at 250 ms.
     */
    public static void showFrame(final List<Frame> frameList, final ImageView imageView, final Runnable whenStop, final int startIndex) {
        final Frame frame = frameList.get(startIndex);

        if (startIndex == 0) {//首帧要自己设置
            // Frame 0 has no predecessor to decode it in the background, so it is decoded here on
            // the caller's thread.
            frame.drawable = new BitmapDrawable(imageView.getContext().getResources(), BitmapFactory.decodeByteArray(frame.data, 0, frame.data.length));
        } else {
            // Once frame n is shown, frame n-1's bitmap is no longer needed. Recycling it keeps
            // about two bitmaps alive, and clearing loaded returns its flag to the state the
            // handshake expects.
            Frame preFrame = frameList.get(startIndex - 1);
            ((BitmapDrawable) preFrame.drawable).getBitmap().recycle();
            preFrame.drawable = null;
            preFrame.loaded = false;
        }
        imageView.setImageDrawable(frame.drawable);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // After the last frame the timer runs whenStop directly, because no decode is
                // pending.
                if (imageView.getDrawable() == frame.drawable)
                    if (startIndex + 1 < frameList.size()) {
                        Frame v = frameList.get(startIndex + 1);
                        if (v.loaded) {
                            playFramesFrom(frameList, imageView, whenStop, startIndex + 1);
                        } else
                            v.loaded = true;
                    } else {
                        if (whenStop != null)
                            whenStop.run();
                    }
            }
        }, frame.duration);

        // Created on the calling thread so the worker's result comes back to this thread's looper.
        final Handler handler = new Handler();
        if (startIndex + 1 < frameList.size())
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Frame f = frameList.get(startIndex + 1);
                    f.drawable = new BitmapDrawable(imageView.getContext().getResources(), BitmapFactory.decodeByteArray(f.data, 0, f.data.length));
                    // Posting back means the loaded flag is only read and written on the looper
                    // thread, never at the same time as the timer.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (f.loaded) {
                                playFramesFrom(frameList, imageView, whenStop, startIndex + 1);
                            } else
                                f.loaded = true;
                        }
                    });
                }
            }).start();

    }

    /**
     * Loads the frames in the background, then on the main thread runs whenReady and plays from
     * frame 0.
     */
    public static void loadAndPlay(int resourceId, final ImageView imageView, final Runnable whenReady, final Runnable whenStop) {
        loadFramesAsync(resourceId, imageView.getContext(), new FrameLoadListener() {
            @Override
            public void onFramesLoaded(List<Frame> frameList) {
                if (whenReady != null)
                    whenReady.run();
                playFrames(frameList, imageView, whenStop);
            }
        });
    }

    /**
     * Reads the XML and every raw frame's bytes on a new thread but decodes no bitmaps; showFrame
     * decodes them during playback.
     */
    public static void loadFrames(final int resourceId, final Context context, final FrameLoadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Frame> frames = new ArrayList<>();
                XmlResourceParser parser = context.getResources().getXml(resourceId);
                int eventType;
                try {
                    eventType = parser.getEventType();

                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        byte[] data = null;
                        // Reset for each parser event, so an item without a readable duration gets
                        // 1000 ms rather than the previous item's value.
                        int duration = 1000;
                        if (eventType != XmlPullParser.START_DOCUMENT) {
                            if (eventType == XmlPullParser.START_TAG) {

                                String tagName = parser.getName();
                                if (tagName.equals("item")) {
                                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                                        String attributeName = parser.getAttributeName(i);
                                        if (attributeName.equals("drawable")) {
                                            String value = parser.getAttributeValue(i).substring(1);
                                            int drawableResId = Integer.parseInt(value);
                                            data = StreamUtils.readBytes(context.getResources().openRawResource(drawableResId));
                                        } else if (attributeName.equals("duration")) {
                                            duration = parser.getAttributeIntValue(i, 1000);
                                        }
                                    }
                                    Frame frame = new Frame();
                                    frame.data = data;
                                    frame.duration = duration;
                                    frames.add(frame);
                                }
                            }
                        }
                        eventType = parser.next();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                } finally {
                    parser.close();
                }

                // The listener is called on the context's main looper, whatever thread started the
                // load.
                new Handler(context.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null)
                            listener.onFramesLoaded(frames);
                    }
                });

            }
        }).start();
    }

    public static void loadFramesAsync(final int resourceId, final Context context, final FrameLoadListener
            listener) {
        loadFrames(resourceId, context, listener);
    }

    public static interface FrameLoadListener {
        void onFramesLoaded(List<Frame> frameList);
    }

    /**
     * Holds one frame for showFrame: data is the encoded image, duration is in milliseconds, and
     * drawable is decoded only while the frame is current or next. loaded is the handshake flag
     * between the timer and the background decode.
     */
    public static class Frame {
        public byte[] data;
        public int duration;
        public Drawable drawable;
        public boolean loaded = false;
    }
}
