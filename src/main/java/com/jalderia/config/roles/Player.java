/*
 * Describes what a user in the player role may do: editing, staff, team, export, evaluation and
 * stopwatch answers are false, while both unavailability views are allowed. Its menu has seven
 * string resource ids, fewer than the ten in Coach and Staff. Entries it lacks report index -1,
 * and the remaining MENU_INDEX_FOR_* values shift down; for example, messages sit at 3 instead of
 * 4. For Facebook it lists liked pages via getPagesLiked and checks only read and basic publish
 * permissions.
 */
package com.jalderia.config.roles;

import com.facebook.GraphRequest;
import com.jalderia.R;
import com.jalderia.data.FacebookManager;

import java.util.List;
import java.util.Set;

public class Player extends Role {

	/**
	 * These flags are public and not final, so other code can change them, and canEditPlayers and
	 * the other getters will then return the new value.
	 */
	public boolean	m_canManagePlayer						= false;
	public boolean	m_canManageMatches						= false;
	public boolean	m_canManageEvents						= false;
	public boolean	m_canSeeRatings							= false;
	public boolean	m_canSeeMatchUnavailabilityInMatchDetail = true;


	protected boolean m_facebookPostAllowed = true;
	/**
	 * Positions 0 to 6 must agree with the MENU_INDEX_FOR_* constants. Indexing this array with
	 * the -1 from getMenuArticleIndex, getMenuEditTeamIndex or getMenuHelpIndex throws
	 * ArrayIndexOutOfBoundsException.
	 */
	protected int[]	m_menu									= {
			R.string.label_roster,
			R.string.label_matches,
			R.string.label_training,
			R.string.label_send_msg,
			R.string.label_facebook,
			R.string.title_statistic,
			R.string.label_menu_settings
	};

	public final static int	MENU_INDEX_FOR_ROSTER	= 0;
	public final static int	MENU_INDEX_FOR_MATCH	= 1;
	public final static int	MENU_INDEX_FOR_TRAININGS	= 2;
	public final static int MENU_INDEX_FOR_MESSAGE	= 3;
	public final static int MENU_INDEX_FOR_FACEBOOK = 4;
	public final static int MENU_INDEX_FOR_STATISTICS = 5;
	public final static int MENU_INDEX_FOR_SETTINGS	= 6;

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
		FacebookManager.getInstance().getPagesLiked(callback);
	}

	/**
	 * Requires user_likes, which pairs with the liked-pages request in getFacebookPages; a null
	 * set throws NullPointerException.
	 */
	@Override
	public boolean areReadPermissionsForFBPageGranted(Set<String> grantedPermissions) {
		return grantedPermissions.contains("user_likes");
	}

	@Override
	public List<String> getPermissionsForFBPages() {
		return FacebookManager.GET_PAGES_PERMISSIONS;
	}

	@Override
	public boolean arePermissionForPublishGranted(Set<String> grantedPermissions) {
		// Only publish_actions is needed here, whereas Coach and Staff also require publish_pages.
		return grantedPermissions.contains("publish_actions");
	}

	/**
	 * Returns true without reading the set, so page publish permission never fails for this role.
	 */
	@Override
	public boolean arePublishPermissionsForFBPageGranted(Set<String> grantedPermissions) {
		return true;
	}

	@Override
	public boolean canBuyPremium() {
		return false;
	}

	@Override
	public boolean canEditStaff() {
		return false;
	}

	@Override
	public boolean canEditTeam() {
		return false;
	}

	@Override
	public boolean canExportPlayerStats() {
		return false;
	}

	@Override
	public boolean canSeeEventUnavailabilityInEventDetail() {
		return true;
	}

	@Override
	public boolean canSeePlayerEvaluations() {
		return false;
	}

	@Override
	public boolean canUseStopwatch() {
		return false;
	}

	@Override
	public int getActivationFacebookKey() {
		// Picks a player-specific activation text, where Coach and Staff share
		// dialog_facebook_activation.
		return R.string.dialog_facebook_activation_player;
	}

	// -1: entry not present in this role's menu
	@Override
	public int getMenuArticleIndex() {
		return -1;
	}

	@Override
	public int getMenuEditTeamIndex() {
		return -1;
	}

	@Override
	public int getMenuFacebookIndex() {
		return MENU_INDEX_FOR_FACEBOOK;
	}

	@Override
	public int getMenuHelpIndex() {
		return -1;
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
