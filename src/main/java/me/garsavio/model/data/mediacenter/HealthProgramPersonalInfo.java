/*
 * Carries only the avatar URL from avatar_url, held privately and exposed through one getter.
 */
package me.garsavio.model.data.mediacenter;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class HealthProgramPersonalInfo extends JSONableObject {
    private static final long serialVersionUID = -2712057306305873646L;

    @JSONDict(key = "avatar_url")
    private String mAvatarUrl;

    public String getAvatarUrl() {
        return mAvatarUrl;
    }
}
