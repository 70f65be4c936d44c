/*
 * Three download states for an episode: not downloaded, downloaded, or downloading.
 */
package com.lanvezo.app.ienum;

public enum EpisodeDownloadState {
	NOT_DOWNLOAD, DOWNLOADED, DOWNLOADING
}
