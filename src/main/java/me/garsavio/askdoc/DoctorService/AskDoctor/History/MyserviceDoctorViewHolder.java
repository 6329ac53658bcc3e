/*
 * Describes one doctor-service card row. getViewLayout picks the cell_myservice_doc_detail layout
 * for every item, the matching processor assigns these fields from the idStr names below, and
 * setData then adjusts two of the bound views.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.History;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.g7anno.annotation.ViewBinding;

/**
 * The fields are protected or package-private, not private, because the processor in this package
 * writes them directly.
 */
public class MyserviceDoctorViewHolder<T> extends G7ViewHolder<T> {

    @ViewBinding(idStr = "myservice_doctor_divider_line")
    protected View mTopDividerLine;
    @ViewBinding(idStr = "my_personal_card_top_divider")
    protected View mTopDivider;
    @ViewBinding(idStr = "myservice_doctor_title")
    protected View mTitleDes;

    @ViewBinding(idStr = "myservice_doc_image")
    protected RoundedImageView mDocImage;
    @ViewBinding(idStr = "my_personal_doc_badge")
    protected View mDocBadge;
    @ViewBinding(idStr = "doc_name")
    protected TextView mDocName;
    @ViewBinding(idStr = "doc_clinc")
    protected TextView mDocClinc;
    @ViewBinding(idStr = "doc_title")
    protected TextView mDocTitle;
    @ViewBinding(idStr = "doc_hospital")
    protected TextView mDocHospital;

    @ViewBinding(idStr = "doc_service_time")
    protected TextView mTimeLeft;
    @ViewBinding(idStr = "doc_service_buy_layout")
    protected View mBuyLayout;
    @ViewBinding(idStr = "doc_service_buy")
    protected TextView mBuy;
    @ViewBinding(idStr = "doc_service_tv_expired")
    protected TextView mExpired;

    // 还没选择私人医生，给一个文字描述
    @ViewBinding(idStr = "myservice_doctor_no_selected_layout")
    protected View mPersonalNoSelLayout;

    // 已经有了私人医生
    @ViewBinding(idStr = "myservice_doctor_detail_layout")
    protected View mPersonalDefaultLayout;

    //绑定类型， 全科、儿科、快速问医生
    @ViewBinding(idStr = "type_tag_tv")
    TextView mPersonalTypeTv;

    //查看绑定的私人医生
    @ViewBinding(idStr = "doc_service_open")
    View mOpen;

    /**
     * obj is ignored, so every item shown by this holder shares one layout.
     */
    @Override
    public int getViewLayout(T obj) {
        return AppResourceIds.LayoutRes2.cell_myservice_doc_detail;
    }

    /**
     * Hides the section title and the top divider for every item without reading obj or context.
     * The other bound views keep whatever state the layout gives them.
     */
    @Override
    protected void setData(Context context, T obj) {
        mTitleDes.setVisibility(View.GONE);
        mTopDivider.setVisibility(View.GONE);
    }
}
