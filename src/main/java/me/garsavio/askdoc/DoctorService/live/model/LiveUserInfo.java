/*
 * Holds a participant's avatar URL, id, display name and role, read from the image, id, name and
 * role keys. LiveMessage uses it for a message's sender and LiveDetail for its user_info entry.
 */
package me.garsavio.askdoc.DoctorService.live.model;

import me.garsavio.g7json.annotation.JSONDict;

public class LiveUserInfo extends me.garsavio.g7json.JSONableObject {

    @JSONDict(key = "image")
    public String mAvatar;

    @JSONDict(key = "id")
    public String mID;

    @JSONDict(key = "role")
    public UserRole mRole;

    @JSONDict(key = "name")
    public String mName;

    @Override
    public String toString() {
        return "LiveUserInfo{" +
                "mAvatar='" + mAvatar + '\'' +
                ", mID='" + mID + '\'' +
                ", mRole=" + mRole +
                ", mName='" + mName + '\'' +
                '}';
    }

    public static enum UserRole {
        speaker, admin, normal;
    }
}
