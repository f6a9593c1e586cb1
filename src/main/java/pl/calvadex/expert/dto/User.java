/*
 * Mutable bean with plain getters and setters, marked @Singleton so the container hands the same
 * instance to every injection point. All fields except loggedIn stay null until set.
 */
package pl.calvadex.expert.dto;

import javax.inject.Singleton;

/**
 * The one shared user: what the login form typed, the session and the server's login reply.
 */
@Singleton
public class User {

    private String username;
    private String password;
    private String sessionId;
    /**
     * Starts as false rather than null, so callers can unbox getLoggedIn before any login has run.
     */
    private Boolean loggedIn = false;
    private ExpertInfo expertInfo;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public Boolean getLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(Boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public ExpertInfo getExpertInfo() {
        return expertInfo;
    }

    public void setExpertInfo(ExpertInfo expertInfo) {
        this.expertInfo = expertInfo;
    }
}
