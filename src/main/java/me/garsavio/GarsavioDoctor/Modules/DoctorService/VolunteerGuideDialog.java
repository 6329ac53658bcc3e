/*
 * Title-less guide dialog styled by cyDialogTheme_Fix_NotDim whose entire content is a ViewPager
 * built in code rather than inflated. The pager fills its parent and gets a
 * VolunteerGuidePagerAdapter holding this dialog. The container argument is not used.
 */
package me.garsavio.GarsavioDoctor.Modules.DoctorService;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.garsavio.GarsavioDoctor.R;

public class VolunteerGuideDialog extends DialogFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.cyDialogTheme_Fix_NotDim);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewPager viewPager = new ViewPager(inflater.getContext());
        viewPager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.setAdapter(new VolunteerGuidePagerAdapter(this));
        return viewPager;
    }
}
