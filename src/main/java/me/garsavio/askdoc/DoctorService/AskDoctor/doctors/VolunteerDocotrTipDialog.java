/*
 * Shows a floating tip dialog with an optional image and an optional confirm button, set through
 * chainable setters that only store values. onCreate reads those values when the dialog is first
 * created, so the setters must run before the dialog is first shown, and tapping confirm dismisses
 * it.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.doctors;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;

public class VolunteerDocotrTipDialog extends AlertDialog
  implements View.OnClickListener
{
  private String confirmText;
  private int imageSource;

  public VolunteerDocotrTipDialog(Activity activity)
  {
    super(activity, AppResourceIds.style.Widget_Dialog_Theme_Floating);
  }

  public void onClick(View view)
  {
    if (view.getId() == AppResourceIds.IdRes2.confirm)
      dismiss();
  }

  public void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the window spans the full width and fits its
    // height to the content.
    getWindow().setLayout(-1, -2);
    setContentView(AppResourceIds.LayoutRes2.dialog_volunteer_doctor);
    ImageView imageView = (ImageView)findViewById(AppResourceIds.IdRes2.msg_image);
    // A zero image resource hides the image view, and any other value is shown as its drawable.
    if (this.imageSource != 0)
    {
      imageView.setVisibility(View.VISIBLE);
      imageView.setImageResource(this.imageSource);
    }
    else
    {
      imageView.setVisibility(View.GONE);
    }
    TextView confirmView = (TextView)findViewById(AppResourceIds.IdRes2.confirm);
    confirmView.setOnClickListener(this);
    // A null or empty label hides the button; its click listener was set before this early return
    // either way.
    if (TextUtils.isEmpty(this.confirmText))
    {
      confirmView.setVisibility(View.GONE);
      return;
    }
    confirmView.setVisibility(View.VISIBLE);
    confirmView.setText(this.confirmText);
  }

  public VolunteerDocotrTipDialog setButton(String confirmText)
  {
    this.confirmText = confirmText;
    return this;
  }

  public VolunteerDocotrTipDialog setCanCancel(boolean cancelable)
  {
    super.setCancelable(cancelable);
    return this;
  }

  public VolunteerDocotrTipDialog setImageResource(int imageSource)
  {
    this.imageSource = imageSource;
    return this;
  }
}
