/*
 * Assigns each view field of a HistoryServiceItemHolder from an inflated row view, one lookup per
 * field. Each assignment calls the inherited getView with the row, a layout id and the field's
 * current value, then casts the result to the field's declared type. The ids are the same ones
 * named in the holder's @ViewBinding annotations.
 */
package me.garsavio.GarsavioDoctor.Fragment.myservice;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.GeneralProcessor;

/**
 * The type bound lets this processor bind any subclass of HistoryServiceItemHolder, because it
 * only writes fields declared on that class.
 */
public class HistoryServiceItemHolder$$Processor<T extends HistoryServiceItemHolder> extends GeneralProcessor<T> {

	@Override
	protected void bindViewsInternal(T holder, View view) {
		// The casts apply to whatever getView returns; a view of another type under one of these
		// ids makes the cast throw ClassCastException while binding.
		holder.mTitleView = ((TextView) getView(view, R.id.cell_service_history_tv_title, holder.mTitleView));
		holder.mStatusView = ((TextView) getView(view, R.id.cell_service_history_iv_label_text, holder.mStatusView));
		holder.mStatusIconView = ((ImageView) getView(view, R.id.cell_service_history_iv_label_icon, holder.mStatusIconView));
		holder.mLine1 = ((TextView) getView(view, R.id.cell_service_history_tv_line1, holder.mLine1));
		holder.mLine2 = ((TextView) getView(view, R.id.cell_service_history_tv_line2, holder.mLine2));
		holder.mCell1 = ((TextView) getView(view, R.id.cell_service_history_tv_cell1, holder.mCell1));
		holder.mCell2 = ((TextView) getView(view, R.id.cell_service_history_tv_cell2, holder.mCell2));
		holder.mCell3 = ((TextView) getView(view, R.id.cell_service_history_tv_cell3, holder.mCell3));
		holder.mCell4 = ((TextView) getView(view, R.id.cell_service_history_tv_cell4, holder.mCell4));
		holder.mCellRight = ((TextView) getView(view, R.id.cell_service_history_tv_right, holder.mCellRight));
		// The two dividers are held as plain View, so no cast is needed; setData only toggles
		// their visibility.
		holder.mLastDivider = getView(view, R.id.cell_service_history_v_last_divider, holder.mLastDivider);
		holder.mFirstDivider = getView(view, R.id.cell_service_history_v_first_divider, holder.mFirstDivider);
		holder.mCells = ((LinearLayout) getView(view, R.id.cell_service_history_ll_cells, holder.mCells));
		holder.mLine3 = ((TextView) getView(view, R.id.cell_service_history_tv_line3, holder.mLine3));
		holder.mLine4 = ((TextView) getView(view, R.id.cell_service_history_tv_line4, holder.mLine4));
		holder.mCommentView = ((TextView) getView(view, R.id.cell_service_history_tv_comment_str, holder.mCommentView));
		// The pd-prefixed ids are the views that setData writes in its personal_doctor branch and
		// nowhere else.
		holder.mPDTitleView = ((TextView) getView(view, R.id.cell_service_history_pd_tv_title, holder.mPDTitleView));
		holder.mPDPortraitView = ((ImageView) getView(view, R.id.cell_service_history_pd_riv_portrait, holder.mPDPortraitView));
		holder.mPDNameView = ((TextView) getView(view, R.id.cell_service_history_pd_tv_name, holder.mPDNameView));
		holder.mPDClinicView = ((TextView) getView(view, R.id.cell_service_history_pd_tv_clinic, holder.mPDClinicView));
		holder.mPDDocTitleView = ((TextView) getView(view, R.id.cell_service_history_pd_tv_doc_title, holder.mPDDocTitleView));
		holder.mPDHospitalView = ((TextView) getView(view, R.id.cell_service_history_pd_tv_hospital, holder.mPDHospitalView));
		holder.mPDStatusView = ((TextView) getView(view, R.id.cell_service_history_pd_tv_status, holder.mPDStatusView));
		holder.mPDAgainView = ((TextView) getView(view, R.id.cell_service_history_pd_tv_again, holder.mPDAgainView));
	}

}
