/*
 * Performs one of several post or floor actions, such as favoring, deleting, collecting or
 * uncollecting, by a POST whose path is chosen from a tag string. It reads back an ActionResult.
 * The request carries no form fields, because both the id and the action are encoded in the path.
 */
package me.garsavio.media.model.community;

import android.content.Context;

import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.media.model.data.ActionResult;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.PostOperation;

import org.json.JSONException;
import org.json.JSONObject;

public class FloorActionRequest extends PostOperation {
    private String tag;
    private int id;

    public FloorActionRequest(int id, String tag) {
        this.id = id;
        this.tag = tag;
    }

    @Override
    public String buildUrlQuery() {
        // Tags are compared exactly; for example, tag post_collect with id 7 gives
        // /community/v2/post/7/collect/. Any tag outside the seven listed, null included, makes
        // this return null.
        if ("favor_floor".equals(tag)) {
            return "/community/v2/post/floor/" + id + "/favor/";
        } else if ("delete_floor".equals(tag)) {
            return "/community/v2/post/floor/" + id + "/delete/";
        } else if ("post_delete".equals(tag)) {
            return "/community/v2/post/" + id + "/delete/";
        } else if ("post_favor".equals(tag)) {
            return "/community/v2/post/" + id + "/favor/";
        } else if ("post_collect".equals(tag)) {
            return "/community/v2/post/" + id + "/collect/";
        } else if ("post_un_collect".equals(tag)) {
            return "/community/v2/post/" + id + "/uncollect/";
        } else if ("floor_delete_reply".equals(tag)) {
            return "/community/v2/post/reply/" + id + "/delete/";
        }
        return null;
    }

    @Override
    protected String[] getPostData() {
        // The body is an empty key/value array, since the path alone identifies the action.
        return new String[]{

        };
    }

    @Override
    protected NetworkOperation.OperationResult parseResponseString(Context context, String response) {
        try {
            JSONObject obj = new JSONObject(response);
            ActionResult contents = (ActionResult) JsonValueConverter.j2o(obj, ActionResult.class);
            return new NetworkOperation.OperationResult(contents);
        } catch (JSONException ignored) {
        }

        // Unparseable replies produce a result with null data.
        return new NetworkOperation.OperationResult(null);
    }
}
