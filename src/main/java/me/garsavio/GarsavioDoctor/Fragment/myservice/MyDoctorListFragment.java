/*
 * Lists doctors as MyDoctorDetail rows, backed by the shared MyServiceModel and drawn by
 * MyDoctorViewHolder, with a header row that leads to doctor news. initView builds the empty view,
 * adapter and list wiring, then loads. Each time the list settles idle, the header info is
 * fetched, rendered, and broadcast as a marker flag that MyServiceActionBarFragment uses. Tapping
 * a doctor opens that doctor's clinic page, and long-pressing a followed or purchased doctor
 * offers deletion. Resume and login broadcasts trigger refreshes, gated by a throttle and two
 * flags.
 */
package me.garsavio.GarsavioDoctor.Fragment.myservice;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Fragment.myservice.model.DeleteDoctorPaidRecordRequest;
import me.garsavio.GarsavioDoctor.Fragment.myservice.model.MyServiceModel;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.DoctorService.AskDoctor.ClinicDoctorHomeActivity;
import me.garsavio.askdoc.DoctorService.DoctorList.DoctorQuickFindActivity;
import me.garsavio.base.fragment.Data4G7ListModelFragment;
import me.garsavio.base.fragment.ListStatusListener;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.base.refresh.RefreshThrottle;
import me.garsavio.docservice.model.doctor.follow.DoctorFollowOperation;
import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.g7network.RequestManager;
import me.garsavio.g7network.NetworkResponse;
import me.garsavio.g7network.RequestListener2;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.data.CouponContent;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.user.User;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.widget.dialog.ChoiceDialogFragment;
import me.garsavio.widget.widget.ListState;

