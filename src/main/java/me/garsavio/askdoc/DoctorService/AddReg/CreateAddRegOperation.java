/*
 * Sends a new registration request for a doctor as a POST. The constructor folds the image URLs
 * and the description into one content string through PostContentUtils. getPostData sends that
 * string with the time, slot and phone, and the response is read into an AddRegDetail.
 */
package me.garsavio.askdoc.DoctorService.AddReg;

import android.text.TextUtils;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.data.ProblemPost;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.PostOperation;
import me.garsavio.model.utils.PostContentUtils;

public class CreateAddRegOperation extends PostOperation {
    private String doctorId;
    private String content;
    private String time;
    private String slot;
    private String cellphone;

    public CreateAddRegOperation(final String doctorId, final ArrayList<String> imgs, String description,
                                 String time, String slot, String cellphone,
                                 final NetworkOperation.OperationCallback cb) {
        super(cb);
        this.doctorId = doctorId;
        ArrayList<ProblemPost> posts = new ArrayList<ProblemPost>();
        // imgs must not be null. Empty URLs are skipped, and the image posts come before the
        // single text post.
        for (String url : imgs) {
            if (!TextUtils.isEmpty(url)) {
                // The post is built with empty arguments and carries only the remote URI.
                ProblemPost post = ProblemPost.createImagePost("", "");
                post.setRemoteURI(url);
                posts.add(post);
            }
        }
        posts.add(ProblemPost.createTextPost(description));
        this.content = PostContentUtils.generatePostContent(posts, null);
        this.time = time;
        this.slot = slot;
        this.cellphone = cellphone;
    }


    @Override
    protected String[] getPostData() {
        // Alternating keys and values, read in pairs.
        return new String[]{
                "doctor_id", this.doctorId,
                "content", this.content,
                "available_time", this.time,
                "time_type", this.slot,
                "cellphone", this.cellphone
        };
    }


    @Override
    protected JSONableObject prepareResultObject() {
        return new AddRegDetail();
    }

    @Override
    public String buildUrlQuery() {
        return "/api/v5/register_apply/create";
    }
}
