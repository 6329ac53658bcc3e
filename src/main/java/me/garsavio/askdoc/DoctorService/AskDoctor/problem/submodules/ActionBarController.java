/*
 * Drives the problem page's action bar from event-bus events: each ProblemDetailEvent rebuilds the
 * right-hand action button or overflow menu, the favorite toggle and a close countdown, while a
 * FavorInfo event changes only the favorite icon. Menu and button clicks do not act directly; they
 * post ProblemExtensions.ActionEvent objects on the shared bus for other listeners. The countdown
 * keeps mCloseInfo and mLeftSeconds between calls. Within the last hour it schedules main-looper
 * messages that subtract the elapsed seconds and redraw, and it posts a reload event at zero. init
 * stores the bus before registering, and a RefreshEvent cancels the timer and drops the view
 * references.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.ProblemEvents;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.model.ProblemDetail;
import me.garsavio.base.view.GarsavioActionBar;
import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.data.ConsultConstants;
import me.garsavio.model.network.NetworkUtils;
import me.garsavio.model.user.User;
import me.garsavio.model.utils.EventTracker;

public class ActionBarController {
	
	/**
	 * The bus is assigned before register, because every click listener and the countdown timer
	 * post through mEventBus.
	 */
	public static void init(CYSupportNetworkActivity activity, EventBus eventBus) {
		ActionBarController controller = new ActionBarController(activity);
		controller.mEventBus = eventBus;
		eventBus.register(controller);
	}
	
	private GarsavioActionBar mActionBar;
	
	/**
	 * 改变倒计时时背景的分割条显示
	 */
	private View mActionBarDivider;
	/**
	 * 倒计时显示的TextView
	 */
	private TextView mTVCountdown;
	/**
	 * 倒计时显示的ProgressBar
	 */
	private ProgressBar mProgressCountdown;
	
	/**
	 * Close info from the last detail event that passed the visibility check; the private refresh
	 * and each timer tick read its totals, thresholds and text from here.
	 */
	private ProblemDetail.CloseInfo mCloseInfo;
	/**
	 * 距离问题关闭的剩余时间
	 */
	private int mLeftSeconds;
	/**
	 * Message code for a countdown tick; arg1 carries how many seconds that tick covers.
	 */
	private static final int MSG_WHAT_REFRESH_COUNTDOWN = 0x31;
	/**
	 * Created lazily on the main looper at the first countdown inside the last hour and reused
	 * afterwards, so it keeps the context passed to that first call.
	 */
	private Handler mHandler;
	
	/**
	 * Set by init; every ActionEvent and the reload event are posted here.
	 */
	private EventBus mEventBus;
	/**
	 * Latest detail; the assess button reads its is_advanced_graph flag both when it is built and
	 * when it is clicked.
	 */
	private ProblemDetail mProblemDetail;
	
	/**
	 * Looks up the divider, countdown text and progress bar inside the activity's action bar view,
	 * so these ids must exist in that layout.
	 */
	public ActionBarController(CYSupportNetworkActivity activity) {
		mActionBar = activity.getCYSupportActionBar();
		mActionBarDivider = mActionBar.getView().findViewById(AppResourceIds.IdRes2.action_bar_divider);
		mTVCountdown = (TextView)mActionBar.getView().findViewById(AppResourceIds.IdRes2.myproblem_layout_tv_countdown);
        mProgressCountdown = (ProgressBar)mActionBar.getView().findViewById(AppResourceIds.IdRes2.myproblem_layout_progress);
	}
	
	/**
	 * 更新ActionBar的图标和RightOverflow的的显示
	 */
	private void refreshDropDownMenu(final CYSupportNetworkActivity activity, List<ProblemDetail.NavMenuDetail> navInfo) {
		// All three right-side controls are hidden first, so an empty list or a list of
		// unrecognised types leaves the bar with none of them.
		mActionBar.showNaviBtn(false);
		mActionBar.showNaviImgBtn2(false);
		mActionBar.showOverflowBtn(false);
		if (navInfo == null || navInfo.isEmpty()) {
			return;
		}

		// Only related_problem, share (when the enable_share resource is true) and assess entries
		// produce items; other types are skipped.
		ArrayList<GarsavioActionBar.OverflowMenuItem> menuItems = new ArrayList<GarsavioActionBar.OverflowMenuItem>();
		for (ProblemDetail.NavMenuDetail item : navInfo) {
			if ("related_problem".equals(item.mType)) {
				menuItems.add(new GarsavioActionBar.OverflowMenuItem(activity.getString(AppResourceIds.StringRes2.input_bottom_bar_analysis), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mEventBus.post(new ProblemExtensions.ActionEvent(ProblemExtensions.ActionType.Analysis));
						EventTracker.getInstance(activity.getApplicationContext()).addEvent("QAAskCardInfoTopRightMoreSimilarQA");
					}
				}));
			}
			else if ("share".equals(item.mType)) {
				if(activity.getResources().getBoolean(AppResourceIds.BoolRes.enable_share)) {
					menuItems.add(new GarsavioActionBar.OverflowMenuItem(activity.getString(AppResourceIds.StringRes2.share), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mEventBus.post(new ProblemExtensions.ActionEvent(ProblemExtensions.ActionType.Share));
							EventTracker.getInstance(activity.getApplicationContext()).addEvent("QAAskCardInfoTopRightMoreShare");
						}
					}));
				}
			}
			else if ("assess".equals(item.mType)){
				menuItems.add(new GarsavioActionBar.OverflowMenuItem(activity.getString(AppResourceIds.StringRes2.problemcomment_assess), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mEventBus.post(new ProblemExtensions.ActionEvent(ProblemExtensions.ActionType.Assess, "QaHead"));
					}
				}));
			}
		}

		// If no entry produced an item, e.g. two entries of unknown types, the overflow button
		// stays hidden.
		if (!menuItems.isEmpty()) {
			mActionBar.setOverflowMenuItems(menuItems);
			mActionBar.showOverflowBtn(true);
		}
	}
	
	/**
	 * Used for a single menu entry: assess becomes a text button with a background, share becomes
	 * an icon button, and any other type leaves all three controls hidden.
	 */
	private void refreshNaviBtn(final CYSupportNetworkActivity activity, ProblemDetail.NavMenuDetail navInfo) {
		mActionBar.showOverflowBtn(false);
		mActionBar.showNaviBtn(false);
		mActionBar.showNaviImgBtn2(false);
		if (navInfo == null)
			return;
		
		if ("assess".equals(navInfo.mType)) {
			// 如果问题为心选服务的问题则显示评价领券
			String asessString = activity.getString(mProblemDetail.getProblemInfo().is_advanced_graph ? AppResourceIds.StringRes2.problemcomment_assess_coupon : AppResourceIds.StringRes2.problemcomment_assess);
			mActionBar.setNaviBtnWithBackground(AppResourceIds.DrawableRes2.button_bkg_action_bar_right_800, asessString,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mEventBus.post(new ProblemExtensions.ActionEvent(ProblemExtensions.ActionType.Assess, "QaHead"));
							// The click is tracked as AppClick only for advanced-graph problems,
							// the same case that chose the coupon label above.
							if(mProblemDetail.getProblemInfo().is_advanced_graph){
								HashMap<String,String> labels = new HashMap<String,String>();
								labels.put("click_position", "心选服务-评价领券");
								EventTracker.getInstance(v.getContext()).addEvent("AppClick",labels);
							}
						}
					});
			mActionBar.showNaviBtn(true);
		} 
		else if("share".equals(navInfo.mType)){
			if(activity.getResources().getBoolean(AppResourceIds.BoolRes.enable_share)) {
				mActionBar.setNaviImgBtn2WithoutBackground(AppResourceIds.DrawableRes2.share_icon, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mEventBus.post(new ProblemExtensions.ActionEvent(ProblemExtensions.ActionType.Share));
					}
				});
				mActionBar.showNaviImgBtn2(true);
			}
		}
	}
	
	/**
	 * 刷新收藏的显示
	 */
	public void refreshFavorView(ProblemDetail.FavorInfo favorInfo) {
		// The favorite icon is shown first and hidden again only when the status matches neither
		// enum name; unfavor shows the unfavored icon and posts Favor, and favor shows the favored
		// icon and posts UnFavor.
		mActionBar.showNaviImgBtn(true);
		if (TextUtils.equals(favorInfo.mStatus, ConsultConstants.DoctorFavorState.unfavor.name())) {
			mActionBar.setNaviImgBtnWithoutBackground(AppResourceIds.DrawableRes2.icon_unfavored_green, 
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Clicks go through checkFavor, so users who are offline or logged out
							// get a toast or the login screen instead of an event.
							if(checkFavor()){
    							mEventBus.post(new ProblemExtensions.ActionEvent(ProblemExtensions.ActionType.Favor));
    						}
						}
					});
		} else if (TextUtils.equals(favorInfo.mStatus, ConsultConstants.DoctorFavorState.favor.name())) {
			mActionBar.setNaviImgBtnWithoutBackground(AppResourceIds.DrawableRes2.icon_favor_green, 
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if(checkFavor()){
    							mEventBus.post(new ProblemExtensions.ActionEvent(ProblemExtensions.ActionType.UnFavor));
    						}
						}
					});
		} else {
			mActionBar.showNaviImgBtn(false);
		}
	}
	
    /**
     * Returns true only when the network is available and the user is logged in; otherwise it
     * shows the offline toast or opens the login action and returns false.
     */
    private boolean checkFavor() {
        new NetworkUtils();
        if (!NetworkUtils.getNetworkState(GarsavioApp.getAppContext())) {
            ToastManager.getInstance(GarsavioApp.getAppContext()).showToast(AppResourceIds.StringRes2.network_not_available);
        } else if (!User.getUser(GarsavioApp.getAppContext()).isLoggedIn()) {
            NV.o(GarsavioApp.getAppContext(), "me.garsavio.GarsavioIntent.ACTION_LOGIN");
        } else {
          return true;
        }
        return false;
    }
	
	/**
	 * 刷新倒计时显示
	 * @param closeInfo 倒计时相关信息
	 */
	public void refreshCountDownView(final Context context, ProblemDetail.CloseInfo closeInfo) {
		// The countdown is processed only for non-null, non-hidden info that has either text or a
		// positive number of seconds. Otherwise any pending tick is cancelled and the divider
		// replaces the countdown views.
		boolean processCloseInfo = closeInfo != null && ((!TextUtils.isEmpty(closeInfo.mText) || closeInfo.mLeftSeconds > 0) && !closeInfo.hide);
        if (!processCloseInfo) {
        	if(mHandler != null) {
        		mHandler.removeMessages(MSG_WHAT_REFRESH_COUNTDOWN);
        	}
        	mActionBarDivider.setVisibility(View.VISIBLE);
        	mTVCountdown.setVisibility(View.GONE);
            mProgressCountdown.setVisibility(View.GONE);
            return;
        }
        
        mCloseInfo = closeInfo;
        
        // The server value resets the local counter on every detail event, replacing whatever the
        // timer had counted down.
        mLeftSeconds = mCloseInfo.mLeftSeconds;
        mTVCountdown.setVisibility(View.VISIBLE);
        // The progress bar needs a positive total and a positive remaining time, plus either no
        // interaction limit (total interactions zero or less) or some interactions left; the
        // private refresh repeats this check after every tick.
        if(mCloseInfo.mTotalSeconds > 0 && mLeftSeconds > 0 && (mCloseInfo.mTotalInteractions <= 0 || mCloseInfo.mLeftInteractions > 0)) {
        	mActionBarDivider.setVisibility(View.GONE);
        	mProgressCountdown.setVisibility(View.VISIBLE);
        } else {
        	mProgressCountdown.setVisibility(View.GONE);
        	mActionBarDivider.setVisibility(View.VISIBLE);
        }
        refreshCountDownView(context);
	}
	
	private void refreshCountDownView(final Context context) {
		// Any pending tick is removed first, so each call leaves at most one scheduled message.
		if(mHandler != null) {
			mHandler.removeMessages(MSG_WHAT_REFRESH_COUNTDOWN);
		}
        String text = getCloseInfoText(mLeftSeconds, mCloseInfo, context);
        // Empty text, e.g. no server text and zero seconds left, hides both countdown views and
        // returns before a new tick is scheduled.
        if(TextUtils.isEmpty(text)) {
        	mActionBarDivider.setVisibility(View.VISIBLE);
        	mTVCountdown.setVisibility(View.GONE);
            mProgressCountdown.setVisibility(View.GONE);
            return;
        }
        /**
		 * 剩余时间在紧急阈值内，或剩余交互次数在紧急阈值内时为紧急状态
		 */
        boolean isUrgent = (mLeftSeconds > 0 && mLeftSeconds <= mCloseInfo.mUrgentSeconds);
		// Example: an urgent threshold of 300 s with 200 s left is urgent. Interactions count only
		// when a limit exists, so 2 left against an urgent threshold of 3 is also urgent.
		if(mCloseInfo.mTotalInteractions > 0) {
			isUrgent |= (mCloseInfo.mLeftInteractions > 0 && mCloseInfo.mLeftInteractions <= mCloseInfo.mUrgentInteractions);
        }
        int textColor = isUrgent ? AppResourceIds.ColorRes2.text_orange_3 : AppResourceIds.ColorRes2.A4;
        mTVCountdown.setTextColor(context.getResources().getColor(textColor));
        mTVCountdown.setText(text);
		
        if(mCloseInfo.mTotalSeconds > 0 && mLeftSeconds > 0 && (mCloseInfo.mTotalInteractions <= 0 || mCloseInfo.mLeftInteractions > 0)) {
        	mActionBarDivider.setVisibility(View.GONE);
        	mProgressCountdown.setVisibility(View.VISIBLE);
        	
        	int progressDrawable = isUrgent ? AppResourceIds.DrawableRes2.progress_actionbar_urgent : AppResourceIds.DrawableRes2.progress_actionbar_normal;
        	mProgressCountdown.setProgressDrawable(context.getResources().getDrawable(progressDrawable));
        	
            // Remaining share as a percentage, e.g. 1800 of 3600 seconds gives 50; the check above
            // keeps the total above zero.
            mProgressCountdown.setProgress(mLeftSeconds * 100 / mCloseInfo.mTotalSeconds);
        } else {
        	mActionBarDivider.setVisibility(View.VISIBLE);
        	mProgressCountdown.setVisibility(View.GONE);
        }
		
		// Ticking starts only within the last hour; above that the display shows whole hours and
		// changes only when a new detail event arrives.
		if(mLeftSeconds > 0 && mLeftSeconds <= 3600) {
			if(mHandler == null) {
				mHandler = new Handler(Looper.getMainLooper()) {
					@Override
			        public void handleMessage(Message msg) {
				        switch (msg.what) {
				        case MSG_WHAT_REFRESH_COUNTDOWN:
					    	// arg1 is the interval this message was scheduled with, so the counter
					    	// drops by exactly the seconds waited.
					    	mLeftSeconds -= msg.arg1;
					    	// At zero or below, the handler posts a LoadEvent to fetch the problem
					    	// detail again instead of redrawing, and no further tick is scheduled.
					    	if(mLeftSeconds <= 0) {
					    		/**
					    		 * 如果剩余时间小于等于0，重新加载问题详情
					    		 */
					    		mEventBus.post(new ProblemEvents.LoadEvent(false, true));
					    	} else {
					    		refreshCountDownView(context);
					    	}
							break;
				        default:
				        	super.handleMessage(msg);
				        	break;
				        }
			        }
				};
			}
			
			int nextCountdown;
			// Under a minute it ticks every second. Above that it waits just long enough for the
			// whole-minute display to drop: 125 s left gives 126 % 60 = 6 and lands on 119, which
			// shows 1 minute instead of 2. 119 s gives 0, which is replaced by 60, and lands on
			// 59, where seconds begin.
			if(mLeftSeconds <= 60) {
				nextCountdown = 1;
			} else {
				nextCountdown = (mLeftSeconds + 1) % 60;
				if(nextCountdown == 0) {
					nextCountdown = 60;
				}
			}
			// The interval goes into arg1 as well as into the delay, so handleMessage can subtract
			// it.
			mHandler.sendMessageDelayed(Message.obtain(mHandler, MSG_WHAT_REFRESH_COUNTDOWN, nextCountdown, 0), nextCountdown * 1000);
		}
	}
	
	/**
     * 获得问题倒计时相关信息
     * @param leftTime 剩余秒数
     * @param closeInfo 倒计时相关信息
     * @return 倒计时相关信息
     */
    private String getCloseInfoText(int leftTime, ProblemDetail.CloseInfo closeInfo, Context context) {
    	/**
    	 * 如果拥有提示字串则优先使用
    	 */
    	if(!TextUtils.isEmpty(closeInfo.mText)) {
    		return closeInfo.mText;
    	}
    	// Only the largest unit is shown, truncated: 7300 s gives 2 hours, 90 s gives 1 minute, 45
    	// s gives 45 seconds, and zero or a negative value gives an empty string.
    	StringBuilder builder = new StringBuilder();
    	if(leftTime > 3600) {
    		/**
    		 * 如果剩余时间大于一个小时
    		 */
    		builder.append(leftTime / 3600);
    		builder.append("小时");
    	} else if(leftTime > 60) {
    		/**
    		 * 如果剩余时间大于一分钟
    		 */
    		builder.append(leftTime / 60);
    		builder.append("分钟");
    	} else if(leftTime > 0) {
    		builder.append(leftTime);
    		builder.append("秒");
    	}
    	String leftTimeStr = builder.toString();
    	// An empty time gives an empty result, which callers treat as nothing to show. Otherwise
    	// the time is wrapped in a format string, and the string also includes the remaining
    	// interaction count when that count is positive.
    	if(TextUtils.isEmpty(leftTimeStr)) {
    		return leftTimeStr;
    	} else {
    		/**
    		 * 如果剩余交互次数大于0
    		 */
    		if(closeInfo.mLeftInteractions > 0) {
    			return context.getString(AppResourceIds.StringRes2.myproblem_countdown_with_interaction, leftTimeStr, closeInfo.mLeftInteractions);
    		} else {
    			return context.getString(AppResourceIds.StringRes2.myproblem_countdown_without_interaction, leftTimeStr);
    		}
    	}
    }
    
    /**
     * Rebuilds a FavorInfo from the boolean, so the same icon and click wiring as a full detail
     * refresh is applied.
     */
    public void onEventMainThread(FavorInfo event) {
    	refreshFavorView(new ProblemDetail.FavorInfo((event.isFavor ? ConsultConstants.DoctorFavorState.favor : ConsultConstants.DoctorFavorState.unfavor).name()));
    }
    
	public void onEventMainThread(ProblemDetailEvent event) {
		mProblemDetail = event.problemDetail;
		// A null detail is treated as having no menu and no countdown, and it leaves the favorite
		// icon untouched.
		List<ProblemDetail.NavMenuDetail> navMenuInfo = event.problemDetail != null ? event.problemDetail.getNavMenuInfo() : null;
		
		if (navMenuInfo != null && !navMenuInfo.isEmpty()) {
			int size = navMenuInfo.size();
			// More than one entry goes to the overflow menu. A single entry becomes a direct
			// button only when the detail reports an assess or share type; otherwise the buttons
			// keep their previous state.
			if (size > 1) {
				refreshDropDownMenu(event.activity, navMenuInfo);
			} else if ((event.problemDetail.existNavMenuType("assess") || event.problemDetail.existNavMenuType("share"))) {
				refreshNaviBtn(event.activity, event.problemDetail.getNavMenuInfo().get(0));
			}
		}
		else {
			mActionBar.showNaviBtn(false);
			mActionBar.showOverflowBtn(false);
		}

		refreshCountDownView(event.activity, event.problemDetail != null ? event.problemDetail.mCloseInfo : null);
		if (event.problemDetail != null) {
			refreshFavorView(event.problemDetail.getFavorInfo());
		}
	}
	
	/**
	 * Cancels any pending tick and drops the handler and all view references held by the
	 * controller.
	 */
	public void onEvent(ProblemEvents.RefreshEvent event) {
		if (mHandler != null) {
			mHandler.removeMessages(MSG_WHAT_REFRESH_COUNTDOWN);
			mHandler = null;
		}
		mActionBar = null;
		mActionBarDivider = null;
		mTVCountdown = null;
		mProgressCountdown = null;
	}
}
