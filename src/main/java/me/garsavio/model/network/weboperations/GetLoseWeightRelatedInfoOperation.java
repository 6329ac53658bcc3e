/*
 * Fetches the related info for one health program by GET and maps the reply into a RelatedInfo. At
 * present RelatedInfo holds only the share content and its images.
 */
package me.garsavio.model.network.weboperations;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class GetLoseWeightRelatedInfoOperation extends GetOperation {
    /**
     * Boxed type: a null id is formatted by %d as "null" in the URL.
     */
    private Integer programId;

    public static class ShareInfo extends JSONableObject {
        @JSONDict(key = "content")
        public String content;

        @JSONDict(key = "image")
        public String image;

        @JSONDict(key = "min_image")
        public String minImage;
    }

    public static class RelatedInfo extends JSONableObject {
        @JSONDict(key = "share_info")
        public ShareInfo shareInfo;
    }

    public GetLoseWeightRelatedInfoOperation(Integer programId, OperationCallback callback) {
        super(callback);
        this.programId = programId;
    }

    @Override
    public String buildUrlQuery() {
        // A programId of 12 gives "/api/v4/health_program/12/related_info/".
        return String.format("/api/v4/health_program/%d/related_info/", programId);
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new RelatedInfo();
    }

}
