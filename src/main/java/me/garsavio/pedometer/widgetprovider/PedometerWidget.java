/*
 * App widget that shows either today's step count or a start button, depending on whether the
 * pedometer is running. onReceive rebuilds the views on the two step-counter broadcasts and
 * toggles the counter on the run action. It passes any other action to AppWidgetProvider, which
 * routes the standard widget updates to onUpdate. onUpdate also attaches the click intents: the
 * button sends the run action, and the count text opens PedometerActivity. Both paths push the
 * result to every instance of this provider.
 */
package me.garsavio.pedometer.widgetprovider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import java.util.Calendar;

import me.garsavio.core.util.CalendarUtil;
import me.garsavio.pedometer.PedometerActivity;
import me.garsavio.pedometer.PedometerIds;
import me.garsavio.pedometer.PedometerLayouts;
import me.garsavio.pedometer.manager.PedometerManager;

public class PedometerWidget extends AppWidgetProvider {
    public static final String PEDOMETER_WIDGET_RUN = "me.garsavio.PEDOMETER_WIDGET_RUN";

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("me.garsavio.pedometer.STEP_COUNTER_RUNNING_STATE_CHANGED")
                || action.equals("me.garsavio.pedometer.STEP_COUNTER_STEPS_CHANGED")) {
            // This RemoteViews sets only the text and visibility; no click intents are attached on
            // this path.
            RemoteViews views = new RemoteViews(context.getPackageName(), PedometerLayouts.widget_pedometer);

            PedometerManager pedometerManager = PedometerManager.sharedInstance();
            // While running, the count replaces the button; when stopped, the button replaces the
            // count.
            if (pedometerManager.isRunning(context)) {
                // Steps are looked up by a string key formed from the current date.
                String calendarStr = CalendarUtil.getCalendarStrYMD(Calendar.getInstance());
                int count = pedometerManager.getStep(calendarStr);
                views.setTextViewText(PedometerIds.widget_pedometer_text, String.valueOf(count));
                views.setViewVisibility(PedometerIds.widget_pedometer_button, View.GONE);
                views.setViewVisibility(PedometerIds.widget_pedometer_text, View.VISIBLE);
            } else {
                views.setViewVisibility(PedometerIds.widget_pedometer_button, View.VISIBLE);
                views.setViewVisibility(PedometerIds.widget_pedometer_text, View.GONE);
            }

            ComponentName provider = new ComponentName(context, PedometerWidget.class);
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            // Updating by ComponentName rather than by widget id applies the views to all
            // instances.
            manager.updateAppWidget(provider, views);
        } else if (action.equals(PEDOMETER_WIDGET_RUN)) {
            // button clicked
            PedometerManager.sharedInstance().toggleRunning(context);
        } else {
            // The base class dispatches standard widget broadcasts such as update to onUpdate.
            super.onReceive(context, intent);
        }

    }

    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        RemoteViews views = new RemoteViews(context.getPackageName(), PedometerLayouts.widget_pedometer);

        Intent pedometerWidgetRun = new Intent(PEDOMETER_WIDGET_RUN);
        // Request code 0 with flags 0 reuses any existing matching PendingIntent unchanged.
        PendingIntent pedometerWidget = PendingIntent.getBroadcast(context, 0, pedometerWidgetRun,
                0);
        views.setOnClickPendingIntent(PedometerIds.widget_pedometer_button, pedometerWidget);

        Intent pedometerActivity = new Intent(context, PedometerActivity.class);
        // A broadcast PendingIntent and an activity PendingIntent are separate kinds, so both can
        // share request code 0.
        pedometerWidget = PendingIntent.getActivity(context, 0, pedometerActivity, 0);
        views.setOnClickPendingIntent(PedometerIds.widget_pedometer_text, pedometerWidget);

        PedometerManager pedometerManager = PedometerManager.sharedInstance();
        if (pedometerManager.isRunning(context)) {
            String calendarStr = CalendarUtil.getCalendarStrYMD(Calendar.getInstance());
            int count = pedometerManager.getStep(calendarStr);
            views.setTextViewText(PedometerIds.widget_pedometer_text, String.valueOf(count));
            views.setViewVisibility(PedometerIds.widget_pedometer_button, View.GONE);
            views.setViewVisibility(PedometerIds.widget_pedometer_text, View.VISIBLE);
        } else {
            views.setViewVisibility(PedometerIds.widget_pedometer_button, View.VISIBLE);
            views.setViewVisibility(PedometerIds.widget_pedometer_text, View.GONE);
        }

        ComponentName componentName = new ComponentName(context, PedometerWidget.class);
        // The appWidgetIds argument is not used; every instance receives the same views.
        appWidgetManager.updateAppWidget(componentName, views);
    }
}
