/*
 * Connects the app's data-binding layouts to their binding classes. A layout resource id is first
 * turned into a local number from 1 to 9 through INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then
 * checks the root view's tag against the expected "layout/<name>_0" string and constructs the
 * matching binding. getLayoutId goes the other way, from a tag string to a resource id, and
 * convertBrIdToString turns BR ids into names. Layouts this class does not know get null, which
 * leaves them to other mappers such as the one returned by collectDependencies.
 */
package com.jalderia;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalderia.databinding.FragmentArticleListBindingImpl;
import com.jalderia.databinding.FragmentEditTrainingExerciseBindingImpl;
import com.jalderia.databinding.FragmentEnterInviteCodeBindingImpl;
import com.jalderia.databinding.FragmentEventDetailBindingImpl;
import com.jalderia.databinding.FragmentHomePlayerBindingImpl;
import com.jalderia.databinding.FragmentTrainingDetailBindingImpl;
import com.jalderia.databinding.HomePlayerDataLayoutBindingImpl;
import com.jalderia.databinding.LayoutPlayerHomeHeaderBindingImpl;
import com.jalderia.databinding.ListArticleBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has to
   * mean "not one of ours".
   */
  private static final int LAYOUT_FRAGMENTARTICLELIST = 1;

  private static final int LAYOUT_FRAGMENTEDITTRAININGEXERCISE = 2;

  private static final int LAYOUT_FRAGMENTENTERINVITECODE = 3;

  private static final int LAYOUT_FRAGMENTEVENTDETAIL = 4;

  private static final int LAYOUT_FRAGMENTHOMEPLAYER = 5;

  private static final int LAYOUT_FRAGMENTTRAININGDETAIL = 6;

  private static final int LAYOUT_HOMEPLAYERDATALAYOUT = 7;

  private static final int LAYOUT_LAYOUTPLAYERHOMEHEADER = 8;

  private static final int LAYOUT_LISTARTICLE = 9;

  /**
   * One entry per layout that has a binding, keyed by resource id.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalderia.R.layout.fragment_article_list, LAYOUT_FRAGMENTARTICLELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalderia.R.layout.fragment_edit_training_exercise, LAYOUT_FRAGMENTEDITTRAININGEXERCISE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalderia.R.layout.fragment_enter_invite_code, LAYOUT_FRAGMENTENTERINVITECODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalderia.R.layout.fragment_event_detail, LAYOUT_FRAGMENTEVENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalderia.R.layout.fragment_home_player, LAYOUT_FRAGMENTHOMEPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalderia.R.layout.fragment_training_detail, LAYOUT_FRAGMENTTRAININGDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalderia.R.layout.home_player_data_layout, LAYOUT_HOMEPLAYERDATALAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalderia.R.layout.layout_player_home_header, LAYOUT_LAYOUTPLAYERHOMEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalderia.R.layout.list_article, LAYOUT_LISTARTICLE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout not in the table this yields 0, the branch is skipped and the method returns
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag names the layout variant the view was inflated from; a known layout whose view has
      // no tag is an error, not a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTARTICLELIST: {
          // Only the "_0" variant exists for each layout; any other tag throws
          // IllegalArgumentException and the message includes the tag that was received.
          if ("layout/fragment_article_list_0".equals(tag)) {
            return new FragmentArticleListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_article_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEDITTRAININGEXERCISE: {
          if ("layout/fragment_edit_training_exercise_0".equals(tag)) {
            return new FragmentEditTrainingExerciseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_training_exercise is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTENTERINVITECODE: {
          if ("layout/fragment_enter_invite_code_0".equals(tag)) {
            return new FragmentEnterInviteCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_enter_invite_code is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEVENTDETAIL: {
          if ("layout/fragment_event_detail_0".equals(tag)) {
            return new FragmentEventDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_event_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMEPLAYER: {
          if ("layout/fragment_home_player_0".equals(tag)) {
            return new FragmentHomePlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_player is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRAININGDETAIL: {
          if ("layout/fragment_training_detail_0".equals(tag)) {
            return new FragmentTrainingDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_training_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEPLAYERDATALAYOUT: {
          if ("layout/home_player_data_layout_0".equals(tag)) {
            return new HomePlayerDataLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_player_data_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPLAYERHOMEHEADER: {
          if ("layout/layout_player_home_header_0".equals(tag)) {
            return new LayoutPlayerHomeHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_player_home_header is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTARTICLE: {
          if ("layout/list_article_0".equals(tag)) {
            return new ListArticleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_article is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Multi-root form of the lookup; a null or empty array returns null before any lookup is done.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // None of the mapped layouts has several roots, so there are no cases and a known layout
      // still ends up returning null once the tag check passes.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // For example "layout/list_article_0" returns R.layout.list_article, while any tag not in the
    // map returns 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for an id that is not in the table.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Adds the mapper of the data-binding base adapters library, so bindings defined there are
    // also found.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * 56 is only the initial capacity; the table has 55 entries, matching the BR constants.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(56);

    static {
      // Each entry must match the BR constant with the same name and number.
      sKeys.put(0, "_all");
      sKeys.put(1, "yellowCardsText");
      sKeys.put(2, "handler");
      sKeys.put(3, "fileName");
      sKeys.put(4, "fileIsAvailable");
      sKeys.put(5, "weightValue");
      sKeys.put(6, "medicalVisitDateText");
      sKeys.put(7, "playedMinutesText");
      sKeys.put(8, "secondComingEventDate");
      sKeys.put(9, "headLabel");
      sKeys.put(10, "weightLabel");
      sKeys.put(11, "headValue");
      sKeys.put(12, "homePlayerModel");
      sKeys.put(13, "noComingEventMsg");
      sKeys.put(14, "teamLogoUrl");
      sKeys.put(15, "firstComingEventName");
      sKeys.put(16, "firstEventLayoutVisible");
      sKeys.put(17, "article");
      sKeys.put(18, "footLabel");
      sKeys.put(19, "exerciseName");
      sKeys.put(20, "footValue");
      sKeys.put(21, "roleName");
      sKeys.put(22, "inviteBean");
      sKeys.put(23, "viewModel");
      sKeys.put(24, "speedValue");
      sKeys.put(25, "firstComingEventDate");
      sKeys.put(26, "medicalNoteText");
      sKeys.put(27, "exName");
      sKeys.put(28, "description");
      sKeys.put(29, "fileIconVisible");
      sKeys.put(30, "duration");
      sKeys.put(31, "noEventLayoutVisible");
      sKeys.put(32, "staminaLabel");
      sKeys.put(33, "scoredGoalsText");
      sKeys.put(34, "playerHomeHeaderViewModel");
      sKeys.put(35, "assistText");
      sKeys.put(36, "secondEventLayoutVisible");
      sKeys.put(37, "fileUrl");
      sKeys.put(38, "teamAndSeasonLabel");
      sKeys.put(39, "playerHeaderViewModel");
      sKeys.put(40, "staminaValue");
      sKeys.put(41, "urlImage");
      sKeys.put(42, "changeTeamButtonVisible");
      sKeys.put(43, "playerName");
      sKeys.put(44, "playerViewModel");
      sKeys.put(45, "trainingExercise");
      sKeys.put(46, "heightLabel");
      sKeys.put(47, "appearencesText");
      sKeys.put(48, "seqOrder");
      sKeys.put(49, "handlers");
      sKeys.put(50, "speedLabel");
      sKeys.put(51, "redCardsText");
      sKeys.put(52, "secondComingEventName");
      sKeys.put(53, "heightValue");
      sKeys.put(54, "birthDateText");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keys are the same tag strings that getDataBinder compares against, so getLayoutId and
     * getDataBinder stay consistent.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/fragment_article_list_0", com.jalderia.R.layout.fragment_article_list);
      sKeys.put("layout/fragment_edit_training_exercise_0", com.jalderia.R.layout.fragment_edit_training_exercise);
      sKeys.put("layout/fragment_enter_invite_code_0", com.jalderia.R.layout.fragment_enter_invite_code);
      sKeys.put("layout/fragment_event_detail_0", com.jalderia.R.layout.fragment_event_detail);
      sKeys.put("layout/fragment_home_player_0", com.jalderia.R.layout.fragment_home_player);
      sKeys.put("layout/fragment_training_detail_0", com.jalderia.R.layout.fragment_training_detail);
      sKeys.put("layout/home_player_data_layout_0", com.jalderia.R.layout.home_player_data_layout);
      sKeys.put("layout/layout_player_home_header_0", com.jalderia.R.layout.layout_player_home_header);
      sKeys.put("layout/list_article_0", com.jalderia.R.layout.list_article);
    }
  }
}
