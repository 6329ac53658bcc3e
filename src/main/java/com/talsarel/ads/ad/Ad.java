/*
 * Plain holder for one parsed ad; AdRequester.parseAd fills its public fields, leaving monitorUrls
 * and clickUrls null when their keys are absent.
 */
package com.talsarel.ads.ad;

import java.util.ArrayList;

public class Ad {
    public int adType;
    public int orderId;
    public String imageUrl;
    public String landingPageUrl;
    public ArrayList<String> monitorUrls;
    public ArrayList<String> clickUrls;
    public String title;
    public String subTitle;
    public String ext;
    public boolean closable;
    public int adSubType;
    public String adTitle;
    public String owner;

    public String dspName;
    public ArrayList<String> images;

}
