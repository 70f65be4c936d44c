/*
 * Drives an Android MediaCodec decoder in asynchronous mode on behalf of a native decoder whose
 * handle is stored in nativeDecoder. configureDecoder records the handle, replaces any existing
 * codec with a new one chosen by MIME type, attaches the callback and configures it without a
 * surface. start must then be called. The codec's input, output, error and format-change callbacks
 * are forwarded to static native methods tagged with the handle. Native code answers through
 * queueInputBuffer, getInputBuffer, getOutputBuffer and releaseOutputBuffer using the indices
 * those callbacks supplied. Failures reported as IllegalStateException, plus IOException and
 * IllegalArgumentException during creation, become false returns.
 */
package ai.movi.jni;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.nio.ByteBuffer;

class AsyncNativeDecoder {

    /**
     * Null until configureDecoder succeeds in creating a codec, and null again after releaseCodec.
     */
    private MediaCodec codec;
    private MediaFormat inputFormat;
    /**
     * Refreshed on every configure and every output format change, so getOutputFormat reports the
     * latest format.
     */
    private MediaFormat outputFormat;

    // Handle of the native decoder that receives the codec callbacks.
    private long nativeDecoder = 0;

    public AsyncNativeDecoder() {}

    /**
     * MediaCodec.setCallback, which this class depends on, exists only from API 21 (Lollipop).
     */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void attachCallback(MediaCodec codec) {

        if (codec == null) {
            return;
        }

        // The callback must be set before configure for the codec to run asynchronously. Each
        // handler reads nativeDecoder at call time, so it picks up the handle set by the latest
        // configureDecoder.
        codec.setCallback(new MediaCodec.Callback() {
            @Override
            public void onInputBufferAvailable(@NonNull MediaCodec codec, int index) {
                callbackInputBufferAvailable(nativeDecoder, index);
            }

            @Override
            public void onOutputBufferAvailable(@NonNull MediaCodec codec, int index, @NonNull MediaCodec.BufferInfo info) {
                callbackOutputBufferAvailable(nativeDecoder,
                        index,
                        info.flags,
                        info.presentationTimeUs,
                        info.size,
                        info.offset);
            }

            @Override
            public void onError(@NonNull MediaCodec codec, @NonNull MediaCodec.CodecException e) {
                callbackError(nativeDecoder, e.getMessage());
            }

            @Override
            public void onOutputFormatChanged(@NonNull MediaCodec codec, @NonNull MediaFormat format) {
                // Stores the codec's current output format for getOutputFormat, while the native
                // side receives the format passed to the callback.
                outputFormat = codec.getOutputFormat();
                callbackOutputFormatChange(nativeDecoder, format);
            }
        });
    }

    public void releaseOutputBuffer(int index) {
        // The false argument returns the buffer to the codec without rendering it. No surface is
        // configured, so nothing could be rendered anyway.
        codec.releaseOutputBuffer(index, false);
    }

    @SuppressLint("NewApi")
    public void queueInputBuffer(int index, int size, long time) {
        // The native side must already have written size bytes at offset 0 of the buffer from
        // getInputBuffer(index).
        if (size > 0) {
            ByteBuffer buffer = codec.getInputBuffer(index);
            buffer.limit(size);
            codec.queueInputBuffer(index, 0, size, time, 0);

        } else {
            // An empty input marks the end of the stream.
            codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean configureDecoder(long nativeDecoder, MediaFormat format) {

        if (this.nativeDecoder != nativeDecoder) {
            this.nativeDecoder = nativeDecoder;
        }

        if (this.codec != null) {
            // The old codec is stopped and released before a new one is created. A failed creation
            // therefore leaves codec null, not stale.
            codec.stop();
            codec.release();
            this.codec = null;
        }

        this.inputFormat = format;
        String mime = inputFormat.getString(MediaFormat.KEY_MIME);

        try {
            // For example, a format whose MIME is "video/avc" yields an H.264 decoder. An unknown
            // or null MIME throws, which the outer catch turns into false.
            this.codec = MediaCodec.createDecoderByType(mime);

            try {
                attachCallback(this.codec);
                // With a null surface, null crypto and flags 0, this configures a plain decoder
                // whose output is read through getOutputBuffer.
                this.codec.configure(inputFormat, null, null, 0);
                this.outputFormat = this.codec.getOutputFormat();

                return true;

            } catch (IllegalStateException exception) {
                return false;
            }

        } catch (IOException | IllegalArgumentException exception) {
            return false;
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean reconfigure(MediaFormat format) {
        this.inputFormat = format;

        try {
            attachCallback(this.codec);
            this.codec.configure(inputFormat, null, null, 0);
            this.outputFormat = this.codec.getOutputFormat();

            return true;

        } catch (IllegalStateException exception) {
            return false;
        }
    }

    public void releaseCodec() {
        if (this.codec != null) {
            this.codec.stop();
            this.codec.release();
        }

        this.codec = null;
    }

    public boolean flush() {
        try {
            // In asynchronous mode, the codec needs start again after flush before input callbacks
            // resume.
            this.codec.flush();
            return true;

        } catch (IllegalStateException exc) {
            return false;
        }
    }

    @SuppressLint("NewApi")
    public ByteBuffer getInputBuffer(int index) {
        // A negative index gives null instead of being passed to MediaCodec.
        if (index >= 0) {
            return codec.getInputBuffer(index);

        } else {
            return null;
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ByteBuffer getOutputBuffer(int index) {
        return codec.getOutputBuffer(index);
    }

    public MediaFormat getOutputFormat() {
        return outputFormat;
    }

    public boolean start() {
        try {
            codec.start();
            return true;

        } catch (IllegalStateException exc) {
            return false;
        }
    }

    public boolean stop() {
        try {
            // A missing codec counts as already stopped and returns true.
            if (codec != null) {
                codec.stop();
            }
            return true;

        } catch (IllegalStateException exc) {
            return false;
        }
    }

    static native void callbackInputBufferAvailable(long nativeDecoder, int index);

    static native void callbackOutputBufferAvailable(long nativeDecoder, int index, int flags,
                                                     long presentationTimeUs,
                                                     int size,
                                                     int offset);

    static native void callbackOutputFormatChange(long nativeDecoder, MediaFormat metaData);

    static native void callbackError(long nativeDecoder, String error);
}
