// Replacement for the app's renamed HTTP request queue: a request whose response is a JSON object.
package requests;

import network.NetRequest;
import network.NetResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class ObjectRequest extends NetRequest<JSONObject> {

    public ObjectRequest(int method, String url, JSONObject body,
                         NetResponse.SuccessListener<JSONObject> successListener,
                         NetResponse.FailureListener failureListener) {
        super(method, url, body == null ? null : body.toString(), successListener, failureListener);
    }

    @Override
    protected JSONObject parse(String text) throws JSONException {
        return new JSONObject(text);
    }
}
