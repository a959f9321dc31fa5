// Stand-in for the QQ sign-in service: the session token (app id, open id, access token, expiry) that
// Tencent.getQQToken() hands to com.tencent.connect.UserInfo.
package com.tencent.connect.auth;

public class QQToken {
    private final String appId;
    private String openId;
    private String accessToken;
    private long expireTimeMillis;

    public QQToken(String appId) { this.appId = appId; }

    public String getAppId() { return appId; }
    public String getOpenId() { return openId; }
    public void setOpenId(String openId) { this.openId = openId; }
    public String getAccessToken() { return accessToken; }

    /** expiresInSeconds is the "expires_in" value of the login answer, in seconds from now. */
    public void setAccessToken(String accessToken, String expiresInSeconds) {
        this.accessToken = accessToken;
        long seconds;
        try { seconds = Long.parseLong(expiresInSeconds.trim()); } catch (RuntimeException e) { seconds = 0; }
        this.expireTimeMillis = System.currentTimeMillis() + seconds * 1000L;
    }

    public boolean isSessionValid() {
        return accessToken != null && !accessToken.isEmpty() && openId != null && !openId.isEmpty()
                && System.currentTimeMillis() < expireTimeMillis;
    }
}
