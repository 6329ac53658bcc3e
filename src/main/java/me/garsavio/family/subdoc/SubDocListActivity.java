/*
 * Hosts a SubDocListFragment and lets the user filter its list by area, service type and sort
 * order, and by a search keyword. All four controls write into one SubDocFilterInfo that the
 * fragment holds by reference, and each change calls reloadList so the fragment fetches again with
 * the new values. The vertical type comes from an intent extra or a URI query parameter, and
 * getTypeList uses it to pick a PersonalService from DailyRequestManager's local data. Each popup
 * is built on first click and then reused; its dismiss listener resets the header styling through
 * selectFilter.
 */
package me.garsavio.family.subdoc;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.base.activity.CYDoctorActivity40;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.family.R;
import me.garsavio.family.offlineclinic.SelectPopupWindow;
import me.garsavio.family.startup.location.ProvinceManager;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.dailyreq.DailyRequestData;
import me.garsavio.model.dailyreq.DailyRequestManager;
import me.garsavio.model.dailyreq.PersonalService;
import me.garsavio.widget.popup.PopupUtils;

/**
 * 签约家庭医生页面
 */
@ContentView(idStr = "activity_sub_doc_list")
@LoginRequired
public class SubDocListActivity extends CYDoctorActivity40 {

    @ViewBinding(idStr = "sub_doc_list_edittext_search")
    EditText mSearchEditText;

    @ViewBinding(idStr = "sub_doc_list_textview_area")
    TextView mAreaTextView;
    @ViewBinding(idStr = "sub_doc_list_textview_type")
    TextView mTypeTextView;
    @ViewBinding(idStr = "sub_doc_list_textview_sort")
    TextView mSortTextView;

    @ViewBinding(idStr = "sub_doc_list_view_divider")
    View mDividerView;
    @ViewBinding(idStr = "sub_doc_list_imageview_clear")
    ImageView mClearView;

    @IntentArgs(key = "vertical_type")
    String mVerticalType;

    /**
     * Popups are null until their header is first clicked, then kept for reuse.
     */
    private SelectPopupWindow mAreaWindow;
    private SelectPopupWindow mTypeWindow;
    private SubDocSortPopup mSortWindow;

    private SubDocListFragment mSubDocListFragment;

    /**
     * The fragment receives this same instance, so field changes made here are read by its next
     * page request.
     */
    private SubDocFilterInfo mFilterInfo = new SubDocFilterInfo();

