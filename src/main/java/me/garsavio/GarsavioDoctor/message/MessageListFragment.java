/*
 * Lists messages from a MessageListFetcher model, with pull-to-refresh off. newInstance stores the
 * category and, in MESSAGE_TYPE mode, makes the fragment its own sync listener. initView then
 * builds the model from the category's sub-types, picks row holders per item type through
 * G7BaseAdapter and starts the first load. A long press on a message confirms and deletes it
 * through MessageSync. In MESSAGE_TYPE mode, resumes after the first refresh the list.
 */
package me.garsavio.GarsavioDoctor.message;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.Arrays;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Fragment.myservice.model.ConfirmDialogCallback;
import me.garsavio.GarsavioDoctor.message2.MessageSync;
import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.fragment.Data4G7ListModelFragment;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.dailyreq.DoctorMessageSummary;
import me.garsavio.model.dailyreq.MessageCategory;
import me.garsavio.model.dailyreq.UnreadCount;
import me.garsavio.model.data.usercenter.MessageInfo;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.widget.dialog.ChoiceDialogFragment;

public class MessageListFragment extends Data4G7ListModelFragment implements
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, MessageSync.SyncListener {

    private static final String tag = MessageListFragment.class.getSimpleName();

    /**
     * Lets onResume skip the first resume, because initView has just started a load.
     */
    private boolean mIsFirstResume = true;

    private MessageListFetcher model;

    MessageCategory mTypeInfo;

    private MessageSync mMessageDataManager;

    private G7BaseAdapter mAdapter;

    /**
     * Non-null only in MESSAGE_TYPE mode, where it is this fragment; it goes to the fetcher and
     * also switches on refresh-on-resume.
     */
    private MessageSync.SyncListener mListener;

    public static MessageListFragment newInstance(String stringExtra, MessageCategory mMessageTypeInfo) {
        MessageListFragment f = new MessageListFragment();
        f.mTypeInfo = mMessageTypeInfo;
        if (TextUtils.equals(stringExtra, MessageListActivity.MESSAGE_TYPE)) {
            f.mListener = f;
        }
        return f;
    }

    /**
     * Reloads the model whenever a sync ends, ignoring the success flag.
     */
    @Override
    public void onSyncEnd(boolean success) {
        model.loadData();
    }

    @Override
    protected boolean isPullRefreshEnabled() {
        return false;
    }

    protected void initView(View view) {
        super.initView(view);

        mMessageDataManager = new MessageSync(getActivity().getApplicationContext());
        getListView().setOnItemLongClickListener(this);
        getListView().setOnItemClickListener(this);

        // Stays null without a category, so the fetcher then receives a null sub-type list.
        ArrayList<String> list = null;
        if (mTypeInfo != null) {
            list = mTypeInfo.subTypeList;
        }
        model = new MessageListFetcher(getAppContext(), list, mListener);
        model.setOnModelStatusChangedListener(this);
        setModel(model);

        mAdapter = new G7BaseAdapter(getActivity());
        mAdapter.setHolderKeyGenerator(new G7BaseAdapter.HolderKeyGenerator() {

            // Maps each item to a key registered below. For example, a MessageInfo whose type is
            // in HOLDER_TYPE_WITH_IMAGE_ARRAY gives HOLDER_TYPE_WITH_IMAGE and so
            // CommunityMessageViewHolder, and any other MessageInfo gives HOLDER_TYPE_DEFAULT.
            // Other classes fall back to their canonical name, which matches no registered key,
            // and null data gives null.
            @Override
            public String getHolderKey(Object data) {
                if (data instanceof MessageInfo) {
                    MessageInfo item = (MessageInfo) data;
                    if (Arrays.asList(MessageInfo.HOLDER_TYPE_WITH_IMAGE_ARRAY).contains(item.type)) {
                        return "HOLDER_TYPE_WITH_IMAGE";
                    } else {
                        return "HOLDER_TYPE_DEFAULT";
                    }
                } else if (data instanceof DoctorMessageSummary) {
                    return "HOLDER_TYPE_LIST";
                } else if (data instanceof UnreadCount) {
                    return "HOLDER_TYPE_UNREAD";
                } else {
                    return (data != null) ? (data.getClass().getCanonicalName()) : null;
                }
            }
        });
        // Two keys share MessageInfo, so the key generator, not the class, picks between the image
        // holder and the default holder.
        mAdapter.addHolder("HOLDER_TYPE_LIST", DoctorMessageSummary.class, MessageTypeListHolder.class);
        mAdapter.addHolder("HOLDER_TYPE_DEFAULT", MessageInfo.class, MessageDrawerItemHolder.class);
        mAdapter.addHolder("HOLDER_TYPE_WITH_IMAGE", MessageInfo.class, CommunityMessageViewHolder.class);
        mAdapter.addHolder("HOLDER_TYPE_UNREAD", UnreadCount.class, MessageUnReadHolder.class);
        setListAdapter(mAdapter);
        model.loadData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object obj = getListView().getItemAtPosition(position);
        // Only MessageCategory items open a nested MessageListActivity for that category; this
        // handler ignores other rows.
        if (obj != null && obj instanceof MessageCategory) {
            NV.o(this, MessageListActivity.class, "message_type_info", (MessageCategory)obj);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Only MessageInfo rows get the delete dialog, yet true is returned for every row, so the
        // long press is always consumed.
        Object obj = parent.getAdapter().getItem(position);
        if (obj != null && obj instanceof MessageInfo) {
            final MessageInfo info = (MessageInfo)obj;
            ConfirmDialogCallback callback = new ConfirmDialogCallback() {

                @Override
                public void onConfirmButton() {
                    EventTracker.getInstance(GarsavioApp.getAppContext()).addEvent("DelSingleMsgClick");
                    // deleteOneMessage returns a count; above zero refreshes and shows success,
                    // zero or less shows the failure toast.
                    if (mMessageDataManager.deleteOneMessage(String.valueOf(info.id)) > 0) {
                        MessageListFragment.this.refresh();
                        showToast(R.string.delete_message_succeded);
                    } else {
                        showToast(R.string.delete_message_failed);
                    }
                }

                @Override
                public void onCancelButton() {

                }
            };
            this.showDeleteWindow(callback);
        }
        return true;
    }

    public void showDeleteWindow(final ConfirmDialogCallback callback) {
        final ChoiceDialogFragment dialog = new ChoiceDialogFragment();
        dialog.setTitle(this.getString(R.string.delete_message_confirm_title))
              .addButton(0, this.getString(R.string.delete),R.drawable.dialog_button_bkg_red)
              .setOnButtonClickListener(new DialogInterface.OnClickListener() {

                  @Override
                  public void onClick(DialogInterface dlg, int id) {
                      // Id 0 is the single button added, the red delete button; any other id
                      // counts as cancel, and the dialog is dismissed either way.
                      if (id == 0) {
                          callback.onConfirmButton();
                      } else {
                          callback.onCancelButton();
                      }
                      dialog.dismiss();
                  }

              });

        Bundle args = new Bundle();
        args.putInt("hp10", 17);
        args.putInt("hp11", R.style.cyDialogTheme);
        dialog.setArguments(args);
        dialog.show(this.getFragmentManager(), "");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only MESSAGE_TYPE mode refreshes on resume.
        if (mListener == null) {
            return;
        }
        // The first resume follows initView's load, so only later resumes call refresh.
        if (mIsFirstResume) {
            mIsFirstResume = false;
        } else {
            refresh();
        }
    }


}
