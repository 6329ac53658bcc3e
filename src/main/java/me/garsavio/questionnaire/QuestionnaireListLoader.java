/*
 * Paged model that fetches the questionnaire list in one request and unwraps its list field as the
 * page content.
 */
package me.garsavio.questionnaire;

import android.content.Context;

import java.util.List;

import me.garsavio.g7network.RequestManager;
import me.garsavio.model.HintedPagedModel;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;

public class QuestionnaireListLoader extends HintedPagedModel<QuestionnaireList> {
	private Context mContext;

	public QuestionnaireListLoader(Context context){
		mContext = context.getApplicationContext();
	}	
	@Override
	public List extractList(QuestionnaireList object) {
		return object.list;
	}
	@Override
	protected void getDataByRange(int start, int end) {
		
		// The URL has no range parameters, so the same whole list comes back for any start. Only
		// start reaches defaultHttpCallback.
		RequestManager.getInstance(mContext).sendRequest(new ObjectRequestOperation("/api/questionnaire/list/", QuestionnaireList.class),
				defaultHttpCallback(start));

		
	}
	@Override
	public boolean hasMore() {
		return false;
	}

}
