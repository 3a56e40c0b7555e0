// Stand-in for the app's server code (its cloud functions), written from the app's calls in ParseObjectManager and the beans.
const crypto = require('crypto');
const PDFDocument = require('pdfkit');

const M = { useMasterKey: true };

// What a match or an event has recorded for it, by its "match" / "event" pointer.
const MATCH_PARTS = ['Lineup', 'Convocation', 'Substitutions', 'MinutesPlayed', 'Scorer', 'Assist', 'PlayerRating', 'Card', 'Unavailability'];
const EVENT_PARTS = ['EventPresence', 'EventUnavailability', 'TrainingExercise'];

function error(code, message) {
    return new Parse.Error(code, message);
}

async function currentUser(req) {
    if (!req.user) throw error(Parse.Error.INVALID_SESSION_TOKEN, 'Not logged in');
    return req.user.fetch(M);
}

// A team of the user (one of his "teams"), with its current season.
async function ownTeam(user, teamId) {
    if (!(user.get('teams') || []).some(team => team.id === teamId)) throw error(Parse.Error.OBJECT_NOT_FOUND, 'Team not found');
    return new Parse.Query('UserTeam').include('season').get(teamId, M);
}

// The players and staff members that the user is (he joined their team with an invitation), with their teams.
async function memberships(user) {
    const members = [];
    for (const className of ['Player', 'Staff']) {
        members.push(...await new Parse.Query(className).equalTo('user', user).include('team.season').findAll(M));
    }
    return members;
}

// The teams the user is a player or staff member of, by name.
async function otherRoleTeams(user) {
    const teams = {};
    for (const member of await memberships(user)) {
        if (member.get('team')) teams[member.get('team').id] = member.get('team');
    }
    return Object.values(teams).sort((a, b) => String(a.get('name')).localeCompare(String(b.get('name'))));
}

// A team of the user: one of his own or one he is a player or staff member of.
async function memberTeam(user, teamId) {
    if ((user.get('teams') || []).some(team => team.id === teamId)) return ownTeam(user, teamId);
    const team = (await otherRoleTeams(user)).find(t => t.id === teamId);
    if (!team) throw error(Parse.Error.OBJECT_NOT_FOUND, 'Team not found');
    return team;
}

// The team as the app reads it, with the given season as its "season" (the stored team keeps its own).
function teamWithSeason(team, season) {
    if (!season) return team;
    return Parse.Object.fromJSON({
        ...team.toJSON(),
        className: 'UserTeam',
        season: { ...season.toJSON(), __type: 'Object', className: 'Season' },
    });
}

// A season of one of the user's teams, with that team.
async function ownSeason(user, seasonId) {
    const season = await new Parse.Query('Season').get(seasonId, M);
    const team = await ownTeam(user, season.get('team') && season.get('team').id);
    return { season, team };
}

// The server's configuration: the one AppConfig (seed.json).
function appConfig() {
    return new Parse.Query('AppConfig').first(M);
}

// The matches and events of a season; without a season, the ones of a team that has no seasons.
function inSeason(query, seasonId) {
    return seasonId ? query.equalTo('season', Parse.Object.extend('Season').createWithoutData(seasonId)) : query.doesNotExist('season');
}

// No mail leaves this machine: a message is kept in the Outbox, readable by the given user ("user") only.
function sendMail(reader, to, subject, text, attachment) {
    const acl = new Parse.ACL();
    acl.setReadAccess(reader, true);
    const message = new Parse.Object('Outbox', { to, user: reader, subject, text });
    if (attachment) message.set('attachment', attachment);
    message.setACL(acl);
    return message.save(null, M);
}

async function destroy(query) {
    const objects = await query.findAll(M);
    await Parse.Object.destroyAll(objects, M);
    return objects;
}

// Deletes the matches and events whose matchKey / eventKey is value, with what was recorded for them.
async function deleteGames(matchKey, eventKey, value) {
    const matches = await destroy(new Parse.Query('Match').equalTo(matchKey, value));
    for (const part of MATCH_PARTS) await destroy(new Parse.Query(part).containedIn('match', matches));
    const events = await destroy(new Parse.Query('Event').equalTo(eventKey, value));
    for (const part of EVENT_PARTS) await destroy(new Parse.Query(part).containedIn('event', events));
    return matches.length + events.length;
}

async function deleteTeamData(team) {
    await deleteGames('user_team', 'team', team);
    for (const className of ['Player', 'Staff', 'Season']) await destroy(new Parse.Query(className).equalTo('team', team));
    await team.destroy(M);
}

// A new season of the team, which becomes the team's current season and the one the user works in.
async function newSeason(user, team, name) {
    const season = await new Parse.Object('Season', { name, team }).save(null, M);
    await team.save({ season }, M);
    await user.save({ myseason: season }, M);
    return season;
}

