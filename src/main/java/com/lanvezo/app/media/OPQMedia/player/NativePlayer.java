/*
 * Declares the static native entry points behind the media player, plus its error and info code
 * constants. create returns a long handle, and OPQMediaPlayer passes that handle as the first
 * argument to every other call, ending with destroy on release. The state queries return int
 * rather than boolean, and the Java wrapper treats any value above zero as true.
 */
package com.lanvezo.app.media.OPQMedia.player;

import android.content.Context;
import android.view.Surface;

public class NativePlayer {
	
	/**
	 * Error codes 0 to 6; the wrapper forwards native error arguments as raw ints without checking
	 * them against these.
	 */
	public static final int no_error = 0;
    public static final int error_illegal_state = 1;
    public static final int error_access_invalid = 2;
    public static final int error_network_disconnected = 3;
    public static final int error_network_unsatisfied = 4;
    public static final int error_format_unrecognized = 5;
    public static final int error_unknown = 6;
    
    /**
     * Info codes start at 700, apart from the error range, with a start and a complete pair each
     * for buffering and seeking.
     */
    public static final int info_buffering_start = 700;
    public static final int info_buffering_complete = 701;
    public static final int info_seeking_start = 702;
    public static final int info_seeking_complete = 703;

	public static native long create(Context context, OPQMediaPlayer player);
	public static native void destroy(long player);
	
	public static native void setVideoSource(long player, String strSource);
	public static native void setVideoDtk(long player, String strDtk);
	/**
	 * Takes the start position together with the handle; preparation is reported later through the
	 * MSG_PREPARED event type.
	 */
	public static native void prepareAsync(long player, long position);
	public static native void setSurface(long player, Surface surface);
	
	public static native void play(long player);
	public static native void pause(long player);
	/**
	 * Returns an int status; OPQMediaPlayer.seek reports success only when it is above zero.
	 */
	public static native int seek(long player, long position);
	public static native void stop(long player);
	
	public static native int isPrepared(long player);
	public static native int isInPlaybackState(long player);
	public static native int isBuffering(long player);
	public static native int isPaused(long player);
	public static native int isSeeking(long player);
	public static native int isPlaying(long player);
	public static native int isCompletion(long player);
	
	public static native long getDuration(long player);
	public static native long getPosition(long player);
	public static native int getVideoWidth(long player);
	public static native int getVideoHeight(long player);
	
}
