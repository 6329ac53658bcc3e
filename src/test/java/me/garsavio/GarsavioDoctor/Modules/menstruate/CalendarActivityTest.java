/*
 * Drives the period calendar under Robolectric against a local ApiServer. openCalendar signs a
 * user in, posts one period and reaches CalendarActivity through the home screen's helper. The two
 * screen tests then read MenstruateCalendarManager's day statuses and the icons of the cells that
 * cellOf finds. The other two tests need no server: one fills the manager directly for two months,
 * and the other builds a CalendarAdapter for one month under a Monday-first locale. User and
 * manager are process-wide singletons, so the screen tests sign out in finally and the cache test
 * destroys the manager before it starts.
 */
package me.garsavio.GarsavioDoctor.Modules.menstruate;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.time.LocalDate;

import me.garsavio.GarsavioDoctor.Activities.MainActivity;
import me.garsavio.GarsavioDoctor.GarsavioDoctorApp;
import me.garsavio.GarsavioDoctor.Launcher;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.model.user.User;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = GarsavioDoctorApp.class)
public class CalendarActivityTest {

    @Test
    public void theCalendarMarksTheServersPeriodsAndRecordsAPickedDay() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            Application app = RuntimeEnvironment.getApplication();
            LocalDate today = LocalDate.now();
            CalendarActivity calendarScreen = openCalendar(server);
            View root = calendarScreen.getWindow().getDecorView();

            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            MenstruateCalendarManager calendar = MenstruateCalendarManager.getInstance();
            // LocalDate's ISO text matches the yyyy-MM-dd pattern, which turns it into the
            // java.util.Date the manager takes; the wait below ends once today's month is cached
            // and the tips text shows.
            String month = MenstruateCalendarManager.getMonthKey(day.parse(today.toString()));
            Launcher.waitFor(() -> calendar.getMonthInfo(month) != null && Launcher.shows(root, "经期饮食注意"));
            // The seeded period runs from today-5 to today-1 (5 days), so today-5 is its first day
            // and today-3 lies inside it.
            assertEquals(MenstruateCalendarManager.MENSTRUATE_FIRST_DAY,
                    calendar.getStatus(day.parse(today.minusDays(5).toString())).association);
            assertEquals(MenstruateCalendarManager.MENSTRUATE_IN_PERIOD,
                    calendar.getStatus(day.parse(today.minusDays(3).toString())).association);
            assertTrue(Launcher.shows(root, app.getString(R.string.menstruate_legend_record)));
            assertTrue(Launcher.shows(root, app.getString(R.string.more)));

            // A day far from any period: "Yes" under "My period came" records it.
            LocalDate picked = today.minusDays(30);
            // Thirty days back is often in the previous month, which must be paged to first: on
            // the 15th of a 31-day month it is the 15th of the month before and prev is tapped,
            // but on the 31st it is the 1st of the same month and no tap is needed.
            if (picked.getMonthValue() != today.getMonthValue()) {
                Launcher.tap(calendarScreen.findViewById(R.id.prev));
            }
            java.util.Date pickedDate = day.parse(picked.toString());
            View[] cell = new View[1];
            Launcher.waitFor(() -> (cell[0] = cellOf(calendarScreen, pickedDate)) != null);
            Launcher.tap(cell[0]);
            View yes = calendarScreen.findViewById(R.id.positive_view);
            Launcher.waitFor(() -> yes.isShown());
            assertTrue(Launcher.shows(root, app.getString(R.string.menstruate_came)));
            Launcher.tap(yes);
            // The stand-in keeps the period, and the calendar shows it.
            Launcher.waitFor(() -> calendar.getStatus(pickedDate).association == MenstruateCalendarManager.MENSTRUATE_FIRST_DAY);
            // The server's calendar must list the picked day as a first_date, so the record
            // reached the server and not only the manager's cache.
            assertTrue(Launcher.read(server.host() + "/ehr/menstruate/get_calendar/").contains("\"first_date\":\"" + picked + "\""));
            assertEquals(MenstruateCalendarManager.MENSTRUATE_FIRST_DAY, calendar.getStatus(pickedDate).association);