// The app stores new players and staff members without seasons: they join the team's current season.
for (const className of ['Player', 'Staff']) {
    Parse.Cloud.beforeSave(className, async req => {
        const member = req.object;
        if (req.original) return;
        // The roster asks for players with "in_current_season" not false: MongoDB matches a field that was never
        // stored, PostgreSQL matches nothing while the class has no such column. New players are in it.
        if (className === 'Player' && member.get('in_current_season') === undefined) member.set('in_current_season', true);
        if (member.get('seasons') || !member.get('team')) return;
        const team = await new Parse.Query('UserTeam').get(member.get('team').id, M);
        if (team.get('season')) member.set('seasons', [team.get('season')]);
    });
}

// The app asks for the members of a season with "seasons.objectId" = id, a match inside an array that MongoDB
// understands and PostgreSQL does not: here it becomes "seasons" contains the season (also inside $or / $and).
function seasonsContain(where) {
    if (where['seasons.objectId'] !== undefined) {
        where.seasons = { __type: 'Pointer', className: 'Season', objectId: where['seasons.objectId'] };
        delete where['seasons.objectId'];
    }
    for (const sub of [].concat(where.$or || [], where.$and || [])) seasonsContain(sub);
}
for (const className of ['Player', 'Staff']) {
    Parse.Cloud.beforeFind(className, req => seasonsContain(req.query._where));
}

// Accounts

Parse.Cloud.define('forgottenPassword', async req => {
    const email = String(req.params.email || '').toLowerCase().trim();
    const user = await new Parse.Query(Parse.User).equalTo('email', email).first(M);
    if (!user) throw error(Parse.Error.EMAIL_NOT_FOUND, 'No account with the e-mail ' + email);
    // readable by its addressee
    await sendMail(user, email, 'Password reset', 'A new password was asked for the JaldeRia account ' + email + '.');
    return email;
});

Parse.Cloud.define('deleteUser', async req => {
    const user = await currentUser(req);
    for (const team of user.get('teams') || []) {
        const stored = await new Parse.Query('UserTeam').get(team.id, M).catch(() => null);
        if (stored) await deleteTeamData(stored);
    }
    await destroy(new Parse.Query('Backup').equalTo('user', user));
    await destroy(new Parse.Query(Parse.Session).equalTo('user', user));
    await user.destroy(M);
    return user.id;
});

Parse.Cloud.define('acceptLegal', async req => {
    const user = await currentUser(req);
    const legal = (await appConfig()).get('legal');
    const accepted = ['terms', 'privacy'].filter(doc => req.params[doc] === 'true');
    for (const doc of accepted) user.set(doc + 'Version', legal[doc]);
    await user.save(null, M);
    return accepted.join(',');
});

// App start

Parse.Cloud.define('boot', async req => {
    const config = await appConfig();
    const versions = config.get('versions')[req.params.platform] || {};
    const current = Number(req.params.currentVersion);
    const update = current < Number(versions.minimum) ? 2 : current < Number(versions.newest) ? 1 : 0;
    const legal = config.get('legal');
    const user = req.user ? await req.user.fetch(M) : null;
    return {
        update,
        newestVersion: versions.newest,
        acceptTermsRequired: !!user && (user.get('termsVersion') || 0) < legal.terms,
        acceptPrivacyRequired: !!user && (user.get('privacyVersion') || 0) < legal.privacy,
        premium: config.get('premium'),
    };
});

Parse.Cloud.define('getConfig', async () => {
    const config = await appConfig();
    return { adv: config.get('adv'), staffRoles: config.get('staffRoles') };
});

Parse.Cloud.define('getArticles', async req => {
    return new Parse.Query('Article').equalTo('language', req.params.language).descending('createdAt').find(M);
});

// language is a locale ("it_IT"): an offer in that locale, else in its language; none gives an empty answer
Parse.Cloud.define('getAffiliationData', async req => {
    const locale = String(req.params.language || '');
    const offers = await new Parse.Query('Affiliation').containedIn('language', [locale, locale.split('_')[0]]).find(M);
    const offer = offers.find(o => o.get('language') === locale) || offers[0];
    if (!offer) return {};
    const data = {};
    for (const key of ['image', 'text', 'buttonText', 'link']) data[key] = offer.get(key);
    return data;
});

// Teams and seasons

Parse.Cloud.define('deleteTeam', async req => {
    const user = await currentUser(req);
    const team = await ownTeam(user, req.params.teamId);
    if (user.get('myteam') && user.get('myteam').id === team.id) {
        throw error(Parse.Error.OPERATION_FORBIDDEN, 'The team in use cannot be deleted');
    }
    await deleteTeamData(team);
    user.remove('teams', team);
    await user.save(null, M);
    return team.id;
});

