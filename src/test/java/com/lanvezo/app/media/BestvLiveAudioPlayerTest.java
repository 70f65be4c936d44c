/*
 * Checks that a live audio player's tracking session stays open while it plays and is closed into
 * one unsent session, keyed by the channel id, when it stops.
 */
package com.lanvezo.app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvezo.app.videotracker.IRVideoTrackerDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BestvLiveAudioPlayerTest {

    /** A live channel's tracked session stays open while it plays and is closed when it stops. */
    @Test
    public void liveChannelIsTrackedUntilItStops() {
        // Ends any open session and sends pending ones first, so the checks below count only this
        // channel's session.
        IRVideoTrackerDao.onVideoEnd();
        IRVideoTrackerDao.sendUnsend();
        BestvLiveAudioPlayer radio = new BestvLiveAudioPlayer(RuntimeEnvironment.getApplication(), null);
        radio.StartPlay("7");
        radio.play();
        assertTrue(IRVideoTrackerDao.getUnsent().isEmpty());
        radio.stop();
        List<IRVideoTrackerDao.Session> sessions = IRVideoTrackerDao.getUnsent();
        assertEquals(1, sessions.size());
        assertEquals("BestvPlayerSDK_live_7", sessions.get(0).videoId);
    }
}
