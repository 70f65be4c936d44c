package ai.movi.jni;

import ai.movi.Movi;
import ai.movi.MoviError.Destination;
import ai.movi.MoviError.ErrorType;
import ai.movi.MoviError.Severity;
import ai.movi.MoviError.Source;
import ai.movi.internal.ErrorCollector;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.Keep;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Metadata;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@Metadata(mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\0Z\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\b\n\u0002\b\u0004\n\u0002\u0010\u000b\n\u0002\b\u0006\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0011\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\t\n\0\n\u0002\u0010\u0002\n\u0002\b\u0012\b\0\u0018\0 42\u00020\u0001:\u0003345B]\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0003\u0012\u0006\u0010\u0005\u001a\u00020\u0003\u0012\u0006\u0010\u0006\u001a\u00020\u0003\u0012\u0006\u0010\u0007\u001a\u00020\b\u0012\u0006\u0010\t\u001a\u00020\u0003\u0012\u0006\u0010\n\u001a\u00020\u0003\u0012\u0006\u0010\u000b\u001a\u00020\u0003\u0012\u0006\u0010\f\u001a\u00020\u0003\u0012\u0006\u0010\r\u001a\u00020\b\u0012\u0006\u0010\u000e\u001a\u00020\u000f\u00a2\u0006\u0002\u0010\u0010J\u0012\u0010 \u001a\u0004\u0018\u00010\u00162\u0006\u0010!\u001a\u00020\"H\u0003J\u0018\u0010#\u001a\u00020$2\u0006\u0010%\u001a\u00020\u00032\u0006\u0010&\u001a\u00020\"H\u0003J \u0010'\u001a\u00020\u00032\u0006\u0010\f\u001a\u00020\u00032\u0006\u0010(\u001a\u00020\u00032\u0006\u0010)\u001a\u00020\u0003H\u0002J\b\u0010*\u001a\u00020\bH\u0003J\u0018\u0010+\u001a\u00020$2\u0006\u0010,\u001a\u00020\u00122\u0006\u0010-\u001a\u00020\bH\u0003J\u0010\u0010.\u001a\u00020$2\u0006\u0010/\u001a\u00020\"H\u0003J\b\u00100\u001a\u00020\bH\u0003J\b\u00101\u001a\u00020$H\u0003J\u0010\u00102\u001a\u00020\b2\u0006\u0010,\u001a\u00020\u0012H\u0002R\u0010\u0010\u0011\u001a\u0004\u0018\u00010\u0012X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0013\u001a\u00020\u0003X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0018\u0010\u0014\u001a\n\u0012\u0004\u0012\u00020\u0016\u0018\u00010\u0015X\u0082\u000e\u00a2\u0006\u0004\n\u0002\u0010\u0017R\u000e\u0010\u0018\u001a\u00020\u0019X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0010\u0010\u001a\u001a\u0004\u0018\u00010\u001bX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u001c\u001a\u00020\bX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u001d\u001a\u0004\u0018\u00010\u001eX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u001f\u001a\u0004\u0018\u00010\u0012X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u00066", d2 = {"Lai/movi/jni/NativeEncoder;",
        "", "videoWidth", "", "videoHeight", "videoBitrate", "videoFrameRate", "videoEnabled", "", "audioSampleRate",
        "audioBitRate", "audioChannelCount", "samplesPerFrame", "audioEnabled", "outputPath", "",
        "(IIIIZIIIIZLjava/lang/String;)V", "audioInfo", "Lai/movi/jni/NativeEncoder$EncoderInfo;", "audioInputBufIndex",
        "audioInputBuffer", "", "Ljava/nio/ByteBuffer;", "[Ljava/nio/ByteBuffer;", "bufferInfo",
        "Landroid/media/MediaCodec$BufferInfo;", "inputSurface", "Lai/movi/jni/NativeEncoder$CodecInputSurface;",
        "isMuxerStarted", "muxer", "Landroid/media/MediaMuxer;", "videoInfo", "audioDequeueInputBuffer", "timeoutUs",
        "", "audioQueueInputBuffer", "", "chunkSize", "sampleTimeUs", "calculateMaxAudioBufferSize", "encodingFormat",
        "channelCount", "canEncodeFrame", "drainEncoder", "encoderInfo", "endOfStream", "encodeFrame", "nsecs",
        "finishEncoding", "release", "trySendEOS", "CodecInputSurface", "Companion", "EncoderInfo",
        "MoviPlayerSDK_release"}, k = 1)
