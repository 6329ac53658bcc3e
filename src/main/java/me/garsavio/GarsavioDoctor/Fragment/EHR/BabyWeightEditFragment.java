/*
 * Edits a baby weight entry by reusing the weight editing screen and its layout, and reports
 * BabyWeightRecord as the record class through getEHRClass.
 */
package me.garsavio.GarsavioDoctor.Fragment.EHR;

import android.annotation.SuppressLint;

import me.garsavio.GarsavioDoctor.Data40.EHR.BabyWeightRecord;
import me.garsavio.GarsavioDoctor.Data40.EHR.EHRDatabaseRecord;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ContentView;

/**
 * 宝贝体重编辑页Fragment
 *
 */
@ContentView(id = R.layout.fragment_weight_edit)
@SuppressLint("ValidFragment")
public class BabyWeightEditFragment extends WeightEditFragment {

    public BabyWeightEditFragment(EHRDatabaseRecord record) {
        super(record);
    }

    @Override
    public Class<? extends EHRDatabaseRecord> getEHRClass() {
        // This class is the only thing that sets this screen apart from the plain weight editor.
        return BabyWeightRecord.class;
    }
}
