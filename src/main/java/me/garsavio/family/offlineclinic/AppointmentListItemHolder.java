/*
 * Draws one bookable appointment slot as a list row. The first line joins the formatted work date,
 * the bookable time in brackets, the part of the day and the price. The second line shows the
 * clinic name. The button is green with the "appoint" text when the slot can be booked, and grey
 * with the "full" text otherwise. The three text views are bound by id before setData runs.
 */
package me.garsavio.family.offlineclinic;

import android.content.Context;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.family.AppResources;
import me.garsavio.g7anno.annotation.ViewBinding;

public class AppointmentListItemHolder extends G7ViewHolder<OfflineClinicDoctorDetail.ClinicAppointSlot> {
    @ViewBinding(idStr = "appoint_list_item_line1")
    protected TextView mAppointLine1 ;

    @ViewBinding(idStr = "appoint_list_item_line2")
    protected TextView mAppointLine2 ;

    @ViewBinding(idStr = "appoint_list_item_appoint_button")
    protected TextView mAppointButton ;

    /**
     * Three spaces, used to separate the parts of line one.
     */
    private static final String SPACE = "   ";

    @Override
    public int getViewLayout(OfflineClinicDoctorDetail.ClinicAppointSlot model) {
        return AppResources.Layout2.cell_appoint_list_item;
    }

    @Override
    protected void setData(Context context, OfflineClinicDoctorDetail.ClinicAppointSlot model) {
        // A null model leaves all three views unchanged.
        if (model != null) {
            { // line 1
                StringBuilder builder = new StringBuilder();
                builder.append(getWorkDate(model.mWorkingDate));
                // mAppoinmentInfo and mClinicInfo are dereferenced without checks, so both must be
                // set on every slot.
                builder.append("(").append(model.mAppoinmentInfo.mCanAppointTime).append(")").append(SPACE);
                builder.append(model.mTimePart).append(SPACE);
                // A resource label, then the real price, then a currency sign.
                builder.append(context.getString(AppResources.StringRes2.find_expert_clinic_price_tip)).append(
                        model.mRealPrice).append("元");

                mAppointLine1.setText(builder.toString());
            }
            { // line 2
                StringBuilder builder = new StringBuilder();
                builder.append(context.getString(AppResources.StringRes2.find_expert_clinic_address)).append(
                        model.mClinicInfo.mClinicName);

                mAppointLine2.setText(builder.toString());
            }
            {

                // Both branches set colour, background and text, so a row never keeps the look of
                // the other state.
                if (model.mAppoinmentInfo.mCanAppoint) {
                    mAppointButton.setTextColor(context.getResources().getColor(AppResources.ColorRes2.A1));
                    mAppointButton.setBackgroundResource(AppResources.DrawableRes2.bg_radius_green);

                    mAppointButton.setText(context.getString(AppResources.StringRes2.appoint));
                } else {
                    mAppointButton.setTextColor(context.getResources().getColor(AppResources.ColorRes2.A4));
                    mAppointButton.setBackgroundResource(AppResources.DrawableRes2.bg_radius_gray);

                    mAppointButton.setText(context.getString(AppResources.StringRes2.full));
                }
            }
        }
    }

    /**
     * Splits on "-" and uses the last two parts as month and day: for a YYYY-MM-DD value it
     * returns MM, the month sign, DD, the day sign and three spaces.
     */
    private String getWorkDate(String workingDate) {
        try {
            String[] dateTokens = workingDate.split("-");
            StringBuilder builder = new StringBuilder();

            builder.append(dateTokens[dateTokens.length - 2]);
            builder.append("月");
            builder.append(dateTokens[dateTokens.length - 1]);
            builder.append("日").append(SPACE);

            return builder.toString();

        } catch (Exception e) {
            return workingDate == null ? "" : workingDate;
        }


    }
}