    private ArrayList<PersonalService> mTypeList;
    private PersonalService mCurrentType;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        // Only a fresh start adds the fragment. After recreation the restored fragment is replaced
        // by one bound to this activity's mFilterInfo.
        if (savedInstanceState == null) {
            mSubDocListFragment = SubDocListFragment.newInstance(mFilterInfo);
            getSupportFragmentManager().beginTransaction().add(R.id.sub_doc_list_layout_container, mSubDocListFragment).commit();
        } else {
            mSubDocListFragment = SubDocListFragment.newInstance(mFilterInfo);
            getSupportFragmentManager().beginTransaction().replace(R.id.sub_doc_list_layout_container, mSubDocListFragment).commit();
        }
        // Runs after the fragment transaction is queued; commit is asynchronous, so the fragment
        // may not be attached yet.
        initView();
    }

    private void initView() {
        addSearchEditListener();
        getTypeList();
        // When getTypeList found no usable local data, mCurrentType stays null. The toast and
        // early return also skip the clear-icon visibility setup below.
        if (mCurrentType == null || mCurrentType.shortName == null) {
            showToast("DailyRequest数据有误");
            return;
        }
        mTypeTextView.setText(mCurrentType.shortName);

        // The TextWatcher fires only on later edits, so the icon is set once here for any text
        // already in the field.
        mClearView.setVisibility(mSearchEditText.getText().length() > 0 ? View.VISIBLE : View.GONE);
    }

    private void addSearchEditListener() {
        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Only the keyboard's search action copies the text into mFilterInfo.keyword and
                // reloads. Typing, or clearing with the icon, leaves the keyword and list
                // unchanged until search is pressed again.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mFilterInfo.keyword = mSearchEditText.getText().toString();
                    reloadList();
                    AppUtils.hideSoftInput(SubDocListActivity.this);
                    return true;
                }

                // Returning false for other actions leaves them to the default editor handling.
                return false;
            }
        });
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mClearView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    private static final String URI_PARAM_VERTICAL_TYPE = "vertical_type";

    @Override
    protected void parseExtras() {
        // Runs first so the URI value, assigned afterwards, wins over whatever the base class set.
        super.parseExtras();

        Uri uri = getIntent().getData();
        if (uri != null) {
            // getQueryParameter returns null when the parameter is absent, so a data URI without
            // it sets mVerticalType to null.
            String value = uri.getQueryParameter(URI_PARAM_VERTICAL_TYPE);
            mVerticalType = value;
        }
    }

    private void reloadList() {
        // Guards against calls before onContinueCreate has created the fragment.
        if (mSubDocListFragment != null) {
            mSubDocListFragment.forceReload();
        }
    }

    @ClickResponder(idStr = "sub_doc_list_imageview_back")
    void onBackIconClick(View view) {
        onBackPressed();
    }

    @ClickResponder(idStr = "sub_doc_list_layout_area")
    void onAreaClick(View view) {
        // The province list is read only on first creation, so it is not reloaded on later clicks.
        if (mAreaWindow == null) {
            mAreaWindow = createAreaWindow();
        }
        selectFilter(mAreaTextView, true);
        PopupUtils.showPopupWindow(mAreaWindow, mDividerView, 0, 0);
    }

    private SelectPopupWindow createAreaWindow() {
        ArrayList<ProvinceManager.ProvinceItem> mList = ProvinceManager.getProviceList(getApplicationContext());
        ArrayList<String> mSelectList = new ArrayList<String>();
        // The "all regions" entry is always first, before the province names appended in list
        // order.
        mSelectList.add(getString(R.string.all_regions));

        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                mSelectList.add(mList.get(i).name);
            }
        }

        SelectPopupWindow popup = new SelectPopupWindow(this, mSelectList);
        popup.setSelectListener(new SelectPopupWindow.OnSelectListener() {
            @Override
            public void onSelected(String text) {
                mAreaTextView.setText(text);
                selectFilter(mAreaTextView, false);
                String selectProvince = text;
                // "All regions" is stored as an empty province. Picking it twice reloads once,
                // because "" then equals the stored value; the first pick still reloads if
                // province was anything other than "".
                if (getResources().getString(R.string.all_regions).equals(text)) {
                    selectProvince = "";
                }
                if (!selectProvince.equals(mFilterInfo.province)) {
                    mFilterInfo.province = selectProvince;
                    reloadList();
                }
            }
        });
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                selectFilter(mAreaTextView, false);
            }
        });

        return popup;
    }

    /**
     * open=true shows green text with an up arrow, and false shows black text with a down arrow,
     * drawn in the right-hand compound slot.
     */
    protected void selectFilter(TextView tv, boolean open) {
        tv.setTextColor(getResources().getColor(open ? R.color.text_green_2 : R.color.text_black));
        Drawable d = getResources().getDrawable(open ? R.drawable.green_arrow_up : R.drawable.black_arrow_down);
        tv.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
    }

    @ClickResponder(idStr = "sub_doc_list_layout_type")
    void onTypeFilterClick(View view) {
        // Without a type list, the header does nothing and no popup is created.
        if (mTypeList == null || mTypeList.isEmpty()) {
            return;
        }
        if (mTypeWindow == null) {
            mTypeWindow = createTypeWindow();
        }
        selectFilter(mTypeTextView, true);
        PopupUtils.showPopupWindow(mTypeWindow, mDividerView, 0, 0);
    }

    private SelectPopupWindow createTypeWindow() {
        ArrayList<String> mSelectList = new ArrayList<String>();
        for (PersonalService serv : mTypeList) {
            mSelectList.add(serv.shortName);
        }
        SelectPopupWindow popup = new SelectPopupWindow(this, mSelectList);
        for (PersonalService serv : mTypeList) {
            // Preselects the first entry whose serviceType equals mVerticalType; if none matches,
            // no entry is preselected.
            if (serv.serviceType != null && serv.serviceType.equals(mVerticalType)) {
                popup.setCurrentSelect(serv.shortName);
                break;
            }
        }
        popup.setSelectListener(new SelectPopupWindow.OnSelectListener() {
            @Override
            public void onSelected(String selected) {
                mTypeTextView.setText(selected);
                // Re-picking the current type updates the label but skips the reload.
                if (selected.equals(mFilterInfo.personalService.shortName)) {
                    return;
                }
                for (PersonalService serv : mTypeList) {
                    // Matches by shortName, so when two services share a name the first one in the
                    // list is chosen.
                    if (selected.equals(serv.shortName)) {
                        mFilterInfo.personalService = serv;
                        reloadList();
                        break;
                    }
                }
            }
        });
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                selectFilter(mTypeTextView, false);
            }
        });

        return popup;
    }

    private void getTypeList() {
        DailyRequestManager manager = DailyRequestManager.getInstance();
        DailyRequestData data = manager.getLocalData();
        if (data == null || data.pesonalServices == null || data.pesonalServices.isEmpty()) {
            return;
        }

        mTypeList = data.pesonalServices;
        // Defaults to the first service. The loop has no break, so the last service matching
        // mVerticalType wins: with types [x, y, y] and mVerticalType y, the third item is chosen.
        mCurrentType = mTypeList.get(0);
        for (PersonalService service : mTypeList) {
            if (service.serviceType != null && service.serviceType.equals(mVerticalType)) {
                mCurrentType = service;
            }
        }
        mFilterInfo.personalService = mCurrentType;
        // Writes mVerticalType into the chosen PersonalService object itself, which is shared with
        // mTypeList and the manager's data. The fragment later passes this serviceType when
        // opening a doctor.
        mFilterInfo.personalService.serviceType = mVerticalType;
    }

    @ClickResponder(idStr = "sub_doc_list_layout_sort")
    void onSortFilterClick(View view) {
        if (mSortWindow == null) {
            mSortWindow = createSortWindow();
        }
        selectFilter(mSortTextView, true);
        PopupUtils.showPopupWindow(mSortWindow, mDividerView, 0, 0);
    }

    private SubDocSortPopup createSortWindow() {
        // Every sort change reloads, without the unchanged-value check the area and type popups
        // make.
        mSortWindow = new SubDocSortPopup(this, new SubDocSortPopup.OnSortChangeListener() {
            @Override
            public void onSortChange(String sort, String sortKey) {
                mSortTextView.setText(sort);
                mFilterInfo.sortKey = sortKey;
                reloadList();
            }
        });
        mSortWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                selectFilter(mSortTextView, false);
            }
        });

        return mSortWindow;
    }

    @ClickResponder(idStr = "sub_doc_list_imageview_clear")
    void onClearIconClick(View view) {
        // Clearing the text triggers afterTextChanged, which hides the icon; mFilterInfo.keyword
        // keeps its old value.
        mSearchEditText.setText(null);
    }

}
