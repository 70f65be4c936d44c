/*
 * Holds a message and its popup, and on run hands both the message and the popup's currently
 * selected entry to the popup's listener, if one is set.
 */
package app.player.popup;

public class SendMessageTask implements Runnable {
    public final String message;
    public final VipChatPopup owner;

    public SendMessageTask(VipChatPopup popup, String msg) {
        this.owner = popup;
        this.message = msg;
    }

    @Override
    public void run() {
        if (owner.listener != null) {
            // The selected entry is read when the task runs, not when it is posted, so a selection
            // made during the posting delay is the one sent.
            owner.listener.onSend(message, owner.selectedTime);
        }
    }
}
