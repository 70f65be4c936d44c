// Stand-in for Cling (org.fourthline.cling:cling-core/cling-support 2.1, served only by the 4thline repository, not by
// Maven Central; org.jupnp on Central has another package and no Android service): only the members this app calls.
package org.fourthline.cling.android;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.registry.Registry;

public interface AndroidUpnpService {
    Registry getRegistry();

    ControlPoint getControlPoint();
}
