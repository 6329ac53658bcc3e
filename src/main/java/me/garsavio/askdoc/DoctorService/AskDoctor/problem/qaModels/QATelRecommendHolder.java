/*
 * Shows a system hint whose HTML content holds a link to the doctor's phone-consultation payment
 * screen. On the first bind, the content is parsed and its URL spans are replaced by clickable
 * spans in the action-bar colour. The result is cached on the post with setFormattedContent, and
 * later binds reuse the cached text. A click fetches the doctor's homepage detail, checks that
 * phone asking is enabled, and starts PhoneServicePayActivity with the doctor detail and the
 * problem id.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.qaModels;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.Locale;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.PhoneService.PhoneServicePayActivity;
import me.garsavio.base.AppResources;
import me.garsavio.base.adapter.QABaseViewHolder;
import me.garsavio.cyutil.garsavio.ClickableUrlSpan;
import me.garsavio.cyutil.garsavio.HtmlSpanHelper;
import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.docservice.model.doctor.home.ClinicDoctorHomeDetail;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7network.NetworkResponse;
import me.garsavio.g7network.RequestListener2;
import me.garsavio.g7network.RequestManager;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.data.ProblemPost;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;

public class QATelRecommendHolder extends QABaseViewHolder{

    @ViewBinding(idStr = "myproblem_system_hint_textview")
    public TextView mContentView;

    public QATelRecommendHolder(EventBus bus) {
        super(bus);
    }

    /**
     * Phone asking counts as disabled only when both payment-display boolean resources are false;
     * if either one is true, it stays enabled.
     */
    private boolean isTelAskDisabled(Context context) {
        return !context.getResources().getBoolean(AppResourceIds.BoolRes2.show_alipay)
                && !context.getResources().getBoolean(AppResourceIds.BoolRes2.show_unionpay);
    }

    @Override
    protected void showContentView(final Context context, final ProblemPost post) {
        mAvatarView.setVisibility(View.GONE);

        // The click listener is built once per post because the spanned text is cached on it. The
        // doctor and problem ids are read from the post at click time, not at bind time.
        if(TextUtils.isEmpty(post.getFormattedContent())) {
            Spanned spanned = Html.fromHtml(post.getContent());
            spanned = HtmlSpanHelper.setURLSpan(spanned, new ClickableUrlSpan.OnUrlClickListener() {
                @Override
                public void onClickUrl(String addr, String caption) {

                    // A missing doctor detail or id falls back to an empty string. That yields the
                    // path /api/v6/doctor//homepage/.
                    final String doctorId = (post.mDoctorDetail != null && !TextUtils.isEmpty(post.mDoctorDetail.mDoctorId))
                            ? post.mDoctorDetail.mDoctorId
                            : "";

                    final String problemId = (post.mProblemInfo != null && !TextUtils.isEmpty(post.mProblemInfo.mId))
                            ? post.mProblemInfo.mId
                            : "";

                    // The clicked link's addr and caption are not used; the path is built from the
                    // doctor id.
                    String url = String.format(Locale.getDefault(), "/api/v6/doctor/%s/homepage/", doctorId);
                    RequestManager.getInstance(GarsavioApp.getInstance().getApplicationContext()).sendRequest(new ObjectRequestOperation(url, ClinicDoctorHomeDetail.class), new RequestListener2(){
                        @Override
                        public void onRequestSucceeded(NetworkResponse response) {
                            if(response.getData() == null) {
                                onRequestFailed(response);
                                return;
                            }
                            // This check runs after the reply arrives. When phone asking is
                            // disabled, a toast saying this version does not support phone
                            // consultation is shown and no screen starts.
                            if (isTelAskDisabled(context)) {
                                ToastManager.getInstance(context).showToast("该版本目前不支持电话咨询");
                                return;
                            }

                            ClinicDoctorDetail doctorDetail = ((ClinicDoctorHomeDetail)response.getData()).mDoctorDetail;
                            // Extras are alternating key/value pairs: "z13" carries the doctor
                            // detail, "k1" carries "guide", and "z0" carries the problem id.
                            final Intent intent = NV.buildIntent(context, PhoneServicePayActivity.class, new Object[]{"z13", doctorDetail, "k1", "guide", "z0", problemId});
                            // "z4" is set to "direct_phone" when the doctor's telephone service is
                            // available, and to "inquiry" otherwise.
                            if (doctorDetail.mTelephoneService.mIsAvailable) {
                                intent.putExtra("z4", "direct_phone");
                            } else {
                                intent.putExtra("z4", "inquiry");
                            }

                            context.startActivity(intent);
                        }

                        @Override
                        public void onRequestFailed(NetworkResponse response) {

                        }
                    });
                }
            }, context.getResources().getColor(AppResourceIds.ColorRes2.action_bar_bg), false);
            // Caching on the post means later binds skip the parsing and keep the listener created
            // here.
            post.setFormattedContent(spanned);
        }

        // LinkMovementMethod lets the clickable spans receive taps; without it the text shows but
        // clicks do nothing.
        mContentView.setMovementMethod(LinkMovementMethod.getInstance());
        mContentView.setText(post.getFormattedContent());
    }

    @Override
    protected int getContentViewLayout(Context context, ProblemPost post) {
        return AppResources.LayoutRes2.layout_myproblem_system_hint;
    }
}
