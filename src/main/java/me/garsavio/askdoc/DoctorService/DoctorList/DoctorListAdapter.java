/*
 * Adapter for the doctor list that picks a view holder for each row from a string key.
 * DoctorListEntry rows are keyed by their type constant, and other objects by their class name.
 * Each of the five entry types is registered with its own holder class.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.content.Context;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;

public class DoctorListAdapter extends G7BaseAdapter {

    public DoctorListAdapter(Context context, AdBannerViewHolder.OnNoAdListener noAdListener) {
        super(context);

        // Define a holder key generator according to the types of items
        this.setHolderKeyGenerator(new HolderKeyGenerator() {
            @Override
            public String getHolderKey(Object entity) {
                // An entry of type "doctor" thus maps to FindDoctorViewHolder through the
                // registrations below; a null entity yields a null key.
                if (entity instanceof DoctorListEntry) {
                    return ((DoctorListEntry)entity).getType();
                } else {
                    return entity != null ? entity.getClass().getCanonicalName() : null;
                }
            }
        });

        this.addHolder(DoctorListEntry.TYPE_HOT_WORD, DoctorListEntry.class, HotWordViewHolder.class);
        // The ad holder registration also passes noAdListener, paired with its parameter type
        // OnNoAdListener.
        this.addHolder(DoctorListEntry.TYPE_INNER_AD, DoctorListEntry.class, AdBannerViewHolder.class,
            new Class[] { AdBannerViewHolder.OnNoAdListener.class }, new Object[] { noAdListener });
        this.addHolder(DoctorListEntry.TYPE_EMERGENCY, DoctorListEntry.class, EmergencyViewHolder.class);
        this.addHolder(DoctorListEntry.TYPE_COMMON_ITEM, DoctorListEntry.class, FindDoctorCommonItemHolder.class);
        this.addHolder(DoctorListEntry.TYPE_DOCTOR, DoctorListEntry.class, FindDoctorViewHolder.class);
    }
}
