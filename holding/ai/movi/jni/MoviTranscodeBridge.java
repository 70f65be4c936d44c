/*
 * Exposes a native transcoder to the SDK through one shared instance, INSTANCE, whose methods each
 * forward to a matching private static native function. Every method except createTranscoder takes
 * a long transcoder handle as its first argument, and createTranscoder is the only method here
 * that yields such a handle. The wrappers unpack SDK types into primitives before the native call:
 * a position pair becomes two floats, a report type becomes its integer value, and a Time becomes
 * a long. The getters that return void hand a caller-supplied object to native code instead of
 * returning a value.
 */
package ai.movi.jni;

import ai.movi.MoviError;
import ai.movi.Time;
import ai.movi.internal.MoviReportStateType;
import ai.movi.internal.Remix;
import ai.movi.internal.TranscoderSettings;

import kotlin.Pair;
import kotlin.jvm.JvmStatic;

/**
 * Final class with a private constructor, so INSTANCE, built in the static initializer, is the
 * only instance.
 */
public final class MoviTranscodeBridge {
    public static final MoviTranscodeBridge INSTANCE;

    static {
        MoviTranscodeBridge transcodeBridge = new MoviTranscodeBridge();
        INSTANCE = transcodeBridge;
    }

    private MoviTranscodeBridge() {}

    public final void removeOverlay$MoviPlayerSDK_release(long transcoder, int id){
        transcodeRemoveOverlay(transcoder, id);
    }

    /**
     * Splits the pair into x from getFirst and y from getSecond. Unboxing throws
     * NullPointerException if the pair or either Float is null. The int from native code is the
     * value removeOverlay takes as its id.
     */
    public final int addOverlayImage$MoviPlayerSDK_release(long transcoder, String uri, Pair<Float, Float> position){
        return transcodeAddOverlayImage(transcoder, uri, position.getFirst(), position.getSecond());
    }
    /**
     * Only the integer from reportType.getValue() crosses to native code, so the report type must
     * not be null.
     */
    public final void reportSharing$MoviPlayerSDK_release(long transcoder, MoviReportStateType reportType, String shareTarget){
        transcodeReportSharing(transcoder, reportType.getValue(), shareTarget);
    }

    /**
     * Returns nothing, so any settings the caller reads must come back through
     * outTranscoderSettings.
     */
    public final void getSettings$MoviPlayerSDK_release(long transcoder, TranscoderSettings outTranscoderSettings){
        transcodeGetSettings(transcoder, outTranscoderSettings);
    }

    /**
     * The boolean result comes straight from native code and is not checked here.
     */
    public final boolean setSettings$MoviPlayerSDK_release(long transcoder, int transcoderQuality, String path, boolean audioEnabled, boolean videoEnabled){
        return transcodeSetSettings(transcoder, transcoderQuality, path, audioEnabled, videoEnabled);
    }

    /**
     * The duration is passed as the long from Time.getValue(), and a null Time throws
     * NullPointerException before native code runs.
     */
    public final boolean setPreRollImage$MoviPlayerSDK_release(long transcoder, String uri, Time duration){
        return transcodeSetPreRollImage(transcoder, uri, duration.getValue());
    }

    /**
     * Passes all seven values through unchanged. Any checking of empty or null URIs, or of
     * protectionType, happens in native code, not here.
     */
    public final boolean setRemix$MoviPlayerSDK_release(long transcoder, String remixURI, 
                                                        String mediaURI, 
                                                        String mediaID, 
                                                        String mediaTitle, 
                                                        String licenseURL, 
                                                        String cssURL, int protectionType){
        return transcodeSetRemix(transcoder, remixURI, mediaURI, mediaID, mediaTitle, licenseURL, cssURL, protectionType);
        }

        public final void clearRemix$MoviPlayerSDK_release(long transcoder){
            transcodeClearRemix(transcoder);
        }

        public final boolean clearPreRollImage$MoviPlayerSDK_release(long transcoder){
            return transcodeClearPreRollImage(transcoder);
        }

        public final boolean clearPostRollImage$MoviPlayerSDK_release(long transcoder){
            return transcodeClearPostRollImage(transcoder);
        }

        /**
         * Returns the raw native state code as an int and does not map it to an enum.
         */
        public final int getState$MoviPlayerSDK_release(long transcoder){
            return transcodeGetState(transcoder);
        }

