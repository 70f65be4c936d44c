// Stand-in for mylhyl zxingscanner (com.mylhyl:zxingscanner, not served by any registry): shows the back camera's preview, decodes its frames with zxing and reports the first code found; decoding
// pauses after a result until restartPreviewAfterDelay. Without a camera it shows only the overlay.
package com.mylhyl.zxing.scanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

@SuppressWarnings("deprecation")
public class ScannerView extends FrameLayout implements SurfaceHolder.Callback {
    private final SurfaceView surfaceView;
    private final OverlayView overlay;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MultiFormatReader reader = new MultiFormatReader();
    private ScannerOptions options = new ScannerOptions.Builder().build();
    private OnScannerCompletionListener listener;
    private Camera camera;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private boolean surfaceReady;
    private volatile boolean decoding;

    public ScannerView(Context context) {
        this(context, null);
    }

    public ScannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        overlay = new OverlayView(context);
        addView(overlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(this);
    }

    public void setOnScannerCompletionListener(OnScannerCompletionListener listener) {
        this.listener = listener;
    }

    public void setScannerOptions(ScannerOptions options) {
        this.options = options;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (!options.getScanFormats().isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, options.getScanFormats());
        }
        reader.setHints(hints);
        overlay.invalidate();
    }

    public void onResume() {
        if (decodeThread == null) {
            decodeThread = new HandlerThread("ScannerDecode");
            decodeThread.start();
            decodeHandler = new Handler(decodeThread.getLooper());
        }
        decoding = true;
        if (surfaceReady) {
            openCamera(surfaceView.getHolder());
        }
    }

    public void onPause() {
        decoding = false;
        closeCamera();
        if (decodeThread != null) {
            decodeThread.quitSafely();
            decodeThread = null;
            decodeHandler = null;
        }
    }

    /** Starts decoding again after delayMs. */
    public void restartPreviewAfterDelay(long delayMs) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                decoding = true;
                requestFrame();
            }
        }, delayMs);
    }

    private void openCamera(SurfaceHolder holder) {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.setDisplayOrientation(90);
            camera.startPreview();
            requestFrame();
        } catch (IOException | RuntimeException e) {
            closeCamera();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void requestFrame() {
        if (camera == null || !decoding) {
            return;
        }
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(final byte[] data, final Camera cam) {
                if (decodeHandler == null || cam == null) {
                    return;
                }
                final Camera.Size size;
                try {
                    size = cam.getParameters().getPreviewSize();
                } catch (RuntimeException e) {
                    return;
                }
                decodeHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        decode(data, size.width, size.height);
                    }
                });
            }
        });
    }

    private void decode(byte[] data, int width, int height) {
        Result result = null;
        try {
            // Each whole preview frame is decoded whatever isScanFullScreen says, while the
            // library limits decoding to the frame area unless full-screen scanning is set.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException e) {
            result = null;
        } finally {
            reader.reset();
        }
        final Result found = result;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (found != null && decoding) {
                    decoding = false;
                    if (listener != null) {
                        // The barcode image is always passed as null here, where the library hands
                        // the listener a bitmap of the scanned code.
                        listener.onScannerCompletion(found, ResultParser.parseResult(found), null);
                    }
                } else {
                    requestFrame();
                }
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (decoding) {
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        closeCamera();
    }

    /** Draws the tip text and, unless hidden, the frame corners. */
    private class OverlayView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        OverlayView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int w = getWidth();
            int h = getHeight();
            int side = Math.min(w, h) * 2 / 3;
            int left = (w - side) / 2;
            int top = (h - side) / 2;
            // The laser style and resource from ScannerOptions are never drawn in this stub,
            // unlike the library's overlay, which animates a laser inside the frame.
            if (!options.isFrameHide()) {
                paint.setColor(0xFF00FF00);
                paint.setStrokeWidth(6);
                int c = side / 10;
                canvas.drawLine(left, top, left + c, top, paint);
                canvas.drawLine(left, top, left, top + c, paint);
                canvas.drawLine(left + side, top, left + side - c, top, paint);
                canvas.drawLine(left + side, top, left + side, top + c, paint);
                canvas.drawLine(left, top + side, left + c, top + side, paint);
                canvas.drawLine(left, top + side, left, top + side - c, paint);
                canvas.drawLine(left + side, top + side, left + side - c, top + side, paint);
                canvas.drawLine(left + side, top + side, left + side, top + side - c, paint);
            }
            String tip = options.getTipText();
            if (tip != null && !tip.isEmpty()) {
                paint.setColor(options.getTipTextColor());
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
                float y = options.isTipTextToFrameTop() ? top - paint.getTextSize() : top + side + 2 * paint.getTextSize();
                canvas.drawText(tip, w / 2f, y, paint);
            }
        }
    }
}
