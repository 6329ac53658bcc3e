// Stand-in for the Tingyun (networkbench) APM SDK's NBSEventTrace
// (com.networkbench.agent.impl.instrumentation): the SDK recorded clicks; nothing is recorded here.
package com.networkbench.agent.impl.instrumentation;

import android.view.View;

public final class NBSEventTrace {
    private NBSEventTrace() {
    }

    public static void onClickEvent(View view) {
    }
}
