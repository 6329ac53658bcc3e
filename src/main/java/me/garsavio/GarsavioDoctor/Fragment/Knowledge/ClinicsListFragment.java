/*
 * Builds one card per clinic from getClinicList() of g.getInstance(), each showing the clinic's
 * name, an icon and a wrapped row of tappable keyword tags. Cards and tags are all created in code
 * inside initView and added to clinics_list_container in list order, so an empty list leaves the
 * container empty. A tap on a card goes to a listener built from its clinic, and a tap on a tag
 * goes to one built from the clinic and the tag text.
 */
package me.garsavio.GarsavioDoctor.Fragment.Knowledge;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.GarsavioDoctor.Fragment.Base.CYDoctorFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Widget.LineWrapLayout;
import me.garsavio.GarsavioDoctor.e.bh;
import me.garsavio.g7anno.annotation.ContentView;

@ContentView(id = R.layout.fragment_clinics_list)
public class ClinicsListFragment extends CYDoctorFragment
{
    @Override
    protected void initView(View view)
    {
        super.initView(view);

        LinearLayout clinicsListContainer = (LinearLayout) view.findViewById(R.id.clinics_list_container);

        // margin5 pads both the tag container and each tag. margin10 is set as both the top and
        // bottom margin of every card, so two adjacent cards sit twice margin10 apart.
        int iTagPadding = this.getResources().getDimensionPixelSize(R.dimen.margin5);
        int iClinicCellMargin = this.getResources().getDimensionPixelSize(R.dimen.margin10);
        final ArrayList<me.garsavio.GarsavioDoctor.e.d> clinicList = me.garsavio.GarsavioDoctor.f.g.getInstance().getClinicList();
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        int iClinics = clinicList.size();
        for (int i = 0; i < iClinics; i++)
        {
            final me.garsavio.GarsavioDoctor.e.d cd = clinicList.get(i);
            // Inflated without a parent, so the layout root's own params are dropped and replaced
            // by the full-width params set below.
            View clinicCell = inflater.inflate(R.layout.cell_clinic_detail_list, null);
            clinicCell.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.button_bkg_white_plain));
            LinearLayout.LayoutParams cellLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            cellLp.setMargins(0, iClinicCellMargin, 0, iClinicCellMargin);
            clinicCell.setLayoutParams(cellLp);
            clinicCell.setOnClickListener(new f(this, cd));
            TextView clinicTitle = (TextView) clinicCell.findViewById(R.id.cell_clinic_detail_title);
            clinicTitle.setText(clinicList.get(i).getClinicName());
            ImageView icClinic = (ImageView) clinicCell.findViewById(R.id.cell_clinic_iv_icon);
            // The icon array is indexed by clinic id minus one, so ids start at 1: id 3 uses
            // clinicIcons[2].
            icClinic.setImageDrawable(this.getResources().getDrawable(
                    me.garsavio.GarsavioDoctor.e.j.clinicIcons[cd.getClinicId() - 1]));

            LineWrapLayout tagsContainer = (LineWrapLayout) clinicCell.findViewById(R.id.clinic_detail_wrap_layout);
            tagsContainer.setBackgroundColor(this.getResources().getColor(R.color.button_text_white));
            tagsContainer.setPadding(iTagPadding, iTagPadding, iTagPadding, iTagPadding);

            ArrayList<bh> tagsList = clinicList.get(i).getTagKeywordsList();

            int size = tagsList.size();

            for (int j = 0; j < size; j++)
            {
                TextView t = new TextView(getActivity());
                t.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                t.setText(tagsList.get(j).getTag());
                t.setGravity(Gravity.CENTER);
                t.setTextColor(this.getResources().getColor(R.color.text_black));
                t.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.button_bkg_white_plain));
                t.setPadding(iTagPadding, iTagPadding, iTagPadding, iTagPadding);

                // The tag text is stored on the view and also passed to the click listener
                // together with its clinic.
                String s = tagsList.get(j).getTag();
                t.setTag(s);
                t.setOnClickListener(new g(this, cd, s));

                tagsContainer.addView(t);
            }

            clinicsListContainer.addView(clinicCell);
        }
    }
}
