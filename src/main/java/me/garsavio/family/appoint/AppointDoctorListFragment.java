/*
 * Shows a paged, filterable list of bookable doctors above a block area that either lists the
 * user's appointed clinics or offers a chat or upgrade button. initView wires a child filter
 * fragment whose location, time and department callbacks update the query fields and reload the
 * list only when a value changes. getLoadDataWebOperation builds a request from those fields. Its
 * success callback stores the returned appointed clinics and register flag, redraws the block
 * area, and refreshes the list, waiting for scrolling to stop first. Tapping a doctor opens its
 * detail screen with the register flag and whether an appointed clinic matches the doctor's
 * department.
 */
package me.garsavio.family.appoint;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.fragment.RemoteDataList2Fragment;
import me.garsavio.family.AppResources;
import me.garsavio.family.startup.doctors.OnlineDoctorInfo;
import me.garsavio.family.startup.doctors.OnlineDoctorInfoManager;
import me.garsavio.family.startup.profile.HealthPersonalDetail;
import me.garsavio.family.startup.profile.HealthPersonalDetailManager;
import me.garsavio.family.startup.profile.HealthConditionActivity;
import me.garsavio.family.unlimit.ui.ChatActivity;
import me.garsavio.family.vip.VipUpgradeActivity;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.datamanager.CachedDataManager;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.widget.widget.ListState;

@ContentView(idStr = "fragment_appoint_doctor_list")
public class AppointDoctorListFragment extends RemoteDataList2Fragment {
	/**
	 * Holds the same string that showProgressDialog and dismissProgressDialog use as their tag.
	 */
	protected static final String PROGRESS_DIALOG_TAG = "progress_dialog";

	@ViewBinding(idStr = "appoint_block_ll_root")
	LinearLayout mBlockRootView;

	@ViewBinding(idStr = "appoint_block_tv_hint")
	TextView mBlockView;

	@ViewBinding(idStr = "appoint_block_tv_call")
	TextView mCallView;

	@IntentArgs(key = "m6")
	String mCity;

	private AppointDoctorFilterFragment mFilterFragment;

	private FamilyDoctorCommonDialog mRecordDialog;

	@IntentArgs(key = "z5")
	String mUrl;

	@IntentArgs(key = "z0")
	String mAppointId;

	/**
	 * Location parameter built by getCityParams. It starts empty, so the first selection that
	 * yields any other value triggers a reload.
	 */
	private String mLocation = "";

	private String mTime = "";

	/**
	 * Starts at -1, so the first onSelectTime with any other date reloads the list.
	 */
	private int mDate = -1;

	/**
	 * The empty default matters because onSelectDepartment calls equals on this field. The extras
	 * parsing keeps this default when the key is absent.
	 */
	@IntentArgs(key = "f2")
	String mClinicId = "";
	
	/**
	 * Replaced on each successful load by the response's clinic list, which setBlockContent then
	 * deduplicates in place.
	 */
	private ArrayList<String> mAppointClinics = new ArrayList<String>();
	
	private boolean mCanRegister = true;

	public AppointDoctorListFragment() {
		super();
	}

	@Override
	protected void initView(View rootView) {
		super.initView(rootView);

		getListView().setDividerHeight(1);
		getListView().setDivider(new ColorDrawable(Color.TRANSPARENT));
		getListView().setSelector(
				new ColorDrawable(getResources().getColor(
						android.R.color.transparent)));
		getListView().setBackgroundColor(Color.TRANSPARENT);

		// The filter fragment must exist in this layout, since the result is used without a null
		// check. It receives the clinic and city taken from the intent.
		mFilterFragment = (AppointDoctorFilterFragment) getChildFragmentManager()
				.findFragmentById(AppResources.IdRes2.appoint_list_f_filter);
		mFilterFragment.setSelectedClinic(mClinicId);
		mFilterFragment.setCity(mCity);
		mFilterFragment
				.setOnFilterListener(new AppointDoctorFilterFragment.OnFilterListener() {

					@Override
					public void onSelectLocation(String province, String city,
							String section) {
						// A section equal to this literal is sent as an empty section.
						if (!TextUtils.isEmpty(section)
								&& section.equals("全部"))
							section = "";
						String cityParams = getCityParams(province, city,
								section);
						// Comparing with the last parameters avoids a reload when the same
						// location is chosen again.
						if (!mLocation.equals(cityParams)) {
							mLocation = cityParams;
							loadDataList(false, false);
						}
					}

					@Override
					public void onSelectTime(int date, String timeSegment) {
						if (mDate != date || !mTime.equals(timeSegment)) {
							mTime = timeSegment;
							mDate = date;
							loadDataList(false, false);
						}
					}

					@Override
					public void onSelectDepartment(String departmentId) {
						if (!mClinicId.equals(departmentId)) {
							mClinicId = departmentId;
							loadDataList(false, false);
						}
					}
				});

		// Built once here and reused by both the block button and fetchPersonalDetail.
		createRecordHintDialog();
	}

