/*
 * Paged list of medical forum items built on a list-model fragment: MedicalForumListModel fetches
 * the pages, and G7BaseAdapter renders each MedicalForumDetail.Data with MedicalForumHolder.
 */
package me.garsavio.GarsavioDoctor.hospital.models.medicalForum;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.base.fragment.Data4G7ListModelFragment;

@Deprecated
public class HomeMedicalForumMoreOldFragment extends Data4G7ListModelFragment {
    @Override
    protected void initView(View v) {
        super.initView(v);
        MedicalForumListModel medicalForumListModel = new MedicalForumListModel();
        medicalForumListModel.setOnModelStatusChangedListener(this);
        setModel(medicalForumListModel);

        G7BaseAdapter adapter = new G7BaseAdapter(getActivity());
        adapter.setHolderForObject(MedicalForumDetail.Data.class, MedicalForumHolder.class);
        setListAdapter(adapter);

        getListView().setSelector(new ColorDrawable( getResources().getColor(android.R.color.transparent)) );
        getListView().setDividerHeight(0);

        // Loading starts last, after the listener, model and adapter are in place, so the first
        // status change and the first page have somewhere to go.
        getModel().loadData();
    }
}
