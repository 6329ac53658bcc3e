/*
 * Flat model for message content: one class carries fields for several kinds of content, told
 * apart only by the "type" string, with no check here of which fields go with which type.
 */
package me.garsavio.base.model;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class MessageContentDetail extends JSONableObject {
	
	@JSONDict(key = "type")
	public String type;
	
	/**
	 * text, url and urls start non-null (empty string or list) and duration starts at 0; the other
	 * fields start as null.
	 */
	@JSONDict(key = "text")
	public String text = "";
	
	@JSONDict(key = "url")
	public String url = "";
	
	@JSONDict(key = "duration")
	public int duration = 0;
	
	@JSONDict(key = "icon")
	public String icon;
	
	@JSONDict(key = "service_type")
	public String service_type;
	
	@JSONDict(key = "service_title")
	public String service_title;
	
	@JSONDict(key = "service_desc")
	public String service_desc;
	
	@JSONDict(key = "service_url")
	public String	service_url;
	
	@JSONDict(key = "service_img")
	public String service_img;
	
	@JSONDict(key = "desc")
	public String desc;
	
	@JSONDict(key = "title")
	public String title;
	
	@JSONDict(key = "report_url")
	public String report_url;
	
	@JSONDict(key = "html")
	public String html;
	
	@JSONDict(key = "native_url")
	public String nativeUrl;
	
	@JSONDict(key = "urls")
	public ArrayList<String> urls = new ArrayList<String>();
}
