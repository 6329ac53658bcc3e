/*
 * Offers disease lookup through two pager tabs and a search box; a chosen item or query ends in
 * startQuery, which opens Level2SearchResultActivity with that text. initView builds the tabs, the
 * search key listener and the handler, then shows a progress dialog and starts a background
 * thread. getAllItems parses the raw word list into items of type n. setState maps states 3635,
 * 3636 and 3637 to showing the loading dialog, dismissing it, or showing a failure toast and then
 * dismissing it. Tab headers and the pager are kept in step by onPageSelected.
 */
package me.garsavio.GarsavioDoctor.Fragment.Knowledge;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.util.ArrayList;

import me.garsavio.GarsavioDoctor.Activities.Knowledge.Level2SearchResultActivity;
import me.garsavio.GarsavioDoctor.Dialog.ProgressDialogFragment;
import me.garsavio.GarsavioDoctor.Fragment.Base.CYDoctorFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Service.UsageInfoUploadService;
import me.garsavio.G7Annotation.Adapter.HomoCellAdapter;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;

import org.apache.http.util.EncodingUtils;

@ContentView(id = R.layout.fragment_disease_select)
public class DiseaseSelectFragment extends CYDoctorFragment implements OnPageChangeListener, OnItemClickListener
{
    @ViewBinding(id = R.id.fragment_disease_select_tabs)
    protected LinearLayout mTabBar;
    @ViewBinding(id = R.id.fragment_disease_select_edittext_query)
    protected EditText mQueryEdit;
    @ViewBinding(id = R.id.fragment_disease_select_viewpager)
    protected ViewPager mViewPager;
    protected final static int TAB_PEOPLE = 0;
    protected final static int TAB_CLINIC = 1;

    /**
     * Filled by setupTabs in tab order, with index 0 for the first title and 1 for the second.
     */
    private TextView[] mTabButtons = new TextView[2];
    me.garsavio.GarsavioDoctor.n.a_2 mHandler = null;
    /**
     * MSG_DATALOAD and MSG_IDLE share the value 3636, so the fragment starts idle and an early
     * setState(MSG_IDLE) does nothing.
     */
    private int mState = MSG_DATALOAD;
    public static final String LOADING = "loading";
    protected static final int MSG_LOADING = 3635;
    protected static final int MSG_DATALOAD = 3636;
    protected static final int MSG_IDLE = 3636;
    protected static final int MSG_DATAFAIL = 3637;

    private View.OnClickListener mOnTabClickListener = new h(this);

    final ArrayList<n> getAllItems()
    {
        try
        {
            ArrayList<n> ret = new ArrayList<n>();
            InputStream in = this.getResources().openRawResource(getRawResource());
            try
            {

            // The whole resource is read into one buffer whose size comes from available().
            byte[] bytes = new byte[in.available()];
            in.read(bytes);

            // Decodes the text as UTF-8 and splits it on single spaces into triples of two strings
            // and an integer: "a b 1 c d 2" yields two items.
            String[] arr = EncodingUtils.getString(bytes, "utf-8").trim().split(" ");
            // A token count not divisible by 3 throws IllegalStateException, and a non-numeric
            // third token makes parseInt throw NumberFormatException.
            if (arr.length % 3 != 0)
            {
                throw new IllegalStateException();
            }

            for (int i = 0; i < arr.length; i += 3)
            {
                ret.add(new n(arr[i], arr[i + 1], Integer.parseInt(arr[i + 2])));
            }

            return ret;
            } finally
            {
                // The stream is closed on success and on every exception, before the outer catch
                // passes the failure on.
                in.close();
            }
        } catch (Throwable e)
        {
            // Checked and unchecked failures both propagate unchanged to the caller.
            throw rethrow(e);
        }
    }

    private void loadOnThread()
    {
        // 3635 is MSG_LOADING, so the progress dialog is shown before the loader thread starts.
        this.setState(3635);

        new Thread(new l(this)).start();
    }

