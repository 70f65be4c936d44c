package com.jalsavan.analytics.dao;

import android.content.Context;

import com.jalsavan.analytics.common.HVTCommonUtil;
import com.jalsavan.analytics.common.HVTTool;
import com.jalsavan.analytics.objects.MyMessage;
import com.jalsavan.analytics.common.HVTNetworkUitlity;

import java.util.List;

/**
 * Uploads the events stored in a table file. Each record goes to the address it was meant for
 * (or the given default when it has none); records that still fail are stored again.
 */
public class HVTGetInfoFromFile extends Thread {

    private final Context context;
    private final String table;
    private final String defaultUrl;

    public HVTGetInfoFromFile(Context context, String table, String defaultUrl) {
        super("HVTGetInfoFromFile");
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.table = table;
        this.defaultUrl = defaultUrl;
    }

    @Override
    public void run() {
        List<String[]> records = HVTTool.takeFromFile(context, table);
        for (String[] record : records) {
            String url = record[0].length() > 0 ? record[0] : defaultUrl;
            if (!HVTCommonUtil.isNetworkAvailable(context)) {
                HVTTool.saveToFile(context, table, url, record[1]);
                continue;
            }
            MyMessage message = HVTNetworkUitlity.post(url, record[1]);
            if (!message.isFlag()) {
                HVTTool.saveToFile(context, table, url, record[1]);
            }
        }
    }
}
