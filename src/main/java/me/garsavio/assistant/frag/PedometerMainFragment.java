/*
 * Shows a 31-day pedometer history, with one ViewPager page per day and today on the last page.
 * Above the pager, a seven-cell week strip shows a circular progress image and a weekday label for
 * each day. initView builds a date-keyed map of StepData for the window, sets up the strip and the
 * pager, and then merges in step counts that StepCounterManager returns asynchronously, falling
 * back to its local list. Page changes, arriving step data, goal broadcasts and onResume all
 * redraw the strip through setTitle against mGoal. A promotion banner is requested in
 * onViewCreated through the activity stored in onCreate.
 */
package me.garsavio.assistant.frag;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import me.garsavio.G7Annotation.Fragment.G7Fragment;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.assistant.AppResources;
import me.garsavio.assistant.local.ArchivesManager;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.image.WebImageView;
import me.garsavio.cyutil.image.ImageUtils;
import me.garsavio.cyutil.garsavio.DateTimeUtils;
import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.BaseModel;
import me.garsavio.model.gold.pedometer.PedometerInfoLoader;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;
import me.garsavio.pedometer.counter.StepCounterManager;
import me.garsavio.pedometer.data.StepListData;
import me.garsavio.pedometer.remoteviews.CircleProgressBitmap;

@ContentView(idStr = "pedo_main")
public class PedometerMainFragment extends G7Fragment implements BaseModel.ModelStatusListener {
    public static final int SIZE = 31;
    public static final int WEEK = 7;
    public static final String HELP_URL = "https://news.example/webapp/news/48536/detail/";
    /**
     * Keyed by the date string that DateTimeUtils produces. It holds exactly the SIZE dates listed
     * in mAllDates, and setStepData replaces values but never adds keys.
     */
    private HashMap<String, StepListData.StepData> maps = new HashMap<>(SIZE);
    /**
     * Runs oldest to newest: index 0 is SIZE-1 days ago and index SIZE-1 is today, which also
     * matches the pager's page order.
     */
    private String[] mAllDates = new String[SIZE];
    /**
     * Used as the divisor for the progress rings. It keeps this default unless local archives
     * supply a step target.
     */
    private int mGoal = 5000;
    private String mCurrentDay = "";
    private CYSupportNetworkActivity mActivity;

    private ArrayList<ImageView> mPbViews = new ArrayList<>(WEEK);
    private ArrayList<TextView> mTvViews = new ArrayList<>(WEEK);
    private ArchivesManager mArchivesManager;
    /**
     * Set by the target-set broadcast so that the next onResume reloads the goal and redraws the
     * strip.
     */
    private boolean mNeedRefreshTitle = false;

    @ViewBinding(idStr = "step_current_date")
    protected TextView mCurrentTextView;
    @ViewBinding(idStr = "go_back_to_current_day")
    protected View mGoBackToDay;
    @ViewBinding(idStr = "pedometer_help")
    protected View mHelp;
    @ViewBinding(idStr = "promotion_image")
    protected WebImageView mImage;


    @ViewBinding(idStr = "pedometer_main_title_pb1")
    ImageView mPb1;
    @ViewBinding(idStr = "pedometer_main_title_pb2")
    ImageView mPb2;
    @ViewBinding(idStr = "pedometer_main_title_pb3")
    ImageView mPb3;
    @ViewBinding(idStr = "pedometer_main_title_pb4")
    ImageView mPb4;
    @ViewBinding(idStr = "pedometer_main_title_pb5")
    ImageView mPb5;
    @ViewBinding(idStr = "pedometer_main_title_pb6")
    ImageView mPb6;
    @ViewBinding(idStr = "pedometer_main_title_pb7")
    ImageView mPb7;

