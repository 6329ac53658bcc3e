/*
 * Adapter for a list of clinic appointment slots that shows only a limited number of rows once the
 * data grows past a default size. Each row comes from an AppointmentListItemHolder whose views are
 * bound by the annotation processor, and the holder is reused through a view tag.
 * setAppointListShowNumber changes how many rows appear when the limit applies.
 */
package me.garsavio.family.offlineclinic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.family.AppResources;
import me.garsavio.g7anno.ProcessorLookup;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class AppointmentListAdapter extends G7BaseAdapter {
    public static final int APPOINT_LIST_DEFAULT_COUNT = 5;

    protected Context mContext;

    private int mListShowCount = APPOINT_LIST_DEFAULT_COUNT;

    public AppointmentListAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // With the default show count of 5, 8 items report 5 rows and 3 items report 3. After
        // setAppointListShowNumber(8), 8 items report 8.
        int count = super.getCount();
        if (count > APPOINT_LIST_DEFAULT_COUNT) {
            return mListShowCount;
        }

        return super.getCount();
    }

    @Override
    public View viewForObject(Object data, View convertView, ViewGroup parent) {

        View view = convertView;
        AppointmentListItemHolder holder;

        if (view == null) {
            holder = new AppointmentListItemHolder();
            view = LayoutInflater.from(mContext).inflate(holder.getViewLayout(null), null);
            GeneralProcessor annotationProcessor = (GeneralProcessor) ProcessorLookup
                    .adaptProcessor(AppointmentListItemHolder.class);
            annotationProcessor.bindViews(holder, view);
            // The holder is stored under tag_first so the else branch can get the same holder back
            // when this row view is recycled.
            view.setTag(AppResources.IdRes2.tag_first, holder);
        } else {
            holder = (AppointmentListItemHolder) view.getTag(AppResources.IdRes2.tag_first);
        }

        // Every data item must be a ClinicAppointSlot, or this cast throws.
        holder.setData(mContext, (OfflineClinicDoctorDetail.ClinicAppointSlot) data);
        return view;
    }

    /***
     * 设置数据多于默认条数时列表显示的条数
     *
     * @param n
     */
    public void setAppointListShowNumber(int n) {
        mListShowCount = n;
    }
}
