package me.garsavio.wear.Adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import me.garsavio.wear.model.ActionItem;

/**
 * The advice lines of a wear report, one text row each; no list gives an empty adapter.
 */
public class ActionListAdapter extends ArrayAdapter<ActionItem> {

    public ActionListAdapter(ArrayList<ActionItem> actions, Context context) {
        super(context, android.R.layout.simple_list_item_1, android.R.id.text1,
                actions == null ? new ArrayList<ActionItem>() : actions);
    }
}
