/*
 * Runs a step-competition screen: friends' step cards load from a saved card set into a card list,
 * and a state value picks which header view sits over that list. On resume, a logged-in user gets
 * a fresh friends request. Otherwise the stored profile is uploaded through contest_start, or the
 * inactive view is shown if the profile is incomplete. Broadcasts for auth, step changes and
 * reloads update the user's own entry or send the request again. A pending push is handled once in
 * onResume, and the card set is saved in onPause only in the normal state.
 */
package me.garsavio.pedometer.compete;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Iterator;

import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.G7Annotation.Fragment.G7Fragment;
import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.b.g.DateUtils;
import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.model.f.OperationScheduler;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.f.a.ApiRequest;
import me.garsavio.pedometer.c.PedometerResponse;
import me.garsavio.pedometer.compete.card.CardListView;
import me.garsavio.pedometer.compete.card.CardSet;
import me.garsavio.pedometer.compete.card.CompetitionCard;
import me.garsavio.pedometer.compete.card.CompetitionCardAdapter;
import me.garsavio.pedometer.compete.card.EmptyCardView;
import me.garsavio.pedometer.compete.card.InactiveCardView;
import me.garsavio.pedometer.d.PedometerManager;
import me.garsavio.pedometer.dialog.StatisticCardDialog;
import me.garsavio.pedometer.e.PedometerUser;
import me.garsavio.pedometer.CompetitionDimens;
import me.garsavio.pedometer.StringRes;

/**
 * The layout is named by idStr, and the two ViewBinding fields are bound from it; initView already
 * uses them through setupListView.
 */
@ContentView(idStr = "fragment_pedometer_competition")
public class PedometerCompetitionFragment extends G7Fragment {
    private static final String DIALOG_LOADING = "loading_dialog";
    public static final String TAG = "CompetitionFragment";
    /**
     * Set in onResume from a push whose action is neither the afternoon nor the week action.
     */
    String mAcceptedUnionId;
    CompetitionCardAdapter mAdapterCard;
    CardSet mCardSet;
    @ViewBinding(idStr = "pedometer_competition_list")
    private CardListView mListCard;
    @ViewBinding(idStr = "pedometer_competition_relativelayout")
    private RelativeLayout mRelativeLayout;
    private View mHeaderView;
    private RelativeLayout.LayoutParams mLayoutParams;
    /**
     * Starts INACTIVE. setState records it after switching views, while setLoginStateViews(true)
     * sets ACTIVE directly without touching the header views.
     */
    private int mState;
    /**
     * pushAction and pushUnionId are read once by onResume and then reset to null; nothing is
     * handled while pushUnionId is empty.
     */
    public String pushAction;
    public String pushUnionId;
    /**
     * The friends request. getOperation creates it lazily, and renewWebOperation rebuilds it so it
     * carries the current union id.
     */
    private NetworkOperation mWebOperation;

    public PedometerCompetitionFragment() {
        this.mState = CompetitionState.INACTIVE;
    }

    /**
     * Logs the user in, rebuilds the adapter and card set from scratch, then enters ACTIVE, which
     * sends the friends request.
     */
    final void bindSucceed() {
        Context context = getActivity();
        PedometerUser.getUser(context).login();
        setupListView();
        setState(CompetitionState.ACTIVE);
    }

    /**
     * With host h, union id u and date d this yields
     * h/api/pedometer/invite/?src_union_id=u&date=d&platform=android; the date comes from
     * DateUtils in server year-month-day form.
     */
    final String buildShareUrl() {
        Context context = getAppContext();
        String host = NetworkConfig.getInstance(context).onlineShareHost();
        String unionId = PedometerUser.getUser(getActivity()).getUnionId();
        String date = DateUtils.getServerStrYMD(Calendar.getInstance());
        return String.format("%s/api/pedometer/invite/?src_union_id=%s&date=%s&platform=%s", host, unionId, date, "android");
    }

    /**
     * Only acts when a header is present, so the list is made visible again only when a header
     * view is removed.
     */
    private void clearStateHeaderView() {
        if (this.mHeaderView != null) {
            this.mListCard.setVisibility(View.VISIBLE);
            this.mRelativeLayout.removeView(this.mHeaderView);
            this.mHeaderView = null;
        }
    }

