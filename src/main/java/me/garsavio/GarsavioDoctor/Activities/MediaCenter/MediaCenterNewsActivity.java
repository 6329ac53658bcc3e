/*
 * Shows one news article in a WebView and lets the user favor and share it. onCreate reads the
 * article fields from the intent extras, starts a thumbnail loader thread, shows a progress dialog
 * and loads the article page with the screen width and encoded device id in the query. Sharing
 * opens a picker dialog whose items depend on whether WeChat is installed and recent enough. Sina
 * login data is read lazily from shared preferences for the share link and the share report, and
 * favoredIds is static, so every instance in the process sees the same list.
 */
package me.garsavio.GarsavioDoctor.Activities.MediaCenter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import java.net.URLEncoder;
import java.util.ArrayList;

import me.garsavio.GarsavioDoctor.Activities.Base.WeiboShareActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Network.AppConfig;
import me.garsavio.GarsavioDoctor.Network.Requests.NewsFavorRequest;
import me.garsavio.GarsavioDoctor.Network.Requests.NewsShareRequest;
import me.garsavio.GarsavioDoctor.Managers.ProblemFavorHelper;
import me.garsavio.GarsavioDoctor.Utility.ActivityNavigator;
import me.garsavio.GarsavioDoctor.Utility.DeviceInfo;
import me.garsavio.GarsavioDoctor.Utility.DialogFactory;
import me.garsavio.GarsavioDoctor.Utility.ShareUtility;
import me.garsavio.GarsavioDoctor.Config.ClinicDefaults;

public class MediaCenterNewsActivity extends WeiboShareActivity
{
    // data
    int newsId;
    String digest;
    String title;
    String imageUrl;
    /**
     * Created anew on each share call and registered before the install and API checks.
     */
    com.tencent.mm.opensdk.openapi.IWXAPI wxApi;
    Bitmap thumbnail = null;
    /**
     * Set true whenever the share picker opens; clearSharing sets it back to false.
     */
    boolean isSharing = false;
    boolean isFavor;
    private int favorNum;

    /**
     * Static list whose entries onCreate unboxes as Integer and compares with newsId.
     */
    static ArrayList favoredIds = new ArrayList();
    
    // sns
    private String sinaToken = null;
    /**
     * Both stay null until loadSinaLogin runs; after that neither is null, since missing
     * preferences give empty strings.
     */
    private String sinaUser = null;
    
    protected WebView webView; 
    
    // UI
    private void updateFavorImage(boolean isFavor)
    {
        this.isFavor = isFavor;
        if (isFavor)
            ((ImageView)findViewById(R.id.favor_image)).setImageResource(R.drawable.media_favor_normal);
        else
            ((ImageView)findViewById(R.id.favor_image)).setImageResource(R.drawable.media_favor_highlighted);
    }
    
    /**
     * Reads preferences only on the first call, because the empty-string defaults make both fields
     * non-null afterwards; a login saved later is not seen by this instance.
     */
    private void loadSinaLogin()
    {
        if (sinaToken == null && sinaUser == null)
        {
            SharedPreferences settings = getSharedPreferences("garsavio_3party_login", 0);
 
            sinaToken = settings.getString("sina_token", "");
            sinaUser = settings.getString("sina_user", "");
        }
    }
    
    static void clearSharing(MediaCenterNewsActivity activity)
    {
        activity.isSharing = false;
    }
    
    static void shareDigest(MediaCenterNewsActivity activity)
    {
        ShareUtility.share(activity, "", activity.digest);
    }
    
    /**
     * With isSharing true, the shown favor count is raised by one and a favor request is sent
     * before the picker opens; in either case the activity is then marked as sharing.
     */
    protected final void share(boolean isSharing)
    {
        if (isSharing == true)
        {
            ((TextView)findViewById(R.id.favor_num)).setText("" + (favorNum + 1));
            updateFavorImage(false);
            getRequestManager().send(new NewsFavorRequest(newsId, isSharing, new FavorCallback(this)));
        }
        
        this.isSharing = true;
        
        // weixin 
        wxApi = com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        
        // The WeChat item list and listeners are used only when the app is installed and its
        // supported API level is at least the SDK's; otherwise the plain list with its own
        // listeners is shown.
        if (wxApi.isWXAppInstalled() && wxApi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.SDK_INT)
        {
            AlertDialog alert = new AlertDialog.Builder(this) 
               .setTitle("分享给好友")
               .setItems(getResources().getStringArray(R.array.news_share_items_wxadded), 
                       new WeixinShareItemClickListener(this))
               .setCancelable(true)
               .setOnCancelListener(new WeixinShareCancelListener(this))
               .create();

            alert.show();
        }
        else
        {
            AlertDialog alert = new AlertDialog.Builder(this) 
               .setTitle("分享给好友")
               .setItems(getResources().getStringArray(R.array.news_share_items), 
                       new ShareItemClickListener(this))
               .setCancelable(true)
               .setOnCancelListener(new ShareCancelListener(this))
               .create();

            alert.show();
        }
    }
    
