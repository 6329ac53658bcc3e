/*
 * Shows a cycle calendar built from the last period date, period length and interval received as
 * extras. It also starts a loader that sends the date and interval. The left and right buttons
 * step the calendar a month, and the header is rewritten from the string the calendar returns. The
 * back control opens SelfTestActivity.
 */
package me.garsavio.knowledge.selftest;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.knowledge.ResourceIds;
import me.garsavio.knowledge.widget.SecurityResultCalendarView;
import me.garsavio.questionnaire.MenstruationLoader;

@ContentView(idStr = "activity_security_result")
public class SecurityResultActivity extends CYSupportNetworkActivity {


    @ViewBinding(idStr = "security_result_calendar")
    protected SecurityResultCalendarView calendar;
    @ViewBinding(idStr = "security_result_tv_date")
    protected TextView calendarCenter;
    @IntentArgs(key = "mentrual")
    protected int mMenturalDays;
    @IntentArgs(key = "interval")
    protected int mIntervalDays;
    @IntentArgs(key = "lasttime")
    protected int[] mLastTimeDate;
    private SimpleDateFormat format;

    @ClickResponder(idStr = "security_result_imagebutton_right")
    protected void clickMonthRight(View v) {
        String time = calendar.clickRightMonth();
        // The calendar returns a dash-separated string. Its first part becomes the year before 年
        // and its second part the month before 月.
        String[] strs = time.split("-");
        calendarCenter.setText(strs[0] + "年" + strs[1] + "月");
    }

    @ClickResponder(idStr = "security_result_tv_back")
    protected void clickBackMainToolLayer(View v) {
        NV.o(this, SelfTestActivity.class);
    }

    @ClickResponder(idStr = "security_result_imagebutton_left")
    protected void clickMonthLeft(View v) {
        String time = calendar.clickLeftMonth();
        String[] strs = time.split("-");
        calendarCenter.setText(strs[0] + "年" + strs[1] + "月");
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(ResourceIds.string.back);
        init();
    }

    private void init(){
        format = new SimpleDateFormat("yyyy-MM-dd");
        // Stays empty if parsing fails, which leaves the header blank.
        String date="";
        try {
            // Expects at least three elements: year, month and day. The unpadded parts still parse
            // because SimpleDateFormat is lenient by default.
            Date lastTime = format.parse(mLastTimeDate[0] + "-" + mLastTimeDate[1] + "-" + mLastTimeDate[2]);
            // setData lays out the calendar and returns the header text shown below.
            date = calendar.setData(lastTime, mMenturalDays, mIntervalDays);
         } catch (ParseException e) { 
             e.printStackTrace();
        }
        calendarCenter.setText(date);
        
        //上传经期数据
        uploadMentrualData(mLastTimeDate[0] + "-" + mLastTimeDate[1] + "-" + mLastTimeDate[2], mIntervalDays);
    }
    
    private void uploadMentrualData(String lastTimeDate, int interval){
        // The loader gets the base context and starts right away, and the activity keeps no
        // reference to it.
        MenstruationLoader loader = new MenstruationLoader(getBaseContext(), lastTimeDate, interval);
        loader.loadData();
    }
}
