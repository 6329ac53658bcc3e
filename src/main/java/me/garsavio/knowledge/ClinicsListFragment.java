/*
 * Builds the clinic list by hand. For each clinic from ClinicManager it inflates a cell with the
 * clinic's name, icon and a wrapping row of keyword tags, then adds the cell to the container.
 * Clicking a cell goes to a ClinicClickListener for that clinic. Clicking a tag goes to a
 * TagClickListener with the clinic and the tag text. No views are recycled, so every clinic and
 * every tag becomes its own view at once.
 */
package me.garsavio.knowledge;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.model.data.Clinic;
import me.garsavio.model.data.ClinicManager;
import me.garsavio.model.data.TagKeyword;
import me.garsavio.widget.widget.LineWrapLayout;

@ContentView(idStr = "fragment_clinics_list")
public class ClinicsListFragment extends CYDoctorFragment {

	@Override
	protected void initView(View view) {
		super.initView(view);
		LinearLayout container = (LinearLayout) view.findViewById(IdRes.clinics_list_container);
	
		int lineWrapLayoutPadding = getResources().getDimensionPixelSize(DimenRes.margin5);// 标签与单无边框距离
		int margin = getResources().getDimensionPixelSize(DimenRes.margin10);// 单元格间距
	
		ArrayList<Clinic> clinicList = ClinicManager.getClinicList();
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		for (int i = 0; i < clinicList.size(); i++) {
			// Clinic ids are used below as 1-based indexes into ClinicManager.clinicIcons, so id 1
			// takes the first icon and each id must lie between 1 and the array length.
			final Clinic clinic = clinicList.get(i);
	
			// 添加科室名
			View clinicDetailLayout = inflater.inflate(LayoutRes.cell_clinic_detail_list, null);
			// The cell is inflated with no parent, so the root layout parameters from its XML are
			// dropped. Full-width, wrap-height parameters with top and bottom margins are set here
			// instead.
			clinicDetailLayout.setBackgroundDrawable(getResources().getDrawable(DrawableRes.button_bkg_white_plain));
			LinearLayout.LayoutParams clinicDetailLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			clinicDetailLayoutParams.setMargins(0, margin, 0, margin);
			clinicDetailLayout.setLayoutParams(clinicDetailLayoutParams);
			clinicDetailLayout.setOnClickListener(new ClinicClickListener(this, clinic));
	
			((TextView) clinicDetailLayout.findViewById(IdRes.cell_clinic_detail_title)).setText(clinicList.get(i).getClinicName());
			((ImageView) clinicDetailLayout.findViewById(IdRes.cell_clinic_iv_icon)).setImageDrawable(getResources().getDrawable(ClinicManager.clinicIcons[clinic.getClinicId() - 1]));
	
			LineWrapLayout lineWrapLayout = (LineWrapLayout) clinicDetailLayout.findViewById(IdRes.clinic_detail_wrap_layout);
			lineWrapLayout.setBackgroundColor(getResources().getColor(ColorRes.button_text_white));
			lineWrapLayout.setPadding(lineWrapLayoutPadding, lineWrapLayoutPadding, lineWrapLayoutPadding, lineWrapLayoutPadding);
			ArrayList<TagKeyword> keywordlist = clinicList.get(i).getTagKeywordsList();
			// 添加标签按钮
			for (int j = 0; j < keywordlist.size(); j++) {
				TextView tagKeyword = new TextView(getActivity());
				tagKeyword.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				tagKeyword.setText(keywordlist.get(j).getTag());
				tagKeyword.setGravity(Gravity.CENTER);
				tagKeyword.setTextColor(getResources().getColor(ColorRes.text_black));
				tagKeyword.setBackgroundDrawable(getResources().getDrawable(DrawableRes.button_bkg_white_plain));
				tagKeyword.setPadding(lineWrapLayoutPadding, lineWrapLayoutPadding, lineWrapLayoutPadding, lineWrapLayoutPadding);
				String tag = keywordlist.get(j).getTag();
				// The tag text is kept on the view as well as passed to the listener.
				tagKeyword.setTag(tag);
				tagKeyword.setOnClickListener(new TagClickListener(this, clinic, tag));
				lineWrapLayout.addView(tagKeyword);
			}
			container.addView(clinicDetailLayout);
		}
	}
}
