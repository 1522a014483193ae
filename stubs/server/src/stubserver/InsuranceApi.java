/*
 * Part of the stub server (stand-in for the app's servers): the endpoints of the insurance screens.
 */
package stubserver;

final class InsuranceApi {

    static void register(StubServer server) {
    }
}
