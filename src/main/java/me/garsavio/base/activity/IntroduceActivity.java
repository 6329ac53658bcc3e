/*
 * Runs a three-page intro whose pages are inflated from layouts and shown in a ViewPager. The
 * pager's adapter is also its page-change listener and is given mContainer as its index view. The
 * last page offers two exits; either one records GUIDANCE_SHOWED as true in preferences, starts
 * the next screen and finishes the intro.
 */
package me.garsavio.base.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.base.AppResources;
import me.garsavio.base.adapter.BasicViewPagerAdapter;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;

/**
 * 介绍界面
 */
@ContentView(idStr = "activity_introduce")
public class IntroduceActivity extends CYDoctorActivity40 {
    /**
     * Preference key set to true by either button on the third page.
     */
    public static final String GUIDANCE_SHOWED = "guidanceShowed1";
    @ViewBinding(idStr = "index_container")
    protected LinearLayout mContainer;

    @ViewBinding(idStr = "index_pager")
    protected ViewPager mIndexPager;
    private BasicViewPagerAdapter mIndexPagerAdapter;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        initIntroducePage();
    }

    private void initIntroducePage() {
        View viewOne = LayoutInflater.from(this).inflate(AppResources.LayoutRes2.introduce_one, null);
        View viewTwo = LayoutInflater.from(this).inflate(AppResources.LayoutRes2.introduce_two, null);
        View viewThree = LayoutInflater.from(this).inflate(AppResources.LayoutRes2.introduce_three, null);
        View[] viewArray = new View[]{viewOne, viewTwo, viewThree};

        // Replaces the pager's layout params with match-parent RelativeLayout params, which
        // requires the pager's parent in this layout to be a RelativeLayout.
        mIndexPager.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        mIndexPagerAdapter = new BasicViewPagerAdapter(mIndexPager, viewArray, this, false);
        mIndexPagerAdapter.setIndex(mContainer);
        mIndexPager.setAdapter(mIndexPagerAdapter);
        // The same adapter object receives page changes, so the index it was given through
        // setIndex can follow swipes.
        mIndexPager.setOnPageChangeListener(mIndexPagerAdapter);
        mIndexPager.setCurrentItem(0);
        viewThree.findViewById(AppResources.IdRes2.goto_assistant).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PreferenceUtils.set(getApplicationContext(), GUIDANCE_SHOWED, true);
                        // Built from an action string alone, so it starts whichever activity
                        // declares that action.
                        Intent intent = new Intent("me.garsavio.assistant.AssistantIntent.ACTION_ASSISTANT_HOME");
                        startActivity(intent);
                        finish();
                    }
                }
        );

        viewThree.findViewById(AppResources.IdRes2.goto_home).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PreferenceUtils.set(getApplicationContext(), GUIDANCE_SHOWED, true);
                        Intent intent = new Intent();
                        // The data URI from getNextURL, limited to this app's package, picks the
                        // target among this app's own activities.
                        intent.setData(Uri.parse(getNextURL()));
                        intent.setPackage(getPackageName());
                        startActivity(intent);
                        finish();
                    }
                }
        );
    }

    /**
     * Public and non-final, so a subclass can send the home button elsewhere; by default it
     * returns the launch service URL.
     */
    public String getNextURL() {
        return "garsavio://launch/service";
    }
}
