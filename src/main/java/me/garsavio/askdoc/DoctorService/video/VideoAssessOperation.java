/*
 * Sends a video assessment through the AssessOperation base, changing only the endpoint so it
 * targets the given video.
 */
package me.garsavio.askdoc.DoctorService.video;

import java.util.ArrayList;

import me.garsavio.model.network.NetworkOperation.OperationCallback;
import me.garsavio.model.network.weboperations.AssessOperation;

public class VideoAssessOperation extends AssessOperation {

    public VideoAssessOperation(String id, String type, boolean day, String comment,
            ArrayList<String> tags, OperationCallback callback) {
        super(id, type, day, comment, tags, callback);
    }

    @Override
    public String buildUrlQuery() {
        // The path wraps mId between the version prefix and a trailing assess segment, e.g. id 42
        // gives /api/v6/video/42/assess/.
        return "/api/v6/video/" + mId + "/assess/";
    }
}
