/*
 * Shows a month-by-month calendar pager and lets the user mark period start and end days on past
 * dates. Every page change updates the title, then asks the server for that month's data;
 * CalendarDataCallback pushes the result into the adapter. The visible CalendarFragment reports
 * the tapped day through setAction, which shows or hides the bottom bar and installs a single
 * radio-group listener for create, update, delete or select. Each of those listeners sends its
 * request and refreshes the month on success. A separate request fills the news and health-test
 * fragments below the calendar.
 */
package me.garsavio.GarsavioDoctor.Modules.menstruate;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import me.garsavio.GarsavioDoctor.Modules.menstruate.model.CalendarInfo;
import me.garsavio.GarsavioDoctor.Modules.menstruate.model.HealthInfoResponse;
import me.garsavio.GarsavioDoctor.Modules.menstruate.model.PrizeResponse;
import me.garsavio.GarsavioDoctor.Modules.menstruate.request.CreateRecordRequest;
import me.garsavio.GarsavioDoctor.Modules.menstruate.request.DeleteRecordRequest;
import me.garsavio.GarsavioDoctor.Modules.menstruate.request.GetCalendarRequest;
import me.garsavio.GarsavioDoctor.Modules.menstruate.request.NewsAndEvaluationRequest;
import me.garsavio.GarsavioDoctor.Modules.menstruate.request.UpdateRecordRequest;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.home.HomeAssistantNewsFragment;
import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.DoctorService.HealthTest.HealthTestFragment;
import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7network.NetworkResponse;
import me.garsavio.g7network.RequestListener;
import me.garsavio.g7network.RequestListener2;
import me.garsavio.g7network.RequestManager;
import me.garsavio.model.dailyreq.ChannelInfo;
import me.garsavio.model.dailyreq.DailyRequestData;
import me.garsavio.model.dailyreq.DailyRequestManager;
import me.garsavio.model.network.NetworkOperation.OperationResult;
import me.garsavio.widget.widget.FixedFragmentViewPager;
import me.garsavio.widget.widget.RadioGroupEx;

@ContentView(id = R.layout.activity_calendar)
@LoginRequired
public class CalendarActivity extends CYSupportActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, CalendarFragment.CalendarListener {

    /**
     * Every date sent to the server goes through this pattern: four-digit year, two-digit month
     * and two-digit day, joined by hyphens. Locale.US keeps the digits ASCII whatever the device
     * locale is.
     */
    private final SimpleDateFormat DEFAULT_DATE_FORMATTER = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /**
     * The view fields below are filled by CalendarActivity$$Processor from the layout and stay
     * null until that binding has run.
     */
    @ViewBinding(id = R.id.pager)
    protected FixedFragmentViewPager mPagerView;
    @ViewBinding(id = R.id.back)
    protected View mBackView;
    @ViewBinding(id = R.id.today)
    protected View mTodayView;
    @ViewBinding(id = R.id.title_view)
    protected TextView mTitleView;
    @ViewBinding(id = R.id.prev)
    protected View mPrevMonthView;
    @ViewBinding(id = R.id.next)
    protected View mNextMonthView;
    @ViewBinding(id = R.id.menstruate_came_layout)
    protected View menstruateCameActionView;
    @ViewBinding(id = R.id.menstruate_came_tv)
    protected TextView menstruateCameTV;
    @ViewBinding(id = R.id.radio_group)
    protected RadioGroupEx mRadioGroup;
    @ViewBinding(id = R.id.positive_layout)
    protected ViewGroup mPositiveLayout;
    @ViewBinding(id = R.id.positive_view)
    protected RadioButton mPositiveActionView;
    @ViewBinding(id = R.id.negative_layout)
    protected ViewGroup mNegativeLayout;
    @ViewBinding(id = R.id.negative_view)
    protected RadioButton mNegativeActionView;

