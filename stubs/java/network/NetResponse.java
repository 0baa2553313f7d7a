// Replacement for the app's renamed HTTP request queue: the listeners a request reports to.
package network;

public interface NetResponse {

    interface SuccessListener<T> {
        void onSuccess(T response);
    }

    interface FailureListener {
        void onFailure(NetError error);
    }
}
