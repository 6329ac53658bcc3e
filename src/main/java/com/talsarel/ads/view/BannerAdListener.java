package com.talsarel.ads.view;

/**
 * 报头广告监听器
 */
public interface BannerAdListener extends AdListener{

}
