/*
 * Shows the user's collected items on four swipeable pages (problems, diseases, doctors and local
 * collects), each a refresh_listview layout wrapped in a RefreshableListView. Each load method
 * hides its page's no-info background, sets the list to LOADING and queues a network request whose
 * callback gets this activity; when logged out, local collects are read straight from CollectDao
 * instead. onResume reloads only the page at mCurIndex. The activity is the scroll listener of
 * every list, so scrolling in any list hides or shows the tab bar and resizes the pager. Favoring
 * a problem while logged out is parked in selectedData and mActionTag, then replayed after login
 * returns with request code 1.
 */
package me.garsavio.GarsavioDoctor.Activities.UserCenter;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.GarsavioDoctor.Activities.Base.CYDoctorNetworkActivity;
import me.garsavio.GarsavioDoctor.Adapters.DiseaseCollectAdapter;
import me.garsavio.GarsavioDoctor.Adapters.DoctorCollectAdapter;
import me.garsavio.GarsavioDoctor.Adapters.LocalCollectAdapter;
import me.garsavio.GarsavioDoctor.Adapters.ProblemCollectAdapter;
import me.garsavio.GarsavioDoctor.Managers.AccountManager;
import me.garsavio.GarsavioDoctor.Network.NetworkRequest;
import me.garsavio.GarsavioDoctor.Network.Requests.CollectListRequest;
import me.garsavio.GarsavioDoctor.Network.Requests.FavorProblemRequest;
import me.garsavio.GarsavioDoctor.Network.Requests.ProblemCollectListRequest;
import me.garsavio.GarsavioDoctor.Network.Requests.ProblemItem;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Utility.ActivityNavigator;
import me.garsavio.GarsavioDoctor.Utility.CollectDao;
import me.garsavio.GarsavioDoctor.View.LoadState;
import me.garsavio.GarsavioDoctor.View.RefreshableListView;

public class MyCollectsActivity extends CYDoctorNetworkActivity implements AbsListView.OnScrollListener {
	// 问题列表相关
	ProblemCollectAdapter mProblemListViewAdapter;
	RefreshableListView mProblemListView;
	/**
	 * Passed to the problem and doctor adapters; this class keeps it at 0.
	 */
	int mProblemListFilterType = 0;
	/**
	 * When true, loadProblemCollects does not set the LOADING label; onResume resets it to false.
	 */
	boolean mIsProblemListPullToRefresh = false;

	// 疾病列表相关
	RefreshableListView mDiseaseListView;
	DiseaseCollectAdapter mDiseaseIndexAdapter;
	View mDiseaseView;
	ArrayList mDiseaseItems;

	// 医生列表相关
	RefreshableListView mDoctorListView;
	DoctorCollectAdapter mDoctorListAdapter;
	View mDoctorView;
	ArrayList mDoctorItems;

	// 医院列表相关
	RefreshableListView mHospitalListView;
	LocalCollectAdapter mHospitalListViewAdapter;
	View mHospitalPageView;
	ArrayList mLocalItems;

	// 翻页控件
	ViewPager mPageChangeView;
	/**
	 * Direction of the latest list movement as measured in onScroll; onScrollStateChanged hides
	 * the tab bar when it is false and shows it when it is true.
	 */
	private boolean mIsScrollUp = true;

	ImageView cursor;// 引导图片
	int mCursorOffset = 0;// 平移动画偏移量
	private int bmpW;// 引导图片宽度
	int mScrWidth;// 屏幕宽度
	private int mScrHeight;// 屏幕高度
	/**
	 * Holds the four page views in tab order 0 to 3, matching the CollectsTabClickListener indexes
	 * and mCurIndex.
	 */
	private List mPageViews;// 装分页显示的view的数组
	View mProblemView;
	/**
	 * Index of the shown page; onResume picks which list to reload by it.
	 */
	int mCurIndex = 0;

	boolean mIsNeedRefresh = true;

	private LinearLayout mRegLayout;
	private TextView mProblemTitle;
	private TextView mDiseaseTitle;
	private TextView mDoctorTitle;
	private TextView mHospitalTitle;

	private FrameLayout mSwitchTabLayout;
	private boolean mTabBarVisible = true;

	/**
	 * True until the first scroll-state change, so the first callbacks only record a baseline
	 * position.
	 */
	private boolean firstScroll = true;
	private int firstItem = 0;

