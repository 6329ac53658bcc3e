/*
 * Dialog that walks the user through the emergency call guide: a ViewPager of pages with a
 * GuideDotView and a start button. onCreate fixes an untitled dialog style. onCreateView then
 * inflates the layout, binds the annotated fields, and wires the pager adapter e, the page
 * listener c_2 and the button listener d, each built on this fragment.
 */
package me.garsavio.GarsavioDoctor.Modules.EmergencyCall;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Widget.GuideDotView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Utils.ViewBinder;

/**
 * 紧急电话引导页面的Dialog
 */
public class EmergencyCallGuideFragment extends DialogFragment {

    @ViewBinding(id = R.id.emergency_view_guide_dot)
    GuideDotView guideDotView;

    @ViewBinding(id = R.id.emergency_vp_guide)
    private ViewPager guideViewPager;

    @ViewBinding(id = R.id.emergency_btn_start)
    private Button startBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.cyDialogTheme_Fix);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.fragment_emergency_call_guide, null);
        // bindView must run before the lines below, since guideViewPager and startBtn are filled
        // only by it and would still be null otherwise.
        ViewBinder.bindView(dialogView, this);
        guideViewPager.setAdapter(new e(this, (byte) 0));

        guideViewPager.setOnPageChangeListener(new c_2(this));
        startBtn.setOnClickListener(new d(this));

        return dialogView;
    }
}
