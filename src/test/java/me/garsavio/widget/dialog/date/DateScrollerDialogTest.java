/*
 * Drives the date scroller dialog in Robolectric through its view tree. The wheels and buttons are
 * reached by child index, moved by setCurrentItem or by synthetic touch events, and confirmed with
 * the second button. Change callbacks go into a list in the order they fire, and the confirmed
 * millis are compared through getTimeStr's formatting. A third test draws the peep-hole layout
 * into bitmaps under native graphics and reads the pixel alpha.
 */
package me.garsavio.widget.dialog.date;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.garsavio.widget.widget.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The birthday picker as the profile screens open it: turning the wheels tells the change
 * listener, and confirming hands the picked date to the set listener.
 */
@RunWith(RobolectricTestRunner.class)
public class DateScrollerDialogTest {

    @Test
    public void picksTheDateTheWheelsShow() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        Calendar start = Calendar.getInstance();
        // Only the date part is compared; the milliseconds keep whatever value getInstance gave
        // them.
        start.set(1990, Calendar.MARCH, 5, 12, 0, 0);

        final List<String> changes = new ArrayList<>();
        final long[] picked = {0};
        DateScrollerListener.DateChangeListener onChange = new DateScrollerListener.DateChangeListener() {
            @Override
            public void onDateChange(DateScrollerDialog dialog, DateScrollerUnit unit, long time) {
                changes.add(unit + " " + DateScrollerDialog.getTimeStr(time));
            }
        };
        // The one change listener fills all three change slots, so every wheel reports to the same
        // list; the last argument becomes the title checked at the end.
        DateScrollerDialog dialog = DateScrollerDialog.showDateDialog(activity.getSupportFragmentManager(),
                start.getTimeInMillis(), new DateScrollerListener.DateSetListener() {
                    @Override
                    public void onDateSet(DateScrollerDialog d, long time) {
                        picked[0] = time;
                    }
                }, onChange, onChange, onChange, null, "age");
        // Runs the pending show so the dialog's view exists.
        ShadowLooper.idleMainLooper();

        ViewGroup root = (ViewGroup) dialog.getView();
        // Root child 1 holds the wheels, with year at index 0 and day at index 2; root child 2
        // holds the buttons, with confirm at index 1.
        ViewGroup wheels = (ViewGroup) root.getChildAt(1);
        WheelView year = (WheelView) wheels.getChildAt(0);
        WheelView day = (WheelView) wheels.getChildAt(2);

        year.setCurrentItem(year.getCurrentItem() + 2);
        // Dragging the day wheel up by two item heights picks two days later.
        int itemHeight = year.getMeasuredHeight() / 5;
        long now = SystemClock.uptimeMillis();
        // All three events share one timestamp, so the wheel sees the whole drag at a single
        // instant.
        day.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 200, 0));
        day.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 200 - 2 * itemHeight, 0));
        day.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 200 - 2 * itemHeight, 0));

        ((Button) ((ViewGroup) root.getChildAt(2)).getChildAt(1)).performClick();

        // The year change fires first, and the later day change already carries the new year.
        assertEquals("[YEAR 1992-03-05, DAY 1992-03-07]", changes.toString());
        assertEquals("1992-03-07", DateScrollerDialog.getTimeStr(picked[0]));
        assertEquals("age", dialog.getTitleView().getText().toString());
    }

    /** A birthday before 1970 (negative millis) is where the wheels open, not today. */
    @Test
    public void opensOnABirthdayBefore1970() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        Calendar start = Calendar.getInstance();
        // Confirming without turning any wheel must hand back this same day, which shows where the
        // wheels opened.
        start.set(1955, Calendar.JUNE, 20, 12, 0, 0);

        final long[] picked = {0};
        DateScrollerDialog dialog = DateScrollerDialog.showDateDialog(activity.getSupportFragmentManager(),
                start.getTimeInMillis(), new DateScrollerListener.DateSetListener() {
                    @Override
                    public void onDateSet(DateScrollerDialog d, long time) {
                        picked[0] = time;
                    }
                });
        ShadowLooper.idleMainLooper();

        ViewGroup root = (ViewGroup) dialog.getView();
        ((Button) ((ViewGroup) root.getChildAt(2)).getChildAt(1)).performClick();

        assertEquals("1955-06-20", DateScrollerDialog.getTimeStr(picked[0]));
    }

    /** The peep-hole mask, once drawn, shows its hole where setPeepPosition moves it. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aMovedPeepHoleShowsAtItsNewPlace() {
        // Measured and laid out at exactly 300 by 100 to match the bitmaps it is drawn into.
        me.garsavio.widget.view.PeepHoleLayout layout =
                new me.garsavio.widget.view.PeepHoleLayout(org.robolectric.RuntimeEnvironment.getApplication());
        layout.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 300, 100);
        // This first draw places the mask before the move, so the second draw checks that
        // setPeepPosition redraws the hole at its new place.
        layout.draw(new Canvas(Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888)));

        layout.setPeepPosition(200, 0, 300, 100);
        Bitmap shown = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(shown));
        // Inside the moved hole the pixel is fully transparent; outside it, the mask's alpha is
        // 190.
        assertEquals(0, Color.alpha(shown.getPixel(250, 50)));
        assertEquals(190, Color.alpha(shown.getPixel(50, 50)));
    }
}
