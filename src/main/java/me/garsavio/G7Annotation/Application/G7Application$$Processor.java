/*
 * Routes local broadcasts to a G7Application by declaring the one action it listens for and, on
 * receipt, checking the action's hash and then the full string before calling onUserLaunchApp with
 * the target as context.
 */
package me.garsavio.G7Annotation.Application;

import android.content.Intent;

import me.garsavio.g7anno.processor.ContextProcessor;

public class G7Application$$Processor<T extends G7Application> extends ContextProcessor<T> {

    @Override
    protected String[] getBroadcastActions(T target) {
        return new String[] {"g7_user_launch"};
    }

    @Override
    protected void onReceiveBroadcastInternal(T target, Intent intent) {
        String action = intent.getAction();
        switch (action.hashCode()) {
            case -480162408: {
                if (action.equals("g7_user_launch")) {
                    target.onUserLaunchApp(target, intent);
                }
            }
        }
    }
}
