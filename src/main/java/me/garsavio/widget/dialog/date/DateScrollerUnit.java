package me.garsavio.widget.dialog.date;

/**
 * The wheels of a {@link DateScrollerDialog}: which part of the date a change was made to.
 */
public enum DateScrollerUnit {
    YEAR,
    MONTH,
    DAY
}
