/*
 * Serializable message category. Type, name, sub-types and the image field, read from the "icon"
 * key, are filled from JSON, while the unread count and latest message are set locally.
 */
package me.garsavio.model.dailyreq;

import java.io.Serializable;
import java.util.ArrayList;

import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.data.usercenter.MessageInfo;

public class MessageCategory implements Serializable {

	@JSONDict(key = "type")
	public String type;
	@JSONDict(key = "name")
	public String name;
	@JSONDict(key = "icon")
	public String image;
	@JSONDict(key = "sub_type_list")
	public ArrayList<String> subTypeList;

	// 本地自定义的
	// 此分类下未读消息数目
	public int unreadNum = 0;
	// 此分类下最新的一条消息
	public MessageInfo lastMessage;
}
