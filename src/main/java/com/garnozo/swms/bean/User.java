/*
 * Signed-in user with an id and a name; getLocalUser rebuilds one with Gson from the JSON text
 * stored under the "user" key of GlobalStorage.
 */
package com.garnozo.swms.bean;

import com.garnozo.swms.util.GlobalStorage;
import com.google.gson.Gson;

import java.io.Serializable;

public class User implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public static User getLocalUser() {
        return new Gson().fromJson(GlobalStorage.getGlobalStorage().get("user"), User.class);
    }
}
