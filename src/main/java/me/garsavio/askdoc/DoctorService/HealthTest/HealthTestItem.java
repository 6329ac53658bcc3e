package me.garsavio.askdoc.DoctorService.HealthTest;

import java.io.Serializable;

import me.garsavio.g7json.annotation.JSONDict;

/**
 * One health test as the period tracker's page shows it: a picture, a title and the test's web
 * page. Handed to HealthPageItemFragment inside its arguments.
 */
public class HealthTestItem implements Serializable {
    private static final long serialVersionUID = 1L;

    @JSONDict(key = "image")
    public String mImageUrl;

    @JSONDict(key = "title")
    public String mTitle;

    @JSONDict(key = "url")
    public String mTargetUrl;
}
