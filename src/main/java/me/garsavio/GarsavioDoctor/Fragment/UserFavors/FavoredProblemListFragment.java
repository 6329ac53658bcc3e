/*
 * Lists the user's favored problems, taking the local list, remote pages and favor toggling from
 * h.getInstance. An empty local list shows the no_content empty state and skips loading; otherwise
 * the base class pages in data. Viewing passes only the problem id, under key f1, with
 * OthersProblemDetailActivity to NV.o.
 */
package me.garsavio.GarsavioDoctor.Fragment.UserFavors;

import me.garsavio.GarsavioDoctor.Activities.AskDoctor.OthersProblemDetailActivity;
import me.garsavio.GarsavioDoctor.Fragment.Base.g;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.e.f;
import me.garsavio.GarsavioDoctor.g.h;
import me.garsavio.GarsavioDoctor.m.ai;
import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;

public class FavoredProblemListFragment extends UserFavorsListFragment<f>
{

	@Override
	protected void deleteFavoredItem(f problem)
	{
		h.getInstance(getActivity()).toggleFavor(problem.getProblemId(), getOperateFavorListener(), getActivity());
	}

	@Override
	protected G7BaseAdapter getListAdapter()
	{
		G7BaseAdapter adapter = new G7BaseAdapter(getActivity());
		// Items of type f render through the holder class me.garsavio.GarsavioDoctor.s.a.c_2.
		adapter.setHolderForObject(f.class, me.garsavio.GarsavioDoctor.s.a.c_2.class);
		return adapter;
	}

	@Override
	protected ai getLoadDataWebOperation(int start, int pageItemCount)
	{
		// The callback is built per request from start, so each response is tied to the start it
		// was requested with.
		return h.getInstance(getActivity()).fetchRemoteList(start, pageItemCount, getWebOperationCallback(start), getActivity());
	}

	@Override
    protected void loadDataList(boolean pullEvent, boolean reload) {
        if (h.getInstance(getActivity()).getLocalData().isEmpty()) {
			setListStatus$4725c14f(g.STATE_EMPTY$7ad4e2a0, getString(R.string.no_content));
		} else {
			super.loadDataList(pullEvent, reload);
		}
    }

	@Override
	protected void viewFavoredItem(f problem)
	{
		NV.o(getActivity(), OthersProblemDetailActivity.class,
		        "f1", problem.getProblemId());
	}

}
