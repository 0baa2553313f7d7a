// Replacement for the app's renamed HTTP request queue: one request, parsed by its subclass.
package network;

import org.json.JSONException;

public abstract class NetRequest<T> {
    final int method;
    final String url;
    final String body;
    final NetResponse.SuccessListener<T> successListener;
    final NetResponse.FailureListener failureListener;
    private final RetryPolicy retryPolicy = new RetryPolicy(2500, 1);

    /** method 0 is GET; any other sends body (when not null) as POST. */
    protected NetRequest(int method, String url, String body,
                         NetResponse.SuccessListener<T> successListener,
                         NetResponse.FailureListener failureListener) {
        this.method = method;
        this.url = url;
        this.body = body;
        this.successListener = successListener;
        this.failureListener = failureListener;
    }

    protected abstract T parse(String text) throws JSONException;

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public static class RetryPolicy {
        private final int timeoutMs;
        private final int maxRetries;
        private int retryCount;

        RetryPolicy(int timeoutMs, int maxRetries) {
            this.timeoutMs = timeoutMs;
            this.maxRetries = maxRetries;
        }

        /** The connect and read timeout used, in milliseconds. */
        public int getCurrentTimeout() {
            return timeoutMs;
        }

        /** How many times the request has been sent again after a failure. */
        public int getCurrentRetryCount() {
            return retryCount;
        }

        boolean retry() {
            if (retryCount >= maxRetries) {
                return false;
            }
            retryCount++;
            return true;
        }
    }
}
