// Stand-in for the JPush/JCore SDK (cn.jiguang.sdk:jcore, not served by any registry): only the members this app calls.
// The common service the app subclasses; it binds nothing because push is unavailable here.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
