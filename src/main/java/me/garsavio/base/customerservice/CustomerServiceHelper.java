package me.garsavio.base.customerservice;

import android.content.Context;

import com.qiyukf.unicorn.api.Unicorn;

/**
 * The online customer service chat (the Qiyu service, the same one User clears on logout): set
 * up once by the application, opened from the help screens.
 */
public class CustomerServiceHelper {

    private static final String TITLE = "在线客服";

    private static boolean sInitialized = false;

    public static void init(Context context) {
        if (!sInitialized) {
            Unicorn.init(context.getApplicationContext());
            sInitialized = true;
        }
    }

    public static void openCsWindow(Context context) {
        if (context == null) {
            return;
        }
        init(context);
        Unicorn.openServiceActivity(context, TITLE);
    }
}
