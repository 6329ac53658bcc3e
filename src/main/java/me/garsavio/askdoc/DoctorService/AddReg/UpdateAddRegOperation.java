/*
 * Sends changes to an existing registration request as a POST to a path built from its id. The
 * constructor builds the content string the same way CreateAddRegOperation does, but puts the text
 * post first and the images after it.
 */
package me.garsavio.askdoc.DoctorService.AddReg;

import android.text.TextUtils;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.data.ProblemPost;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.PostOperation;
import me.garsavio.model.utils.PostContentUtils;

public class UpdateAddRegOperation extends PostOperation {

    private String addRegId;
    private String content;
    private String time;
    private String slot;
    private String cellphone;

    public UpdateAddRegOperation(String id, String description, ArrayList<String> imgs,
                                 String time, String slot, String cellphone,
                                 final NetworkOperation.OperationCallback cb) {
        super(cb);
        this.addRegId = id;
        ArrayList<ProblemPost> posts = new ArrayList<ProblemPost>();
        posts.add(ProblemPost.createTextPost(description));
        // imgs must not be null; empty URLs are skipped.
        for (String url : imgs) {
            if (!TextUtils.isEmpty(url)) {
                ProblemPost post = ProblemPost.createImagePost("", "");
                post.setRemoteURI(url);
                posts.add(post);
            }
        }
        this.content = PostContentUtils.generatePostContent(posts, null);
        this.time = time;
        this.slot = slot;
        this.cellphone = cellphone;
    }

    @Override
    public String buildUrlQuery() {
        // The request is identified only by this path; getPostData sends no id of its own.
        return String.format("/api/v5/register_apply/%s/update", addRegId);
    }

    @Override
    protected String[] getPostData() {
        return new String[]{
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
}
