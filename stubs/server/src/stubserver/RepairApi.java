/*
 * Part of the stub server (stand-in for the app's servers): the endpoints of the repair screens.
 */
package stubserver;

final class RepairApi {

    static void register(StubServer server) {
    }
}
