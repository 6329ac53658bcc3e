/*
 * Pages through similar problems from /api/v4/similar_problem/ and picks the request from the
 * intent arguments. A non-empty problem id gives a request with problem_id in the query string.
 * Otherwise a POST carries the search key, plus the disease type and name when they are present.
 * The list base class calls getLoadDataWebOperation with start and count for each page, and takes
 * the adapter and click listener from the other overrides.
 */
package me.garsavio.GarsavioDoctor.Modules.Search;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.AdapterView;

import java.net.URLEncoder;

import me.garsavio.GarsavioDoctor.Data40.f.d;
import me.garsavio.GarsavioDoctor.Fragment.Base.RemoteDataList2Fragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.m.ai;
import me.garsavio.GarsavioDoctor.m.c.f;
import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.G7Annotation.Network.Http.G7HttpMethod;

/**
 * 相似问题页面
 */
@ContentView(id = R.layout.fragment_refreshable_listview_demo)
@SuppressLint("DefaultLocale")
public class SimilarProblemListFragment extends RemoteDataList2Fragment {
    @IntentArgs(key = "f1")
    protected String mProblemId;

    @IntentArgs(key = "z7")
    protected String mSearchKey;
    @IntentArgs(key = "z4")
    protected String mDiseaseType;
    @IntentArgs(key = "z1")
    protected String mDiseaseName;

    @Override
    protected G7BaseAdapter getListAdapter() {
        G7BaseAdapter adapter = new G7BaseAdapter(getActivity());
        // Rows whose data object is a d are drawn by holder b_2.
        adapter.setHolderForObject(d.class, b_2.class);

        return adapter;
    }

    @Override
    protected ai getLoadDataWebOperation(int start, int count) {
        f operation;

        // This check runs first, so a problem id wins over any search fields; for start 20, count
        // 10 and id 123 the URL is /api/v4/similar_problem/?problem_id=123&start_num=20&count=10.
        if (!TextUtils.isEmpty(mProblemId)) {
            String url = String.format("/api/v4/similar_problem/?problem_id=%s&start_num=%d&count=%d",
                    URLEncoder.encode(mProblemId),
                    start,
                    count);

            operation = new f(url, d.class, true, 0, getWebOperationCallback(start));
        } else if (TextUtils.isEmpty(mDiseaseName)) {
            if (TextUtils.isEmpty(mDiseaseType)) {
                String url = String.format("/api/v4/similar_problem/?start_num=%d&count=%d",
                        start,
                        count);

                operation = new f(url, d.class, new String[]{"query", mSearchKey},
                        G7HttpMethod.POST, true, 0, getWebOperationCallback(start));
            } else {
                String url = String.format("/api/v4/similar_problem/?start_num=%d&count=%d",
                        start,
                        count);

                operation = new f(url, d.class, new String[]{"query", mSearchKey, "type", mDiseaseType},
                        G7HttpMethod.POST, true, 0, getWebOperationCallback(start));
            }
        } else {
            // A disease name sends all three fields, and type is sent even when it is empty.
            String url = String.format("/api/v4/similar_problem/?start_num=%d&count=%d",
                    start,
                    count);

            operation = new f(url, d.class, new String[]{"query", mSearchKey, "type", mDiseaseType, "name", mDiseaseName},
                    G7HttpMethod.POST, true, 0, getWebOperationCallback(start));
        }
        return operation;
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new a_2(this);
    }
}
