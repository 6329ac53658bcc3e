/*
 * JSON model for a banner ad, holding its title, link URL, image URL and an x_time value that
 * starts at -1.
 */
package me.garsavio.askdoc.DoctorService.FamousDoctor;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class BannerAdDetail extends JSONableObject {
	
	@JSONDict(key = "title")
	public String title;
	
	@JSONDict(key = "ad_url")
	public String adUrl;
	
	@JSONDict(key = "image_url")
	public String imageUrl;

	@JSONDict(key = "x_time")
	public int xTime = -1;
}
