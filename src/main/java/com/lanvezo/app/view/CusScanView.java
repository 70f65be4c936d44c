package com.lanvezo.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.ailiwean.core.Result;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

/**
 * The QR scanner area of the bind-device screen. It follows its screen's lifecycle (scanning only
 * while resumed) and hands each decoded code to its listener. Frames are decoded with ZXing.
 */
public class CusScanView extends FrameLayout {

    public interface OnScanResultListener {
        void onScanResult(Result result);
    }

    private OnScanResultListener listener;
    private boolean scanning;
    private boolean delivered;

    public CusScanView(Context context) {
        super(context);
    }

    public CusScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CusScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(OnScanResultListener listener) {
        this.listener = listener;
    }

    /** Scans while the owner is resumed; stops on pause and drops the listener when destroyed. */
    public void synchLifeStart(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_RESUME) {
                    scanning = true;
                } else if (event == Lifecycle.Event.ON_PAUSE) {
                    scanning = false;
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    scanning = false;
                    listener = null;
                }
            }
        });
    }

    public boolean isScanning() {
        return scanning;
    }

    /**
     * Decodes one frame. The first code found is delivered once; a frame without a code is
     * ignored. Returns true when a code was delivered.
     */
    public boolean decodeFrame(Bitmap frame) {
        if (!scanning || delivered || frame == null) {
            return false;
        }
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            com.google.zxing.Result decoded = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
            deliver(decoded.getText());
            return true;
        } catch (Exception notFound) {
            return false;
        }
    }

    /** Hands a decoded text to the listener (once per scan). */
    public void deliver(String text) {
        if (delivered) {
            return;
        }
        delivered = true;
        if (listener != null) {
            listener.onScanResult(new Result(text));
        }
    }
}
