/*
 * Shows one doctor's message list and the actions offered from it. The list is requested once,
 * during view setup, from the doctor's message_list endpoint. MessageListCallback keeps the doctor
 * detail from the response and passes only the message array on to the base list fragment.
 * FamilyDocMsgAdapter then stamps that doctor's avatar and id on each message as it is drawn.
 * Tapping a "doctor_topic" row opens its replies. The three topic buttons open a service menu
 * popup or start a text or phone ask on ClinicDoctorHomeActivity, keyed by mDoctorId.
 */
package me.garsavio.askdoc.DoctorService.FamilyDoctor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.ClinicDoctorHomeActivity;
import me.garsavio.askdoc.DoctorService.FamilyDoctor.ViewHolder.FamilyDocMsgViewHolder;
import me.garsavio.askdoc.DoctorService.Topic.TopicListActivity;
import me.garsavio.askdoc.DoctorService.Topic.TopicRepliesActivity;
import me.garsavio.base.fragment.RemoteDataList2Fragment;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;
import me.garsavio.widget.popup.PopupUtils;

@ContentView(idStr = "fragment_family_doc_msg_list")
public class FamilyDocMsgListFragment extends RemoteDataList2Fragment {

    /**
     * Filled from argument "f4" by the processor's parseExtrasInternal. It is the path segment of
     * the request URL and the "f4" extra of every screen opened from here.
     */
    @IntentArgs(key = "f4")
    protected String mDoctorId;

    @IntentArgs(key = "f5")
    protected String mDoctorName;

    @IntentArgs(key = "g8")
    protected String mDocAvatar;

    /**
     * Assigned by MessageListCallback before the base callback receives the messages. The adapter
     * reads its avatar for every non-null message it draws.
     */
    protected ClinicDoctorDetail mDoctorDetail;

