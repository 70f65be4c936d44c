package ai.movi.internal;

import ai.movi.internal.utils.BitmapUtils;
import ai.movi.internal.utils.MoviFloat2;
import ai.movi.jni.WordCore;
import ai.movi.ui.drawing.ElementKind;
import ai.movi.ui.drawing.Header;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.Keep;

import java.nio.ByteBuffer;

import kotlin.Metadata;
import kotlin.jvm.JvmStatic;

@Keep
@Metadata(mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\0D\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u0002\n\0\n\u0002\u0010\t\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0007\n\u0002\b\u0002\b\u00c1\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0010\u0010\u000e\u001a\u00020\u000f2\u0006\u0010\u0010\u001a\u00020\u0011H\u0003J(\u0010\u0012\u001a\u00020\u000f2\u0006\u0010\u0010\u001a\u00020\u00112\u0006\u0010\u0013\u001a\u00020\u00142\u0006\u0010\u0015\u001a\u00020\u00162\u0006\u0010\u0017\u001a\u00020\u0016H\u0003R\u0010\u0010\u0003\u001a\u0004\u0018\u00010\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u0005\u001a\u0004\u0018\u00010\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\bX\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\t\u001a\u00020\bX\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\n\u001a\u00020\u000bX\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\f\u001a\u00020\bX\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\r\u001a\u00020\bX\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0018", d2 = {"Lai/movi/internal/TextRenderer;", "", "()V", "bitmap", "Landroid/graphics/Bitmap;", "canvas", "Landroid/graphics/Canvas;", "linePosition", "Lai/movi/internal/utils/MoviFloat2;", "lineSize", "paint", "Landroid/graphics/Paint;", "wordPosition", "wordSize", "measure", "", "headerHandle", "", "render", "buffer", "Ljava/nio/ByteBuffer;", "texWidth", "", "texHeight", "MoviPlayerSDK_release"}, k = 1)
public final class TextRenderer {
    private static Bitmap bitmap;
    private static Canvas canvas;
    public static final TextRenderer INSTANCE = new TextRenderer();
    private static final Paint paint;
    private static final MoviFloat2 lineSize;
    private static final MoviFloat2 linePosition;
    private static final MoviFloat2 wordSize;
    private static final MoviFloat2 wordPosition;

    private TextRenderer() {
    }

    static {
        Paint textPaint = new Paint(1);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(-1);
        paint = textPaint;
        lineSize = new MoviFloat2(0.0f, 0.0f, 3, null);
        linePosition = new MoviFloat2(0.0f, 0.0f, 3, null);
        wordSize = new MoviFloat2(0.0f, 0.0f, 3, null);
        wordPosition = new MoviFloat2(0.0f, 0.0f, 3, null);
    }

    @JvmStatic
    private static final void measure(long headerHandle) {
        if (Header.INSTANCE.getUIType(headerHandle) == ElementKind.Word) {
            WordCore.INSTANCE.setFont(headerHandle, paint);
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            String text = WordCore.INSTANCE.getText(headerHandle);
            float measureText = paint.measureText(text);
            float height = fontMetrics.bottom - fontMetrics.top;
            Header.INSTANCE.setSize(headerHandle, measureText, height);
            WordCore.INSTANCE.setBaseLineOffset(headerHandle, -fontMetrics.top);
        }
        int numOfChildren2 = Header.INSTANCE.getNumOfChildren(headerHandle);
        for (int i = 0; i < numOfChildren2; i++) {
            measure(Header.INSTANCE.getChild(headerHandle, i));
        }
    }

    @JvmStatic
    private static final void render(long headerHandle, ByteBuffer buffer, float texWidth, float texHeight) {
        synchronized (INSTANCE) {
            int width = (int) texWidth;
            int height = (int) texHeight;
            if (TextRenderer.bitmap == null) {
                Bitmap createdBitmap = TextRenderer.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                TextRenderer.canvas = new Canvas(createdBitmap);
            } else {
                Bitmap currentBitmap = TextRenderer.bitmap;
                if (width == currentBitmap.getWidth() && height == currentBitmap.getHeight()) {
                    currentBitmap.eraseColor(0);
                } else {
                    // Reuse the existing allocation when it is large enough for the new size.
                    if (currentBitmap.getAllocationByteCount()
                            >= BitmapUtils.INSTANCE.getByteCount(width, height, Bitmap.Config.ARGB_8888)) {
                        currentBitmap.reconfigure(width, height, Bitmap.Config.ARGB_8888);
                        currentBitmap.eraseColor(0);
                    } else {
                        currentBitmap.recycle();
                        currentBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        TextRenderer.bitmap = currentBitmap;
                    }
                    TextRenderer.canvas = new Canvas(currentBitmap);
                }
            }
            int numOfLines = Header.INSTANCE.getNumOfChildren(headerHandle);
            for (int lineIndex = 0; lineIndex < numOfLines; lineIndex++) {
                long line = Header.INSTANCE.getChild(headerHandle, lineIndex);
                Header.INSTANCE.getFrame(line, lineSize, linePosition);
                int numOfWords = Header.INSTANCE.getNumOfChildren(line);
                for (int wordIndex = 0; wordIndex < numOfWords; wordIndex++) {
                    long word = Header.INSTANCE.getChild(line, wordIndex);
                    Header.INSTANCE.getFrame(word, wordSize, wordPosition);
                    WordCore.INSTANCE.setFont(word, paint);
                    paint.setAlpha((int) (Header.INSTANCE.getOpacity(word) * 255.0f));
                    float halfTextHeight = (paint.getFontMetrics().bottom - paint.getFontMetrics().top) * 0.5f;
                    String text = WordCore.INSTANCE.getText(word);
                    Canvas textCanvas = TextRenderer.canvas;
                    if (textCanvas != null) {
                        textCanvas.drawText(text, linePosition.getX() + wordPosition.getX() + wordSize.getX() * 0.5f,
                                linePosition.getY() + wordPosition.getY() + (wordSize.getY() + halfTextHeight) * 0.5f, paint);
                    }
                }
            }
            Bitmap renderedBitmap = TextRenderer.bitmap;
            if (renderedBitmap != null) {
                renderedBitmap.copyPixelsToBuffer(buffer);
            }
        }
    }
}
