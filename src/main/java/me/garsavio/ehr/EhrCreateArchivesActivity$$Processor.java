/*
 * Wires the create-archives activity's views and intent extras into its public fields and click
 * handlers. bindViewsInternal first attaches click listeners to the birthday, relation and submit
 * views, then assigns each bound view field by resource id. parseExtrasInternal copies the five
 * intent extras into the matching fields. R.layout.activity_ehr_create_archives is the layout
 * supplied for the activity.
 */
package me.garsavio.ehr;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import me.garsavio.g7anno.processor.ActivityProcessor;

public class EhrCreateArchivesActivity$$Processor<T extends EhrCreateArchivesActivity> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T t, Context context) {
        return R.layout.activity_ehr_create_archives;
    }

    @Override
    protected void bindViewsInternal(final T t) {
        View target = null;

        // A listener is attached only when the lookup returns a view; each anonymous listener
        // calls the method on the captured final activity instance.
        target = getView(t, R.id.ehr_archives_birthday_edit, null);
        if (target != null) {
            target.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    t.onBirthdayClicked(v);
                }
            });
        }
        target = getView(t, R.id.ehr_archives_name_edit, null);
        if (target != null) {
            target.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    t.showRelationSelectView(v);
                }
            });
        }
        target = getView(t, R.id.ehr_archives_submit, null);
        if (target != null) {
            target.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    t.onSubmitClicked(v);
                }
            });
        }

        // The third argument passes the field's current value. The relation and birthday views are
        // both clickable and stored as fields, so the same ids appear twice.
        t.relationView = (TextView) getView(t, R.id.ehr_archives_name_edit, t.relationView);
        t.realnameEditView = (EditText) getView(t, R.id.ehr_archives_realname_edit, t.realnameEditView);
        t.maleButton = (RadioButton) getView(t, R.id.ehr_archives_gender_male, t.maleButton);
        t.femaleButton = (RadioButton) getView(t, R.id.ehr_archives_gender_female, t.femaleButton);
        t.birthdayEditView = (TextView) getView(t, R.id.ehr_archives_birthday_edit, t.birthdayEditView);
        t.telephoneEditView = (EditText) getView(t, R.id.ehr_archives_telephone_edit, t.telephoneEditView);
        t.submitButton = (Button) getView(t, R.id.ehr_archives_submit, t.submitButton);
    }

    @Override
    protected void parseExtrasInternal(T t, Bundle extras) {
        // A null bundle leaves every field at its existing value.
        if (extras == null) return;

        // Each getter's default is the field's current value, so a missing key keeps the
        // initializer. For example, hasNoArchives stays false when "has_no_archives" is absent.
        t.ehrId = extras.getString("uid", t.ehrId);
        t.doctorId = extras.getString("f4", t.doctorId);
        t.verticalType = extras.getString("vertical_type", t.verticalType);
        t.hasNoArchives = extras.getBoolean("has_no_archives", t.hasNoArchives);
        t.hasProfileSelf = extras.getBoolean("ARG_PROFILE_HAS_SELF", t.hasProfileSelf);
    }
}
