/*
 * Carries a speech-to-text request's language and user info, plus, in DoneData, a result's text
 * paired with its user_info.
 */
package me.garsavio.base.jsInject.data;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class SpeechToTextData extends JSONableObject {

	public static class DoneData extends JSONableObject {
		@JSONDict(key = "user_info")
		public String mUserInfo;
		@JSONDict(key = "text")
		public String mText;
	}
	
	@JSONDict(key = "lang")
	public String mLang;
	@JSONDict(key = "user_info")
	public String mUserInfo;
}
