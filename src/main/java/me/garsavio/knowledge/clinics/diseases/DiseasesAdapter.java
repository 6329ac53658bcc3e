/*
 * Feeds a ListView with one row per related disease, each showing the name, a similar-case count
 * and a rating bar. Rows are recycled through a holder stored as the view tag, so a row looks up
 * its child views only once, when it is first inflated.
 */
package me.garsavio.knowledge.clinics.diseases;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

import me.garsavio.knowledge.ResourceIds;
import me.garsavio.knowledge.clinics.services.ClinicDetailObject;
import me.garsavio.knowledge.widget.RateBar;

/*package*/ class DiseasesAdapter extends BaseAdapter {

    private final Context mContext;
    private final LayoutInflater mInflater;
    /**
     * Kept as passed in, not copied; a null list makes the adapter report zero rows.
     */
    private List<ClinicDetailObject.DiseasesBean.DiseasesInsideBean> diseases;

    DiseasesAdapter(Context context, List<ClinicDetailObject.DiseasesBean.DiseasesInsideBean> diseases) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);

        this.diseases = diseases;
    }

    @Override
    public int getCount() {
        if (diseases != null) {
            return diseases.size();
        }

        return 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns no item; callers read entries from the list they supplied, by the same position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        DiseaseItemHolder holder;

        // A null convertView means no row is available for reuse, so a new one is inflated and its
        // holder attached; otherwise the holder from the earlier inflation is reused.
        if (view == null) {
            view = mInflater.inflate(ResourceIds.Layout2.item_related_diseases, viewGroup, false);

            holder = new DiseaseItemHolder();
            holder.nameView = (TextView) view.findViewById(ResourceIds.Id.related_diseases_tv_name);
            holder.casesView = (TextView) view.findViewById(ResourceIds.Id.related_diseases_tv_cases);
            holder.rateView = (RateBar) view.findViewById(ResourceIds.Id.related_diseases_rbv_rate);

            view.setTag(holder);
        } else {
            holder = (DiseaseItemHolder) view.getTag();
        }

        ClinicDetailObject.DiseasesBean.DiseasesInsideBean disease = diseases.get(i);

        if (disease != null) {
            holder.nameView.setText(disease.name);
            // With a count of 12 the label reads "12个相似病例"; Locale.CHINESE fixes how the number is
            // formatted.
            String casesDescription = String.format(Locale.CHINESE, "%d个相似病例", disease.count);
            holder.casesView.setText(casesDescription);

            // The rate is cast to float for the rating bar.
            holder.rateView.setRate((float) disease.rate);
        }

        return view;
    }

    private static class DiseaseItemHolder {
        TextView nameView;
        TextView casesView;
        RateBar rateView;
    }
}
