/*
 * Realm model for title bar settings, also mapped to JSON by Jackson. The class annotations skip
 * the loaded, managed and valid flags RealmObject exposes, ignore unknown JSON keys and leave null
 * fields out of output.
 */
package com.app.stopwatch.realm.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

import java.io.Serializable;

@RealmClass
@JsonIgnoreProperties(value = {"loaded","managed","valid"},ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Appareance extends RealmObject implements Serializable{


   @JsonProperty("titleBarString")
    String titleBarString;

    @JsonProperty("titleBarColor")
    String titleBarColor;

    // Not annotated, but as a public field Jackson still maps it as action; the constructor starts
    // it at "" so a new object writes it rather than dropping it as null.
    public String action;

    public Appareance(){
        //set default values
        action = "";
    }

    @JsonProperty("titleBarString")
    public String getTitleBarString() {
        return titleBarString;
    }

    @JsonProperty("titleBarString")
    public void setTitleBarString(String titleBarString) {
        this.titleBarString = titleBarString;
    }

    @JsonProperty("titleBarColor")
    public String getTitleBarColor() {
        return titleBarColor;
    }

    @JsonProperty("titleBarColor")
    public void setTitleBarColor(String titleBarColor) {
        this.titleBarColor = titleBarColor;
    }
}
