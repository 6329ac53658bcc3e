/*
 * Turns hospital search items into list rows that show a clinic icon, a clinic name and three
 * hospital names. Rows are recycled. A new row is inflated and bound through the processor looked
 * up for FindHospitalViewHolder, and its holder is stored in the view's tag, so a reused row only
 * reads the holder back. The class also has a click listener that runs a search with the string in
 * the clicked view's tag, but only when the network is available.
 */
package me.garsavio.askdoc.DoctorService.hospitallist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.askdoc.R;
import me.garsavio.base.image.WebImageView;
import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.g7anno.ProcessorLookup;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.knowledge.search.SearchNavigator;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.network.NetworkUtils;

public class FindHospitalAdapter extends G7BaseAdapter {
    /**
     * Resolved once from the holder class in the constructor and reused to bind every newly
     * inflated row.
     */
    private GeneralProcessor processor;

    public FindHospitalAdapter(Context context) {
        super(context);
        this.processor = (GeneralProcessor) ProcessorLookup.adaptProcessor(FindHospitalViewHolder.class);
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public View viewForObject(Object object, View contentView, ViewGroup parent) {
        FindHospitalViewHolder viewHolder;
        FindHospitalList.FindHospitalListItem item = (FindHospitalList.FindHospitalListItem) object;
        // A passed view is reused only when its id is cell_clinic_hospitals_list. Any other view,
        // or null, is replaced by a fresh inflation that is bound and tagged, so the tag cast in
        // the else branch only reads holders this method set.
        if (contentView == null || contentView.getId() != R.id.cell_clinic_hospitals_list) {
            contentView = LayoutInflater.from(this.getContext()).inflate(R.layout.cell_find_hospital, parent, false);
            viewHolder = new FindHospitalViewHolder();
            this.processor.bindViews(viewHolder, contentView);
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (FindHospitalViewHolder) contentView.getTag();
        }

        // A null item leaves whatever a recycled row showed before.
        if (item != null) {
            viewHolder.mClinicClassLogo.setImageURL(item.clinicIcon, this.getContext());
            viewHolder.mClinicClassName.setText(item.clinicName);
            ArrayList<String> list = item.hospitals;
            // Hospital names are written only when exactly three arrive, one per fixed text view;
            // otherwise the three text views are cleared.
            if (list != null && list.size() == 3) {
                viewHolder.mFirstHospital.setText(list.get(0));
                viewHolder.mSecondHospital.setText(list.get(1));
                viewHolder.mThirdHospital.setText(list.get(2));
            } else {
                viewHolder.mFirstHospital.setText("");
                viewHolder.mSecondHospital.setText("");
                viewHolder.mThirdHospital.setText("");
            }
        }

        return contentView;
    }

    protected View.OnClickListener onHotSearchKeywordClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String query = (String) view.getTag();
            // With no network a toast is shown and no search starts; otherwise the tag string is
            // handed to SearchNavigator as the query.
            if (!NetworkUtils.getNetworkState(GarsavioApp.getAppContext())) {
                ToastManager.getInstance(FindHospitalAdapter.this.getContext()).showToast(R.string.network_not_available);
                return;
            } else {
                SearchNavigator.gotoSearchResult(FindHospitalAdapter.this.getContext(), query);
            }
        }
    };

    /**
     * Each annotation's id string matches the R.id that the processor uses for the same field.
     */
    public static class FindHospitalViewHolder {
        @ViewBinding(idStr = "clinic_class_logo")
        protected WebImageView mClinicClassLogo;
        @ViewBinding(idStr = "clinic_class_name")
        protected TextView mClinicClassName;
        @ViewBinding(idStr = "first_hospital")
        protected TextView mFirstHospital;
        @ViewBinding(idStr = "second_hospital")
        protected TextView mSecondHospital;
        @ViewBinding(idStr = "third_hospital")
        protected TextView mThirdHospital;
    }
}
