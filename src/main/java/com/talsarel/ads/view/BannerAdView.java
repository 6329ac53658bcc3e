/*
 * Shows a single-image banner ad inside a frame. The four-argument constructor makes a per-view
 * id, then either reports ads as disabled or requests an ad for the slot. For a requested ad it
 * downloads the image and, on the UI thread, adds the image, a small label and a click handler
 * that opens the landing page. Each outcome goes to the listener set by setAdListener and is
 * pinged with the same id.
 */
package com.talsarel.ads.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsarel.ads.ad.Ad;
import com.talsarel.ads.ad.AdRequester;
import com.talsarel.ads.config.AdConfig;
import com.talsarel.ads.http.AsyncBitmapLoader;
import com.talsarel.ads.http.HttpCallback;
import com.talsarel.ads.ping.AdPing;
import com.talsarel.ads.util.AppConfig;
import com.talsarel.ads.util.DeviceInfo;
import com.talsarel.ads.util.Logger;
import com.talsarel.ads.util.ResultCode;

import java.util.UUID;

public class BannerAdView extends FrameLayout {
	private Context context;
	private String slotId;
	private String tag;
	private String label;
	private BannerAdListener adListener;
	/**
	 * Created once in init and passed to every error, exposure and click ping from this view, so
	 * all of its pings carry the same value.
	 */
	private String adId;
	
	/**
	 * Builds an empty frame only: slotId stays null and no request is made unless the
	 * four-argument constructor goes on to call init.
	 */
	public BannerAdView(Activity activity){
		super(activity);
	}
	
	/**
	 * init runs inside the constructor, so the request is already under way before the caller can
	 * call setAdListener.
	 */
	public BannerAdView(Activity activity,String slotId, String tag, String label){
		this(activity);
		this.slotId = slotId;
		this.tag = tag;
		this.label = label;
		init(activity);
	}
	
	private void init(Activity activity) {	
		Logger.info("BannerAdView", "init");
		context = activity;
		try{
			adId = UUID.randomUUID().toString();
		}catch(Throwable e){
			// Fallback used only if UUID generation throws: current milliseconds, the IMEI and a
			// random double, joined by underscores.
			adId = System.currentTimeMillis() + "_" + DeviceInfo.getImei() + "_"
					+ String.valueOf(Math.random());
		}
		// With ads disabled, only an error ping is sent and no request is made, so no exposure or
		// click ping follows.
		if(false == AdConfig.getInstance().adEnabled){
			AdPing.sendError(ResultCode.SUCCESS,2,0,"",adId);
			// Deferred to the main looper because adListener is still null at this point; the
			// check runs after the constructor returns and a listener has been set.
			new Handler(Looper.getMainLooper()).post(new Runnable(){
				@Override
				public void run() {
					if(adListener!=null){
						adListener.onError("AD closed.");
					}
				}
			});
		}else{
			loadBannerAd(activity,3);
		}

	}
	
	private void loadBannerAd(final Activity activity, final int adType) {
		Logger.info("BannerAdView", "initBannerAd");
		// The callback reads adListener when it fires, so a listener set after construction is
		// still used if it is set before the response arrives.
		AdRequester.requestAd(AppConfig.APPID, slotId, 1000, new HttpCallback() {			
			@Override
			public void onResult(Object obj) {
				Logger.info("BannerAdView", "onResponse");
				// Any result that is not an Ad ends here, with no ping and no listener call.
				if(obj instanceof Ad){
					Logger.info("BannerAdView", "instanceof AdData");
					final Ad ad = (Ad)obj;
					// Nothing is added to the view until the image has downloaded, so a failed
					// image leaves the banner empty.
					new AsyncBitmapLoader(ad.imageUrl,new AsyncBitmapLoader.BitmapCallback(){
						@Override
						public void onSuccess(final Bitmap bitmap) {
							// runOnUiThread runs the block at once if already on the main thread,
							// otherwise posts it; the view changes below need the main thread.
							activity.runOnUiThread(new Runnable(){
								@Override
								public void run() {
									ImageView view = new ImageView(context);
									view.setImageBitmap(bitmap);
									view.setScaleType(ImageView.ScaleType.FIT_XY);
									view.setAdjustViewBounds(true);
									
									BannerAdView.this.addView(view);
									
									// Added after the image, so the frame draws it on top of the
									// image at the bottom-left corner.
									TextView textView = new TextView(context);
									textView.setTextColor(0xffd3d3d3);
									textView.setText("广告");
									textView.setPadding(2, 2, 2, 2);
									textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
									
									LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
									lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
									BannerAdView.this.addView(textView,lp);
									// Listener notified before the exposure ping is sent.
									if(adListener!=null){
										adListener.onAdShown();
									}
									
									AdPing.sendExposureAd(2, adType, slotId,adId, ad);
									
									// The listener covers the whole frame, label included; each
									// tap reports the click, opens the page, then sends a click
									// ping.
									BannerAdView.this.setOnClickListener(new OnClickListener() {										
										@Override
										public void onClick(View view) {
											if(adListener!=null){
												adListener.onAdClicked();
											}	
											openWebPage(activity,ad.landingPageUrl);
											AdPing.sendClickAd(2, adType,slotId,adId, ad);
										}
									});
								}					
							});
						}
						@Override
						public void onFailure() {
							Logger.info("BannerAdView", "onFail ImageLoader");
							// An image failure is pinged as a default exposure, the same as a
							// request error.
							AdPing.sendExposureDefault(2, adType,slotId,adId);							
							if(adListener!=null){
								postToUi(new Runnable(){
									@Override
									public void run() {
										adListener.onError("onFail ImageLoader");					
									}
								});
							}
						}	
					});
				}
			}
			
			@Override
			public void onError(final String errMsg) {
				Logger.info("BannerAdView", "onFail AdHandler");
				// A request error is pinged as a default exposure, then the message is passed to
				// the listener on the UI thread.
				AdPing.sendExposureDefault(2, adType,slotId,adId);
				if(adListener!=null){
					postToUi(new Runnable(){
						@Override
						public void run() {
							adListener.onError(errMsg);					
						}
					});
				}
			}
        });
	}
	
	/**
	 * 打开广告H5页面
	 */
	private void openWebPage(Context context,String url){
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The page URL goes under the "url" key, which WebActivity reads in onCreate.
		bundle.putString("url", url);
		intent.putExtras(bundle);
		intent.setClass(context, WebActivity.class);
		context.startActivity(intent);  
	}
	
	
	/**
	 * 在UI线程上执行r
	 */
	private void postToUi(Runnable r){
		// context is the Activity given to the constructor, so the cast holds; before init has run
		// it is null and r is dropped.
		if(context != null){
			((Activity)context).runOnUiThread(r);
		}
	}
	
    /**
	 * 设置BannerAd监听器
	 */
	public void setAdListener(BannerAdListener mListener) {
		this.adListener = mListener;
	}
	
}
