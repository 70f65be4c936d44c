/*
 * Callbacks for playback events, each receiving the Vitamio VideoView involved, except the
 * streaming report, which gets only a status and start time.
 */
package com.lanvezo.player;

import io.vov.vitamio.widget.VideoView;

public interface VideoViewListener {

	void onHLSConnect(VideoView videoView);

	boolean onError(VideoView videoView, int i, int arg);

	boolean onNetStreamingReport(int status, int satrtTime);

	void onCompletion(VideoView videoView);

	void onBufferStart(VideoView videoView);

	void onPrepared(VideoView videoView);

	void onBufferEnd(VideoView videoView);

	void onPlayerClick(VideoView videoView);
}
