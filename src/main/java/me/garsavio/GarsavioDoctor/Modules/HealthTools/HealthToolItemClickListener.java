package me.garsavio.GarsavioDoctor.Modules.HealthTools;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.GarsavioDoctor.Modules.HealthTools.model.HealthToolItem;

/**
 * Opens the tapped health tool at its url; the list's request code 512 lets a tool that changes
 * the user's plans reload the list when it closes.
 */
public class HealthToolItemClickListener implements AdapterView.OnItemClickListener {

    private final Fragment mFragment;

    public HealthToolItemClickListener(Fragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof HealthToolItem) || TextUtils.isEmpty(((HealthToolItem) item).getUrl())) {
            return;
        }
        HealthToolItem tool = (HealthToolItem) item;
        NV.or(mFragment, 512, "me.garsavio.GarsavioIntent.ACTION_OPEN_WEBVIEW",
                "z5", tool.getUrl(), "z6", tool.getName());
    }
}
