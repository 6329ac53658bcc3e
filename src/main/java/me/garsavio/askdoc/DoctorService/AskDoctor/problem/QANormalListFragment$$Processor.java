/*
 * Binds QANormalListFragment to its layout and copies the "f1" argument into mProblemId, keeping
 * the field's current value when the key or the arguments are missing.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem;

import android.content.Context;
import android.os.Bundle;

import me.garsavio.askdoc.R;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class QANormalListFragment$$Processor<T extends QANormalListFragment> extends V4FragmentProcessor<T> {
    @Override
    protected int layoutResource(T fragment, Context context) {
      return R.layout.fragment_data_list_model;
    }

    @Override
    protected void parseExtrasInternal(T obj, Bundle arguments) {
        if (arguments == null) return;
        obj.mProblemId = arguments.getString("f1", obj.mProblemId);
    }
}
