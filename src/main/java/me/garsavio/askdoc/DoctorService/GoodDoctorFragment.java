/*
 * Fills a horizontal strip with one cell per good-doctor item: avatar, name and clinic name.
 * Tapping a cell opens that doctor's home activity with the doctor's id and name. Callers push
 * data in through updateFragment after the view exists.
 */
package me.garsavio.askdoc.DoctorService;

import me.garsavio.askdoc.DoctorService.AskDoctor.ClinicDoctorHomeActivity;
import me.garsavio.G7Annotation.Navigator.NV;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.askdoc.IdRes;
import me.garsavio.askdoc.LayoutRes;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.base.image.WebImageView;

@ContentView(idStr = "fragment_good_doctor")
public class GoodDoctorFragment extends CYDoctorFragment {

    /**
     * Holds the cells; updateFragment rebuilds its children on every call.
     */
    @ViewBinding(idStr = "good_doctor_layout")
    private LinearLayout goodDoctorLayout;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * A null list leaves the current cells untouched. An empty list clears them all. Views are
     * removed before new ones are added, so repeated calls do not accumulate duplicate cells.
     */
    public void updateFragment(ArrayList<GoodDoctorItem> goodDoctorItems) {
        if (goodDoctorItems != null) {
            this.goodDoctorLayout.removeAllViews();
            LayoutInflater inflater = getActivity().getLayoutInflater();

            for (GoodDoctorItem doctorItem: goodDoctorItems) {
                // Inflating with a null root means the cell's root layout params from XML are not
                // applied inside goodDoctorLayout.
                View view = inflater.inflate(
                        LayoutRes.cell_good_doctor, null);
                // Adds a 20 dp right padding as the gap between cells.
                view.setPadding(0, 0, AppUtils.dpToPx(getActivity(), 20.0F), 0);
                WebImageView portraitImageView = (WebImageView) view.findViewById(IdRes.cell_good_doctor_avatar);
                TextView infoTextView = (TextView) view.findViewById(IdRes.cell_good_doctor_name);
                TextView degreeTextView = (TextView) view.findViewById(IdRes.cell_good_doctor_detail);

                portraitImageView.setImageURL(doctorItem.imageUrl, getActivity());
                infoTextView.setText(doctorItem.doctorName);
                degreeTextView.setText(doctorItem.clinicName);

                this.goodDoctorLayout.addView(view);
                // click listener
                GoodDoctorClickListener clickListener = new GoodDoctorClickListener(
                        this,
                        goodDoctorItems,
                        doctorItem);
                view.setOnClickListener(clickListener);
            }
        }
    }

    /**
     * Opens the clicked doctor's home page.
     */
    static class GoodDoctorClickListener implements View.OnClickListener {
        private final GoodDoctorFragment mFragment;
        private final ArrayList<GoodDoctorItem> mItems;
        private final GoodDoctorItem mItem;

        GoodDoctorClickListener(GoodDoctorFragment fragment, ArrayList<GoodDoctorItem> items, GoodDoctorItem item) {
            mFragment = fragment;
            mItems = items;
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            // Only the clicked item's id and name are passed on, under the keys "f4" and "f5".
            NV.o(mFragment.getActivity(), ClinicDoctorHomeActivity.class, "f4", mItem.doctorId, "f5", mItem.doctorName);
        }
    }
}
