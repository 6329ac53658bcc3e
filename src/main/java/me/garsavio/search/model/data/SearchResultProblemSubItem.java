/*
 * Search sub-item for a similar problem, holding the ask and answer text, an id and a nested
 * Doctor40 under the doctor key, each behind a getter and setter.
 */
package me.garsavio.search.model.data;

import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.data.Doctor40;

public class SearchResultProblemSubItem extends SearchResultSubItem {
    @JSONDict(key = "ask", defValue = "")
    private String mQuestion;
    @JSONDict(key = "answer", defValue = "")
    private String mAnswer;
    @JSONDict(key = "id")
    private String mProblemId;
    /**
     * Has no declared default, unlike ask and answer, so callers of getDoctor should allow for
     * null.
     */
    @JSONDict(key = "doctor")
    private Doctor40 mDoctor;

    public String getQuestion() {
        return mQuestion;
    }

    public void setQuestion(String mQuestion) {
        this.mQuestion = mQuestion;
    }

    public String getAnswer() {
        return mAnswer;
    }

    public void setAnswer(String mAnswer) {
        this.mAnswer = mAnswer;
    }

    public String getProblemId() {
        return mProblemId;
    }

    public void setProblemId(String mProblemId) {
        this.mProblemId = mProblemId;
    }

    public Doctor40 getDoctor() {
        return mDoctor;
    }

    public void setDoctor(Doctor40 mDoctor) {
        this.mDoctor = mDoctor;
    }
}
