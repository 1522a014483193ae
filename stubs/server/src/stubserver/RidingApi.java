/*
 * Part of the stub server (stand-in for the app's servers): the endpoints of the riding screens.
 */
package stubserver;

final class RidingApi {

    static void register(StubServer server) {
    }
}
