/*
 * Message-center variant: sets MESSAGE_TYPE mode, overrides the category title with a fixed one
 * and reports page title "msg_center".
 */
package me.garsavio.GarsavioDoctor.message;

import android.os.Bundle;

public class MessageTypeListActivity extends MessageListActivity {

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        this.setTitle("消息中心");
    }

    @Override
    protected String onPageTitle(){
        return "msg_center";
    }

    @Override
    protected String onGetType() {
        return MESSAGE_TYPE;
    }

}