    final void dismissDialogLoading() {
        // The tag literal matches DIALOG_LOADING, the tag showDialogLoading uses.
        DialogFragment dialog = (DialogFragment) getActivity().getSupportFragmentManager().findFragmentByTag("loading_dialog");
        if (dialog != null) {
            try {
                // dismiss can throw IllegalStateException after the activity has saved its state;
                // the exception is printed and the dialog is left alone.
                dialog.dismiss();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    private View.OnClickListener getActiveListener() {
        // Each call returns a new listener bound to this fragment; the awake and invite getters
        // work the same way.
        return new ActiveClickListener(this);
    }

    private View.OnClickListener getAwakeListener() {
        return new AwakeClickListener(this);
    }

    final String getAwakeUrl() {
        String host = NetworkConfig.getInstance(getAppContext()).onlineShareHost();
        String date = DateUtils.getServerStrYMD(Calendar.getInstance());
        // Like buildShareUrl, but without a union id:
        // host/api/pedometer/open/?date=d&platform=android.
        return String.format("%s/api/pedometer/open/?date=%s&platform=%s", host, date, "android");
    }

    private CardSet getCardSet() {
        // Reads the JSON that onPause stores under the same TAG key; an empty default yields a
        // fresh, empty CardSet.
        String json = PreferenceUtils.get(this.getActivity(), TAG, "");
        if (TextUtils.isEmpty(json)) {
            this.mCardSet = new CardSet();
        } else {
            this.mCardSet = (CardSet) new CardSet().fromJSONString(json);
        }

        // The user's own entry is always rebuilt from the current profile and step count, so a
        // saved copy of it is overwritten.
        CardUserInfo my = new CardUserInfo();
        my.setFriendName(PedometerUser.getUser(this.getActivity()).getNickname());
        my.setPortrait(PedometerUser.getUser(this.getActivity()).getPortrait());
        my.setUnionId(PedometerUser.getUser(this.getActivity()).getUnionId());
        my.setStepCounts(PedometerManager.sharedInstance().getCurrentStep());
        this.mCardSet.setMyInfo(my);
        return this.mCardSet;
    }

    final String getImageUrl() {
        return getResources().getString(StringRes.pedometer_share_default_image);
    }

    private View.OnClickListener getInviteListener() {
        return new InviteClickListener(this);
    }

    private NetworkOperation getOperation() {
        if (this.mWebOperation == null) {
            this.renewWebOperation();
        }

        return this.mWebOperation;
    }

    // True before 21:15 of the current day.
    private boolean needReload() {
        Calendar calendar = Calendar.getInstance();
        // Fields 11 and 12 are Calendar.HOUR_OF_DAY and Calendar.MINUTE, so the hour is on a
        // 24-hour clock; 21:14 gives true and 21:15 gives false.
        int hour = calendar.get(11);
        int min = calendar.get(12);
        return hour < 21 || hour == 21 && min < 15;
    }

    @BroadcastResponder(action = TAG)
    private void reloadData(Context context, Intent intent) {
        // Refreshes the user's own step count before reload re-applies the state.
        this.mCardSet.getMyInfo().setStepCounts(PedometerManager.sharedInstance().getCurrentStep());
        this.reload();
    }

    private void renewWebOperation() {
        String unionId = PedometerUser.getUser(this.getActivity()).getUnionId();
        // The union id is appended unencoded; the response goes to FriendsResponseListener with
        // this fragment.
        this.mWebOperation = new ApiRequest(("/api/pedometer/friends/?union_id=" + unionId), PedometerResponse.class, new FriendsResponseListener(this));
    }

    private void retryUpload() {
        PedometerUser user = PedometerUser.getUser(getActivity());
        String unionId = user.getUnionId();
        String nickName = user.getNickname();
        String portrait = user.getPortrait();
        // An incomplete stored profile cannot be uploaded, so the inactive view with its
        // activation button is shown instead.
        if (TextUtils.isEmpty(unionId) || TextUtils.isEmpty(nickName) || TextUtils.isEmpty(portrait)) {
            this.setState(CompetitionState.INACTIVE);
        } else {
            uploadData(unionId, nickName, portrait);
        }
    }

    private void setLoginStateViews() {
        this.setLoginStateViews(true);
    }

    /**
     * When loading is true, step data is uploaded and a loading dialog is shown. mState becomes
     * ACTIVE without the header view changing. When false, setState(ACTIVE) applies the active
     * views. Either way the request is rebuilt first, and the countdown is shown after.
     */
    private void setLoginStateViews(boolean loading) {
        if (PedometerUser.getUser(this.getActivity()).isLogin()) {
            this.renewWebOperation();
            if (loading) {
                this.showLoadingActiveViews();
                this.mState = CompetitionState.ACTIVE;
            } else {
                this.setState(CompetitionState.ACTIVE);
            }

            this.mAdapterCard.showCountDown();
        } else {
            this.retryUpload();
        }
    }

    final void setState(int state) {
        // The state is translated through STATE_INDEX, indexed at state minus one, so state
        // constants are expected to start at 1; any index other than 1 to 3 falls to the normal
        // views.
        switch (StateIndexMap.STATE_INDEX[state - 1]) {
            case 1:
                this.showInactiveViews();
                break;
            case 2:
                this.showEmptyViews();
                break;
            case 3:
                this.showActiveViews();
                break;
            default:
                this.showNormalViews();
                break;
        }

        // Recorded after the views switch, so each show method still sees the previous mState.
        this.mState = state;
    }

    private void setStateHeaderView(View view) {
        this.clearStateHeaderView();
        // INVISIBLE keeps the list's layout space. With a null view the list stays hidden and no
        // header is added.
        this.mListCard.setVisibility(View.INVISIBLE);
        if (view != null) {
            view.setLayoutParams(this.mLayoutParams);
            this.mHeaderView = view;
            this.mRelativeLayout.addView(this.mHeaderView);
        }
    }

    private void setupLayoutParams() {
        int defaultHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        int cardHeight = this.getResources().getDimensionPixelSize(CompetitionDimens.pedometer_competition_card);
        // -1 is MATCH_PARENT. The height leaves room for one card: a 1920 px display with a 300 px
        // card dimension gives a 1620 px header.
        this.mLayoutParams = new RelativeLayout.LayoutParams(-1, defaultHeight - cardHeight);
    }

    private void setupListView() {
        // Each call creates a new adapter and loads the card set again, dropping any selection in
        // the old adapter.
        this.mListCard.setDividerHeight(0);
        this.mAdapterCard = new CompetitionCardAdapter(this.getActivity(), this.mListCard);
        this.mAdapterCard.mInviteListener = this.getInviteListener();
        this.mAdapterCard.mAwakeListener = this.getAwakeListener();
        this.mAdapterCard.setCardSet(this.getCardSet());
        this.mListCard.setAdapter(this.mAdapterCard);
    }

    // Consumes clicks on the container so they don't reach the views beneath.
    @ClickResponder(idStr = "pedometer_competition_relativelayout")
    private void shieldClickListener(View view) {
    }

    private void showActiveViews() {
        // The friends request is sent in both branches; only an empty card set gets a loading
        // dialog first.
        if (this.mCardSet.getCards().size() == 0) {
            this.showDialogLoading();
            new OperationScheduler(this.getActivity()).sendOperation(this.getOperation());
        } else {
            new OperationScheduler(this.getActivity()).sendOperation(this.getOperation());
        }
    }

    private void showDialogLoading() {
        // Dismissing first keeps at most one loading dialog under the tag.
        this.dismissDialogLoading();
        ProgressDialogFragment dialog = new ProgressDialogFragment().setTitle(getString(StringRes.loading));
        try {
            // Showing can fail if the activity state is already saved; the error is printed and
            // the request proceeds without a dialog.
            dialog.show(getActivity().getSupportFragmentManager(), DIALOG_LOADING);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showEmptyViews() {
        // Shown when there are no friends yet: the user's portrait and an invite button.
        EmptyCardView emptyCardView = new EmptyCardView(this.getActivity());
        emptyCardView.setPortraitMe(PedometerUser.getUser(this.getActivity()).getPortrait());
        emptyCardView.setButtonClickListener(this.getInviteListener());
        this.setStateHeaderView(emptyCardView.getContentView());
    }

    private void showInactiveViews() {
        InactiveCardView inactiveCardView = new InactiveCardView(this.getActivity());
        inactiveCardView.setButtonClickListener(this.getActiveListener());
        this.setStateHeaderView(inactiveCardView.getContentView());
    }

    private void showLoadingActiveViews() {
        // Uploads the local step data before the friends request goes out.
        PedometerManager.sharedInstance().uploadData(this.getActivity());
        this.showDialogLoading();
        new OperationScheduler(this.getActivity()).sendOperation(this.getOperation());
    }

    private void showNormalViews() {
        this.clearStateHeaderView();
    }

    private void uploadData(String unionId, String nickName, String portrait) {
        // The profile is stored unencoded on the user before nickname and portrait are URL-encoded
        // for the query.
        PedometerUser user = PedometerUser.getUser(this.getActivity());
        user.setUnionId(unionId);
        user.setNickname(nickName);
        user.setPortrait(portrait);
        nickName = URLEncoder.encode(nickName);
        portrait = URLEncoder.encode(portrait);
        UploadResponseListener listener = new UploadResponseListener(this);
        // The contest_start result goes to UploadResponseListener.
        ApiRequest req = new ApiRequest(((("/api/pedometer/contest_start/?union_id=" + unionId) + "&nickname=" + nickName) + "&figure=" + portrait), PedometerResponse.class, listener);
        new OperationScheduler(this.getActivity()).sendOperation(req);
    }

    public void clipCards() {
        this.mAdapterCard.setUnchecked();
    }

    @BroadcastResponder(action = "auth_succeed")
    public void getUserInfo(Context context, Intent intent) {
        // The extras come from the auth_succeed broadcast and are uploaded as the user's profile.
        String portrait = intent.getStringExtra("headimgurl");
        String nickName = intent.getStringExtra("nickname");
        String unionId = intent.getStringExtra("unionId");
        this.uploadData(unionId, nickName, portrait);
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        this.setupLayoutParams();
        this.setupListView();
    }

    public boolean isSelected() {
        // False before initView has created the adapter.
        return this.mAdapterCard == null ? false : this.mAdapterCard.mSelected;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the normal state saves. A selected card is unchecked first, then the set is stored
        // for getCardSet to read back.
        if (this.mState == CompetitionState.NORMAL) {
            if (this.mAdapterCard.mSelected) {
                this.mAdapterCard.doUnchecked();
            }

            PreferenceUtils.set(this.getActivity(), TAG, this.mCardSet.toString());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, so no card stays selected.
        if (this.mAdapterCard.mSelected) {
            this.mAdapterCard.doUnchecked();
        }

        // Sends the friends request with the current user before any push is handled.
        this.setLoginStateViews(false);
        if (!TextUtils.isEmpty(this.pushUnionId)) {
            Iterator<CompetitionCard> it;
            CompetitionCard card;
            // Searches the cards in mCardSet at this moment; on a match the header is cleared and
            // the card at that index is selected.
            if ("me.garsavio.GarsavioDoctor.Module.HealthTools.StepCounter.ACTION_PEDOMETER_COMPETITION_AFTERNOON".equals(this.pushAction)) {
                for (int i = 0; i < this.mCardSet.getCards().size(); ++i) {
                    if (this.mCardSet.getCards().get(i).getFriendInfo().getUnionId().equals(this.pushUnionId)) {
                        this.setState(CompetitionState.NORMAL);
                        this.mAdapterCard.setSelected(i);
                        break;
                    }
                }
            } else if ("me.garsavio.GarsavioDoctor.Module.HealthTools.StepCounter.ACTION_PEDOMETER_COMPETITION_WEEK".equals(this.pushAction)) {
                // On a matching friend, a statistics dialog opens with both union ids and
                // portraits; with no match nothing is shown.
                for (it = this.mCardSet.getCards().iterator(); it.hasNext(); ) {
                    card = it.next();
                    if (this.pushUnionId.equals(card.getFriendInfo().getUnionId())) {
                        this.setState(CompetitionState.NORMAL);
                        StatisticCardDialog dialog = new StatisticCardDialog();

                        dialog.setUnionId(PedometerUser.getUser(this.getActivity()).getUnionId(), card.getFriendInfo().getUnionId());
                        dialog.setPortrait(PedometerUser.getUser(this.getActivity()).getPortrait(), card.getFriendInfo().getPortrait());

                        this.showDialog(dialog, TAG);
                        break;
                    }
                }
            } else {
                // Any other action, null included, stores the id and runs the loading variant,
                // which sends the friends request again.
                this.mAcceptedUnionId = this.pushUnionId;
                this.setLoginStateViews();
            }

            // Cleared even when no card matched, so a push is handled at most once.
            this.pushUnionId = null;
            this.pushAction = null;
        }

    }

    public void reload() {
        // NORMAL goes back to ACTIVE so data is requested again; other states are re-applied,
        // which rebuilds their header views.
        if (this.mState == CompetitionState.NORMAL) {
            this.setState(CompetitionState.ACTIVE);
        } else {
            this.setState(this.mState);
        }

    }

    @BroadcastResponder(action = "me.garsavio.pedometer.STEP_COUNTER_STEPS_CHANGED")
    public void stepCounterChanged(Context context, Intent intent) {
        // The own step count is only updated while the adapter's atTime check is false; the list
        // is not redrawn here.
        if (!this.mAdapterCard.atTime()) {
            this.mCardSet.getMyInfo().setStepCounts(PedometerManager.sharedInstance().getCurrentStep());
        }
    }
}
