/*
 * Lists a doctor's topics page by page. The base list fragment asks getLoadDataWebOperation for
 * each page, and the adapter renders each TopicDetail through TopicDetailHolder. Taps go to
 * TopicItemClickListener, and setDoctorId must be called before the first load.
 */
package me.garsavio.GarsavioDoctor.Modules.Topic;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;

import me.garsavio.GarsavioDoctor.Fragment.Base.RemoteDataList2Fragment;
import me.garsavio.GarsavioDoctor.m.ai;
import me.garsavio.GarsavioDoctor.m.c.f;
import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;

public class TopicListFragment extends RemoteDataList2Fragment {
	private String mDoctorId;

	@Override
	protected G7BaseAdapter getListAdapter() {
		G7BaseAdapter adapter = new G7BaseAdapter(this.getActivity());
		adapter.setHolderForObject(TopicDetail.class, TopicDetailHolder.class);
		return adapter;
	}

	@Override
	protected ai getLoadDataWebOperation(int start, int count) {
		// The page is start / count + 1, so start 40 with count 20 gives page 3. count must be
		// nonzero, and a null mDoctorId becomes the text "null" in the query.
		return new f("/api/v5/doctor_topic/list?doctor_id=" + this.mDoctorId + "&page=" + (start / count + 1), TopicDetail.class, getWebOperationCallback(start));
	}

	@Override
	protected AdapterView.OnItemClickListener getOnItemClickListener() {
		return new TopicItemClickListener(this);
	}

	@Override
	protected void initView(View v) {
        super.initView(v);

        this.getListView().setDividerHeight(0);
        this.getListView().setSelector(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
    }

	public void setDoctorId(String id) {
		mDoctorId = id;
	}
}
