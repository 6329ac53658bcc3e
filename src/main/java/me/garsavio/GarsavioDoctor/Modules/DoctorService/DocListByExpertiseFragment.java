/*
 * Shows a paged remote list of doctors filtered by an expertise and sorted by a chosen order. Two
 * header rows open drop-downs for changing those choices. Each page request reads its filter from
 * the expertise TextView's text and its sort key from the sort TextView's tag, so whatever those
 * views hold when a page loads decides the query. initView seeds the expertise text from the
 * intent, and the search button goes in the action bar.
 */
package me.garsavio.GarsavioDoctor.Modules.DoctorService;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import me.garsavio.GarsavioDoctor.Fragment.Base.RemoteDataList2Fragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.URLRegister;

@ContentView(id = R.layout.fragment_doc_service_list)
@URLRegister(url = "garsavio://clinic/experts/list/")
public class DocListByExpertiseFragment extends RemoteDataList2Fragment {
    public static final String TYPE_EXPERTISE = "good_at";

    @ViewBinding(id = R.id.docservice_layout_expertise)
    private View expertiseLayout;
    @ViewBinding(id = R.id.docservice_layout_sort)
    private View sortLayout;
    @ViewBinding(id = R.id.docservice_tv_expertise)
    TextView expertiseView;
    @ViewBinding(id = R.id.docservice_tv_sort)
    TextView sortTextView;

    @ViewBinding(id = R.id.docservice_layout_content)
    private ViewGroup contentLayout;

    @IntentArgs(key = "expertise_7")
    private String expertise;

    @ViewBinding(id = R.id.docservice_iv_expertise)
    private ImageView expertiseIcon;
    @ViewBinding(id = R.id.divider)
    private View dividerView;

    @ClickResponder(idStr = "docservice_layout_expertise")
    private void onKindLayoutClicked(View view) {
        // The drop-down gets this fragment and is anchored under the expertise row at a horizontal
        // offset of 0 and a vertical offset of 1.
        new c_2(this, getActivity()).showAsDropDown(expertiseLayout, 0, 1);
    }

    @ClickResponder(idStr = "docservice_layout_sort")
    private void onSortLayoutClicked(View view) {
        new d(this, getActivity()).showAsDropDown(sortLayout, 0, 1);
    }

    @Override
    protected G7BaseAdapter getListAdapter() {
        G7BaseAdapter adapter = new G7BaseAdapter(getActivity());
        // Rows whose object is of class a_2 are drawn with holder class q.
        adapter.setHolderForObject(me.garsavio.GarsavioDoctor.Modules.Clinics.Doctors.a_2.class,
                me.garsavio.GarsavioDoctor.Modules.DoctorList.q.class);
        return adapter;
    }

    @Override
    protected me.garsavio.GarsavioDoctor.m.ai getLoadDataWebOperation(int start, int count) {
        // Converts the base class's item offset into a 1-based page number; for example start 40
        // and count 20 give 40/20+1 = 3. count must be non-zero or the division throws.
        int pageNum = (start / count) + 1;
        String expertiseText = "";
        try {
            // The expertise text is URL-encoded as UTF-8; if the encoding is refused, the
            // exception is printed and an empty string is sent instead.
            expertiseText = URLEncoder.encode(expertiseView.getText().toString(), "utf-8");
        } catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
        // The sort key lives in the view's tag, not its text, and is null if no tag has been set.
        String sortType = (String)sortTextView.getTag();
        me.garsavio.GarsavioDoctor.m.ai dataOperation = new aj(pageNum, expertiseText, sortType, getWebOperationCallback(start));
        return dataOperation;
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new e(this);
    }

    @Override
    protected void initView(View soureView) {
        super.initView(soureView);
        getGarsavioActionBar().setNaviImgBtn(R.drawable.problemhistory_icon_search, new f(this, (byte)0));
        // An empty or missing extra leaves the layout's own text, which then becomes the first
        // query's filter.
        if (!TextUtils.isEmpty(expertise)) {
            expertiseView.setText(expertise);
        }
    }
}
