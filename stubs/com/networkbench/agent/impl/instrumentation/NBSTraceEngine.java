// Stand-in for the Tingyun APM agent (com.networkbench, not served by any registry): only the members this app calls.
// Performance tracing is not rebuilt: nothing is recorded.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceEngine {
    public static void startTracing(String name) {
    }

    public static void exitMethod() {
    }
}
