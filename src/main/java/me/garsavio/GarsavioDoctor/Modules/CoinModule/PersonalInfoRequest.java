/*
 * Posts profile changes to the personal info path, sending only the fields that are non-empty, and
 * returns 9000 from both the connection and the read timeout hooks.
 */
package me.garsavio.GarsavioDoctor.Modules.CoinModule;

import android.text.TextUtils;

import java.util.ArrayList;

import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.PostOperation;

public class PersonalInfoRequest extends PostOperation {
    private String nickname;
    private String photoUrl;

    public PersonalInfoRequest(String nickname, String photoUrl, NetworkOperation.OperationCallback callback) {
        super(callback);
        this.nickname = nickname;
        this.photoUrl = photoUrl;
    }

    @Override
    protected String[] getPostData() {
        // Keys and values alternate in the list. For example, nickname null and photoUrl "p" give
        // {"image", "p"}, and when both are empty the result is an empty array.
        ArrayList<String> postList = new ArrayList<String>();
        if (!TextUtils.isEmpty(this.nickname)) {
            postList.add("nick_name");
            postList.add(this.nickname);
        }
        if (!TextUtils.isEmpty(photoUrl)) {
            postList.add("image");
            postList.add(this.photoUrl);
        }
        return postList.toArray(new String[0]);
    }

    @Override
    public String buildUrlQuery() {
        return "/api/v4/personal_info";
    }


    @Override
    protected int getConnectionTimeout() {
        return 9000;
    }

    @Override
    protected int getReadTimeout() {
        return 9000;
    }
}
