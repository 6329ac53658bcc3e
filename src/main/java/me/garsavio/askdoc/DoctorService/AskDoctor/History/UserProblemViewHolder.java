/*
 * Renders one UserProblem row in cell_problem_history_list. setData fills in the content with the
 * problem title or a placeholder, and shows the creation date as month and day. It then picks a
 * status text and badge, first by whether the problem has been viewed and then by its numeric
 * status code. It also shows the clinic name, either the doctor's name or the price, and an
 * online-referral tag when the problem's extraInfo asks for one. Because one status swaps the
 * badge image, the layout's original drawable is kept on the first bind and restored on every
 * bind.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.History;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.askdoc.R;
import me.garsavio.cyutil.os.DateTimeUtils;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.data.UserProblem;

public class UserProblemViewHolder extends G7ViewHolder<UserProblem> {

    @ViewBinding(idStr = "myservice_badge")
    protected ImageView mMyServiceBadge;
    @ViewBinding(idStr = "myservice_status")
    protected TextView mMyServiceStatus;
    @ViewBinding(idStr = "myservice_content")
    protected TextView mMyServiceContent;
    // 图文服务  时间、方式
    @ViewBinding(idStr = "myservice_graph_layout")
    protected View mGraphLayout;
    @ViewBinding(idStr = "myservice_graph_layout_datetime")
    protected TextView mGraphDatetime;
    @ViewBinding(idStr = "myservice_graph_layout_clinc")
    protected TextView mGraphClinc;
    @ViewBinding(idStr = "myservice_graph_layout_type_or_name")
    protected TextView mGraphTypeOrName;
    @ViewBinding(idStr = "myservice_graph_layout_tag_divider")
    View mTagDivider;
    @ViewBinding(idStr = "myservice_graph_layout_tag")
    TextView mTagView;
    // The badge image from the layout, kept so each bind can restore it.
    private Drawable mDefaultBadge;
    /**
     * Set after the first capture, so later binds never overwrite mDefaultBadge with the status-9
     * image.
     */
    private boolean mDefaultBadgeKept;

    @Override
	public int getViewLayout(UserProblem element) {
        return R.layout.cell_problem_history_list;
    }

    @Override
    protected void setData(Context context, UserProblem element) {
        // An empty or null title shows the not_ask_tip string instead.
        if (TextUtils.isEmpty(element.getProblemTitle())) {
            this.mMyServiceContent.setText(context.getResources().getString(R.string.not_ask_tip));
        } else {
            this.mMyServiceContent.setText(element.getProblemTitle());
        }

        Calendar calendar = Calendar.getInstance();
        // Calendar.setTime dereferences the date, so getCreatedTime must not return null here.
        calendar.setTime(element.getCreatedTime());
        this.mGraphDatetime.setText(DateTimeUtils.getCalendarStrMD(calendar));

        // Captured once, before any branch has replaced the image, so mDefaultBadge holds the
        // drawable the layout was inflated with.
        if (!mDefaultBadgeKept) {
            mDefaultBadge = this.mMyServiceBadge.getDrawable();
            mDefaultBadgeKept = true;
        }
        // Restoring the image first means only status 9 ends with the waiting image. For example,
        // a row that showed status 9 and is then bound to status 5 gets the original badge back.
        this.mMyServiceBadge.setImageDrawable(mDefaultBadge);
        // An unviewed problem shows new_reply with the badge visible, whatever its status code;
        // the code is checked only once the problem has been viewed.
        if (!element.isViewed()) {
            this.mMyServiceStatus.setText(R.string.new_reply);
            this.mMyServiceBadge.setVisibility(View.VISIBLE);
        } else if (element.getProblemStatus() == 4) {
            this.mMyServiceStatus.setText(R.string.status_answered);
            this.mMyServiceBadge.setVisibility(View.GONE);
        } else if (element.getProblemStatus() == 2) {
            this.mMyServiceStatus.setText(R.string.status_assigned);
            this.mMyServiceBadge.setVisibility(View.GONE);
        } else if (element.getProblemStatus() == 5
                || element.getProblemStatus() == 7) {
            // Codes 5 and 7 share this branch, where both the text and the badge follow
            // isNeedAssess. A problem needing assessment shows status_to_assess with the badge
            // visible; otherwise it shows status_assessed without the badge.
            this.mMyServiceStatus.setText(element.isNeedAssess() ? R.string.status_to_assess : R.string.status_assessed);
            this.mMyServiceBadge.setVisibility(element.isNeedAssess() ? View.VISIBLE : View.GONE);
        } else if (element.getProblemStatus() == 1) {
            this.mMyServiceStatus.setText(R.string.status_new);
            this.mMyServiceBadge.setVisibility(View.GONE);
        } else if (element.getProblemStatus() == 6) {
            this.mMyServiceStatus.setText(R.string.status_viewed);
            this.mMyServiceBadge.setVisibility(View.GONE);
        } else if (element.getProblemStatus() == 8) {
            this.mMyServiceStatus.setText(R.string.status_empty);
            this.mMyServiceBadge.setVisibility(View.GONE);
        } else if (element.getProblemStatus() == 9) {
            this.mMyServiceStatus.setText(R.string.status_waiting);
            this.mMyServiceBadge.setImageResource(R.drawable.status_waiting);
            this.mMyServiceBadge.setVisibility(View.VISIBLE);
        } else if (element.getProblemStatus() == 10) {
            this.mMyServiceStatus.setText(R.string.status_forbidden);
            this.mMyServiceBadge.setVisibility(View.GONE);
        } else if (element.getProblemStatus() == 11) {
            this.mMyServiceStatus.setText(R.string.status_modify_clinic);
            this.mMyServiceBadge.setVisibility(View.GONE);
        } else if (element.getProblemStatus() == 12) {
            this.mMyServiceStatus.setText(R.string.status_refund);
            this.mMyServiceBadge.setVisibility(View.GONE);
        } else if (element.getProblemStatus() == 13) {
            // Code 13 is the last case. Any code not listed, such as 0 or 3, matches no branch and
            // leaves the status text and badge visibility as this holder last set them.
            this.mMyServiceStatus.setText(R.string.status_reported);
            this.mMyServiceBadge.setVisibility(View.GONE);
        }

        // A missing or empty clinic name clears the clinic text.
        if (element.getProblemClinicName() != null && !element.getProblemClinicName().equals("")) {
            this.mGraphClinc.setText(element.getProblemClinicName());
        } else {
            this.mGraphClinc.setText("");
        }
        // The doctor's name is shown only when the problem is to a doctor and the name is
        // non-empty. Otherwise the price decides: 0 shows free, a positive price shows
        // getPriceInfo, and a negative price leaves the text unchanged.
        if (element.isToDoctor() && !TextUtils.isEmpty(element.getDoctorName())) {
            this.mGraphTypeOrName.setText(element.getDoctorName());
        } else {
            if (element.getProblemPrice() == 0) {
                this.mGraphTypeOrName.setText(R.string.free);
            } else if (element.getProblemPrice() > 0) {
                this.mGraphTypeOrName.setText(element.getPriceInfo());
            }
        }
        // 显示线上转诊入口
        if (null != element.extraInfo && element.extraInfo.isOnlineReferral) {
        	// The tag and its divider are shown and hidden together, and a null extraInfo counts
        	// as no online referral.
        	mTagDivider.setVisibility(View.VISIBLE);
        	mTagView.setVisibility(View.VISIBLE);
        	mTagView.setText(R.string.tag_online_referral);
        } else {
        	mTagDivider.setVisibility(View.GONE);
        	mTagView.setVisibility(View.GONE);
        }
    }
}
