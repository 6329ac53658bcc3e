/*
 * Routes app-wide broadcasts to the handlers of a GarsavioApp subclass. getBroadcastActions lists
 * the four action strings to listen for. onReceiveBroadcastInternal matches an incoming intent's
 * action against those same strings and calls the matching method on t, passing t itself as the
 * Context. The two lists must stay in step with each other and with the handlers'
 * BroadcastResponder actions.
 */
package me.garsavio.model.app;

import android.content.Intent;

import me.garsavio.g7anno.processor.ContextProcessor;

public class GarsavioApp$$Processor<T extends GarsavioApp> extends ContextProcessor<T> {
    @Override
    protected String[] getBroadcastActions(T t) {
        return new String[]{"me.garsavio.GarsavioApp.ACTION_ALLOW_GPRS", "me.garsavio.GarsavioApp.ACTION_APP_INIT",
                "me.garsavio.GarsavioIntent.ACTION_DOC_REPLIED_MSG_CLICKED",
                "me.garsavio.Common.Modules.CoinModule.DownloadApps.FINISH"};
    }

    @Override
    protected void onReceiveBroadcastInternal(T t, Intent intent) {
        String action = intent.getAction();
        // The action must not be null, because a switch on a null String throws
        // NullPointerException; an action that matches no case is ignored.
        switch (action) {
            case "me.garsavio.GarsavioApp.ACTION_ALLOW_GPRS":
                t.onUserAllowGPRS(t, intent);
                break;
            case "me.garsavio.GarsavioApp.ACTION_APP_INIT":
                t.initApplication(t, intent);
                break;
            case "me.garsavio.GarsavioIntent.ACTION_DOC_REPLIED_MSG_CLICKED":
                t.onDocRepliedHandled(t, intent);
                break;
            case "me.garsavio.Common.Modules.CoinModule.DownloadApps.FINISH":
                t.onDownloadUpdateFinish(t, intent);
                break;
        }
    }
}
