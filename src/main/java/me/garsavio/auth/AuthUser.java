/*
 * Holds one account's login data as plain fields with getters and setters: credentials, display
 * data, account type, a verification code and a login cookie. Parsing a server response body is
 * left to subclasses through fromString. CYAuth's login paths fill in username, password, nickname
 * and portrait URL on an instance before handing it to a login task.
 */
package me.garsavio.auth;

import me.garsavio.auth.result.ResponseParser;

public abstract class AuthUser implements ResponseParser {

    private String mUsername;
    private String mPassword;
    private String mNickname;
    /**
     * Set only through setAccountType and stays 0 until then.
     */
    private int mAccountType;
    private String verificationCode;
    private String mPortraitUrl;
    private String loginCookie;

    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String username) {
        mUsername = username;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public String getNickname(){
        return mNickname;
    }

    public void setNickname(String nickname){
        mNickname = nickname;
    }

    public String getPortraitUrl() {
        return mPortraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        mPortraitUrl = portraitUrl;
    }

    public void setAccountType(int type) {
        mAccountType = type;
    }

    public int getAccountType() {
        return mAccountType;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String validateCode) {
        this.verificationCode = validateCode;
    }

    public String getLoginCookie() {
        return loginCookie;
    }

    public void setLoginCookie(String loginCookie) {
        this.loginCookie = loginCookie;
    }

    /**
     * Each concrete user type decides how a response body becomes a parser, and it may return a
     * ResponseParser other than itself.
     */
    @Override
    public abstract ResponseParser fromString(String body);
}
