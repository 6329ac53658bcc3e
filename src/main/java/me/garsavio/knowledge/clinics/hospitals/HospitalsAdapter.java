/*
 * Feeds a ListView with hospital rows showing an icon, name, level and address for each entry in
 * the list it was given. Row views are recycled with a holder kept in the view tag, and icons are
 * loaded from a URL with Glide when one is present, falling back to a bundled default image.
 */
package me.garsavio.knowledge.clinics.hospitals;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import me.garsavio.cycommon.third.glide.GlideApp;
import me.garsavio.knowledge.ResourceIds;
import me.garsavio.knowledge.clinics.services.ClinicDetailObject;

/*package*/ class HospitalsAdapter extends BaseAdapter {

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * Held as given; a null list yields zero rows.
     */
    private final List<ClinicDetailObject.HospitalsBean.HospitalsInsideBean> hospitals;

    public HospitalsAdapter(Context context, List<ClinicDetailObject.HospitalsBean.HospitalsInsideBean> hospitals) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);

        this.hospitals = hospitals;
    }

    @Override
    public int getCount() {
        if (hospitals != null) {
            return hospitals.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns no item; the fragment reads hospitals straight from its own list by position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View itemView, ViewGroup viewGroup) {
        HospitalItemHolder holder;

        // Only a newly inflated row looks up its child views; reused rows take the holder stored
        // in their tag.
        if (itemView == null) {
            itemView = mLayoutInflater.inflate(ResourceIds.Layout2.item_star_hospital, viewGroup, false);

            holder = new HospitalItemHolder();
            holder.imageView = (ImageView) itemView.findViewById(ResourceIds.Id.star_hospital_iv_image);
            holder.titleView = (TextView) itemView.findViewById(ResourceIds.Id.star_hospital_tv_title);
            holder.levelView = (TextView) itemView.findViewById(ResourceIds.Id.star_hospital_tv_level);
            holder.addressView = (TextView) itemView.findViewById(ResourceIds.Id.star_hospital_tv_address);

            itemView.setTag(holder);
        } else {
            holder = (HospitalItemHolder) itemView.getTag();
        }

        ClinicDetailObject.HospitalsBean.HospitalsInsideBean hospital = hospitals.get(i);
        if (hospital != null) {
            // With an icon URL, the default drawable shows as a placeholder while Glide loads the
            // image; with an empty or null URL the default is set directly, which also replaces
            // any image left on a recycled row.
            if (!TextUtils.isEmpty(hospital.hospital_icon)) {
                GlideApp.with(mContext).load(hospital.hospital_icon).placeholder(ResourceIds.Drawable2.hospital_default).into(holder.imageView);
            } else {
                holder.imageView.setImageResource(ResourceIds.Drawable2.hospital_default);
            }

            holder.titleView.setText(hospital.hospital_name);
            holder.levelView.setText(hospital.hospital_level);
            holder.addressView.setText(hospital.hospital_address);
        }

        return itemView;
    }

    private static class HospitalItemHolder {
        public ImageView imageView;
        public TextView titleView;
        public TextView levelView;
        public TextView addressView;
    }
}