Parse.Cloud.define('saveSeason', async req => {
    const user = await currentUser(req);
    const team = await ownTeam(user, req.params.teamId);
    return newSeason(user, team, req.params.seasonName);
});

// The new season gets the chosen players of the team.
Parse.Cloud.define('startNewSeasonV2', async req => {
    const user = await currentUser(req);
    const team = await ownTeam(user, req.params.teamId);
    const season = await newSeason(user, team, req.params.seasonName);
    const players = await new Parse.Query('Player').equalTo('team', team).containedIn('objectId', req.params.players || []).findAll(M);
    for (const player of players) player.addUnique('seasons', season);
    await Parse.Object.saveAll(players, M);
    return season;
});

Parse.Cloud.define('deleteSeason', async req => {
    const user = await currentUser(req);
    const { season, team } = await ownSeason(user, req.params.seasonId);
    // the season in use is the one switchToSeason recorded
    if (user.get('myseason') && user.get('myseason').id === season.id) {
        throw error(Parse.Error.OPERATION_FORBIDDEN, 'The season in use cannot be deleted');
    }
    await deleteGames('season', 'season', season);
    for (const className of ['Player', 'Staff']) {
        const members = await new Parse.Query(className).equalTo('seasons', season).findAll(M);
        for (const member of members) member.remove('seasons', season);
        await Parse.Object.saveAll(members, M);
    }
    if (team.get('season') && team.get('season').id === season.id) {
        // the team's latest season goes: the newest one left, if any, takes its place
        const newest = await new Parse.Query('Season').equalTo('team', team).notEqualTo('objectId', season.id).descending('createdAt').first(M);
        newest ? team.set('season', newest) : team.unset('season');
        await team.save(null, M);
    }
    await season.destroy(M);
    return season.id;
});

Parse.Cloud.define('updateSeasonName', async req => {
    const user = await currentUser(req);
    const { season } = await ownSeason(user, req.params.seasonId);
    await season.save({ name: req.params.name }, M);
    return season.get('name');
});

Parse.Cloud.define('getSeasonsForTeam', async req => {
    const user = await currentUser(req);
    const team = await memberTeam(user, req.params.teamId);
    return new Parse.Query('Season').equalTo('team', team).ascending('name').limit(1000).find(M);
});

// The user works now in the given team and season: the answer is the team with that season as its "season".
Parse.Cloud.define('switchToTeam', async req => {
    const user = await currentUser(req);
    const team = await memberTeam(user, req.params.teamId);
    const season = await new Parse.Query('Season').equalTo('team', team).get(req.params.seasonId, M);
    await user.save({ myteam: team, myseason: season }, M);
    return teamWithSeason(team, season);
});

Parse.Cloud.define('switchToSeason', async req => {
    const user = await currentUser(req);
    const { season, team } = await ownSeason(user, req.params.seasonId);
    await user.save({ myteam: team, myseason: season }, M);
    return new Parse.Query('Season').include('team').get(season.id, M);
});

// Backup of the data kept on the device: before it uploads, what an unfinished earlier backup of the team
// left is removed, so nothing is stored twice. Once a backup was completed (a "Backup" of the user) nothing is.
Parse.Cloud.define('endBackup', async req => {
    const user = await currentUser(req);
    const team = await ownTeam(user, req.params.team);
    if (await new Parse.Query('Backup').equalTo('user', user).first(M)) return 0;
    let removed = await deleteGames('user_team', 'team', team);
    for (const className of ['Player', 'Staff']) removed += (await destroy(new Parse.Query(className).equalTo('team', team))).length;
    return removed;
});

// Deletes an uploaded file: the logo of one of the user's teams.
Parse.Cloud.define('deleteFile', async req => {
    const user = await currentUser(req);
    const ids = (user.get('teams') || []).map(team => team.id);
    const teams = await new Parse.Query('UserTeam').containedIn('objectId', ids).findAll(M);
    const file = teams.map(team => team.get('teamlogo_file')).find(f => f && f.name() === req.params.fileName);
    if (!file) throw error(Parse.Error.OBJECT_NOT_FOUND, 'File not found');
    await file.destroy(M);
    return file.name();
});

// Purchases: a billing stand-in. No store is asked; every purchase is unpaid.

Parse.Cloud.define('validatePurchase', async () => {
    throw error(Parse.Error.VALIDATION_ERROR, 'Purchase not valid: this server has no billing');
});

Parse.Cloud.define('lastPurchase', async () => {
    return { premium: false };
});

Parse.Cloud.define('staffLastPurchase', async () => {
    return { premium: false };
});

