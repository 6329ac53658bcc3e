/*
 * Routes broadcasts for GarsavioDoctorApp: it declares the auto-logout action as the one to listen
 * for, and when that action arrives it calls onManualLogin with the app as the context.
 */
package me.garsavio.GarsavioDoctor;

import android.content.Intent;

import me.garsavio.g7anno.processor.ContextProcessor;

public class GarsavioDoctorApp$$Processor<T extends GarsavioDoctorApp> extends ContextProcessor<T> {

    @Override
    protected String[] getBroadcastActions(T app) {
        return new String[] {
            "me.garsavio.cyauth.auth.CYAuth.ACTION_AUTO_LOGOUT",
        };
    }

    @Override
    protected void onReceiveBroadcastInternal(T app, Intent intent) {

        String action = intent.getAction();
        switch(action){

            case "me.garsavio.cyauth.auth.CYAuth.ACTION_AUTO_LOGOUT":
                app.onManualLogin(app, intent);
                return;

        }
    }
}
