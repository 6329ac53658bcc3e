/*
 * Groups the view-holder types for assistant cards: each nested class holds public references to
 * the views of one card kind and has no logic. The eight step-related holders extend
 * StepBaseHolder and so share its stepCardTitle field, and StepBaseHolder itself extends the empty
 * BaseHolder. The nested classes are inner, not static, so creating one needs an existing
 * CardViewHolders instance, e.g. outer.new TalkHolder(). Every field starts as null until
 * assigned, so code that reads a field must have set it first.
 */
package me.garsavio.assistant.audio;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.garsavio.assistant.widget.HistogramView;
import me.garsavio.assistant.widget.LineChartView;
import me.garsavio.assistant.widget.PedometerArcView;
import me.garsavio.assistant.widget.SportLengthView;
import me.garsavio.assistant.widget.TalkBubbleLayout;
import me.garsavio.assistant.widget.WidgetForStepData.HistogramViewForStepData;
import me.garsavio.assistant.widget.WidgetForStepData.LineChartViewForStepData;
import me.garsavio.assistant.widget.WidgetForStepData.SportLengthViewForStepData;
import me.garsavio.base.image.WebImageView;

/**
 * 卡片的各类holder
 */
public class CardViewHolders {
    /**
     * Audio card views; unlike the step holders it extends nothing, so it has no stepCardTitle.
     */
    public class AudioHolder {
        public ProgressBar audioLoading;

        public TextView audioSecond;

        public ImageView audioVoice;

        public ImageView audioWarning;

        public TalkBubbleLayout talkBubbleLayout;
    }

    /**
     * Plain text bubble; JoinedBubbleHolder below has the same three fields plus joinedView.
     */
    public class BubbleTextHolder {
        public ViewGroup bubbleView;
        public TextView contentView;
        public TextView titleView;
    }

    /**
     * The picture is a WebImageView rather than a plain ImageView, so it is typed for the base
     * image library's view.
     */
    public class ImageBubbleHolder {
        public WebImageView imageView;
        public TalkBubbleLayout talkBubbleLayout;
    }

    public class JoinedBubbleHolder {
        public ViewGroup bubbleView;
        public TextView contentView;
        public TextView joinedView;
        public TextView titleView;
    }

    /**
     * News card: the title, digest and picture all sit inside the holder's talk bubble layout
     * field.
     */
    public class NewsHolder {
        public TextView newsDigest;
        public WebImageView newsImage;
        public TextView newsTitle;
        public TalkBubbleLayout talkBubbleLayout;
    }

    public class TalkHolder {
        public TalkBubbleLayout talkBubbleLayout;
        public TextView talkContent;
    }

    public class TitleHolder {
        public TextView title;
    }

    /**
     * Weather card fields; WidgetUtils.setWeatherColor recolors five of these text views by their
     * resource ids, not through this holder.
     */
    public class WeatherHolder {
        public TextView weatherAirQualityContent;
        public TextView weatherCity;
        public TextView weatherDate;
        public ImageView weatherIcon;
        public RelativeLayout weatherLayout;
        public TextView weatherName;
        public TextView weatherPollution;
        public TextView weatherTemperature;
    }

    /**
     * 运动的holder
     */
    public class PedometerHolder extends CardViewHolders.StepBaseHolder {
        /**
         * Arc view from the widget package; the other fields of this holder are plain text views
         * and one layout container.
         */
        public PedometerArcView percentLoadingView;

        public LinearLayout stepDiffContanier;

        public TextView stepsTitle;
        public TextView todayCalories;
        public TextView todayKelometers;
        public TextView todaySteps;
        public TextView todayTargetPercent;
    }

    /**
     * 睡眠的holder
     */
    public class SleepHolder {
        /**
         * SleepHolder does not extend StepBaseHolder, so unlike the other sport cards it has no
         * stepCardTitle.
         */
        public TextView sleepDuration;

        public TextView sleepEndTime;

        public TextView sleepStartTime;
    }

    /**
     * 每天运动时间holder
     */
    public class SportLengthHolder extends CardViewHolders.StepBaseHolder {
        /**
         * Differs from SportLengthStepHolder only in the view type: SportLengthView here,
         * SportLengthViewForStepData there.
         */
        public SportLengthView sportLengthView;
    }

    /**
     * 步道每天运动时间holder
     */
    public class SportLengthStepHolder extends CardViewHolders.StepBaseHolder {
        public SportLengthViewForStepData sportLengthView;
    }

    /**
     * 折线图的holder
     */
    public class LineChartHolder extends CardViewHolders.StepBaseHolder {
        /**
         * LineChartView here versus LineChartViewForStepData in LineChartStepHolder; both inherit
         * stepCardTitle.
         */
        public LineChartView lineChartView;
    }

    /**
     * 步道折线图的holder
     */
    public class LineChartStepHolder extends CardViewHolders.StepBaseHolder {
        public LineChartViewForStepData lineChartView;
    }

    /**
     * 柱状图的holder
     */
    public class HistogramHolder extends CardViewHolders.StepBaseHolder {
        /**
         * HistogramView here versus HistogramViewForStepData in HistogramStepHolder; the title
         * comes from StepBaseHolder.
         */
        public HistogramView histogramView;
    }

    /**
     * 步道柱状图的holder
     */
    public class HistogramStepHolder extends CardViewHolders.StepBaseHolder {
        public HistogramViewForStepData histogramView;
    }

    /**
     * 走路距离的holder
     */
    public class WalkLengthHolder extends CardViewHolders.StepBaseHolder {
        /**
         * The horizontal and vertical lines are typed as plain View, so only View methods apply
         * without a cast.
         */
        public View walkLengthHorizontal;
        public ImageView walkLengthCircle;
        public ImageView walkLengthPoint;
        public TextView walkLengthText;
        public TextView walkLengthTime;
        public View walkLengthVertical;
        public TextView beginAndEndTime;
    }

    /**
     * Common parent of the eight step holders; any field added here appears in all of them.
     */
    public class StepBaseHolder extends BaseHolder {
        public TextView stepCardTitle;
    }

    /**
     * Empty root type with no fields.
     */
    public class BaseHolder {
    }
}
