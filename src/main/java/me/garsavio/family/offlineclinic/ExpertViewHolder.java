/*
 * Binds one expert entry to a list row. setData writes the portrait, the text fields, the booking
 * button, the price and an optional tag. Two helpers turn the available time list into one string
 * and rebuild a table with one row per clinic. The booking button, price, time text and clinic
 * table are written on every call, whichever branch runs, so a row bound again to another item
 * does not keep their earlier values.
 */
package me.garsavio.family.offlineclinic;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.family.R;
import me.garsavio.g7anno.annotation.ViewBinding;

public class ExpertViewHolder extends G7ViewHolder<ExpertDetail> {
    @ViewBinding(idStr = "find_expert_item_doctor_head")
    protected RoundedImageView mRoundedImageView;

    @ViewBinding(idStr = "find_expert_item_doctor_name")
    protected TextView mName;

    @ViewBinding(idStr = "find_expert_item_has_recepted_num")
    protected TextView mReceptedNum;

    @ViewBinding(idStr = "find_expert_item_doctor_clinic")
    protected TextView mClinic;

    @ViewBinding(idStr = "find_expert_item_doctor_title")
    protected TextView mTitle;

    @ViewBinding(idStr = "find_expert_item_doctor_hospital")
    protected TextView mHospital;

    @ViewBinding(idStr = "find_expert_item_doctor_goodat")
    protected TextView mGoodAt;

    @ViewBinding(idStr = "find_expert_item_available_time_content")
    protected TextView mAvailableTime;

    @ViewBinding(idStr = "find_expert_item_garsavio_clinic_list_layout")
    protected TableLayout mGarsavioClinicListView;

    @ViewBinding(idStr = "find_expert_item_appointment")
    protected TextView mAppointment;

    @ViewBinding(idStr = "find_expert_item_price")
    protected TextView mPrice;

    @ViewBinding(idStr = "find_expert_item_extra_tag_layout")
    protected View mExtraTagLayout;

    @ViewBinding(idStr = "find_expert_item_extra_tag")
    protected TextView mExtraTag;

    @ViewBinding(idStr = "find_expert_item_extra_tag_content")
    protected TextView mExtraTagContent;

    @Override
    public int getViewLayout(ExpertDetail data) {
        return R.layout.cell_find_expert_list_item;
    }

    @Override
    protected void setData(final Context context, final ExpertDetail data) {
        mRoundedImageView.setDefaultResourceId(R.drawable.default_doc_portrait);
        // hasReceiptedNum is converted to a string before formatting, so the placeholder in
        // find_expert_has_accepted_new must accept a string argument.
        mReceptedNum.setText(String.format(context.getString(R.string.find_expert_has_accepted_new),
                String.valueOf(data.hasReceiptedNum)));
        // Only an exact zero marks the schedule as full. Any other count, including a negative
        // one, leaves the button enabled with the appoint_now text.
        if (data.canAcceptNum == 0) {
            mAppointment.setText(context.getString(R.string.appoint_full));
            mAppointment.setEnabled(false);
        } else {
            mAppointment.setText(context.getString(R.string.appoint_now));
            mAppointment.setEnabled(true);
        }
        // A new listener replaces the previous one on each bind and captures the final data
        // argument, so a click books the item currently shown and never an earlier one.
        mAppointment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The arguments after the activity class alternate key and value, seven pairs in
                // all, carrying this item's ids, name, clinic, address and real price.
                NV.o(context, OfflineClinicInfoCreateActivity.class, "clinic_doctor_id", data.id, "f4",
                        data.mDocId, "clinic_appoint_info_id", data.mClinicInfoId, "f5", data.name,
                        "f3", data.clinic, "clinic_address", data.mClinicAddress, "clinic_price",
                        data.realPrice);
            }
        });
        // With a null or empty image URL no load is requested, and the row relies on the default
        // portrait set above.
        if (!TextUtils.isEmpty(data.image)) {
            mRoundedImageView.setImageURL(data.image, context);
        }
        mName.setText(data.name);
        mTitle.setText(data.title);
        mClinic.setText(data.clinic);
        mHospital.setText(data.hospital);
        mGoodAt.setText(data.goodAt);
        // A null list and an empty list both fall back to the find_expert_available_time_empty
        // text, which also means getAvailableTime is never called with null from here.
        if (data.mAvailableTimeList != null && !data.mAvailableTimeList.isEmpty()) {
            mAvailableTime.setText(getAvailableTime(data.mAvailableTimeList));
        } else {
            mAvailableTime.setText(context.getString(R.string.find_expert_available_time_empty));
        }
        setGarsavioClinicList(context, data.mGarsavioClinicList);
        // The price is compared as a string, so only the literal "0" shows the fixed free label.
        // Values such as "0.0", "" or null go through the clinic_price format instead.
        if ("0".equals(data.realPrice)) {
            mPrice.setText("免费");
        } else {
            mPrice.setText(context.getResources().getString(R.string.clinic_price, data.realPrice));
        }
        // The tag content is written even when the tag is empty and its layout is hidden.
        mExtraTagContent.setText(data.mExtraTagContent);
        if (!TextUtils.isEmpty(data.mExtraTag)) {
            mExtraTag.setText(data.mExtraTag);
            mExtraTagLayout.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the tag's space in the row, so the row height does
            // not depend on whether a tag exists.
            mExtraTagLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Joins the entries in order, with the 、 separator between neighbours and none after the last.
     * For ["9:00", "14:00"] the result is "9:00、14:00". A single entry comes back unchanged, and
     * an empty list gives the empty string.
     */
    protected String getAvailableTime(ArrayList<String> availableTimeList) {
        String time = "";
        for (int i = 0; i < availableTimeList.size(); i++) {
            if (i != availableTimeList.size() - 1) {
                time += availableTimeList.get(i) + "、";
            } else {
                time += availableTimeList.get(i);
            }
        }
        return time;
    }

    /**
     * Rebuilds the table with one inflated row per clinic. A null or empty list leaves the table
     * empty.
     */
    protected void setGarsavioClinicList(Context context, ArrayList<ExpertDetail.GarsavioClinicListItem> clinicList) {
        if (clinicList == null || clinicList.isEmpty()) {
            mGarsavioClinicListView.removeAllViews();
            return;
        }
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Old rows are removed before the new ones are added, so binding again never stacks rows
        // from a previous item on top of the new ones.
        mGarsavioClinicListView.removeAllViews();
        for (int i = 0; i < clinicList.size(); i++) {
            // Each row is inflated with no parent, so layout_ attributes on the row's root element
            // are not applied when the row is added to the table.
            View garsavioClinicItemView = mInflater.inflate(R.layout.cell_find_expert_garsavio_clinic_list_item, null);
            TextView mClinicName = (TextView) garsavioClinicItemView.findViewById(R.id.garsavio_clinic_name);
            TextView mClinicDistance = (TextView) garsavioClinicItemView.findViewById(R.id.garsavio_clinic_distance);
            mClinicName.setText(clinicList.get(i).mName);
            mClinicDistance.setText(clinicList.get(i).mDistance);
            mGarsavioClinicListView.addView(garsavioClinicItemView);
        }
    }
}
