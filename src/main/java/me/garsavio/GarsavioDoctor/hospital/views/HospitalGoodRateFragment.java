/*
 * Fragment that lists patient ratings as rows inflated into one LinearLayout. updateFragment
 * rebuilds the rows from GoodRateInfo entries. Each row shows the rater's username, a level label
 * coloured by level, one tag chosen at random, the time, the remark, and the doctor's avatar and
 * name. A tap logs an event and opens OthersProblemDetailActivity with the rating's id.
 */
package me.garsavio.GarsavioDoctor.hospital.views;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Random;

import me.garsavio.GarsavioDoctor.GarsavioDoctorApp;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.hospital.models.infos.GoodRateInfo;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.DoctorService.AskDoctor.OthersProblemDetailActivity;
import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.utils.EventTracker;

@ContentView(id = R.layout.fragment_hospital_list)
public class HospitalGoodRateFragment extends CYDoctorFragment {

    @ViewBinding(id = R.id.hospital_ll_list)
    LinearLayout mLlGoodRate;

    /**
     * Application context, read when the fragment is constructed; used for the avatar loader and
     * the bad-level colour.
     */
    private Context mAppContext = GarsavioDoctorApp.getAppContext();

    public void updateFragment(List<GoodRateInfo.DataEntity> dataEntityList) {
        // A null or empty list keeps the current rows.
        if (dataEntityList == null || dataEntityList.isEmpty()) {
            return;
        }

        // Old rows are removed so each update shows only the new list.
        mLlGoodRate.removeAllViews();
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        final int listSize = dataEntityList.size();

        for (int i = 0; i < listSize; i++) {
            final GoodRateInfo.DataEntity dataEntity = dataEntityList.get(i);
            View itemView = layoutInflater.inflate(R.layout.cell_hospital_good_rate, null);
            if (itemView == null) {
                continue;
            }
            // The last row hides its divider; for a list of 4, only index 3 does.
            if (i == listSize - 1) {
                itemView.findViewById(R.id.cell_hospital_good_rate_divider).setVisibility(View.GONE);
            }
            ((TextView) itemView.findViewById(R.id.hospital_tv_rate_username)).setText(dataEntity.assess.username);
            // Without assess_info, the level and tag views keep the defaults from the inflated
            // layout.
            if (dataEntity.assess.assess_info != null) {
                TextView levelView = (TextView) itemView.findViewById(R.id.hospital_tv_rate_level);
                String rateLevel = dataEntity.assess.assess_info.level;
                // Maps level codes to labels: "bad" shows 不满意 (dissatisfied), "good" shows 一般
                // (average) and "best" shows 满意 (satisfied). Any other code leaves the label blank
                // with the layout's colour.
                if (rateLevel.equals("bad")) {
                    levelView.setText("不满意");
                    levelView.setTextColor(mAppContext.getResources().getColor(R.color.assess_level_bad_color));
                } else if (rateLevel.equals("good")) {
                    levelView.setText("一般");
                    levelView.setTextColor(getResources().getColor(R.color.assess_level_good_color));
                } else if (rateLevel.equals("best")) {
                    levelView.setText("满意");
                    levelView.setTextColor(getResources().getColor(R.color.assess_level_best_color));
                } else {
                    levelView.setText("");
                }

                TextView tagView = (TextView) itemView.findViewById(R.id.hospital_tv_rate_tag);
                List<String> tagList = dataEntity.assess.assess_info.tags;
                if (tagList != null && !tagList.isEmpty()) {
                    tagView.setVisibility(View.VISIBLE);
                    // Picks one tag at random on every update, so the same rating can show a
                    // different tag after a refresh; with 3 tags, the index is 0, 1 or 2.
                    int randomIndex = new Random().nextInt(tagList.size());
                    tagView.setText(tagList.get(randomIndex));

                } else {
                    // Without tags, the tag view is removed from the layout rather than shown
                    // empty.
                    tagView.setVisibility(View.GONE);
                }
            }
            ((TextView) itemView.findViewById(R.id.hospital_tv_rate_time)).setText(getResources().getString(R.string.hospital_cloud_assess, dataEntity.assess.assess_time_text));
            ((TextView) itemView.findViewById(R.id.hospital_tv_rate_content)).setText(dataEntity.assess.assess_remark);
            ((RoundedImageView) itemView.findViewById(R.id.hospital_riv_rate_icon)).setImageURL(dataEntity.doctor_info.image, mAppContext);
            ((TextView) itemView.findViewById(R.id.hospital_tv_rate_author)).setText(dataEntity.doctor_info.name);
            // Captured as final so the click listener can read it after the loop moves on.
            final int assessId = dataEntity.assess.id;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.getInstance(getAppContext()).addEvent("OnlineHospitalGoodCommentClick");
                    // Opens the detail screen with the extra "f1" set to the rating id as text.
                    // REORDER_TO_FRONT brings an existing instance of that activity forward
                    // instead of stacking a new one.
                    NV.of(getActivity(),
                            Intent.FLAG_ACTIVITY_REORDER_TO_FRONT,
                            OthersProblemDetailActivity.class,
                            "f1", assessId + "");
                }
            });

            mLlGoodRate.addView(itemView);
        }
    }
}
