/*
 * Gives ClinicProblemsFragment its layout and copies the clinic name, id and keyword from its
 * extras into its fields.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Context;
import android.os.Bundle;

import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class ClinicProblemsFragment$$Processor<T extends ClinicProblemsFragment> extends V4FragmentProcessor<T> {

	@Override
	protected int layoutResource(T instance, Context context) {
		return me.garsavio.askdoc.R.layout.fragment_refreshable_listview_demo;
	}

	@Override
	protected void parseExtrasInternal(final T instance, Bundle extras) {
		// Null extras leave the fields unchanged, and a missing key keeps the field's current
		// value.
		if (null == extras) {
			return;
		}
		instance.mClinicName = extras.getString("f3", instance.mClinicName);
		instance.mClinicId = extras.getInt("f2", instance.mClinicId);
		instance.mKeywords = extras.getString("z7", instance.mKeywords);
	}

}
