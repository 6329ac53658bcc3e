/*
 * Renders one selectable duration-and-price option for a phone consultation as a list cell.
 * inflateView inflates the layout, binds mTextView through the processor looked up for this class,
 * sizes the cell to half the remaining width and tags the view with the holder. setData then fills
 * the text and sets a click handler that marks the option selected. The handler then broadcasts
 * the option locally under the "duration_info" extra.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.G7Annotation.R;
import me.garsavio.cyutil.garsavio.PriceFormatter;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7anno.ProcessorLookup;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class PhoneServiceInfoListHolder extends G7ViewHolder<PhoneServicePaymentInfo.PhoneServiceInfo>{
    /**
     * Computed on the first inflation only and reused for every later cell this holder inflates.
     */
    private android.widget.AbsListView.LayoutParams mButtonParams;
    @ViewBinding(idStr = "phone_service_info_list_item")
    protected TextView mTextView;

    @Override
    public View inflateView(final Context context, final PhoneServicePaymentInfo.PhoneServiceInfo info, ViewGroup viewGroup) {
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(getViewLayout(info), viewGroup, false);
        ((GeneralProcessor)ProcessorLookup.adaptProcessor(getClass())).bindViews(this, view);
        if(mButtonParams == null){
            // Screen width minus twice the layout right margin and one button margin, then halved.
            // For example, 1080 px width, 30 px margins and a 20 px button margin give (1080 - 60
            // - 20) / 2 = 500 px. The height of -2 is WRAP_CONTENT.
            final int width = (AppUtils.getScreenWidth(context) - 2 * context.getResources().getDimensionPixelSize(me.garsavio.askdoc.R.dimen.phone_pay_type_layout_margin_right) - context.getResources().getDimensionPixelSize(me.garsavio.askdoc.R.dimen.phone_pay_type_button_margin_right)) / 2;
            mButtonParams = new AbsListView.LayoutParams(width, -2);
        }
        view.setLayoutParams(mButtonParams);
        view.setTag(R.id.tag_first, this);
        return view;
    }

    @Override
    public int getViewLayout(PhoneServicePaymentInfo.PhoneServiceInfo phoneServiceInfo) {
        return me.garsavio.askdoc.R.layout.cell_phone_service_info_list_item;
    }

    @Override
    protected void setData(final Context context, final PhoneServicePaymentInfo.PhoneServiceInfo info) {
        final Context appContext = context.getApplicationContext();
        // A selected option is shown disabled.
        mTextView.setEnabled(!info.isSelected);
        // The price, formatted with zero decimals, and the integer duration fill the string
        // resource's two placeholders.
        mTextView.setText(String.format(appContext.getString(me.garsavio.askdoc.R.string.phone_service_info_list_item_content), new Object[]{PriceFormatter.formatDoubleToString(info.price, 0), Integer.valueOf(info.duration)}));
        mTextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The option becomes selected only if the view was enabled when clicked. The
                // broadcast then carries this updated object to receivers.
                info.isSelected = view.isEnabled();
                Intent intent = new Intent("me.garsavio.GarsavioIntent.ACTION_CHANGE_PHONE_SERVICE_DURATION");
                intent.putExtra("duration_info", info);
                LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
            }
        });
    }
}
