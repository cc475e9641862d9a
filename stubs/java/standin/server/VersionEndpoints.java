package standin.server;

/** version/checkUpdate (type=ANDROID, code): the current version, which the app compares with its versionName. */
class VersionEndpoints {

    static void register(StandInServer server) {
        server.post("version/checkUpdate.jhtml", new Handler() {
            @Override
            public Object handle(Request request) {
                return request.state.version;
            }
        });
    }
}
