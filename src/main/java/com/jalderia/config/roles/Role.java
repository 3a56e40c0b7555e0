/*
 * Abstract contract implemented by Coach, Player and Staff. Each implementation answers permission
 * questions, supplies its menu as string resource ids together with the position of each entry,
 * and handles Facebook page lookup and permission checks. Callers can therefore act on a Role
 * without knowing which one they hold.
 */
package com.jalderia.config.roles;

import com.facebook.GraphRequest;

import java.util.List;
import java.util.Set;

public abstract class Role {
	public abstract boolean isFacebookPostAllowed();

	public abstract boolean canEditPlayers();
	public abstract boolean canEditMatches();
	public abstract boolean canEditEvents();
	public abstract boolean canSeeRatings();
	public abstract boolean canSeeMatchUnavailabilityInMatchDetail();
	public abstract void getFacebookPages(GraphRequest.Callback callback);
	/**
	 * These three methods test a set of granted permission names; an implementation may ignore the
	 * set and return true, as Coach does for read and Player does for page publish.
	 */
	public abstract boolean areReadPermissionsForFBPageGranted(Set<String> grantedPermissions);
	public abstract boolean arePublishPermissionsForFBPageGranted(Set<String> grantedPermissions);
	public abstract boolean arePermissionForPublishGranted(Set<String> grantedPermissions);
	public abstract List<String> getPermissionsForFBPages();
	public abstract boolean canBuyPremium();
	public abstract boolean canEditStaff();
	public abstract boolean canEditTeam();
	public abstract boolean canExportPlayerStats();
	public abstract boolean canSeeEventUnavailabilityInEventDetail();
	public abstract boolean canSeePlayerEvaluations();

	public abstract int getActivationFacebookKey();
	/**
	 * Each index method returns a position in the getMenu() array, or -1 when the role has no such
	 * entry, as Player does for articles, edit team and help.
	 */
	public abstract int	getMenuRosterIndex();
	public abstract int	getMenuMatchIndex();
	public abstract int	getMenuTrainingIndex();
	public abstract int getMenuMessageIndex();
	public abstract int getMenuArticleIndex();
	public abstract int getMenuFacebookIndex();
	public abstract int getMenuStatisticIndex();
	public abstract int getMenuEditTeamIndex();
	public abstract int getMenuSettingsIndex();
	public abstract int getMenuHelpIndex();

	public abstract int[] getMenu();
	public abstract boolean canUseStopwatch();
}
