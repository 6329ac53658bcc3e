/*
 * Shows a column of body-part tabs read from the database next to a list of symptoms.
 * onActivityCreated creates mHandler and calls reloadSymptoms. reloadSymptoms rebuilds the tabs
 * from mBodyParts, selects the first one and calls loadSymptoms, which disables the selected tab
 * and starts a background thread. showSymptoms sorts a symptom list and puts it into the list
 * view, reusing the adapter. setBodyParts and setGender only store values, and folding is
 * delegated to an optional listener.
 */
package me.garsavio.GarsavioDoctor.Fragment.Knowledge;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.garsavio.GarsavioDoctor.Fragment.Base.CYDoctorFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Adapter.HomoCellAdapter;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;

@ContentView(id = R.layout.fragment_symptoms_list)
public class SymptomsFragment extends CYDoctorFragment {

    private static final int MSG_DATALOAD = 801;

    @ViewBinding(id = R.id.symptoms_layout_bodyparts)
    protected LinearLayout mPartsView;

    @ViewBinding(id = R.id.symptoms_listview_symptoms)
    protected ListView mSymptomsListView;
    /**
     * Comma-separated body part ids handed to getBodyParts; replaced through setBodyParts.
     */
    private String mBodyParts = "0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,22";
    int mSelectedPart = 0;
    int mGender = 1;

    private az mListener;
    me.garsavio.GarsavioDoctor.n.a_2 mHandler = null;

    protected void addBodyParts() {
        me.garsavio.GarsavioDoctor.i.u dbService = me.garsavio.GarsavioDoctor.i.u.getInstance(getAppContext());
        ArrayList<me.garsavio.GarsavioDoctor.i.g> bodyParts = dbService.getBodyParts(mBodyParts);
        // 清除原来的选项
        int count = this.mPartsView.getChildCount();
        // Removing index 0 count times empties the container without skipping children as indices
        // shift.
        for (int i = 0; i < count; i++) {
            this.mPartsView.removeViewAt(0);
        }
        // 用LayoutInflater生成身体部位选项
        for (int i = 0; i < bodyParts.size(); i++) {
            me.garsavio.GarsavioDoctor.i.g part = bodyParts.get(i);
            TextView tv = (TextView) getActivity().getLayoutInflater().inflate(R.layout.view_symptoms_bodyparts_tab_head, null);
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            // A 15 dp margin is converted to pixels with the screen density, for example 30 px at
            // density 2.0; the bottom margin copies it.
            layoutParam.topMargin = (int) (15 * me.garsavio.GarsavioDoctor.Utility.c_2.getInstance(getAppContext()).getScreenDensity());
            layoutParam.bottomMargin = layoutParam.topMargin;
            tv.setGravity(Gravity.CENTER);
            tv.setLayoutParams(layoutParam);
            tv.setText(part.bodyName);
            // The tag holds the part id, which loadSymptoms compares with mSelectedPart to choose
            // the disabled tab.
            tv.setTag(part.bodyId);
            mPartsView.addView(tv);
            tv.setOnClickListener(new aw(this));
            // The first part becomes the selection, so every rebuild resets the choice to the
            // first tab; with no parts, the previous selection stays.
            if (i == 0) {
                mSelectedPart = part.bodyId;
            }
        }
    }

    @ClickResponder(idStr = "symptoms_textview_fold")
    protected void foldTextMode(View v) {
        // Without a registered listener the fold click is ignored.
        if (null != mListener) {
            mListener.onFoldTextMode();
        }
    }
    
    @Override
	protected void initView(View view) {
		super.initView(view);
		
		mSymptomsListView.setOnItemClickListener(new au(this));
	}

    protected void loadSymptoms(int partId) {
        this.mSelectedPart = partId;
        final int length = mPartsView.getChildCount();
        for (int idx = 0; idx < length; ++idx) {
            View view = mPartsView.getChildAt(idx);
            // The selected tab is disabled and all others are enabled; the cast requires every
            // non-null tag to be an Integer.
            if (view.getTag() != null && (Integer) view.getTag() == mSelectedPart) {
                view.setEnabled(false);
            } else {
                view.setEnabled(true);
            }
        }
        new Thread(new ax(this)).start();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The handler is created before reloadSymptoms starts the background load.
        this.mHandler = new av(this, getActivity());
        reloadSymptoms();
    }

    public void reloadSymptoms() {
        addBodyParts();
        // Loads for mSelectedPart, which addBodyParts has just set to the first part whenever any
        // exist.
        loadSymptoms(mSelectedPart);
    }

    public void setBodyParts(String parts) {
        this.mBodyParts = parts;
    }

    public void setGender(int gender) {
        this.mGender = gender;
    }

    public void setOnFoldTextModeListener(az aListener) {
        this.mListener = aListener;
    }

    protected void showSymptoms(List<me.garsavio.GarsavioDoctor.i.p> symptoms) {
        HomoCellAdapter<me.garsavio.GarsavioDoctor.i.p> adapter = (HomoCellAdapter<me.garsavio.GarsavioDoctor.i.p>) mSymptomsListView.getAdapter();
        // The first call creates the adapter; later calls clear and reuse it, and setting it again
        // makes the list rebind.
        if (null == adapter) {
            adapter = new HomoCellAdapter<me.garsavio.GarsavioDoctor.i.p>(getActivity(), new me.garsavio.GarsavioDoctor.t.c.c_2());
        } else {
            adapter.clear();
        }
        // Sorting is in place, so the caller's list is reordered too.
        Collections.sort(symptoms, new ay(this));
        // All symptoms go into a single group with an empty name.
        adapter.addGroup("", symptoms);
        mSymptomsListView.setAdapter(adapter);
    }
}
