// Stand-in for the Tingyun APM agent (com.networkbench, not served by any registry): only the members this app calls.
// Click timing is not recorded.
package com.networkbench.agent.impl.instrumentation;

import android.view.View;

public class NBSActionInstrumentation {
    public static void onClickEventEnter(View view, Object listener) {
    }

    public static void onClickEventExit() {
    }
}
