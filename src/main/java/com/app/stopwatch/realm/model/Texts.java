/*
 * Holds customizable labels for start, stop, reset, save, the goal buttons, the scorer heading,
 * substitutions, cards and match end, as a Realm object that LiveMatch refers to through its texts
 * field. It has no primary key and only plain getters and setters. Its constructor sets nothing,
 * so every text is null until assigned and NON_NULL leaves unset ones out of the JSON.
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
public class Texts extends RealmObject implements Serializable {

    // Simple fields
    @JsonProperty("startText")
    String startText;                    //Custom start texts

    @JsonProperty("stopText")
    String stopText;                 //Custom stop text

    @JsonProperty("resetText")
    String resetText;                //Custom reset text

    @JsonProperty("saveText")
    String saveText;

    @JsonProperty("yourTeamGoalText")
    String yourTeamGoalText;         //Custom Scorer button text

    @JsonProperty("otherTeamText")
    String otherTeamText;         //Custom Scorer button text

    @JsonProperty("scorerText")
    String scorerText;       //Custom Scorer heading text

    @JsonProperty("substitutionsText")
    String substitutionsText;        //Custom Substitution button text;

    @JsonProperty("cardText")
    String cardText;         //Custom Card button text;

    @JsonProperty("matchEndText")
    String matchEndText;

    // default constructor
    public Texts() {
    }

    // The accessors carry no @JsonProperty; Jackson joins each getter and setter pair to the
    // annotated field of the same name, so the JSON keys are the ones given on the fields.
    public String getStartText() {
        return startText;
    }

    public void setStartText(String startText) {
        this.startText = startText;
    }

    public String getStopText() {
        return stopText;
    }

    public void setStopText(String stopText) {
        this.stopText = stopText;
    }

    public String getResetText() {
        return resetText;
    }

    public void setResetText(String resetText) {
        this.resetText = resetText;
    }

    public String getYourTeamGoalText() {
        return yourTeamGoalText;
    }

    public void setYourTeamGoalText(String yourTeamGoalText) {
        this.yourTeamGoalText = yourTeamGoalText;
    }

    public String getOtherTeamText() {
        return otherTeamText;
    }

    public void setOtherTeamText(String otherTeamText) {
        this.otherTeamText = otherTeamText;
    }

    public String getScorerText() {
        return scorerText;
    }

    public void setScorerText(String scorerText) {
        this.scorerText = scorerText;
    }

    public String getSubstitutionsText() {
        return substitutionsText;
    }

    public void setSubstitutionsText(String substitutionsText) {
        this.substitutionsText = substitutionsText;
    }

    public String getCardText() {
        return cardText;
    }

    public void setCardText(String cardText) {
        this.cardText = cardText;
    }

    // Getters return null when no text was assigned, since nothing sets a default; callers showing
    // a label must handle that case.
    public String getMatchEndText() {
        return matchEndText;
    }

    public void setMatchEndText(String matchEndText) {
        this.matchEndText = matchEndText;
    }

    public String getSaveText() {
        return saveText;
    }

    public void setSaveText(String saveText) {
        this.saveText = saveText;
    }
}