    @ViewBinding(idStr = "pedometer_main_title_tv1")
    TextView mTv1;
    @ViewBinding(idStr = "pedometer_main_title_tv2")
    TextView mTv2;
    @ViewBinding(idStr = "pedometer_main_title_tv3")
    TextView mTv3;
    @ViewBinding(idStr = "pedometer_main_title_tv4")
    TextView mTv4;
    @ViewBinding(idStr = "pedometer_main_title_tv5")
    TextView mTv5;
    @ViewBinding(idStr = "pedometer_main_title_tv6")
    TextView mTv6;
    @ViewBinding(idStr = "pedometer_main_title_tv7")
    TextView mTv7;

    @ViewBinding(idStr = "pedometer_main_content")
    ViewPager mContentViewPager;

    @Override
    protected void initView(View view) {
        // The order matters here. setGoal creates mArchivesManager, which refreshTitle and
        // onArchivesLoaded read. generateData must fill the map before initTitle and the adapter
        // read it. getStepData comes last because its callback calls notifyDataSetChanged on the
        // adapter that initContent installs.
        super.initView(view);
        PedometerInfoLoader infoLoader = new PedometerInfoLoader(getActivity());
        infoLoader.setOnModelStatusChangedListener(this);
        infoLoader.loadData();
        mCurrentTextView.setText(DateTimeUtils.getDate(""));
        setGoal();
        generateData();
        initTitle();
        initContent();
        getStepData();
    }

    /**
     * The manager reference is kept because later goal refreshes reuse it.
     */
    private void setGoal() {
        mArchivesManager = ArchivesManager.getInstance();
        if (mArchivesManager.isHasLocalArchives()) {
            mGoal = mArchivesManager.getArchivesStepTarget();
        }
    }

        @Override
    public void onResume() {
        super.onResume();
        refreshTitle();
    }

    private void refreshTitle() {
        // Without a pending target change, resuming leaves the strip as it was.
        if (!mNeedRefreshTitle) {
            return;
        }

        if (mArchivesManager.isHasLocalArchives()) {
            mGoal = mArchivesManager.getArchivesStepTarget();
        }

        setTitle(mContentViewPager.getCurrentItem());
    }

    /**
     * Walks back from today, filling the array from the end, and gives each date a weekday number
     * from 1 (Monday) to 7 (Sunday). Calendar's Sunday value of 1 becomes 0 and is wrapped to 7.
     * For example, if today is Wednesday (3), index 30 gets 3, index 29 gets 2, index 28 gets 1
     * and index 27 gets 7.
     */
    private void generateData() {
        int weekDay, index;
        String dateStr = DateTimeUtils.convertDate2Str(System.currentTimeMillis());
        mCurrentDay = dateStr;
        weekDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        weekDay = weekDay == 0 ? 7 : weekDay;
        for(index = SIZE -1; index >= 0; index--) {
            StepListData.StepData tempData = new StepListData.StepData();
            tempData.dateStr = dateStr;
            tempData.week = weekDay--;
            if (weekDay == 0) {
                weekDay = 7;
            }
            maps.put(dateStr, tempData);
            mAllDates[index] = dateStr;
            dateStr = DateTimeUtils.previousDay(dateStr);
        }
    }

    private void getStepData() {
        StepCounterManager.sharedInstance().getOriginalStepList(new StepCounterManager.StepListCallback() {
            @Override
            public void onGrabStepList(boolean succeeded, List<StepListData.StepData> dataList) {
                // A failed fetch or a null list falls back to the locally stored daily list. If
                // that is also null, the placeholder entries created by generateData stay in
                // place.
                if (succeeded && dataList != null) {
                    setStepData(dataList);
                } else {
                    List<StepListData.StepData> localList = StepCounterManager.sharedInstance().getDailyStepListFromLocal();
                    if (localList != null) {
                        setStepData(localList);
                    }
                }
            }
        });
    }

