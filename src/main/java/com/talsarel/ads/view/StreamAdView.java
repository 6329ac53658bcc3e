/*
 * Shows a feed-style ad. The six-argument constructor stores the slot and optional host views,
 * then requests an ad. On the UI thread it fills either the host's container or a layout inflated
 * according to adSubType. Images load separately through loadImage, each set on the UI thread when
 * its bitmap arrives. Listener calls and pings share the per-view adId, and closable ads can take
 * the view off its parent.
 */
package com.talsarel.ads.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talsarel.ads.R;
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

public class StreamAdView extends FrameLayout {
	private Context context;
	/**
	 * Optional host views. A non-null adContainer replaces the built-in layouts, and any of the
	 * other three that are non-null are filled from the ad.
	 */
	private ViewGroup adContainer;
	private ImageView imageView;
	private TextView titleView;
	private TextView descView;
	private String slotId;
	private StreamAdListener adListener;
	private String adId;
	
	/**
	 * Builds an empty frame; without the six-argument constructor there is no slot and no request.
	 */
	public StreamAdView(Activity activity){
		super(activity);
	}
	
	/**
	 * Runs init, and so starts the request, before the caller can set a listener.
	 */
	public StreamAdView(Activity activity,String slotId,ViewGroup adContainer,ImageView imageView, TextView titleView, TextView descView){
		this(activity);
		this.slotId = slotId;
		this.adContainer = adContainer;
		this.imageView = imageView;
		this.titleView = titleView;
		this.descView = descView;
		init(activity);
	}
	
	/**
	 * 流广告关闭时，从父容器上移除流广告的view
	 */
	private void removeAdView(){
		// getParent is null if the view was never attached or was already removed; then nothing
		// happens.
		ViewGroup vg = (ViewGroup) this.getParent();
		if(vg != null){
			vg.removeView(this);			
		}
	}
	
	private void init(Context mContext) {
		Logger.info("StreamAdView", "init");
		context = mContext;
		try{
			// Fallback used only if UUID generation throws: milliseconds, IMEI and a random
			// double, joined by underscores.
			adId = UUID.randomUUID().toString();
		}catch(Throwable e){
			adId = System.currentTimeMillis() + "_" + DeviceInfo.getImei() + "_"
					+ String.valueOf(Math.random());
		}
		// Disabled ads get only an error ping; no request is made.
		if(false == AdConfig.getInstance().adEnabled){
			AdPing.sendError(ResultCode.SUCCESS,3,0,"",adId);
			// Posted so that a listener set right after construction is notified.
			new Handler(Looper.getMainLooper()).post(new Runnable(){
					@Override
					public void run() {
						if(adListener!=null){
						adListener.onError("AD closed.");					
					}
				}
			});
		}else{
			loadStreamAd(mContext,3);
		}
	}
	
