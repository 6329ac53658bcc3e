/*
 * Supplies the generated binding for ProblemDetailActivity361. It returns the refreshable-list
 * layout id and registers one broadcast action. When that action arrives, it passes the intent to
 * the host's showUpdateTip.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem;

import android.content.Context;
import android.content.Intent;

import me.garsavio.g7anno.processor.ActivityProcessor;

public class ProblemDetailActivity361$$Processor<T extends ProblemDetailActivity361>
        extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T host, Context context) {
        return me.garsavio.askdoc.AppResourceIds.LayoutRes2.activity_refreshable_list_40;
    }

    @Override
    protected String[] getBroadcastActions(T host) {
        return new String[] {
                "me.garsavio.GarsavioIntent.ACTION_QA_SHOW_UPDATE_TIP",
        };
    }

    @Override
    public void onReceiveBroadcastInternal(T host, Intent intent) {
        String action = intent.getAction();
        // Matches on the action string; any action other than the one registered falls through and
        // does nothing.
        switch (action) {
        case "me.garsavio.GarsavioIntent.ACTION_QA_SHOW_UPDATE_TIP":
            host.showUpdateTip(host, intent);
            break;
        }
    }
}
