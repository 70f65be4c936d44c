package app.util2;

/**
 * Event posted on the app's event bus (MainThreadHelper): a type code and the action it asks for
 * (e.g. 1/2/3 "resetDownloadPreTasks" from the download controller, 100 "refreshSpot").
 */
public class NetworkStateEvent {

    private final int type;
    private final String action;

    public NetworkStateEvent(int type, String action) {
        this.type = type;
        this.action = action;
    }

    public int getType() {
        return type;
    }

    public String getAction() {
        return action;
    }
}
