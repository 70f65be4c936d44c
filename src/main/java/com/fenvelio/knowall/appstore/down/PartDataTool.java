package com.fenvelio.knowall.appstore.down;

import java.util.List;

/** Parts as text for the database: "begin,end,length" joined by ";". */
public class PartDataTool {

    public static String buildPartsData(List<Part> parts) {
        StringBuilder sb = new StringBuilder();
        if (parts == null) return "";
        for (Part p : parts) {
            if (sb.length() > 0) sb.append(';');
            sb.append(p.getBegin()).append(',').append(p.getEnd()).append(',').append(p.getLength());
        }
        return sb.toString();
    }

    /** Replaces the task's parts with the ones in data; malformed entries are skipped. */
    public static void parsePartsData(DownloadTask task, String data) {
        task.getParts().clear();
        if (data == null) return;
        for (String item : data.split(";")) {
            String[] f = item.split(",");
            if (f.length != 3) continue;
            try {
                task.getParts().add(new Part(task, Long.parseLong(f[0].trim()),
                        Long.parseLong(f[1].trim()), Long.parseLong(f[2].trim())));
            } catch (NumberFormatException ignored) {
            }
        }
    }
}
