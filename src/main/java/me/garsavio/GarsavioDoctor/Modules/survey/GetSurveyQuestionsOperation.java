/*
 * Requests one page of survey questions with an HTTP GET, putting the page number in the query
 * path, and has the response parsed into a new SurveyQuestionList.
 */
package me.garsavio.GarsavioDoctor.Modules.survey;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

public class GetSurveyQuestionsOperation extends GetOperation {
    public GetSurveyQuestionsOperation(NetworkOperation.OperationCallback callback, int page) {
        super(callback);
        mPage = page;
    }

    private int mPage;

    @Override
    public String buildUrlQuery() {
        // Page 1 yields "...get_question_list/?page=1"; the value is appended as given.
        return "/product_operation/dna_survey/get_question_list/?page=" + mPage;
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new SurveyQuestionList();
    }
}
