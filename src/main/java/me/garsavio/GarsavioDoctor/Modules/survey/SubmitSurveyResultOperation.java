/*
 * Posts the chosen answer ids for the whole survey as one form field and has the reply parsed into
 * a CommonResult; SurveyStatusSelectActivity builds the list from its questions.
 */
package me.garsavio.GarsavioDoctor.Modules.survey;

import android.support.annotation.NonNull;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.data.CommonResult;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.PostOperation;

public class SubmitSurveyResultOperation extends PostOperation {
    public SubmitSurveyResultOperation(NetworkOperation.OperationCallback callback, @NonNull ArrayList<String> answerIdList) {
        super(callback);
        mAnswerIdList = answerIdList;


    }

    @NonNull
    private ArrayList<String> mAnswerIdList;

    @Override
    protected String[] getPostData() {

        // The list goes out in ArrayList.toString form, so ids "11" and "12" become "[11, 12]" and
        // a null entry is written as "null".
        return new String[]{ "answer_id_list", mAnswerIdList.toString()};
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new CommonResult();
    }

    @Override
    public String buildUrlQuery() {
        return "/product_operation/dna_survey/submit_result/";
    }
}
