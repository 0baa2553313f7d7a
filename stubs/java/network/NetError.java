// Replacement for the app's renamed HTTP request queue: why a request failed.
package network;

public class NetError extends Exception {

    public NetError(Throwable cause) {
        super(cause);
    }
}
