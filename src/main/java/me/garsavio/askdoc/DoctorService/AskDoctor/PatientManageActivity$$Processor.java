/*
 * Supplies the layout for PatientManageActivity, copies two intent extras into its fields and
 * looks up its four views by resource id. Extras are parsed before views are bound, and each
 * lookup passes the current field value to getView.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import java.util.ArrayList;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class PatientManageActivity$$Processor<T extends PatientManageActivity> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T t, Context context) {
        return AppResourceIds.LayoutRes2.activity_patient_manage;
    }

    @Override
    protected void parseExtrasInternal(T t, Bundle bundle) {
        // A null bundle leaves both extra-backed fields as they are.
        if (bundle == null) {
            return;
        }
        // The list field is only overwritten when the key exists, so a list already set is kept
        // otherwise.
        if (bundle.containsKey("ask_patient_list")) {
            t.mPatientProfileInfoList = (ArrayList) bundle.get("ask_patient_list");
        }
        // The current field value is the default, so a missing key keeps it.
        t.mVerticalType = bundle.getString("vertical_type", t.mVerticalType);
    }

    @Override
    protected void bindViewsInternal(T t) {
        t.mScrollView = (ScrollView) getView(t, AppResourceIds.IdRes2.patient_manage_scrollview, t.mScrollView);
        t.mPatientList = (ListView) getView(t, AppResourceIds.IdRes2.patient_manage_list, t.mPatientList);
        t.mAddPatientLayout = (LinearLayout) getView(t, AppResourceIds.IdRes2.patient_manage_add_new_patient, t.mAddPatientLayout);
        t.mSelectPatientFinishButton = (Button) getView(t, AppResourceIds.IdRes2.patient_manage_select_finish, t.mSelectPatientFinishButton);
    }
}
