/*
 * Holds one live match as a Realm object that Jackson also reads from and writes to JSON. It keeps
 * an id used as the Realm primary key, team names and flags, timing counters, and Realm lists of
 * goals, players, assists, cards and substitutions, plus nested Texts and Appareance objects.
 * Every persisted field carries a @JsonProperty, mostly repeated on its getter and setter, so the
 * JSON key stays fixed even where it differs from the Java name. The constructor sets the action,
 * timing and period defaults, while the lists and nested objects stay null until set.
 */
package com.app.stopwatch.realm.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.io.Serializable;

/**
 * Keeps the loaded, managed and valid state getters inherited from RealmObject out of the JSON,
 * skips unknown keys when reading, and omits null references when writing; primitives such as
 * status or period are always written.
 */
@JsonIgnoreProperties(value = {"loaded", "managed", "valid"}, ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@RealmClass
public class LiveMatch extends RealmObject implements Serializable {

    // Simple fields
    @JsonProperty("id")
    @PrimaryKey
    String id;

    @JsonProperty("status")
    boolean status;

    @JsonProperty("team1")
    String team1;

    @JsonProperty("team2")
    String team2;

    // Has no @JsonProperty, but Jackson still maps it as a public field under the key action, and
    // since the constructor sets it to an empty string it is written even under the NON_NULL rule.
    public String action;

    // The annotation keeps the key isStop; without it Jackson would read the isStop() getter as a
    // property named stop.
    @JsonProperty("isStop")
    boolean isStop;

    @JsonProperty("userTeamAtHome")
    boolean userTeamAtHome;

    @JsonProperty("opponent_team_goals")
    int opponent_team_goals;

    @JsonProperty("interval")
    long interval;

    @JsonProperty("match_time")
    long match_time;

    @JsonProperty("period")
    int period;

    // Stored in Java as totalTime but read and written under the key total_time.
    @JsonProperty("total_time")
    long totalTime;


    // Objects


    @JsonProperty("goals")
    RealmList<Goals> goals;

    // A single list holding every player, under the singular key player.
    @JsonProperty("player")
    RealmList<Players> player;

    @JsonProperty("assists")
    RealmList<Assists> assists;

    @JsonProperty("cards")
    RealmList<Cards> cards;

    @JsonProperty("substitutions")
    RealmList<Substitutions> substitutions;

    @JsonProperty("texts")
    Texts texts;

    @JsonProperty("appareance")
    Appareance appareance;

    // Realm and Jackson both build instances through this no-argument constructor, so these values
    // are what a new match holds and what any key missing from parsed JSON falls back to: period
    // 1, the three time counters 0 and action empty.
    public LiveMatch(){
        this.action = "";
        this.interval = 0;
        this.match_time = 0;
        this.period = 1;
        this.totalTime = 0;
    }

    @JsonProperty("appareance")
    public Appareance getAppareance() {
        return appareance;
    }

    @JsonProperty("status")
    public boolean isStatus() {
        return status;
    }

    @JsonProperty("status")
    public void setStatus(boolean status) {
        this.status = status;
    }

    @JsonProperty("appareance")
    public void setAppareance(Appareance appareance) {
        this.appareance = appareance;
    }

    @JsonProperty("texts")
    public Texts getTexts() {
        return texts;
    }

    @JsonProperty("texts")
    public void setTexts(Texts texts) {
        this.texts = texts;
    }

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("team1")
    public String getTeam1() {
        return team1;
    }

    @JsonProperty("team1")
    public void setTeam1(String team1) {
        this.team1 = team1;
    }

    @JsonProperty("team2")
    public String getTeam2() {
        return team2;
    }

    @JsonProperty("team2")
    public void setTeam2(String team2) {
        this.team2 = team2;
    }

    @JsonProperty("userTeamAtHome")
    public boolean isUserTeamAtHome() {
        return userTeamAtHome;
    }

    @JsonProperty("userTeamAtHome")
    public void setUserTeamAtHome(boolean userTeamAtHome) {
        this.userTeamAtHome = userTeamAtHome;
    }

    @JsonProperty("opponent_team_goals")
    public int getOpponent_team_goals() {
        return opponent_team_goals;
    }

    @JsonProperty("opponent_team_goals")
    public void setOpponent_team_goals(int opponent_team_goals) {
        this.opponent_team_goals = opponent_team_goals;
    }


    @JsonProperty("goals")
    public RealmList<Goals> getGoals() {
        return goals;
    }

    @JsonProperty("goals")
    public void setGoals(RealmList<Goals> goals) {
        this.goals = goals;
    }

    @JsonProperty("player")
    public RealmList<Players> getPlayer() {
        return player;
    }

    @JsonProperty("player")
    public void setPlayer(RealmList<Players> player) {
        this.player = player;
    }

    @JsonProperty("substitutions")
    public RealmList<Substitutions> getSubstitutions() {
        return substitutions;
    }

    @JsonProperty("substitutions")
    public void setSubstitutions(RealmList<Substitutions> substitutions) {
        this.substitutions = substitutions;
    }

    @JsonProperty("cards")
    public RealmList<Cards> getCards() {
        return cards;
    }

    @JsonProperty("cards")
    public void setCards(RealmList<Cards> cards) {
        this.cards = cards;
    }

    // Reads the isStop field under the key isStop; setStop below writes the same field under the
    // same key.
    @JsonProperty("isStop")
    public boolean isStop() {
        return isStop;
    }

    @JsonProperty("isStop")
    public void setStop(boolean stop) {
        isStop = stop;
    }

    @JsonProperty("interval")
    public long getInterval() {
        return interval;
    }

    @JsonProperty("interval")
    public void setInterval(long interval) {
        this.interval = interval;
    }

    @JsonProperty("match_time")
    public long getMatch_time() {
        return match_time;
    }

    @JsonProperty("match_time")
    public void setMatch_time(long match_time) {
        this.match_time = match_time;
    }

    @JsonProperty("period")
    public int getPeriod() {
        return period;
    }

    @JsonProperty("period")
    public void setPeriod(int period) {
        this.period = period;
    }

    @JsonProperty("total_time")
    public long getTotalTime() {
        return totalTime;
    }

    @JsonProperty("total_time")
    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    // These two accessors have no annotation, but Jackson pairs them with the field's assists key,
    // so the mapping matches the other lists.
    public RealmList<Assists> getAssists() {
        return assists;
    }

    public void setAssists(RealmList<Assists> assists) {
        this.assists = assists;
    }
}
