/*
 * Part of the stub server (stand-in for the app's servers): the app server's endpoints used at
 * start-up.
 */
package stubserver;

import com.google.gson.JsonObject;

final class AppApi {

    static void register(StubServer server) {
        // The login token is exchanged for a new one; an unknown token is refused with "403".
        server.route("rest/v1/user/refresh", call -> {
            JsonObject user = call.user();
            call.store.revoke(call.token);
            return call.store.issueToken(user);
        });
        server.route("rest/v1/appH5/selectList", call -> call.store.list("h5Urls"));
    }
}
