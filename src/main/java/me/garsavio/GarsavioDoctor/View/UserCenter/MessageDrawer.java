/*
 * Builds and drives a message panel for MainActivity. The constructor inflates its layout, binds
 * annotated view fields through a processor looked up for this class, then prepares a popup menu
 * and a pull-to-refresh list backed by a MessageDataManager. Both a pull gesture and refreshViews
 * go to the same RefreshListener, while sync results from the data manager reach a
 * DataSyncCallback; both hold this drawer. The loading, content and empty views are switched so
 * that one shows at a time. Callers may register a MessageStateListener for read-all and
 * delete-all events.
 */
package me.garsavio.GarsavioDoctor.View.UserCenter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

import me.garsavio.GarsavioDoctor.Activities.MainActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.data.MessageDataManager;
import me.garsavio.GarsavioDoctor.message.MessageDrawerItemHolder;
import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.cyutil.os.DateTimeUtils;
import me.garsavio.ehr.profile.ProfileManager;
import me.garsavio.ehr.profile.ProfileRecord;
import me.garsavio.g7anno.ProcessorLookup;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.model.data.usercenter.MessageInfo;
import me.garsavio.widget.widget.RefreshableListView;

public class MessageDrawer {
    @ViewBinding(id = R.id.menu_message_loading_rl)
    RelativeLayout mLoadingView;
    @ViewBinding(id = R.id.menu_message_empty_tv)
    TextView mEmptyView;
    @ViewBinding(id = R.id.menu_message_navi_iv)
    ImageView mMenuButton;
    @ViewBinding(id = R.id.menu_message_refresh_rlv)
    RefreshableListView mListView;
    private View mContentView;
    private LayoutInflater mInflater;
    PopupWindow mDropdown;
    /**
     * Batch size that refreshLocal passes to the data manager on each rebuild.
     */
    private final int mBatchSize = 20;
    /**
     * Backing list handed to the adapter; refreshLocal clears and refills it.
     */
    ArrayList<MessageInfo> mDataList = new ArrayList<MessageInfo>();
    G7BaseAdapter mAdapter;
    MessageDataManager mDataManager;
    String mLastItemTime = "";
    MessageStateListener mStateChanged;
    MainActivity mActivity;

    /**
     * Everything is built eagerly here, so the content view and its bound children exist before
     * getMenuContentView is called.
     */
    public MessageDrawer(MainActivity activity) {
        mActivity = activity;
        initMenuRight();
    }

    @SuppressWarnings("unused")
    private void addTestMsg() {
        // adds locally simulated messages in test builds
        Context c = mListView.getContext();
        // Messages are added only when the on_test boolean resource is true; otherwise mDataList
        // is left untouched.
        if (c.getResources().getBoolean(R.bool.on_test)) {
            MessageInfo test1 = new MessageInfo();
            test1.type = "medical_history";
            Calendar now = Calendar.getInstance();
            test1.time = DateTimeUtils.getDisplayedTimestamp(
                    now.getTimeInMillis(), "yyyy-MM-dd HH:mm:ss");
            test1.content = "【本地模拟的测试消息】XXX医生为您记录了健康历史，快去看看吧";
            test1.extraInfo = new MessageInfo.MessageExtraInfo();
            ProfileRecord profileRecord = ProfileManager.getInstance()
                    .getProfileRecord();
            // Without a profile record the first message gets no ehrId.
            if (profileRecord != null) {
                test1.extraInfo.ehrId = profileRecord.member;
            }
            mDataList.add(test1);

            MessageInfo test2 = new MessageInfo();
            test2.type = "emr";
            test2.time = DateTimeUtils.getDisplayedTimestamp(
                    Calendar.getInstance().getTimeInMillis(), "yyyy-MM-dd HH:mm:ss");
            test2.content = "【本地模拟的测试消息】XXX医生更新了您的专属病历，快去看看吧";
            test2.extraInfo = new MessageInfo.MessageExtraInfo();
            test2.extraInfo.emrId = 548; // hard code for a test
            mDataList.add(test2);
        }
    }

    /**
     * 下拉刷新
     */
    private RefreshableListView.OnRefreshListener mRefreshListener = new RefreshListener(this);

    /**
     * Each of these three methods shows one state and hides the other two; here the loading panel
     * is shown, and both the list and the empty text are hidden.
     */
    private void showLoading() {
        mLoadingView.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
    }

    final void showContent() {
        mLoadingView.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
    }

    final void showEmptyView() {
        mLoadingView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
    }