// Invitations and other roles. The coach invites a player or staff member of his team: an "Invite" (no public
// access) keeps the code (token) sent to him; status 1 while it waits, 2 once the code made a user of him (the
// Player / Staff gets that "user"). The user's role tells what he is: 1 player, 2 staff member.

const INVITED = 1;
const JOINED = 2;
const INVITED_AS = {
    Player: { key: 'player', param: 'playerId', role: 1, name: 'player' },
    Staff: { key: 'staff', param: 'staffId', role: 2, name: 'staff member' },
};

// A code that no invitation has: six letters and digits, none that read like another.
async function newToken() {
    const chars = 'ABCDEFGHJKLMNPQRSTUVWXYZ23456789';
    for (;;) {
        let token = '';
        for (let i = 0; i < 6; i++) token += chars[crypto.randomInt(chars.length)];
        if (!(await new Parse.Query('Invite').equalTo('token', token).first(M))) return token;
    }
}

// The player / staff member with the id the caller sends, of one of the user's own teams.
async function invitable(req, className) {
    const user = await currentUser(req);
    const member = await new Parse.Query(className).include('team').get(req.params[INVITED_AS[className].param], M);
    await ownTeam(user, member.get('team') && member.get('team').id);
    if (req.params.teamId && req.params.teamId !== member.get('team').id) throw error(Parse.Error.OBJECT_NOT_FOUND, 'Not in this team');
    return { user, member, team: member.get('team') };
}

function invitationOf(className, member) {
    return new Parse.Query('Invite').equalTo(INVITED_AS[className].key, member).first(M);
}

// status 0: not invited, 1: invited, 2: in the app
async function invitationStatus(req, className) {
    const { member } = await invitable(req, className);
    const invitation = await invitationOf(className, member);
    return invitation ? { status: invitation.get('status'), token: invitation.get('token') } : { status: 0 };
}

// The code goes by e-mail (to the Outbox), else by SMS: the app sends it when it can, else the server would.
async function invite(req, className) {
    const { user, member, team } = await invitable(req, className);
    const email = String(member.get('email') || '').toLowerCase().trim();
    const phone = String(member.get('phone') || '').trim();
    if (!email && !phone) throw error(Parse.Error.VALIDATION_ERROR, 'No e-mail or phone to send the invitation to');
    let invitation = await invitationOf(className, member);
    if (invitation && invitation.get('status') === JOINED) throw error(Parse.Error.DUPLICATE_VALUE, 'Already in the team');
    if (!invitation) {
        invitation = new Parse.Object('Invite', {
            token: await newToken(),
            status: INVITED,
            team,
            [INVITED_AS[className].key]: member,
            role: INVITED_AS[className].role,
            email,
            phone,
            invitedBy: user,
        });
        invitation.setACL(new Parse.ACL());
        await invitation.save(null, M);
    }
    const token = invitation.get('token');
    const text = 'You are invited to join ' + team.get('name') + ' on JaldeRia as ' + INVITED_AS[className].name
        + '. Your invitation code: ' + token;
    if (email) {
        await sendMail(user, email, 'Invitation to ' + team.get('name'), text);
        return { token, toSendLocally: 'false', tokenDelivery: 'email' };
    }
    if (req.params.canSendSMSLocally === 'true') return { token, toSendLocally: 'true', tokenDelivery: 'sms', smsText: text };
    await sendMail(user, phone, 'Invitation to ' + team.get('name'), text);
    return { token, toSendLocally: 'false', tokenDelivery: 'sms' };
}

// Removes the invitation, and the access to the team of the user it made.
async function revoke(req, className) {
    const { member } = await invitable(req, className);
    await destroy(new Parse.Query('Invite').equalTo(INVITED_AS[className].key, member));
    if (member.has('user')) {
        member.unset('user');
        await member.save(null, M);
    }
    return member.id;
}

async function pendingInvitation(code) {
    const token = String(code || '').trim().toUpperCase();
    const invitation = await new Parse.Query('Invite').equalTo('token', token).equalTo('status', INVITED).include('team').first(M);
    if (!invitation) throw error(Parse.Error.OBJECT_NOT_FOUND, 'The invitation code is not valid');
    return invitation;
}

// The user becomes the invited player / staff member; the team is his team in use when he has none.
async function join(invitation, user) {
    const member = invitation.get('player') || invitation.get('staff');
    await member.save({ user }, M);
    await invitation.save({ status: JOINED, user }, M);
    if (!user.get('myteam')) {
        const team = invitation.get('team');
        user.set('myteam', team);
        if (team.get('season')) user.set('myseason', team.get('season'));
        await user.save(null, M);
    }
    return invitation.get('team').id;
}

