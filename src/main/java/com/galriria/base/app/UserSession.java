/*
 * Holds the login state and persists it through Preferences. login stores the token, user id and
 * nickname and then notifies the application. logout clears those fields, removes the stored copy
 * and notifies the application. Instances come from load, which attaches the application that both
 * calls depend on.
 */
package com.galriria.base.app;

import com.galriria.base.callback.Callback;
import com.galriria.base.util.Preferences;

public final class UserSession implements Callback {
    private String token, userId, nickname;

    /**
     * Transient, so serialization skips this field. load reattaches it on every session it
     * returns, whether saved or new.
     */
    private transient BaseApplication application;

    UserSession() {}

    public boolean isLoggedIn() {
        // Only the token decides the result. A login with a null token still saves and fires
        // onSessionStarted, yet this method reports logged out.
        return this.token != null;
    }

    public void login(String token, String userId, String nickname) {
        this.token = token;
        this.userId = userId;
        this.nickname = nickname;

        Preferences.put(this);
        application.onSessionStarted();
    }

    public void logout() {
        this.nickname = null;
        this.userId = null;
        this.token = null;

        Preferences.remove(getClass());
        application.onSessionCleared();
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    /*
     * The app signs in with login(sid, customer id, share link): token is the session id (sid),
     * userId the customer id (cuid), nickname the public share id.
     */
    public boolean isSignedIn() {
        return isLoggedIn();
    }

    public String getSid() {
        return token;
    }

    public String getCuid() {
        return userId;
    }

    /**
     * Returns the same value as getCuid.
     */
    public String getUserRemoteId() {
        return userId;
    }

    public void clear() {
        logout();
    }

    static UserSession load(BaseApplication application) {
        UserSession session = Preferences.get(UserSession.class);
        if (session == null) {
            session = new UserSession();
        }
        session.application = application;
        return session;
    }
}
