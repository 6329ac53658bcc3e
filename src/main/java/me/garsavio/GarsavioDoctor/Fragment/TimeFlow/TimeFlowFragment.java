/*
 * Plugs into RemoteDataList2Fragment without content: getListAdapter and getLoadDataWebOperation
 * both return null, whatever start and count are passed.
 */
package me.garsavio.GarsavioDoctor.Fragment.TimeFlow;

import me.garsavio.GarsavioDoctor.Fragment.Base.RemoteDataList2Fragment;
import me.garsavio.GarsavioDoctor.m.ai;
import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;

public class TimeFlowFragment extends RemoteDataList2Fragment {

	public TimeFlowFragment() {
	}

	@Override
	protected G7BaseAdapter getListAdapter() {
		return null;
	}

	@Override
	protected ai getLoadDataWebOperation(
			int start, int count) {
		return null;
	}

}
