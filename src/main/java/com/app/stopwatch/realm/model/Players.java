/*
 * Maps one player's id, name and time between JSON and Realm. Unlike LiveMatch it has no primary
 * key, so Realm does not force ids to be unique, and time is kept as text.
 */
package com.app.stopwatch.realm.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

import java.io.Serializable;

@JsonIgnoreProperties(value = {"loaded", "managed", "valid"}, ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@RealmClass
public class Players extends RealmObject implements Serializable {

    // Simple fields
    @JsonProperty("id")
    String id;

    @JsonProperty("name")
    String name;

    @JsonProperty("time")
    String time;

    // default constructor
    public Players(){
        this.action = "";
    }

    // Sets id and name through the setters and leaves time null, so NON_NULL leaves time out of
    // the JSON until it is set.
    public Players(String id, String name) {
        this.action = "";
        setId(id);
        setName(name);
    }

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    @JsonProperty("time")
    public String getTime() {
        return time;
    }

    @JsonProperty("time")
    public void setTime(String time) {
        this.time = time;
    }

    // Public and unannotated, so Jackson maps it under action; both constructors set it to an
    // empty string.
    public String action;

}
