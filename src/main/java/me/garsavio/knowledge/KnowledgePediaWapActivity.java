/*
 * Web view screen that sets a fixed pedia title once base creation is done and adds a share icon
 * to the action bar, with clicks handled by a ShareClickListener bound to this activity.
 */
package me.garsavio.knowledge;

import android.os.Bundle;

import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.base.activity.CommonWebViewActivity40;

public class KnowledgePediaWapActivity extends CommonWebViewActivity40 {

	@IntentArgs(key = "z0")
	private String mPediaId;

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		this.setTitle(R.string.knowledge_pedia_title);
        this.getCYSupportActionBar().setNaviImgBtnWithoutBackground(R.drawable.share_icon, 
        		new ShareClickListener(this));
	}

}
