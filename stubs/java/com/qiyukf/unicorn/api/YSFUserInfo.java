// Stand-in for the Qiyu customer-service SDK's YSFUserInfo (com.qiyukf.unicorn.api): who the chat is
// with.
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    public String data;
}
