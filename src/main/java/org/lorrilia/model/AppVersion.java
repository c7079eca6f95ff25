/*
 * Gson model of a version-check response, where each field is filled from the JSON key named in
 * its annotation and exposed read-only. The numeric fields are boxed, so a key missing from the
 * response leaves null. Callers must check for null before unboxing, for example before comparing
 * versionCode or minVer with an int.
 */
package org.lorrilia.model;

import com.google.gson.annotations.SerializedName;

/**
 * 版本实体
 */
public class AppVersion {
    /**
     * Gson matches key names case-sensitively, so each annotation must match the response exactly;
     * a key sent as versionCode would leave this field null.
     */
    @SerializedName("VersionCode")
    protected Integer versionCode;
    @SerializedName("VersionName")
    protected String versionName;
    @SerializedName("DownloadUrl")
    protected String downloadUrl;
    @SerializedName("UpdateLog")
    protected String updateLog;
    @SerializedName("MinVer")
    protected Integer minVer;
    @SerializedName("Mode")
    protected Integer mode;
    @SerializedName("BaseUrl")
    protected String baseUrl;
    @SerializedName("VerType")
    protected Integer verType;


    public final Integer getVersionCode() {
        return versionCode;
    }

    public final String getVersionName() {
        return versionName;
    }

    public final String getDownloadUrl() {
        return downloadUrl;
    }

    public final String getUpdateLog() {
        return updateLog;
    }

    public final Integer getMinVer() {
        return minVer;
    }

    public final Integer getMode() {
        return mode;
    }

    public final String getBaseUrl() {
        return baseUrl;
    }

    public final Integer getVerType() {
        return verType;
    }
}
