/*
 * Lists the user's favored pedia entries from the me.garsavio.GarsavioDoctor.g.g singleton. It
 * shows the no_content empty state when that singleton's local data is empty, and otherwise lets
 * the base class fetch pages with fetchRemoteList. Deleting toggles the favor by pedia id, and
 * viewing sends the id, title and URL with KnowledgePediaWapActivity to NV.o.
 */
package me.garsavio.GarsavioDoctor.Fragment.UserFavors;

import me.garsavio.GarsavioDoctor.Activities.Knowledge.KnowledgePediaWapActivity;
import me.garsavio.GarsavioDoctor.Data40.f_2;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.a.an;
import me.garsavio.GarsavioDoctor.g.g;
import me.garsavio.GarsavioDoctor.m.ai;
import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;

public class FavoredPediaListFragment extends UserFavorsListFragment<f_2>
{

	@Override
	protected void deleteFavoredItem(f_2 pedia)
	{
		g.getInstance(getActivity()).toggleFavor(pedia.getPediaId(), getOperateFavorListener(), getActivity());
	}

	@Override
	protected G7BaseAdapter getListAdapter()
	{
		return new an(getActivity());
	}

	@Override
	protected ai getLoadDataWebOperation(int start, int pageItemCount)
	{
		return g.getInstance(getActivity()).fetchRemoteList(start, pageItemCount, getWebOperationCallback(start), getActivity());
	}

	@Override
    protected void loadDataList(boolean pullEvent, boolean reload) {
        if (g.getInstance(getActivity()).getLocalData().isEmpty()) {
			// Fragment.Base.g is written out in full because the simple name g already refers to
			// the imported me.garsavio.GarsavioDoctor.g.g.
			setListStatus$4725c14f(me.garsavio.GarsavioDoctor.Fragment.Base.g.STATE_EMPTY$7ad4e2a0, getString(R.string.no_content));
		} else {
			super.loadDataList(pullEvent, reload);
		}
    }

	@Override
	protected void viewFavoredItem(f_2 pedia)
	{
		NV.o(getActivity(), KnowledgePediaWapActivity.class, "z0", pedia.getPediaId(), "z6", pedia.getPediaTitle(), "z5", pedia.getPediaUrl());
	}

}
