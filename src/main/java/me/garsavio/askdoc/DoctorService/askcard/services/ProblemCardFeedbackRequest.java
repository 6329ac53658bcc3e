/*
 * Sends a POST recording the user's attitude toward a problem card and prepares a HelpInfo for the
 * reply. getPostData supplies the form fields, buildUrlQuery gives a fixed path with no query
 * parameters, and prepareResultObject gives the object the response fills.
 */
package me.garsavio.askdoc.DoctorService.askcard.services;

import android.support.annotation.NonNull;

import java.util.List;

import me.garsavio.askdoc.DoctorService.askcard.services.data.HelpInfo;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.PostOperation;

public class ProblemCardFeedbackRequest extends PostOperation {
    private final String attitude;
    private final String problem_id;
    private final List<String> sub_card_list;
    private final String type;

    public ProblemCardFeedbackRequest(@NonNull String attitude, @NonNull String problem_id, @NonNull List<String> sub_card_list, @NonNull String type, NetworkOperation.OperationCallback callback) {
        super(callback);
        this.attitude = attitude;
        this.problem_id = problem_id;
        this.sub_card_list = sub_card_list;
        this.type = type;
    }

    @Override
    protected String[] getPostData() {
        // Entries alternate name then value, giving four pairs. The list is sent as its toString
        // text, so ["a", "b"] becomes "[a, b]".
        return new String[]{"attitude", this.attitude, "problem_id", this.problem_id, "type", this.type, "sub_card_list", this.sub_card_list.toString()};
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new HelpInfo();
    }

    @Override
    public String buildUrlQuery() {
        return "/problem_card/feedback/";
    }
}