// A new user who signs up with a code joins the team of its invitation.
Parse.Cloud.beforeSave(Parse.User, async req => {
    if (!req.original && req.object.get('inviteCode')) await pendingInvitation(req.object.get('inviteCode'));
});

Parse.Cloud.afterSave(Parse.User, async req => {
    if (req.original || !req.object.get('inviteCode')) return;
    // a user of its own: the answer to the sign up is made from req.object (with the session token)
    await join(await pendingInvitation(req.object.get('inviteCode')), await new Parse.Query(Parse.User).get(req.object.id, M));
});

Parse.Cloud.define('isPlayerInvited', req => invitationStatus(req, 'Player'));
Parse.Cloud.define('isStaffInvited', req => invitationStatus(req, 'Staff'));
Parse.Cloud.define('invitePlayer', req => invite(req, 'Player'));
Parse.Cloud.define('inviteStaff', req => invite(req, 'Staff'));
Parse.Cloud.define('revokeInvitationFor', req => revoke(req, 'Player'));
Parse.Cloud.define('revokeInvitationForStaff', req => revoke(req, 'Staff'));

// Before signing up: what the code is for. Needs no user.
Parse.Cloud.define('validateInviteCode', async req => {
    const invitation = await pendingInvitation(req.params.code);
    const email = invitation.get('email') || '';
    const account = email ? await new Parse.Query(Parse.User).equalTo('email', email).first(M) : null;
    return { code: invitation.get('token'), email, accountExists: !!account, role: invitation.get('role') };
});

// The invitations waiting for the user's e-mail.
Parse.Cloud.define('getInvitesForUser', async req => {
    const user = await currentUser(req);
    const email = String(user.get('email') || '').toLowerCase();
    return new Parse.Query('Invite').equalTo('email', email).equalTo('status', INVITED).include('team').find(M);
});

// A user answers an invitation with its code: accepted "1" joins the team, else the invitation is dropped.
Parse.Cloud.define('acceptInviteFor', async req => {
    const user = await currentUser(req);
    const invitation = await pendingInvitation(req.params.token);
    if (req.params.accepted !== '1') {
        await invitation.destroy(M);
        return invitation.get('team').id;
    }
    return join(invitation, user);
});

Parse.Cloud.define('getAllTeamsForOtherRole', async req => {
    return otherRoleTeams(await currentUser(req));
});

// The team the player / staff member works in (his "myteam", else his first), with the season he chose.
async function otherRoleTeam(user) {
    const teams = await otherRoleTeams(user);
    const team = teams.find(t => user.get('myteam') && t.id === user.get('myteam').id) || teams[0];
    if (!team) return null;
    const season = user.get('myseason') ? await new Parse.Query('Season').equalTo('team', team).get(user.get('myseason').id, M).catch(() => null) : null;
    return teamWithSeason(team, season || team.get('season'));
}

function otherRoleProfile(user, team) {
    return new Parse.Query('Player').equalTo('user', user).equalTo('team', team).include('seasons').first(M);
}

Parse.Cloud.define('getTeamForOtherRole', async req => {
    return otherRoleTeam(await currentUser(req));
});

Parse.Cloud.define('otherRoleProfile', async req => {
    const user = await currentUser(req);
    const team = await otherRoleTeam(user);
    return team ? (await otherRoleProfile(user, team)) || null : null;
});

// The home of a player / staff member: his player, his team, all his teams and the matches and events of the
// season from the given time on, by date.
Parse.Cloud.define('otherRoleHome', async req => {
    const user = await currentUser(req);
    const team = await otherRoleTeam(user);
    if (!team) throw error(Parse.Error.OBJECT_NOT_FOUND, 'The user is in no team');
    const from = Number(req.params.timestamp) || Date.now();
    const matches = await inSeason(new Parse.Query('Match').equalTo('user_team', team), req.params.season)
        .greaterThanOrEqualTo('timestamp', from).include('team1').include('team2').ascending('timestamp').limit(10).find(M);
    const events = await inSeason(new Parse.Query('Event').equalTo('team', team), req.params.season)
        .greaterThanOrEqualTo('timestamp', from).include('parent_event').ascending('timestamp').limit(10).find(M);
    return {
        player: (await otherRoleProfile(user, team)) || null,
        team,
        teams: await otherRoleTeams(user),
        events: matches.concat(events).sort((a, b) => a.get('timestamp') - b.get('timestamp')).slice(0, 10),
    };
});

// Availability: a player who can't come to a match ("Unavailability") or to an event ("EventUnavailability"),
// told by his coach or by himself.

async function answerablePlayer(user, playerId) {
    const player = await new Parse.Query('Player').get(playerId, M);
    if (!(player.get('user') && player.get('user').id === user.id)) await ownTeam(user, player.get('team') && player.get('team').id);
    return player;
}

