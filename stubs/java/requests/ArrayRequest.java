// Replacement for the app's renamed HTTP request queue: a request whose response is a JSON array.
package requests;

import network.NetRequest;
import network.NetResponse;

import org.json.JSONArray;
import org.json.JSONException;

public class ArrayRequest extends NetRequest<JSONArray> {

    public ArrayRequest(int method, String url, JSONArray body,
                        NetResponse.SuccessListener<JSONArray> successListener,
                        NetResponse.FailureListener failureListener) {
        super(method, url, body == null ? null : body.toString(), successListener, failureListener);
    }

    @Override
    protected JSONArray parse(String text) throws JSONException {
        return new JSONArray(text);
    }
}
