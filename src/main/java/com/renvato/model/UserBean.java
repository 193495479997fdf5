/*
 * UserLoginActivity fills this bean from the login reply, then replaces the user name and password
 * with the typed ones. UserUtils writes each field to the "addInfo" preferences and reads them
 * back.
 */
package com.renvato.model;

/**
 * The signed-in user; mobileId is the bound phone, empty while none is bound.
 */
public class UserBean {

    private String userName;

    private String password;

    private String accessToken;

    /**
     * userno decides whether a user counts as stored: UserUtils.loadUser returns null when it is
     * empty, whatever the other fields hold.
     */
    private String userno;

    private String mobileId;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getUserno() {
        return userno;
    }

    public void setUserno(String userno) {
        this.userno = userno;
    }

    public String getMobileId() {
        return mobileId;
    }

    public void setMobileId(String mobileId) {
        this.mobileId = mobileId;
    }
}
