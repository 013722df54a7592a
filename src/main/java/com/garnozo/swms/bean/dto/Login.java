/*
 * Data of the login reply, filled by Gson: a session token, a menu string and the signed-in User.
 */
package com.garnozo.swms.bean.dto;

import com.garnozo.swms.bean.User;

public class Login {
    private String token;
    private String menu;
    private User user;

    public String getToken() {
        return token;
    }

    public String getMenu() {
        return menu;
    }

    public User getUser() {
        return user;
    }
}
