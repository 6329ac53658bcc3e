/*
 * Base for the favor list screens. Subclasses supply how an item of type T is deleted and viewed.
 * This class turns pull-refresh and load-more on only for a logged-in user, styles the list
 * separator, and supplies click, long-click and favor-operation listeners built from a_2, c_2 and
 * b_2.
 */
package me.garsavio.GarsavioDoctor.Fragment.UserFavors;

import android.view.View;
import android.widget.AdapterView;

import me.garsavio.GarsavioDoctor.Fragment.Base.RemoteDataList2Fragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.g.p;

public abstract class UserFavorsListFragment<T> extends RemoteDataList2Fragment
{

	protected abstract void deleteFavoredItem(T item);
	
	protected abstract void viewFavoredItem(T item);
	
	@Override
    protected boolean isPullRefreshEnabled() {
		// Login state is read on every call rather than cached; isLoadMoreEnabled below applies
		// the same test.
		return me.garsavio.GarsavioDoctor.r.a_2.getUser(getActivity()).isLoggedIn();
	}
	
	@Override
    protected boolean isLoadMoreEnabled() {
		return me.garsavio.GarsavioDoctor.r.a_2.getUser(getActivity()).isLoggedIn();
	}
	
	@Override
	protected void initView(View view)
	{
		super.initView(view);
		getListView().setDividerHeight(getResources().getDimensionPixelSize(R.dimen.bkg_stroke));
    	getListView().setDivider(getResources().getDrawable(R.drawable.userfavors_list_separator));
	}
	
	@Override
	protected AdapterView.OnItemClickListener getOnItemClickListener()
	{
		return new a_2(this);
	}

	@Override
	protected AdapterView.OnItemLongClickListener getOnItemLongClickListener()
	{
		return new c_2(this);
	}

	protected p getOperateFavorListener()
	{
		// A new listener is made on each call; the subclasses pass it straight to toggleFavor in
		// deleteFavoredItem.
		return new b_2(this);
	}

}
