package me.garsavio.widget.dialog.date;

/**
 * Callbacks of {@link DateScrollerDialog}.
 */
public class DateScrollerListener {

    /**
     * Told the picked date (millis) when the user confirms the dialog.
     */
    public interface DateSetListener {
        void onDateSet(DateScrollerDialog dialog, long time);
    }

    /**
     * Told the date (millis) the wheels show each time one of them turns.
     */
    public interface DateChangeListener {
        void onDateChange(DateScrollerDialog dialog, DateScrollerUnit unit, long time);
    }
}
