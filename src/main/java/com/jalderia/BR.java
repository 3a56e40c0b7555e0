/*
 * Holds the integer ids that the data-binding runtime uses for bindable variables and properties,
 * one per name used in the layouts. DataBinderMapperImpl.InnerBrLookup maps the same numbers back
 * to these names, so each id and its name must stay paired in both places.
 */
package com.jalderia;

public class BR {
  /**
   * Id 0 stands for all properties: notifying it makes a binding re-read every bound value instead
   * of a single one.
   */
  public static final int _all = 0;

  public static final int yellowCardsText = 1;

  /**
   * handler (2) and handlers (49) are separate variables with separate ids; setting one does
   * nothing for a layout that binds the other.
   */
  public static final int handler = 2;

  public static final int fileName = 3;

  public static final int fileIsAvailable = 4;

  public static final int weightValue = 5;

  public static final int medicalVisitDateText = 6;

  public static final int playedMinutesText = 7;

  public static final int secondComingEventDate = 8;

  public static final int headLabel = 9;

  public static final int weightLabel = 10;

  public static final int headValue = 11;

  public static final int homePlayerModel = 12;

  public static final int noComingEventMsg = 13;

  public static final int teamLogoUrl = 14;

  public static final int firstComingEventName = 15;

  public static final int firstEventLayoutVisible = 16;

  public static final int article = 17;

  public static final int footLabel = 18;

  public static final int exerciseName = 19;

  public static final int footValue = 20;

  public static final int roleName = 21;

  public static final int inviteBean = 22;

  /**
   * viewModel is a single shared id, so every layout that declares a variable with this name is
   * set through the same number.
   */
  public static final int viewModel = 23;

  public static final int speedValue = 24;

  public static final int firstComingEventDate = 25;

  public static final int medicalNoteText = 26;

  public static final int exName = 27;

  public static final int description = 28;

  public static final int fileIconVisible = 29;

  public static final int duration = 30;

  public static final int noEventLayoutVisible = 31;

  public static final int staminaLabel = 32;

  public static final int scoredGoalsText = 33;

  public static final int playerHomeHeaderViewModel = 34;

  public static final int assistText = 35;

  public static final int secondEventLayoutVisible = 36;

  public static final int fileUrl = 37;

  public static final int teamAndSeasonLabel = 38;

  public static final int playerHeaderViewModel = 39;

  public static final int staminaValue = 40;

  public static final int urlImage = 41;

  public static final int changeTeamButtonVisible = 42;

  public static final int playerName = 43;

  public static final int playerViewModel = 44;

  public static final int trainingExercise = 45;

  public static final int heightLabel = 46;

  public static final int appearencesText = 47;

  public static final int seqOrder = 48;

  public static final int handlers = 49;

  public static final int speedLabel = 50;

  public static final int redCardsText = 51;

  public static final int secondComingEventName = 52;

  public static final int heightValue = 53;

  /**
   * The ids run without gaps from 0 to 54, which makes 55 entries, and the reverse table has one
   * entry for each of them.
   */
  public static final int birthDateText = 54;
}
