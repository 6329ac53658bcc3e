/*
 * Fragment that lists patient thank-you rewards as rows inflated into one LinearLayout.
 * updateFragment rebuilds the rows from ThanksMailInfo entries. Each row shows the user avatar,
 * the amount, the name, the time and the message. Below 37 the amount appears in a round badge
 * whose colour getPriceDrawable picks by price band; from 37 up it appears in a separate text
 * view. A tap opens the linked problem when the entry has a problem id.
 */
package me.garsavio.GarsavioDoctor.hospital.views;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import me.garsavio.GarsavioDoctor.GarsavioDoctorApp;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.hospital.models.infos.ThanksMailInfo;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.DoctorService.AskDoctor.OthersProblemDetailActivity;
import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.utils.EventTracker;

@ContentView(id = R.layout.fragment_hospital_list)
public class HospitalThanksMailFragment extends CYDoctorFragment {

    /**
     * Application context, read when the fragment is constructed and used for image loading and
     * event tracking.
     */
    private final Context mAppContext = GarsavioDoctorApp.getAppContext();

    /**
     * The name is reused from the good-rate fragment; this field holds the thanks rows.
     */
    @ViewBinding(id = R.id.hospital_ll_list)
    LinearLayout mLlGoodRate;

    public void updateFragment(List<ThanksMailInfo.DataEntity> dataEntityList) {
        // A null or empty list keeps the rows already shown.
        if (dataEntityList == null || dataEntityList.isEmpty()) {
            return;
        }

        // Clears the previous rows so an update replaces them.
        mLlGoodRate.removeAllViews();
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        final int listSize = dataEntityList.size();

        for (int i = 0; i < listSize; i++) {
            ThanksMailInfo.DataEntity dataEntity = dataEntityList.get(i);
            View itemView = layoutInflater.inflate(R.layout.cell_hospital_thanks_mail, null);
            if (itemView == null) {
                continue;
            }
            // The last row hides its divider; with 2 entries, only index 1 does.
            if (i == listSize - 1) {
                itemView.findViewById(R.id.cell_hospital_thanks_mail_divider).setVisibility(View.GONE);
            }
            ((RoundedImageView) itemView.findViewById(R.id.hospital_riv_thanks_user_icon)).setImageURL(dataEntity.user_image, mAppContext);
            TextView tvPrice = (TextView) itemView.findViewById(R.id.hospital_tv_thanks_money);
            TextView tvPriceMore = (TextView) itemView.findViewById(R.id.hospital_tv_thanks_money_more);
            // Amounts of 37 or more use the plain larger view; for example, 50 shows "50元" with no
            // badge, while 5 shows "5元" on a coloured oval.
            if (dataEntity.price >= 37) {
                tvPrice.setVisibility(View.GONE);
                tvPriceMore.setVisibility(View.VISIBLE);
                tvPriceMore.setText(String.format("%d元", dataEntity.price));
            } else {
                tvPrice.setVisibility(View.VISIBLE);
                tvPriceMore.setVisibility(View.GONE);
                tvPrice.setText(dataEntity.price + "元");
                // The badge colour depends on the price band chosen in getPriceDrawable.
                tvPrice.setBackgroundDrawable(getPriceDrawable(dataEntity.price));
            }
            ((TextView) itemView.findViewById(R.id.hospital_tv_thanks_person)).setText(dataEntity.username);
            ((TextView) itemView.findViewById(R.id.hospital_tv_thanks_time)).setText(dataEntity.created_time_text);
            ((TextView) itemView.findViewById(R.id.hospital_tv_thanks_words)).setText(dataEntity.reward_words);
            final String id = dataEntity.problem_id;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Entries without a problem id are not clickable in effect: there is no event
                    // and no navigation.
                    if (id != null) {
                        EventTracker.getInstance(mAppContext).addEvent("OnlineHospitalUserRewardClick");
                        // Opens the problem detail with the extra "f1" and brings an existing
                        // instance forward instead of stacking a new one.
                        NV.of(getActivity(), Intent.FLAG_ACTIVITY_REORDER_TO_FRONT,
                                OthersProblemDetailActivity.class,
                                "f1", id + "");
                    }
                }
            });
            mLlGoodRate.addView(itemView);
        }
    }

    /**
     * Builds a new oval drawable for each call and colours it by price band.
     */
    private Drawable getPriceDrawable(int price) {
        Resources resources = GarsavioDoctorApp.getAppContext().getResources();
        ShapeDrawable background = new ShapeDrawable(new OvalShape());

        // Starts from the top band and narrows: below 2 uses price_1, 2 to 9 uses price_2, 10 to
        // 19 uses price_3, and anything else uses price_4. For example, 15 gives price_3 and 25
        // gives price_4.
        int color = resources.getColor(R.color.thank_doc_msg_item_price_4);
        if (price < 2) {
            color = resources.getColor(R.color.thank_doc_msg_item_price_1);
        } else if (price < 10) {
            color = resources.getColor(R.color.thank_doc_msg_item_price_2);
        } else if (price < 20) {
            color = resources.getColor(R.color.thank_doc_msg_item_price_3);
        }

        background.getPaint().setColor(color);

        return background;
    }
}
