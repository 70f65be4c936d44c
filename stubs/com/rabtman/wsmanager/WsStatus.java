// Stand-in for WsManager (com.rabtman.wsmanager:wsmanager, not served by any registry): the connection states.
package com.rabtman.wsmanager;

public class WsStatus {
    public static final int CONNECTED = 1;
    public static final int CONNECTING = 0;
    public static final int RECONNECT = 2;
    public static final int DISCONNECTED = -1;

    static class CODE {
        static final int NORMAL_CLOSE = 1000;
        static final int ABNORMAL_CLOSE = 1001;
    }

    static class TIP {
        static final String NORMAL_CLOSE = "normal close";
        static final String ABNORMAL_CLOSE = "abnormal close";
    }
}
