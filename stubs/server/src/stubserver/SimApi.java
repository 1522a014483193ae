/*
 * Part of the stub server (stand-in for the app's servers): the endpoints of the sim screens.
 */
package stubserver;

final class SimApi {

    static void register(StubServer server) {
    }
}
