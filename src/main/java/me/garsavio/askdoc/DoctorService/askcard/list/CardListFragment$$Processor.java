/*
 * Connects CardListFragment to its layout, its view and its launch extras: it returns the card
 * list layout, binds the container view, and copies the extras into the fragment's fields.
 */
package me.garsavio.askdoc.DoctorService.askcard.list;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.askcard.services.data.CheckInfo;
import me.garsavio.askdoc.DoctorService.askcard.services.data.DrugInfo;
import me.garsavio.askdoc.DoctorService.askcard.services.data.OperationInfo;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class CardListFragment$$Processor<T extends CardListFragment> extends V4FragmentProcessor<T> {
    @Override
    protected int layoutResource(T object, Context context) {
        return AppResourceIds.LayoutRes2.fragment_card_list;
    }

    @Override
    protected void bindViewsInternal(T object, View v) {
        // The current field value is passed to getView along with the root view and the id.
        object.mLlContainer = (LinearLayout) getView(v, AppResourceIds.IdRes2.fragment_ll_container, object.mLlContainer);
    }

    @Override
    protected void parseExtrasInternal(T object, Bundle extras) {
        // With a null bundle every field keeps its initial value, so mIndex stays -1 and
        // mProblemId stays empty.
        if (extras != null) {
            // A missing key yields the passed default, which is the field's own value, so absent
            // extras change nothing.
            object.mProblemId = extras.getString("f1", object.mProblemId);
            object.mType = extras.getString("Args.ARG_CARD_TYPE", object.mType);
            object.mIndex = extras.getInt("Args.ARG_CARD_EXPANDING_INDEX", object.mIndex);
            // Each card payload is cast and assigned only when its key is present, so a previously
            // set object is never replaced by a missing entry.
            if (extras.containsKey("Args.ARG_CARD_DRUG_LIST")) {
                object.mDrugInfo = (DrugInfo) extras.get("Args.ARG_CARD_DRUG_LIST");
            }
            if (extras.containsKey("Args.ARG_CARD_CHECK_LIST")) {
                object.mCheckInfo = (CheckInfo) extras.get("Args.ARG_CARD_CHECK_LIST");
            }
            if (extras.containsKey("Args.ARG_CARD_OPERATION_LIST")) {
                object.mOperationInfo = (OperationInfo) extras.get("Args.ARG_CARD_OPERATION_LIST");
            }
        }
    }
}
