package com.fenvelio.knowall.appstore.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;

import com.fenvelio.knowall.appstore.dao.DownloadTaskDAO;
import com.fenvelio.knowall.appstore.dao.LocalCacheDao;
import com.fenvelio.knowall.appstore.down.AppDetail;
import com.fenvelio.knowall.appstore.down.DownloadService;
import com.fenvelio.knowall.appstore.down.FileDownloadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app store's shared state: the download manager, the managed apps with their flags and the
 * installed packages with their version codes. Starting it reads the installed packages, opens the
 * store's database and starts DownloadService, which builds the download manager.
 */
public class ManageService extends Service {
    public static final boolean DEBUG = false;

    public static FileDownloadManager downloadMgr;
    public static final ArrayList<AppDetail> manageAppList = new ArrayList<AppDetail>();
    /** Installed package name -> version code. */
    public static final HashMap<String, Integer> installedMap = new HashMap<String, Integer>();
    public static NotificationManager notifiManager;

    @Override
    public void onCreate() {
        super.onCreate();
        DownloadTaskDAO.createInstance(this);
        LocalCacheDao.createInstance(this);
        loadInstalled();
        startService(new Intent(this, DownloadService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        loadInstalled();
        return START_NOT_STICKY;
    }

    private void loadInstalled() {
        try {
            List<PackageInfo> packages = getPackageManager().getInstalledPackages(0);
            synchronized (installedMap) {
                installedMap.clear();
                for (PackageInfo p : packages) {
                    installedMap.put(p.packageName, p.versionCode);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
