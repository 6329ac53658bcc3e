/*
 * Binds a chat-style list of TalkDetail rows to a ListView and draws each row as either a user
 * bubble or one of many assistant cards, chosen by the content type string. getView takes the row
 * kind from getItemViewType and calls getAssistantItem or getUserItem. These either inflate a
 * layout or reuse a recycled one whose tag holds the matching CardViewHolders holder, then fill it
 * from the row's TopicContentDetail and wire its click handlers. Audio rows keep a status on their
 * content object. The click handler, downloadAudioFile and updateAudioUI advance that status
 * together, and each change is followed by notifyDataSetChanged so the row redraws. Playback
 * itself happens elsewhere, because toPlayAudio only posts a Message to the shared Handler.
 */
package me.garsavio.assistant.stepdata;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.ClipboardManager;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.assistant.AppResources;
import me.garsavio.assistant.activity.HealthStatisticActivity;
import me.garsavio.assistant.activity.StepDataActivity;
import me.garsavio.assistant.audio.AudioLoader;
import me.garsavio.assistant.audio.CardViewHolders;
import me.garsavio.assistant.audio.CardViewHolders.AudioHolder;
import me.garsavio.assistant.audio.CardViewHolders.BubbleTextHolder;
import me.garsavio.assistant.audio.CardViewHolders.HistogramHolder;
import me.garsavio.assistant.audio.CardViewHolders.ImageBubbleHolder;
import me.garsavio.assistant.audio.CardViewHolders.JoinedBubbleHolder;
import me.garsavio.assistant.audio.CardViewHolders.LineChartHolder;
import me.garsavio.assistant.audio.CardViewHolders.NewsHolder;
import me.garsavio.assistant.audio.CardViewHolders.PedometerHolder;
import me.garsavio.assistant.audio.CardViewHolders.SleepHolder;
import me.garsavio.assistant.audio.CardViewHolders.SportLengthHolder;
import me.garsavio.assistant.audio.CardViewHolders.TalkHolder;
import me.garsavio.assistant.audio.CardViewHolders.TitleHolder;
import me.garsavio.assistant.audio.CardViewHolders.WalkLengthHolder;
import me.garsavio.assistant.audio.CardViewHolders.WeatherHolder;
import me.garsavio.assistant.audio.WidgetUtils;
import me.garsavio.assistant.frag.AssistantHomeFragment;
import me.garsavio.assistant.topic.model.topic.TalkDetail;
import me.garsavio.assistant.topic.model.topic.TopicContentDetail;
import me.garsavio.assistant.widget.HistogramView;
import me.garsavio.assistant.widget.LineChartView;
import me.garsavio.assistant.widget.LineChartView.DataPoint;
import me.garsavio.assistant.widget.PedometerArcView;
import me.garsavio.assistant.widget.SportLengthView;
import me.garsavio.assistant.widget.TalkBubbleLayout;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.image.WebImageView;
import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.cyutil.os.DeviceInfo;
import me.garsavio.ehr.tool.ActivityCalculator;
import me.garsavio.imageviewer.ImageViewPagerActivity;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.NetworkOperation.OperationCallback;
import me.garsavio.model.network.NetworkOperation.OperationResult;
import me.garsavio.model.utils.EventTracker;

/**
 * Only two view types are reported to the ListView, so every assistant card shares one recycling
 * pool. That is why each branch in getAssistantItem checks the class of the recycled view's tag
 * before reusing it.
 */
public class TalkListAdapter extends BaseAdapter {
    /**
     * Bundle key under which toPlayAudio stores the local audio file path. It is public so the
     * Handler's owner can read the path back from the Message data.
     */
    public static final String AUDIO_FILE_NAME = "audio_file_name";
    /**
     * Must match the number of distinct values getItemViewType returns, because ListView sizes its
     * recycle pools from it and expects every type to lie between 0 and this count minus one.
     */
    private static final int ITEM_TYPE_COUNT = 2;
    private static final int ITEM_TYPE_IS_ASSISTANT = 0;
    private static final int ITEM_TYPE_IS_USER = 1;
    /**
     * Used only by refresh, to scroll to the newest row.
     */
    private ListView mAssistantListView;
    private FragmentActivity mContext;
    /**
     * Shared with the owner. It receives playback Messages from toPlayAudio and runs the delayed
     * download Runnable posted by the audio click handler, so both run on the Handler's thread.
     */
    private Handler mHandler;
    /**
     * The holder classes are inner classes of CardViewHolders, so each one is created through this
     * outer instance with the qualified new syntax.
     */
    private CardViewHolders mHolderUtils;
    private AssistantHomeFragment mFragment;
    /**
     * Starts as the constructor's list object itself, so the caller's changes to that list show up
     * here until the first refresh. After that, refresh swaps in a shallow copy.
     */
    private List<TalkDetail> mListData;

    /**
     * Only stores references and creates the holder factory; no view is built until the ListView
     * asks for rows.
     */
    public TalkListAdapter(FragmentActivity mContext, ArrayList<TalkDetail> mListData, ListView mAssistantListView, Handler mHandler, AssistantHomeFragment mFragment) {
        this.mContext = mContext;
        this.mListData = mListData;
        this.mAssistantListView = mAssistantListView;
        this.mHandler = mHandler;
        this.mFragment = mFragment;
        this.mHolderUtils = new CardViewHolders();
    }

    /**
     * Replaces the backing list with a clone of the given one, redraws, then scrolls to the last
     * row so the newest message is visible. ArrayList.clone copies the list but not the TalkDetail
     * objects, so status changes the audio code makes on a row's content still reach the caller's
     * elements.
     */
    public void refresh(ArrayList<TalkDetail> talkList) {
        // The raw ArrayList cast is needed because clone returns Object.
        this.mListData = (ArrayList) talkList.clone();
        notifyDataSetChanged();
        this.mAssistantListView.setSelection(this.mListData.size() - 1);
    }

    /**
     * Role "u" maps to the user type. Role "r", any other role, a null role and an empty or null
     * list all map to the assistant type, so an unknown role still gets an assistant card.
     */
    public int getItemViewType(int position) {
        if (this.mListData == null || this.mListData.size() <= 0) {
            return ITEM_TYPE_IS_ASSISTANT;
        }
        if ("r".equals(this.mListData.get(position).getmRole())) {
            return ITEM_TYPE_IS_ASSISTANT;
        }
        if ("u".equals(this.mListData.get(position).getmRole())) {
            return ITEM_TYPE_IS_USER;
        }
        return ITEM_TYPE_IS_ASSISTANT;
    }

