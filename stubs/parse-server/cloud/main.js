// Stand-in for the app's server code (its cloud functions), written from the app's calls in ParseObjectManager and the beans.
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
        if (req.original || member.get('seasons') || !member.get('team')) return;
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
    // no mail leaves this machine: the message is kept in the Outbox, readable by its addressee
    const acl = new Parse.ACL();
    acl.setReadAccess(user, true);
    const message = new Parse.Object('Outbox', {
        to: email,
        user,
        subject: 'Password reset',
        text: 'A new password was asked for the JaldeRia account ' + email + '.',
    });
    message.setACL(acl);
    await message.save(null, M);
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
    if (team.get('season') && team.get('season').id === season.id) {
        throw error(Parse.Error.OPERATION_FORBIDDEN, 'The current season of the team cannot be deleted');
    }
    await deleteGames('season', 'season', season);
    for (const className of ['Player', 'Staff']) {
        const members = await new Parse.Query(className).equalTo('seasons', season).findAll(M);
        for (const member of members) member.remove('seasons', season);
        await Parse.Object.saveAll(members, M);
    }
    if (user.get('myseason') && user.get('myseason').id === season.id) {
        await user.save({ myseason: team.get('season') }, M);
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
    const team = await ownTeam(user, req.params.teamId);
    return new Parse.Query('Season').equalTo('team', team).ascending('name').limit(1000).find(M);
});

// The user works now in the given team and season: the answer is the team with that season as its "season".
Parse.Cloud.define('switchToTeam', async req => {
    const user = await currentUser(req);
    const team = await ownTeam(user, req.params.teamId);
    const season = await new Parse.Query('Season').equalTo('team', team).get(req.params.seasonId, M);
    await user.save({ myteam: team, myseason: season }, M);
    // the team's own current season stays as it is; only the answer carries the chosen one
    return Parse.Object.fromJSON({
        ...team.toJSON(),
        className: 'UserTeam',
        season: { ...season.toJSON(), __type: 'Object', className: 'Season' },
    });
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
