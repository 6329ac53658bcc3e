/*
 * Shows a doctor's trial-card home screen. On every resume it fetches the doctor and problem
 * detail from the trial home endpoint, stores it in mDoctorTryCardDetail, and fills the bound
 * views from it. The click handlers read that shared detail: the follow button sends the inverse
 * follow state and redraws itself on success, and the problem row either creates a problem or
 * opens the ongoing one, depending on the problem status. mDoctorId must already be set from the
 * intent extras, since it is used in every request.
 */
package me.garsavio.family.trycard;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.DoctorService.AskDoctor.ClinicDoctorDetailActivity;
import me.garsavio.askdoc.DoctorService.ThankDoctor.ThankDoctorActivity;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.docservice.model.doctor.follow.DoctorFollowOperation;
import me.garsavio.family.AppResources;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.g7network.HttpMethod;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.ToastFailureCallback;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;
import me.garsavio.model.user.User;
import me.garsavio.model.utils.EventTracker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ContentView(idStr = "activity_clinic_doctor_trycard_home")
public class ClinicDoctorTrycardHomeActivity
  extends CYSupportNetworkActivity
{
  @ViewBinding(idStr="doctor_home_button_follow")
  TextView followView;

  @IntentArgs(key="f4")
  protected String mDoctorId;
  /**
   * Null until the first successful load. gotoProblemDetail and onClickFollow return early while
   * it is null, but loadViews, setFollowStatus and updateTryCardServiceAction dereference it
   * directly, so they must only run after a load has stored it.
   */
  private ClinicDoctorTrycardDetail mDoctorTryCardDetail;

  @ViewBinding(idStr="doctor_home_textview_hospital")
  TextView mHospitalView;

  @ViewBinding(idStr="doctor_home_webimageview_avatar")
  RoundedImageView mAvatarView;

  @ViewBinding(idStr="doctor_home_textview_name")
  TextView mDocNameView;

  @ViewBinding(idStr="doctor_home_textview_title")
  TextView mDocTitleView;

  @ViewBinding(idStr="clinic_doctor_home_tv_intro")
  TextView mDocGoodAtView;

  @ViewBinding(idStr="try_card_service_iv_problem_icon")
  ImageView mProblemIcon;

  @ViewBinding(idStr="doctor_try_problem_button_follow")
  TextView mProblemButton;

  @ViewBinding(idStr="try_card_service_problem_text_name")
  TextView mProbleName;

  @ViewBinding(idStr="try_card_service_problem_text_intro")
  TextView mProblemIntro;

  /**
   * Styles the problem row from mProblemStatus. "new" and "ongoing" get identical styling: icon
   * disabled, white button, black text. "close" and any other value, including null, enable the
   * icon and use gray text. Only "close" also sets the gray button background, so an unknown
   * status keeps whatever background the button already had.
   */
  private void updateTryCardServiceAction()
  {
    if ("new".equals(this.mDoctorTryCardDetail.mProblemInfo.mProblemStatus))
    {
      this.mProblemIcon.setEnabled(false);
      this.mProblemButton.setBackgroundResource(AppResources.DrawableRes2.button_bkg_white_normal);
      this.mProblemButton.setTextColor(getResources().getColor(AppResources.ColorRes2.text_black));
      this.mProbleName.setTextColor(getResources().getColor(AppResources.ColorRes2.text_black));
      this.mProblemIntro.setTextColor(getResources().getColor(AppResources.ColorRes2.text_black));
    }
    else if ("ongoing".equals(this.mDoctorTryCardDetail.mProblemInfo.mProblemStatus))
    {
      this.mProblemIcon.setEnabled(false);
      this.mProblemButton.setBackgroundResource(AppResources.DrawableRes2.button_bkg_white_normal);
      this.mProblemButton.setTextColor(getResources().getColor(AppResources.ColorRes2.text_black));
      this.mProbleName.setTextColor(getResources().getColor(AppResources.ColorRes2.text_black));
      this.mProblemIntro.setTextColor(getResources().getColor(AppResources.ColorRes2.text_black));
    }
    else if ("close".equals(this.mDoctorTryCardDetail.mProblemInfo.mProblemStatus))
    {
      this.mProblemIcon.setEnabled(true);
      this.mProblemButton.setBackgroundResource(AppResources.DrawableRes2.button_bkg_gray_normal);
      this.mProblemButton.setTextColor(getResources().getColor(AppResources.ColorRes2.text_gray_10));
      this.mProbleName.setTextColor(getResources().getColor(AppResources.ColorRes2.text_gray_10));
      this.mProblemIntro.setTextColor(getResources().getColor(AppResources.ColorRes2.text_gray_10));
    }
    else
    {
      this.mProblemIcon.setEnabled(true);
      this.mProblemButton.setTextColor(getResources().getColor(AppResources.ColorRes2.text_gray_10));
      this.mProbleName.setTextColor(getResources().getColor(AppResources.ColorRes2.text_gray_10));
      this.mProblemIntro.setTextColor(getResources().getColor(AppResources.ColorRes2.text_gray_10));
    }
  }

  protected void createFamilyPayProblem()
  {
    // Builds a one-element array holding a text item with the try_card_text string. If put throws,
    // the exception is swallowed and the array may be sent empty.
    JSONArray content = new JSONArray();
    try
    {
      JSONObject textItem = new JSONObject();
      textItem.put("type", "text");
      textItem.put("text", getResources().getString(AppResources.StringRes2.try_card_text));
      content.put(textItem);
    }
    catch (JSONException e)
    {
    }
    // Posts the doctor id, the serialized content and source "trial" as alternating key/value
    // pairs. A blocking operation with a progress message runs while the request is in flight.
    getScheduler().sendBlockOperation(this, new ObjectRequestOperation("/api/v5/family_doctor/to_doc_problem/create", CreateProblemResult.class, new String[] { "doctor_id", this.mDoctorId, "content", content.toString(), "source", "trial" }, HttpMethod.POST, new ToastFailureCallback(this)
    {
      public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result)
      {
        // A success whose payload is not a CreateProblemResult is routed to the failure path,
        // which shows the toast and reloads the detail.
        if ((result != null) && (result.getData() != null) && (result.getData() instanceof CreateProblemResult))
        {
          CreateProblemResult data = (CreateProblemResult)result.getData();
          // Opens the new problem through the view-problem intent action, passing its id under
          // "f1".
          NV.o(ClinicDoctorTrycardHomeActivity.this, "me.garsavio.GarsavioIntent.ACTION_VIEW_MY_PROBLEM", new Object[] { "f1", data.mProblemId });
          return;
        }
        operationExecutedFailed(op, null);
      }

      public void operationExecutedFailed(NetworkOperation op, Exception e)
      {
        // After the inherited failure toast, the detail is reloaded so the row shows the server's
        // current status.
        super.operationExecutedFailed(op, e);
        loadDoctorDetail();
      }
    }), "正在创建问题");
  }

  @ClickResponder(idStr="view_clinic_doctor_home_ratings")
  protected void gotoDoctorDetail(View view)
  {
    NV.o(this, ClinicDoctorDetailActivity.class, new Object[] { "f4", this.mDoctorId });
  }

  @ClickResponder(idStr="doctor_home_button_follow")
  protected void onClickFollow(View view)
  {
    // Logged-out users are sent to login and nothing else happens. Logged-in users still need a
    // loaded detail to know the current follow state.
    if (!User.getUser(getApplicationContext()).isLoggedIn())
    {
      NV.o(getApplicationContext(), "me.garsavio.GarsavioIntent.ACTION_LOGIN");
      return;
    }
    if (this.mDoctorTryCardDetail == null)
      return;
    // Requests the inverse of mHasFollowed, and the local flag is flipped only on success. For
    // example, false sends true; on success the flag becomes true, "Focus" is logged, and the
    // button shows the unfollow label.
    getScheduler().sendBlockOperation(this, new DoctorFollowOperation(this.mDoctorId, !this.mDoctorTryCardDetail.mDoctorInfo.mHasFollowed, new NetworkOperation.OperationCallback()
    {
      public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result)
      {
        mDoctorTryCardDetail.mDoctorInfo.mHasFollowed = !mDoctorTryCardDetail.mDoctorInfo.mHasFollowed;
        EventTracker.getInstance(ClinicDoctorTrycardHomeActivity.this).addEvent("DocHomePageFollowDoctor", "focus_cancel", mDoctorTryCardDetail.mDoctorInfo.mHasFollowed ? "Focus" : "Cancel");
        setFollowStatus();
      }

      public void operationExecutedFailed(NetworkOperation op, Exception e)
      {
        // On failure the flag stays as it was, so the button keeps matching the last known state.
        showToast(AppResources.StringRes2.default_network_error);
      }
    }), getString(AppResources.StringRes2.submitting));
  }

  protected void onResume()
  {
    super.onResume();
    // Reloading on every resume refreshes the follow and problem state after returning from the
    // problem, thank or detail screens.
    loadDoctorDetail();
  }

  @ClickResponder(idStr="doctor_home_textview_thanks")
  protected void onThanksClick(View view)
  {
    NV.o(this, ThankDoctorActivity.class, new Object[] { "thank_doc_is_pay", Boolean.valueOf(true), "f4", this.mDoctorId });
  }

  @ClickResponder(idStr="try_card_service_layout_problem")
  protected void gotoProblemDetail(View view)
  {
    if (this.mDoctorTryCardDetail == null)
      return;
    // "new" creates a problem and "ongoing" opens the existing one by id. Any other status,
    // including "close", does nothing.
    if ("new".equals(this.mDoctorTryCardDetail.mProblemInfo.mProblemStatus))
    {
      createFamilyPayProblem();
      return;
    }if ("ongoing".equals(this.mDoctorTryCardDetail.mProblemInfo.mProblemStatus))
    {
      NV.o(this, "me.garsavio.GarsavioIntent.ACTION_VIEW_MY_PROBLEM", new Object[] { "f1", this.mDoctorTryCardDetail.mProblemInfo.mProblemId });
      return;
    }
    "close".equals(this.mDoctorTryCardDetail.mProblemInfo.mProblemStatus);
  }

  protected void loadDoctorDetail()
  {
    // The id is concatenated into the path before formatting with no arguments. For example, id
    // "123" gives "/api/v7/family_doctor_trial/123/home/".
    String url=String.format(Locale.getDefault(), "/api/v7/family_doctor_trial/" + mDoctorId + "/home/", new Object[0]);
        Class<ClinicDoctorTrycardDetail> detailClass=ClinicDoctorTrycardDetail.class;
    NetworkOperation.OperationCallback operCallback=new NetworkOperation.OperationCallback() {
      public void operationExecutedSuccess(NetworkOperation op,NetworkOperation.OperationResult oper){
        // A null result or payload is treated as a failure: it shows the network error toast and
        // leaves any earlier detail and views as they were.
        if ((oper!=null)&&(oper.getData()!=null)){
            
            mDoctorTryCardDetail = (ClinicDoctorTrycardDetail)oper.getData();
            if (mDoctorTryCardDetail!=null){
                loadViews();
            }
        }else{
            operationExecutedFailed(op, null);
        }
      }
      public void operationExecutedFailed(NetworkOperation oper,Exception oe){
        showToast(AppResources.StringRes2.default_network_error);
      }
    };
    // ObjectRequestOperation parses the response into ClinicDoctorTrycardDetail, and the loading
    // message blocks the screen during the request.
    NetworkOperation httpRequest=new ObjectRequestOperation(url,detailClass,operCallback);
        getScheduler().sendBlockOperation(this, httpRequest, this.getString(AppResources.StringRes2.loading));
  }

  protected void loadViews() 
  {
    // Joins the name, the clinic and the 诊所 suffix with no separators; name "Li" and clinic
    // "Family" give "LiFamily诊所".
    getCYSupportActionBar().setTitle(this.mDoctorTryCardDetail.mDoctorInfo.mDoctorName + this.mDoctorTryCardDetail.mDoctorInfo.mClinic + "诊所");
    // Hiding with GONE is one-way here: a later load with a non-empty hospital sets the text but
    // never makes the row visible again.
    setFollowStatus();
    // An empty hospital name removes the row from the layout.
    if (!TextUtils.isEmpty(this.mDoctorTryCardDetail.mDoctorInfo.mHospital))
        this.mHospitalView.setText(this.mDoctorTryCardDetail.mDoctorInfo.mHospital);
      else
        this.mHospitalView.setVisibility(View.GONE);
    
    this.mAvatarView.setImageURL(this.mDoctorTryCardDetail.mDoctorInfo.mDoctorImage, getApplicationContext());
    this.mDocNameView.setText(this.mDoctorTryCardDetail.mDoctorInfo.mDoctorName);
    // Clinic and clinic title are joined with a single space.
    this.mDocTitleView.setText(this.mDoctorTryCardDetail.mDoctorInfo.mClinic + " " + this.mDoctorTryCardDetail.mDoctorInfo.mClinicTitle);
    this.mDocGoodAtView.setText(this.mDoctorTryCardDetail.mDoctorInfo.mGoodAt.trim());
    updateTryCardServiceAction();
  }

  protected void setFollowStatus() {
    // The followed branch applies a full text appearance, but the unfollowed branch only changes
    // the text color. Text size and style from an earlier followed state therefore carry over
    // after unfollowing.
    if (this.mDoctorTryCardDetail.mDoctorInfo.mHasFollowed){
      this.followView.setBackgroundResource(AppResources.DrawableRes2.button_bkg_gray_40);
      this.followView.setTextAppearance(getApplicationContext(), AppResources.StyleRes2.TextAppearance_Large_White);
      this.followView.setText(AppResources.StringRes2.doctor_home_unfollow);
    }else{
      this.followView.setBackgroundResource(AppResources.DrawableRes2.button_bkg_white_with_green_stroke);
      this.followView.setTextColor(getResources().getColor(AppResources.ColorRes2.button_bkg_green_solid_normal));
      this.followView.setText(AppResources.StringRes2.doctor_follow_add);
    }
  }
  public static class CreateProblemResult extends JSONableObject
  {

    /**
     * Filled from the "problem_id" key of the create response and passed on as the "f1" extra when
     * opening the problem.
     */
    @JSONDict(key="problem_id")
    public String mProblemId = "";
  }
}
