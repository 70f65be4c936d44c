package com.lanvezo.app.eguantracker;

import java.util.ArrayList;
import java.util.List;

/** Viewing events of the Lorvatec tracker that wait to be uploaded, for one device. */
public class LorvatecEventsInfo {
    public String deviceId;
    public List<String> events = new ArrayList<String>();
}
