// Replacement for the app's renamed HTTP request queue, on HttpURLConnection: each request is sent
// on a background thread and its result is handed to its listener on the main thread.
package network;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NetQueue {
    private final List<NetRequest<?>> pending = Collections.synchronizedList(new ArrayList<>());
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The requests not yet sent; a request cleared from here is dropped. */
    public List<NetRequest<?>> getPending() {
        return pending;
    }

    public void add(NetRequest<?> request) {
        pending.add(request);
        new Thread(() -> {
            if (pending.remove(request)) {
                send(request);
            }
        }).start();
    }

    private <T> void send(NetRequest<T> request) {
        while (true) {
            try {
                T response = request.parse(fetch(request));
                mainHandler.post(() -> request.successListener.onSuccess(response));
                return;
            } catch (IOException | JSONException e) {
                if (!(e instanceof IOException && request.getRetryPolicy().retry())) {
                    mainHandler.post(() -> request.failureListener.onFailure(new NetError(e)));
                    return;
                }
            }
        }
    }

    private static String fetch(NetRequest<?> request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        int timeout = request.getRetryPolicy().getCurrentTimeout();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        try {
            if (request.method != 0) {
                connection.setRequestMethod("POST");
                if (request.body != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(request.body.getBytes(StandardCharsets.UTF_8));
                    }
                }
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    text.write(buffer, 0, n);
                }
                return text.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}
