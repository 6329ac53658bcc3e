/*
 * Binds the eight views of a FamousDocNewsViewHolder row by id. These are the rounded avatar
 * image, the doctor's name, clinic and title text, and the news title, creation time, favor and
 * share text views. Each lookup passes the field's current value along with the id and casts the
 * result to the field's view type.
 */
package me.garsavio.askdoc.DoctorService.FamousDoctor;

import android.view.View;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class FamousDocNewsViewHolder$$Processor<T extends FamousDocNewsViewHolder> extends GeneralProcessor<T> {
	@Override
	protected void bindViewsInternal(T t, View view) {
		t.mRIVAvatar = (RoundedImageView) getView(view, AppResourceIds.IdRes2.cell_famous_doc_news_riv_doc_avatar, t.mRIVAvatar);
		t.mTVDocName = (TextView) getView(view, AppResourceIds.IdRes2.cell_famous_doc_news_tv_doc_name, t.mTVDocName);
		t.mTVClinic = (TextView) getView(view, AppResourceIds.IdRes2.cell_famous_doc_news_tv_doc_clinic, t.mTVClinic);
		t.mTVDocTitle = (TextView) getView(view, AppResourceIds.IdRes2.cell_famous_doc_news_tv_doc_title, t.mTVDocTitle);
		t.mTVTitle = (TextView) getView(view, AppResourceIds.IdRes2.cell_famous_doc_news_tv_title, t.mTVTitle);
		t.mTVCreateTime = (TextView) getView(view, AppResourceIds.IdRes2.cell_famous_doc_news_tv_create_time, t.mTVCreateTime);
		t.mTVFavor = (TextView) getView(view, AppResourceIds.IdRes2.cell_famous_doc_news_tv_favor, t.mTVFavor);
		t.mTVShare = (TextView) getView(view, AppResourceIds.IdRes2.cell_famous_doc_news_tv_share, t.mTVShare);
	}
}