	/**
	 * Before initView the filter fragment is still null, so the city is only stored. initView
	 * later pushes it to the filter.
	 */
	public void setCity(String city) {
		mCity = city;
		if (mFilterFragment != null) {
			mFilterFragment.setCity(mCity);
		}
	}

	@Override
	protected G7BaseAdapter getListAdapter() {
		final G7BaseAdapter baseAdapter = new G7BaseAdapter(getActivity());
		baseAdapter.setHolderForObject(AppointDoctorInfoList.AppointDoctorInfo.class,
				AppointDoctorViewHolder.class);

		return baseAdapter;
	}
	
	private void setBlockContent() {
		mBlockRootView.setVisibility(View.VISIBLE);
		if (mAppointClinics != null && mAppointClinics.size() > 0) {
			// The count is taken before duplicates are removed, so the number in the hint includes
			// repeated clinics.
			int appointNum = mAppointClinics.size();
			for (int i = 0; i < mAppointClinics.size(); i++) {
				// Removes later copies of the clinic at i, and j-- rechecks the element that
				// shifts into slot j. Example: [A, B, A] gives appointNum 3 and leaves [A, B], so
				// the text is the hint formatted with 3 followed by "A，B".
				for (int j = i + 1; j < mAppointClinics.size(); j++) {
					if (mAppointClinics.get(i).equals(
							mAppointClinics.get(j))) {
						mAppointClinics.remove(j);
						j--;
					}
				}
			}
			String blockContent = String.format(getString(AppResources.StringRes2.appoint_time_hint), appointNum);
			for (int i = 0; i < mAppointClinics.size(); i++) {
				blockContent += mAppointClinics.get(i);
				if (i != (mAppointClinics.size() - 1)) {
					blockContent += "，";
				}
			}
			mBlockView.setText(blockContent);
			mCallView.setVisibility(View.GONE);
		} else {
			// With no appointed clinics, the button either opens a chat with the online doctor
			// when registering is allowed, or opens the VIP upgrade screen.
			if (mCanRegister) {
				mBlockView.setText(AppResources.StringRes2.appoint_block_hint);
				mCallView.setVisibility(View.VISIBLE);
				mCallView.setText(AppResources.StringRes2.goto_call_doc);
				mCallView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// With a complete local record it chats using the cached doctor id. If
						// that id is missing it shows a toast and starts a remote refresh, so a
						// later tap can succeed. With an incomplete record it fetches the record
						// from the server first.
						if (isRecordPrepared()) {
							OnlineDoctorInfoManager mDoctorInfoManager = new OnlineDoctorInfoManager();
							OnlineDoctorInfo mInfo = mDoctorInfoManager.getLocalData();
							String doctorId = "";
							if (null != mInfo && !TextUtils.isEmpty(mInfo.id)) {
								doctorId = mInfo.id;
							} else {
								showToast("医生信息获取失败，请稍后重试");
								new OnlineDoctorInfoManager().getRemoteData(getActivity(), null);
							}
							if (!TextUtils.isEmpty(doctorId)) {
								NV.o(getActivity(), ChatActivity.class,
										"f4", doctorId);
							}
						} else {
							fetchPersonalDetail();
						}
					}
				});
			} else {
				mBlockView.setText(AppResources.StringRes2.appoint_block_vip_upgrade_hint);
				mCallView.setVisibility(View.VISIBLE);
				mCallView.setText(AppResources.StringRes2.appoint_block_goto_upgrade);
				mCallView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						NV.o(getActivity(), VipUpgradeActivity.class);						
					}
				});
			}
		}
	}

	/**
	 * Treats the record as complete only when the local detail, its user info and a non-empty name
	 * all exist.
	 */
	private boolean isRecordPrepared() {
		HealthPersonalDetailManager mManager = HealthPersonalDetailManager
				.getInstance(getAppContext());
		HealthPersonalDetail mPersonalDetail = null;
		mPersonalDetail = mManager.getLocalData();
		if (null != mPersonalDetail
				&& null != mPersonalDetail.mUserInfo
				&& !TextUtils.isEmpty(mPersonalDetail.mUserInfo.name)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Blank spacer row whose height is the common bottom margin. It is appended below a list page
	 * that has doctors.
	 */
	private View getFooterView() {
		View footerView = new View(getActivity());
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, getResources()
						.getDimensionPixelSize(AppResources.DimenRes.common_margin_bottom));
		footerView.setLayoutParams(layoutParams);

		return footerView;
	}

	@Override
	protected AdapterView.OnItemClickListener getOnItemClickListener() {
		return new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The list's adapter holds the pull header too, so the position is its item's.
				final Object item = parent.getAdapter().getItem(position);
				if (item instanceof AppointDoctorInfoList.AppointDoctorInfo) {
					AppointDoctorInfoList.AppointDoctorInfo docInfo = (AppointDoctorInfoList.AppointDoctorInfo) item;
					boolean hasAppoint = false;
					// A null clinic list is treated as empty, so hasAppoint stays false.
					for(String clinic : mAppointClinics != null ? mAppointClinics : new ArrayList<String>()) {
						if(clinic.equals(docInfo.department)) {
							hasAppoint = true;
							break;
						}
					}
					NV.o(getActivity(),
							AppointDoctorDetailActivity.class,
							"z4", mCanRegister,
							"clinic_doc_detail",
							docInfo, "c4",
							hasAppoint, "z0",
							mAppointId, "z5",
							mUrl);
				}
			}
		};
	}

	@Override
	protected NetworkOperation getLoadDataWebOperation(int batchNum, int offset) {
		// page = (offset + batchNum) / batch size. With a batch size of 20, a first load (0, 0)
		// asks for page 0, while offset 20 and batchNum 20 ask for page 2.
		final int page = (offset + batchNum) / getBatchSize();
		// A positive batchNum marks a load-more request. The flag is passed to refreshListView and
		// also selects the quiet failure path.
		final boolean loadMore = batchNum > 0;

		return new AppointDoctorListRequest(page, mClinicId, mCity, mLocation,
				mTime, mDate, new NetworkOperation.OperationCallback() {

					@Override
					public void operationExecutedSuccess(
							NetworkOperation operation, NetworkOperation.OperationResult result) {
						// A missing result or payload is handled as a failure with no exception.
						// On quiet loads this shows the default network error toast.
						if (result == null || result.getData() == null) {
							operationExecutedFailed(operation, null);
							return;
						}

						final AppointDoctorInfoList docInfoList = (AppointDoctorInfoList) result
								.getData();
						// The block area is redrawn on every success, including load-more pages,
						// before the list is touched.
						mAppointClinics = docInfoList.appointClinicList;
						mCanRegister = docInfoList.mCanRegister;
						setBlockContent();
						// Only a quiet first-page load writes the doctors to the saved list data.
						if (silenceLoad() && !loadMore) {
							saveListData(docInfoList.doctors);
						}

						// When the list is idle, the footer is set according to whether this page
						// has doctors, and the list refreshes immediately.
						if (mScrollStatus == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
							if (docInfoList.doctors != null
									&& docInfoList.doctors.size() > 0) {
								mAdapter.clearFooters();
								mAdapter.addFooter(getFooterView());
							} else {
								mAdapter.clearFooters();
							}
							refreshListView(loadMore, docInfoList.doctors);
						} else {
							// While scrolling, a one-shot listener waits for idle, restores the
							// default scroll listener and posts the refresh through mHandler so it
							// runs after the scroll callback returns. Footers are not changed on
							// this path.
							getListView().setOnScrollListener(
									new AbsListView.OnScrollListener() {

										@Override
										public void onScrollStateChanged(
												AbsListView view, int scrollState) {
											mScrollStatus = scrollState;
											if (mScrollStatus == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
												getListView()
														.setOnScrollListener(
																getDefaultScrollListener());
												mHandler.post(new Runnable() {

													@Override
													public void run() {
														refreshListView(
																loadMore,
																docInfoList.doctors);
													}
												});
											}
										}

										@Override
										public void onScroll(
												AbsListView view,
												int firstVisibleItem,
												int visibleItemCount,
												int totalItemCount) {
										}
									});
						}
					}

					@Override
					public void operationExecutedFailed(
							NetworkOperation operation, Exception exception) {
						// Load-more and quiet loads keep the current list, set it idle and show a
						// toast with the exception text or a default error. A visible first load
						// instead shows the error state with a retry message.
						if (loadMore || silenceLoad()) {
							setListStatus(ListState.STATE_IDLE);
							if (exception == null) {
								showToast(AppResources.StringRes2.default_network_error);
							} else {
								showToast(exception.toString());
							}
						} else {
							setListStatus(ListState.STATE_ERROR,
									AppResources.StringRes2.listview_load_data_failed_and_retry);
						}
					}
				});
	}

	/**
	 * Shows a progress dialog, fetches the health record from the server, and dismisses the dialog
	 * before acting on the result.
	 */
	protected void fetchPersonalDetail() {
		showProgressDialog(getString(AppResources.StringRes2.submiting));
		HealthPersonalDetailManager.getInstance(getAppContext())
				.getRemoteData(getActivity(),
						new CachedDataManager.RemoteDataCallback() {
							@Override
							public void onGetRemoteDataFinish(Object model,
									Exception exception) {
								dismissProgressDialog();
								// A failed fetch still shows the record dialog after the error
								// toast.
								if (exception != null) {
									showToast(exception.toString());
									showDialog(mRecordDialog, "record");
								} else {
									HealthPersonalDetail detail = (HealthPersonalDetail) model;
									// Applies the same completeness rule as isRecordPrepared to
									// the fresh model. When complete, it follows the same chat
									// navigation as the block button.
									boolean prepared = detail != null
											&& detail.mUserInfo != null
											&& !TextUtils
													.isEmpty(detail.mUserInfo.name);
									if (!prepared) {
										showDialog(mRecordDialog, "record");
									} else {
										OnlineDoctorInfoManager mDoctorInfoManager = new OnlineDoctorInfoManager();
										OnlineDoctorInfo mInfo = mDoctorInfoManager
												.getLocalData();
										String doctorId = "";
										if (null != mInfo
												&& !TextUtils.isEmpty(mInfo.id)) {
											doctorId = mInfo.id;
										} else {
											showToast("医生信息获取失败，请稍后重试");
											new OnlineDoctorInfoManager().getRemoteData(
													getActivity(), null);
										}
										if (!TextUtils.isEmpty(doctorId)) {
											NV
													.o(getActivity(),
															ChatActivity.class,
															"f4",
															doctorId);
										}
									}
								}
							}
						});
	}

	@Override
	public void showProgressDialog(String text) {
		final ProgressDialogFragment dlg = new ProgressDialogFragment();
		dlg.setTitle(text);
		showDialog(dlg, "progress_dialog");
	}

	@Override
	public void dismissProgressDialog() {
		dismissDialog("progress_dialog");
	}

	/**
	 * The left button only dismisses. The right button opens HealthConditionActivity and then
	 * dismisses.
	 */
	private void createRecordHintDialog() {
		mRecordDialog = new FamilyDoctorCommonDialog();
		mRecordDialog
				.setTitleString(getString(AppResources.StringRes2.complete_user_record));
		mRecordDialog.setContentString(getString(AppResources.StringRes2.complete_user_info_to_consult));
		mRecordDialog.setLeftString(getString(AppResources.StringRes2.later));
		mRecordDialog.setRightString(getString(AppResources.StringRes2.complete_user_info_now));
		mRecordDialog
				.setOnDialogClickListener(new FamilyDoctorCommonDialog.DialogClickListener() {

					@Override
					public void onLeftClick(View view) {
						if (mRecordDialog != null) {
							mRecordDialog.dismiss();
						}
					}

					@Override
					public void onRightClick(View view) {
						NV.o(getActivity(),
								HealthConditionActivity.class);
						if (mRecordDialog != null) {
							mRecordDialog.dismiss();
						}
					}
				});
	}

	/**
	 * Returns city unchanged when it equals this literal. Otherwise it builds a JSON object string
	 * with province under "city", city under "county" and section under "name". Example: ("P",
	 * "C", "") gives {"city": "P", "county": "C", "name": ""}. A null city throws
	 * NullPointerException.
	 */
	public static String getCityParams(String province, String city,
			String section) {
		if (city.equals("全部地区"))
			return city;
		return "{\"city\": \"" + province + "\", \"county\": \"" + city
				+ "\", \"name\": \"" + section + "\"}";
	}
}
