// Replacement for the app's renamed HTTP request queue: the factory of queues.
package requests;

import android.content.Context;

import network.NetQueue;

public class Queues {

    public static NetQueue newQueue(Context context) {
        return new NetQueue();
    }
}
