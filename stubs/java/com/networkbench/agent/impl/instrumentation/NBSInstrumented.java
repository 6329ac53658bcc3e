// Stand-in for the Tingyun (networkbench) APM SDK's NBSInstrumented annotation
// (com.networkbench.agent.impl.instrumentation): marks a class its build step rewrote.
package com.networkbench.agent.impl.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface NBSInstrumented {
}