// The player and the match / event (of his team) that the caller names.
async function availability(req, className) {
    const user = await currentUser(req);
    const player = await answerablePlayer(user, req.params.playerId);
    const game = className === 'Match'
        ? await new Parse.Query('Match').equalTo('user_team', player.get('team')).get(req.params.matchId, M)
        : await new Parse.Query('Event').equalTo('team', player.get('team')).get(req.params.eventId, M);
    return { player, game };
}

Parse.Cloud.define('saveUnavailability', async req => {
    const { player, game } = await availability(req, 'Match');
    const stored = await new Parse.Query('Unavailability').equalTo('match', game).equalTo('player', player).first(M);
    return (stored || new Parse.Object('Unavailability', { match: game, player })).save({ type: Number(req.params.type) || 0 }, M);
});

Parse.Cloud.define('deleteUnavailability', async req => {
    const { player, game } = await availability(req, 'Match');
    return (await destroy(new Parse.Query('Unavailability').equalTo('match', game).equalTo('player', player)))[0] || null;
});

Parse.Cloud.define('saveEventUnavailability', async req => {
    const { player, game } = await availability(req, 'Event');
    const stored = await new Parse.Query('EventUnavailability').equalTo('event', game).equalTo('player', player).first(M);
    return stored || new Parse.Object('EventUnavailability', { event: game, player }).save(null, M);
});

Parse.Cloud.define('deleteEventUnavailability', async req => {
    const { player, game } = await availability(req, 'Event');
    return (await destroy(new Parse.Query('EventUnavailability').equalTo('event', game).equalTo('player', player)))[0] || null;
});

// The matches of the season (all when none is given) the player can't play, with the match.
Parse.Cloud.define('playerUnavailabilities', async req => {
    const user = await currentUser(req);
    const player = await new Parse.Query('Player').get(req.params.playerId, M);
    await memberTeam(user, player.get('team') && player.get('team').id);
    const matches = new Parse.Query('Match').equalTo('user_team', player.get('team'));
    if (req.params.seasonId) inSeason(matches, req.params.seasonId);
    return new Parse.Query('Unavailability').equalTo('player', player).matchesQuery('match', matches)
        .include('match.team1').include('match.team2').limit(1000).find(M);
});

// Statistics, counted from what is stored for the matches and events of a season ("season": its id; none for a
// team without seasons). The players' figures go into their "season_stats" (by season id) or "stats".

const RESULT_KEYS = ['Points', 'Played', 'Won', 'Draw', 'MatchNull', 'Lost', 'Scored', 'Against'];
const MATCH_TYPES = { 1: 'league', 2: 'cup', 3: 'friendly' };

function hasResult(match) {
    return match.get('goalhome') >= 0 && match.get('goalaway') >= 0;
}

// The record of the team: points, played, won, draw, lost, scored, against, and the same for each kind of
// match (leaguePoints, ... cupWon, ... friendlyLost, ... otherScored; a draw is both ...Draw and ...MatchNull).
function teamRecord(matches) {
    const record = {};
    const key = (kind, name) => kind ? kind + name : name.charAt(0).toLowerCase() + name.slice(1);
    for (const kind of ['', 'league', 'cup', 'friendly', 'other']) for (const name of RESULT_KEYS) record[key(kind, name)] = 0;
    for (const match of matches.filter(hasResult)) {
        const away = match.get('home_away') === 1;
        const own = away ? match.get('goalaway') : match.get('goalhome');
        const other = away ? match.get('goalhome') : match.get('goalaway');
        const outcome = own > other ? ['Won'] : own < other ? ['Lost'] : ['Draw', 'MatchNull'];
        for (const kind of ['', MATCH_TYPES[match.get('match_type')] || 'other']) {
            record[key(kind, 'Played')]++;
            record[key(kind, 'Scored')] += own;
            record[key(kind, 'Against')] += other;
            record[key(kind, 'Points')] += own > other ? 3 : own === other ? 1 : 0;
            for (const name of outcome) record[key(kind, name)]++;
        }
    }
    return record;
}

function seasonMatches(team, seasonId) {
    return inSeason(new Parse.Query('Match').equalTo('user_team', team), seasonId).findAll(M);
}

function playerId(record, key = 'player') {
    return record.get(key) && record.get(key).id;
}

