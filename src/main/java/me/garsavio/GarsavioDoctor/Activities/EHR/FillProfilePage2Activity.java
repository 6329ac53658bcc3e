/*
 * Second page of the profile wizard, which collects height and weight. On create it obtains the
 * current member's BasicProfileRecord, or creates one, and keeps it as mEditingRecord. The next
 * button copies both gallery values into that record and sends a blocking operation built from the
 * record. Pressing back deletes the editing record after the normal back handling.
 */
package me.garsavio.GarsavioDoctor.Activities.EHR;

import android.os.Bundle;
import android.view.View;

import me.garsavio.GarsavioDoctor.Activities.Base.CYSupportActivity;
import me.garsavio.GarsavioDoctor.Data40.EHR.BasicProfileRecord;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.View.ValueGallery;
import me.garsavio.GarsavioDoctor.m.am;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;

/**
 * 健康档案--个人资料设置 的第二页，身高体重设置；
 *
 * @see FillProfilePage1Activity
 */
@ContentView(id = R.layout.activity_ehr_fillprofile_p2)
public class FillProfilePage2Activity extends CYSupportActivity {

    // from previous activity
    @IntentArgs(key = "navroot")
    String mNavFromRoot;

    @ViewBinding(id = R.id.activity_ehr_fillprofile_p2_valuegallery_height)
    ValueGallery mHeightGallery;

    @ViewBinding(id = R.id.activity_ehr_fillprofile_p2_valuegallery_weight)
    ValueGallery mWeightGallery;

    BasicProfileRecord mEditingRecord = null;

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // delete editing record
        me.garsavio.GarsavioDoctor.i.q ehrDatabase = me.garsavio.GarsavioDoctor.i.q.getInstance(getApplicationContext());
        // Leaving by back deletes the record, including the one saved by page one.
        ehrDatabase.deleteRecord(mEditingRecord);
    }

    @Override
    public void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        setTitle("填写资料");

        // query existing record, or obtain one
        Class ehrTypeClass = BasicProfileRecord.class;
        me.garsavio.GarsavioDoctor.f.o ehrManager = me.garsavio.GarsavioDoctor.f.o.getInstance(getApplicationContext());
        // The existing profile record is reused when one is present, so page one's sex and birth
        // values are kept.
        mEditingRecord = (BasicProfileRecord) ehrManager.obtainOrCreateOne(ehrTypeClass, ehrManager.getCurrentEhrID(),
                System.currentTimeMillis());

        // create navigator GUI components
        getCYSupportActionBar().setNaviBtnWithBackground(R.drawable.button_bkg_green_40, getString(R.string.next_step), new i(this));
        getCYSupportActionBar().showNaviBtn(true);
    }

    protected void onNavigatorClicked(View v) {
        me.garsavio.GarsavioDoctor.f.o ehrManager = me.garsavio.GarsavioDoctor.f.o.getInstance(getApplicationContext());
        // The gallery values are copied just before sending, so the operation carries the latest
        // selections.
        mEditingRecord.height = mHeightGallery.getCurrentValue();
        mEditingRecord.weight = mWeightGallery.getCurrentValue();

        am opFactory = new am(this);

        // The record and ehrManager are handed to these objects, and any follow-up happens inside
        // them.
        k op = new k(this, mEditingRecord,
                new j(this, ehrManager));

        opFactory.sendBlockOperation(this, op);
    }
}