    public int getViewTypeCount() {
        return ITEM_TYPE_COUNT;
    }

    /**
     * Null-safe: a list that was never set counts as empty instead of throwing.
     */
    public int getCount() {
        if (this.mListData == null || this.mListData.size() == 0) {
            return 0;
        }
        return this.mListData.size();
    }

    public Object getItem(int position) {
        return this.mListData.get(position);
    }

    /**
     * Ids are positions, so an item's id changes whenever refresh puts rows before it.
     */
    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * With a null or empty list the recycled view is returned unchanged, possibly null. Otherwise
     * the row kind decides which builder runs. ListView only passes a convertView of the same view
     * type, and getUserItem relies on that.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (this.mListData != null && this.mListData.size() > 0) {
            switch (getItemViewType(position)) {
                case ITEM_TYPE_IS_ASSISTANT:
                    view = getAssistantItem(this.mContext, convertView, this.mListData.get(position));
                    break;
                case ITEM_TYPE_IS_USER:
                    view = getUserItem(this.mContext, convertView, this.mListData.get(position));
                    break;
            }
        }
        return view;
    }

    /**
     * Picks the card by content type and returns a filled view. For each type the recycled view is
     * reused only when its tag is that type's holder; otherwise a new layout is inflated without a
     * parent and its holder is stored as the tag. Fields read with Double.parseDouble throw on
     * non-numeric text, so weather type, distance, calories, finished percent, target, duration
     * and news id must be numeric strings for their cards to draw. Unmatched types fall through to
     * the plain text bubble at the end.
     */
    public View getAssistantItem(Context context, View convertView, final TalkDetail talkDetail) {
        View view = convertView;
        String mType = talkDetail.getmContentDetail().getmType();
        if ("loading".equals(mType)) {
            // The loading layout is inflated on every bind and gets no tag. A later bind of any
            // other type therefore never matches it as a holder and inflates afresh.
            view = LayoutInflater.from(context).inflate(AppResources.LayoutRes2.view_talk_assistant_item_for_loading, null);
        } else if ("text".equals(mType)) {
            TalkHolder holder;
            // Reuse requires the exact holder class. A recycled news or weather card carries a
            // different tag and is replaced by a newly inflated text bubble.
            if (view == null || !(view.getTag() instanceof TalkHolder)) {
                holder = this.mHolderUtils.new TalkHolder();
                view = LayoutInflater.from(context).inflate(AppResources.LayoutRes2.view_talk_assistant_item_for_text, null);
                holder.talkBubbleLayout = (TalkBubbleLayout) view.findViewById(AppResources.IdRes2.talk_item_for_assistant_content);
                holder.talkContent = (TextView) view.findViewById(AppResources.IdRes2.talk_item_for_assistant_content_text);
                view.setTag(holder);
            } else {
                holder = (TalkHolder) view.getTag();
            }
            // Captured as final so the long-click listener copies this row's text, not whatever a
            // recycled view shows later.
            final String content = talkDetail.getmContentDetail().getmContent();
            holder.talkContent.setText(content);
            holder.talkContent.setOnLongClickListener(new OnLongClickListener() {
                public boolean onLongClick(View v) {
                    ((ClipboardManager) v.getContext().getSystemService("clipboard")).setText(content);
                    ToastManager.getInstance(v.getContext()).showToast(AppResources.StringRes2.copy_text_tip);
                    return true;
                }
            });
        } else if ("news".equals(mType)) {
            NewsHolder newsHolder;
            if (view == null || !(view.getTag() instanceof NewsHolder)) {
                newsHolder = this.mHolderUtils.new NewsHolder();
                view = LayoutInflater.from(context).inflate(AppResources.LayoutRes2.view_talk_assistant_item_for_news, null);
                newsHolder.talkBubbleLayout = (TalkBubbleLayout) view.findViewById(AppResources.IdRes2.talk_item_for_assistant_content_for_news);
                newsHolder.newsTitle = (TextView) view.findViewById(AppResources.IdRes2.news_title);
                newsHolder.newsImage = (WebImageView) view.findViewById(AppResources.IdRes2.news_content_image);
                newsHolder.newsDigest = (TextView) view.findViewById(AppResources.IdRes2.news_content_degist);
                view.setTag(newsHolder);
            } else {
                newsHolder = (NewsHolder) view.getTag();
            }
            newsHolder.newsTitle.setText(talkDetail.getmContentDetail().getmTitle());
            newsHolder.newsImage.setScaleType(ScaleType.CENTER_CROP);
            newsHolder.newsImage.setDefaultResourceId(AppResources.DrawableRes2.default_image);
            // The image path is resolved through NetworkConfig.getMediaImageUrl and loaded with
            // the application context rather than the activity.
            newsHolder.newsImage.setImageURL(NetworkConfig.getMediaImageUrl(talkDetail.getmContentDetail().getmImageUrl()), GarsavioApp.getInstance().getApplicationContext());
            newsHolder.newsDigest.setText(talkDetail.getmContentDetail().getmDigest());
            // Logged on every bind, so scrolling a news card off screen and back records another
            // show event.
            EventTracker.getInstance(this.mContext).addEvent("RobotNewsCardShow");
            view.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    EventTracker.getInstance(TalkListAdapter.this.mContext).addEvent("RobotNewsCardClick");
                    // The news id arrives as a string that may carry a decimal part, so it is
                    // parsed as a double and truncated. For example "1024.0" becomes 1024, which
                    // is passed to NV.o under key "z0".
                    NV.o(TalkListAdapter.this.mContext, "me.garsavio.action.NewsDetail", "z0", Integer.valueOf((int) Double.parseDouble(talkDetail.getmContentDetail().getmNewsId())));
                }
            });
        } else if ("weather".equals(mType)) {
            WeatherHolder weatherHolder;
            if (view == null || !(view.getTag() instanceof WeatherHolder)) {
                weatherHolder = this.mHolderUtils.new WeatherHolder();
                view = LayoutInflater.from(context).inflate(AppResources.LayoutRes2.view_talk_assistant_item_for_weather, null);
                weatherHolder.weatherLayout = (RelativeLayout) view.findViewById(AppResources.IdRes2.weather_layout);
                weatherHolder.weatherDate = (TextView) view.findViewById(AppResources.IdRes2.weather_date);
                weatherHolder.weatherCity = (TextView) view.findViewById(AppResources.IdRes2.weather_city);
                weatherHolder.weatherTemperature = (TextView) view.findViewById(AppResources.IdRes2.weather_temperature);
                weatherHolder.weatherName = (TextView) view.findViewById(AppResources.IdRes2.weather_name);
                weatherHolder.weatherIcon = (ImageView) view.findViewById(AppResources.IdRes2.weather_icon);
                weatherHolder.weatherAirQualityContent = (TextView) view.findViewById(AppResources.IdRes2.weather_air_quality);
                weatherHolder.weatherPollution = (TextView) view.findViewById(AppResources.IdRes2.weather_pollution);
                view.setTag(weatherHolder);
            } else {
                weatherHolder = (WeatherHolder) view.getTag();
            }
            // Parsed once and reused for colours, background and icon. "3.0" becomes 3, and text
            // that is not a number throws NumberFormatException before anything is drawn.
            int weatherType = (int) Double.parseDouble(talkDetail.getmContentDetail().getmWeatherType());
            WidgetUtils.setWeatherColor(this.mContext, view, weatherType);
            weatherHolder.weatherLayout.setBackgroundResource(WidgetUtils.getWeatherBackgroud(weatherType));
            weatherHolder.weatherDate.setText(WidgetUtils.getCurrentDate());
            weatherHolder.weatherCity.setText(talkDetail.getmContentDetail().getmCity());
            // Joins the low temperature, a tilde, the high temperature and the degree sign. A low
            // of 3 and a high of 12 show as "3~12℃".
            weatherHolder.weatherTemperature.setText(new StringBuilder(String.valueOf(talkDetail.getmContentDetail().getmLtmp())).append("~").append(talkDetail.getmContentDetail().getmHtmp()).append("℃").toString());
            weatherHolder.weatherName.setText(talkDetail.getmContentDetail().getmWeatherName());
            weatherHolder.weatherIcon.setImageDrawable(WidgetUtils.getWeatherIcon(weatherType));
            weatherHolder.weatherAirQualityContent.setText(talkDetail.getmContentDetail().getmAirQuality());
            weatherHolder.weatherPollution.setText(talkDetail.getmContentDetail().getmPollution());
        } else if ("today_step".equals(mType)) {
            PedometerHolder pedometerHolder;
            if (view == null || !(view.getTag() instanceof PedometerHolder)) {
                pedometerHolder = this.mHolderUtils.new PedometerHolder();
                view = LayoutInflater.from(context).inflate(AppResources.LayoutRes2.view_step_item, null);
                pedometerHolder.todaySteps = (TextView) view.findViewById(AppResources.IdRes2.today_step_number);
                pedometerHolder.todayKelometers = (TextView) view.findViewById(AppResources.IdRes2.today_step_kilometers);
                pedometerHolder.todayCalories = (TextView) view.findViewById(AppResources.IdRes2.today_step_calories);
                pedometerHolder.todayTargetPercent = (TextView) view.findViewById(AppResources.IdRes2.step_target_completed_degree_text);
                pedometerHolder.percentLoadingView = (PedometerArcView) view.findViewById(AppResources.IdRes2.step_target_completed_degree_view);
                pedometerHolder.stepsTitle = (TextView) view.findViewById(AppResources.IdRes2.today_step_title);
                view.setTag(pedometerHolder);
            } else {
                pedometerHolder = (PedometerHolder) view.getTag();
            }
            pedometerHolder.stepsTitle.setText(talkDetail.getmContentDetail().getmTitle());
            // The step count is shown exactly as received, with no parsing.
            pedometerHolder.todaySteps.setText(talkDetail.getmContentDetail().getmStep());
            // The distance string is parsed, passed through ActivityCalculator.changeToDouble2,
            // and followed by "公里" (kilometres).
            pedometerHolder.todayKelometers.setText(new StringBuilder(String.valueOf(ActivityCalculator.changeToDouble2(Double.valueOf(Double.parseDouble(talkDetail.getmContentDetail().getmDistance()))))).append("公里").toString());
            // Calories are truncated toward zero and followed by "卡", so "153.7" shows as "153卡".
            pedometerHolder.todayCalories.setText(new StringBuilder(String.valueOf((int) Double.parseDouble(talkDetail.getmContentDetail().getmCalorie()))).append("卡").toString());
            // The percent text is the raw finished string plus "%", so "50" shows as "50%" while
            // "50.0" shows as "50.0%".
            pedometerHolder.todayTargetPercent.setText(new StringBuilder(String.valueOf(talkDetail.getmContentDetail().getmFinished())).append("%").toString());
            // Arc progress is the finished percent times 0.72, truncated: 50 gives 36 and 100
            // gives 72. Any finished value that truncates to 0, such as "0" or "0.5", gives 1
            // instead of 0.
            pedometerHolder.percentLoadingView.setIndexProcess((int) Double.parseDouble(talkDetail.getmContentDetail().getmFinished()) != 0 ? (int) (Double.parseDouble(talkDetail.getmContentDetail().getmFinished()) * 0.72d) : 1);
            view.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    NV.o(TalkListAdapter.this.mContext, StepDataActivity.class);
                }
            });
        } else if ("comparison_step".equals(mType)) {
            LineChartHolder lineChartHolder;
            if (view == null || !(view.getTag() instanceof LineChartHolder)) {
                lineChartHolder = this.mHolderUtils.new LineChartHolder();
                view = LayoutInflater.from(context).inflate(AppResources.LayoutRes2.view_comparison_step, null);
                lineChartHolder.lineChartView = (LineChartView) view.findViewById(AppResources.IdRes2.comparison_step);
                view.setTag(lineChartHolder);
            } else {
                lineChartHolder = (LineChartHolder) view.getTag();
            }
            lineChartHolder.lineChartView.setSolidLineName(talkDetail.getmContentDetail().getmSolidLineName());
            lineChartHolder.lineChartView.setDottedLineName(talkDetail.getmContentDetail().getmDottedLineName());
            // Order matters here. When both series are present, yesterday is index 0 and today is
            // index 1, and each comes from WidgetUtils.getComparisonList.
            List<List<DataPoint>> listPoints = new ArrayList();
            // Yesterday's series is added only when its raw list is non-empty and today's
            // converted list is also non-empty. A card with no usable today data therefore draws
            // no yesterday line either.
            if (!(talkDetail.getmContentDetail().getmYestodayStepList() == null || talkDetail.getmContentDetail().getmYestodayStepList().size() <= 0 || WidgetUtils.getComparisonList(talkDetail.getmContentDetail().getmTodayStepList()) == null || WidgetUtils.getComparisonList(talkDetail.getmContentDetail().getmTodayStepList()).size() <= 0)) {
                listPoints.add(WidgetUtils.getComparisonList(talkDetail.getmContentDetail().getmYestodayStepList()));
            }
            // Today's series is added when both its raw list and its converted list are non-empty.
            // getComparisonList runs again for each check and again for the add.
            if (!(talkDetail.getmContentDetail().getmTodayStepList() == null || talkDetail.getmContentDetail().getmTodayStepList().size() <= 0 || WidgetUtils.getComparisonList(talkDetail.getmContentDetail().getmTodayStepList()) == null || WidgetUtils.getComparisonList(talkDetail.getmContentDetail().getmTodayStepList()).size() <= 0)) {
                listPoints.add(WidgetUtils.getComparisonList(talkDetail.getmContentDetail().getmTodayStepList()));
            }
            lineChartHolder.lineChartView.setNodeList(listPoints);
            // Axis titles are always derived from today's list through
            // WidgetUtils.getComparisonTime.
            lineChartHolder.lineChartView.setCoordinateTitles(WidgetUtils.getComparisonTime(talkDetail.getmContentDetail().getmTodayStepList()));
            view.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    NV.o(TalkListAdapter.this.mContext, StepDataActivity.class);
                }
            });
        } else if ("weekly_step".equals(mType)) {
            HistogramHolder histogramHolder;
            if (view == null || !(view.getTag() instanceof HistogramHolder)) {
                histogramHolder = this.mHolderUtils.new HistogramHolder();
                view = LayoutInflater.from(context).inflate(AppResources.LayoutRes2.view_weekly_step, null);
                histogramHolder.histogramView = (HistogramView) view.findViewById(AppResources.IdRes2.weekly_step);
                view.setTag(histogramHolder);
            } else {
                histogramHolder = (HistogramHolder) view.getTag();
            }
            histogramHolder.histogramView.setTitle(this.mContext.getResources().getString(AppResources.StringRes2.weekly_step_title));
            // The target string is parsed and truncated, so "8000.0" gives a goal of 8000.
            histogramHolder.histogramView.setGoalValue((int) Double.parseDouble(talkDetail.getmContentDetail().getmStepTarget()));
            // The node list is set only when WidgetUtils.getWeeklyStepList returns a non-empty
            // list. The conversion runs up to three times on the same input.
            if (!(WidgetUtils.getWeeklyStepList(talkDetail.getmContentDetail().getmWeeklyStepList()) == null || WidgetUtils.getWeeklyStepList(talkDetail.getmContentDetail().getmWeeklyStepList()).size() <= 0)) {
                histogramHolder.histogramView.setNodeList(WidgetUtils.getWeeklyStepList(talkDetail.getmContentDetail().getmWeeklyStepList()));
            }
            view.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    NV.o(TalkListAdapter.this.mContext, StepDataActivity.class);
                }
            });
        } else if ("sleep1".equals(mType)) {
            SleepHolder sleepHolder;
            // Both sleep cards use SleepHolder, so their layouts are told apart by sleepDuration,
            // which only the sleep2 layout fills. A recycled holder with a non-null sleepDuration
            // came from sleep2 and is replaced here.
            if (view == null || !(view.getTag() instanceof SleepHolder) || ((SleepHolder) view.getTag()).sleepDuration != null) {
                sleepHolder = this.mHolderUtils.new SleepHolder();
                view = LayoutInflater.from(context).inflate(AppResources.LayoutRes2.view_sleep_evaluate_time, null);
                sleepHolder.sleepStartTime = (TextView) view.findViewById(AppResources.IdRes2.start_sleep_time);
                sleepHolder.sleepEndTime = (TextView) view.findViewById(AppResources.IdRes2.end_sleep_time);
                view.setTag(sleepHolder);
            } else {
                sleepHolder = (SleepHolder) view.getTag();
            }
            sleepHolder.sleepStartTime.setText(WidgetUtils.formatHourAndMinuteTime(talkDetail.getmContentDetail().getmSleepTime()));
            sleepHolder.sleepEndTime.setText(WidgetUtils.formatHourAndMinuteTime(talkDetail.getmContentDetail().getmAwakeTime()));
            // Each bind writes these times into static setters on AssistantHomeFragment, so they
            // hold the values of the most recently bound sleep1 row.
            AssistantHomeFragment.setSleepTime(talkDetail.getmContentDetail().getmSleepTime());
            AssistantHomeFragment.setAwakeTime(talkDetail.getmContentDetail().getmAwakeTime());
            view.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // The sleep and awake times captured from this row are passed to the fragment
                    // given to the constructor.
                    TalkListAdapter.this.mFragment.toSleepTimeSettingActivity(talkDetail.getmContentDetail().getmSleepTime(), talkDetail.getmContentDetail().getmAwakeTime());
                }
            });
        } else if ("sleep2".equals(mType)) {
            SleepHolder sleepHolder;
            // Mirror of the sleep1 check. A recycled SleepHolder without sleepDuration came from
            // the sleep1 layout, which lacks that view, so the sleep2 layout is inflated.
            if (view == null || !(view.getTag() instanceof SleepHolder) || ((SleepHolder) view.getTag()).sleepDuration == null) {
                sleepHolder = this.mHolderUtils.new SleepHolder();
                view = LayoutInflater.from(context).inflate(AppResources.LayoutRes2.view_sleep_item, null);
                sleepHolder.sleepDuration = (TextView) view.findViewById(AppResources.IdRes2.sleep_duration);
                sleepHolder.sleepStartTime = (TextView) view.findViewById(AppResources.IdRes2.start_sleep_time);
                sleepHolder.sleepEndTime = (TextView) view.findViewById(AppResources.IdRes2.end_sleep_time);
                view.setTag(sleepHolder);
            } else {
                sleepHolder = (SleepHolder) view.getTag();
            }
            // The duration string is truncated to an int before formatting, so "420.0" passes 420
            // to WidgetUtils.getSleepDuration.
            sleepHolder.sleepDuration.setText(WidgetUtils.getSleepDuration(Integer.valueOf((int) Double.parseDouble(talkDetail.getmContentDetail().getmDuration()))));
            sleepHolder.sleepStartTime.setText(WidgetUtils.formatHourAndMinuteTime(talkDetail.getmContentDetail().getmSleepTime()));
            sleepHolder.sleepEndTime.setText(WidgetUtils.formatHourAndMinuteTime(talkDetail.getmContentDetail().getmAwakeTime()));
            view.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // Passes HealthStatisticActivity to NV.o with key "k1" and value
                    // "TYPE_FOF_FROM_SLEEP".
                    NV.o(TalkListAdapter.this.mContext, HealthStatisticActivity.class, "k1", "TYPE_FOF_FROM_SLEEP");
                }
            });
        } else if ("audio".equals(mType)) {
            AudioHolder audioHolder;
            if (view == null || !(view.getTag() instanceof AudioHolder)) {
                audioHolder = this.mHolderUtils.new AudioHolder();
                view = LayoutInflater.from(context).inflate(AppResources.LayoutRes2.view_talk_assistant_item_for_audio, null);
                audioHolder.talkBubbleLayout = (TalkBubbleLayout) view.findViewById(AppResources.IdRes2.talk_item_for_assistant_content);
                audioHolder.audioVoice = (ImageView) view.findViewById(AppResources.IdRes2.talk_item_for_assistant_content_for_audio_voice);
                audioHolder.audioSecond = (TextView) view.findViewById(AppResources.IdRes2.talk_item_for_assistant_content_for_audio_second);
                audioHolder.audioLoading = (ProgressBar) view.findViewById(AppResources.IdRes2.talk_item_for_assistant_content_for_audio_loading);
                audioHolder.audioWarning = (ImageView) view.findViewById(AppResources.IdRes2.talk_item_for_assistant_content_for_audio_warning);
                view.setTag(audioHolder);
            } else {
                audioHolder = (AudioHolder) view.getTag();
            }
            // Draws the indicators from the status stored on the row's content, so a reused holder
            // shows this row's state and not the state of the row it last displayed.
            updateAudioUI(audioHolder, talkDetail);
            view.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    String audioFileName;
                    // Status 0 and 3 both start a fetch-or-play, and status 2 plays at once.
                    // Status 1 matches no branch, so taps during a download do nothing.
                    if (talkDetail.getmContentDetail().getmAudioStatus() == 0 || talkDetail.getmContentDetail().getmAudioStatus() == 3) {
                        audioFileName = AudioLoader.getAudioFileName(talkDetail.getmContentDetail().getmContent());
                        // The cached file is used only when it exists and AudioLoader reports a
                        // positive length for the URL; otherwise it is downloaded again.
                        boolean isAudioFileExist = new File(audioFileName).exists();
                        if (isAudioFileExist && AudioLoader.getAudioSecondsWithUrl(talkDetail.getmContentDetail().getmContent()) > 0) {
                            // The status moves to 2 and the seconds are stored before
                            // notifyDataSetChanged, so the redraw already shows the duration
                            // bubble when playback is requested.
                            talkDetail.getmContentDetail().setmAudioStatus(2);
                            talkDetail.getmContentDetail().setmAudioSeconds(AudioLoader.getAudioSecondsWithUrl(talkDetail.getmContentDetail().getmContent()));
                            TalkListAdapter.this.notifyDataSetChanged();
                            TalkListAdapter.this.toPlayAudio(audioFileName, talkDetail);
                        } else {
                            // Status 1 is set and redrawn first so the spinner appears. The
                            // download then starts after a 1000 ms delay on mHandler.
                            talkDetail.getmContentDetail().setmAudioStatus(1);
                            TalkListAdapter.this.notifyDataSetChanged();
                            TalkListAdapter.this.mHandler.postDelayed(new Runnable() {
                                public void run() {
                                    // For an audio row the content string is the audio URL. It is
                                    // read when the Runnable runs, not when the tap happened.
                                    String audioUrl = talkDetail.getmContentDetail().getmContent();
                                    TalkListAdapter.this.downloadAudioFile(audioUrl, talkDetail);
                                }
                            }, 1000);
                        }
                    } else if (talkDetail.getmContentDetail().getmAudioStatus() == 2) {
                        // Already downloaded, so it plays again without checking the file.
                        audioFileName = AudioLoader.getAudioFileName(talkDetail.getmContentDetail().getmContent());
                        TalkListAdapter.this.toPlayAudio(audioFileName, talkDetail);
                    }
                }
            });
        } else if ("image".equals(mType)) {
            ImageBubbleHolder imageBubbleHolder;
            if (view == null || !(view.getTag() instanceof ImageBubbleHolder)) {
                imageBubbleHolder = this.mHolderUtils.new ImageBubbleHolder();
                view = LayoutInflater.from(context).inflate(AppResources.LayoutRes2.view_talk_assistant_item_for_image, null);
                imageBubbleHolder.talkBubbleLayout = (TalkBubbleLayout) view.findViewById(AppResources.IdRes2.talk_item_for_assistant_content);
                imageBubbleHolder.imageView = (WebImageView) view.findViewById(AppResources.IdRes2.talk_item_for_assistant_image);
                view.setTag(imageBubbleHolder);
            } else {
                imageBubbleHolder = (ImageBubbleHolder) view.getTag();
            }
            // Same placeholder and URL resolution as the news card, but loaded with the activity
            // context rather than the application context.
            imageBubbleHolder.imageView.setScaleType(ScaleType.CENTER_CROP);
            imageBubbleHolder.imageView.setDefaultResourceId(AppResources.DrawableRes2.default_image);
            imageBubbleHolder.imageView.setImageURL(NetworkConfig.getMediaImageUrl(talkDetail.getmContentDetail().getmContent()), this.mContext);
            view.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // The viewer receives a one-element list holding the same resolved URL the
                    // bubble loaded, under the ImageViewPagerArgs key string.
                    ArrayList<String> imgList = new ArrayList();
                    imgList.add(NetworkConfig.getMediaImageUrl(talkDetail.getmContentDetail().getmContent()));
                    NV.o(TalkListAdapter.this.mContext, ImageViewPagerActivity.class, "me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_IMAGE_URLS", imgList);
                }
            });
        } else if ("sport_length".equals(mType)) {
            SportLengthHolder sportLengthHolder;
            if (view == null || !(view.getTag() instanceof SportLengthHolder)) {
                sportLengthHolder = this.mHolderUtils.new SportLengthHolder();
                view = LayoutInflater.from(context).inflate(AppResources.LayoutRes2.view_talk_assistant_item_for_sport_length, null);
                sportLengthHolder.sportLengthView = (SportLengthView) view.findViewById(AppResources.IdRes2.sport_length);
                view.setTag(sportLengthHolder);
            } else {
                sportLengthHolder = (SportLengthHolder) view.getTag();
            }
            sportLengthHolder.sportLengthView.setTitle(talkDetail.getmContentDetail().getmTitle());
            // The node list is set only for a non-empty converted list, with the same repeated
            // conversion as the weekly card.
            if (!(WidgetUtils.getSportLengthList(talkDetail.getmContentDetail().getmSportLengthList()) == null || WidgetUtils.getSportLengthList(talkDetail.getmContentDetail().getmSportLengthList()).size() <= 0)) {
                sportLengthHolder.sportLengthView.setNodeList(WidgetUtils.getSportLengthList(talkDetail.getmContentDetail().getmSportLengthList()));
            }
            view.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    NV.o(TalkListAdapter.this.mContext, StepDataActivity.class);
                }
            });
        } else if ("walk_length".equals(mType) || "run_length".equals(mType)) {
            // Walk and run rows share one layout and holder; only colours, drawables and labels
            // differ.
            WalkLengthHolder walkLengthHolder;
            if (view == null || !(view.getTag() instanceof WalkLengthHolder)) {
                walkLengthHolder = this.mHolderUtils.new WalkLengthHolder();
                view = LayoutInflater.from(context).inflate(AppResources.LayoutRes2.view_talk_assistant_item_for_walk_length, null);
                walkLengthHolder.walkLengthTime = (TextView) view.findViewById(AppResources.IdRes2.walk_length_view_time);
                walkLengthHolder.walkLengthText = (TextView) view.findViewById(AppResources.IdRes2.walk_length_view_text);
                walkLengthHolder.beginAndEndTime = (TextView) view.findViewById(AppResources.IdRes2.walk_length_view_begin_and_end_time);
                walkLengthHolder.walkLengthCircle = (ImageView) view.findViewById(AppResources.IdRes2.walk_length_view_circle);
                walkLengthHolder.walkLengthPoint = (ImageView) view.findViewById(AppResources.IdRes2.walk_length_view_point);
                walkLengthHolder.walkLengthHorizontal = view.findViewById(AppResources.IdRes2.walk_length_view_bottom_horizontal);
                walkLengthHolder.walkLengthVertical = view.findViewById(AppResources.IdRes2.walk_length_view_bottom_vertical);
                view.setTag(walkLengthHolder);
            } else {
                walkLengthHolder = (WalkLengthHolder) view.getTag();
            }
            // Every view is set in both arms, so a recycled walk view reused for a run row keeps
            // no stale colours or text, and the reverse holds too.
            if ("run_length".equals(talkDetail.getmContentDetail().getmType())) {
                walkLengthHolder.walkLengthHorizontal.setBackgroundResource(AppResources.ColorRes2.assistant_home_yellow);
                walkLengthHolder.walkLengthVertical.setBackgroundResource(AppResources.ColorRes2.assistant_home_yellow);
                walkLengthHolder.walkLengthCircle.setBackgroundResource(AppResources.DrawableRes2.view_run_length_bg);
                walkLengthHolder.walkLengthPoint.setBackgroundResource(AppResources.DrawableRes2.view_run_length_point);
                // "跑步" means running and "分钟" means minutes, so a walk length time of 25 shows as
                // "25分钟".
                walkLengthHolder.walkLengthText.setText("跑步");
                walkLengthHolder.walkLengthTime.setText(new StringBuilder(String.valueOf(talkDetail.getmContentDetail().getmWalkLengthTime())).append("分钟").toString());
            } else {
                walkLengthHolder.walkLengthHorizontal.setBackgroundResource(AppResources.ColorRes2.assistant_home_green);
                walkLengthHolder.walkLengthVertical.setBackgroundResource(AppResources.ColorRes2.assistant_home_green);
                walkLengthHolder.walkLengthCircle.setBackgroundResource(AppResources.DrawableRes2.view_walk_length_bg);
                walkLengthHolder.walkLengthPoint.setBackgroundResource(AppResources.DrawableRes2.view_walk_length_point);
                // "走路" means walking. The minute text is built the same way as in the run arm.
                walkLengthHolder.walkLengthText.setText("走路");
                walkLengthHolder.walkLengthTime.setText(new StringBuilder(String.valueOf(talkDetail.getmContentDetail().getmWalkLengthTime())).append("分钟").toString());
            }
            // The start time is formatted by WidgetUtils.formatHourAndMinuteTime and followed by
            // "开始" (start).
            walkLengthHolder.beginAndEndTime.setText(new StringBuilder(String.valueOf(WidgetUtils.formatHourAndMinuteTime(talkDetail.getmContentDetail().getmWalkBeginTime()))).append("开始").toString());
            view.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    NV.o(TalkListAdapter.this.mContext, StepDataActivity.class);
                }
            });
        } else if ("red_envelope".equals(mType)) {
            TitleHolder titleHolder;
            if (view == null || !(view.getTag() instanceof TitleHolder)) {
                titleHolder = this.mHolderUtils.new TitleHolder();
                view = LayoutInflater.from(context).inflate(AppResources.LayoutRes2.view_talk_assistant_item_red_envelope, null);
                titleHolder.title = (TextView) view.findViewById(AppResources.IdRes2.red_envelope_title);
                view.setTag(titleHolder);
            } else {
                titleHolder = (TitleHolder) view.getTag();
            }
            titleHolder.title.setText(talkDetail.getmContentDetail().getmTitle());
            view.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // Passes the content string under "z5", with the back and zoom flags both
                    // true.
                    NV.o(v.getContext(), CommonWebViewActivity40.class, "z5", talkDetail.getmContentDetail().getmContent(), "ARG_CAN_GO_BACK", Boolean.valueOf(true), "ARG_ZOOM_CONTROLS", Boolean.valueOf(true));
                }
            });
        } else if ("health_plan_info".equals(mType)) {
            final TopicContentDetail content2 = talkDetail.getmContentDetail();
            // Subscribed plans show a completion card; all others show a recommendation card with
            // the joined count.
            if (content2.isHealthPlanSubscribe) {
                BubbleTextHolder bubbleTextHolder;
                if (view == null || !(view.getTag() instanceof BubbleTextHolder)) {
                    view = LayoutInflater.from(context).inflate(AppResources.LayoutRes2.view_talk_assistant_item_health_plan_status, null);
                    bubbleTextHolder = this.mHolderUtils.new BubbleTextHolder();
                    bubbleTextHolder.titleView = (TextView) findChildView(AppResources.IdRes2.title_view, view);
                    bubbleTextHolder.contentView = (TextView) findChildView(AppResources.IdRes2.content_view, view);
                    bubbleTextHolder.bubbleView = (ViewGroup) findChildView(AppResources.IdRes2.talk_item_for_assistant_content, view);
                } else {
                    bubbleTextHolder = (BubbleTextHolder) view.getTag();
                }
                bubbleTextHolder.titleView.setText(content2.getmDigest());
                // Only the number gets the large red style. A completion of 80 becomes "80%" with
                // the span over the first two characters. Flag 33 is
                // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge would not take
                // the style.
                CharSequence contentText = String.valueOf(content2.mCompletion);
                SpannableString contentSpan = new SpannableString(new StringBuilder(String.valueOf(contentText)).append("%").toString());
                contentSpan.setSpan(new TextAppearanceSpan(context, AppResources.StyleRes.TalkCard_HealthPlan_RedText_XLarge), 0, contentText.length(), 33);
                bubbleTextHolder.contentView.setText(contentSpan);
                // The click is bound to the bubble view rather than the whole row, and passes the
                // subscribe id and plan id as Integers.
                bubbleTextHolder.bubbleView.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        EventTracker.getInstance(GarsavioApp.getAppContext()).addEvent("RobotFinishedPlanCardClick");
                        NV.o(v.getContext(), "me.garsavio.HealthPlanIntent.ACTION_HEALTH_PLAN_DETAIL", "health_plan_subscribe_id", Integer.valueOf(content2.mSubscribeId), "health_plan_id", Integer.valueOf(content2.mPlanId));
                    }
                });
            } else {
                JoinedBubbleHolder joinedBubbleHolder;
                if (view == null || !(view.getTag() instanceof JoinedBubbleHolder)) {
                    view = LayoutInflater.from(context).inflate(AppResources.LayoutRes2.view_talk_assistant_item_health_plan_subscribe, null);
                    joinedBubbleHolder = this.mHolderUtils.new JoinedBubbleHolder();
                    joinedBubbleHolder.titleView = (TextView) findChildView(AppResources.IdRes2.title_view, view);
                    joinedBubbleHolder.contentView = (TextView) findChildView(AppResources.IdRes2.content_view, view);
                    joinedBubbleHolder.joinedView = (TextView) findChildView(AppResources.IdRes2.joined_view, view);
                    joinedBubbleHolder.bubbleView = (ViewGroup) findChildView(AppResources.IdRes2.talk_item_for_assistant_content, view);
                } else {
                    joinedBubbleHolder = (JoinedBubbleHolder) view.getTag();
                }
                // The trailing space separates the title from the icon that may be drawn at its
                // end.
                joinedBubbleHolder.titleView.setText(content2.getmTitle() + " ");
                if (content2.mIsNew) {
                    // The third argument of setCompoundDrawablesWithIntrinsicBounds is the
                    // right-hand drawable, so the icon sits after the title text.
                    joinedBubbleHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppResources.DrawableRes2.health_plan_new_icon, 0);
                }
                // The joined count is formatted into its own string resource and the fixed join
                // text is appended after it. The red span covers exactly the count part, from 0 to
                // joinedNumText.length().
                String joinedNumText = context.getString(AppResources.StringRes2.talk_health_plan_joined_num, new Object[]{Integer.valueOf(content2.mJoinedNum)});
                String joinText = context.getString(AppResources.StringRes2.talk_health_plan_joined);
                String text = joinedNumText + joinText;
                SpannableString spannableString = new SpannableString(text);
                spannableString.setSpan(new TextAppearanceSpan(context, AppResources.StyleRes.TalkCard_HealthPlan_RedText), 0, joinedNumText.length(), 33);
                joinedBubbleHolder.joinedView.setText(spannableString);
                joinedBubbleHolder.contentView.setText(content2.getmDigest());
                joinedBubbleHolder.bubbleView.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        EventTracker.getInstance(GarsavioApp.getAppContext()).addEvent("RobotPlanRecommedCard");
                        // The recommendation action gets the plan URL under "z5" and asks for the
                        // title to be set automatically.
                        NV.o(v.getContext(), "me.garsavio.HealthPlanIntent.ACTION_HEALTH_PLAN_SUBSCRIBE", "z5", content2.getmUrl(), "ARG_AUTO_SET_TITLE", Boolean.valueOf(true));
                    }
                });
            }
        } else {
            // Fallback for any type not matched above, including a null type: the content is shown
            // as plain text in the standard bubble.
            TalkHolder talkHolder;
            if (view == null || !(view.getTag() instanceof TalkHolder)) {
                talkHolder = this.mHolderUtils.new TalkHolder();
                view = LayoutInflater.from(context).inflate(AppResources.LayoutRes2.view_talk_assistant_item_for_text, null);
                talkHolder.talkBubbleLayout = (TalkBubbleLayout) view.findViewById(AppResources.IdRes2.talk_item_for_assistant_content);
                talkHolder.talkContent = (TextView) view.findViewById(AppResources.IdRes2.talk_item_for_assistant_content_text);
                view.setTag(talkHolder);
            } else {
                talkHolder = (TalkHolder) view.getTag();
            }
            talkHolder.talkContent.setText(talkDetail.getmContentDetail().getmContent());
            // The long-click listener is cleared because a recycled view from a "text" row would
            // otherwise still copy that row's text.
            talkHolder.talkContent.setOnLongClickListener(null);
        }
        return view;
    }

    /**
     * Generic helper that lets the caller's cast target decide the return type. It returns null
     * when no child has the ID.
     */
    private <VIEW extends View> VIEW findChildView(int resId, View view) {
        return view.findViewById(resId);
    }

    /**
     * User rows have their own view type, so a recycled view here always came from this method and
     * its tag is always a TalkHolder. Content is shown as plain text with no listeners.
     */
    public View getUserItem(Context context, View convertView, TalkDetail talkDetail) {
        View view = convertView;
        TalkHolder holder;
        if (view == null) {
            holder = this.mHolderUtils.new TalkHolder();
            view = LayoutInflater.from(context).inflate(AppResources.LayoutRes2.view_talk_user_item, null);
            holder.talkBubbleLayout = (TalkBubbleLayout) view.findViewById(AppResources.IdRes2.talk_item_for_user_content);
            holder.talkContent = (TextView) view.findViewById(AppResources.IdRes2.talk_item_for_user_content_text);
            view.setTag(holder);
        } else {
            holder = (TalkHolder) view.getTag();
        }
        holder.talkContent.setText(talkDetail.getmContentDetail().getmContent());
        return view;
    }

    /**
     * Starts from the plain look with a fixed-width bubble, then reveals the part that matches the
     * status. Status 1 shows the spinner; 2 shows the voice icon, the seconds and a longer bubble;
     * 3 shows the warning icon. Status 0, or any other value, keeps the plain look.
     */
    private void updateAudioUI(AudioHolder holder, TalkDetail detail) {
        // All indicators are reset first because the holder is reused across rows in different
        // states.
        holder.audioSecond.setVisibility(View.INVISIBLE);
        holder.audioLoading.setVisibility(View.GONE);
        holder.audioWarning.setVisibility(View.GONE);
        holder.audioVoice.setVisibility(View.VISIBLE);
        holder.audioVoice.setImageResource(AppResources.DrawableRes2.voice_left_3_gray);
        LayoutParams params = holder.talkBubbleLayout.getLayoutParams();
        params.width = DeviceInfo.dip2px(this.mContext.getApplication(), 75.0f);
        holder.talkBubbleLayout.setLayoutParams(params);
        if (detail.getmContentDetail().getmAudioStatus() != 0 && detail.getmContentDetail().getmAudioStatus() == 1) {
            holder.audioLoading.setVisibility(View.VISIBLE);
        } else if (detail.getmContentDetail().getmAudioStatus() != 0 && detail.getmContentDetail().getmAudioStatus() == 2) {
            // The animated icon is used only while the row is marked as playing and has a positive
            // stored duration; otherwise the static icon stays.
            if (!detail.getmContentDetail().ismIsAudioPlaying() || detail.getmContentDetail().getmAudioSeconds() <= 0) {
                holder.audioVoice.setImageResource(AppResources.DrawableRes2.voice_left_3_gray);
            } else {
                // This resource is cast to AnimationDrawable on the next line and started
                // explicitly, since an animation drawable does not run by itself.
                holder.audioVoice.setImageResource(AppResources.DrawableRes2.voice_anim_left_gray);
                ((AnimationDrawable) holder.audioVoice.getDrawable()).start();
            }
            // The seconds shown come from AudioLoader for the URL, not from the stored
            // mAudioSeconds checked above.
            int second = AudioLoader.getAudioSecondsWithUrl(detail.getmContentDetail().getmContent());
            holder.audioSecond.setVisibility(View.VISIBLE);
            // Two single quotes follow the number, so an 8-second clip shows as 8''.
            holder.audioSecond.setText(String.valueOf(second) + "''");
            // The bubble length grows 5 dip per second of audio on a 70 dip base, so a 10-second
            // clip gives 120 dip. The layout width then switches to MATCH_PARENT so the
            // bubble has room for that length. All other states keep the fixed 75 dip width set
            // above.
            holder.talkBubbleLayout.setBubbleLen(DeviceInfo.dip2px(this.mContext.getApplication(), (float) ((second * 5) + 70)));
            params = holder.talkBubbleLayout.getLayoutParams();
            params.width = LayoutParams.MATCH_PARENT;
            holder.talkBubbleLayout.setLayoutParams(params);
        } else if (detail.getmContentDetail().getmAudioStatus() != 0 && detail.getmContentDetail().getmAudioStatus() == 3) {
            holder.audioWarning.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Downloads the audio from the resolved media URL into the local file whose name AudioLoader
     * derives from the URL. The outcome is written onto the row's content status, followed by a
     * redraw.
     */
    private void downloadAudioFile(final String audioUrl, final TalkDetail detail) {
        final String audioFileName = AudioLoader.getAudioFileName(audioUrl);
        AudioLoader.sharedInstance(this.mContext.getApplicationContext()).loadAudio(NetworkConfig.getMediaImageUrl(audioUrl), audioFileName, new OperationCallback() {
            public void operationExecutedSuccess(NetworkOperation operation, OperationResult result) {
                File file = new File(audioFileName);
                // A reported success still counts only if the file exists, is non-empty and has a
                // positive length according to AudioLoader. On that path the status moves to 2,
                // the seconds are stored, the row redraws and playback is requested.
                if (file.exists() && file.length() > 0 && AudioLoader.getAudioSecondsWithUrl(audioUrl) > 0) {
                    detail.getmContentDetail().setmAudioStatus(2);
                    detail.getmContentDetail().setmAudioSeconds(AudioLoader.getAudioSecondsWithUrl(audioUrl));
                    TalkListAdapter.this.notifyDataSetChanged();
                    TalkListAdapter.this.toPlayAudio(audioFileName, detail);
                    return;
                }
                // A bad file goes through the same failure path, with a null exception, so status
                // 3 and the toast come from one place.
                operationExecutedFailed(operation, null);
            }

            public void operationExecutedFailed(NetworkOperation operation, Exception e) {
                // Status 3 makes updateAudioUI show the warning icon, and the next tap retries,
                // because the click handler treats status 3 like status 0.
                detail.getmContentDetail().setmAudioStatus(3);
                TalkListAdapter.this.notifyDataSetChanged();
                ToastManager.getInstance(TalkListAdapter.this.mContext).showToast(AppResources.StringRes2.download_audio_fail);
            }
        });
    }

    /**
     * Playback is left to whatever handles mHandler's messages. The Message carries the file path
     * in its Bundle under AUDIO_FILE_NAME, the TalkDetail as obj, and what set to 6.
     */
    private void toPlayAudio(String audioFileName, TalkDetail detail) {
        // Message.obtain takes a Message from the shared pool instead of allocating a new one.
        Message msg = Message.obtain();
        Bundle b = new Bundle();
        b.putString(AUDIO_FILE_NAME, audioFileName);
        msg.setData(b);
        msg.obj = detail;
        msg.what = 6;
        this.mHandler.sendMessage(msg);
    }
}