// The figures of each player (by id) in the matches of the season. A match with a result counts as played for
// the starters of its lineup, the players who came on and those with minutes.
async function matchStats(team, seasonId) {
    const matches = await seasonMatches(team, seasonId);
    const played = new Set(matches.filter(hasResult).map(match => match.id));
    const records = className => matches.length ? new Parse.Query(className).containedIn('match', matches).findAll(M) : [];
    const stats = {};
    const ratings = {};
    const games = {};
    const of = id => stats[id] || (stats[id] = { game_played: 0, goal_scored: 0, assists: 0, minutes_played: 0, yellow_cards: 0, red_cards: 0, rating: 0 });
    const playedIn = (id, record) => {
        if (id && played.has(record.get('match').id)) (games[id] || (games[id] = new Set())).add(record.get('match').id);
    };
    for (const scorer of await records('Scorer')) if (playerId(scorer)) of(playerId(scorer)).goal_scored += scorer.get('goals') || 0;
    for (const assist of await records('Assist')) if (playerId(assist)) of(playerId(assist)).assists += assist.get('assists') || 0;
    // card_type 1 yellow, 2 double yellow (a sending off), 3 red
    for (const card of await records('Card')) {
        if (!playerId(card)) continue;
        const type = card.get('card_type');
        of(playerId(card)).yellow_cards += type === 1 ? 1 : type === 2 ? 2 : 0;
        of(playerId(card)).red_cards += type === 2 || type === 3 ? 1 : 0;
    }
    for (const minutes of await records('MinutesPlayed')) {
        if (!playerId(minutes)) continue;
        of(playerId(minutes)).minutes_played += minutes.get('minutes') || 0;
        if (minutes.get('minutes') > 0) playedIn(playerId(minutes), minutes);
    }
    for (const rating of await records('PlayerRating')) {
        if (playerId(rating) && rating.get('rating') > 0) (ratings[playerId(rating)] || (ratings[playerId(rating)] = [])).push(rating.get('rating'));
    }
    for (const lineup of await records('Lineup')) if (lineup.get('on_the_bench') === 0) playedIn(playerId(lineup), lineup);
    for (const substitution of await records('Substitutions')) playedIn(playerId(substitution, 'playerIn'), substitution);
    for (const [id, values] of Object.entries(ratings)) {
        of(id).rating = Math.round(values.reduce((sum, value) => sum + value, 0) / values.length * 100) / 100;
    }
    for (const [id, matchIds] of Object.entries(games)) of(id).game_played = matchIds.size;
    return id => stats[id] || of(id);
}

// How many events of the season each player (by id) was at.
async function eventPresences(team, seasonId) {
    const events = await inSeason(new Parse.Query('Event').equalTo('team', team), seasonId).findAll(M);
    const presences = events.length ? await new Parse.Query('EventPresence').containedIn('event', events).findAll(M) : [];
    const count = {};
    for (const presence of presences) if (playerId(presence)) count[playerId(presence)] = (count[playerId(presence)] || 0) + 1;
    return id => ({ event_presences: count[id] || 0 });
}

// One update of a team's players at a time, so that two never write over each other's figures.
const updating = {};
function oneAtATime(key, work) {
    const run = (updating[key] || Promise.resolve()).then(work, work);
    updating[key] = run.catch(() => null);
    return run;
}

function storePlayerStats(team, seasonId, figures) {
    return oneAtATime(team.id, async () => {
        const players = await new Parse.Query('Player').equalTo('team', team).findAll(M);
        for (const player of players) {
            if (seasonId) {
                const seasons = { ...(player.get('season_stats') || {}) };
                seasons[seasonId] = { ...(seasons[seasonId] || {}), ...figures(player.id) };
                player.set('season_stats', seasons);
            } else {
                player.set('stats', { ...(player.get('stats') || {}), ...figures(player.id) });
            }
        }
        await Parse.Object.saveAll(players, M);
        return players.length;
    });
}

Parse.Cloud.define('updateTeamStats', async req => {
    const user = await currentUser(req);
    const team = await memberTeam(user, req.params.team);
    return storePlayerStats(team, req.params.season, await matchStats(team, req.params.season));
});

Parse.Cloud.define('updatePlayersStatsForEvents', async req => {
    const user = await currentUser(req);
    const team = await memberTeam(user, req.params.team);
    return storePlayerStats(team, req.params.season, await eventPresences(team, req.params.season));
});

Parse.Cloud.define('getTeamStats2', async req => {
    const user = await currentUser(req);
    const team = await memberTeam(user, req.params.user_team);
    return teamRecord(await seasonMatches(team, req.params.season));
});

// Documents: a PDF that the server would mail to the given address; it is kept in the Outbox as "attachment",
// with its lines as the message's text, readable by the user who asked for it.

