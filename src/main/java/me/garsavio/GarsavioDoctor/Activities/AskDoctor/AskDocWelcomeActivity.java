/*
 * Shows a welcome screen whose text and two buttons depend on the user's login, question and quota
 * state, all read from User. refresh() shows progress dialog 1, sets isRefreshing and sends a user
 * or guest status request with a WelcomeRefreshCallback. onRefreshFinished clears isRefreshing
 * again. onResume refreshes when lastRefreshTime is over 120 seconds old, and redraws through
 * updateViews only while no refresh is running. The static alarmScheduled and currentInstance
 * fields are shared by every instance of the screen.
 */
package me.garsavio.GarsavioDoctor.Activities.AskDoctor;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.net.URLDecoder;

import me.garsavio.GarsavioDoctor.Activities.Base.CYDoctorNetworkActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Service.AlarmService;
import me.garsavio.GarsavioDoctor.manager.OnlineConfigManager;
import me.garsavio.GarsavioDoctor.manager.QuickPassManager;
import me.garsavio.model.user.User;
import me.garsavio.GarsavioDoctor.network.operations.GuestStatusOperation;
import me.garsavio.GarsavioDoctor.network.operations.UserStatusOperation;
import me.garsavio.GarsavioDoctor.utils.DialogFactory;
import me.garsavio.GarsavioDoctor.utils.TextFormatter;

import org.json.JSONException;

public class AskDocWelcomeActivity extends CYDoctorNetworkActivity
{
  /**
   * Set in onResume and cleared in onPause, so the static cancelAlarm only reaches a User while a
   * screen is in the foreground.
   */
  private static AskDocWelcomeActivity currentInstance = null;
  private View notifyArea;
  ImageView notifyButton;
  private TextView loginView;
  private TextView registerView;
  private TextView welcomeTextView;
  /**
   * Static so the flag outlives a single instance; onCreate copies it into the enabled state of
   * notifyButton.
   */
  static boolean alarmScheduled = false;
  boolean hasAskedToday;
  boolean hasAskedByPhone;
  boolean hasFreeQuota;
  boolean isLoggedIn;
  /**
   * Seconds, compared against currentTimeMillis() / 1000; while it is 0, any current clock is more
   * than 120 seconds past it, so onResume refreshes.
   */
  int lastRefreshTime = 0;
  boolean isRefreshing = false;

  public static boolean isAlarmScheduled()
  {
    return alarmScheduled;
  }

  /**
   * Besides clearing the flag, a resumed instance stores -1 as the reset time, which
   * scheduleNotification skips because it needs a value above 0.
   */
  public static void cancelAlarm()
  {
    alarmScheduled = false;
    if (currentInstance != null)
    {
      User.getInstance(currentInstance).setQuotaResetTime(-1);
    }
  }

  static void disableNotification(AskDocWelcomeActivity activity)
  {
    if (alarmScheduled)
    {
      alarmScheduled = false;
    }
    activity.notifyButton.setEnabled(false);
  }

  /**
   * Schedules at most one alarm: it does nothing while alarmScheduled is set or the reset time is
   * 0 or below, but always enables the button. The reset time is in seconds, so 100 becomes 100000
   * ms for AlarmManager.set.
   */
  static void scheduleNotification(AskDocWelcomeActivity activity)
  {
    if (!alarmScheduled)
    {
      long resetTime = User.getInstance(activity).getQuotaResetTime();
      if (resetTime > 0L)
      {
        // wakes the alarm service once the free quota is available again (time is in seconds)
        ((AlarmManager)activity.getSystemService("alarm")).set(0, resetTime * 1000L,
            PendingIntent.getService(activity, 0, new Intent(activity, AlarmService.class), 1073741824));
        // Only this line sets the flag, so repeated calls add no second alarm until cancelAlarm or
        // disableNotification clears it.
        alarmScheduled = true;
      }
    }
    activity.notifyButton.setEnabled(true);
  }

  static void onRefreshFinished(AskDocWelcomeActivity activity)
  {
    activity.isRefreshing = false;
  }