        /**
         * The float progress is passed through as native code reports it, with no clamping to any
         * range.
         */
        public final float getProgress$MoviPlayerSDK_release(long transcoder){
            return transcodeGetProgress(transcoder);
        }

        public final void start$MoviPlayerSDK_release(long transcoder){
            transcodeStart(transcoder);
        }

        public final void stop$MoviPlayerSDK_release(long transcoder){
            transcodeStop(transcoder);
        }

        /**
         * Only the handle is passed, so native code decides where notifications are delivered.
         */
        public final void registerNotifyListener$MoviPlayerSDK_release(long transcoder){
            transcodeRegisterNotifyListener(transcoder);
        }

        public final void removeNotifyListener$MoviPlayerSDK_release(long transcoder){
            transcodeRemoveNotifyListener(transcoder);
        }

        /**
         * Mirrors setPreRollImage, converting the Time duration to a long before the native call.
         */
        public final boolean setPostRollImage$MoviPlayerSDK_release(long transcoder, String uri, Time duration){
            return transcodeSetPostRollImage(transcoder, uri, duration.getValue());
        }

        /**
         * Passes the handle to native code for deletion. Nothing on the Java side tracks the
         * handle, so callers must stop using it afterwards.
         */
        public final void delete$MoviPlayerSDK_release(long transcoder){
            transcodeDelete(transcoder);
        }

        public final MoviError getError$MoviPlayerSDK_release(long transcoder){
            return transcodeGetError(transcoder);
        }

        /**
         * The only source of a transcoder handle in this class. The long is returned as native
         * code gives it, with no validity check.
         */
        public final long createTranscoder$MoviPlayerSDK_release(){
            return transcodeCreateTranscoder();
        }

        /**
         * Like getSettings, the result must reach the caller through outRemix, since nothing is
         * returned.
         */
        public final void getRemix$MoviPlayerSDK_release(long transcoder, Remix outRemix){
            transcodeGetRemix(transcoder, outRemix);
        }

        public final void setPreview$MoviPlayerSDK_release(long transcoder, boolean showPreview){
            transcodeSetPreview(transcoder, showPreview);
        }

        @JvmStatic
        private static final native int transcodeAddOverlayImage(long transcoder, String uri, float positionX, float positionY);

        @JvmStatic
        private static final native boolean transcodeClearPostRollImage(long transcoder);

        @JvmStatic
        private static final native boolean transcodeClearPreRollImage(long transcoder);

        @JvmStatic
        private static final native void transcodeClearRemix(long transcoder);

        @JvmStatic
        private static final native long transcodeCreateTranscoder();

        @JvmStatic
        private static final native void transcodeDelete(long transcoder);

        @JvmStatic
        private static final native MoviError transcodeGetError(long transcoder);

        @JvmStatic
        private static final native float transcodeGetProgress(long transcoder);

        @JvmStatic
        private static final native void transcodeGetRemix(long transcoder, Remix outRemix);

        @JvmStatic
        private static final native void transcodeGetSettings(long transcoder, TranscoderSettings outTranscoderSettings);

        @JvmStatic
        private static final native int transcodeGetState(long transcoder);

        @JvmStatic
        private static final native void transcodeRegisterNotifyListener(long transcoder);

        @JvmStatic
        private static final native void transcodeRemoveNotifyListener(long transcoder);

        @JvmStatic
        private static final native void transcodeRemoveOverlay(long transcoder, int id);

        /**
         * The first parameter is named playerRef, but reportSharing passes its transcoder handle
         * into it.
         */
        @JvmStatic
        private static final native void transcodeReportSharing(long playerRef, int reportType, String shareTarget);

        @JvmStatic
        private static final native boolean transcodeSetPostRollImage(long transcoder, String uri, long duration);

        @JvmStatic
        private static final native boolean transcodeSetPreRollImage(long transcoder, String uri, long duration);

        @JvmStatic
        private static final native void transcodeSetPreview(long transcoder, boolean showPreview);

        @JvmStatic
        private static final native boolean transcodeSetRemix(long transcoder, String remixURI, String mediaURI, String mediaID, String mediaTitle, String licenseURL, String cssURL, int protectionType);

        @JvmStatic
        private static final native boolean transcodeSetSettings(long transcoder, int transcoderQuality, String path, boolean audioEnabled, boolean videoEnabled);

        @JvmStatic
        private static final native void transcodeStart(long transcoder);

        @JvmStatic
        private static final native void transcodeStop(long transcoder);

    }
