/*
 * Renders a patient's assessment card in a question thread from post.assessInfo. It shows the
 * name, assessment level and remark text, an optional thank-the-doctor price line, and a row of
 * tag cells. showContentView fills the bound views and calls getAndAddTagView once per cell to
 * inflate it into the AutoFeedLineLayout2. The avatar inherited from QABaseViewHolder is hidden.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.qaModels;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.adapter.QABaseViewHolder;
import me.garsavio.cyutil.garsavio.PriceFormatter;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.data.ProblemPost;
import me.garsavio.widget.widget.AutoFeedLineLayout2;

public class QAPatientAssessHolder extends QABaseViewHolder {

    @ViewBinding(idStr = "tv_patient_name")
    public TextView patientNameView;

    @ViewBinding(idStr = "tv_assess_level")
    public TextView assessLevelView;

    @ViewBinding(idStr = "tv_thank_doc")
    public TextView thankDoctorView;

    @ViewBinding(idStr = "tv_assess")
    public TextView remarkView;

    @ViewBinding(idStr = "tv_assess_tags")
    public AutoFeedLineLayout2 assessTagsContainer;

    public QAPatientAssessHolder(EventBus bus) {
        super(bus);
    }

    @Override
    protected void showContentView(Context context, ProblemPost post) {
        mAvatarView.setVisibility(View.GONE);
        PriceFormatter.showTextViewContent(patientNameView,post.assessInfo.patientName,false);
        PriceFormatter.showTextViewContent(assessLevelView,post.assessInfo.assessLevel,false);
        PriceFormatter.showTextViewContent(remarkView,post.assessInfo.remark,false);
        // The price line shows only for a positive thankDocPrice; zero or a negative value hides
        // it. The price is formatted into the thank_doctor_price string.
        if (post.assessInfo.thankDocPrice > 0){
            thankDoctorView.setVisibility(View.VISIBLE);
            thankDoctorView.setText(context.getString(AppResourceIds.StringRes2.thank_doctor_price,post.assessInfo.thankDocPrice));
        }else {
            thankDoctorView.setVisibility(View.GONE);
        }
        // Old tag cells are cleared first so repeated binds of this holder do not pile up tags.
        assessTagsContainer.removeAllViews();
        if (post.assessInfo.assessTagList != null && post.assessInfo.assessTagList.size() > 0){
            assessTagsContainer.setVisibility(View.VISIBLE);
            for (int i = 0;i < post.assessInfo.assessTagList.size();i++){
                String tag = post.assessInfo.assessTagList.get(i);
                // Each tag adds two cells: the tag text and an empty separator. For three tags the
                // container gets six children, and isLast is true only for the pair at index 2.
                getAndAddTagView(context,assessTagsContainer,tag,i == post.assessInfo.assessTagList.size() -1);
                getAndAddTagView(context,assessTagsContainer,"",i == post.assessInfo.assessTagList.size() -1);
            }
        }else {
            assessTagsContainer.setVisibility(View.GONE);
        }
    }

    private void getAndAddTagView(Context context ,AutoFeedLineLayout2 layout2,String tag,boolean isLast){
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Because it is inflated with a null parent, the item root's layout_ attributes are
        // dropped and addView applies the container's default layout params.
        View tagView = layoutInflater.inflate(AppResourceIds.LayoutRes2.item_thank_doc_tag,null);
        TextView textView = ((TextView)tagView.findViewById(AppResourceIds.IdRes2.tv_tag));
        textView.setText(tag);
        // A divider shows only in an empty cell outside the last pair. With tags A, B, C, dividers
        // follow A and B but not C.
        if (TextUtils.isEmpty(tag) && !isLast){
            tagView.findViewById(AppResourceIds.IdRes2.tag_divider).setVisibility(View.VISIBLE);
        }
        layout2.addView(tagView);
    }

    @Override
    protected int getContentViewLayout(Context context, ProblemPost post) {
        return AppResourceIds.LayoutRes2.layout_myproblem_assess;
    }
}
