package me.garsavio.askdoc.DoctorService.ThankDoctor;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * What a share to a WeChat mini program needs: title, image, the mini program's app id and page,
 * and the web page for older WeChat versions. Handed to dialogs inside their arguments.
 */
public class ShareMiniProgramInfo extends JSONableObject {

    @JSONDict(key = "title")
    public String title;

    @JSONDict(key = "image")
    public String image;

    @JSONDict(key = "app_id")
    public String app_id;

    @JSONDict(key = "old_url")
    public String oldUrl;

    @JSONDict(key = "url")
    public String url;

    @JSONDict(key = "show_share_entrance")
    public boolean showShareEntrance;
}
