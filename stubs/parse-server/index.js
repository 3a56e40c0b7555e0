// Stand-in for the app's Parse backend: the npm package parse-server on PostgreSQL, with the app's cloud
// functions (cloud/main.js). App id, client key and ports come from the environment; it listens on 127.0.0.1 only.
const express = require('express');
const { ParseServer } = require('parse-server');
const FSFilesAdapter = require('@parse/fs-files-adapter');
const seed = require('./seed.json');

const host = '127.0.0.1';
const port = process.env.PARSE_PORT || 1337;

async function start() {
    // uploaded files and logs go beside the database (start.sh makes the folder anew)
    process.chdir(process.env.BACKEND_DIR || '/tmp/jalderia-backend');
    const server = new ParseServer({
        databaseURI: process.env.DATABASE_URI,
        appId: process.env.APP_ID || 'jalderia',
        clientKey: process.env.CLIENT_KEY || 'jalderia-client-key',
        masterKey: process.env.MASTER_KEY || 'jalderia-master-key',
        serverURL: `http://${host}:${port}/parse`,
        publicServerURL: `http://${host}:${port}/parse`,
        cloud: __dirname + '/cloud/main.js',
        allowClientClassCreation: true,
        filesAdapter: new FSFilesAdapter(),
    });
    await server.start();
    const app = express();
    app.use('/parse', server.app);
    await storeSeed();
    app.listen(port, host, () => console.log(`parse-server on http://${host}:${port}/parse`));
}

// The server's own data (seed.json), by class: its configuration (AppConfig) and what the app only reads, e.g. the articles.
async function storeSeed() {
    for (const [className, rows] of Object.entries(seed)) {
        if (!(await new Parse.Query(className).first({ useMasterKey: true }))) {
            await Parse.Object.saveAll(rows.map(row => new Parse.Object(className, row)), { useMasterKey: true });
        }
    }
}

start().catch(e => {
    console.error(e);
    process.exit(1);
});
