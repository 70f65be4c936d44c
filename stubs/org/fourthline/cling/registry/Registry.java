// Stand-in for Cling (org.fourthline.cling, not served by Maven Central): only the members this app calls.
package org.fourthline.cling.registry;

public interface Registry {
    void addListener(RegistryListener listener);

    void removeListener(RegistryListener listener);

    void removeAllRemoteDevices();
}