    final void setState(int stateId)
    {
        // Repeating the current state is ignored, so the dialog is not shown twice or dismissed a
        // second time.
        if (this.mState != stateId)
        {
            this.mState = stateId;

            switch (this.mState)
            {
                case MSG_IDLE:
                    this.dismissDialog(LOADING);
                    break;
                case MSG_LOADING:
                    ProgressDialogFragment f = new ProgressDialogFragment();
                    f.setTitle(getString(R.string.loading));
                    this.showDialog(f, LOADING);
                    break;
                case MSG_DATAFAIL:
                    this.showToast(R.string.load_failed);
                    this.dismissDialog(LOADING);
                    break;
            }
        }
    }

    private void setupEditorListener()
    {
        // 响应键盘上搜索按钮
        mQueryEdit.setOnEditorActionListener(new i(this));
    }

    private void setupHandler()
    {
        mHandler = new j(this, this.getAppContext());
    }

    private void setupTabs()
    {
        m adapter = new m(this.getFragmentManager());
        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(this);

        String[] TABS_TITLE = new String[] { "按人群", "按科室" };

        for (int i = 0; i < TABS_TITLE.length; i++)
        {
            TextView header = (TextView) this.getActivity().getLayoutInflater()
                    .inflate(R.layout.view_news_tab_head, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            // Weight 1 on each header gives every tab an equal share of the bar.
            params.weight = 1;
            header.setText(TABS_TITLE[i]);
            header.setLayoutParams(params);
            mTabBar.addView(header);
            mTabButtons[i] = header;
            // Stores the tab index as the view tag; every header shares the same click listener.
            header.setTag(Integer.valueOf(i));
            header.setOnClickListener(mOnTabClickListener);
        }

        // Called after the loop because onPageSelected reads every entry of mTabButtons; it marks
        // tab 0 as selected.
        this.onPageSelected(0);
    }

    protected HomoCellAdapter<n> getAdapter()
    {
        return new k(this, getActivity(), new o());
    }

    protected int getRawResource()
    {
        return R.raw.simple_disease;
    }

    @Override
    protected void initView(View view)
    {
        super.initView(view);

        this.setupTabs();
        this.setupEditorListener();
        // The handler is created before loadOnThread runs, so mHandler is already set when the
        // thread starts.
        this.setupHandler();
        this.loadOnThread();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Object o = parent.getItemAtPosition(position);
        // Only rows of type n start a query; any other item is ignored.
        if (o instanceof n)
        {
            n ddt = (n) o;
            this.startQuery(ddt.getName());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
        // 0 is the pager's idle scroll state, so the settled page is logged, for example
        // SelectTab1 for the second tab.
        if (state == 0)
        {
            UsageInfoUploadService.recordUsageInfo("DiseasesList", "", "SelectTab" + mViewPager.getCurrentItem());
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2)
    {
    }

    @Override
    public void onPageSelected(int position)
    {
        for (int i = 0; i < this.mTabButtons.length; i++)
        {
            // The selected header turns green and is disabled, so tapping it again fires no click;
            // the others are reset to black and enabled.
            if (position == i)
            {
                this.mTabButtons[i].setTextColor(this.getResources().getColor(R.color.text_green_4));
                this.mTabButtons[i].setEnabled(false);
            } else
            {
                this.mTabButtons[i].setTextColor(this.getResources().getColor(R.color.text_black));
                this.mTabButtons[i].setEnabled(true);
            }
        }
    }

    protected void startQuery(String query)
    {
        // The query text is passed under both z7 and z1, alongside fixed values for z4 and k1.
        NV.o(this, Level2SearchResultActivity.class, "z4", "self_disease", "z7", query, "k1", Integer.valueOf(8),
                "z1", query);
    }

    @Override
    protected boolean useDefaultActionBar()
    {
        return false;
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
