package me.garsavio.askdoc.DoctorService.video;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * The video service's price per minute, its shortest booking, the user's balance, and the video
 * account the call engine signs in with.
 */
public class VideoServicePaymentInfo extends JSONableObject {
    @JSONDict(key = "price")
    public int price;

    @JSONDict(key = "min_minutes")
    public int minMinutes;

    @JSONDict(key = "balance")
    public double balance;

    @JSONDict(key = "fake_name")
    public String fakeName;

    @JSONDict(key = "video_token")
    public String videoToken;
}
