/*
 * Favourites screen built from a ViewPager and five tab views. The activity is the pager's page
 * listener and disables the tab whose index matches the selected page, leaving the others enabled.
 */
package me.garsavio.GarsavioDoctor.Activities.UserCenter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.URLRegister;

@ContentView(id = R.layout.activity_user_favors_40)
@URLRegister(url = "garsavio://usercenter/favors40/")
@SuppressLint({"DefaultLocale"})
public class UserFavorsActivity40 extends CYSupportNetworkActivity implements OnPageChangeListener {
    @ViewBinding(id = R.id.userfavors_textview_disease)
    private View mDiseasesView;

    @ViewBinding(id = R.id.userfavors_textview_doctor)
    private View mDoctorView;

    @ViewBinding(id = R.id.userfavors_textview_news)
    private View mNewsView;

    @ViewBinding(id = R.id.userfavors_textview_pedia)
    private View mPediaView;

    @ViewBinding(id = R.id.userfavors_textview_qa)
    private View mQAView;

    @ViewBinding(id = R.id.userfavors_viewpager)
    ViewPager mViewPager;

    private View[] mTabViews = null;

    @Override
    protected void onContinueCreate(Bundle bundle) {
        super.onContinueCreate(bundle);
        setTitle("收藏");
        z pagerAdapter = new z(this, getSupportFragmentManager());
        this.mViewPager.setAdapter(pagerAdapter);
        this.mViewPager.setOnPageChangeListener(this);
        // The array order fixes each tab's index: news 0, Q&A 1, disease 2, doctor 3, pedia 4.
        // Each view's tag holds its index for its click listener.
        this.mTabViews = new View[]{this.mNewsView, this.mQAView, this.mDiseasesView, this.mDoctorView, this.mPediaView};
        for (int i = 0; i < this.mTabViews.length; i++) {
            this.mTabViews[i].setTag(Integer.valueOf(i));
            this.mTabViews[i].setOnClickListener(new y(this));
        }
        // Marks tab 0 as current before any page event arrives.
        onPageSelected(0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        for (int tab = 0; tab < this.mTabViews.length; tab++) {
            this.mTabViews[tab].setEnabled(position != tab);
        }
    }
}
