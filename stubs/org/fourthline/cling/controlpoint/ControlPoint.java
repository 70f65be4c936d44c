// Stand-in for Cling (org.fourthline.cling, not served by Maven Central): only the members this app calls.
package org.fourthline.cling.controlpoint;

public interface ControlPoint {
    void search();

    void execute(ActionCallback callback);
}