	/**
	 * Set true in onCreate for the problem page; all four are cleared in onResume.
	 */
	boolean mProblemCollectsPageVisited;
	boolean mDiseaseCollectsPageVisited;
	boolean mDoctorCollectsPageVisited;
	boolean mHospitalCollectsPageVisited = false;

	/**
	 * Page of problem collects to request, sized by pageSize; onResume resets it to 0 and empties
	 * problemDatas.
	 */
	int pageIndex = 0;

	int pageSize = 10;

	ArrayList problemDatas = new ArrayList();

	/**
	 * Problem whose favor is in progress or waiting on login, paired with mActionTag.
	 */
	ProblemItem selectedData = null;

	CollectAction mActionTag = CollectAction.NONE;

	/**
	 * Requires setupDoctorList to have created mDoctorListView. Sends the locally stored doctor
	 * ids, the login flag and kind 1; the local and disease loads pass 2 and 3.
	 */
	final void loadDoctorCollects() {
		((RelativeLayout) mDoctorView.findViewById(R.id.no_info_bkg)).setVisibility(View.INVISIBLE);
		mDoctorListView.setLoadState(LoadState.LOADING, R.string.pull_to_refresh_refreshing_label);

		NetworkRequest request = new CollectListRequest(new CollectDao(this).getDoctorCollectIds(), AccountManager.getInstance(this)
				.isLoggedIn(), 1, new DoctorCollectsCallback(this));
		getRequestManager().add(request);
	}

	final void loadLocalCollects() {
		((RelativeLayout) mHospitalPageView.findViewById(R.id.no_info_bkg)).setVisibility(View.INVISIBLE);
		mHospitalListView.setLoadState(LoadState.LOADING, R.string.pull_to_refresh_refreshing_label);

		// When logged in, the server list is fetched with no local ids. Otherwise the list is
		// filled synchronously from CollectDao, and the load state is set here rather than in a
		// callback.
		if (AccountManager.getInstance(this).isLoggedIn()) {
			NetworkRequest request = new CollectListRequest(null, true, 2, new LocalCollectsCallback(this));
			getRequestManager().add(request);
		} else {
			mLocalItems = new CollectDao(this).getLocalCollects();
			LocalCollectAdapter adapter = (LocalCollectAdapter) mHospitalListView.getListView().getAdapter();
			adapter.clear();
			adapter.setData("", mLocalItems);
			((BaseAdapter) mHospitalListView.getListView().getAdapter()).notifyDataSetChanged();
			// An empty result shows the no-info background and the EMPTY state; any items leave
			// the list IDLE.
			if (mLocalItems.size() == 0) {
				mHospitalListView.setLoadState(LoadState.EMPTY, "");
				((RelativeLayout) mHospitalPageView.findViewById(R.id.no_info_bkg)).setVisibility(View.VISIBLE);
			} else {
				mHospitalListView.setLoadState(LoadState.IDLE);
			}
		}
	}

	/**
	 * Only the problem list is created in onCreate. It is not loaded here, so onResume's tab-0
	 * branch makes the first request.
	 */
	final void setupProblemList() {
		mProblemListView = new RefreshableListView(mProblemView, null);

		mProblemListView.getListView().setOnItemClickListener(new ProblemCollectItemClickListener(this));

		mProblemListView.getListView().setAdapter(new ProblemCollectAdapter(this, mProblemListFilterType, "", new ProblemFavorClickListener(this)));

		mProblemListView.getListView().setOnScrollListener(this);
	}

	final void loadProblemCollects() {
		((RelativeLayout) mProblemView.findViewById(R.id.no_info_bkg)).setVisibility(View.INVISIBLE);
		if (!mIsProblemListPullToRefresh) {
			mProblemListView.setLoadState(LoadState.LOADING, R.string.pull_to_refresh_refreshing_label);
		}

		// Sends the locally stored problem ids with the current page window, e.g. pageIndex 0 and
		// pageSize 10 for the first page.
		NetworkRequest request = new ProblemCollectListRequest(new CollectDao(this).getProblemCollectIds(),
										pageIndex,
										pageSize,
										AccountManager.getInstance(this).isLoggedIn(),
										new ProblemCollectsCallback(this));
		getRequestManager().add(request);
	}

	final void loadDiseaseCollects() {
		((RelativeLayout) mDiseaseView.findViewById(R.id.no_info_bkg)).setVisibility(View.INVISIBLE);
		mDiseaseListView.setLoadState(LoadState.LOADING, R.string.pull_to_refresh_refreshing_label);

		NetworkRequest request = new CollectListRequest(new CollectDao(this).getDiseaseCollectIds(), AccountManager.getInstance(this)
				.isLoggedIn(), 3, new DiseaseCollectsCallback(this));
		getRequestManager().add(request);
	}

