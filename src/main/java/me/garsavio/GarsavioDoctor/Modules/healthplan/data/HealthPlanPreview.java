package me.garsavio.GarsavioDoctor.Modules.HealthPlan.data;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * A plan's intro (/api/v4/health_program/{id}/intro): title, image, author, how many tips it has,
 * which tip the user has reached and a line about its subscribers.
 */
public class HealthPlanPreview extends JSONableObject {

    @JSONDict(key = "title")
    private String mTitle;

    @JSONDict(key = "image")
    private String mImageUrl;

    @JSONDict(key = "author")
    private Author mAuthor;

    @JSONDict(key = "total")
    private int mTotal;

    @JSONDict(key = "tip_index")
    private int mTipIndex;

    @JSONDict(key = "message")
    private String mMessage;

    public String getTitle() {
        return mTitle;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public Author getAuthor() {
        return mAuthor == null ? new Author() : mAuthor;
    }

    public int getTotal() {
        return mTotal;
    }

    public int getTipIndex() {
        return mTipIndex;
    }

    public String getMessage() {
        return mMessage;
    }

    /** The plan's author: a doctor's name and a description (hospital, title). */
    public static class Author extends JSONableObject {

        @JSONDict(key = "name")
        private String mName;

        @JSONDict(key = "description")
        private String mDescription;

        public String getName() {
            return mName;
        }

        public String getDescription() {
            return mDescription;
        }
    }
}