    /**
     * Order matters: the inflater must be set before initDropdown inflates the popup, and
     * bindViews must fill mListView before initListView uses it. mSyncListener is already assigned
     * by then, because field initializers run before the constructor body.
     */
    private void initMenuRight() {
        mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContentView = mInflater.inflate(R.layout.menu_main_right, null);
        ((GeneralProcessor) ProcessorLookup.adaptProcessor(this.getClass())).bindViews(this, mContentView);

        // 弹出框
        initDropdown();
        initListView();
    }

    @SuppressWarnings("deprecation")
    private void initListView() {
        mListView.setRefreshEnabled(true);
        // Pull-to-refresh goes to the same listener that refreshViews calls directly.
        mListView.setOnRefreshListener(mRefreshListener);

        mAdapter = new G7BaseAdapter(mActivity);
        mAdapter.setHolderForObject(MessageInfo.class, MessageDrawerItemHolder.class);

        // initialize data manager
        mDataManager = new MessageDataManager(mActivity);
        // Sync results from the data manager go to a DataSyncCallback that holds this drawer.
        mDataManager.setSyncListener(mSyncListener);

        // The list starts in the loading state until showContent or showEmptyView is called.
        showLoading();
        mListView.setDividerHeight(mActivity.getResources().getDimensionPixelSize(
                R.dimen.width_dp05));
        mListView.setSelector(new ColorDrawable(mActivity.getResources().getColor(
                R.color.inner_stroke_default)));
    }

    /**
     * Runs the pull-to-refresh handler without a pull gesture.
     */
    public void refreshViews() {
        mRefreshListener.onRefresh();
    }

    public void refreshLocal() {
        // Saves the first visible row and its pixel offset so the rebuilt list reopens at the same
        // spot. For example, row 5 scrolled 30px above the top gives position 5 and offset -30,
        // which setSelectionFromTop restores. With no child views the offset is 0.
        int position = mListView.getFirstVisiblePosition();
        View firstChildView = mListView.getChildAt(0);
        int topOffset = (firstChildView == null) ? 0 : firstChildView.getTop();
        // The adapter is detached while the data list and the adapter's items are replaced, then
        // attached again.
        mListView.setAdapter(null);
        mDataList.clear();
        // Refills with whatever the data manager returns for a batch size of 20.
        mDataList.addAll(mDataManager.getItems(mBatchSize));
        mAdapter.clearItems();
        String mLastItemTime = "";
        mAdapter.addGroup(mDataList, mLastItemTime);
        mListView.setAdapter(mAdapter);
        mListView.setSelectionFromTop(position, topOffset);
    }

    /**
     * Builds the popup menu once. Its two actions hand this drawer to AllReadClickListener and
     * AllClearClickListener.
     */
    private void initDropdown() {
        View view = mInflater.inflate(R.layout.view_menu_message_right_popup,
                null);
        view.findViewById(R.id.menu_right_popup_all_read_tv).setOnClickListener(
                new AllReadClickListener(this));
        view.findViewById(R.id.menu_right_popup_all_clear_tv)
                .setOnClickListener(new AllClearClickListener(this));
        // The last argument makes the popup focusable. Together with the white background and the
        // outside-touchable flag set below, this lets a tap outside the popup dismiss it.
        mDropdown = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mDropdown.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFFFF")));
        mDropdown.setOutsideTouchable(true);
        mDropdown.update();
    }

    @ClickResponder(id = R.id.menu_message_navi_iv)
    protected void onClickGetDropdown(View paramView) {
        // Toggles the popup, so a second tap on the icon closes it.
        if (mDropdown.isShowing()) {
            mDropdown.dismiss();
        } else {
            // The x offset lines up the popup's right edge with the button's: a 48px button and a
            // 200px popup give -152. The y offset moves the popup down by the margin10 dimension.
            mDropdown.showAsDropDown(
                    mMenuButton,
                    mMenuButton.getMeasuredWidth()
                            - mDropdown.getContentView().getMeasuredWidth(),
                    mActivity.getResources().getDimensionPixelSize(
                            R.dimen.margin10) * 1);
        }
    }

    /**
     * @return the content view of this page. This page is about message
     *         drawer.
     */
    public View getMenuContentView() {
        return mContentView;
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnMessageStateChangeListener(MessageStateListener stateChanged) {
        mStateChanged = stateChanged;
    }

    private MessageDataManager.SyncListener mSyncListener = new DataSyncCallback(this);

    /**
     * Receives notice when all messages are marked read or all are deleted.
     */
    public interface MessageStateListener {
        void onAllMessageRead();

        void onAllDeleted();
    }

}