	private void loadStreamAd(final Context context, final int adType) {
		Logger.info("StreamAdView", "initStreamAd");
		AdRequester.requestAd(AppConfig.APPID, slotId, 1000, new HttpCallback() {
			@Override
			public void onResult(Object obj) {
				Logger.info("StreamAdView", "onResponse");
				// Any non-Ad result is dropped without a ping or listener call.
				if(obj instanceof Ad){
					Logger.info("StreamAdView", "instanceof AdData");
					final Ad ad = (Ad)obj;
					// All view building runs in one UI-thread block, and the shown callback and
					// exposure ping come after it.
					postToUi(new Runnable(){
						@Override
						public void run() {
							// With a container supplied, only subtypes 3, 4 and 5 attach it. The
							// shown callback and ping below still run for any other subtype.
							if(adContainer!=null){
								if(ad.adSubType == 3 || ad.adSubType == 4 ){
									// adContainer becomes a child of this view, so it must not
									// already have a parent, or addView throws
									// IllegalStateException.
									StreamAdView.this.addView(adContainer);
									if(imageView!=null){
										String imageUrl = ad.imageUrl;
										loadImage(imageUrl,imageView);					
									}
									if(titleView!=null){
										titleView.setText(ad.title);
									}
									if(descView!=null){
										// The description view gets adTitle, not title.
										descView.setText(ad.adTitle);								
									}
								}else if(ad.adSubType == 5){
									StreamAdView.this.addView(adContainer);
									if(titleView!=null){
										titleView.setText(ad.title);
									}
								}
							}else{
								// With no container, the layout is chosen by subtype: 3 and 4 use
								// native layouts, 1 and 2 share one layout, and 5 uses a text
								// layout.
								RelativeLayout adLayout = null;
						    	if(ad.adSubType == 3 || ad.adSubType == 4 ){
						    		if(adContainer!=null){
						    			StreamAdView.this.addView(adContainer);
						    			if(imageView!=null){
						    				String imageUrl = ad.imageUrl;
						    				loadImage(imageUrl,imageView);
						    			}
						    			if(titleView!=null){
						    				titleView.setText(ad.title);
						    			}
						    			if(descView!=null){
						    				descView.setText(ad.adTitle);
						    			}
						    		}
						    		// 3 使用左图布局，4 使用右图布局
						    		int layoutId;
						    		if(ad.adSubType == 3){
						    			layoutId = R.layout.djt_stream_native_lp;
						    		}else{
						    			layoutId = R.layout.djt_stream_native_lt;
						    		}
						    		// Inflated with no parent, so the root's layout_ attributes
						    		// are dropped and addView gives it the frame's default params.
						    		adLayout = (RelativeLayout)LayoutInflater.from(context).inflate(layoutId, null);
						    		StreamAdView.this.addView(adLayout);
						    		TextView title = (TextView)adLayout.findViewById(R.id.stream_title);
						    		Logger.debug("title:"+ad.title);
						    		title.setText(ad.title);
						    		ImageView imageView = (ImageView)adLayout.findViewById(R.id.stream_img);
						    		String imageUrl = ad.imageUrl;
									loadImage(imageUrl,imageView);
						    	}else if(ad.adSubType == 2 || ad.adSubType == 1){
						    		adLayout = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.djt_stream_ad, null);
						    		StreamAdView.this.addView(adLayout);
						    		TextView title = (TextView)adLayout.findViewById(R.id.stream_title);
						    		title.setText(ad.title);
						    		// Subtype 2 reveals the three-image row, while subtype 1
						    		// reveals the single big image in the same layout.
						    		if(ad.adSubType == 2){
						    			LinearLayout imageList = (LinearLayout)adLayout.findViewById(R.id.stream_img_list);
						    			imageList.setVisibility(View.VISIBLE);
						    			ImageView image1 = (ImageView)adLayout.findViewById(R.id.stream_img1);
						    			ImageView image2 = (ImageView)adLayout.findViewById(R.id.stream_img2);
						    			ImageView image3 = (ImageView)adLayout.findViewById(R.id.stream_img3);
						    			// Only the first three URLs are used. With two URLs,
						    			// image1 and image2 load and image3 keeps its layout
						    			// content; a fourth URL is ignored.
						    			for(int i = 0; i < ad.images.size(); i++){
						    				String url = ad.images.get(i);
						    				if(i == 0){
						    					loadImage(url,image1);
						    				}else if(i == 1){
						    					loadImage(url,image2);
						    				}else if(i == 2){
						    					loadImage(url,image3);
						    				}
						    			}
						    		}else if(ad.adSubType == 1){
						    			ImageView bigImage = (ImageView)adLayout.findViewById(R.id.stream_bigimg);
						    			bigImage.setVisibility(View.VISIBLE);
						    			String imageUrl = ad.imageUrl;
						    			loadImage(imageUrl,bigImage);
						    		}
						    	}else if(ad.adSubType == 5){
						    		adLayout = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.djt_stream_txt, null);
						    		StreamAdView.this.addView(adLayout);
						    		TextView title = (TextView)adLayout.findViewById(R.id.stream_title);
						    		title.setText(ad.title);								
								}else{
									// An unknown subtype adds nothing. It reports "no ad!"
									// directly, since this already runs on the UI thread, and
									// returns before the shown callback, exposure ping and click
									// handler.
									if(adListener!=null){
										adListener.onError("no ad!");
									}
									return ;
								}
						    	// The text layout for subtype 5 skips the label styling, close
						    	// button and owner lines.
						    	if(ad.adSubType != 5){
						    		TextView des = (TextView)adLayout.findViewById(R.id.stream_ad_des);
						    		if(ad.closable){
						    			des.setBackgroundResource(R.drawable.djt_textview_border);
						    			des.setTextColor(0xff1e90ff);
						    			ImageView close = (ImageView)adLayout.findViewById(R.id.stream_ad_close);
						    			close.setVisibility(View.VISIBLE);
						    			// The close button has its own click listener, so a tap on
						    			// it removes the ad rather than reaching the view's
						    			// landing-page click.
						    			close.setOnClickListener(new OnClickListener() {
											
											@Override
											public void onClick(View v) {
												removeAdView();
											}
										});
						    		}else{
						    			des.setTextColor(0xffd3d3d3);
						    		}
						    		TextView desText = (TextView)adLayout.findViewById(R.id.stream_ad_title);
						    		desText.setText(ad.adTitle);
						    		TextView source = (TextView)adLayout.findViewById(R.id.stream_ad_owner);
						    		source.setText(ad.owner);
						    	}	
							}
							// Runs for both the container and inflated paths once a layout is in
							// place.
							if(adListener!=null){ 
								adListener.onAdShown();
							}
							AdPing.sendExposureAd(3, adType, slotId, adId,ad);	
							
							// The whole view opens the landing page on a tap, then sends a click
							// ping carrying the same adId as the exposure.
							StreamAdView.this.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View view) {
									if(adListener!=null){  
										adListener.onAdClicked();
									}
									
									
									openWebPage(context,ad.landingPageUrl);
									AdPing.sendClickAd(3,adType,slotId,adId,ad);
								}
							});
						}
					});
				}
			}
			
			@Override
			public void onError(final String errMsg) {
				Logger.info("StreamAdView", "onFail AdHandler "+errMsg);
				// A request error is pinged as a default exposure, then the message goes to the
				// listener on the UI thread.
				AdPing.sendExposureDefault(3, adType,slotId,adId);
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
		bundle.putString("url", url);
		intent.putExtras(bundle);
		// WebActivity reads the URL from the "url" extra set just above.
		intent.setClass(context, WebActivity.class);
		context.startActivity(intent);  
	}
	
	/**
	 * 在UI线程上执行r
	 */
	private void postToUi(Runnable r){
		// context holds the Activity from the constructor, so the cast holds; a null context drops
		// r.
		if(context != null){
			((Activity)context).runOnUiThread(r);
		}
	}
	
	/**
	 * Each call downloads on its own. A failure is only logged: the view keeps its current image
	 * and the listener is not told.
	 */
	private void loadImage(String url, final ImageView imageView){
		new AsyncBitmapLoader(url,new AsyncBitmapLoader.BitmapCallback(){
			@Override
			public void onSuccess(final Bitmap bitmap) {
				postToUi(new Runnable(){

					@Override
					public void run() {
						imageView.setImageBitmap(bitmap);								
					}						
				});
				
			}
			@Override
			public void onFailure() {
				Logger.info("StreamAdView", "onFail ImageLoader");
			}	
		});
	}
	
    /**
	 * 设置流广告监听器 
	 */
	public void setAdListener(StreamAdListener mListener) {
		// Callbacks read adListener when they fire, so this takes effect for any result that has
		// not arrived yet.
		this.adListener = mListener;
	}
	
}