	/**
	 * When logged out, the problem is stored and the login screen opens with request code 1. When
	 * logged in, the item is marked collected and its count raised in the list at once, before
	 * FavorProblemRequest is sent.
	 */
	void favorProblem(ProblemItem problem) {
		selectedData = problem;
		// 未登录时记录待收藏的问题并跳转登录
		if (!AccountManager.getInstance(this).isLoggedIn()) {
			mActionTag = CollectAction.FAVOR_PROBLEM;
			ActivityNavigator.startLoginForResult(this, 1);
		} else {
			selectedData.collected = true;
			selectedData.collectCount++;
			((BaseAdapter) mProblemListView.getListView().getAdapter()).notifyDataSetChanged();
			getRequestManager().add(new FavorProblemRequest(selectedData.problemId, new FavorProblemCallback(this)));
		}
	}

	/**
	 * Creates the disease list and loads it right away; mDiseaseView must already be inflated by
	 * onCreate. The doctor and local setups follow the same order.
	 */
	void setupDiseaseList() {
		mDiseaseListView = new RefreshableListView(mDiseaseView, null);
		mDiseaseListView.getListView().setOnItemClickListener(new DiseaseCollectItemClickListener(this));
		mDiseaseListView.getListView().setAdapter(new DiseaseCollectAdapter(this));
		loadDiseaseCollects();
		mDiseaseListView.getListView().setOnScrollListener(this);
	}

	void setupDoctorList() {
		mDoctorListView = new RefreshableListView(mDoctorView, null);
		mDoctorListView.getListView().setOnItemClickListener(new DoctorCollectItemClickListener(this));
		mDoctorListView.getListView().setAdapter(new DoctorCollectAdapter(this, mProblemListFilterType));
		loadDoctorCollects();
		mDoctorListView.getListView().setOnScrollListener(this);
	}

	void setupLocalList() {
		mHospitalListView = new RefreshableListView(mHospitalPageView, null);
		mHospitalListView.getListView().setOnItemClickListener(new LocalCollectItemClickListener(this));
		mHospitalListView.getListView().setAdapter(new LocalCollectAdapter(this));
		loadLocalCollects();
		mHospitalListView.getListView().setOnScrollListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is the login started by favorProblem. On success the register bar is
		// hidden, and a parked favor is cleared from mActionTag before favorProblem runs, so it is
		// replayed once. A failed login goes to super and leaves the parked action in place.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			mRegLayout.setVisibility(View.GONE);
			// 登录成功后继续完成之前待收藏的问题
			if (mActionTag == CollectAction.FAVOR_PROBLEM) {
				mActionTag = CollectAction.NONE;
				favorProblem(selectedData);
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_collects_view);
		mTitleBar.setTitle("我的收藏");

		mProblemCollectsPageVisited = true;

		// Runs before the pager is built, so the cursor starts over the first tab.
		InitImageView();
		mSwitchTabLayout = (FrameLayout) findViewById(R.id.switch_tab_layout);

		mRegLayout = (LinearLayout) findViewById(R.id.my_collect_bottom);
		mRegLayout.setOnClickListener(new CollectsRegisterClickListener(this));
		if (!AccountManager.getInstance(this).isLoggedIn()) {
			mRegLayout.setVisibility(View.VISIBLE);
		}

		mProblemTitle = (TextView) findViewById(R.id.problem_page_title);
		mDiseaseTitle = (TextView) findViewById(R.id.disease_page_title);
		mDoctorTitle = (TextView) findViewById(R.id.doctor_page_title);
		mHospitalTitle = (TextView) findViewById(R.id.hospital_page_title);

		mProblemTitle.setOnClickListener(new CollectsTabClickListener(this, 0));
		mDiseaseTitle.setOnClickListener(new CollectsTabClickListener(this, 1));
		mDoctorTitle.setOnClickListener(new CollectsTabClickListener(this, 2));
		mHospitalTitle.setOnClickListener(new CollectsTabClickListener(this, 3));

		mPageChangeView = (ViewPager) findViewById(R.id.vPager);
		mPageViews = new ArrayList();
		LayoutInflater inflater = getLayoutInflater();
		mProblemView = inflater.inflate(R.layout.refresh_listview, null);
		mDiseaseView = inflater.inflate(R.layout.refresh_listview, null);
		mDoctorView = inflater.inflate(R.layout.refresh_listview, null);
		mHospitalPageView = inflater.inflate(R.layout.refresh_listview, null);
		// Add order fixes each page's index (0 problems, 1 diseases, 2 doctors, 3 local), the same
		// numbers given to the tab listeners.
		mPageViews.add(mProblemView);
		mPageViews.add(mDiseaseView);
		mPageViews.add(mDoctorView);
		mPageViews.add(mHospitalPageView);

		CollectsPagerAdapter pageAdapter = new CollectsPagerAdapter(this, mPageViews);
		mPageChangeView.setAdapter(pageAdapter);
		mPageChangeView.setCurrentItem(mCurIndex);
		mPageChangeView.setOnPageChangeListener(new CollectsPageChangeListener(this));

		// 创建问题收藏列表
		setupProblemList();
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (AccountManager.getInstance(this).isLoggedIn()) {
			mRegLayout.setVisibility(View.GONE);
		}

		// All visited flags are cleared on every resume, including the problem flag set in
		// onCreate.
		mProblemCollectsPageVisited = false;
		mDiseaseCollectsPageVisited = false;
		mDoctorCollectsPageVisited = false;
		mHospitalCollectsPageVisited = false;

		// Only the visible page reloads. The problem page restarts from page 0 with an empty
		// problemDatas and the LOADING label.
		if (mCurIndex == 0) {
			mIsNeedRefresh = true;
			mIsProblemListPullToRefresh = false;
			pageIndex = 0;
			problemDatas.clear();
			loadProblemCollects();
		} else if (mCurIndex == 1) {
			loadDiseaseCollects();
		} else if (mCurIndex == 2) {
			loadDoctorCollects();
		} else if (mCurIndex == 3) {
			loadLocalCollects();
		}
	}

