// Stand-in for the Weibo Android SDK's Oauth2AccessToken, under the short name a_2
// (com.weibo.sdk.android) that the obfuscated SDK build gave it. The app only holds one; nothing
// here signs in, so none is ever made.
package com.weibo.sdk.android;

public class a_2 {
}
