package me.garsavio.push;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * Only the JSONDict-annotated fields map to payload keys; from_id and to_id are read as ints.
 */
public class UnLimitedChatInfo extends JSONableObject{
	
	@JSONDict(key = {"title"})
    public String title;
	
	@JSONDict(key = {"from_id"})
    public int from_id;
	
	@JSONDict(key = {"to_id"})
    public int to_id;
	
	@JSONDict(key = {"doctor_id"})
    public String doctor_id;
	
	@JSONDict(key = {"digest"})
    public String digest;
	
	//not a value to send to server;
	//to the notification
	public int notificationId;
	
	//is EXTRA_CALL
	public boolean isExtraCall = false;
}
