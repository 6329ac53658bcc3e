/*
 * Shows a doctor's rating summary and patient comments, all taken from intent extras rather than
 * fetched, and offers two bottom buttons for asking the doctor a question or starting a phone
 * consultation. onCreate fills the header from plain extras, parses the star_list JSON into five
 * per-star rows whose bars are scaled to each star's share of reviews, then parses remark_list
 * into comment rows through showComments. The intent, contentHeight and the two enabled flags are
 * fields so that askDoctor, showPhoneConsultDialog and the button listeners can read them after
 * onCreate. askDoctor goes through login first, and onActivityResult resumes it once login returns
 * RESULT_OK.
 */
package me.garsavio.GarsavioDoctor.Activities.Vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.f;

import java.util.ArrayList;

import me.garsavio.GarsavioDoctor.Activities.Base.CYDoctorActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.View.ProblemView;
import me.garsavio.GarsavioDoctor.View.WebImageView;
import me.garsavio.GarsavioDoctor.account.AccountManager;
import me.garsavio.GarsavioDoctor.dialog.PhoneConsultDialogBuilder;
import me.garsavio.GarsavioDoctor.dialog.PhoneConsultInfo;
import me.garsavio.GarsavioDoctor.image.ImageLoader;
import me.garsavio.GarsavioDoctor.navigation.ActivityNavigator;
import me.garsavio.GarsavioDoctor.network.operations.ClinicHourDay;
import me.garsavio.GarsavioDoctor.network.operations.ClinicHourSlot;
import me.garsavio.GarsavioDoctor.network.operations.DoctorComment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClinicDoctorCommentDetailActivity extends CYDoctorActivity
{
    /**
     * Parsed DoctorComment list from the remark_list extra, or null when that JSON failed to
     * parse.
     */
    ArrayList comments;
    LinearLayout doctorInfoArea;
    private LinearLayout commentContainer;
    /**
     * Set from getIntent in onCreate; askDoctor and the static dialog helper read their extras
     * through it, so neither may run before onCreate.
     */
    Intent intent;
    private LayoutInflater inflater;
    /**
     * Cleared in onCreate when the pro_price extra is negative, at the same time the left button
     * gets the disabled background.
     */
    boolean leftEnabled = true;
    /**
     * Cleared in onCreate when the tel_price extra is negative, at the same time the right button
     * gets the disabled background.
     */
    boolean rightEnabled = true;
    ScrollView scrollView;
    /**
     * Pixel height of the title bar plus the doctor header plus 20 dp, computed at the end of
     * onCreate and handed to the phone consultation dialog builder.
     */
    int contentHeight;

    /**
     * Adds one doctor_comment_item row per parsed comment to commentContainer, or shows the
     * no_comment placeholder when parsing failed or gave an empty list; it appends without
     * clearing, so it expects an empty container.
     */
    private void showComments()
    {
        comments = parseComments();
        if ((comments == null) || (comments.size() == 0))
        {
            findViewById(R.id.no_comment).setVisibility(View.VISIBLE);
            return;
        }
        findViewById(R.id.no_comment).setVisibility(View.GONE);
        for (int i = 0; i < comments.size(); i++)
        {
            LinearLayout localLinearLayout = (LinearLayout)inflater.inflate(R.layout.doctor_comment_item, null);
            ((TextView)localLinearLayout.findViewById(R.id.text_comment)).setText(((DoctorComment)comments.get(i)).remark);
            ((TextView)localLinearLayout.findViewById(R.id.text_time)).setText(((DoctorComment)comments.get(i)).time);
            // ProblemView wraps the inflated row so setStars can draw that comment's own star
            // value.
            ProblemView localProblemView = new ProblemView(localLinearLayout);
            localProblemView.setStars(((DoctorComment)comments.get(i)).star);
            commentContainer.addView(localLinearLayout);
        }
    }

    /**
     * Turns remark_list, a JSON array of objects with id, remark, star and time, into
     * DoctorComment objects. Any missing key or wrong type throws JSONException and the whole
     * result becomes null rather than a partial list, so one bad entry hides every comment.
     */
    private ArrayList parseComments()
    {
        JSONArray arrayOfJSONObject = null;
        ArrayList localArrayList;
        int i;
        try
        {
            arrayOfJSONObject = new JSONArray(intent.getStringExtra("remark_list"));
            localArrayList = new ArrayList();
            for (i = 0; i < arrayOfJSONObject.length(); i++)
            {
                JSONObject localJSONObject = arrayOfJSONObject.getJSONObject(i);
                DoctorComment localDoctorComment = new DoctorComment();
                localDoctorComment.id = localJSONObject.getInt("id");
                localDoctorComment.remark = localJSONObject.getString("remark");
                localDoctorComment.star = localJSONObject.getDouble("star");
                localDoctorComment.time = localJSONObject.getString("time");
                localArrayList.add(localDoctorComment);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            localArrayList = null;
        }
        return localArrayList;
    }

    // Reads the clinic hours from the intent and shows the phone consultation dialog.
    static void showPhoneConsultDialog(ClinicDoctorCommentDetailActivity activity)
    {
        // Parses clinic_hour, an array of days each holding date, weekday, dateStr and a
        // time_array of slots with available and time. On a JSONException a toast is shown but the
        // dialog still opens with the days completed before the error; a day that fails midway is
        // dropped, since it is added only after all its slots.
        PhoneConsultInfo localInfo = new PhoneConsultInfo();
        ArrayList localClinicHours = new ArrayList();
        try
        {
            JSONArray localDayArray = new JSONArray(activity.intent.getStringExtra("clinic_hour"));
            for (int i = 0; i < localDayArray.length(); i++)
            {
                JSONObject localDayObject = localDayArray.getJSONObject(i);
                ClinicHourDay localDay = new ClinicHourDay();
                localDay.date = localDayObject.getString("date");
                localDay.weekday = localDayObject.getString("weekday");
                localDay.dateStr = localDayObject.getString("dateStr");
                localDay.timeSlots = new ArrayList();
                JSONArray localTimeArray = localDayObject.getJSONArray("time_array");
                for (int j = 0; j < localTimeArray.length(); j++)
                {
                    JSONObject localTimeObject = localTimeArray.getJSONObject(j);
                    ClinicHourSlot localSlot = new ClinicHourSlot();
                    localSlot.available = localTimeObject.getBoolean("available");
                    localSlot.time = localTimeObject.getString("time");
                    localDay.timeSlots.add(localSlot);
                }
                localClinicHours.add(localDay);
            }
        }
        catch (JSONException e)
        {
            Toast.makeText(activity, "读取列表失败", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        localInfo.clinicHours = localClinicHours;
        localInfo.doctorName = activity.intent.getStringExtra("doctor_name");
        localInfo.doctorId = activity.intent.getStringExtra("doctor_id");
        localInfo.duration = activity.intent.getStringExtra("duration");
        // tel_price is an int extra turned into text, so a missing extra gives "0".
        localInfo.telPrice = "" + activity.intent.getIntExtra("tel_price", 0);
        // The key coxt_text is read as it stands.
        localInfo.costText = activity.intent.getStringExtra("coxt_text");
        // contentHeight is passed to the builder, so this must run after onCreate has measured it.
        new PhoneConsultDialogBuilder(activity, localInfo, activity.contentHeight).create().show();
    }

    /**
     * Logged-out users are sent to login with request code 1 first, and onActivityResult calls
     * back here after a successful login. Otherwise the ask screen opens with this doctor's
     * extras, with -1 passed when pro_price or clinic_no is absent, plus a fixed source tag.
     */
    final void askDoctor()
    {
        if (!AccountManager.getInstance(this).isLogin())
            ActivityNavigator.openLoginForResult(this, 1);
        else
            ActivityNavigator.openAskDoctor(this, intent.getStringExtra("doctor_id"), intent.getStringExtra("doctor_name"), intent.getStringExtra("image_url"), intent.getIntExtra("pro_price", -1), intent.getIntExtra("clinic_no", -1),
                    "DoctorHomeAskedViaTextAndPic");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only the login started by askDoctor (request 1) returning RESULT_OK resumes asking; a
        // cancelled login or any other request goes to the base class.
        if ((requestCode == 1) && (resultCode == Activity.RESULT_OK))
        {
            f.a("actionAskChoosedDoctor");
            askDoctor();
        }
        else
        {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doctor_comment_detail_view);
        doctorInfoArea = (LinearLayout)findViewById(R.id.doctor_info_area);
        titleBar.setTitle("评论详情 ");
        intent = getIntent();
        commentContainer = (LinearLayout)findViewById(R.id.layout_comment_details);
        scrollView = (ScrollView)findViewById(R.id.doctor_scroll);
        inflater = ((LayoutInflater)getSystemService("layout_inflater"));
        WebImageView localWebImageView = (WebImageView)doctorInfoArea.findViewById(R.id.portrait);
        // Clears any pending load before pointing the view at the new URL and handing it to the
        // shared image loader.
        localWebImageView.clearLoadPending();
        localWebImageView.setUrl(intent.getStringExtra("image_url"));
        ImageLoader.getInstance().display(localWebImageView);

        ((TextView)doctorInfoArea.findViewById(R.id.doctor_name)).setText(intent.getStringExtra("doctor_name"));
        ((TextView)doctorInfoArea.findViewById(R.id.doctor_title)).setText(intent.getStringExtra("doctor_title"));
        ((TextView)doctorInfoArea.findViewById(R.id.text_mark)).setText("" + intent.getDoubleExtra("star", 0));
        ((TextView)doctorInfoArea.findViewById(R.id.text_total_assess)).setText(intent.getIntExtra("assess_num", 0) + "份评价");

        // The overall average drives the star row; the same value with default 0 is shown as text
        // above.
        new ProblemView(findViewById(R.id.layout_stars)).setStars(intent.getDoubleExtra("star", 0));

        // Rows for 1 to 5 stars in order, so a row's list index is its star value minus one.
        ArrayList allStarLayouts = new ArrayList();
        allStarLayouts.add((LinearLayout) doctorInfoArea.findViewById(R.id.star1));
        allStarLayouts.add((LinearLayout) doctorInfoArea.findViewById(R.id.star2));
        allStarLayouts.add((LinearLayout) doctorInfoArea.findViewById(R.id.star3));
        allStarLayouts.add((LinearLayout) doctorInfoArea.findViewById(R.id.star4));
        allStarLayouts.add((LinearLayout) doctorInfoArea.findViewById(R.id.star5));

        try
        {
            JSONArray starList = new JSONArray(intent.getStringExtra("star_list"));

            // The first pass finds the widest space a bar can take beside its count: each bar and
            // its count text are measured unconstrained, the text width is subtracted, and the
            // largest difference becomes the full-scale width.
            int maxWidth = 0;
            for (int i = 0; i < starList.length(); i++) {
                JSONObject starInfo = starList.getJSONObject(i);

                // The cast truncates, so a star of 4.0 selects index 3 (star4); star_in_starList
                // must lie between 1 and 5 to fall inside the list.
                int index = ((int)starInfo.getDouble("star_in_starList") - 1);

                LinearLayout starLayout = (LinearLayout) allStarLayouts.get(index);

                ProblemView starReview = new ProblemView(starLayout);
                starReview.setStars(starInfo.getDouble("star_in_starList"));

                int value = starInfo.getInt("number_in_starList");
                TextView description = (TextView) starLayout.findViewById(R.id.text_stars);
                ImageView bar = (ImageView) starLayout.findViewById(R.id.bar_stars);
                description.setText(""+value);
                description.measure(0, 0);
                bar.measure(0, 0);
                int currentMaxWidth = bar.getMeasuredWidth() - description.getMeasuredWidth();
                if (currentMaxWidth > maxWidth) {
                    maxWidth = currentMaxWidth;
                }
            }

            // The second pass sizes each bar by its share of all reviews, reusing the full-scale
            // width from the first pass.
            for(int i = 0; i < starList.length(); i++)
            {
                JSONObject jsonObject = starList.getJSONObject(i);
                int assessNum = intent.getIntExtra("assess_num", 0);

                int index = (int) jsonObject.getDouble("star_in_starList") - 1;
                // With no reviews the bars are hidden, which also avoids dividing by zero below.
                if (assessNum == 0) {
                    ((LinearLayout) allStarLayouts.get(index)).findViewById(R.id.bar_stars).setVisibility(View.GONE);
                } else {
                    ImageView bar = (ImageView) ((LinearLayout) allStarLayouts.get(index))
                            .findViewById(R.id.bar_stars)
                            .findViewById(R.id.bar_stars);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bar.getLayoutParams();
                    int currentValue = jsonObject.getInt("number_in_starList");
                    // Example: maxWidth 200 px and 3 of 12 reviews gives 200 * 0.25 = 50 px.
                    layoutParams.width =
                            (int) (maxWidth * ((double)currentValue / assessNum));
                    // Weight 0 makes the explicit width apply instead of sharing leftover space by
                    // weight.
                    layoutParams.weight = 0;
                    bar.setLayoutParams(layoutParams);
                }

            }
        }
        catch (JSONException e)
        {
            // A bad star_list leaves the rows filled so far and carries on to the comments and
            // buttons.
            e.printStackTrace();
        }


        showComments();

        LinearLayout bottomLayout = (LinearLayout)findViewById(R.id.bottom_bar);
        ((TextView) bottomLayout.findViewById(R.id.text_left_big)).setText("向TA提问");
        ((TextView) bottomLayout.findViewById(R.id.text_right_big)).setText("电话咨询");

        // A negative price marks the question service unavailable: the button gets the disabled
        // background and leftEnabled is cleared, while the label still shows the absolute amount,
        // e.g. -30 shows as 30 yuan; zero shows the free label.
        int proPrice = intent.getIntExtra("pro_price", 0);
        if (proPrice < 0) {
            leftEnabled = false;
            bottomLayout.findViewById(R.id.button_left).setBackgroundResource(R.drawable.clinic_btn_disable);
            bottomLayout.findViewById(R.id.button_left).setClickable(false);
        }
        if (proPrice == 0) {
            ((TextView)bottomLayout.findViewById(R.id.text_left_small)).setText("免费");
        } else {
            ((TextView)bottomLayout.findViewById(R.id.text_left_small)).setText("(" + Math.abs(proPrice) + "元)");
        }

        // Same rule for the phone button: negative disables it and clears rightEnabled, zero shows
        // the free label, otherwise the absolute price is shown.
        int telPrice = intent.getIntExtra("tel_price", 0);
        if (telPrice < 0) {
            rightEnabled = false;
            bottomLayout.findViewById(R.id.button_right).setBackgroundResource(R.drawable.clinic_btn_disable);
            bottomLayout.findViewById(R.id.button_right).setClickable(false);
        }
        if (telPrice == 0) {
            ((TextView)bottomLayout.findViewById(R.id.text_right_small)).setText("免费");
        } else {
            ((TextView)bottomLayout.findViewById(R.id.text_right_small)).setText("(" + Math.abs(telPrice) + "元)");
        }
        bottomLayout.findViewById(R.id.button_left).setOnTouchListener(new LeftButtonTouchListener(this));
        bottomLayout.findViewById(R.id.button_left).setOnClickListener(new LeftButtonClickListener(this));

        bottomLayout.findViewById(R.id.button_right).setOnTouchListener(new RightButtonTouchListener(this));
        bottomLayout.findViewById(R.id.button_right).setOnClickListener(new RightButtonClickListener(this));

        // Layout has not run yet during onCreate, so both views are measured unconstrained; the 20
        // dp margin is converted to pixels by screen density, e.g. 40 px at density 2.
        titleBar.getView().measure(0, 0);
        doctorInfoArea.measure(0, 0);
        contentHeight = titleBar.getView().getMeasuredHeight()
                + doctorInfoArea.getMeasuredHeight() + (int) (20 * getResources().getDisplayMetrics().density);
    }
}
