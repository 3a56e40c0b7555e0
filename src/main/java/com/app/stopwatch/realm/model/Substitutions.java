/*
 * Maps one substitution between JSON and Realm: which player left and who replaced them, by id and
 * by name, plus a time text, the period and a total time counter. Its fields are private, so
 * Jackson reaches them through the annotated getters and setters, which use the same keys as the
 * fields.
 */
package com.app.stopwatch.realm.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.io.Serializable;

@JsonIgnoreProperties(value = {"loaded", "managed", "valid"}, ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@RealmClass
public class Substitutions extends RealmObject implements Serializable {

    // Primary key with an int default of 0; each substitution needs its own value before it is
    // stored, since Realm keeps only one object per key.
    @JsonProperty("id")
    @PrimaryKey
    int id;

    @JsonProperty("player_id")
    private String player_id;

    @JsonProperty("time")
    private String time;

    @JsonProperty("replace_by_player_id")
    private String replace_by_player_id;

    @JsonProperty("player_name")
    private String player_name;

    @JsonProperty("replace_by_player_name")
    private String replace_by_player_name;

    @JsonProperty("period")
    private int period;

    // A long counter, separate from the time text above; period defaults to 0 here, unlike
    // LiveMatch, which starts at 1.
    @JsonProperty("total_time_of_sub")
    private long total_time_of_sub;

    // default constructor
    public Substitutions(){
        // Both player ids start empty rather than null, so NON_NULL always writes them; the two
        // names and the time stay null and are omitted until set.
        this.action = "";
        this.player_id = "";
        this.replace_by_player_id = "";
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

    @JsonProperty("replace_by_player_id")
    public String getReplace_by_player_id() {
        return replace_by_player_id;
    }

    @JsonProperty("replace_by_player_id")
    public void setReplace_by_player_id(String replace_by_player_id) {
        this.replace_by_player_id = replace_by_player_id;
    }

    @JsonProperty("time")
    public String getTime() {
        return time;
    }

    @JsonProperty("time")
    public void setTime(String time) {
        this.time = time;
    }

    @JsonProperty("player_name")
    public String getPlayer_name() {
        return player_name;
    }

    @JsonProperty("player_name")
    public void setPlayer_name(String player_name) {
        this.player_name = player_name;
    }

    @JsonProperty("replace_by_player_name")
    public String getReplace_by_player_name() {
        return replace_by_player_name;
    }

    @JsonProperty("replace_by_player_name")
    public void setReplace_by_player_name(String replace_by_player_name) {
        this.replace_by_player_name = replace_by_player_name;
    }

    @JsonProperty("period")
    public int getPeriod() {
        return period;
    }

    @JsonProperty("period")
    public void setPeriod(int period) {
        this.period = period;
    }

    @JsonProperty("total_time_of_sub")
    public long getTotal_time_of_sub() {
        return total_time_of_sub;
    }

    @JsonProperty("total_time_of_sub")
    public void setTotal_time_of_sub(long total_time_of_sub) {
        this.total_time_of_sub = total_time_of_sub;
    }

    // Public and unannotated, so Jackson maps it under action; the constructor sets it to an empty
    // string.
    public String action;
}
