/*
 * Hosts a MyLivesFragment in the content area with type 3 and the room id from the KEY_ROOM_ID
 * extra, which MyLivesFragment.onItemClick supplies.
 */
package me.garsavio.live;

import android.os.Bundle;

import me.garsavio.base.activity.CYSupportActivity;

public class MySecondLivesActivity extends CYSupportActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的直播");
        Bundle bundle = new Bundle();
        bundle.putInt("type", 3);
        // If the extra is missing, null is stored; Bundle.getString with a default then gives
        // MyLivesFragment an empty string.
        bundle.putString("KEY_ROOM_ID", getIntent().getStringExtra("KEY_ROOM_ID"));
        addFragment(android.R.id.content, MyLivesFragment.class, bundle);
    }
}
