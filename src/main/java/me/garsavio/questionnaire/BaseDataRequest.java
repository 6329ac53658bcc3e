/*
 * POST request carrying base body data. Every value is turned into a string in the constructor, so
 * getPostData can return them as alternating name and value pairs.
 */
package me.garsavio.questionnaire;

import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.PostOperation;

public class BaseDataRequest extends PostOperation {
	String sex;
	String age;
	String height;
	String weight;
	String mType;
	String mBmi;
	String mBmr;
	public BaseDataRequest(NetworkOperation.OperationCallback callback, 
			String sex,
			int age,
			int height,
			float weight,
			int type,
			String bmi,
			int bmr) {
		super(callback);
		// sex must be non-null. Only 男 becomes m, and every other value becomes f.
		if(sex.equals("男")){
			this.sex = "m";
		}else{
			this.sex = "f";
		}
		
		this.age = String.valueOf(age);
		this.height = String.valueOf(height);
		this.weight = String.valueOf(weight);
		
		mBmi = bmi;
				
		this.mBmr = String.valueOf(bmr);
		
		// A type from 0 to 3 picks a status label. Any other value leaves mType null.
		switch(type){
		case 0:mType = "偏瘦";break;
		case 1:mType = "正常"; break;
		case 2:mType = "偏胖";break;
		case 3:mType = "肥胖"; break;
		
		}
	}
	@Override
	protected String[] getPostData() {
		
		return new String[]{"sex",sex,"age",age,"height",height,"weight",weight,
				"status",mType,"bmi",mBmi,"bmr",mBmr};
	}

	@Override
	public String buildUrlQuery() {

		return "/api/questionnaire/post_base_data/";
	}
	
}
