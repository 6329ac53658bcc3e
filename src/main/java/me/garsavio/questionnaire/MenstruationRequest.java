/*
 * POST request sending a menstruation date and duration to the questionnaire endpoint.
 */
package me.garsavio.questionnaire;

import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.PostOperation;

public class MenstruationRequest extends PostOperation {
	String mentrualPeroidTime;
	int duration;
	public MenstruationRequest(NetworkOperation.OperationCallback callback,String mentrualPeroidDate,int duration) {
		super(callback);
		mentrualPeroidTime = mentrualPeroidDate;
		this.duration = duration;		
	}

	@Override
	protected String[] getPostData() {

		// Names and values alternate. A duration of 5 is sent as "5", while the date string goes
		// unchanged.
		return new String[]{"menstruate_time",mentrualPeroidTime,"duration",String.valueOf(duration)};
	}

	@Override
	public String buildUrlQuery() {

		return "/api/questionnaire/post_menstruate_data/";
	}
	
}
