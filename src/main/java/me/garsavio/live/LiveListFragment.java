/*
 * Paged list of live broadcasts. Tapping a row opens that live room. Tapping a child TextView
 * whose tag is a LiveItem runs openTip, which sends a ReminderOperation. On success it shows a
 * confirmation dialog, records the opened reminder through LiveNavigation and restyles the button.
 * mCurrentLiveId links the request to the button it should update.
 */
package me.garsavio.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.List;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.fragment.CYListFragment;
import me.garsavio.live.model.GetLiveListOperation;
import me.garsavio.live.model.LiveItem;
import me.garsavio.live.model.ReminderOperation;
import me.garsavio.live.view.LiveDetailItemViewHolder;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.data.CommonResult;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.user.User;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.widget.dialog.CYAlertDialogFragment;

public class LiveListFragment extends CYListFragment<LiveItem, GetLiveListOperation.Result> implements View.OnClickListener {


    public static final String ACTION_START_LIVE = "ACTION_START_LIVE";

    /**
     * Id of the item the latest reminder request was made for. Each openTip call overwrites it, so
     * on success only a button tagged with the most recent item is restyled.
     */
    private String mCurrentLiveId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getAdapter().addViewHolder(LiveDetailItemViewHolder.class);
        // Child clicks reach onClick below, which relies on the child's tag being a LiveItem.
        getAdapter().setChildViewOnClickListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getListView().setDividerHeight((int) getResources().getDimension(AppResources.DimenRes2.live_list_divider_height));
        // No loading message is set. Failures show the error icon with a retry message.
        getStatusManager().setLoadingMsg(null);
        getStatusManager().setErrorIconRes(AppResources.DrawableRes2.icon_load_error);
        getStatusManager().setErrorMsg(getString(AppResources.StringRes2.listview_load_data_failed_and_retry));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        LiveItem item = (LiveItem) adapterView.getItemAtPosition(position);
        // Navigation needs lectureInfo for the live type and lecture id. Items without it are not
        // opened, but the click is still tracked.
        if (item.lectureInfo != null) {
            LiveNavigation.gotoLiveActivity(getActivity(), item.lectureInfo.liveType, item.id,item.lectureInfo.id);
        }

        EventTracker.getInstance(getActivity()).addEvent("LiveRoomClick", "title", item.title);
    }

    @Override
    protected NetworkOperation getLoadDataWebOperation(int start) {
        // Converts the zero-based start offset into a one-based page number. For example, with a
        // page count of 20, start 0 gives page 1 and start 40 gives page 3.
        return new GetLiveListOperation(start / getPageCount() + 1);
    }

    @Override
    protected List<LiveItem> parseResponse(GetLiveListOperation.Result operationResult, boolean reset) {
        // Only the lives list is used; the reset flag has no effect here.
        return operationResult.lives;
    }

    private void openTip(final LiveItem item, final TextView view) {
        // Logged-out users are sent to login and no request is made.
        if (!User.getUser(GarsavioApp.getAppContext()).isLoggedIn()) {
            NV.o(this, "me.garsavio.GarsavioIntent.ACTION_LOGIN");
        } else {
            mCurrentLiveId = item.id;
            NetworkOperation.OperationCallback listener = new NetworkOperation.OperationCallback() {
                @Override
                public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                    if (result != null && result.getData()!=null) {
                        CommonResult res = (CommonResult) result.getData();
                        if (res.success) {
                            openTipSuccess(view, item);
                        } else {
                            // A failure without a server message falls back to the generic failure
                            // toast; otherwise the server's errorMsg is shown.
                            if (TextUtils.isEmpty(res.errorMsg)) {
                                operationExecutedFailed(operation, null);
                            } else {
                                showToast(res.errorMsg);
                            }
                        }
                    } else {
                        // A null result or null data is treated as a failure.
                        operationExecutedFailed(operation, null);
                    }

                }

                @Override
                public void operationExecutedFailed(NetworkOperation operation, Exception excp) {
                    showToast(AppResources.StringRes2.live_banner_tip_open_failed);
                }
            };
            // An item without lectureInfo sends an empty lecture id.
            String lectureId = "";
            if(item.lectureInfo!=null){
                lectureId = item.lectureInfo.id;
            }
            ReminderOperation op = new ReminderOperation(item.id, lectureId, 1, listener);
            // The request runs as a blocking operation that shows the opening message.
            getScheduler().sendBlockOperation(getActivity(), op, getString(AppResources.StringRes2.live_banner_tip_opening));
        }
    }

    private void openTipSuccess(TextView v, LiveItem item) {
        CYAlertDialogFragment alertDialog = new CYAlertDialogFragment();
        alertDialog.setMessage(getString(AppResources.StringRes2.live_banner_tip_open_succeded_tip));
        alertDialog.setButtons(getString(AppResources.StringRes2.live_banner_tip_open_succeded_tip_ok));
        // The dialog has a single OK button and is shown whether or not the button below is
        // updated.
        alertDialog.show(getFragmentManager(), "");
        String lectureId = "";
        if (item.lectureInfo != null) {
            lectureId = item.lectureInfo.id;
        }
        // LiveNavigation records the opened reminder by lecture id and item id, whether or not the
        // button is updated.
        LiveNavigation.setOpenTip(lectureId, item.id);
        // Only update the button if it still belongs to the live item the reminder was opened for
        if (v != null && v.getContext() != null) {
            if (v.getTag() != null && v.getTag() instanceof LiveItem && TextUtils.equals(((LiveItem) v.getTag()).id, mCurrentLiveId)) {
                v.setBackgroundResource(AppResources.DrawableRes2.button_bkg_black_for_live);
                v.setText(AppResources.StringRes2.live_banner_tip_button_opened);
                // Removing the listener keeps the opened button from starting another reminder
                // request.
                v.setOnClickListener(null);
            }
        }
    }


    @Override
    public void onClick(View v) {
        Object obj = v.getTag();
        // Only TextView children that carry a LiveItem tag trigger openTip; other child clicks are
        // ignored.
        if (obj instanceof LiveItem) {
            if (v instanceof TextView) {
                openTip((LiveItem) obj, (TextView) v);
            }
        }
    }
}
