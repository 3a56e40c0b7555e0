/*
 * Realm model for one card event, mapped to JSON by Jackson under its field names. Each row is
 * keyed by id and holds a player id and name, a period, an int card type and a time string. As
 * with the other models, the class annotations drop RealmObject's loaded, managed and valid flags,
 * ignore unknown keys and omit null fields.
 */
package com.app.stopwatch.realm.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.io.Serializable;

@RealmClass
@JsonIgnoreProperties(value = {"loaded", "managed", "valid"}, ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Cards extends RealmObject implements Serializable {


    // The key Realm uses to match rows on upsert; an unset int id is 0.
    @PrimaryKey
    @JsonProperty("id")
    int id;

    @JsonProperty("player_id")
    String player_id;

    @JsonProperty("player_name")
    String player_name;

    // With no name given, Jackson uses the field name, so this matches the period key named on the
    // accessors below.
    @JsonProperty
    int period;

    @JsonProperty("card_type")
    int card_type;

    @JsonProperty("time")
    String time;

    // Public, so Jackson maps it as action too; the constructor sets it to "" instead of null.
    public String action;

    public Cards() {
        action = "";
    }

    @JsonProperty("id")
    public int getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(int id) {
        this.id = id;
    }

    @JsonProperty("player_id")
    public String getPlayer_id() {
        return player_id;
    }

    @JsonProperty("player_id")
    public void setPlayer_id(String player_id) {
        this.player_id = player_id;
    }

    @JsonProperty("player_name")
    public String getPlayer_name() {
        return player_name;
    }

    @JsonProperty("player_name")
    public void setPlayer_name(String player_name) {
        this.player_name = player_name;
    }

    @JsonProperty("card_type")
    public int getCard_type() {
        return card_type;
    }

    @JsonProperty("card_type")
    public void setCard_type(int card_type) {
        this.card_type = card_type;
    }

    @JsonProperty("time")
    public String getTime() {
        return time;
    }

    @JsonProperty("time")
    public void setTime(String time) {
        this.time = time;
    }

    @JsonProperty("period")
    public int getPeriod() {
        return period;
    }

    @JsonProperty("period")
    public void setPeriod(int period) {
        this.period = period;
    }
}
