/*
 * A user account stored in the Users1 table. Only avatarUrl, name, publicId and phone are columns;
 * their setters pass the field name to requireUpdate. password and sessionId have no column, and
 * their setters return this without calling requireUpdate.
 */
package com.galriria.yimei.mei.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "Users1")
public class User extends BaseModel<User> {

    private static final long serialVersionUID = -451025538883433153L;

    @Column
    private String avatarUrl;
    @Column
    private String name;
    @Column
    private String publicId;
    @Column
    private String phone;
    private String password;
    private String sessionId;

    //getter
    public String getPhone() {
        return phone;
    }
    public String getName() {
        return name;
    }
    public String getAvatarUrl() {
        return avatarUrl;
    }
    public String getPublicId() {
        return publicId;
    }
    public String getPassword() {
        return password;
    }


    //setter
    public User setPhone(String phone) {
        this.phone = phone;
        return requireUpdate("phone");
    }
    public User setName(String name) {
        this.name = name;
        return requireUpdate("name");
    }
    public User setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        return requireUpdate("avatarUrl");
    }
    public User setPublicId(String publicId) {
        this.publicId = publicId;
        return requireUpdate("publicId");
    }
    /**
     * Returns this directly because no column has to be marked for update.
     */
    public User setPassword(String password) {
        this.password = password;
        return this;
    }
    /**
     * The session id of a login reply; like password it has no column (App keeps the session).
     */
    public User setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    //default constructor
    public User() {}

    /**
     * Assigns phone and password directly, so unlike setPhone it never calls requireUpdate. For
     * example, new User("p", "s") leaves the other fields null.
     */
    public User(String phone, String password) {
        this.phone = phone;
        this.password = password;
    }
}
