/*
 * Shows a paged list of similar problems loaded from the server. The request is chosen by which
 * intent arguments are set: a problem id is sent in the URL query string, and otherwise the search
 * key is POSTed with the disease type and name when present. Rows are bound to ProblemItem view
 * holders, and clicks go to SimilarProblemItemClickListener.
 */
package me.garsavio.knowledge;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.AdapterView;

import java.net.URLEncoder;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.G7Annotation.Network.Http.G7HttpMethod;
import me.garsavio.base.fragment.RemoteDataList2Fragment;
import me.garsavio.knowledge.data.problem.ProblemItem;
import me.garsavio.knowledge.search.ProblemViewHolder;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.operations.ListWebOperation;

@ContentView(idStr = "fragment_refreshable_listview_demo")
@SuppressLint({ "DefaultLocale" })
public class SimilarProblemListFragment extends RemoteDataList2Fragment
{

	// Filled from the intent argument "f1"; when non-empty it takes priority over every other
	// field in getLoadDataWebOperation.
	@IntentArgs(key = "f1")
	protected String mProblemId;
	@IntentArgs(key = "z1")
	protected String mDiseaseName;	
	@IntentArgs(key = "z7")
	protected String mSearchKey;
	@IntentArgs(key = "z4")
	protected String mDiseaseType;

	@Override
	protected G7BaseAdapter getListAdapter()
	{
		// One adapter per call; each ProblemItem row in the results is rendered by
		// ProblemViewHolder.
		G7BaseAdapter adapter = new G7BaseAdapter(getActivity());
		adapter.setHolderForObject(ProblemItem.class, ProblemViewHolder.class);
		return adapter;
	}
	
	@Override
	protected NetworkOperation getLoadDataWebOperation(int startPos, int maxCount)
	{
	    ListWebOperation webOperation = null;

	    if (!TextUtils.isEmpty(mProblemId)) {
	        // The problem id is URL-encoded into the query string and no form parameters are sent;
	        // for example startPos 20 and maxCount 10 give "...&start_num=20&count=10".
	        String url = String.format("/api/v4/similar_problem/?problem_id=%s&start_num=%d&count=%d", URLEncoder.encode(mProblemId),
	                startPos, maxCount);
	        webOperation = new ListWebOperation(url, ProblemItem.class, 
	        		true, 0, getWebOperationCallback(startPos));
	    } else if (!TextUtils.isEmpty(mDiseaseName)){
	        // With no problem id but a disease name, the search key, disease type and disease name
	        // all go in the POST body.
	        String url = String.format("/api/v4/similar_problem/?start_num=%d&count=%d", startPos, maxCount);
	        webOperation = new ListWebOperation(url, ProblemItem.class,
	                new String[] { "query", mSearchKey, "type", mDiseaseType, "name", mDiseaseName }, G7HttpMethod.POST,
	                true, 0, getWebOperationCallback(startPos));

	    } else if (TextUtils.isEmpty(mDiseaseType)){
	        // With neither a problem id nor a disease name and an empty disease type, only the
	        // search key is posted.
	        String url = String.format("/api/v4/similar_problem/?start_num=%d&count=%d", startPos, maxCount);
	        webOperation = new ListWebOperation(url, ProblemItem.class,
	                new String[] { "query", mSearchKey, }, G7HttpMethod.POST,
	                true, 0, getWebOperationCallback(startPos));
	    } else {
	        // Otherwise a non-empty disease type is posted along with the search key.
	        String url = String.format("/api/v4/similar_problem/?start_num=%d&count=%d", startPos, maxCount);
            webOperation = new ListWebOperation(url, ProblemItem.class,
                    new String[] { "query", mSearchKey, "type", mDiseaseType }, G7HttpMethod.POST,
                    true, 0, getWebOperationCallback(startPos));
	        
	    }
		return webOperation;
	}

	@Override
	protected AdapterView.OnItemClickListener getOnItemClickListener()
	{
		return new SimilarProblemItemClickListener(this);
	}
}
