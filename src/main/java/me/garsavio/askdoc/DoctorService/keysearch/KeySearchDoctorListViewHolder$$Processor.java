/*
 * Binds every view of a keyword-search doctor result row into the holder's fields. It looks up
 * each view by id under the row root and casts it to the field's type: WebImageView for the
 * portrait, TextView for the text fields, LinearLayout for the problem and root layouts, and a
 * plain View for the divider. The current field value is passed as the last argument to each
 * getView call.
 */
package me.garsavio.askdoc.DoctorService.keysearch;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.askdoc.R;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class KeySearchDoctorListViewHolder$$Processor<T extends KeySearchDoctorListViewHolder> extends GeneralProcessor<T> {

    @Override
    protected void bindViewsInternal(T holder, View root) {
        holder.mPortraitView = (WebImageView) getView(root, R.id.cell_search_doc_riv_portrait, holder.mPortraitView);
        holder.mNameView = (TextView) getView(root, R.id.cell_search_doc_tv_name, holder.mNameView);
        holder.mClinicView = (TextView) getView(root, R.id.cell_search_doc_tv_clinic, holder.mClinicView);
        holder.mTitleView = (TextView) getView(root, R.id.cell_search_doc_tv_title, holder.mTitleView);
        holder.mHospitalView = (TextView) getView(root, R.id.cell_search_doc_tv_hospital, holder.mHospitalView);
        holder.mGoodAtView = (TextView) getView(root, R.id.cell_search_doc_tv_goodat, holder.mGoodAtView);
        holder.mReceivePrizeView = (TextView) getView(root, R.id.cell_search_doc_tv_receive_prize_count, holder.mReceivePrizeView);
        holder.mServePeopleView = (TextView) getView(root, R.id.cell_search_doc_tv_serve_people_count, holder.mServePeopleView);
        holder.mPriceView = (TextView) getView(root, R.id.cell_search_doc_tv_price, holder.mPriceView);
        // These two ids are the same ones the list fragment looks up to fill and hide the question
        // and answer text.
        holder.mAskView = (TextView) getView(root, R.id.cell_search_doc_problem_question, holder.mAskView);
        holder.mAnswerView = (TextView) getView(root, R.id.cell_search_doc_problem_content, holder.mAnswerView);
        // The problem and root layouts are the views the list fragment attaches its click
        // listeners to.
        holder.mProblemLayout = (LinearLayout) getView(root, R.id.cell_search_doc_ll_problem, holder.mProblemLayout);
        holder.mRootView = (LinearLayout) getView(root, R.id.cell_search_doc_ll_root, holder.mRootView);
        // The divider is bound as a plain View, so no cast is needed.
        holder.mDividerView = getView(root, R.id.cell_search_doc_v_divider, holder.mDividerView);
    }
}