    @Override
    public void onViewCreated(View view, Bundle varsBundle) {
        super.onViewCreated(view, varsBundle);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Zero divider height and a transparent selector draw rows with no dividers and no pressed
        // highlight.
        getListView().setDividerHeight(0);
        getListView().setSelector(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        // The tab bar is hidden when the layout contains it; otherwise nothing happens.
        final View tabBar = view.findViewById(AppResourceIds.IdRes2.family_doc_msg_list_ll_tabbar);
        if (tabBar != null) {
            tabBar.setVisibility(View.GONE);
        }

        // Sets the base class's initialised flag and starts the first load directly from view
        // setup. With paging and pull-refresh turned off below, this is where the list gets its
        // data.
        mDataInited = true;
        loadDataList(true, false);
    }

    @Override
    protected G7BaseAdapter getListAdapter() {
        // Messages of class FamilyDocMsgDetail are rendered through FamilyDocMsgViewHolder. The
        // adapter's viewForObject decides when a recycled view may be reused.
        G7BaseAdapter adapter = new FamilyDocMsgAdapter(getActivity());
        adapter.setHolderForObject(FamilyDocMsgDetail.class, FamilyDocMsgViewHolder.class);
        return adapter;
    }

    @Override
    protected NetworkOperation getLoadDataWebOperation(int page, int count) {
        // The page and count arguments are not used, so the whole list comes back in one request.
        // For example, doctor id "12" gives "/api/v5/doctor/12/message_list", parsed as
        // MessageListDetail.
        String url = String.format(Locale.getDefault(), "/api/v5/doctor/%s/message_list", mDoctorId);
        // Receives the current item count. An empty list (0) gives a non-reload callback, while
        // existing items (say 5) give a reload one.
        return new ObjectRequestOperation(url, MessageListDetail.class,
                getWebOperationCallback(mDataArray.size()));
    }

    @Override
    protected NetworkOperation.OperationCallback getWebOperationCallback(int what) {
        // what > 0 becomes the callback's isReload flag.
        return new MessageListCallback(what > 0);
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // The list view's adapter already accounts for header rows when the message is
                // looked up.
                FamilyDocMsgDetail msgDetail = (FamilyDocMsgDetail)adapterView
                        .getItemAtPosition(pos);

                // Only "doctor_topic" rows open a screen; other types do nothing on tap. mType
                // must be non-null here.
                if (msgDetail.mType.equals("doctor_topic")) {
                    getCommonStatisticMap();

                    // Opens the topic's replies with the message's id, content and image. The
                    // image was set to the doctor's avatar by the adapter when the row was drawn.
                    // "k1" carries a fixed label string.
                    NV.o(getActivity(), TopicRepliesActivity.class,
                            "topic_id", msgDetail.mId,
                            "topic_content", msgDetail.mContent,
                            "topic_image", msgDetail.mImage,
                            "k1", "消息中心"
                            );
                }
            }
        };
    }

    @ClickResponder(idStr = "topic_button_specialservice")
    protected void onClickMoreService(View view) {
        // The menu is inflated without a parent and measured unconstrained, so its height is known
        // before the popup is shown.
        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        final View menuView = inflater.inflate(AppResourceIds.LayoutRes2.view_topic_detail_menu, null);
        menuView.measure(0, 0);

        // Height = button height + menu height + margin5. For example, a 40px button, a 120px menu
        // and a 5px margin give 165, passed below as a y offset of -165.
        final int viewHeight = findViewById(AppResourceIds.IdRes2.topic_button_specialservice).getHeight() +
                menuView.getMeasuredHeight() + this.getResources().getDimensionPixelSize(AppResourceIds.DimenRes.margin5);

        // A focusable popup sized to its content. Each menu item dismisses it before navigating.
        final PopupWindow popupWindow = new PopupWindow(menuView, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);

        menuView.findViewById(AppResourceIds.IdRes2.topic_menu_family_doc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                gotoFamilyDoctor();
            }
        });

        menuView.findViewById(AppResourceIds.IdRes2.topic_menu_add_reg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                gotoAddReg();
            }
        });

        menuView.findViewById(AppResourceIds.IdRes2.topic_menu_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                gotoHistoryTopics();
            }
        });

        // The outside-touch flag together with a non-null background drawable lets a tap outside
        // the popup dismiss it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // The x offset of minus margin10 shifts the popup left of the button's edge.
        PopupUtils.showPopupWindow(popupWindow, findViewById(AppResourceIds.IdRes2.topic_button_specialservice),
                0 - getResources().getDimensionPixelSize(AppResourceIds.DimenRes.margin10),
                -viewHeight);
    }

    private void gotoHistoryTopics() {
        // CLEAR_TOP reuses an existing TopicListActivity in the task and drops the activities
        // above it.
        NV.of(this, Intent.FLAG_ACTIVITY_CLEAR_TOP, TopicListActivity.class,
                "f4", mDoctorId, "f5", mDoctorName);
    }

    private void gotoAddReg() {
        // REORDER_TO_FRONT brings an existing ClinicDoctorHomeActivity forward instead of stacking
        // a new one. "arg_service_type" selects the service it opens on.
        NV.of(this, Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, ClinicDoctorHomeActivity.class,
                "arg_service_type", "register_apply",
                "f4", mDoctorId, "f5", mDoctorName);
    }

    private void gotoFamilyDoctor() {
        // Same target as gotoAddReg, but with "personal_doc" and no "f5" name extra.
        NV.of(this, Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, ClinicDoctorHomeActivity.class,
                "arg_service_type", "personal_doc",
                "f4", mDoctorId);
    }

    @ClickResponder(idStr = "topic_button_textask")
    protected void onViewTextAsk(View view) {
        // Text ask also passes the name and a "z4" flag of true; phone ask below passes only the
        // id.
        NV.o(this, ClinicDoctorHomeActivity.class,
                "arg_service_type", "graph",
                "f4", mDoctorId, "f5", mDoctorName, "z4", true);
    }

    @ClickResponder(idStr = "topic_button_phoneask")
    protected void onViewPhoneAsk(View view) {
        NV.o(this, ClinicDoctorHomeActivity.class,
                "arg_service_type", "inquiry",
                "f4", mDoctorId);
    }

    /**
     * Together with the pull-refresh override below, this leaves the single load from initView as
     * the list's only request.
     */
    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    protected boolean isPullRefreshEnabled() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void refreshListView(boolean isRefresh, List objectList) {
        super.refreshListView(isRefresh, objectList);
    }

    /**
     * Unwraps the MessageListDetail response before the base callback handles it.
     */
    protected class MessageListCallback extends DataResponseCallback {
        public MessageListCallback(boolean isReload) {
            super(isReload);
        }

        @Override
        public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult operationResult) {
            // A missing result or null data goes down the failure path with a null exception.
            if (operationResult == null || operationResult.getData() == null){
                operationExecutedFailed(operation, null);
                return;
            }

            MessageListDetail messageListDetail = (MessageListDetail)operationResult.getData();
            // The doctor is stored first, then the result's data is replaced with the bare message
            // list. The base callback therefore sees only the messages.
            mDoctorDetail = messageListDetail.mDoctorDetail;
            operationResult.setData(messageListDetail.mMessageList);
            super.operationExecutedSuccess(operation, operationResult);
        }
    }

    /**
     * Builds a new map keyed doctor_name and doctor_id from the current fields. A null field
     * becomes a null value, which HashMap allows.
     */
    private Map<String, String> getCommonStatisticMap() {
        Map<String, String> statisticsMap = new HashMap<String, String>();
        statisticsMap.put("doctor_name", mDoctorName);
        statisticsMap.put("doctor_id", mDoctorId);
        return statisticsMap;
    }

    /**
     * Response shape: a "message_list" array and a "doctor" object. The list field starts empty
     * rather than null.
     */
    public static class MessageListDetail extends JSONableObject {

        @JSONDict(key = "message_list")
        public ArrayList<FamilyDocMsgDetail> mMessageList = new ArrayList<FamilyDocMsgDetail>();

        @JSONDict(key = "doctor")
        public ClinicDoctorDetail mDoctorDetail;
    }

    public class FamilyDocMsgAdapter extends G7BaseAdapter {
        public FamilyDocMsgAdapter(Context context) {
            super(context);
        }

        @Override
        public View viewForObject(Object obj, View view, ViewGroup parent) {
            // Each time a non-null message is drawn, it gets the doctor's avatar and the
            // fragment's doctor id, so a later tap reads them from the message itself.
            FamilyDocMsgDetail msgDetail = (FamilyDocMsgDetail)obj;
            if (msgDetail != null) {
                msgDetail.mImage = mDoctorDetail.mAvatar;
                msgDetail.mDoctorId = mDoctorId;
            }
            // Reuse the convert view only when its layout matches the message type
            if (msgDetail == null || view == null){
                // A null message or no recycled view hands the base adapter null to build a new
                // view.
                view = null;
            }
            else if (msgDetail.mType.equals("doctor_topic")
                    && view.getId() == AppResourceIds.IdRes2.topic_detail_layout){}
            else if (!(msgDetail.mType.equals("doctor_topic"))
                    && view.getId() == AppResourceIds.IdRes2.family_doc_msg_layout) {}
            else {
                // Any other pairing, for example a topic message offered a recycled
                // family_doc_msg_layout view, discards the view so the base adapter builds the
                // matching layout.
                view = null;
            }
            // The base adapter builds or rebinds the row through the holder registered in
            // getListAdapter.
            return super.viewForObject(obj, view, parent);
        }
    }
}
