/*
 * Runnable that seeks the control's cast device to the local player's current position, sent in
 * whole seconds.
 */
package player.callback;

import com.jalletia.movi.videocontrol.EduIjkVideoPlayControl;

import app.dlna.DlnaControlCenter2;

public class ProgressTask implements Runnable {

    public final EduIjkVideoPlayControl control;

    public ProgressTask(EduIjkVideoPlayControl control) {
        this.control = control;
    }

    @Override
    public void run() {
        // Converts milliseconds to truncated seconds, so 12,750 ms gives 12.
        DlnaControlCenter2.getInstance().seekDelayed(control.castDevice, (int) (control.exoVideoView.getCurrentPosition() / 1000f));
    }
}