public final class NativeEncoder {
    private static final String MIME_TYPE_AUDIO = "audio/mp4a-latm";
    private static final String MIME_TYPE_VIDEO = "video/avc";
    private static final String TAG = "EncodeAndMuxTest";

    static {
        new Companion(null);
    }

    private int audioInputBufIndex = -1;
    private final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    private CodecInputSurface inputSurface;
    private EncoderInfo videoInfo;
    private EncoderInfo audioInfo;
    private ByteBuffer[] audioInputBuffer;
    private boolean isMuxerStarted;
    private MediaMuxer muxer;

    @Metadata(mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\0 \n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\b\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0010\u000e\n\u0002\b\u0004\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\bX\u0082T\u00a2\u0006\u0002\n\0R\u000e\u0010\t\u001a\u00020\bX\u0082T\u00a2\u0006\u0002\n\0R\u000e\u0010\n\u001a\u00020\bX\u0082T\u00a2\u0006\u0002\n\0R\u000e\u0010\u000b\u001a\u00020\u0006X\u0082T\u00a2\u0006\u0002\n\0\u00a8\u0006\f", d2 = {"Lai/movi/jni/NativeEncoder$Companion;",
            "", "()V", "DEFAULT_AUDIO_ENCODING_FORMAT", "", "EGL_ERROR_CHECK", "", "MIME_TYPE_AUDIO", "",
            "MIME_TYPE_VIDEO", "TAG", "VERBOSE", "MoviPlayerSDK_release"}, k = 1)
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Metadata(mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\0B\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0005\n\u0002\u0010\t\n\0\n\u0002\u0010\u000b\n\u0002\b\u0002\b\u0002\u0018\0 \u001d2\u00020\u0001:\u0001\u001dB\u0019\u0012\b\u0010\u0002\u001a\u0004\u0018\u00010\u0003\u0012\b\u0010\u0004\u001a\u0004\u0018\u00010\u0005\u00a2\u0006\u0002\u0010\u0006J\u0010\u0010\u0011\u001a\u00020\u00122\u0006\u0010\u0013\u001a\u00020\u0014H\u0002J\u0006\u0010\u0015\u001a\u00020\u0012J\u0006\u0010\u0016\u001a\u00020\u0012J\u0006\u0010\u0017\u001a\u00020\u0012J\u000e\u0010\u0018\u001a\u00020\u00122\u0006\u0010\u0019\u001a\u00020\u001aJ\u0006\u0010\u001b\u001a\u00020\u001cR\u0016\u0010\u0007\u001a\n \b*\u0004\u0018\u00010\u00050\u0005X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0016\u0010\t\u001a\n \b*\u0004\u0018\u00010\n0\nX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0016\u0010\u000b\u001a\n \b*\u0004\u0018\u00010\f0\fX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\r\u001a\u0004\u0018\u00010\u0005X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u000e\u001a\u0004\u0018\u00010\nX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u000f\u001a\u0004\u0018\u00010\fX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u0010\u001a\u0004\u0018\u00010\fX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u0002\u001a\u0004\u0018\u00010\u0003X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u001e", d2 = {"Lai/movi/jni/NativeEncoder$CodecInputSurface;",
            "", "mSurface", "Landroid/view/Surface;", "shareContex", "Landroid/opengl/EGLContext;",
            "(Landroid/view/Surface;Landroid/opengl/EGLContext;)V", "mEGLContext", "kotlin.jvm.PlatformType",
            "mEGLDisplay", "Landroid/opengl/EGLDisplay;", "mEGLSurface", "Landroid/opengl/EGLSurface;", "mPrevContext",
            "mPrevDisplay", "mPrevDrawSurface", "mPrevReadSurface", "checkEglError", "", "msg", "", "makeCurrent",
            "release", "resetCurrent", "setPresentationTime", "nsecs", "", "swapBuffers", "", "Companion",
            "MoviPlayerSDK_release"}, k = 1)
    private static final class CodecInputSurface {
        static {
            new Companion(null);
        }

        private EGLContext mEGLContext = EGL14.EGL_NO_CONTEXT;
        private EGLDisplay mEGLDisplay = EGL14.EGL_NO_DISPLAY;
        private EGLSurface mEGLSurface = EGL14.EGL_NO_SURFACE;
        private EGLContext mPrevContext;
        private EGLDisplay mPrevDisplay;
        private EGLSurface mPrevDrawSurface;
        private EGLSurface mPrevReadSurface;
        private Surface mSurface;

        @Metadata(mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\0\u0012\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\b\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0005", d2 = {"Lai/movi/jni/NativeEncoder$CodecInputSurface$Companion;",
                "", "()V", "EGL_RECORDABLE_ANDROID", "", "MoviPlayerSDK_release"}, k = 1)
        public static final class Companion {
            private Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }
        }

        public CodecInputSurface(@Nullable Surface surface, @Nullable EGLContext shareContex) {
            this.mSurface = surface;
            this.mEGLDisplay = EGL14.eglGetDisplay(0);
            EGLDisplay display = this.mEGLDisplay;
            if (display == EGL14.EGL_NO_DISPLAY) {
                ErrorCollector.Companion.reportError(Severity.BLOCKER, Destination.INTERNAL, Source.ENCODER, ErrorType.FAILED, "CodecInputSurface.init", "Unable to get EGL14 display");
            }
            int[] version = new int[2];
            if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
                ErrorCollector.Companion.reportError(Severity.BLOCKER, Destination.INTERNAL, Source.ENCODER, ErrorType.FAILED, "CodecInputSurface.init", "Unable to initialize EGL14");
            }
            // RGBA8888, OpenGL ES 2 renderable, recordable
            int[] attribList = new int[]{12324, 8, 12323, 8, 12322, 8, 12321, 8, 12352, 4, EGLExt.EGL_RECORDABLE_ANDROID, 1, 12344};
            EGLConfig[] configs = new EGLConfig[1];
            EGL14.eglChooseConfig(this.mEGLDisplay, attribList, 0, configs, 0, configs.length, new int[1], 0);
            checkEglError("eglCreateContext RGB888+recordable ES2");
            // 12440 is EGL_CONTEXT_CLIENT_VERSION
            this.mEGLContext = EGL14.eglCreateContext(this.mEGLDisplay, configs[0], shareContex, new int[]{12440, 2, 12344}, 0);
            checkEglError("eglCreateContext");
            this.mEGLSurface = EGL14.eglCreateWindowSurface(this.mEGLDisplay, configs[0], this.mSurface, new int[]{12344}, 0);
            checkEglError("eglCreateWindowSurface");
        }

        private final void checkEglError(String msg) {
            int error = EGL14.eglGetError();
            // 12288 is EGL_SUCCESS
            if (error != 12288) {
                StringBuilder sb = new StringBuilder();
                sb.append(msg);
                sb.append(": EGL error: 0x");
                String hexString = Integer.toHexString(error);
                sb.append(hexString);
                String message = sb.toString();
                ErrorCollector.Companion.reportError(Severity.BLOCKER, Destination.INTERNAL, Source.ENCODER, ErrorType.FAILED, "CodecInputSurface.checkEglError", message);
            }
        }

        public final void setPresentationTime(long nsecs) {
            EGLExt.eglPresentationTimeANDROID(this.mEGLDisplay, this.mEGLSurface, nsecs);
        }

        public final void makeCurrent() {
            this.mPrevContext = EGL14.eglGetCurrentContext();
            this.mPrevDisplay = EGL14.eglGetCurrentDisplay();
            this.mPrevReadSurface = EGL14.eglGetCurrentSurface(EGL14.EGL_READ);
            this.mPrevDrawSurface = EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW);
            EGLDisplay display = this.mEGLDisplay;
            EGLSurface surface = this.mEGLSurface;
            EGL14.eglMakeCurrent(display, surface, surface, this.mEGLContext);
        }

        public final void resetCurrent() {
            EGL14.eglMakeCurrent(this.mPrevDisplay, this.mPrevDrawSurface, this.mPrevReadSurface, this.mPrevContext);
        }

        public final boolean swapBuffers() {
            return EGL14.eglSwapBuffers(this.mEGLDisplay, this.mEGLSurface);
        }

        public final void release() {
            EGLDisplay display = this.mEGLDisplay;
            if (display != EGL14.EGL_NO_DISPLAY) {
                EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
                EGL14.eglDestroySurface(this.mEGLDisplay, this.mEGLSurface);
                EGL14.eglDestroyContext(this.mEGLDisplay, this.mEGLContext);
                EGL14.eglReleaseThread();
                EGL14.eglTerminate(this.mEGLDisplay);
            }
            Surface surface = this.mSurface;
            if (surface != null) {
                surface.release();
            }
            this.mEGLDisplay = EGL14.EGL_NO_DISPLAY;
            this.mEGLContext = EGL14.EGL_NO_CONTEXT;
            this.mEGLSurface = EGL14.EGL_NO_SURFACE;
            this.mSurface = null;
        }
    }

    @Metadata(mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\0.\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u000b\n\u0002\b\u0005\n\u0002\u0010\u0011\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0010\b\n\u0002\b\u0005\b\u0002\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004R\u0011\u0010\u0005\u001a\u00020\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\u0006\u0010\u0007R\u001a\u0010\b\u001a\u00020\tX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\n\u0010\u000b\"\u0004\b\f\u0010\rR$\u0010\u000e\u001a\n\u0012\u0004\u0012\u00020\u0010\u0018\u00010\u000fX\u0086\u000e\u00a2\u0006\u0010\n\u0002\u0010\u0015\u001a\u0004\b\u0011\u0010\u0012\"\u0004\b\u0013\u0010\u0014R\u001a\u0010\u0016\u001a\u00020\u0017X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0018\u0010\u0019\"\u0004\b\u001a\u0010\u001b\u00a8\u0006\u001c", d2 = {"Lai/movi/jni/NativeEncoder$EncoderInfo;",
            "", "codec", "Landroid/media/MediaCodec;", "(Landroid/media/MediaCodec;)V", "encoder", "getEncoder",
            "()Landroid/media/MediaCodec;", "hasSentEOS", "", "getHasSentEOS", "()Z", "setHasSentEOS", "(Z)V",
            "outputBuffers", "", "Ljava/nio/ByteBuffer;", "getOutputBuffers", "()[Ljava/nio/ByteBuffer;",
            "setOutputBuffers", "([Ljava/nio/ByteBuffer;)V", "[Ljava/nio/ByteBuffer;", "trackIndex", "",
            "getTrackIndex", "()I", "setTrackIndex", "(I)V", "MoviPlayerSDK_release"}, k = 1)
    private static final class EncoderInfo {
        @NonNull
        private final MediaCodec encoder;
        private boolean hasSentEOS;
        @Nullable
        private ByteBuffer[] outputBuffers;
        private int trackIndex = -1;

        public EncoderInfo(@NonNull MediaCodec codec) {
            this.encoder = codec;
        }

        @NonNull
        public final MediaCodec getEncoder() {
            return this.encoder;
        }

        public final int getTrackIndex() {
            return this.trackIndex;
        }

        public final void setTrackIndex(int i) {
            this.trackIndex = i;
        }

        @Nullable
        public final ByteBuffer[] getOutputBuffers() {
            return this.outputBuffers;
        }

        public final void setOutputBuffers(@Nullable ByteBuffer[] outputBuffers) {
            this.outputBuffers = outputBuffers;
        }

        public final boolean getHasSentEOS() {
            return this.hasSentEOS;
        }

        public final void setHasSentEOS(boolean hasSentEOS) {
            this.hasSentEOS = hasSentEOS;
        }
    }

    @SuppressLint({"NewApi"})
    @Keep
    private final ByteBuffer audioDequeueInputBuffer(long timeoutUs) {
        EncoderInfo info = this.audioInfo;
        ByteBuffer inputBuffer = null;
        if (info == null) {
            return null;
        }
        if (info.getTrackIndex() != -1 && !this.isMuxerStarted) {
            return null;
        }
        drainEncoder(info, false);
        if (this.audioInputBufIndex == -1) {
            try {
                this.audioInputBufIndex = info.getEncoder().dequeueInputBuffer(timeoutUs);
            } catch (IllegalStateException unused) {
                ErrorCollector.Companion.reportError(Severity.BLOCKER, Destination.INTERNAL, Source.DECODER, ErrorType.FAILED, "NativeEncoder.audioDequeueInputBuffer", "Failed to dequeue InputBuffer.");
                return null;
            }
        }
        int index = this.audioInputBufIndex;
        if (index >= 0) {
            if (Build.VERSION.SDK_INT >= 21) {
                try {
                    inputBuffer = info.getEncoder().getInputBuffer(this.audioInputBufIndex);
                } catch (IllegalStateException unused2) {
                    ErrorCollector.Companion.reportError(Severity.BLOCKER, Destination.DEVELOPER, Source.DECODER, ErrorType.FAILED, "NativeEncoder.audioDequeueInputBuffer", "Failed to obtain inputbuffer.");
                    return null;
                }
            } else {
                ByteBuffer[] inputBuffers = this.audioInputBuffer;
                if (inputBuffers != null) {
                    inputBuffer = inputBuffers[index];
                    ((Buffer) inputBuffer).clear();
                }
            }
        }
        return inputBuffer;
    }

    @SuppressLint({"NewApi"})
    @Keep
    private final void audioQueueInputBuffer(int chunkSize, long sampleTimeUs) {
        EncoderInfo info = this.audioInfo;
        if (info != null) {
            if (chunkSize > 0) {
                ByteBuffer inputBuffer;
                if (Build.VERSION.SDK_INT >= 21) {
                    inputBuffer = info.getEncoder().getInputBuffer(this.audioInputBufIndex);
                } else {
                    ByteBuffer[] inputBuffers = this.audioInputBuffer;
                    if (inputBuffers != null) {
                        inputBuffer = inputBuffers[this.audioInputBufIndex];
                    } else {
                        inputBuffer = null;
                    }
                }
                if (inputBuffer != null) {
                    ((Buffer) inputBuffer).limit(chunkSize);
                } else {
                    ErrorCollector.Companion.reportError(Severity.BLOCKER, Destination.DEVELOPER, Source.ENCODER, ErrorType.FAILED, "NativeEncoder.audioQueueInputBuffer", "Failed to optain inputbuffer.");
                }
                try {
                    info.getEncoder().queueInputBuffer(this.audioInputBufIndex, 0, chunkSize, sampleTimeUs, 0);
                } catch (IllegalStateException unused) {
                    ErrorCollector.Companion.reportError(Severity.BLOCKER, Destination.DEVELOPER, Source.ENCODER, ErrorType.FAILED, "NativeEncoder.audioQueueInputBuffer", "Failed to queue inputbuffer.");
                }
            } else {
                try {
                    // 4 is BUFFER_FLAG_END_OF_STREAM
                    info.getEncoder().queueInputBuffer(this.audioInputBufIndex, 0, 0, 0L, 4);
                } catch (IllegalStateException unused2) {
                    ErrorCollector.Companion.reportError(Severity.BLOCKER, Destination.DEVELOPER, Source.ENCODER, ErrorType.FAILED, "NativeEncoder.audioQueueInputBuffer", "Failed to queue inputbuffer.");
                }
            }
            this.audioInputBufIndex = -1;
            return;
        }
        ErrorCollector.Companion.reportError(Severity.BLOCKER, Destination.DEVELOPER, Source.ENCODER, ErrorType.FAILED, "NativeEncoder.audioQueueInputBuffer", "Failed to queue inputbuffer.");
    }

    private final int calculateMaxAudioBufferSize(int samplesPerFrame, int encodingFormat, int channelCount) {
        return samplesPerFrame * encodingFormat * channelCount;
    }

    @SuppressLint({"NewApi"})
    private final void drainEncoder(EncoderInfo encoderInfo, boolean endOfStream) {
        MediaMuxer muxer = this.muxer;
        if (muxer == null) {
            return;
        }
        if (endOfStream && !encoderInfo.getHasSentEOS()) {
            encoderInfo.setHasSentEOS(true);
            encoderInfo.getEncoder().signalEndOfInputStream();
        }
        while (true) {
            int outputBufferIndex = encoderInfo.getEncoder().dequeueOutputBuffer(this.bufferInfo, 10000);
            // -1 is INFO_TRY_AGAIN_LATER: keep waiting only while finishing the stream
            if (outputBufferIndex == -1) {
                if (!endOfStream) {
                    return;
                }
                continue;
            }
            // -3 is INFO_OUTPUT_BUFFERS_CHANGED
            if (Build.VERSION.SDK_INT < 21 && outputBufferIndex == -3) {
                encoderInfo.setOutputBuffers(encoderInfo.getEncoder().getOutputBuffers());
                if (encoderInfo == this.audioInfo) {
                    this.audioInputBuffer = encoderInfo.getEncoder().getInputBuffers();
                }
                continue;
            }
            // -2 is INFO_OUTPUT_FORMAT_CHANGED: add the track and start the muxer once every enabled track is known
            if (outputBufferIndex == -2) {
                if (this.isMuxerStarted || encoderInfo.getTrackIndex() != -1) {
                    throw new RuntimeException("format changed twice");
                }
                MediaFormat outputFormat = encoderInfo.getEncoder().getOutputFormat();
                encoderInfo.setTrackIndex(muxer.addTrack(outputFormat));
                EncoderInfo audio = this.audioInfo;
                if (audio != null && audio.getTrackIndex() == -1) {
                    return;
                }
                EncoderInfo video = this.videoInfo;
                if (video != null && video.getTrackIndex() == -1) {
                    return;
                }
                muxer.start();
                this.isMuxerStarted = true;
                continue;
            }
            if (outputBufferIndex < 0) {
                Log.w(TAG, "unexpected result from encoder.dequeueOutputBuffer: " + outputBufferIndex);
                continue;
            }
            ByteBuffer outputBuffer;
            if (Build.VERSION.SDK_INT >= 21) {
                outputBuffer = encoderInfo.getEncoder().getOutputBuffer(outputBufferIndex);
            } else {
                ByteBuffer[] outputBuffers = encoderInfo.getOutputBuffers();
                if (outputBuffers != null) {
                    outputBuffer = ArraysKt.getOrNull(outputBuffers, outputBufferIndex);
                } else {
                    outputBuffer = null;
                }
            }
            if (outputBuffer == null) {
                ErrorCollector.Companion.reportError(Severity.BLOCKER, Destination.INTERNAL, Source.ENCODER, ErrorType.FAILED, "NativeEncoder.drainVideoEncoder", "encoderOutputBuffer " + outputBufferIndex + " was null");
                return;
            }
            // 2 is BUFFER_FLAG_CODEC_CONFIG: the config data is already part of the track format
            if ((this.bufferInfo.flags & 2) != 0) {
                this.bufferInfo.size = 0;
            }
            if (this.bufferInfo.size != 0) {
                if (this.isMuxerStarted) {
                    ((Buffer) outputBuffer).position(this.bufferInfo.offset);
                    ((Buffer) outputBuffer).limit(this.bufferInfo.offset + this.bufferInfo.size);
                    muxer.writeSampleData(encoderInfo.getTrackIndex(), outputBuffer, this.bufferInfo);
                } else {
                    ErrorCollector.Companion.reportError(Severity.BLOCKER, Destination.INTERNAL, Source.ENCODER, ErrorType.FAILED, "NativeEncoder.drainVideoEncoder", "Muxer has not been started.");
                }
            }
            encoderInfo.getEncoder().releaseOutputBuffer(outputBufferIndex, false);
            // 4 is BUFFER_FLAG_END_OF_STREAM
            if ((this.bufferInfo.flags & 4) != 0) {
                if (!endOfStream) {
                    Log.w(TAG, "reached end of stream unexpectedly");
                }
                return;
            }
        }
    }

    @Keep
    private final boolean canEncodeFrame() {
        EncoderInfo info = this.videoInfo;
        if (info == null) {
            return false;
        }
        if (info.getTrackIndex() != -1 && !this.isMuxerStarted) {
            return false;
        }
        drainEncoder(info, false);
        return true;
    }

    @Keep
    private final void encodeFrame(long nsecs) {
        CodecInputSurface codecInputSurface = this.inputSurface;
        if (codecInputSurface != null) {
            codecInputSurface.setPresentationTime(nsecs);
        }
        CodecInputSurface codecInputSurface2 = this.inputSurface;
        if (codecInputSurface2 != null) {
            codecInputSurface2.swapBuffers();
        }
    }

    @Keep
    private final boolean finishEncoding() {
        EncoderInfo video = this.videoInfo;
        EncoderInfo audio = this.audioInfo;
        if (video != null) {
            drainEncoder(video, true);
        }
        if (audio != null) {
            while (!trySendEOS(audio)) {
                drainEncoder(audio, false);
            }
            drainEncoder(audio, true);
        }
        release();
        return true;
    }

    @Keep
    private final void release() {
        MediaCodec encoder;
        MediaCodec encoder2;
        MediaCodec encoder3;
        MediaCodec encoder4;
        EncoderInfo video = this.videoInfo;
        if (!(video == null || (encoder4 = video.getEncoder()) == null)) {
            encoder4.stop();
        }
        EncoderInfo video2 = this.videoInfo;
        if (!(video2 == null || (encoder3 = video2.getEncoder()) == null)) {
            encoder3.release();
        }
        this.videoInfo = null;
        EncoderInfo audio = this.audioInfo;
        if (!(audio == null || (encoder2 = audio.getEncoder()) == null)) {
            encoder2.stop();
        }
        EncoderInfo audio2 = this.audioInfo;
        if (!(audio2 == null || (encoder = audio2.getEncoder()) == null)) {
            encoder.release();
        }
        this.audioInfo = null;
        CodecInputSurface codecInputSurface = this.inputSurface;
        if (codecInputSurface != null) {
            codecInputSurface.release();
        }
        this.inputSurface = null;
        try {
            MediaMuxer mediaMuxer = this.muxer;
            if (mediaMuxer != null) {
                mediaMuxer.stop();
            }
        } catch (IllegalStateException e) {
            ErrorCollector.Companion.reportError(Severity.MINOR, Destination.INTERNAL, Source.ENCODER, ErrorType.INVALID, "NativeEncoder.release", String.valueOf(e.getMessage()));
        }
        MediaMuxer mediaMuxer2 = this.muxer;
        if (mediaMuxer2 != null) {
            mediaMuxer2.release();
        }
        this.muxer = null;
        this.isMuxerStarted = false;
    }

    private final boolean trySendEOS(EncoderInfo info) {
        if (audioDequeueInputBuffer(1000L) == null) {
            return false;
        }
        audioQueueInputBuffer(0, 0L);
        info.setHasSentEOS(true);
        return true;
    }

    public NativeEncoder(int videoWidth, int videoHeight, int videoBitrate, int videoFrameRate, boolean videoEnabled, int audioSampleRate, int audioBitRate, int audioChannelCount, int samplesPerFrame, boolean audioEnabled, @NonNull String outputPath) throws IOException {
        int selectEncodingFormat = audioChannelCount;
        if (videoEnabled) {
            MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE_VIDEO, videoWidth, videoHeight);
            if (format != null) {
                // 2130708361 is COLOR_FormatSurface
                format.setInteger("color-format", 2130708361);
                format.setInteger("bitrate", videoBitrate);
                format.setInteger("frame-rate", videoFrameRate);
                format.setInteger("i-frame-interval", 30);
                MediaCodec encoder = MediaCodec.createEncoderByType(MIME_TYPE_VIDEO);
                encoder.configure(format, null, null, 1);
                this.inputSurface = new CodecInputSurface(encoder.createInputSurface(), Movi.Companion.getMainContext$MoviPlayerSDK_release());
                encoder.start();
                this.videoInfo = new EncoderInfo(encoder);
                if (Build.VERSION.SDK_INT < 21) {
                    EncoderInfo video = this.videoInfo;
                    if (video != null) {
                        video.setOutputBuffers(encoder.getOutputBuffers());
                    }
                }
                CodecInputSurface codecInputSurface = this.inputSurface;
                if (codecInputSurface != null) {
                    codecInputSurface.makeCurrent();
                }
            }
        }
        if (audioEnabled) {
            MediaFormat format2 = MediaFormat.createAudioFormat("audio/mp4a-latm", audioSampleRate, audioChannelCount);
            if (format2 != null) {
                int bytesPerSample = 2;
                format2.setInteger("aac-profile", 2);
                format2.setInteger("bitrate", audioBitRate);
                int i = audioChannelCount;
                format2.setInteger("channel-count", i);
                format2.setInteger("max-input-size", calculateMaxAudioBufferSize(samplesPerFrame, bytesPerSample, audioChannelCount));
                boolean unsupported = false;
                switch (selectEncodingFormat) {
                    case 1:
                        format2.setInteger("channel-mask", 16);
                        break;
                    case 2:
                        format2.setInteger("channel-mask", 12);
                        break;
                    case 3:
                        format2.setInteger("channel-mask", 28);
                        break;
                    case 4:
                        format2.setInteger("channel-mask", 204);
                        break;
                    case 5:
                        format2.setInteger("channel-mask", 220);
                        break;
                    case 6:
                        format2.setInteger("channel-mask", 252);
                        break;
                    case 7:
                        format2.setInteger("channel-mask", 1276);
                        break;
                    case 8:
                        format2.setInteger("channel-mask", 6396);
                        break;
                    default:
                        ErrorCollector.Companion.reportError(Severity.BLOCKER, Destination.INTERNAL, Source.ENCODER, ErrorType.NOT_SUPPORTED, "NativeEncoder.init", "audioChannelCount not supported: " + selectEncodingFormat);
                        unsupported = true;
                        break;
                }
                if (!unsupported) {
                    MediaCodec encoder2 = MediaCodec.createEncoderByType(MIME_TYPE_AUDIO);
                    encoder2.configure(format2, null, null, 1);
                    encoder2.start();
                    encoder2.getInputBuffers();
                    this.audioInfo = new EncoderInfo(encoder2);
                    if (Build.VERSION.SDK_INT < 21) {
                        EncoderInfo audio = this.audioInfo;
                        if (audio != null) {
                            audio.setOutputBuffers(encoder2.getOutputBuffers());
                        }
                        this.audioInputBuffer = encoder2.getInputBuffers();
                    }
                }
            }
        }
        try {
            this.muxer = new MediaMuxer(outputPath, 0);
        } catch (IOException unused) {
            ErrorCollector.Companion.reportError(Severity.BLOCKER, Destination.INTERNAL, Source.ENCODER, ErrorType.NEED_ACCESS, "NativeEncoder.init", "Failed to access: " + outputPath);
        } catch (IllegalArgumentException e) {
            ErrorCollector.Companion.reportError(Severity.BLOCKER, Destination.INTERNAL, Source.ENCODER, ErrorType.FAILED, "NativeEncoder.init", "Failed to setup muxer: " + e);
        }
    }
}