  /**
   * Picks one of four states for a logged-in user: asked today, asked by phone, has free quota, or
   * no quota. A logged-out user gets a fifth state. Each state sets the login and register labels
   * and the welcome text, which is the User's welcome prefix plus a nickname-formatted string.
   */
  final void updateViews()
  {
    boolean bool = true;
    this.isLoggedIn = User.getInstance(this).isLoggedIn();
    this.hasAskedToday = User.getInstance(this).hasAskedToday();
    // Sticky: once true for this instance it stays true, even if User later reports false.
    this.hasAskedByPhone = (this.hasAskedByPhone || User.getInstance(this).hasAskedByPhone());
    this.hasFreeQuota = User.getInstance(this).hasFreeQuota();
    String str2 = User.getInstance(this).getWelcomePrefix();
    String str1;
    if (this.isLoggedIn)
    {
      if (this.hasAskedToday)
      {
        this.notifyArea.setVisibility(8);
        this.loginView.setEnabled(true);
        this.loginView.setText(R.string.my_today_question);
        this.registerView.setText(R.string.get_quick_pass);
        this.loginView.setVisibility(0);
        str1 = str2 + String.format(getString(R.string.welcome_text_hasAsked), new Object[] {
          User.getInstance(this).getNickname()
        });
      } else if (this.hasAskedByPhone)
      {
        this.notifyArea.setVisibility(8);
        this.loginView.setText(R.string.raise_question);
        this.loginView.setEnabled(false);
        this.registerView.setText(R.string.get_quick_pass);
        str1 = str2 + String.format(getString(R.string.welcome_text_phoneHasAsked), new Object[] {
          User.getInstance(this).getNickname()
        });
      } else if (this.hasFreeQuota)
      {
        this.notifyArea.setVisibility(8);
        this.loginView.setEnabled(true);
        this.loginView.setText(R.string.raise_question);
        this.registerView.setText(R.string.get_quick_pass);
        this.loginView.setVisibility(0);
        // An empty online text, which is also what a config error yields, falls back to the
        // built-in string. Otherwise the online text is used as the format for the nickname.
        if (getWelcomeInfo().equals(""))
        {
          str1 = str2 + String.format(getString(R.string.welcome_text_hasNotAsked), new Object[] {
            User.getInstance(this).getNickname()
          });
        } else
        {
          str1 = str2 + String.format(getWelcomeInfo(), new Object[] {
            User.getInstance(this).getNickname()
          });
        }
      } else
      {
        String str3 = str2 + String.format(getString(R.string.welcome_text_noQuota), new Object[] {
          User.getInstance(this).getNickname()
        });
        this.registerView.setText(R.string.get_quick_pass);
        TextView localTextView = this.loginView;
        // The quick-pass button stays enabled only when QuickPassManager.getCount() is above 0,
        // e.g. a count of 0 disables it.
        if (QuickPassManager.getCount() <= 0)
          bool = false;
        localTextView.setEnabled(bool);
        this.loginView.setText(R.string.use_quick_pass);
        str1 = str3;
      }
    } else
    {
      this.notifyArea.setVisibility(8);
      this.loginView.setText(R.string.login);
      this.registerView.setText(R.string.register);
      this.loginView.setVisibility(0);
      str1 = str2 + getString(R.string.welcome_text_hasNotLoggedIn);
    }
    this.welcomeTextView.setText(TextFormatter.format((Activity)this, str1));
    // Runs after every branch, so a missing free quota shows the notify area again even where a
    // branch hid it, logged-out users included.
    if (!this.hasFreeQuota)
      this.notifyArea.setVisibility(0);
  }

  /**
   * Logged-in users send username, password and login token; everyone else sends a guest status
   * request. Both use the same callback.
   */
  final void refresh()
  {
    WelcomeRefreshCallback localCallback = new WelcomeRefreshCallback(this);
    showDialog(1);
    this.isRefreshing = true;
    if (User.getInstance(this).isLoggedIn())
    {
      getRequestManager().sendOperation(new UserStatusOperation(User.getInstance(this).getUsername(), User.getInstance(this).getPassword(), User.getInstance(this).getLoginToken(), localCallback));
      return;
    }
    getRequestManager().sendOperation(new GuestStatusOperation(localCallback));
  }

  /**
   * Re-inits the online config, then URL-decodes its "ask_welcome_info" string. A JSONException
   * yields "", which updateViews treats as no online text.
   */
  private String getWelcomeInfo()
  {
    try
    {
      OnlineConfigManager.init(this);
      String str = URLDecoder.decode(OnlineConfigManager.getConfig().getString("ask_welcome_info"));
      return str;
    } catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    return "";
  }

  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.ask_doc_welcome_view);
    this.welcomeTextView = ((TextView)findViewById(R.id.welcome_text_view));
    titleBar.setTitle("全科诊所");
    titleBar.setRightButton(getString(R.string.refresh), new RefreshClickListener(this));
    titleBar.setRightButtonVisibility(0);
    this.loginView = ((TextView)findViewById(R.id.login));
    this.registerView = ((TextView)findViewById(R.id.register));
    this.notifyButton = ((ImageView)findViewById(R.id.notify_button));
    this.notifyButton.setEnabled(alarmScheduled);
    this.notifyArea = findViewById(R.id.notify_area);
    this.notifyArea.setOnClickListener(new NotifyAreaClickListener(this));
    // Hidden until updateViews decides from the quota state.
    this.notifyArea.setVisibility(8);
    this.loginView.setOnClickListener(new LoginClickListener(this));
    this.registerView.setOnClickListener(new RegisterClickListener(this));
  }

  /**
   * Id 1 is the refresh progress dialog, whose cancel goes to RefreshCancelListener. All other ids
   * go to the base class.
   */
  protected Dialog onCreateDialog(int paramInt)
  {
    switch (paramInt)
    {
    default:
      return super.onCreateDialog(paramInt);
    case 1:
    }
    return DialogFactory.createProgressDialog(this, getString(R.string.pull_to_refresh_refreshing_label), new RefreshCancelListener(this));
  }

  protected void onNewIntent(Intent paramIntent)
  {
    super.onNewIntent(paramIntent);
    // The alarm path reuses the running screen through this action and forces a status refresh.
    if ("me.garsavio.GarsavioDoctor.Activities.AskDoctor.AskDocWelcomeActivity.FROMALARM".equals(paramIntent.getAction()))
      refresh();
  }

  protected void onPause()
  {
    super.onPause();
    currentInstance = null;
  }

  protected void onResume()
  {
    super.onResume();
    // refresh when the last update is older than two minutes
    if (System.currentTimeMillis() / 1000L - this.lastRefreshTime > 120L)
      refresh();
    // Skipped while a status request is pending, including one just started above.
    if (!this.isRefreshing)
      updateViews();
    // Set last, after the views are current.
    currentInstance = this;
  }
}
