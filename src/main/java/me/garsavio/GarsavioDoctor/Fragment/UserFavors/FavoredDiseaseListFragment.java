/*
 * Lists the user's favored diseases through the me.garsavio.GarsavioDoctor.g.a_2 singleton. When
 * its local data is empty, the list shows the no_content empty state and loads nothing. Otherwise
 * the base class pages in data with fetchRemoteList. Deleting an item calls toggleFavor with the
 * shared favor listener, and viewing one hands the disease with Level2SearchResultActivity to
 * NV.o.
 */
package me.garsavio.GarsavioDoctor.Fragment.UserFavors;

import me.garsavio.GarsavioDoctor.Activities.Knowledge.Level2SearchResultActivity;
import me.garsavio.GarsavioDoctor.Data40.d_2;
import me.garsavio.GarsavioDoctor.Fragment.Base.g;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.a.an;
import me.garsavio.GarsavioDoctor.m.ai;
import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;

public class FavoredDiseaseListFragment extends UserFavorsListFragment<d_2>
{

	@Override
	protected void deleteFavoredItem(d_2 disease)
	{
		me.garsavio.GarsavioDoctor.g.a_2.getInstance(getActivity()).toggleFavor(disease.getDiseaseId(), getOperateFavorListener(), getActivity());
	}

	@Override
	protected G7BaseAdapter getListAdapter()
	{
		return new an(getActivity());
	}

	@Override
	protected ai getLoadDataWebOperation(int start, int pageItemCount)
	{
		// start and pageItemCount are forwarded unchanged, and getWebOperationCallback(start) ties
		// the response to the same start it was requested with.
		return me.garsavio.GarsavioDoctor.g.a_2.getInstance(getActivity()).fetchRemoteList(start, pageItemCount, getWebOperationCallback(start), getActivity());
	}

	@Override
    protected void loadDataList(boolean pullEvent, boolean reload) {
        // An empty local list stops here, so super.loadDataList is never reached and no page is
        // requested, even on a pull event.
        if (me.garsavio.GarsavioDoctor.g.a_2.getInstance(getActivity()).getLocalData().isEmpty()) {
			setListStatus$4725c14f(g.STATE_EMPTY$7ad4e2a0, getString(R.string.no_content));
		} else {
			super.loadDataList(pullEvent, reload);
		}
    }

	@Override
	protected void viewFavoredItem(d_2 disease)
	{
		// This passes the fragment itself rather than getActivity(), sends the name under both z1
		// and z7, and fixes z4 to "disease".
		NV.o(this, Level2SearchResultActivity.class, "z0", disease.getDiseaseId(), "z1", disease.getDiseaseName(), "z7", disease.getDiseaseName(), "z4", "disease");
	}

}
