/*
 * Renders one day of the clinic schedule: a weekday label, the date, and up to four doctor slots.
 * Each visible slot opens the doctor's appointment intro page when tapped. The binding processor
 * fills the view fields first, and setData then writes data into them each time the holder is
 * bound. Slots are reset on every bind, so a recycled holder shows only the current day's doctors.
 */
package me.garsavio.family.offlineclinic;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.family.AppResources;
import me.garsavio.g7anno.annotation.ViewBinding;

public class ClinicScheduleViewHold extends G7ViewHolder<ClinicScheduleDetail> {

    /**
     * The fields below are filled by the binding processor from the ids in their annotations. They
     * must stay non-private for the processor, which lives in the same package, to assign them.
     */
    @ViewBinding(idStr = "schedule_weekday")
    TextView scheduleWeek;

    @ViewBinding(idStr = "schedule_date")
    TextView scheduleDate;

    @ViewBinding(idStr = "schedule_doc_name_one")
    TextView docNameOne;

    @ViewBinding(idStr = "schedule_doc_name_two")
    TextView docNameTwo;

    @ViewBinding(idStr = "schedule_doc_name_three")
    TextView docNameThree;

    @ViewBinding(idStr = "schedule_doc_name_four")
    TextView docNameFour;

    @ViewBinding(idStr = "schedule_department_one")
    TextView departmentOne;

    @ViewBinding(idStr = "schedule_department_two")
    TextView departmentTwo;

    @ViewBinding(idStr = "schedule_department_three")
    TextView departmentThree;

    @ViewBinding(idStr = "schedule_department_four")
    TextView departmentFour;

    @ViewBinding(idStr = "schedule_tittle_one")
    TextView tittleOne;

    @ViewBinding(idStr = "schedule_tittle_two")
    TextView tittleTwo;

    @ViewBinding(idStr = "schedule_tittle_three")
    TextView tittleThree;

    @ViewBinding(idStr = "schedule_tittle_four")
    TextView tittleFour;

    /**
     * These four containers each wrap one doctor slot. Their visibility decides whether a slot
     * shows and whether a tap on it navigates.
     */
    @ViewBinding(idStr = "schedule_one")
    LinearLayout scheduleViewOne;

    @ViewBinding(idStr = "schedule_two")
    LinearLayout scheduleViewTwo;

    @ViewBinding(idStr = "schedule_three")
    LinearLayout scheduleViewThree;

    @ViewBinding(idStr = "schedule_four")
    LinearLayout scheduleViewFour;


    /**
     * Every row uses the same layout, whatever the data.
     */
    @Override
    public int getViewLayout(ClinicScheduleDetail obj) {
        return AppResources.Layout2.fragment_clinic_schedule;
    }

    /**
     * Maps the weekday code "1" to "7" onto labels running Monday to Sunday, so "3" gives 周三. Any
     * other code falls through every case and gives an empty string, leaving the label blank.
     */
    private String getWeekDay(String week) {
        String day = "";
        switch (week) {
            case "1":
                day = "周一";
                break;
            case "2":
                day = "周二";
                break;
            case "3":
                day = "周三";
                break;
            case "4":
                day = "周四";
                break;
            case "5":
                day = "周五";
                break;
            case "6":
                day = "周六";
                break;
            case "7":
                day = "周日";
                break;
        }
        return day;
    }

