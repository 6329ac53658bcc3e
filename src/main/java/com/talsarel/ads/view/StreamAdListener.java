package com.talsarel.ads.view;

/**
 * 流广告监听器
 */
public interface StreamAdListener extends AdListener{
}
