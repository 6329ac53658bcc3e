package me.garsavio.wear.Adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

import me.garsavio.wear.model.WearInfo;

/**
 * The kinds of wear data on the wear main screen, one line each with its name.
 */
public class WearTypeAdapter extends ArrayAdapter<WearInfo.WearType> {

    public WearTypeAdapter(Context context, List<WearInfo.WearType> types) {
        super(context, android.R.layout.simple_list_item_1, android.R.id.text1, types);
    }

    @Override
    public WearInfo.WearType getItem(int position) {
        return super.getItem(position);
    }
}
