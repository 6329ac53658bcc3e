/*
 * Shows a row of doctor cells supplied by a caller through updateFragment; the fragment loads no
 * data itself. Each call rebuilds the bound goodDoctorLayout from scratch. It inflates one cell
 * per DoctorItem and wires a GoodDoctorClickListener that receives the fragment, the whole list
 * and that item.
 */
package me.garsavio.GarsavioDoctor.Modules.DoctorService;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.GarsavioDoctor.Fragment.Base.CYDoctorFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Utility.DensityUtils;
import me.garsavio.GarsavioDoctor.Widget.WebImageView;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;

@ContentView(id = R.layout.fragment_good_doctor)
public class GoodDoctorFragment extends CYDoctorFragment {
    @ViewBinding(id = R.id.good_doctor_layout)
    private LinearLayout goodDoctorLayout;

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void updateFragment(ArrayList<DoctorItem> goodDoctorItems) {
        // A null list leaves the current cells in place, while an empty list clears them all.
        if (goodDoctorItems != null) {
            goodDoctorLayout.removeAllViews();
            LayoutInflater goodDoctorItemInflater = getActivity().getLayoutInflater();
            for (final DoctorItem goodDoctorItem: goodDoctorItems) {
                // Inflating with a null root drops the cell root's layout attributes. The 20 dp
                // right padding set next replaces any padding that root declares, which spaces the
                // cells apart.
                View view = goodDoctorItemInflater.inflate(R.layout.cell_good_doctor, null);
                view.setPadding(0, 0, DensityUtils.dpToPx(getActivity(), 20.0f), 0);
                WebImageView avatar = (WebImageView) view.findViewById(R.id.cell_good_doctor_avatar);
                TextView name = (TextView) view.findViewById(R.id.cell_good_doctor_name);
                TextView service = (TextView) view.findViewById(R.id.cell_good_doctor_detail);

                avatar.setImageURL(goodDoctorItem.imageUrl, getActivity());
                name.setText(goodDoctorItem.doctorName);
                service.setText(goodDoctorItem.clinicName);

                goodDoctorLayout.addView(view);

                view.setOnClickListener(new GoodDoctorClickListener(this, goodDoctorItems, goodDoctorItem));
            }
        }
    }
}
