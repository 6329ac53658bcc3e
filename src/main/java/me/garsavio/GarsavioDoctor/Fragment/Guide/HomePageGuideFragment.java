/*
 * Shows a dialog that pages through four home-page guide views in a ViewPager. onCreateView
 * inflates the layout and binds the annotated fields, then builds the pages, so the pager exists
 * before initViewPager uses it. The first three pages share one click listener and the fourth has
 * none. The login and go buttons are looked up in the fragment's root view. setAlpha sets a view's
 * opacity in a way that also works below API 11.
 */
package me.garsavio.GarsavioDoctor.Fragment.Guide;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import java.util.ArrayList;

import me.garsavio.GarsavioDoctor.Activities.Guide.StartGuideActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Utils.ViewBinder;

public class HomePageGuideFragment extends DialogFragment {

	@ViewBinding(id = R.id.fragment_homepage_viewpager)
	ViewPager mViewPager;

	@ViewBinding(id = R.id.homepage_guide_dot1)
	View mDot1;

	@ViewBinding(id = R.id.homepage_guide_dot2)
	View mDot2;

	@ViewBinding(id = R.id.homepage_guide_dot3)
	View mDot3;

	@ViewBinding(id = R.id.homepage_guide_dot4)
	View mDot4;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Uses a title-less style so only the guide layout shows.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.cyDialogTheme_Fix_NotDim);

	}
	private void initViewPager(LayoutInflater inflater) {
		ArrayList<View> views = new ArrayList<View>();
		GuidanceClickListener listener = new GuidanceClickListener(this);
		View v1 = inflater.inflate(R.layout.view_home_guidance1, null);
		v1.setOnClickListener(listener);
		views.add(v1);
		View v2 = inflater.inflate(R.layout.view_home_guidance2, null);
		v2.setOnClickListener(listener);
		views.add(v2);
		View v3 = inflater.inflate(R.layout.view_home_guidance3, null);
		v3.setOnClickListener(listener);
		views.add(v3);
		View v4 = inflater.inflate(R.layout.view_home_guidance4, null);
		views.add(v4);

		StartGuideActivity.ViewPagerAdapter adapter = new StartGuideActivity.ViewPagerAdapter(views);
		this.mViewPager.setAdapter(adapter);
		this.mViewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
	}

	final void setAlpha(View view, float alpha)
	{
		// View.setAlpha is only available from API 11
		if (android.os.Build.VERSION.SDK_INT < 11)
		{
			// Starting and ending at the same alpha, with fillAfter, keeps the view at that alpha
			// once the 100 ms animation ends.
			AlphaAnimation animation = new AlphaAnimation(alpha, alpha);
			animation.setDuration(100);
			animation.setFillAfter(true);
			view.startAnimation(animation);
		}
		else
		{
			view.setAlpha(alpha);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_homepage_guide, null);
		// Binding must come before initViewPager, which dereferences mViewPager.
		ViewBinder.bindView(view, this);
		this.initViewPager(inflater);

		view.findViewById(R.id.view_home_guidance4_login).setOnClickListener(new GuideLoginClickListener(this));

		view.findViewById(R.id.view_home_guidance4_go).setOnClickListener(new GuideGoClickListener(this));
	
		this.mViewPager.setOnClickListener(new GuideViewPagerClickListener(this));
		return view;
	}
}
