/*
 * A user profile: id, login name, token, name, email, phone, photo, identity, grade, role name and
 * gold, each with a getter and a setter. The one exception is password, which has only a setter.
 */
package com.beldelia.medical_case.entity;

import java.io.Serializable;

/**
 * 用户实体
 */
public class UserEntity implements Serializable {
    private String id;
    private String loginName;
    /**
     * password can be set but never read back through this class, yet it still holds its value
     * inside the object.
     */
    private String password;
    /**
     * Neither token nor password is transient, so default Java serialization of this object writes
     * both along with the profile fields.
     */
    private String token;
    private String name;
    private String email;
    private String phone;
    private String photo;
    private String identity;
    private String grade;
    private String roleName;
    /**
     * gold is a String, so any arithmetic on it needs parsing first, and it is null until set.
     */
    private String gold;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }
}
