/*
 * Result of creating a free problem: the problem id, queue and acceleration status, limit flags
 * and a no-raindrop flag are bound to JSON keys, while the unannotated fields start from
 * constructor defaults.
 */
package me.garsavio.model.data.askdoctor;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class CreateFreeProblemResult extends JSONableObject {
    public static final String STATUS_LIMIT = "l";
    public static final String STATUS_NEW_ACC = "na";
    public static final String STATUS_GENERAL_ACC = "ra";

    @JSONDict(key = {"problem_id"})
	public String problemId;
    public String response;
    public int channelInfoId;
    public String channelInfoName;
    public String channelInfoType;
    public String title;
    public String postContent;

    @JSONDict(key = {"accelerated_status"})
    public String acceleratedStatus;
    @JSONDict(key = {"queued_problem_id"})
    public String queuedProblemId;
    @JSONDict(key = {"is_exceed_limit"})
    public int isExceedLimit;
    @JSONDict(key = {"is_current"})
    public int isCurrent;
    @JSONDict(key={"no_raindrop"})
	public boolean mNoRainDrop;
	
	/**
	 * Unannotated text fields start as "" rather than null, so they can be read without null
	 * checks. channelInfoId starts at -1 and mNoRainDrop at false.
	 */
	public CreateFreeProblemResult() {
		super();
		this.mNoRainDrop = false;
		this.response = "";
		this.channelInfoId = -1;
		this.channelInfoName = "";
		this.channelInfoType = "";
		this.title = "";
		this.postContent = "";
	}
}
