package me.garsavio.wear.model;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * A chart of wear data: its values, the value range (a max of 0 means "take the largest value")
 * and the tick labels of both axes.
 */
public class ChartImageData extends JSONableObject {

    @JSONDict(key = {"points"})
    public ArrayList<Double> points;

    @JSONDict(key = {"max"})
    public double max = 0;

    @JSONDict(key = {"min"})
    public double min = 0;

    @JSONDict(key = {"x_ticks"})
    public ArrayList<String> xTicks;

    @JSONDict(key = {"y_ticks"})
    public ArrayList<String> yTicks;
}
