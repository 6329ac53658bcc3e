/*
 * Posts a new text question to one family doctor. `addProblemPosts` builds a JSON array of content
 * items: one image item per saved path, then the text item, then a patient meta item with sex and
 * age. It sends the array as a string, together with the doctor id, in a blocking POST handled by
 * the callback `r`.
 */
package me.garsavio.GarsavioDoctor.Modules.AskDoctor.FamilyDoctor;

import android.os.Bundle;

import me.garsavio.GarsavioDoctor.Modules.Clinics.Doctors.Ask.StartDoctorAskActivity;
import me.garsavio.GarsavioDoctor.m.b.et;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.G7Annotation.Network.Http.G7HttpMethod;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FamilyDoctorStartAskActivity extends StartDoctorAskActivity{
	@IntentArgs(key = "f4")
	protected String mDoctorId;
	
	@Override
	protected void addProblemPosts(String problemText, String[] savedImagePaths) {
		 // Item order in the array is images first, then text, then patient meta.
		 JSONArray Content = new JSONArray();

        // With null paths, only the text and meta items are sent.
        if (savedImagePaths != null) {
            for (String path : savedImagePaths) {
                JSONObject obj = new JSONObject();

                try {
                    obj.put("type", "image");
                    obj.put("file", path);
                    obj.put("tag", "");
                    Content.put(obj);
                } catch (JSONException e) {
                }
            }
        }
       
        try {
            JSONObject postData = new JSONObject();
            postData.put("type", "text");
            postData.put("text", problemText);
            Content.put(postData);
        } catch (JSONException e) {
        }
        
        // The broad catch also covers a failing profile read, such as a null
        // `mCurrentProfileInfo`; the meta item is then left out and the post still goes ahead.
        try {
            JSONObject obj = new JSONObject();
            obj.put("type", "patient_meta");
            obj.put("sex", this.mCurrentProfileInfo.getGender());
            obj.put("age", this.mCurrentProfileInfo.getPatientAge());
            Content.put(obj);
        }catch(Exception e){
        	
        }

        et webOperation = new et("/api/v5/family_doctor/to_doc_problem/create",
                s.class,
                new String[]{"doctor_id", this.mDoctorId, "content", Content.toString()} ,
                G7HttpMethod.POST, new r(this, this));
        
        this.getScheduler().sendBlockOperation(this, webOperation, "正在创建问题");
	}

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
	}
}