    /**
     * Created in init. onPageSelected, setPagerLayout, setMonthToTitle and CalendarDataCallback
     * all read it, so none of them may run before init.
     */
    private CalendarPagerAdapter mAdapter;
    /**
     * ensureRecordId rejects only this exact string; any other id passes, null included, because
     * equals(null) is false.
     */
    private final String UNKNOWN_ID = "None";

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        init();
    }

    @Override
    protected String onPageTitle() {
        return "periods_assistant_page";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both of these are static state shared beyond this instance, so they are reset when the
        // screen is destroyed.
        MenstruateCalendarManager.getInstance().destroy();
        CalendarFragment.clearStaticHolder();
    }

    @Override
    public void setTitle(CharSequence title) {
        // The action bar is hidden in init, so each setTitle variant writes into the custom title
        // view instead.
        mTitleView.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        mTitleView.setText(titleId);
    }

    @Override
    public void setTitleColor(int textColor) {
        mTitleView.setTextColor(textColor);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * A page change is the only path that refreshes the calendar after init. It sets the title,
     * fetches the month of the page's date and re-fits the pager height.
     */
    @Override
    public void onPageSelected(int position) {
        setMonthToTitle(position);
        Date date = mAdapter.getDateAt(position);
        updateCalendar(date);
        setPagerLayout();
        // 只有当前页包含选中的日期时, 才显示底部的操作栏
        if (mAdapter.isSelectedItemIn(position)) {
            menstruateCameActionView.setVisibility(View.VISIBLE);
        }else {
            menstruateCameActionView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Prev and next move one page without animation and do no bounds check; ViewPager itself
     * clamps the index to the adapter's range.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.today:
                setToToday();
                break;
            case R.id.prev:
                mPagerView.setCurrentItem(mPagerView.getCurrentItem() - 1, false);
                break;
            case R.id.next:
                mPagerView.setCurrentItem(mPagerView.getCurrentItem() + 1, false);
                break;
        }
    }

    /**
     * Called by CalendarFragment when a day is chosen. ensureActionDate uses a strict
     * now.after(date), so a future date, or exactly the current instant, hides the bar and
     * installs no new listener. Because a radio group holds only one listener, the listener
     * installed by the latest call replaces any earlier one.
     */
    @Override
    public void setAction(int result, int actionResult, boolean hasYesDetermined, final Date date, final String recordId) {
        if (!ensureActionDate(date)) {
            menstruateCameActionView.setVisibility(View.GONE);
            return ;
        }

        menstruateCameActionView.setVisibility(View.VISIBLE);
        setLayoutAction(result);
        setOperationAction(result, actionResult, date, recordId);
        final int toastRes;
        if (hasYesDetermined) {
            toastRes = R.string.menstruate_toast_should_select_yes_1;
        }else {
            toastRes = R.string.menstruate_toast_should_select_yes_2;
        }
        // The negative button never sends a request. It only shows a hint, whose text depends on
        // whether the fragment reported hasYesDetermined.
        mNegativeActionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               showToast(toastRes);
            }
        });
    }

    @Override
    public void showProgressDialog() {
        super.showProgressDialog(getString(R.string.loading_please_wait));
    }

    /**
     * Clearing the check here fires the old listener with checkedId -1, and isRadioChecked rejects
     * that, so resetting the buttons sends nothing. A result other than came or gone hides the
     * bar.
     */
    private void setLayoutAction(int result) {
        switch (result) {
            case ACTION_MENSTRUATE_CAME:
                setActionTitle(R.string.menstruate_came);
                clearCheckStatus();
                break;
            case ACTION_MENSTRUATE_GONE:
                setActionTitle(R.string.menstruate_gone);
                clearCheckStatus();
                break;
            default:
                menstruateCameActionView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * For an update, a came result moves the record's start date and a gone result moves its end
     * date. Any other result installs nothing and leaves the previous listener in place, while the
     * bar has already been hidden by setLayoutAction.
     */
    private void setOperationAction(int result, int actionResult, final Date date, final String recordId) {
        switch (actionResult) {
            case ACTION_CREATE:
                setCreateRecordOperate(date);
                break;
            case ACTION_UPDATE:
                if (result == ACTION_MENSTRUATE_CAME) {
                    setUpdateRecordOperate(date, null, recordId);
                } else if (result == ACTION_MENSTRUATE_GONE) {
                    setUpdateRecordOperate(null, date, recordId);
                }
                break;
            case ACTION_DELETE:
                setDeleteRecordOperate(date, recordId);
                break;
            case ACTION_SELECT:
                setSelectAction(date, recordId);
                break;
            default:
                menstruateCameActionView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Linked to quick_ask_button by the processor's click wiring and started through NV.o. The
     * method's own code never uses the view.
     */
    @ClickResponder(id = R.id.quick_ask_button)
    public void submit(View view) {
        NV.o(this, "me.garsavio.GarsavioIntent.ACTION_START_ASK", "hp12", "", "k1", "menstruate_calendar");
    }

    /**
     * Posted so the height is read after the new page has laid out. It does nothing until the
     * adapter has a current fragment whose height it has read: a 0 would fold the pager away for
     * good, since each page is as high as the pager.
     */
    private void setPagerLayout() {
        mPagerView.post(new Runnable() {
            @Override
            public void run() {
                if (mAdapter.getCurrentFragment() == null || mAdapter.getViewHeight() == 0) {
                    return ;
                }
                mPagerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mAdapter.getViewHeight()));
            }
        });
    }

    private boolean ensureActionDate(Date date) {
        Date now = new Date();
        boolean ret = now.after(date);
        return ret;
    }

    /**
     * Sends the create request only when the positive button was really pressed; any programmatic
     * check change is ignored by isRadioChecked.
     */
    private void setCreateRecordOperate(final Date date) {
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (isRadioChecked(mPositiveLayout, mPositiveActionView, checkedId)) {
                    String dateString = DEFAULT_DATE_FORMATTER.format(date);
                    showProgressDialog();
                    RequestManager.getInstance(getApplicationContext()).sendRequest(new CreateRecordRequest(dateString), getCreateRecordCallback(date));
                    sendMenstruateCountlyEvent();
                }
            }
        });
    }

    /**
     * After any server reply, success or not, the listener is removed so that a second tap cannot
     * create a duplicate record. A network failure keeps the listener and clears the check, so the
     * user can tap again to retry.
     */
    private RequestListener getCreateRecordCallback(final Date date) {
        return new RequestListener2() {
            @Override
            public void onRequestSucceeded(NetworkResponse resp) {
                OperationResult result = (OperationResult) resp.getData();
                PrizeResponse response = (PrizeResponse) result.getData();
                if (response.success) {
                    updateCalendar(date);
                } else {
                    showToast(response.msg);
                }
                dismissProgressDialog();
                // 收到回应后, 无论结果成功与否, 都把这个点击事件取掉
                mRadioGroup.setOnCheckedChangeListener(null);
            }

            @Override
            public void onRequestFailed(NetworkResponse resp) {
                dismissProgressDialog();
                showToast(R.string.error_msg);
                clearCheckStatus();
            }
        };
    }

    /**
     * Deletion needs a confirmation. Answering No clears the check, so the positive button does
     * not stay selected without a request having been sent.
     */
    private void setDeleteRecordOperate(final Date date, final String recordId) {
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // This dialog listener is built on every check change, but it is only used when
                // the positive button was pressed and the record id is valid.
                DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (DialogInterface.BUTTON_POSITIVE == which) {
                            showProgressDialog();
                            RequestManager.getInstance(getApplicationContext()).sendRequest(new DeleteRecordRequest(recordId), getDeleteRecordCallback(date, recordId));
                            sendMenstruateCountlyEvent();
                        }else if (DialogInterface.BUTTON_NEGATIVE == which) {
                            clearCheckStatus();
                        }
                    }
                };

                if (isRadioChecked(mPositiveLayout, mPositiveActionView, checkedId)) {
                    if (!ensureRecordId(recordId)) {
                        return ;
                    }
                    new AlertDialog.Builder(CalendarActivity.this)
                            .setMessage(R.string.menstruate_dialog_ensure_delete_record)
                            .setPositiveButton(R.string.yes, onClickListener)
                            .setNegativeButton(R.string.no, onClickListener)
                            .show();
                }
            }
        });
    }

    /**
     * Unlike the create callback, this one keeps the radio-group listener after success, so the
     * same bar can be used again until setAction replaces it.
     */
    private RequestListener getDeleteRecordCallback(final Date date, String recordId) {
        return new RequestListener2() {
            @Override
            public void onRequestSucceeded(NetworkResponse resp) {
                OperationResult result = (OperationResult) resp.getData();
                PrizeResponse response = (PrizeResponse) result.getData();
                if (response.success) {
                    updateCalendar(date);
                } else {
                    showToast(response.msg);
                }
                dismissProgressDialog();
            }

            @Override
            public void onRequestFailed(NetworkResponse resp) {
                dismissProgressDialog();
                showToast(R.string.error_msg);
                clearCheckStatus();
            }
        };
    }

    /**
     * At least one date is needed. If both are null, the method returns before touching the radio
     * group, and whatever listener was there stays.
     */
    private void setUpdateRecordOperate(@Nullable final Date startDate, @Nullable final Date endDate, final String recordId) {
        if (startDate == null && endDate == null) {
            return ;
        }
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (isRadioChecked(mPositiveLayout, mPositiveActionView, checkedId)) {
                    if (!ensureRecordId(recordId)) {
                        return ;
                    }
                    showProgressDialog();
                    // The side that is not being changed is sent as null. A came update therefore
                    // sends only a start string and a gone update only an end string.
                    String startDateStr = (startDate == null) ? null : DEFAULT_DATE_FORMATTER.format(startDate);
                    String endDateStr = (endDate == null) ? null : DEFAULT_DATE_FORMATTER.format(endDate);
                    RequestManager.getInstance(getApplicationContext()).sendRequest(new UpdateRecordRequest(startDateStr, endDateStr, recordId), getUpdateRecordCallback(startDate, endDate));
                    sendMenstruateCountlyEvent();
                }
            }
        });
    }

    /**
     * The month to refresh is taken from the start date when there is one, and from the end date
     * otherwise.
     */
    private RequestListener getUpdateRecordCallback(final Date startDate, final Date endDate) {
        return new RequestListener2() {
            @Override
            public void onRequestSucceeded(NetworkResponse resp) {
                OperationResult result = (OperationResult) resp.getData();
                PrizeResponse response = (PrizeResponse) result.getData();
                if (response.success) {
                    Date date = startDate;
                    if (date == null) {
                        date = endDate;
                        if (date == null) return ;
                    }
                    updateCalendar(date);
                    dismissProgressDialog();
                } else {
                    showToast(response.msg);
                    dismissProgressDialog();
                }
            }

            @Override
            public void onRequestFailed(NetworkResponse resp) {
                dismissProgressDialog();
                showToast(R.string.error_msg);
                clearCheckStatus();
            }
        };
    }

    /**
     * Lets the user choose between two things. Yes moves the start of the existing record to this
     * date. No creates a new record starting on this date. Both paths share one callback, which
     * refreshes this date's month.
     */
    private void setSelectAction(final Date date, final String recordId) {
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (isRadioChecked(mPositiveLayout, mPositiveActionView, checkedId)) {
                    final RequestListener callback = getSelectActionCallback(date);
                    DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String dateString = DEFAULT_DATE_FORMATTER.format(date);
                            if (DialogInterface.BUTTON_POSITIVE == which) {
                                // The id is checked only on the Yes path; the No path creates a
                                // new record and needs no id.
                                if (!ensureRecordId(recordId)) {
                                    return ;
                                }
                                showProgressDialog();
                                RequestManager.getInstance(getApplicationContext()).sendRequest(new UpdateRecordRequest(dateString, null, recordId), callback);
                                sendMenstruateCountlyEvent();
                            }else if (DialogInterface.BUTTON_NEGATIVE == which) {
                                showProgressDialog();
                                RequestManager.getInstance(getApplicationContext()).sendRequest(new CreateRecordRequest(dateString), callback);
                                sendMenstruateCountlyEvent();
                            }
                        }
                    };

                    new AlertDialog.Builder(CalendarActivity.this)
                            .setMessage(R.string.menstruate_dialog_ensure_create_record)
                            .setPositiveButton(R.string.yes, onClickListener)
                            .setNegativeButton(R.string.no, onClickListener)
                            .show();
                }
            }
        });
    }

    private RequestListener getSelectActionCallback(final Date date) {
        return new RequestListener2() {
            @Override
            public void onRequestSucceeded(NetworkResponse resp) {
                OperationResult result = (OperationResult) resp.getData();
                PrizeResponse response = (PrizeResponse) result.getData();
                if (response.success) {
                    updateCalendar(date);
                } else {
                    showToast(response.msg);
                }
                dismissProgressDialog();
            }

            @Override
            public void onRequestFailed(NetworkResponse resp) {
                dismissProgressDialog();
                showToast(R.string.error_msg);
                clearCheckStatus();
            }
        };
    }

    /**
     * Requiring the layout or the button to be in the pressed state separates a real tap from
     * clearCheck or other programmatic changes. For example, clearCheck reports checkedId -1,
     * which never equals the button's id.
     */
    private boolean isRadioChecked(ViewGroup viewGroup, RadioButton radioButton, int checkedId) {
        boolean press = viewGroup.isPressed() || radioButton.isPressed();
        return press && radioButton.getId() == checkedId;
    }

    /**
     * An invalid id shows a toast and unchecks the group, so the positive button does not look
     * accepted.
     */
    private boolean ensureRecordId(@Nullable String recordId) {
        if (!UNKNOWN_ID.equals(recordId)) {
            return true;
        }else {
            showToast(R.string.menstruate_toast_id_invalid);
            clearCheckStatus();
            return false;
        }
    }

    private void setActionTitle(@StringRes int titleId) {
        menstruateCameTV.setText(titleId);
    }

    private void clearCheckStatus() {
        mRadioGroup.clearCheck();
    }

    /**
     * The adapter must be set before setToToday, because setCurrentItem needs one. The page
     * listener is attached only after that jump, so the jump does not trigger onPageSelected; that
     * is why updateCalendar and setPagerLayout are called directly for the first load.
     */
    private void init() {
        mAdapter = new CalendarPagerAdapter(getSupportFragmentManager());
        mPagerView.setAdapter(mAdapter);
        mBackView.setOnClickListener(this);
        mTodayView.setOnClickListener(this);
        mPrevMonthView.setOnClickListener(this);
        mNextMonthView.setOnClickListener(this);
        //　跳到今天
        setToToday();
        // Posted, so the title reads the pager's current item after the pending jump and layout
        // have been applied.
        setMonthToTitle();
        mPagerView.setOnPageChangeListener(this);
        getCYSupportActionBar().showActionBar(false);
        updateCalendar(new Date());
        setPagerLayout();
        initFragments();
    }

    private HomeAssistantNewsFragment newsFragment;
    private HealthTestFragment testsFragment;

    /**
     * Puts the news and test fragments into their containers, then one request fills both.
     * commitAllowingStateLoss lets the transaction go through even if state has already been
     * saved.
     */
    private void initFragments() {
        newsFragment = HomeAssistantNewsFragment.newInstance(true, this);
        testsFragment = HealthTestFragment.newInstance(true);
        getSupportFragmentManager().beginTransaction().replace(R.id.news_fragment_root_view, newsFragment)
                .replace(R.id.tests_fragment_root_view, testsFragment).commitAllowingStateLoss();
        final RequestListener callback = new RequestListener2() {
            @Override
            public void onRequestSucceeded(NetworkResponse response) {
                OperationResult result = (OperationResult) response.getData();
                HealthInfoResponse json = (HealthInfoResponse) result.getData();
                // Picks the id of the first local channel whose newsType is NX. If none matches,
                // requestId stays empty. setArgs is skipped entirely when there is no local data
                // or channel list, but the news content is still updated.
                String requestId = "", requestChannel = "NX";
                DailyRequestData local = DailyRequestManager.getInstance().getLocalData();
                if(null != local && null != local.mChannelList) {
                    for (ChannelInfo info : local.mChannelList) {
                        if(requestChannel.equals(info.newsType)) {
                            requestId = info.id;
                            break;
                        }
                    }
                    newsFragment.setArgs(true, requestId);
                }
                newsFragment.updateFragment(json.getInfo());
                testsFragment.updateView(json.healthTest);
            }

            @Override
            public void onRequestFailed(NetworkResponse response) {
                showToast(R.string.error_msg);
            }
        };
        RequestManager.getInstance(getApplicationContext()).sendRequest(new NewsAndEvaluationRequest(), callback);
    }

    private void setMonthToTitle() {
        mPagerView.post(new Runnable() {
            @Override
            public void run() {
                setMonthToTitle(mPagerView.getCurrentItem());
            }
        });
    }

    /**
     * Calendar.MONTH is zero-based, hence the +1: a page dated in January gives MONTH 0 and shows
     * "1".
     */
    private void setMonthToTitle(int position) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mAdapter.getDateAt(position));
        setTitle(this.getString(R.string.calendar_date, Integer.toString(calendar.get(Calendar.YEAR)),
                Integer.toString(calendar.get(Calendar.MONTH) + 1)));
    }

    /**
     * 更改日历上的显示数据
     */
    private void updateCalendar(Date date) {
        // A fresh callback carries the date, so the adapter knows which month the returned list
        // belongs to when flush is called.
        String dateStr = (date != null) ? DEFAULT_DATE_FORMATTER.format(date) : null;
        RequestManager.getInstance(getApplicationContext()).sendRequest(new GetCalendarRequest(dateStr), new CalendarDataCallback(date));
    }

    /**
     * A failed fetch is ignored, and the adapter keeps showing the data it already has.
     */
    private class CalendarDataCallback extends RequestListener2 {
        private Date date;
        public CalendarDataCallback(Date date) {
            this.date = date;
        }

        @Override
        public void onRequestSucceeded(NetworkResponse resp) {
            OperationResult result = (OperationResult) resp.getData();
            CalendarInfo.CalendarInfoResponse infoResp = (CalendarInfo.CalendarInfoResponse) result.getData();
            mAdapter.flush(infoResp.infoList, date);
        }

        @Override
        public void onRequestFailed(NetworkResponse resp) {

        }
    }

    /**
     * Jumps to the fixed page 1200, which the adapter's date mapping must treat as the current
     * month for the Today button to land there. The 500 ms delay gives the smooth scroll time to
     * settle before the current fragment is read. If there is still no fragment, today's cell is
     * simply not checked.
     */
    private void setToToday() {
        mPagerView.setCurrentItem(1200, true);
        mPagerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                CalendarFragment fragment = mAdapter.getCurrentFragment();
                if (fragment != null) {
                    fragment.setTodayHolderChecked();
                }
            }
        }, 500);
    }

    private void sendMenstruateCountlyEvent() {
    }
}