function pdf(title, lines) {
    return new Promise((resolve, reject) => {
        const doc = new PDFDocument({ size: 'A4', margin: 40 });
        const chunks = [];
        doc.on('data', chunk => chunks.push(chunk));
        doc.on('end', () => resolve(Buffer.concat(chunks)));
        doc.on('error', reject);
        doc.font('Helvetica-Bold').fontSize(16).text(title).moveDown();
        // a fixed-width font keeps the columns of the lines in line
        doc.font('Courier').fontSize(9);
        for (const line of lines) doc.text(line);
        doc.end();
    });
}

async function sendDocument(user, to, title, lines, fileName) {
    if (!/^[^\s@]+@[^\s@]+\.[^\s@]+$/.test(String(to || ''))) throw error(Parse.Error.INVALID_EMAIL_ADDRESS, 'Not a valid e-mail address: ' + to);
    const file = await new Parse.File(fileName, { base64: (await pdf(title, lines)).toString('base64') }, 'application/pdf').save(M);
    await sendMail(user, to, title, lines.join('\n'), file);
    return to;
}

function fullName(player) {
    return [player.get('last_name'), player.get('name')].filter(Boolean).join(' ');
}

function byName(a, b) {
    return fullName(a).localeCompare(fullName(b));
}

// The figures of the players of the season (of the team when it has no seasons), one line each.
Parse.Cloud.define('sharePlayerStats', async req => {
    const user = await currentUser(req);
    const team = await memberTeam(user, req.params.teamId);
    const seasonId = req.params.seasonId || null;
    const season = seasonId ? await new Parse.Query('Season').equalTo('team', team).get(seasonId, M) : null;
    const roster = new Parse.Query('Player').equalTo('team', team).equalTo('is_deleted', 0);
    if (season) roster.equalTo('seasons', season);
    const players = (await roster.findAll(M)).sort(byName);
    const matches = await matchStats(team, seasonId);
    const presences = await eventPresences(team, seasonId);
    // ratings are stored out of 5: shown on the team's scale (5 or 10)
    const scale = (team.get('ratingScale') || 10) / 5;
    const columns = ['Apps', 'Min', 'Goals', 'Assists', 'Yellow', 'Red', 'Rating', 'Events'];
    const lines = ['Player'.padEnd(28) + columns.map(c => c.padStart(8)).join('')];
    for (const player of players) {
        const s = { ...matches(player.id), ...presences(player.id) };
        const values = [s.game_played, s.minutes_played, s.goal_scored, s.assists, s.yellow_cards, s.red_cards,
            (s.rating * scale).toFixed(1), s.event_presences];
        lines.push(fullName(player).slice(0, 27).padEnd(28) + values.map(v => String(v).padStart(8)).join(''));
    }
    const title = 'Player statistics: ' + team.get('name') + (season ? ' - ' + season.get('name') : '');
    return sendDocument(user, req.params.email, title, lines, 'player-stats.pdf');
});

// The call-up of a match: the match, when (in the caller's time zone) and where to meet, and the players called up.
Parse.Cloud.define('pdfcallup', async req => {
    const user = await currentUser(req);
    const team = await memberTeam(user, req.params.teamId);
    const match = await new Parse.Query('Match').equalTo('user_team', team).include('team1').include('team2').get(req.params.matchId, M);
    const called = await new Parse.Query('Convocation').equalTo('match', match).include('player').findAll(M);
    const players = called.map(convocation => convocation.get('player')).filter(Boolean).sort(byName);
    const name = side => (match.get(side) && match.get(side).get('name')) || 'Unknown team';
    const timestamp = match.get('timestamp');
    const lines = [
        timestamp > 0 ? new Date(timestamp).toLocaleString(req.params.locale || 'en', { timeZone: req.params.timezone || 'UTC', dateStyle: 'full', timeStyle: 'short' }) : 'Date to be set',
        'Meeting: ' + (match.get('appointment') || '-'),
        '',
        'Players called up (' + players.length + '):',
        ...players.map(player => String(player.get('shirt_number') || '').padStart(3) + '  ' + fullName(player)),
    ];
    return sendDocument(user, req.params.email, 'Call-up: ' + name('team1') + ' - ' + name('team2'), lines, 'call-up.pdf');
});

// The match screens replace what is recorded for a match (goals, assists, cards, substitutions): first they
// delete all of it.
const MATCH_RECORDS = {
    deleteScorerForMatch: 'Scorer',
    deleteAssistsForMatch: 'Assist',
    deleteCardsForMatch: 'Card',
    deleteSubstitutionsForMatch: 'Substitutions',
};
for (const [name, className] of Object.entries(MATCH_RECORDS)) {
    Parse.Cloud.define(name, async req => {
        const user = await currentUser(req);
        const match = await new Parse.Query('Match').get(req.params.matchId, M);
        await ownTeam(user, match.get('user_team') && match.get('user_team').id);
        return String((await destroy(new Parse.Query(className).equalTo('match', match))).length);
    });
}
