/*
 * Builds a GET request for a problem card's detail and chooses the object the reply is parsed into
 * from the card type. The constructor stores the problem id, sub-card list and type. buildUrlQuery
 * puts all three into the query string, and prepareResultObject maps the same type string to a
 * result object.
 */
package me.garsavio.askdoc.DoctorService.askcard.services;

import android.support.annotation.NonNull;

import java.util.List;

import me.garsavio.askdoc.DoctorService.askcard.services.data.CheckInfo;
import me.garsavio.askdoc.DoctorService.askcard.services.data.DrugInfo;
import me.garsavio.askdoc.DoctorService.askcard.services.data.OperationInfo;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

public class ProblemCardDetailRequest extends GetOperation {
    private final String problem_id;
    private final List<String> sub_card_list;
    private final String type;

    public ProblemCardDetailRequest(@NonNull String problem_id, @NonNull List<String> sub_card_list, @NonNull String type, NetworkOperation.OperationCallback callback) {
        super(callback);
        this.problem_id = problem_id;
        this.sub_card_list = sub_card_list;
        this.type = type;
    }

    @Override
    public String buildUrlQuery() {
        // The list is written in its toString form, so ["a", "b"] appears as sub_card_list=[a, b].
        // The id and type are appended as they are.
        return "/problem_card/detail/?problem_id=" + this.problem_id + "&type=" + this.type + "&sub_card_list=" + this.sub_card_list.toString();
    }

    @Override
    protected JSONableObject prepareResultObject() {
        // This takes two steps. The string is first turned into an index, then the index into a
        // result object.
        String string = this.type;
        int typeIndex = -1;
        // The hash only narrows the choice. equals confirms it, so another string with a matching
        // hash leaves typeIndex at -1.
        switch (string.hashCode()) {
            case 3092384:
                if (string.equals("drug")) {
                    typeIndex = 1;
                    break;
                }
                break;
            case 94627080:
                if (string.equals("check")) {
                    typeIndex = 2;
                    break;
                }
                break;
            case 1662702951:
                if (string.equals("operation")) {
                    typeIndex = 3;
                    break;
                }
                break;
        }
        // Only the exact, case-sensitive strings "drug", "check" and "operation" give an object.
        // Any other type, such as "Drug", returns null.
        switch (typeIndex) {
            case 1:
                return new DrugInfo();
            case 2:
                return new CheckInfo();
            case 3:
                return new OperationInfo();
            default:
                return null;
        }
    }
}
