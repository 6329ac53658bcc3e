/*
 * Carries the configuration returned at app launch, all parsed from JSON by @JSONDict keys. It
 * holds an event, a banner, a list of valid pay hosts, feature switches and a flag that forces the
 * daily request. The server timestamp arrives as a string and is turned into a long only when
 * read.
 */
package me.garsavio.model.data;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class LaunchData extends JSONableObject {
	@JSONDict(key = "activity")
	private CYEvent mGarsavioAct;
	@JSONDict(key="server_timestamp")
	private String mTimestamp;
	@JSONDict(key = "self_banner")
	private SelfBanner mSelfBanner;
	@JSONDict(key = "valid_pay_host_list")
	private ArrayList<String> mValidPayHostList;
    @JSONDict(key = "djt_sdk_switch")
    public DJTSDKSwitch mDJTsdkSwitch;
	@JSONDict(key = "force_daily_request")
	private boolean mForceDailyRequest;


    /**
     * Feature switches, each declaring defValue "true" for when its key is absent from the JSON.
     */
    public static class DJTSDKSwitch extends JSONableObject
    {

        @JSONDict(key = "home_carousel_user", defValue = "true")
        public boolean homeCarouselUser;
        @JSONDict(key = "qa_stream_link", defValue = "true")
        public boolean qaStreamLink;
        @JSONDict(key = "qa_bottom_link", defValue = "true")
        public boolean qaBottomLink;
        @JSONDict(key = "qa_bottom_float", defValue = "true")
        public boolean qaBottomFloat;
        @JSONDict(key = "search_doctor_user", defValue = "true")
        public boolean searchDoctorUser;
        @JSONDict(key = "search_doctor_in_list_user", defValue = "true")
        public boolean searchDoctorInListUser;
        @JSONDict(key = "service", defValue = "true")
        public boolean service;
        @JSONDict(key = "volunteer_user", defValue = "true")
        public boolean volunteerUser;
        @JSONDict(key = "hospital_home_user", defValue = "true")
        public boolean hospitalHomeUser;
        @JSONDict(key = "community_channel_user", defValue = "true")
        public boolean communityChannelUser;
        @JSONDict(key = "homepage_1", defValue = "true")
        public boolean homepage1;
    }

	public CYEvent getGarsavioAct() {
		return mGarsavioAct;
	}

	public boolean isForceDailyRequest() {
		return mForceDailyRequest;
	}

	public SelfBanner getSelfBanner() {
		return mSelfBanner;
	}

	public ArrayList<String> getValidPayHostList() {
		return mValidPayHostList;
	}

	/**
	 * Any parse failure, including a null or non-numeric string, gives 0 instead of an exception,
	 * so a failed parse reads the same as a zero timestamp.
	 */
	public long getTimestamp() {
			try {
				return Long.parseLong(mTimestamp);
			} catch (Exception e) {
			}
		return 0;
	}
}
