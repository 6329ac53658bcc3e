/*
 * Dialog that shows a guide for the emergency call service as swipeable pages, with a page
 * indicator and a start button. The layout is inflated, its annotated fields are bound, and then
 * the pager adapter, page-change listener and click listener are attached, each given this
 * fragment.
 */
package me.garsavio.askdoc.DoctorService.EmergencyCall;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Utils.ViewBinder;
import me.garsavio.askdoc.LayoutRes;
import me.garsavio.askdoc.StyleRes;
import me.garsavio.widget.widget.GuideDotView;

public class EmergencyCallGuideFragment extends DialogFragment {
	@ViewBinding(idStr = "emergency_view_guide_dot")
	GuideDotView guideDotView;

	@ViewBinding(idStr = "emergency_vp_guide")
	private ViewPager guideViewPager;

	@ViewBinding(idStr = "emergency_btn_start")
	private Button startBtn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses a no-title dialog style with the app's fixed dialog theme.
		this.setStyle(DialogFragment.STYLE_NO_TITLE, StyleRes.cyDialogTheme_Fix);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent; the DialogFragment supplies the window it sits in.
		View containView = inflater.inflate(LayoutRes.fragment_emergency_call_guide, null);

		// Must run before the lines below, because the annotated view fields stay null until they
		// are bound.
		ViewBinder.bindView(containView, this);

		guideViewPager.setAdapter(new GuidePagerAdapter(this, (byte) 0));
		guideViewPager.setOnPageChangeListener(new GuidePageChangeListener(this));

		startBtn.setOnClickListener(new GuideStartClickListener(this));

		return containView;
	}
}
