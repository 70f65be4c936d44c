/*
 * Callback contract for a device search, reporting its start and stop, each found or connected
 * service, and the updated service list.
 */
package app.cast.device;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.List;

public interface LelinkBrowseListener {
    void onSearchStart();
    void onSearchStop();
    void onServiceFound(LelinkServiceInfo serviceInfo);
    void onConnect(LelinkServiceInfo serviceInfo);
    void onUpdateDevices(List<LelinkServiceInfo> list);
}