	/**
	 * 初始化动画
	 */
	private void InitImageView() {
		cursor = (ImageView) findViewById(R.id.cursor);
		bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.switch_title_cursor).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mScrWidth = dm.widthPixels;
		mScrHeight = dm.heightPixels;
		// Centers the cursor image within one quarter of the screen width, e.g. width 1080 and
		// image width 100 give (270 - 100) / 2 = 85 pixels.
		mCursorOffset = (mScrWidth / 4 - bmpW) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(mCursorOffset, 0);
		cursor.setImageMatrix(matrix);// 设置动画初始位置
	}

	@Override
	public void onScroll(AbsListView view, final int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Tracks the position just past the last visible row. A larger value than before means the
		// list moved toward its end and sets mIsScrollUp false; a smaller one sets it true; an
		// equal one leaves it alone. For example, 8 followed by 9 counts as moving toward the end.
		if (firstScroll) {
			firstItem = firstVisibleItem + visibleItemCount;
		} else {
			if (firstItem < firstVisibleItem + visibleItemCount) {
				mIsScrollUp = false;
				firstItem = firstVisibleItem + visibleItemCount;
			} else if (firstItem > firstVisibleItem + visibleItemCount) {
				mIsScrollUp = true;
				firstItem = firstVisibleItem + visibleItemCount;
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// Acts only when scrolling comes to rest (state 0 is SCROLL_STATE_IDLE) and after the
		// first state change, which just clears firstScroll.
		if (!firstScroll && scrollState == 0) {
			if (!mIsScrollUp) {
				// 隐藏
				if (mTabBarVisible) {
					mTabBarVisible = false;
					mSwitchTabLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.dialog_out_to_top));
					mSwitchTabLayout.setVisibility(View.GONE);
					// With the tab bar gone, the pager grows to the screen height minus the title
					// bar.
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mPageChangeView.getLayoutParams();
					params.height = mScrHeight - mTitleBar.getView().getHeight();
					mPageChangeView.setLayoutParams(params);
				}
			} else {
				showTabBar();
			}
		} else if (firstScroll) {
			firstScroll = false;
		}
	}

	final void showTabBar() {
		// 显示出来
		if (!mTabBarVisible) {
			mTabBarVisible = true;
			mSwitchTabLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.dialog_in_from_top));
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mPageChangeView.getLayoutParams();
			params.height = mScrHeight - mTitleBar.getView().getHeight() - mSwitchTabLayout.getHeight();
			mPageChangeView.setLayoutParams(params);
			mSwitchTabLayout.setVisibility(View.VISIBLE);
		}
	}

}
