/*
 * Holds the reply shape shared by the team-name and advert endpoints. Gson fills each field from
 * the JSON key named in its annotation, so a key absent from a reply leaves that field null.
 * Callers read the values through the getters.
 */
package com.bravelia.lplapp.Retrofit_Classes;

import com.google.gson.annotations.SerializedName;

public class Getter_Login {
    @SerializedName("success")
    String success;
    @SerializedName("message")
    String message;
    @SerializedName("tname")
    String tname;
    @SerializedName("ad_url")
    String ad_url;
    @SerializedName("website")
    String website;

    public Getter_Login(String success, String message) {
        this.success = success;
        this.message = message;
    }
public String getSuccess(){return success;}
    public  String getMessage(){return message;}
    public String getTname() {
        return tname;
    }
    public String getAd_url() {
        return ad_url;
    }
    public String getWebsite() {
        return website;
    }


}
