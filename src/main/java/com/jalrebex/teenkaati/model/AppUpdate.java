/*
 * Carries an app update record in four string fields, exposing only code and update.
 */
package com.jalrebex.teenkaati.model;

public class AppUpdate {

    private String id;
    private String code;
    private String name;
    private String update;

    public String getCode() {
        return code;
    }

    public String getUpdate() {
        return update;
    }
}
