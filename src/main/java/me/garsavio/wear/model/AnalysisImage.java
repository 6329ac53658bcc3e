package me.garsavio.wear.model;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * A picture of a report analysis: a chart (imageData) or an image with an optional large one.
 */
public class AnalysisImage extends JSONableObject {

    @JSONDict(key = {"image_data"})
    public ChartImageData imageData;

    @JSONDict(key = {"image"})
    public String image = "";

    @JSONDict(key = {"large_image"})
    public String largeImage = "";
}
