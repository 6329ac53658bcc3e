/*
 * Builds list rows for the registration doctor list, which mixes two kinds of item. An
 * AddRegDocDetail becomes a hospital title row and a ClinicDoctorDetail becomes a doctor row. Each
 * kind has its own holder, whose views are bound through the processor lookup. The holder is
 * stored on the row view under its own tag key, so a recycled row skips inflation and binding.
 */
package me.garsavio.askdoc.DoctorService.AddReg;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.g7anno.ProcessorLookup;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;

public class AddRegDocAdapter extends G7BaseAdapter {
	
	/**
	 * Kept for inflating rows and for loading avatar images in setData.
	 */
	protected Context mContext;

	public AddRegDocAdapter(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	public View viewForObject(Object object, View reusableView, ViewGroup root) {
		View returnView = null;
		if (object instanceof ClinicDoctorDetail) {
			DoctorViewHolder holder = null;
			if (reusableView == null) {
				holder = new DoctorViewHolder();
				// Inflated with no parent, so the layout is not attached here; the list view
				// attaches the returned row.
				returnView = LayoutInflater.from(mContext).inflate(holder.getViewLayout(null), null);
				((GeneralProcessor) ProcessorLookup.adaptProcessor(DoctorViewHolder.class)).bindViews(holder, returnView);
				// Doctor rows use tag_first and title rows use tag_second, so the two holder types
				// never overwrite each other's tag.
				returnView.setTag(AppResourceIds.IdRes2.tag_first, holder);
			} else {
				returnView = reusableView;
				holder = (DoctorViewHolder) returnView.getTag(AppResourceIds.IdRes2.tag_first);
			}
			holder.setData(mContext, (ClinicDoctorDetail) object);
		} else if (object instanceof AddRegDocDetail) {
			TitleViewHolder holder = null;
			if (reusableView == null) {
				holder = new TitleViewHolder();
				returnView = LayoutInflater.from(mContext).inflate(holder.getViewLayout(null), null);
				((GeneralProcessor) ProcessorLookup.adaptProcessor(TitleViewHolder.class)).bindViews(holder, returnView);
				returnView.setTag(AppResourceIds.IdRes2.tag_second, holder);
			} else {
				returnView = reusableView;
				holder = (TitleViewHolder) returnView.getTag(AppResourceIds.IdRes2.tag_second);
			}
			holder.setData(mContext, (AddRegDocDetail) object);
		}
		
		return returnView;
	}
	
	public static class TitleViewHolder extends G7ViewHolder<AddRegDocDetail> {
		@ViewBinding(idStr = "addreg_doclist_title_tv_name")
		protected TextView mTVTitleName;
		@ViewBinding(idStr = "addreg_doclist_title_tv_tag")
		protected TextView mTVTitleTag;
		
		@Override
		public int getViewLayout(AddRegDocDetail obj) {
			return AppResourceIds.LayoutRes2.cell_addreg_doc_list_title;
		}
		
		@Override
		protected void setData(Context context, AddRegDocDetail data) {
			if (data == null) {
				return;
			}
			mTVTitleName.setText(data.mHospName);
			// The tag view is hidden when the hospital has no tag, so an old tag from a recycled
			// row does not show.
			if (!TextUtils.isEmpty(data.mHospTag)) {
				mTVTitleTag.setVisibility(View.VISIBLE);
				mTVTitleTag.setText(data.mHospTag);
			} else {
				mTVTitleTag.setVisibility(View.GONE);
			}
		}
	}
	
	public static class DoctorViewHolder extends G7ViewHolder<ClinicDoctorDetail> {
		@ViewBinding(idStr = "addreg_doclist_riv_avatar")
		protected RoundedImageView mRIVAvatar;
		@ViewBinding(idStr = "addreg_doclist_tv_name")
		protected TextView mTVName;
		@ViewBinding(idStr = "addreg_doclist_tv_clinic_and_title")
		protected TextView mTVClinicAndTitle;
		@ViewBinding(idStr = "addreg_doclist_tv_goodat")
		protected TextView mTVGoodAt;
		
		@Override
		public int getViewLayout(ClinicDoctorDetail obj) {
			return AppResourceIds.LayoutRes2.cell_addreg_doc_list_item;
		}

		@Override
		protected void setData(Context context, ClinicDoctorDetail data) {
			if (data == null) {
				return;
			}
			mRIVAvatar.setDefaultResourceId(AppResourceIds.DrawableRes2.default_doc_portrait);
			mRIVAvatar.setImageURL(data.mAvatar, context);
			mTVName.setText(data.mDoctorName);
			// Clinic name and doctor title are joined with one space, for example clinic "A" and
			// title "B" give "A B".
			mTVClinicAndTitle.setText(String.format("%s %s", data.mClinicName, data.mDoctorTitle));
			mTVGoodAt.setText(data.mGoodAt);
		}
	}

}
