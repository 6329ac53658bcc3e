/*
 * Supplies UrineRtFragment's layout resource and fills its five RadioGroup fields from the
 * inflated view by resource id. The fragment's clear and collectReportData call methods on these
 * fields directly, so binding has to happen before either runs.
 */
package me.garsavio.knowledge.laboratory.tests;

import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;

import me.garsavio.g7anno.processor.V4FragmentProcessor;
import me.garsavio.knowledge.ResourceIds;

public class UrineRtFragment$$Processor<T extends UrineRtFragment> extends V4FragmentProcessor<T> {
	@Override
	protected int layoutResource(T t, Context context) {
		return ResourceIds.Layout2.fragment_urine_rt;
	}

	@Override
	protected void bindViewsInternal(T t, View view) {
		t.mRGBld = (RadioGroup) getView(view, ResourceIds.Id.laboratory_rg_bld, t.mRGBld);
		t.mRGLeu = (RadioGroup) getView(view, ResourceIds.Id.laboratory_rg_leu, t.mRGLeu);
		t.mRGPro = (RadioGroup) getView(view, ResourceIds.Id.laboratory_rg_pro, t.mRGPro);
		t.mRGGlu = (RadioGroup) getView(view, ResourceIds.Id.laboratory_rg_glu, t.mRGGlu);
		t.mRGBil = (RadioGroup) getView(view, ResourceIds.Id.laboratory_rg_bil, t.mRGBil);
	}
}
