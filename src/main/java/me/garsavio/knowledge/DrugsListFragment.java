/*
 * Drug search list that places promoted drugs from local data above its regular items. getAd reads
 * them and adds a title header and one header row per drug before the base setup runs. onItemClick
 * sends taps on those rows to startQuery with the row's text and passes every other tap to the
 * base class.
 */
package me.garsavio.knowledge;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import me.garsavio.G7Annotation.Adapter.HomoCellAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.model.data.DrugPromotion;
import me.garsavio.model.data.DrugPromotionItem;
import me.garsavio.model.data.LocalData;
import me.garsavio.model.manager.DataManager;

public class DrugsListFragment extends SearchListFragment {
    /**
     * Number of promoted rows added as headers; it is 0 when local data has none.
     */
    protected int mAdNum = 0;

    @Override
    protected HomoCellAdapter<DrugListCell> getAdapter() {
        return new DrugsListAdapter(this, getActivity(), new DrugListAdapterItem(), mListView.getHeaderViewsCount());
    }

    @Override
    protected int getRawResource() {
        return R.raw.simple_drug;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // the title header comes first, the promoted drug rows follow it
        if(mAdNum > 0 && (pos > 0) && (pos < mAdNum + 1)) {
            TextView tv = (TextView) view.findViewById(R.id.cell_symptoms_list);
            if(tv != null) {
                String query = tv.getText().toString();
                startQuery(query);
            }
        } else {
            super.onItemClick(parent, view, pos, id);
        }
    }

    @Override
    protected void initView(View contentView) {
        // Runs before super.initView so the promoted rows are already headers when the base class
        // sets up the list.
        getAd();
        super.initView(contentView);
    }

    private void getAd() {
        mListView.setHeaderDividersEnabled(false);
        // Reset so that a repeated initView starts from zero when no promotion data is found.
        mAdNum = 0;
        DataManager dm = DataManager.getInstance(this.getActivity());
        LocalData local = dm.getLocalData();
        if (local != null) {
            DrugPromotion ad = local.getDrugPromotion();
            if (ad != null) {
                List<DrugPromotionItem> drugs = ad.getDrugList();
                mAdNum = drugs.size();
                if (mAdNum > 0) {
                    addAdTitle(ad.getTitle());
                    for (int i = 0; i < mAdNum; i++) {
                        // Every row except the last shows a divider, e.g. with 3 drugs rows 0 and
                        // 1 have one and row 2 does not.
                        addAdItem(drugs.get(i).getName(), i < mAdNum - 1);
                    }
                }
            }
        }
    }

    private void addAdTitle(final String title) {
        TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.view_drug_list_ad_title, null);
        tv.setText(title);
        // Added as not selectable, so tapping the title does not count as an item click.
        mListView.addHeaderView(tv, null, false);
    }

    private void addAdItem(final String name, boolean showDivider) {
        LinearLayout view = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.cell_drug_list_ad, null);
        TextView tv = (TextView) view.findViewById(R.id.cell_symptoms_list);
        tv.setText(name);
        view.findViewById(R.id.cell_drug_list_ad_divider).setVisibility(showDivider ? View.VISIBLE : View.GONE);
        mListView.addHeaderView(view);
    }

    @Override
    protected void startQuery(String query) {
        // The query is passed under both "z7" and "z1", with "self_drug" under "z4" and 5 under
        // "k1".
        NV.o(this, Level2SearchResultActivity.class,
                "z4", "self_drug",
                "z7", query,
                "k1", 5,
                "z1", query);
    }
}
