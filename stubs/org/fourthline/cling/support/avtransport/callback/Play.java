// Stand-in for Cling support (org.fourthline.cling:cling-support, not served by Maven Central): only the members this app calls.
package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;

public abstract class Play extends ActionCallback {
    public Play(Service service) {
        this(service, "1");
    }

    public Play(Service service, String speed) {
        super(new ActionInvocation(service, "Play"));
        getActionInvocation().setInput("InstanceID", 0L);
        getActionInvocation().setInput("Speed", speed);
    }

    @Override
    public void success(ActionInvocation invocation) {
    }
}
