/*
 * Shows the user's coupons, fetched from the coupon API in one request, and handles taps on them.
 * The integer mFrom, read from the come_from argument, controls three things: the filters in the
 * request URL, the empty-list tip and what a tap does. With 1041, a tap opens a screen named by
 * the coupon's forward field. With any other value, the tapped coupon goes back to the hosting
 * MyCouponsActivity, which returns it as its result and closes. The price, service type and doctor
 * id used as filters come from that activity's fields.
 */
package me.garsavio.GarsavioDoctor.Modules.coupon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.DoctorService.AskDoctor.ClinicDoctorHomeActivity;
import me.garsavio.askdoc.DoctorService.DoctorList.DoctorQuickFindActivity;
import me.garsavio.base.fragment.RemoteDataList2Fragment;
import me.garsavio.family.offlineclinic.OfflineClinicListMainActivity;
import me.garsavio.family.subdoc.SubDocHomeActivity;
import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.model.data.CouponContent;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.NetworkOperation.OperationCallback;
import me.garsavio.model.network.NetworkOperation.OperationResult;
import me.garsavio.model.network.weboperations.GetOperation;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.ticket.coupon.holder.MyCouponViewHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCouponListFragment extends RemoteDataList2Fragment
{
    /**
     * Set in onCreateView from the "come_from" argument; a missing key gives 0, which requests the
     * unfiltered list like 1041.
     */
    private int mFrom;
    /**
     * Cast in onAttach, so hosting this fragment in any activity other than MyCouponsActivity
     * throws ClassCastException.
     */
    private MyCouponsActivity mActivity;

    /**
     * Filled from the "f4" argument that MyCouponsActivity puts in the bundle; only the 1042 query
     * reads it, while the other doctor filters read the activity's field.
     */
    @IntentArgs(key = "f4")
    String mDoctorId;

    /**
     * The query uses neither start nor pageSize; start only goes to the callback, and since
     * load-more is disabled the whole list arrives in one response.
     */
    protected NetworkOperation getLoadDataWebOperation(final int start, final int pageSize)
    {
        return new MyCouponListWebOperation(getWebOperationCallback(start));
    }

    private class MyCouponListWebOperation extends GetOperation
    {
        public MyCouponListWebOperation(OperationCallback callback)
        {
            super(callback);
        }

        /**
         * Picks filters by mFrom. For example, 1046 with price 25.5 gives
         * "...service_type=clinic_appointment&price=25.500000", because %f prints six decimals and
         * Locale.US keeps the decimal point. For 1042 the fixed type is URL-encoded, so "|"
         * becomes "%7C". 1043 fixes the type to inquiry; 1044 and unlisted codes take the
         * activity's service type.
         */
        public String buildUrlQuery()
        {
            if (mFrom == 1043){
                return String.format(Locale.US, "/api/v7/coupon/my/?service_type=inquiry&price=%f&doctor_id=%s", new Object[] { mActivity.price,mActivity.mDoctorId});
            }else if (mFrom == 1044){
                return String.format(Locale.US, "/api/v7/coupon/my/?service_type=%s&price=%f&doctor_id=%s", new Object[] { mActivity.mServiceType,mActivity.price,mActivity.mDoctorId});
            }else  if (mFrom == 1042){
                return String.format(Locale.US, "/api/v7/coupon/my/?service_type=%s&price=%f&doctor_id=%s", new Object[] { URLEncoder.encode("graph|re_checkup"),mActivity.price,mDoctorId});
            }else if(mFrom == 1046){
                return String.format(Locale.US, "/api/v7/coupon/my/?service_type=clinic_appointment&price=%f",mActivity.price);
            }else  if (mFrom == 1041 || mFrom == 0){
                return "/api/v7/coupon/my/";
            }else {
                return String.format(Locale.US, "/api/v7/coupon/my/?service_type=%s&price=%f", new Object[] { mActivity.mServiceType,mActivity.price});
            }
        }

        /**
         * Stores each coupon's index in the array as its position. A JSONException, including one
         * from a missing "coupons" key, stops parsing, and whatever was parsed so far (possibly an
         * empty list) is still returned as a successful result.
         */
        protected OperationResult parseResponseString(Context context, String responseString)
        {
            List<CouponContent> couponList = new ArrayList<CouponContent>();
            try {
                JSONObject obj = new JSONObject(responseString);
                JSONArray couponArray = obj.getJSONArray("coupons");
                for (int i = 0; i < couponArray.length(); i++)
                {
                    JSONObject couponObj = couponArray.getJSONObject(i);
                    CouponContent couponContent = (CouponContent) new CouponContent().fromJSONObject(couponObj);
                    couponContent.position = i;
                    couponList.add(couponContent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new OperationResult(couponList);
        }
    }

    protected G7BaseAdapter getListAdapter()
    {
        G7BaseAdapter adapter = new G7BaseAdapter(getActivity());
        // Each CouponContent item is rendered by MyCouponViewHolder; items of other types have no
        // holder registered here.
        adapter.setHolderForObject(CouponContent.class, MyCouponViewHolder.class);
        return adapter;
    }

    protected void initView(View view)
    {
        // The custom empty view is installed before the base class sets up the view.
        initEmptyView();
        super.initView(view);
        // A transparent divider whose height is margin10 spaces the cards apart, and the
        // transparent selector removes the tap highlight.
        getListView().setDivider(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        getListView().setDividerHeight(getActivity().getResources().getDimensionPixelOffset(R.dimen.margin10));
        getListView().setSelector(new ColorDrawable(getResources().getColor(android.R.color.transparent))); ;
        setEmptyContent(getString(R.string.no_coupon));
    }

    /**
     * Reads mFrom, so it depends on onCreateView having stored come_from first: 1041 shows the "my
     * coupons" empty tip, and every other mode shows the "no available coupon" tip.
     */
    private void initEmptyView()
    {
        View emptyView = getActivity().getLayoutInflater().inflate(R.layout.list_empty_view, null);
        ImageView imgView = (ImageView)emptyView.findViewById(R.id.list_empty_iv);
        TextView tv = (TextView) emptyView.findViewById(R.id.list_empty_tv);
        imgView.setImageResource(R.drawable.my_coupon_empty);
        if (mFrom == 1041) {
            tv.setText(R.string.my_coupon_empty_tip);
        } else {
            tv.setText(R.string.no_available_coupon_tip);
        }
        setEmptyView(emptyView);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Assumes arguments exist; MyCouponsActivity always sets them when it creates this
        // fragment.
        Bundle b = getArguments();
        mFrom = b.getInt("come_from");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        mActivity = (MyCouponsActivity) getActivity();
    }

    protected boolean isLoadMoreEnabled()
    {
        return false;
    }

    protected AdapterView.OnItemClickListener getOnItemClickListener()
    {
        return new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parentView, View convertView, int position, long rowId)
            {
                // The tapped row's position minus one is used as the adapter index, so list row n
                // maps to adapter item n-1.
                CouponContent coupon = (CouponContent)mAdapter.getItem(position - 1);
                // Used coupons ignore taps in every mode.
                if (coupon.isUsed){
                    return;
                }
                // In 1041 mode, a null or empty forward and any forward value not listed below do
                // nothing.
                if (mFrom == 1041){
                    if(!TextUtils.isEmpty(coupon.forward)) {
                        switch (coupon.forward){
                            case "vertical_list":
                                NV.o(getActivity(), "me.garsavio.GarsavioIntent.ACTION_PURCHASE_ENTRY");
                                break;
                            case "vertical_info":
                                // 某一个vertical的信息页
                                if (!TextUtils.isEmpty(coupon.serviceType)){
                                    // The coupon's service type becomes the vertical_type query of
                                    // the detail page path passed under "z5".
                                    NV.o(getActivity(), "me.garsavio.GarsavioIntent.ACTION_PURCHASE_ENTRY", "z5"
                                          , "/personal_doctor/vertical_service/user_get_detail/?vertical_type=" + coupon.serviceType);
                                }
                                break;
                            case "vertical_doctor_info":
                                if (!TextUtils.isEmpty(coupon.mDcotorId) && !TextUtils.isEmpty(coupon.serviceType)){
                                    NV.o(getActivity(), SubDocHomeActivity.class, "f4", coupon.mDcotorId
                                            , "vertical_type", coupon.serviceType);
                                }
                                break;
                            case "find_doctor":
                                NV.o(getActivity(), DoctorQuickFindActivity.class);
                                break;
                            case "re_checkup":
                                // Navigates only when the doctor id and previous problem id are
                                // present and the service type contains "re_checkup"; the click
                                // event is recorded just before opening the doctor home.
                                if (!TextUtils.isEmpty(coupon.mDcotorId) && !TextUtils.isEmpty(coupon.mPreProblemId) && coupon.serviceType != null && coupon.serviceType.contains("re_checkup")){
                                    EventTracker.getInstance(getAppContext()).addEvent("MyCouponReCheckupClick");
                                    NV.o(mActivity, ClinicDoctorHomeActivity.class,  "arg_service_type", "graph"
                                            , "f4", coupon.mDcotorId, "f5", coupon.mDcotorName, "fc", coupon.mPreProblemId, "arg_coupon", coupon, "k1","DOCTOR_HOME_COUPONLIST");
                                }
                                break;
                            case "doctor_home":
                                // Only the first entry of serviceList decides the service type,
                                // and "personal_doctor" is renamed: ["personal_doctor", "graph"]
                                // opens the home with type "personal_doc".
                                if (!TextUtils.isEmpty(coupon.mDcotorId) && coupon.serviceList != null && coupon.serviceList.size() > 0){
                                    String type = coupon.serviceList.get(0);
                                    if ( TextUtils.equals(type, "personal_doctor")){
                                        type = "personal_doc";
                                    }
                                    NV.o(mActivity, ClinicDoctorHomeActivity.class,  "arg_service_type", type
                                            , "f4", coupon.mDcotorId, "f5", coupon.mDcotorName, "arg_coupon", coupon, "k1","DOCTOR_HOME_COUPONLIST");
                                }
                                break;
                            case "offline_clinic":
                                NV.o(getActivity(), OfflineClinicListMainActivity.class);
                                break;
                            case "":
                                NV.o(mActivity, ClinicDoctorHomeActivity.class,  "arg_service_type", "graph"
                                        , "f4", coupon.mDcotorId, "f5", coupon.mDcotorName, "fc", coupon.mPreProblemId, "arg_coupon", coupon);
                                break;
                        }
                    }
                }else {
                    // The activity puts this coupon into its result and finishes, which closes
                    // this list too.
                    mActivity.retSelectedItemId(coupon);
                }
            }
        };
    };

    @BroadcastResponder(action = "me.garsavio.GarsavioIntent.ACTION_REFRESH_COUPON_LIST")
    protected void refreshList(Context context, Intent intent)
    {
       loadDataList(false, true);
    }
}
