/*
 * Lists the user's favored doctors through the me.garsavio.GarsavioDoctor.g.b_2 singleton. An
 * empty local list shows the no_content empty state; otherwise the base class loads pages via
 * fetchRemoteList. Removing a doctor goes through toggleFavor with the shared favor listener, and
 * viewing one passes its id and name with ClinicDoctorHomeActivity to NV.o.
 */
package me.garsavio.GarsavioDoctor.Fragment.UserFavors;

import me.garsavio.GarsavioDoctor.Data40.e_2;
import me.garsavio.GarsavioDoctor.Fragment.Base.g;
import me.garsavio.GarsavioDoctor.Modules.Clinics.Doctors.ClinicDoctorHomeActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.m.ai;
import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;

public class FavoredDoctorListFragment extends UserFavorsListFragment<e_2>
{

	@Override
	protected void deleteFavoredItem(e_2 doctor)
	{
		me.garsavio.GarsavioDoctor.g.b_2.getInstance(getActivity()).toggleFavor(doctor.getDoctorId(), getOperateFavorListener(), getActivity());
	}

	@Override
	protected G7BaseAdapter getListAdapter()
	{
		G7BaseAdapter adapter = new G7BaseAdapter(getActivity());
		// Each e_2 item in the list is drawn by the holder class
		// me.garsavio.GarsavioDoctor.s.a.a_2.
		adapter.setHolderForObject(e_2.class, me.garsavio.GarsavioDoctor.s.a.a_2.class);
		return adapter;
	}

	@Override
	protected ai getLoadDataWebOperation(int start, int pageItemCount)
	{
		return me.garsavio.GarsavioDoctor.g.b_2.getInstance(getActivity()).fetchRemoteList(start, pageItemCount, getWebOperationCallback(start), getActivity());
	}
	
	@Override
    protected void loadDataList(boolean pullEvent, boolean reload) {
        // With no local favorites the base loadDataList is never called, so no network page is
        // fetched.
        if (me.garsavio.GarsavioDoctor.g.b_2.getInstance(getActivity()).getLocalData().isEmpty()) {
			setListStatus$4725c14f(g.STATE_EMPTY$7ad4e2a0, getString(R.string.no_content));
		} else {
			super.loadDataList(pullEvent, reload);
		}
    }

	@Override
	protected void viewFavoredItem(e_2 doctor)
	{
		// Keys f4 and f5 carry the id and name; AddRegDocHomeActivity reads the same keys, f4 into
		// docId and f5 into docName.
		NV.o(getActivity(), ClinicDoctorHomeActivity.class,
				"f4", doctor.getDoctorId(),
				"f5", doctor.getDoctorName());
	}

}
