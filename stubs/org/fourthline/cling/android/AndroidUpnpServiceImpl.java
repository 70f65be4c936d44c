// Stand-in for Cling (org.fourthline.cling, not served by Maven Central): only what the app's UPnP service needs.
// There is no UPnP stack in this build: the bound service's registry stays empty (a search finds no device)
// and every action sent through its control point fails.
package org.fourthline.cling.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.registry.RegistryListener;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

public class AndroidUpnpServiceImpl extends Service {
    protected Binder binder = new Binder();

    private final Registry registry = new Registry() {
        private final Collection<RegistryListener> listeners = new CopyOnWriteArrayList<>();

        @Override
        public void addListener(RegistryListener listener) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        @Override
        public void removeListener(RegistryListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void removeAllRemoteDevices() {
        }
    };

    private final ControlPoint controlPoint = new ControlPoint() {
        @Override
        public void search() {
        }

        @Override
        public void execute(ActionCallback callback) {
            if (callback != null) {
                callback.run();
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    protected class Binder extends android.os.Binder implements AndroidUpnpService {
        @Override
        public Registry getRegistry() {
            return registry;
        }

        @Override
        public ControlPoint getControlPoint() {
            return controlPoint;
        }
    }
}