public class MyDoctorListFragment extends Data4G7ListModelFragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

	/**
	 * Gates refreshes on resume. It is built with 3000L in initView, and its last time is updated
	 * whenever the list goes idle, so onResume refreshes only when isCanRefresh allows.
	 */
	private RefreshThrottle 	mRefreshLimitManger;
	private String tag = getClass().getSimpleName();
	/**
	 * renderHeaderView looks up its child views here. The row is inflated in initListView, before
	 * the idle listener that triggers header loading is set.
	 */
	private View headView;

	@Override
	protected void initView(View view) {
		mRefreshLimitManger = new RefreshThrottle(3000L);
		initEmptyView();
		
		super.initView(view);
		
		// The model is a shared singleton, and this fragment registers itself to hear its status
		// changes.
		MyServiceModel model = MyServiceModel.getInstance();
		setModel(model);
		model.setOnModelStatusChangedListener(this);
		
		G7BaseAdapter adappter = new G7BaseAdapter(getActivity());
		adappter.setHolderForObject(MyDoctorDetail.class, MyDoctorViewHolder.class);
		setListAdapter(adappter);
		
		initListView();

		// The first load happens here, which is why onResume skips refreshing while mIsFirstVisit
		// is still true.
		reload();
	}
	
	/**
	 * mIsFirstVisit stays true until the list first reaches idle. mIsRefresh is cleared just
	 * before a doctor page opens, so the resume after returning skips one refresh.
	 */
	private boolean mIsFirstVisit = true;
	private boolean mIsRefresh = true;
	
	@Override
	public void onResume() {
		super.onResume();
        // Example: on the first resume mIsFirstVisit is true, so nothing runs. After a doctor tap
        // sets mIsRefresh to false, the next allowed resume only sets it back to true, and the one
        // after that refreshes. If the fragment isn't visible or the throttle refuses, both flags
        // stay as they are.
        if (getUserVisibleHint() && mRefreshLimitManger.isCanRefresh()) {
            if (!mIsFirstVisit && mIsRefresh) {
                refresh();
            } else if (!mIsRefresh) {
                mIsRefresh = true;
            }
        }
	}
	
    @Override
    public void refresh() {
        super.refresh();

        // Inside a MyServiceTabV12Fragment the parent's ad is refreshed along with the list;
        // anywhere else only the list reloads.
        if(getParentFragment() instanceof MyServiceTabV12Fragment) {
            MyServiceTabV12Fragment parent = (MyServiceTabV12Fragment)getParentFragment();
            
            parent.refreshAd();
        }
    }
	
	/**
	 * Builds the view shown when the list has no doctors. Tapping its bottom area opens
	 * DoctorQuickFindActivity and logs the click.
	 */
	protected void initEmptyView() {
		// 无数据时的 empty view 
		View emptyView = getActivity().getLayoutInflater().inflate(R.layout.list_empty_view_with_bottom, null);
		emptyView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		
		View layout = emptyView.findViewById(R.id.list_empty_view_bottom_layout);
		
		ImageView icon = (ImageView) emptyView.findViewById(R.id.list_empty_view_icon);
		TextView tip1 = (TextView) emptyView.findViewById(R.id.list_empty_view_tip1);
		TextView tip2 = (TextView) emptyView.findViewById(R.id.list_empty_view_tip2);
		TextView content = (TextView) emptyView.findViewById(R.id.list_empty_view_content);
		
		icon.setImageResource(R.drawable.my_doctor_empty);
		tip1.setText(R.string.mydoc_empty_tip1);
		tip2.setText(R.string.mydoc_empty_tip2);
		content.setText(R.string.mydoc_empty_find_doc);
		
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NV.o(getActivity(), DoctorQuickFindActivity.class);
				EventTracker.getInstance(getActivity()).addEvent("MyServicePage", "click_position", "Find_Doctor");
			}
		});
		
		setEmptyView(emptyView);
	}
	
	private void initListView() {
		getListView().setOnItemClickListener(this);
		getListView().setOnItemLongClickListener(this);
		getListView().setDividerHeight(0);
		getListView().setAutoLoadMore(true);
		
		//Add doctor trend entrance
		headView = getActivity().getLayoutInflater().inflate(R.layout.layout_doc_topic_entrance, null);
		// Tapping the header opens the doctor news list and logs the click.
		headView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NV.o(MyDoctorListFragment.this, DocTopicListActivity.class);
				EventTracker.getInstance(getActivity()).addEvent("MyServicePage", "click_position", "Doctor_Dynamics");
			}
		});
		// The click handlers check each item's type before casting, so a tap on this header row is
		// not treated as a doctor.
		getListAdapter().addHeader(headView);

		setOnStatusChangeListener(new ListStatusListener() {
			@Override
			public void onListStatusChange(ListState state, String errString) {
				// Idle marks a finished load. The first one clears mIsFirstVisit, and every one
				// restarts the throttle interval and reloads the header info.
				if (ListState.STATE_IDLE.equals(state)){
					mIsFirstVisit = false;
					mRefreshLimitManger.updateLastTime();
					loadDocTopic();
				}
			}
		});
	}
	
	/**
	 * 加载医生动态入口信息
	 */
	private void loadDocTopic() {
		// Sent through the application context. A failed request is ignored and leaves the header
		// as last rendered.
		DocTopicHeaderOperation op = new DocTopicHeaderOperation();
		RequestManager.getInstance(GarsavioApp.getInstance().getApplicationContext()).
				sendRequest(op, new RequestListener2() {

					@Override
					public void onRequestSucceeded(NetworkResponse resp) {
						// The response data is expected to be an OperationResult wrapping a
						// DocTopicHeaderObject; any other type fails the cast.
						NetworkOperation.OperationResult result = (NetworkOperation.OperationResult) resp.getData();
						DocTopicHeaderOperation.DocTopicHeaderObject headerObject = (DocTopicHeaderOperation.DocTopicHeaderObject) result.getData();
						renderHeaderView(headerObject);
						notifyTopicUpdate(headerObject);
					}

					@Override
					public void onRequestFailed(NetworkResponse resp) {}
				});
	}

	/**
	 * 通知Actionbar更新小圆点
	 */
	private void notifyTopicUpdate(DocTopicHeaderOperation.DocTopicHeaderObject headerObject) {
		// Sent as a local broadcast. MyServiceActionBarFragment receives it and shows or hides its
		// red dot from the show_marker extra.
		Intent mIntent = new Intent("me.cunyu.GarsavioIntent.ACTION_DOCTOR_TOPIC_MARKER");
		String imageUrl = null;
		int unreadCount = 0;
		if (headerObject != null && headerObject.doctor_news_info != null) {
			imageUrl = headerObject.doctor_news_info.doctor_image;
			unreadCount = headerObject.doctor_news_info.new_comments_count;
		}
		
		// Example: a count of 0 with an empty image gives false, while a count of 2, or any
		// non-empty image, gives true. A null header or null news info also gives false.
		if (unreadCount > 0 || !TextUtils.isEmpty(imageUrl)) {
			mIntent.putExtra("show_marker", true);
		}else {
			mIntent.putExtra("show_marker", false);
		}

		LocalBroadcastManager.getInstance(GarsavioApp.getInstance().getApplicationContext()).sendBroadcast(mIntent);
	}

	private void renderHeaderView(DocTopicHeaderOperation.DocTopicHeaderObject headerObject) {
		// With no header data nothing is touched, so the header keeps its previous state.
		if (headerObject != null && headerObject.doctor_news_info != null) {
			String imageUrl = headerObject.doctor_news_info.doctor_image;
			int unreadCount = headerObject.doctor_news_info.new_comments_count;

			RoundedImageView avatarView = (RoundedImageView) headView.findViewById(R.id.dte_riv_avatar);
			TextView tvBadgeNum = (TextView) headView.findViewById(R.id.dte_tv_badge_num);
			View trendDotView = headView.findViewById(R.id.my_doc_trend_dot);
			if (!TextUtils.isEmpty(imageUrl)) {
				FragmentActivity activity = getActivity();
				// The response can arrive after the fragment has left its activity; in that case
				// the avatar keeps its old visibility and no image loads.
				if(activity != null) {
					avatarView.setVisibility(View.VISIBLE);
					avatarView.setImageURL(imageUrl, activity);
				}
			} else {
				avatarView.setVisibility(View.GONE);
			}
			// Example: a count of 3 shows the badge "3", and a count of 0 or below hides it. The
			// avatar and the dot both depend only on whether the image URL is empty.
			if (unreadCount > 0) {
				tvBadgeNum.setVisibility(View.VISIBLE);
				tvBadgeNum.setText(String.valueOf(unreadCount));
			}else {
				tvBadgeNum.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(imageUrl)){
				trendDotView.setVisibility(View.VISIBLE);
			}else {
				trendDotView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
		if(getListView() == null || getListView().getAdapter() == null) {
			return ;
		}
		
		Object obj = getListView().getItemAtPosition(pos);
		// Only doctor rows respond; the header and any other items are ignored.
		if(obj != null && obj instanceof MyDoctorDetail) {
			MyDoctorDetail doctor = (MyDoctorDetail)obj;
			
			// Both branches clear mIsRefresh, so returning from the doctor page skips one refresh.
			// A re-checkup doctor opens with a coupon of service type "re_checkup" and the
			// re-checkup flag. Other doctors reuse an existing ClinicDoctorHomeActivity by moving
			// it to the front, and that click is logged.
			if(doctor.isReCheckup){
                mIsRefresh = false;

                CouponContent content = new CouponContent();
		        content.serviceType = "re_checkup";
                NV.o(getActivity(), ClinicDoctorHomeActivity.class,
                        "arg_service_type", "graph"
                        ,"f4", doctor.doctorId
                        ,"f5", doctor.name
                        ,"is_re_checkup", true
                        ,"arg_coupon", content
                        ,"k1", "我的医生");
		    } else {
                mIsRefresh = false;
                NV.of(getActivity(), Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, ClinicDoctorHomeActivity.class,
                        "f4", doctor.doctorId,
                        "f5", doctor.name, "k1", "我的医生");
                EventTracker.getInstance(getActivity()).addEvent("MyServicePage", "click_position", "医生列表");
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
		Object obj = getListView().getItemAtPosition(pos);
		if(obj != null && obj instanceof MyDoctorDetail) {
			final MyDoctorDetail doctor = (MyDoctorDetail)obj;
			
			// Deletion is offered only for types "f" and "p", the same two codes deleteDoc
			// handles; other doctors get no dialog.
			if("f".equals(doctor.type) || "p".equals(doctor.type)) {
				ChoiceDialogFragment dialog = new ChoiceDialogFragment();
				dialog.setTitle(getString(R.string.myservice_delete_doctor_tip))
						.addButton(0, getString(R.string.myservice_delete_doctor_confirm))
						.setOnButtonClickListener(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(which == 0) {
							deleteDoc(doctor);
						}
					}
				});
				dialog.show(getActivity().getSupportFragmentManager(), "");
			}
		}
		
		// Returning true consumes every long press, even when no dialog shows, so the press is not
		// also handled as a click.
		return true;
	}
	
	/**
	 * Type "f" is removed by an unfollow request (DoctorFollowOperation with false), and type "p"
	 * by deleting the paid record. Any other type returns before the progress dialog shows.
	 */
	protected void deleteDoc(final MyDoctorDetail doctor) {
		NetworkOperation op = null;
		if("f".equals(doctor.type)) {
			op = new DoctorFollowOperation(doctor.doctorId, false, null);
		} else if("p".equals(doctor.type)) {
			op = new DeleteDoctorPaidRecordRequest(doctor.doctorId);
		} else {
			return;
		}
		
		showProgressDialog();
		RequestManager.getInstance(getAppContext()).sendRequest(op,
				new RequestListener2() {
					@Override
					public void onRequestSucceeded(NetworkResponse resp) {
						dismissProgressDialog();
						showToast(R.string.general_delete_succ);
						
						// On success the row is dropped from the adapter directly instead of
						// reloading the list. On failure the list stays unchanged.
						getListAdapter().removeItems(doctor);
						getListAdapter().notifyDataSetChanged();
					}
					
					@Override
					public void onRequestFailed(NetworkResponse resp) {
						dismissProgressDialog();
						showToast(R.string.default_network_error);
					}
				});
	}

	/**
	 * Called for each login_changed broadcast. Despite its name, it refreshes only when the user
	 * is logged in and does nothing for a logged-out user. Any exception while reading the user is
	 * printed and swallowed.
	 */
	@BroadcastResponder(action = "login_changed")
	protected void onLogout(Context context, Intent intent) {
		try {
			User mUser = User.getUser(getAppContext());
			if(mUser.isLoggedIn()) {
				refresh();
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

}