    @Override
    protected void setData(final Context context, ClinicScheduleDetail data) {
        if(data != null){
            scheduleWeek.setText(getWeekDay(data.mWeekDay));
            scheduleDate.setText(data.mDate);

            // Codes "6" and "7", Saturday and Sunday, get the red colour resource. Every other
            // code, including unmatched ones, gets black.
            if ("6".equals(data.mWeekDay) || "7".equals(data.mWeekDay)){
                scheduleWeek.setTextColor(context.getResources().getColor(AppResources.ColorRes2.text_red_4));
            } else {
                scheduleWeek.setTextColor(context.getResources().getColor(AppResources.ColorRes2.text_black));
            }

            // Every slot is hidden first, so a holder reused from a day with four doctors shows
            // none of them for a day with one. INVISIBLE rather than GONE keeps the slots' space,
            // so rows keep a fixed height.
            scheduleViewOne.setVisibility(View.INVISIBLE);
            scheduleViewTwo.setVisibility(View.INVISIBLE);
            scheduleViewThree.setVisibility(View.INVISIBLE);
            scheduleViewFour.setVisibility(View.INVISIBLE);

            // The list index picks the slot: index 0 fills slot one, and so on up to index 3.
            // Doctors from index 4 on reach the default case and are not shown, so a list of six
            // shows the first four.
            for (int i = 0; i< data.mDoctorList.size(); i++){
                switch (i){
                    case 0:
                        scheduleViewOne.setVisibility(View.VISIBLE);
                        // The name line is built as name followed by the time in parentheses. For
                        // example, a doctor with time "AM" reads "name(AM)".
                        docNameOne.setText(data.mDoctorList.get(i).mDocName + "(" + data.mDoctorList.get(i).mTime + ")");
                        tittleOne.setText(data.mDoctorList.get(i).mDocTitle);
                        departmentOne.setText(data.mDoctorList.get(i).mClinic);
                        // The id is copied into a final local so the click listener can capture
                        // the value for this bind.
                        final String docIdOne = data.mDoctorList.get(i).mDocId;
                        // Each bind replaces this slot's listener. A slot hidden on a later bind
                        // keeps its old listener, and the visibility check inside stops it from
                        // opening a stale doctor.
                        scheduleViewOne.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(scheduleViewOne.getVisibility() == View.VISIBLE){
                                    // Opens the appointment intro page, passing the doctor id
                                    // under the key "clinic_doctor_id".
                                    NV.o(context, OfflineClinicAppointIntroActivity.class, "clinic_doctor_id", docIdOne);
                                }
                            }
                        });
                        break;
                    // Slots two to four repeat slot one's steps with their own views and captured
                    // id.
                    case 1:
                        scheduleViewTwo.setVisibility(View.VISIBLE);
                        docNameTwo.setText(data.mDoctorList.get(i).mDocName + "(" + data.mDoctorList.get(i).mTime + ")");
                        tittleTwo.setText(data.mDoctorList.get(i).mDocTitle);
                        departmentTwo.setText(data.mDoctorList.get(i).mClinic);
                        final String docIdTwo = data.mDoctorList.get(i).mDocId;
                        scheduleViewTwo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(scheduleViewTwo.getVisibility() == View.VISIBLE){
                                    NV.o(context, OfflineClinicAppointIntroActivity.class, "clinic_doctor_id", docIdTwo);
                                }
                            }
                        });
                        break;
                    case 2:
                        scheduleViewThree.setVisibility(View.VISIBLE);
                        docNameThree.setText(data.mDoctorList.get(i).mDocName + "(" + data.mDoctorList.get(i).mTime + ")");
                        tittleThree.setText(data.mDoctorList.get(i).mDocTitle);
                        departmentThree.setText(data.mDoctorList.get(i).mClinic);
                        final String docIdThree = data.mDoctorList.get(i).mDocId;
                        scheduleViewThree.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(scheduleViewThree.getVisibility() == View.VISIBLE){
                                    NV.o(context, OfflineClinicAppointIntroActivity.class, "clinic_doctor_id", docIdThree);
                                }
                            }
                        });
                        break;
                    case 3:
                        scheduleViewFour.setVisibility(View.VISIBLE);
                        docNameFour.setText(data.mDoctorList.get(i).mDocName + "(" + data.mDoctorList.get(i).mTime + ")");
                        tittleFour.setText(data.mDoctorList.get(i).mDocTitle);
                        departmentFour.setText(data.mDoctorList.get(i).mClinic);
                        final String docIdFour = data.mDoctorList.get(i).mDocId;
                        scheduleViewFour.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(scheduleViewFour.getVisibility() == View.VISIBLE){
                                    NV.o(context, OfflineClinicAppointIntroActivity.class, "clinic_doctor_id", docIdFour);
                                }
                            }
                        });
                        break;
                    default:break;
                }
            }
        }
    }
}
