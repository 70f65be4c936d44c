// Stand-in for wlf FileDownloader (org.wlf:FileDownloader, not served by any registry): one download record: URL, target file, sizes and status.
package org.wlf.filedownloader;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class DownloadFileInfo {
    String url;
    String fileDir;
    String fileName;
    long fileSize;
    long downloadedSize;
    int status;
    String createDatetime;

    DownloadFileInfo(String url, String fileDir, String fileName) {
        this.url = url;
        this.fileDir = fileDir;
        this.fileName = fileName;
        this.createDatetime = String.valueOf(System.currentTimeMillis());
    }

    public String getUrl() {
        return url;
    }

    public String getFileDir() {
        return fileDir;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return fileDir + File.separator + fileName;
    }

    public String getTempFileName() {
        return fileName + ".temp";
    }

    public String getTempFilePath() {
        return fileDir + File.separator + getTempFileName();
    }

    public long getFileSizeLong() {
        return fileSize;
    }

    public long getDownloadedSizeLong() {
        return downloadedSize;
    }

    public int getStatus() {
        return status;
    }

    public String getCreateDatetime() {
        return createDatetime;
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject().put("url", url).put("dir", fileDir).put("name", fileName).put("size", fileSize)
                .put("done", downloadedSize).put("status", status).put("created", createDatetime);
    }

    static DownloadFileInfo fromJson(JSONObject o) {
        DownloadFileInfo info = new DownloadFileInfo(o.optString("url"), o.optString("dir"), o.optString("name"));
        info.fileSize = o.optLong("size");
        info.downloadedSize = o.optLong("done");
        info.status = o.optInt("status");
        info.createDatetime = o.optString("created", info.createDatetime);
        return info;
    }
}