    private void setStepData(List<StepListData.StepData> dataList) {
        for (StepListData.StepData stepData : dataList) {
            String dateStr = stepData.dateStr;
            // An entry without a date string is keyed by converting its date field instead.
            if (TextUtils.isEmpty(dateStr)) {
                dateStr = DateTimeUtils.convertDate2Str(stepData.date);
            }
            // Dates outside the 31-day window are dropped. The incoming entry takes over the
            // weekday that generateData computed, so week values always follow the window's own
            // numbering.
            if (maps.containsKey(dateStr)) {
                stepData.week = maps.get(dateStr).week;
                maps.put(dateStr, stepData);
            }
        }

        // Because getItemPosition returns POSITION_NONE, this notification makes the pager
        // instantiate its pages again, and instantiateItem pushes the new data into each history
        // page.
        mContentViewPager.getAdapter().notifyDataSetChanged();
        setTitle(mContentViewPager.getCurrentItem());
    }

    private void initContent() {
        mContentViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The last page is today's HealthDailyFragment. Every other page is a
                // HistoryStepFragment created with that date's entry and the goal in force at
                // creation time.
                if (position == SIZE - 1) {
                    HealthDailyFragment fragment = new HealthDailyFragment();
                    fragment.setViewPagerParent(position, mContentViewPager);
                    return fragment;
                } else {
                    HistoryStepFragment fragment =
                            HistoryStepFragment.newInstance(maps.get(mAllDates[position]), mGoal);
                    fragment.setViewPagerParent(position, mContentViewPager);
                    return fragment;
                }
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Only history pages get resetData, which refreshes cached fragments with the
                // current map entry after setStepData. This cast relies on every page before the
                // last being created by getItem as a HistoryStepFragment.
                if (position == mAllDates.length - 1) {
                    return super.instantiateItem(container, position);
                } else {
                    HistoryStepFragment fragment =
                            (HistoryStepFragment) super.instantiateItem(container, position);
                    fragment.setViewPagerParent(position, mContentViewPager);
                    fragment.resetData(maps.get(mAllDates[position]));
                    return fragment;
                }
            }

            @Override
            public void unregisterDataSetObserver(DataSetObserver observer) {
                // A null observer is ignored instead of being passed on to the superclass.
                if (observer != null) {
                    super.unregisterDataSetObserver(observer);
                }
            }

