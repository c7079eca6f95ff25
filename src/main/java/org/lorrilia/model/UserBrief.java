/*
 * Read-only, Serializable Gson model of a short user record with an id, a credit value, a memo and
 * an icon string. No serialVersionUID is declared, so the JVM derives one from the class shape,
 * and changing the fields changes it.
 */
package org.lorrilia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class UserBrief implements Serializable {
    @SerializedName("Id")
    protected Integer id;
    @SerializedName("Credit")
    protected Integer credit;
    @SerializedName("Memo")
    protected String memo;
    @SerializedName("Icon")
    protected String icon;

    public final Integer getId() {
        return id;
    }

    public final Integer getCredit() {
        return credit;
    }

    public final String getMemo() {
        return memo;
    }

    public final String getIcon() {
        return icon;
    }


}
