/*
 * An ImageAd that can be kept hidden for a period after it is closed, using an
 * AdTimeIntervalStrategy keyed by adType. The two XML constructors create no strategy, so those
 * views may always show until setAdTimeIntervalStrategy is called. canAdShow asks the strategy,
 * and onAdClosed tells it to record the next time the ad may show.
 */
package me.garsavio.base.ad.common;

import android.content.Context;
import android.util.AttributeSet;

/**
 * base Class of the close-able ad view that loads a image from
 * network
 *
 */
public class CloseableImageAd extends ImageAd {
    private AdTimeIntervalStrategy timeIntervalStrategy;

    /**
     * The default "image" is only what getAdType returns; no strategy is created from it.
     */
    private String adType = "image";

    public CloseableImageAd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CloseableImageAd(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CloseableImageAd(Context context, String adType) {
        super(context);
        setAdTimeIntervalStrategy(adType);
    }

    /**
     * The int interval is widened to long and passed on unchanged as the strategy's interval.
     */
    public CloseableImageAd(Context context, String adType, int timeInterval) {
        super(context);
        setAdTimeIntervalStrategy(adType, timeInterval);
    }

    public void setAdTimeIntervalStrategy(String adType) {
        this.adType = adType;
        this.timeIntervalStrategy = new AdTimeIntervalStrategy(getContext(), adType);
    }

    /**
     * Replaces any earlier strategy. State already stored under the previous adType stays behind
     * in shared preferences.
     */
    public void setAdTimeIntervalStrategy(String adType, long timeInterval) {
        this.adType = adType;
        this.timeIntervalStrategy = new AdTimeIntervalStrategy(getContext(), adType, timeInterval);
    }

    public String getAdType() {
        return this.adType;
    }

    /**
     * With no strategy set, the view is always allowed to show.
     */
    public boolean canAdShow() {
        if (timeIntervalStrategy != null) {
            return timeIntervalStrategy.canShowAd();
        }
        return true;
    }

    /**
     * Does nothing without a strategy, so a view built from XML never records a close.
     */
    public void onAdClosed() {
        if (timeIntervalStrategy != null) {
            timeIntervalStrategy.onAdClosed();
        }
    }

}
