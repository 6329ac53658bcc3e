/*
 * Shows a two-column clinic picker as a dialog anchored to the bottom of the screen, with
 * first-class clinics on the left and the sub-clinics of the highlighted one on the right.
 * getClinicInfo reads the locally cached daily request data, and processClinicList groups
 * sub-clinics under their parent by id, drops filtered or redundant ones and sorts them by rank.
 * Every row pick goes through callChangeListener, which records the pending choice in shared
 * fields that the OK button later hands to the SelectListener. The setters for the default name,
 * filter list, listeners and outside-touch cancel must run before the dialog is created, because
 * onCreateDialog reads them once.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.cliniceslist;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;

import me.garsavio.base.emoji.TopicUtils;
import me.garsavio.base.image.WebImageView;
import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.cyutil.os.DeviceInfo;
import me.garsavio.model.dailyreq.DailyRequestData;
import me.garsavio.model.dailyreq.DailyRequestManager;
import me.garsavio.model.data.ClinicInfo;
import me.garsavio.model.data.SecondClassClinicItem;

/**
 * Keeps two selections apart: the first-class clinic whose sub-clinics are shown, and the choice
 * that OK will confirm.
 */
public class ClinicScrollerDialog extends DialogFragment {
    /**
     * The confirmed-choice parent clinic; null means OK only shows a toast, and it is reset to
     * null whenever a left row is tapped.
     */
    private ClinicInfo mChooseItem;
    /**
     * The first-class clinic whose sub-clinics fill the right list and whose left row is drawn
     * with a white background.
     */
    private ClinicInfo mCurrentItem;
    protected ListView mLeftListView;
    protected ListView mRightListView;
    protected BaseAdapter mLeftAdapter;
    protected BaseAdapter mRightAdapter;

    /**
     * Id of the chosen first-class clinic as a string, built from getClinicId() in
     * callChangeListener.
     */
    private String mClinicNo;
    /**
     * clinicNo of the chosen sub-clinic, or null when the parent itself or the placeholder row was
     * chosen.
     */
    private String mSecondClinicNo;
    private String mShowStr;

    /**
     * Ordered first-class clinics backing the left list; null when no cached data or sub-clinic
     * list exists.
     */
    private ArrayList<ClinicInfo> mClinicItems;
    /**
     * Parent clinics keyed by getClinicId() as a string, so a sub-clinic's firstClassClinicNo can
     * find its parent; insertion order fixes left-list order.
     */
    private LinkedHashMap<String, ClinicInfo> mClinicMap;
    private ClinicChangeListener mClinicChangeListener;

    /**
     * Right-list position whose check icon is shown on its first render; it is reset to -1 after
     * use so later redraws don't reapply it.
     */
    private int mSecondIndex = -1;

    /**
     * Read only in onCreateDialog, so setCanceledOnTouchOutside has no effect once the dialog
     * exists.
     */
    private boolean mCancelable = true;

    /**
     * Every check icon made visible so far; hiding all of them before showing one keeps a single
     * icon visible. It may hold the same view more than once.
     */
    private ArrayList<ImageView> mSelectedViews;

    /**
     * First-class clinic ids whose sub-clinics are left out, so their right list holds only the
     * placeholder row.
     */
    private ArrayList<String> mFilterList;
    private SelectListener mOnSelectListener;
    private CancelListener mOnCancelListener;
    private DismissListener mOnDismissListener;
    /**
     * Name matched first against first-class names and then against sub-clinic names to choose the
     * initial selection.
     */
    private String mDefaultSelectedName;
    private Context mAppContext;

    /**
     * Shows a fresh instance with no listeners, default name or filter, under the tag
     * "clinic_scroller".
     */
    public static void showClinicDialog(FragmentManager fm) {
        ClinicScrollerDialog clinicScrollerDialog = new ClinicScrollerDialog();
        if (!clinicScrollerDialog.isAdded()) {
            clinicScrollerDialog.show(fm, "clinic_scroller");
        }
    }

    public void setDefaultSelectedName(String name) {
        this.mDefaultSelectedName = name;
    }

    public void setOnSelectListener(SelectListener listener) {
        this.mOnSelectListener = listener;
    }

    public void setOnCancelListener(CancelListener listener) {
        this.mOnCancelListener = listener;
    }

    public void setOnDismissListener(DismissListener listener) {
        this.mOnDismissListener = listener;
    }

