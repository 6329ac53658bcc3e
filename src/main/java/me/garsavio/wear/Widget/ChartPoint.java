package me.garsavio.wear.Widget;

/**
 * One point of a wear chart, first in fractions of the chart (0..1), then in pixels.
 */
public class ChartPoint {

    public float x;
    public float y;

    public ChartPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
