/*
 * Renders card types into familyCardLayout, inflating one row per card with its image, name, price
 * and privileges. Tapping a row opens FamilyDocCardIntroActivity with that card under "z13", where
 * the activity's processor reads it into personInfo. hide and show toggle the root view's
 * visibility.
 */
package me.garsavio.family.purchase;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.base.image.WebImageView;
import me.garsavio.family.AppResources;
import me.garsavio.family.vip.VipTypeList;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;

@ContentView(idStr = "fragment_personal_family_card_list")
public class PersonalFamilyCardLstFragment extends CYDoctorFragment{
	
	@ViewBinding(idStr = "family_card_layout")
	LinearLayout familyCardLayout;
	
	
	public void updateFragment(ArrayList<VipTypeList.VipType> cardinfo){
		// A null or empty list returns before clearing, so rows from the previous call stay on
		// screen.
		if(cardinfo==null||cardinfo.isEmpty()){
			return;
		}
		// Clears old rows so repeated calls rebuild the list instead of appending to it.
		familyCardLayout.removeAllViews();
		
		LayoutInflater inflater = getActivity().getLayoutInflater();
		for(final VipTypeList.VipType l : cardinfo) {
			View listItemView = inflater.inflate(
					     AppResources.Layout2.cell_family_doctor_card, null);
			
			//头像、标题、价格、详情
			WebImageView iv = (WebImageView) listItemView.findViewById(AppResources.IdRes2.iv_avatar);
			TextView tvtitle = (TextView) listItemView.findViewById(AppResources.IdRes2.card_type);
			TextView price= (TextView) listItemView.findViewById(AppResources.IdRes2.card_price);
			TextView tvnum= (TextView) listItemView.findViewById(AppResources.IdRes2.card_num_info);
			
			iv.setImageURL(l.image, getActivity());
			tvtitle.setText(l.name);
			// The price is a double joined to the unit string, so 99 shows as "99.0" followed by
			// the unit.
			price.setText(l.price+this.getString(AppResources.StringRes2.payment_unit));
			ArrayList<String> num = l.privileges;
			// ["a","b"] builds "a\nb\n", and the trailing newline is then removed, giving "a\nb".
			// A null list yields an empty text.
			StringBuffer all = new StringBuffer();
			if(num!=null){
				for (String a: num){
					all.append(a+"\n");
				}
			}
			if(all.length()>0){
				all.deleteCharAt(all.length()-1);//删除多余换行
			}
			tvnum.setText(all.toString());
			this.familyCardLayout.addView(listItemView);
			
			listItemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// l is final per iteration, so each row's listener opens its own card.
					NV.o(PersonalFamilyCardLstFragment.this, FamilyDocCardIntroActivity.class,"z13",l);
				}
			});
		}
		
	}

	@Override
	public void hide() {
		// getView is null before the view is created or after it is destroyed, and then the call
		// does nothing.
		if (this.getView() !=null){
			this.getView().setVisibility(View.GONE);
		}
	}
	
	@Override
	public void show() {
		if (this.getView() !=null){
			this.getView().setVisibility(View.VISIBLE);
		}
	}
}
