/*
 * Lists the user's saved searches and starts new searches from the text box or by voice. A typed
 * word is saved in the bd shared store, and initAdapter reads that store back to fill the list as
 * one group. When the history is empty, the empty view is shown instead of the list. Item clicks
 * go to the c_2 listener, and the clear button in the footer goes to a_2.
 */
package me.garsavio.GarsavioDoctor.Activities.Search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.android.voicedemo.BaiduVoiceUtils;

import java.util.List;

import me.garsavio.GarsavioDoctor.Activities.Base.CYSupportNetworkActivity;
import me.garsavio.GarsavioDoctor.Activities.Knowledge.SearchResultActivity40;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Service.UsageInfoUploadService;
import me.garsavio.GarsavioDoctor.a.ah;
import me.garsavio.GarsavioDoctor.e.bd;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Navigator.URLRegister;

@ContentView(id = R.layout.activity_search_history)
@URLRegister(url = "garsavio://search/history/")
public class SearchHistoryActivity extends CYSupportNetworkActivity
{
    @ViewBinding(id = R.id.searchhistory_listview_list)
    ListView mListView;

    @ViewBinding(id=R.id.searchhistory_textview_empty)
    TextView mEmptyView;

    @ClickResponder(idStr="search_bar_button")
    private void onSearchClicked(View v)	{
    	String word = this.mSearchKeyView.getText().toString();
    	// An empty box only shows a toast, and nothing is saved or opened.
    	if(TextUtils.isEmpty(word))	{
    		this.showToast(R.string.search_history_empty);
    	} else	{
    		// The word is used exactly as typed, untrimmed, for saving, for the result screen's
    		// "z7" argument and for the usage record.
    		bd.sharedInstance().addSearchHistory(word);
    		NV.o(this, SearchResultActivity40.class, "z7", word, "z9", true);
    		UsageInfoUploadService.recordUsageInfo(this, "searchresult", word);
    	}
    }

    @ClickResponder(idStr="searchhistory_button_voice")
    private void onVoiceInputClicked(View v)	{
    	// The recognition result is handled by d.
    	BaiduVoiceUtils.startRecognize(this, new d(this));
    }
    
    @ViewBinding(id=R.id.search_bar_edittext)
    EditText mSearchKeyView;

    ah mAdapter;

    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new c_2(this);
    }

    protected void initAdapter() {
        mAdapter = new ah(this);

        List searchHistoryList = bd.sharedInstance().getSearchHistoryList();
        mAdapter.clear();
        // The whole history list goes into one group with an empty title.
        mAdapter.addGroup("", searchHistoryList);

        // For example, three saved entries hide the empty view and show the list with the clear
        // footer, while zero entries show only the empty view.
        this.mEmptyView.setVisibility((searchHistoryList.size() > 0)? View.GONE : View.VISIBLE);
        this.mListView.setVisibility((searchHistoryList.size() > 0)? View.VISIBLE : View.GONE);
        
        if(searchHistoryList.size() > 0)	{
            // The footer is inflated without a parent, so its full width and its margin48 height
            // are set explicitly.
            View clear = getLayoutInflater().inflate(R.layout.view_search_history_clear, null);
            AbsListView.LayoutParams l = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.margin48));
            clear.setLayoutParams(l);
        	// The footer is added before setAdapter, because older Android versions reject a
        	// footer added after the adapter is set.
        	mListView.addFooterView(clear);
        	if(clear != null)	{
        		clear.findViewById(R.id.searchhistory_btn_clear).setOnClickListener(new a_2(this));
        	}
        }

        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void onContinueCreate(Bundle paramBundle) {
        super.onContinueCreate(paramBundle);

        setTitle( R.string.search_history_title);

        // Uses a one-pixel divider drawn with the favourites separator drawable.
        mListView.setDividerHeight(1);
        mListView.setDivider(getResources().getDrawable(R.drawable.userfavors_list_separator));
        mListView.setOnItemClickListener(getOnItemClickListener());

        // Clears any text in the empty view before the list is filled.
        mEmptyView.setText("");

        initAdapter();
    }
}
