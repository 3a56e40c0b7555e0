/*
 * Describes what a user in the staff role may do, with the same menu, indexes, flags and Facebook
 * handling as Coach except that canBuyPremium returns false. Flags and constant answers gate
 * editing and viewing features. m_menu lists string resource ids in display order, and the
 * getMenu...Index methods return positions in it. Facebook pages come from
 * FacebookManager.getPages, and granted-permission sets are checked against fixed names.
 */
package com.jalderia.config.roles;

import com.facebook.GraphRequest;
import com.jalderia.R;
import com.jalderia.data.FacebookManager;

import java.util.List;
import java.util.Set;

public class Staff extends Role {

	/**
	 * These flags are public and not final, so other code may change them. canEditPlayers,
	 * canEditMatches, canEditEvents, canSeeRatings and canSeeMatchUnavailabilityInMatchDetail read
	 * them on each call.
	 */
	public boolean	m_canManagePlayer						= true;
	public boolean	m_canManageMatches						= true;
	public boolean	m_canManageEvents						= true;
	public boolean	m_canSeeRatings							= true;
	public boolean	m_canSeeMatchUnavailabilityInMatchDetail = false;

	protected boolean m_facebookPostAllowed = true;
	/**
	 * getMenu returns this array itself, so writes into its result change the staff menu. Keep the
	 * order in step with the MENU_INDEX_FOR_* constants.
	 */
	protected int[]	m_menu									= {
			R.string.label_roster,
			R.string.label_matches,
			R.string.label_training,
			R.string.label_articles,
			R.string.label_send_msg,
			R.string.label_facebook,
			R.string.title_statistic,
			R.string.label_edit_team,
			R.string.label_menu_settings,
			R.string.label_help
	};

	/**
	 * These are positions in m_menu; for example, MENU_INDEX_FOR_FACEBOOK = 5 selects
	 * label_facebook, the sixth entry. Reordering the array without renumbering would make
	 * getMenuFacebookIndex point at a different label.
	 */
	public final static int	MENU_INDEX_FOR_ROSTER	= 0;
	public final static int	MENU_INDEX_FOR_MATCH	= 1;
	public final static int	MENU_INDEX_FOR_TRAININGS	= 2;
	public final static int	MENU_INDEX_FOR_CONTENT		= 3;
	public final static int MENU_INDEX_FOR_MESSAGE	= 4;
	public final static int MENU_INDEX_FOR_FACEBOOK = 5;
	public final static int MENU_INDEX_FOR_STATISTICS = 6;
	public final static int MENU_INDEX_FOR_EDIT_TEAM = 7;
	public final static int MENU_INDEX_FOR_SETTINGS	= 8;
	public final static int MENU_INDEX_FOR_HELP	= 9;

	@Override
	public boolean isFacebookPostAllowed() {
		return m_facebookPostAllowed;
	}

	@Override
	public int[] getMenu() {
		return m_menu;
	}

	@Override
	public boolean canEditPlayers() {
		return m_canManagePlayer;
	}

	@Override
	public boolean canEditMatches() {
		return m_canManageMatches;
	}

	@Override
	public boolean canEditEvents() {
		return m_canManageEvents;
	}

	@Override
	public boolean canSeeRatings() {
		return m_canSeeRatings;
	}

	@Override
	public boolean canSeeMatchUnavailabilityInMatchDetail() {
		return m_canSeeMatchUnavailabilityInMatchDetail;
	}

	@Override
	public void getFacebookPages(GraphRequest.Callback callback) {
		FacebookManager.getInstance().getPages(callback);
	}

	/**
	 * Requires manage_pages. A null set throws NullPointerException here and in
	 * arePermissionForPublishGranted, which needs publish_actions and publish_pages together.
	 */
	@Override
	public boolean arePublishPermissionsForFBPageGranted(Set<String> grantedPermissions) {
		return grantedPermissions.contains("manage_pages");
	}

	@Override
	public List<String> getPermissionsForFBPages() {
		return FacebookManager.MANAGE_PAGES_PERMISSIONS;
	}

	@Override
	public boolean arePermissionForPublishGranted(Set<String> grantedPermissions) {
		return grantedPermissions.contains("publish_actions") && grantedPermissions.contains("publish_pages");
	}

	/**
	 * Returns true without reading the set, so read permission never fails for this role.
	 */
	@Override
	public boolean areReadPermissionsForFBPageGranted(Set<String> grantedPermissions) {
		return true;
	}

	/**
	 * Coach returns true here; this is the one answer where the two roles differ.
	 */
	@Override
	public boolean canBuyPremium() {
		return false;
	}

	@Override
	public boolean canEditStaff() {
		return true;
	}

	@Override
	public boolean canEditTeam() {
		return true;
	}

	@Override
	public boolean canExportPlayerStats() {
		return true;
	}

	@Override
	public boolean canSeeEventUnavailabilityInEventDetail() {
		return false;
	}

	@Override
	public boolean canSeePlayerEvaluations() {
		return true;
	}

	@Override
	public boolean canUseStopwatch() {
		return true;
	}

	/**
	 * Uses the same activation text id as Coach, while Player uses
	 * dialog_facebook_activation_player.
	 */
	@Override
	public int getActivationFacebookKey() {
		return R.string.dialog_facebook_activation;
	}

	@Override
	public int getMenuArticleIndex() {
		return MENU_INDEX_FOR_CONTENT;
	}

	@Override
	public int getMenuEditTeamIndex() {
		return MENU_INDEX_FOR_EDIT_TEAM;
	}

	@Override
	public int getMenuFacebookIndex() {
		return MENU_INDEX_FOR_FACEBOOK;
	}

	@Override
	public int getMenuHelpIndex() {
		return MENU_INDEX_FOR_HELP;
	}

	@Override
	public int getMenuMatchIndex() {
		return MENU_INDEX_FOR_MATCH;
	}

	@Override
	public int getMenuMessageIndex() {
		return MENU_INDEX_FOR_MESSAGE;
	}

	@Override
	public int getMenuRosterIndex() {
		return	MENU_INDEX_FOR_ROSTER;
	}

	@Override
	public int getMenuSettingsIndex() {
		return MENU_INDEX_FOR_SETTINGS;
	}

	@Override
	public int getMenuStatisticIndex() {
		return MENU_INDEX_FOR_STATISTICS;
	}

	@Override
	public int getMenuTrainingIndex() {
		return	MENU_INDEX_FOR_TRAININGS;
	}
}
