// Stand-in for the Tingyun APM agent (com.networkbench, not served by any registry): only the members this app calls.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceUnit {
}