    @Override
    protected final void onShareSuccess()
    {
        super.onShareSuccess();
        
        loadSinaLogin();
        
        // Reports the share to the server only when a Sina token is stored; an empty token skips
        // the request.
        if (!TextUtils.isEmpty(sinaToken))
        {
            getRequestManager().send(new NewsShareRequest(newsId, sinaToken, sinaUser));
        }
    }
    
    @Override
    protected final void shareInBackground(String path)
    {
        loadSinaLogin();
        
        // Example: newsId 15 and sinaUser "abc" give the web host followed by
        // /api/news/15/web/sabc/; with no stored user the segment is just /s/.
        String shareUrl = AppConfig.getWebHost() + "/api/news/" + newsId + "/web/s" + sinaUser + "/";
        
        super.shareInBackground(path + shareUrl);
    }
    
    protected final String getDigest()
    {
        return this.digest;
    }
    
    // use this handler for onActivityResult
    Handler handler2 = new Handler();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
        // Only request code 74643 is handled here and every other code goes to the superclass; a
        // successful result refreshes the favor helper, then posts a runnable to handler2 so it
        // runs after this callback returns.
        if (requestCode == 74643)
        {
            if (resultCode == RESULT_OK)
            {
                ProblemFavorHelper.getInstance(this).refresh();
                
                handler2.post(new PostResultRunnable(this));
            }
        }
        else 
            super.onActivityResult(requestCode, resultCode, data);
    }
    
    private boolean fromAlert = false;

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // The alert screen is opened after the normal back handling, and only when onCreate saw
        // the alert action.
        if (fromAlert == true)
        {
            ActivityNavigator.openHealthAlert((Context) this);
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        this.setContentView(R.layout.media_center_news_view);
        titleBar.setTitle(getString(R.string.media_center));
        
        // Expects extras to be present; a null bundle would throw on the first read below.
        Bundle params = this.getIntent().getExtras();
        newsId = params.getInt("newsId");
        digest = params.getString("digest");
        favorNum = params.getInt("favorNum");
        title = params.getString("title");
        imageUrl = params.getString("imageUrl");
        new Thread(new ThumbnailLoader(this)).start(); 
        
        ((TextView)findViewById(R.id.favor_num)).setText("" + favorNum);
        
        // progress dialog
        this.showDialog(901);
        
        this.webView = (WebView) findViewById(R.id.web_view);
        this.webView.clearView();
        this.webView.getSettings().setJavaScriptEnabled(true);
        
        // The display width in pixels is passed as w in the article URL.
        int width = this.getWindowManager().getDefaultDisplay().getWidth();
        this.webView.setWebViewClient(new NewsWebViewClient(this));

        // URLEncoder.encode without a charset uses the platform default encoding for the device
        // id.
        String url = String.format("%s/api/news/%d/wap/?" + "w=%d&platform=android" +
                ClinicDefaults.getUrlSuffix() + "&device_id=%s", AppConfig.getApiHost(), newsId, width,
                URLEncoder.encode(DeviceInfo.getInstance(this).getDeviceId()));
        
        webView.loadUrl(url);
        this.webView.setBackgroundColor(Color.WHITE);
        this.webView.setHorizontalScrollBarEnabled(false);
        this.webView.setVerticalScrollBarEnabled(false);
        
        this.updateFavorImage(!params.getBoolean("isFavor"));
        
        // Any id in the shared favoredIds list equal to this article's id leads to
        // updateFavorImage(false), overriding the state set from the intent.
        for (int i = 0; i < favoredIds.size(); ++i)
        {
            if (newsId == (Integer)favoredIds.get(i))
            {
                this.updateFavorImage(false);
            }
        }
        
        findViewById(R.id.favor_area).setOnClickListener(new FavorClickListener(this));
        findViewById(R.id.share_area).setOnClickListener(new ShareClickListener(this));
        
        String action = this.getIntent().getAction();
        
        // fromAlert is set only for this intent action, which also logs a Flurry event.
        if ("me.garsavio.GarsavioDoctor.Activities.HealthAlert.HealthAlertActivity.FROMALERT".equals(action)) // from alert center
        {
            fromAlert = true;
            com.flurry.android.FlurryAgent.logEvent("MediaCenterNewsFromPull");
        }
    }
    
    @Override
    protected Dialog onCreateDialog(int id)
    {
        switch (id)
        {
        // Id 901 matches the showDialog call in onCreate; any other id falls through to the
        // superclass.
        case 901:
            return DialogFactory.createProgressDialog(this, this.getString(R.string.loading), new NewsLoadingCancelListener(this));
        }
        return super.onCreateDialog(id);
    }
}
