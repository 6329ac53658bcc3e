/*
 * Fills a featured-services card from a CharacteristicServiceDetail response. The card has an
 * optional more button that opens a web page, and it rebuilds one row per hot-sale item using
 * CharacteristicServiceHolder. The response is not stored, so refreshFragmentUI only has an effect
 * once the view exists.
 */
package me.garsavio.GarsavioDoctor.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.hospital.models.characteristicService.CharacteristicServiceDetail;
import me.garsavio.GarsavioDoctor.hospital.models.characteristicService.CharacteristicServiceHolder;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;

@ContentView(idStr = "doc_home_characteristic_service_layout")
public class HomeCharacteristicServiceFragment extends CYDoctorFragment {

    @ViewBinding(idStr = "home_characteristic_service_list")
    protected LinearLayout mServiceList;

    @ViewBinding(idStr = "home_characteristic_service_more")
    protected TextView mMoreButton;

    public void refreshFragmentUI(final CharacteristicServiceDetail response) {
        // Returns silently when the fragment is not attached, has no view, or the response or its
        // data is null. Such a call is dropped rather than kept for later.
        if (!isAdded() || response == null || response.data == null || getView() == null) {
            return;
        }
        try {
            final String moreUrl = response.data.moreHotUrl;
            // An empty URL hides the button. The listener captures moreUrl, so each refresh
            // replaces it with the current URL.
            if (!TextUtils.isEmpty(moreUrl)) {
                mMoreButton.setVisibility(View.VISIBLE);
                mMoreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the URL under the "z5" extra and sets "ARG_AUTO_SET_TITLE" to
                        // true.
                        NV.o(getActivity(), CommonWebViewActivity40.class,
                                "z5", moreUrl,
                                "ARG_AUTO_SET_TITLE", true);
                    }
                });
            } else {
                mMoreButton.setVisibility(View.GONE);
            }

            // Clears the old rows first, so repeated refreshes do not duplicate items.
            mServiceList.removeAllViews();
            for (int i = 0; i < response.data.hotSaleList.size(); i++) {
                final CharacteristicServiceDetail.HotSaleListItem item = response.data.hotSaleList
                        .get(i);
                CharacteristicServiceHolder holder = new CharacteristicServiceHolder();
                // The row is inflated with the application context and then filled with the
                // activity.
                View view = holder.inflateView(getAppContext(), item, null);

                holder.setData(getActivity(), item);
                mServiceList.addView(view);
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed, so any rows added before a failure stay on
            // screen.
            e.printStackTrace();
        }
    }

}
