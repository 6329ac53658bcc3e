// Stand-in for the Tingyun (networkbench) APM SDK's TraceFieldInterface
// (com.networkbench.agent.impl.api.v2): a marker that its build-time instrumentation left on
// traced classes. Nothing is traced here.
package com.networkbench.agent.impl.api.v2;

public interface TraceFieldInterface {
}
