// Replacement for the app's renamed HTTP request queue: a request whose response is plain text.
package requests;

import network.NetRequest;
import network.NetResponse;

public class TextRequest extends NetRequest<String> {

    public TextRequest(int method, String url,
                       NetResponse.SuccessListener<String> successListener,
                       NetResponse.FailureListener failureListener) {
        super(method, url, null, successListener, failureListener);
    }

    @Override
    protected String parse(String text) {
        return text;
    }
}