            // The news section's "more" opens the news list.
            Launcher.tap(calendarScreen.findViewById(R.id.home_navigation_bar_right_button));
            // Robolectric records started intents instead of launching them; the link must carry
            // this action, and some activity in the manifest must answer it.
            Intent more = shadowOf(calendarScreen).getNextStartedActivity();
            assertEquals("me.garsavio.mediacenter.NewsIntent.ACTION_MEDIACENTER_HOME", more.getAction());
            assertTrue(app.getPackageManager().resolveActivity(more, 0) != null);
        } finally {
            // The signed-in user outlives the test (a singleton): sign out for the next one.
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(false);
            server.stop();
        }
    }

    @Test
    public void theCalendarMarksThePredictedPeriodAndTheOvulationDay() throws Exception {
        ApiServer server = Launcher.startServer();
        try {
            LocalDate today = LocalDate.now();
            CalendarActivity calendarScreen = openCalendar(server);
            // A 28-day cycle from the period 5 days ago: the next period 23 days on, ovulation 14 days before it.
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            // Worked: today-5 + 28 gives today+23 for the next period, and 23 - 14 gives today+9
            // for ovulation.
            java.util.Date ovulation = day.parse(today.plusDays(9).toString());
            java.util.Date predicted = day.parse(today.plusDays(23).toString());
            // The dates go in time order because the calendar is only paged forward and stays on
            // the month that the previous date needed.
            for (java.util.Date date : new java.util.Date[] {ovulation, predicted}) {
                View[] cell = new View[1];
                Launcher.waitFor(() -> (cell[0] = cellOf(calendarScreen, date)) != null);
                // A wait that ends with no cell means the date is not on the page shown, so one
                // tap on next moves a month on and the search repeats.
                if (cell[0] == null) {
                    Launcher.tap(calendarScreen.findViewById(R.id.next));
                    Launcher.waitFor(() -> (cell[0] = cellOf(calendarScreen, date)) != null);
                }
                // The day shows the ovulation day's or the predicted period's mark.
                android.widget.ImageView icon = ((CalendarDayHolder) cell[0].getTag()).iconView;
                int mark = date == ovulation ? R.drawable.ic_ovulation_day : R.drawable.ic_menstruate_predict;
                // getCreatedFromResId gives the resource the icon's drawable was built from; an
                // empty icon reads as 0, which matches no mark.
                java.util.function.IntSupplier shown = () -> icon.getDrawable() == null ? 0 : shadowOf(icon.getDrawable()).getCreatedFromResId();
                Launcher.waitFor(() -> shown.getAsInt() == mark);
                assertEquals(mark, shown.getAsInt());
            }
        } finally {
            User.getUser(RuntimeEnvironment.getApplication()).setIsLoggedIn(false);
            server.stop();
        }
    }

    /**
     * Signs in with only this test's period on the calendar (the last one began 5 days ago, of 5
     * days in a 28-day cycle), whatever today's date, and opens the calendar as the home's period
     * helper does once the period is known.
     */
    private static CalendarActivity openCalendar(ApiServer server) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User user = User.getUser(app);
        user.setUsername("13800000000");
        user.setPassword("secret");
        user.setIsLoggedIn(true);
        // Gson's add replaces the server's calendar collection with an empty array, so the only
        // period is the one posted next.
        Launcher.collections(server).add("menstruate_calendar", new com.google.gson.JsonArray());
        Launcher.post(server.host() + "/ehr/menstruate/update_base_info/",
                "age=30&duration=5&cycle=28&last_time=" + LocalDate.now().minusDays(5));
        MainActivity home = Robolectric.buildActivity(MainActivity.class,
                new Intent("me.garsavio.GarsavioIntent.ACTION_HOME").setPackage(app.getPackageName())).setup().get();
        View helper = home.getSupportFragmentManager().findFragmentByTag("main").getView()
                .findViewById(R.id.home_tool_menstruate_helper);
        Launcher.tap(helper);
        Intent[] next = new Intent[1];
        Launcher.waitFor(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
        // The intent is resolved through the manifest as Android would, checked to land on
        // CalendarActivity, and then used to build that activity with its extras.
        ResolveInfo target = app.getPackageManager().resolveActivity(next[0], 0);
        assertEquals(CalendarActivity.class.getName(), target.activityInfo.name);
        return Robolectric.buildActivity(CalendarActivity.class, next[0]).setup().get();
    }

    /** The day's cell on the month page the calendar shows. */
    private static View cellOf(CalendarActivity screen, java.util.Date date) {
        for (android.support.v4.app.Fragment page : screen.getSupportFragmentManager().getFragments()) {
            if (!(page instanceof CalendarFragment) || page.getView() == null) {
                continue;
            }
            android.view.ViewGroup grid = (android.view.ViewGroup) page.getView().findViewById(R.id.grid_view);
            for (int i = 0; i < grid.getChildCount(); i++) {
                CalendarDayHolder holder = (CalendarDayHolder) grid.getChildAt(i).getTag();
                int[] at = new int[2];
                grid.getChildAt(i).getLocationOnScreen(at);
                // Several month pages can be attached at once, so only a checkable cell for the
                // date counts, and only if its left edge lies within the window's width; the same
                // date on a neighbouring page lies left of 0 or past the width.
                if (holder != null && holder.checkable && date.equals(holder.date)
                        && at[0] >= 0 && at[0] < screen.getWindow().getDecorView().getWidth()) {
                    return grid.getChildAt(i);
                }
            }
        }
        return null;
    }

    @Test
    public void refreshingAMonthKeepsTheCachedNextMonthsRecordsBesideItsSpillOver() throws Exception {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        // Destroying first makes getInstance return a fresh manager, so the months put below are
        // not mixed with those the screen tests cached.
        MenstruateCalendarManager.getInstance().destroy();
        MenstruateCalendarManager calendar = MenstruateCalendarManager.getInstance();
        calendar.put(new java.util.ArrayList<>(java.util.Arrays.asList(span("a", "2016-02-10", "2016-02-14"))), day.parse("2016-02-01"));
        // January's period runs into February, which is cached.
        calendar.put(new java.util.ArrayList<>(java.util.Arrays.asList(span("b", "2016-01-29", "2016-02-02"))), day.parse("2016-01-01"));
        // The 1st is in b's spill-over from January and the 12th is in a's own span, so putting
        // January adds to February's cached records instead of replacing them.
        assertEquals("b", calendar.getDayInfo(day.parse("2016-02-01")).id);
        assertEquals("a", calendar.getDayInfo(day.parse("2016-02-12")).id);
    }

    private static me.garsavio.GarsavioDoctor.Modules.menstruate.model.CalendarInfo span(String id, String first, String last) {
        me.garsavio.GarsavioDoctor.Modules.menstruate.model.CalendarInfo info = new me.garsavio.GarsavioDoctor.Modules.menstruate.model.CalendarInfo();
        info.id = id;
        info.startDate = first;
        info.endDate = last;
        return info;
    }

    @Test
    public void aMonthEndingOnSundayKeepsItsLastDayWhereWeeksStartOnMonday() throws Exception {
        // The default locale is JVM-wide, so it is saved here and restored in finally for the
        // tests that follow.
        java.util.Locale saved = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            // May 2026 starts on a Friday and ends on a Sunday: 4 days of April, then 31 days.
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            CalendarAdapter adapter = new CalendarAdapter(day.parse("2026-05-01"), RuntimeEnvironment.getApplication());
            // Under the German locale weeks start on Monday. The grid opens on the Monday 4 days
            // before the Friday 1st, and 4 + 31 = 35 cells end on the Sunday 31st, so no sixth row
            // is added.
            assertEquals(35, adapter.getCount());
            assertEquals("2026-04-27", day.format(adapter.getItem(0)));
            assertEquals("2026-05-31", day.format(adapter.getItem(adapter.getCount() - 1)));
        } finally {
            java.util.Locale.setDefault(saved);
        }
    }
}