            @Override
            public int getCount() {
                return SIZE;
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });

        mContentViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The last page passes an empty string to getDate, the same call initView uses for
                // the initial header text.
                if (position != SIZE -1) {
                    mCurrentTextView.setText(DateTimeUtils.getDate(mAllDates[position]));
                } else {
                    mCurrentTextView.setText(DateTimeUtils.getDate(""));
                }
                setTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    // While the user drags, help is hidden and the back-to-today button is
                    // removed. When the pager is idle or settling, help returns, and the back
                    // button shows only when the pager is away from today's page.
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        mHelp.setVisibility(View.INVISIBLE);
                        mGoBackToDay.setVisibility(View.GONE);
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:
                    case ViewPager.SCROLL_STATE_SETTLING:
                        mHelp.setVisibility(View.VISIBLE);
                        if (SIZE - 1 != mContentViewPager.getCurrentItem()) {
                            mGoBackToDay.setVisibility(View.VISIBLE);
                        } else {
                            mGoBackToDay.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        });

        mContentViewPager.setOffscreenPageLimit(1);
        // The pager opens on today, which is the last page.
        mContentViewPager.setCurrentItem(SIZE - 1);
    }

    private void initTitle() {
        //init ArrayList
        mPbViews.add(mPb1);
        mPbViews.add(mPb2);
        mPbViews.add(mPb3);
        mPbViews.add(mPb4);
        mPbViews.add(mPb5);
        mPbViews.add(mPb6);
        mPbViews.add(mPb7);
        mTvViews.add(mTv1);
        mTvViews.add(mTv2);
        mTvViews.add(mTv3);
        mTvViews.add(mTv4);
        mTvViews.add(mTv5);
        mTvViews.add(mTv6);
        mTvViews.add(mTv7);
        // The lists must be filled before this call, because setTitle reads them by index 0 to 6
        // in Monday-to-Sunday order.
        setTitle(SIZE - 1);
    }

    /**
     * Redraws the week containing the date at this position. The cell whose weekday equals that
     * date's week value is highlighted.
     */
    private void setTitle(int position) {
        String dateStr = mAllDates[position];
        if (maps.containsKey(dateStr)) {
            StepListData.StepData[] weekDates = generateWeekDate(position);
            int targetWeekday = maps.get(dateStr).week;
            for (int i = 0; i < 7; i++) {
                TextView viewTemp = mTvViews.get(i);
                StepListData.StepData stepDataTemp = weekDates[i];
                setWeekDay(viewTemp, stepDataTemp, (targetWeekday - 1) == i);

                // Guards the division below: a zero or negative target from archives is replaced
                // by 5000.
                if (mGoal <= 0) {
                    mGoal = 5000;
                }

                float progress = 0;
                if (weekDates[i] != null) {
                    // Progress is the step count divided by the goal, so 2500 steps against 5000
                    // gives 0.5. Today's cell uses the live count from StepCounterManager instead
                    // of the stored one. Cells outside the window get 0.
                    progress = (float)weekDates[i].step / mGoal;
                    if (mCurrentDay.equals(weekDates[i].dateStr)) {
                        progress = (float)StepCounterManager.sharedInstance().getCurrentStep() / mGoal;
                    }
                }
                setProgress(mPbViews.get(i), progress);
            }
        }
    }

    /**
     * Fills slots for Monday to Sunday around the date at this position. The first loop moves
     * backward from the date's own weekday, and the second moves forward from the next day. For
     * example, today at index 30 on a Wednesday fills slots 3, 2 and 1 from indices 30, 29 and 28,
     * while slots 4 to 7 would need indices 31 to 34 and so stay null. Index 0 on a Friday fills
     * only slot 5 and slots 6 and 7.
     */
    private StepListData.StepData[] generateWeekDate(int position) {
        String targetDate = mAllDates[position];
        StepListData.StepData[] result = new StepListData.StepData[WEEK];
        int dateWeekDay = maps.get(targetDate).week;
        int index = position;
        for (int i = dateWeekDay; i >= 1; i--) {
            if (index >= 0 && index < SIZE) {
                result[i - 1] = maps.get(mAllDates[index]);
            } else {
                result[i - 1] = null;
            }
            index--;
        }
        index = position + 1;
        for (int i = dateWeekDay + 1; i <= WEEK; i++) {
            if (index >= 0 && index < SIZE) {
                result[i - 1] = maps.get(mAllDates[index]);
            } else {
                result[i - 1] = null;
            }
            index++;
        }
        return result;
    }

    /**
     * The selected day is drawn white on a round green background. Other days use one text colour
     * when their slot is null, meaning outside the window, and another when data exists; both
     * clear the background.
     */
    private void setWeekDay(TextView textView, StepListData.StepData data, boolean isCurrentDay) {
        if (isCurrentDay) {
            textView.setTextColor(getResources().getColor(AppResources.ColorRes2.white));
            textView.setBackgroundResource(AppResources.DrawableRes2.round_green_shape);
        } else {
            if (data == null) {
                textView.setBackgroundResource(0);
                textView.setTextColor(getResources().getColor(AppResources.ColorRes2.pedometer_tv));
            } else {
                textView.setBackgroundResource(0);
                textView.setTextColor(getResources().getColor(AppResources.ColorRes2.pedometer_tv2));
            }
        }
    }


    private void setProgress(ImageView imageView, float progress) {
        imageView.setImageBitmap(generateProgressBitmap(progress));
    }

    private Bitmap generateProgressBitmap(float progress) {
        // Builds a circle sized margin30 by margin30 with a margin2 stroke, filled to the given
        // fraction over the progress_bg colour.
        return new CircleProgressBitmap.Builder(getAppContext())
                .setDimen(
                        getAppContext().getResources().getDimension(AppResources.DimenRes.margin30),
                        getAppContext().getResources().getDimension(AppResources.DimenRes.margin30)
                )
                .setPercent(progress)
                .setWidthStroke(
                        getAppContext().getResources().getDimension(AppResources.DimenRes.margin2)
                )
                .setNormalBackround(
                        getAppContext().getResources().getColor(AppResources.ColorRes2.progress_bg)
                ).build();
    }

    @BroadcastResponder(action = "me.garsavio.GarsavioIntent.ACTION_PEDOMETER_TARGET_SET")
    protected void onTargetSet(Context context, Intent intent) {
        mNeedRefreshTitle = true;
    }

    @BroadcastResponder(action = "me.garsavio.GarsavioIntent.ACTION_ARCHIVES_DATA_LOADED")
    protected void onArchivesLoaded(Context context, Intent intent) {
        // mArchivesManager is null until initView has run. The strip is redrawn only when the
        // archived target differs from the goal currently in use.
        if (mArchivesManager != null && mArchivesManager.isHasLocalArchives()) {
            int stepTarget = mArchivesManager.getArchivesStepTarget();
            if (mGoal != stepTarget) {
                mGoal = stepTarget;
                setTitle(mContentViewPager.getCurrentItem());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host activity to be a CYSupportNetworkActivity. loadBanner relies
        // on this reference for its scheduler and image loading.
        mActivity = (CYSupportNetworkActivity) getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadBanner();
    }

    @ClickResponder(idStr = "go_back_to_current_day")
    protected void onBackToCurrentDay(View view) {
        mGoBackToDay.setVisibility(View.GONE);
        // Returns to today's page, the last one.
        mContentViewPager.setCurrentItem(SIZE - 1);
    }

    @ClickResponder(idStr = "pedometer_help")
    protected void onHelpClicked(View view) {
        NV.o(getActivity(), CommonWebViewActivity40.class, "z5", HELP_URL, "ARG_AUTO_SET_TITLE", true);
    }

    private void loadBanner() {
        mActivity.getScheduler().sendOperation(new ObjectRequestOperation("/api/v8/get_pedometer_promotion_info/",
                PedometerPromotionInfo.class, new NetworkOperation.OperationCallback() {

            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                // A success result with no data is passed to the failure handler, which does
                // nothing, so the banner keeps whatever visibility the layout gives it.
                if (result == null || result.getData() == null) {
                    operationExecutedFailed(operation, null);
                    return;
                }

                final PedometerPromotionInfo promotionInfo = (PedometerPromotionInfo) result.getData();
                PedometerPromotionInfo.BannerInfo bannerInfo = promotionInfo.bannerInfo;
                // The banner is shown only when an image URL is present. Its height is adjusted
                // before loading, and a tap opens the destination URL in the web view activity.
                if (bannerInfo != null && !TextUtils.isEmpty(bannerInfo.imgUrl)) {
                    ImageUtils.adjustHeight(mImage, 640, 100, "pedometer_ad_banner");

                    mImage.setImageURL(promotionInfo.bannerInfo.imgUrl, mActivity);
                    mImage.setVisibility(View.VISIBLE);
                    mImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NV.o(mActivity, CommonWebViewActivity40.class, "z5",
                                    promotionInfo.bannerInfo.dstUrl,
                                    "ARG_AUTO_SET_TITLE", true);
                        }
                    });
                } else {
                    mImage.setVisibility(View.GONE);
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception ex) {

            }
        }));
    }

    @Override
    public void onModelStatusChanged(BaseModel baseModel, int status, Exception error) {
    }

    /**
     * Maps the JSON response: banner_info holds dst_url, the page opened on tap, and img_url, the
     * banner image.
     */
    public static class PedometerPromotionInfo extends JSONableObject {
        @JSONDict(key = "banner_info")
        protected BannerInfo bannerInfo;

        public static class BannerInfo extends JSONableObject {
            @JSONDict(key = "dst_url")
            protected String dstUrl;
            @JSONDict(key = "img_url")
            protected String imgUrl;
        }
    }
}
