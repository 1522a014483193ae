/*
 * Part of the stub server (stand-in for the app's servers): the endpoints of the vehicle screens.
 */
package stubserver;

final class VehicleApi {

    static void register(StubServer server) {
    }
}