    public void setFilterList(ArrayList<String> clinicNos) {
        this.mFilterList = clinicNos;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // keep the soft keyboard from opening when the dialog appears
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Applied on each resume so the dialog spans the full width, wraps its content height and
        // sits at the bottom edge.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        mAppContext = getActivity().getApplicationContext();

        Dialog dialog = new Dialog(getActivity(), me.garsavio.askdoc.AppResourceIds.style.Dialog_NoTitle);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(mCancelable);
        // initView must run before initData: it creates the list views and adapters and registers
        // the change listener, all of which initData uses right away.
        dialog.setContentView(initView());
        initData(mDefaultSelectedName);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    public void setCanceledOnTouchOutside(boolean canCancel) {
        mCancelable = canCancel;
    }

    private View initView() {
        // Also registers the internal change listener that stores each pick into the fields OK
        // reads.
        View view = LayoutInflater.from(getActivity().getApplicationContext()).inflate(me.garsavio.askdoc.AppResourceIds.LayoutRes2.dialog_clinc_scroller, null);
        setClinicChangeListener(new ClinicChangeListener() {

            @Override
            public void onClinicChanged(ClinicInfo firstClassClinicItem, String clinicNo, String secondClassClinicItemNo, String showStr) {
                mChooseItem = firstClassClinicItem;
                mClinicNo = clinicNo;
                mSecondClinicNo = secondClassClinicItemNo;
                mShowStr = showStr;
            }
        });
        TextView cancel = (TextView) view.findViewById(me.garsavio.askdoc.AppResourceIds.IdRes2.tv_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cancel listener runs before dismiss, so it fires before the dismiss listener
                // that onDismiss calls.
                if (mOnCancelListener != null) mOnCancelListener.onCancel();
                dismiss();
            }
        });
        TextView ok = (TextView) view.findViewById(me.garsavio.askdoc.AppResourceIds.IdRes2.tv_sure);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no select listener the tap only shows the toast and the dialog stays open,
                // even if a clinic is chosen.
                if (mChooseItem != null && mOnSelectListener != null) {
                    mOnSelectListener.onSelect(mChooseItem, mClinicNo, mSecondClinicNo);
                    dismiss();
                } else {
                    ToastManager.getInstance(mAppContext).showToast(me.garsavio.askdoc.AppResourceIds.StringRes2.clinic_no_choose);
                }
            }
        });
        this.initLists(view);
        return view;
    }

    /**
     * Picks the initial clinic and row, sets up the pending choice, then attaches the adapters and
     * click handlers. Example: a default name equal to a first-class name selects that clinic with
     * row 0 checked, but passes no sub-clinic, so subClinicNo is null.
     */
    private void initData(String defaultSelectedName) {
        this.getClinicInfo();
        mSelectedViews = new ArrayList<ImageView>();
        if (mClinicItems != null && !mClinicItems.isEmpty()) {
            SecondClassClinicItem item = null;
            for (ClinicInfo clinicInfo : mClinicItems) {
                // A first-class name match ends the search at once and leaves item null, so the
                // choice is the parent clinic itself.
                if (defaultSelectedName != null && defaultSelectedName.equals(clinicInfo.getClinicName())) {
                    mCurrentItem = clinicInfo;
                    mSecondIndex = 0;
                    break;
                } else {
                    ArrayList<SecondClassClinicItem> childs = clinicInfo.secondClassClinicItems;
                    if (!TopicUtils.isListEmpty(childs)) {
                        for (SecondClassClinicItem child : childs) {
                            if (!TextUtils.isEmpty(defaultSelectedName) && defaultSelectedName.equals(child.clinicName)) {
                                // The parent is found through the map by firstClassClinicNo, and
                                // the child's index becomes the row to check. The break only
                                // leaves the inner loop.
                                mCurrentItem = mClinicMap.get(child.firstClassClinicNo);
                                mSecondIndex = childs.indexOf(child);
                                item = child;
                                break;
                            }
                        }
                    }
                }
            }
            // With no match, such as a null or unknown name, the first clinic and its first
            // sub-clinic are chosen.
            if (mCurrentItem == null) {
                mCurrentItem = mClinicItems.get(0);
                mSecondIndex = 0;
                if (mCurrentItem != null && !TopicUtils.isListEmpty(mCurrentItem.secondClassClinicItems)) {
                    item = mCurrentItem.secondClassClinicItems.get(0);
                }
            }
            // Runs the change listener so mChooseItem is set and OK works before the user taps
            // anything.
            callChangeListener(item);
        }
        mLeftListView.setAdapter(mLeftAdapter);
        mRightListView.setAdapter(mRightAdapter);
        mLeftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mCurrentItem = (ClinicInfo) mLeftAdapter.getItem(position);
                // Changing the parent clears the confirmed choice, so a sub-clinic row must be
                // tapped before OK succeeds.
                mChooseItem = null;
                // Right rows are cached by position and kept across parent changes, so icons are
                // hidden here to avoid a stale check showing under the new parent.
                setAllSelectedIcGone();
                mRightAdapter.notifyDataSetChanged();
                mLeftAdapter.notifyDataSetChanged();
            }

        });
        mRightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (view != null) {
                    ImageView iv = (ImageView) view.findViewById(me.garsavio.askdoc.AppResourceIds.IdRes2.second_class_iv_ic);
                    if (iv != null) {
                        // The icon is added, then every icon is hidden, then this one is shown, so
                        // exactly one check stays visible.
                        mSelectedViews.add(iv);
                        setAllSelectedIcGone();
                        iv.setVisibility(View.VISIBLE);
                    }
                }
                SecondClassClinicItem secondClassClinicItem = (SecondClassClinicItem) mRightAdapter.getItem(position);
                // The placeholder row yields a null item, which selects the parent clinic with a
                // null sub-clinic number.
                callChangeListener(secondClassClinicItem);
            }

        });
    }

    /**
     * Does nothing while no parent is current. The display string is the sub-clinic's name when
     * given, otherwise the parent's name.
     */
    private void callChangeListener(SecondClassClinicItem secondClassClinicItem) {
        if (mCurrentItem != null) {
            String clinicNo = null;
            String clinicName = mCurrentItem.getClinicName();
            if (secondClassClinicItem != null) {
                clinicNo = secondClassClinicItem.clinicNo;
                clinicName = secondClassClinicItem.clinicName;
            }
            if (mClinicChangeListener != null) {
                mClinicChangeListener.onClinicChanged(mCurrentItem, mCurrentItem.getClinicId() + "", clinicNo, clinicName);
            }
        }
    }

    /**
     * Returns true only when clinicId equals an entry in filterInfo; a null or empty list matches
     * nothing.
     */
    private boolean checkFilterInfo(String clinicId, ArrayList<String> filterInfo) {
        if (TopicUtils.isListEmpty(filterInfo)) {
            return false;
        }
        boolean isMatch = false;
        for (int i = 0; i < filterInfo.size(); i++) {
            String filterClinicId = filterInfo.get(i);
            if (clinicId.equals(filterClinicId)) {
                isMatch = true;
                return isMatch;
            }
        }
        return isMatch;
    }

    private void setAllSelectedIcGone() {
        if (!TopicUtils.isListEmpty(mSelectedViews)) {
            for (int i = 0; i < mSelectedViews.size(); ++i) {
                ImageView imageView = mSelectedViews.get(i);
                if (imageView != null) imageView.setVisibility(View.GONE);
            }
        }
    }

    private void initLists(View view) {
        mLeftListView = (ListView) view.findViewById(me.garsavio.askdoc.AppResourceIds.IdRes2.two_list_window_left);
        mRightListView = (ListView) view.findViewById(me.garsavio.askdoc.AppResourceIds.IdRes2.two_list_window_right);
        // Both dividers are 0.5dp converted to pixels. The adapters are built here but attached in
        // initData.
        mLeftListView.setDivider(mAppContext.getResources().getDrawable(me.garsavio.askdoc.AppResourceIds.DrawableRes2.list_divider_line_bkg));
        mLeftListView.setDividerHeight(DeviceInfo.dip2px(mAppContext, 0.5f));
        mRightListView.setDivider(mAppContext.getResources().getDrawable(me.garsavio.askdoc.AppResourceIds.DrawableRes2.list_divider_line_bkg));
        mRightListView.setDividerHeight(DeviceInfo.dip2px(mAppContext, 0.5f));
        mLeftAdapter = getLeftAdapter();
        mRightAdapter = getRightAdapter();
    }

    protected void getClinicInfo() {
        DailyRequestManager manager = DailyRequestManager.getInstance();
        DailyRequestData dailyRequestData = manager.getLocalData();
        // Without cached data, mClinicItems stays null, the left list is empty and OK shows the
        // toast.
        if (dailyRequestData != null) {
            ArrayList<ClinicInfo> firstClassList = dailyRequestData.getClinicList();
            ArrayList<SecondClassClinicItem> secondClassList = dailyRequestData.mSecondClassClinicItems;
            mClinicItems = processClinicList(firstClassList, secondClassList);
        }
    }

    private ArrayList<ClinicInfo> processClinicList(ArrayList<ClinicInfo> firstClassList, ArrayList<SecondClassClinicItem> secondtClassList) {
        // Returns null, leaving mClinicMap unset, unless both lists are present.
        if (firstClassList != null && secondtClassList != null) {
            mClinicMap = new LinkedHashMap<String, ClinicInfo>();
            for(ClinicInfo item : firstClassList) {
                // Clinics with the same id keep the first one's map position but the later object.
                mClinicMap.put(item.getClinicId() + "", item);
            }
            for (SecondClassClinicItem subClinic : secondtClassList) {
                // Sub-clinics whose parent id is not in the map are dropped.
                ClinicInfo tempItem = mClinicMap.get(subClinic.firstClassClinicNo);
                if (tempItem != null) {
                    // The list is created even for filtered parents, so the right adapter shows
                    // one placeholder row instead of none.
                    if (tempItem.secondClassClinicItems == null) {
                        tempItem.secondClassClinicItems = new ArrayList<SecondClassClinicItem>();
                    }
                    if (!checkFilterInfo(tempItem.getClinicId() + "", mFilterList)) {
                        // Sub-clinics with a null name or the same name as their parent are
                        // skipped.
                        if (subClinic.clinicName != null && !subClinic.clinicName.equals(tempItem.getClinicName())) {
                            tempItem.secondClassClinicItems.add(subClinic);
                        }
                    }
                }
            }
            ArrayList<ClinicInfo> finalList = new ArrayList<ClinicInfo>();
            for(ClinicInfo item : mClinicMap.values()) {
                if (item != null && item.secondClassClinicItems != null) {
                    // Orders by ascending rank. Example: ranks 5 and 3 give 3 - 5 = -2 when
                    // compared in that order, so rank 3 comes first.
                    Collections.sort(item.secondClassClinicItems, new Comparator() {
                        public int compare(Object object1, Object object2) {
                            return compareRank((SecondClassClinicItem) object1, (SecondClassClinicItem) object2);
                        }

                        public int compareRank(SecondClassClinicItem object1, SecondClassClinicItem object2) {
                            return object1.rank - object2.rank;
                        }
                    });
                }
                // Parents without any sub-clinic list are still listed; the right list is empty
                // for them.
                finalList.add(item);
            }
            return finalList;
        }
        return null;

    }

    private void setClinicChangeListener(ClinicChangeListener listener) {
        mClinicChangeListener = listener;
    }

    protected BaseAdapter getLeftAdapter() {
        return new BaseAdapter() {

            @Override
            public int getCount() {
                if (!TopicUtils.isListEmpty(mClinicItems)) {
                    return mClinicItems.size();
                }
                return 0;
            }

            @Override
            public Object getItem(int position) {
                if (!TopicUtils.isListEmpty(mClinicItems)) {
                    return mClinicItems.get(position);
                }
                return null;
            }

            @Override
            public long getItemId(int position) {
                if (getItem(position) != null) {
                    ClinicInfo firstClassClinicItem = (ClinicInfo) getItem(position);
                    // The row id is the clinic id itself.
                    return firstClassClinicItem.getClinicId();
                }
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FirstClinicHolder holder = null;
                if (convertView == null) {
                    convertView = LayoutInflater.from(mAppContext).inflate(me.garsavio.askdoc.AppResourceIds.LayoutRes2.cell_first_class_clinic, null);
                    holder = new FirstClinicHolder();
                    holder.textView = (TextView) convertView.findViewById(me.garsavio.askdoc.AppResourceIds.IdRes2.first_class_clinic_textview);
                    holder.webImageView = (WebImageView) convertView.findViewById(me.garsavio.askdoc.AppResourceIds.IdRes2.first_class_clinic_imageview);
                    convertView.setTag(holder);
                } else {
                    holder = (FirstClinicHolder) convertView.getTag();
                }

                ClinicInfo item = (ClinicInfo) getItem(position);
                // A null item draws a gray "all clinics" row with a fixed icon instead of a remote
                // one.
                if (item == null) {
                    holder.webImageView.setVisibility(View.VISIBLE);
                    holder.textView.setText(mAppContext.getString(me.garsavio.askdoc.AppResourceIds.StringRes2.all_clinic));
                    holder.webImageView.setImageResource(me.garsavio.askdoc.AppResourceIds.DrawableRes2.clinic_00_icon);
                    convertView.setBackgroundResource(me.garsavio.askdoc.AppResourceIds.ColorRes2.filter_bkg_gray);
                } else {
                    holder.textView.setText(item.getClinicName());
                    holder.webImageView.setVisibility(View.VISIBLE);
                    holder.webImageView.setImageURL(item.getClinicIcon(), mAppContext);
                    // The background is set in both branches, so a recycled row never keeps
                    // another row's highlight.
                    if (item.getClinicId() == (mCurrentItem.getClinicId())) {
                        convertView.setBackgroundResource(android.R.color.white);
                    } else {
                        convertView.setBackgroundResource(me.garsavio.askdoc.AppResourceIds.ColorRes2.filter_bkg_gray);
                    }
                }
                return convertView;
            }
        };
    }

    protected BaseAdapter getRightAdapter() {
        return new BaseAdapter() {
            // Views are kept per position instead of using convertView, so each position's check
            // icon state outlives redraws.
            private HashMap<Integer, View> viewCache = new HashMap<Integer, View>();

            @Override
            public int getCount() {
                // An empty sub-clinic list still yields one row, the placeholder; a null list
                // yields none.
                if (mCurrentItem != null && mCurrentItem.secondClassClinicItems != null) {
                    if (mCurrentItem.secondClassClinicItems.size() == 0) {
                        return 1;
                    }
                    return mCurrentItem.secondClassClinicItems.size();
                }
                return 0;
            }

            @Override
            public Object getItem(int position) {
                if (mCurrentItem != null && mCurrentItem.secondClassClinicItems != null) {
                    // Position 0 of an empty list maps to null, the placeholder that stands for
                    // the whole parent clinic.
                    if (position == 0) {
                        if (mCurrentItem.secondClassClinicItems.size() == 0) {
                            return null;
                        } else {
                            return mCurrentItem.secondClassClinicItems.get(0);
                        }
                    } else {
                        return mCurrentItem.secondClassClinicItems.get(position);
                    }
                }
                return null;
            }

            @Override
            public long getItemId(int position) {
                SecondClassClinicItem clinic = (SecondClassClinicItem) getItem(position);
                // The row id is the hash of the sub-clinic's clinicNo.
                if (clinic != null) return clinic.clinicNo.hashCode();
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                SecondClinicHolder holder;
                if (viewCache.get(position) == null) {
                    convertView = LayoutInflater.from(mAppContext).inflate(me.garsavio.askdoc.AppResourceIds.LayoutRes2.cell_second_class_clinic, null);
                    holder = new SecondClinicHolder();
                    holder.textView = (TextView) convertView.findViewById(me.garsavio.askdoc.AppResourceIds.IdRes2.second_class_clinic_textview);
                    convertView.setTag(holder);
                    viewCache.put(position, convertView);
                } else {
                    convertView = viewCache.get(position);
                    holder = (SecondClinicHolder) convertView.getTag();
                }
                SecondClassClinicItem secondClassClinicItem = (SecondClassClinicItem) getItem(position);
                if (secondClassClinicItem != null) {
                    holder.textView.setText(secondClassClinicItem.clinicName);
                } else {
                    // The placeholder text is formatted with the current parent's name.
                    holder.textView.setText(mAppContext.getString(me.garsavio.askdoc.AppResourceIds.StringRes2.all_sub_clinic, mCurrentItem.getClinicName()));
                }
                // Only the first render of the default row shows and records its icon; resetting
                // to -1 stops later redraws from adding it again.
                if (mSecondIndex >= 0 && position == mSecondIndex) {
                    ImageView i = (ImageView) convertView.findViewById(me.garsavio.askdoc.AppResourceIds.IdRes2.second_class_iv_ic);
                    i.setVisibility(View.VISIBLE);
                    mSelectedViews.add(i);
                    mSecondIndex = -1;
                }
                return convertView;
            }
        };
    }

    public interface SelectListener {
        /**
         * selectClinic is the parent clinic, clinicNo its id as a string, and subClinicNo the
         * chosen sub-clinic's number or null.
         */
        void onSelect(ClinicInfo selectClinic, String clinicNo, String subClinicNo);
    }

    public interface CancelListener {
        void onCancel();
    }

    public interface DismissListener {
        void onDismiss(DialogInterface dialog);
    }

    public interface ClinicChangeListener {
        /**
         * showStr is the sub-clinic's name, or the parent's name when no sub-clinic was given.
         */
        void onClinicChanged(ClinicInfo clinicItem, String clinicNo, String subClinicNo, String showStr);
    }

    /**
     * Row views held in a left row's tag so a recycled row skips the findViewById lookups.
     */
    public static class FirstClinicHolder {
        public TextView textView;
        public WebImageView webImageView;
    }

    /**
     * Text view kept in a cached right-row view's tag.
     */
    public static class SecondClinicHolder {
        public TextView textView;
    }
}
