package com.ixnodor.agent.app.mobile.g2;

import com.ixnodor.agent.app.mobile.events.MFragmentController;
import com.ixnodor.agent.app.mobile.events.MobileDispatcher;
import com.ixnodor.agent.app.util.IxnodorTimer;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Opens connections for monitored code: the connection is the URL's own, and the agent stores a
 * "network_tracking" record of the host and path and how long opening took.
 */
public class HttpInjector {

    public static URLConnection openConnection(URL url) throws IOException {
        long start = IxnodorTimer.getIxnodorTimeMilli();
        URLConnection connection = url.openConnection();
        MFragmentController record = new MFragmentController();
        record.class_name = connection.getClass().getName();
        record.timestamp = start;
        record.duration = Math.max(1, IxnodorTimer.getIxnodorTimeMilli() - start);
        record.method_name = "openConnection";
        record.view_event = "openConnection";
        record.view_event_raw = "openConnection";
        record.page_name = url.getHost() + url.getPath();
        MobileDispatcher.dbinsert(record.toString(), "network_tracking");
        return connection;
    }
}
