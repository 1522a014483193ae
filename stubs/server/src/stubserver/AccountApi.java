/*
 * Part of the stub server (stand-in for the app's servers): the endpoints of the account screens.
 */
package stubserver;

final class AccountApi {

    static void register(StubServer server) {
    }
}
