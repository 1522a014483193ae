/*
 * Part of the stub server (stand-in for the app's servers): the endpoints of the message screens.
 */
package stubserver;

final class MessageApi {

    static void register(StubServer server) {
    }
}
