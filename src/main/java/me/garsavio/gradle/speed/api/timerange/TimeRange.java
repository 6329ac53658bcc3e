/*
 * Holds a start and end pair as two mutable public strings.
 */
package me.garsavio.gradle.speed.api.timerange;

public class TimeRange {
    public String start;
    public String end;

    public TimeRange(String start, String end) {
        this.start = start;
        this.end = end;
    }
}
