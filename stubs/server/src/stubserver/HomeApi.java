/*
 * Part of the stub server (stand-in for the app's servers): the endpoints of the home screens.
 */
package stubserver;

final class HomeApi {

    static void register(StubServer server) {
    }
}
