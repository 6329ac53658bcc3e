/*
 * Loads the user's media subscription settings into a list and sends changes back when the user
 * leaves. onCreate binds an empty adapter, shows progress dialog 333 and sends the load request.
 * onBackPressed sends an update request only when selectedItems is not null, then lets the
 * superclass handle back.
 */
package me.garsavio.GarsavioDoctor.Activities.MediaCenter;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;

import me.garsavio.GarsavioDoctor.Activities.Base.CYDoctorNetworkActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Adapter.MediaSettingAdapter;
import me.garsavio.GarsavioDoctor.Network.Requests.MediaSettingRequest;
import me.garsavio.GarsavioDoctor.Network.Requests.MediaSettingUpdateRequest;
import me.garsavio.GarsavioDoctor.Utility.DialogFactory;

public class MediaCenterSettingActivity extends CYDoctorNetworkActivity 
{
    // data
    MediaSettingAdapter adapter;
    /**
     * Stays null until something assigns a selection, so leaving without a change sends no update.
     */
    ArrayList selectedItems = null; // to update to server
    
    // UI
    private ListView listView;
    
    @Override
    public void onBackPressed()
    {
        // if there is no update, it will not push to the server
        if (selectedItems != null)
        {
            // Sent before super.onBackPressed, so the request goes out while the activity is still
            // open.
            getRequestManager().send(new MediaSettingUpdateRequest(selectedItems, new SettingUpdateCallback(this)));
        }
        
        super.onBackPressed();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.media_center_setting_view);
        titleBar.setTitle(this.getString(R.string.media_center_setting));

        listView = (ListView)findViewById(R.id.list_view);
        adapter = new MediaSettingAdapter(this);
        listView.setAdapter(adapter);
        
        this.showDialog(333);
        
        getRequestManager().send(new MediaSettingRequest(new SettingLoadCallback(this)));
    }
    
    @Override
    protected Dialog onCreateDialog(int id)
    {
        switch (id)
        {
        // Matches the showDialog(333) call in onCreate.
        case 333:
            return DialogFactory.createProgressDialog(this, this.getString(R.string.loading), new SettingLoadingCancelListener(this));
        }
        return super.onCreateDialog(id);
    }
}
