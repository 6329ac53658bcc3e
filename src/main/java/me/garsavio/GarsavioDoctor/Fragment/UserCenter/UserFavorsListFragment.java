/*
 * Lists the user's favorited items of one kind, news or QA, chosen by mType, which the processor
 * fills from the "z4" argument. initView builds a FavorListLoader for that kind and a
 * G7BaseAdapter with the matching view holder, attaches the tap and long-press handlers, then
 * starts loading. A tap hands the favor id to NV.o or NV.of with the news or problem detail
 * activity. A long press asks for confirmation and sends an unfavor request through the matching
 * favor manager, whose callback mListener reloads the list on success. Each resume after the first
 * also reloads.
 */
package me.garsavio.GarsavioDoctor.Fragment.UserCenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.loader.FavorListLoader;
import me.garsavio.GarsavioDoctor.data.UserFavor;
import me.garsavio.GarsavioDoctor.viewholder.NewsViewHolder;
import me.garsavio.GarsavioDoctor.viewholder.QaViewHolder;
import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.DoctorService.AskDoctor.OthersProblemDetailActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.ProblemFavorManager;
import me.garsavio.base.fragment.Data4G7ListModelFragment;
import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.media.news.NewsDetailActivity;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.BaseModel;
import me.garsavio.model.datamanager.FavorManager;
import me.garsavio.model.datamanager.NewsFavorManager;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.statistic.util.StatisticUtils;
import me.garsavio.widget.dialog.ChoiceDialogFragment;

public class UserFavorsListFragment extends Data4G7ListModelFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, BaseModel.ModelStatusListener {
    public static final String TYPE_NEWS = "news";
    public static final String TYPE_QA = "qa";
    @IntentArgs(key = "z4")
    protected String mType = TYPE_NEWS;
    /**
     * True until the first onResume, because initView has already started the first load; only
     * later resumes reload the list.
     */
    private boolean mIsFist = true;
    /**
     * Shared by both favor managers in deleteItem, so news and QA unfavors end in the same
     * reload-or-toast handling.
     */
    private FavorManager.FavorCallback mListener = new FavorManager.FavorCallback() {
        @Override
        public void onOperationFavorReturn(String idsStr, boolean success) {
            // success is the result of the unfavor request. Success reloads the list; failure leaves it
            // as is and shows a toast.
            if (success) {
                UserFavorsListFragment.this.reload();
            } else {
                ToastManager.getInstance(UserFavorsListFragment.this.getContext()).showToast(R.string.general_delete_failed);
            }
        }
    };

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The loader is built from mType, so the arguments must already be parsed into mType
        // before initView runs.
        FavorListLoader favorListLoader = new FavorListLoader(getActivity(), this.mType);
        setModel(favorListLoader);
        G7BaseAdapter g7BaseAdapter = new G7BaseAdapter(getActivity());
        if (TextUtils.equals(this.mType, TYPE_NEWS)) {
            g7BaseAdapter.setHolderForObject(UserFavor.class, NewsViewHolder.class);
        } else {
            g7BaseAdapter.setHolderForObject(UserFavor.class, QaViewHolder.class);
        }
        setListAdapter(g7BaseAdapter);
        getListView().setOnItemClickListener(this);
        getListView().setOnItemLongClickListener(this);
        // The status listener is registered before loadData so that status changes from this first
        // load reach the fragment.
        favorListLoader.setOnModelStatusChangedListener(this);
        favorListLoader.loadData();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // The cast relies on every row being a UserFavor; the adapter is given a holder only for
        // that class.
        UserFavor userFavor = (UserFavor) adapterView.getItemAtPosition(i);
        if (TextUtils.equals(this.mType, TYPE_NEWS)) {
            // News favors pass an Integer id parsed by StatisticUtils.parseInt under "z0"; QA
            // favors below pass the raw string id under "f1".
            NV.o(getActivity(), NewsDetailActivity.class, "z0", Integer.valueOf(StatisticUtils.parseInt(userFavor.mId)));
            EventTracker.getInstance(getAppContext()).addEvent("FavoriteList", "click_position", "科普");
            return;
        }
        NV.of(getActivity(), Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, OthersProblemDetailActivity.class, "f1", userFavor.mId);
        EventTracker.getInstance(getAppContext()).addEvent("FavoriteList", "click_position", "QA");
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long j) {
        Object itemAtPosition = getListView().getItemAtPosition(i);
        // A null or non-UserFavor row returns false, leaving the long press unconsumed.
        if (itemAtPosition == null || !(itemAtPosition instanceof UserFavor)) {
            return false;
        }
        deleteItem((UserFavor) itemAtPosition);
        // Returning true consumes the long press, so the item click does not also fire.
        return true;
    }

    private void deleteItem(final UserFavor userFavor) {
        final ChoiceDialogFragment choiceDialogFragment = new ChoiceDialogFragment();
        // Only button 0 is added; the listener treats index 0 as confirm and any other index as
        // cancel, which only dismisses the dialog.
        choiceDialogFragment.setTitle(getString(R.string.favor_delete_title)).addButton(0, getString(R.string.myservice_delete_doctor_confirm)).setOnButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (i == 0) {
                    if (TextUtils.equals(UserFavorsListFragment.this.mType, UserFavorsListFragment.TYPE_NEWS)) {
                        // The false argument asks to remove the favorite; the outcome arrives
                        // later in mListener rather than here.
                        NewsFavorManager.getInstance(UserFavorsListFragment.this.getAppContext()).favor(userFavor.mId, false, UserFavorsListFragment.this.mListener, UserFavorsListFragment.this.getAppContext());
                    } else {
                        ProblemFavorManager.getInstance(UserFavorsListFragment.this.getAppContext()).favor(userFavor.mId, false, UserFavorsListFragment.this.mListener, UserFavorsListFragment.this.getAppContext());
                    }
                    EventTracker.getInstance(GarsavioApp.getAppContext()).addEvent("FavoriteList", "click_position", "点击删除");
                    return;
                }
                choiceDialogFragment.dismiss();
            }
        });
        Bundle bundle = new Bundle();
        // The dialog gets a value of 17 under "hp10" and the cyDialogTheme style under "hp11";
        // setArguments has to come before show.
        bundle.putInt("hp10", 17);
        bundle.putInt("hp11", R.style.cyDialogTheme);
        choiceDialogFragment.setArguments(bundle);
        choiceDialogFragment.show(getFragmentManager(), "");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Later resumes, for example after returning from a detail screen, reload so that changed
        // favorites show up.
        if (!this.mIsFist) {
            reload();
        }
        this.mIsFist = false;
    }
}
