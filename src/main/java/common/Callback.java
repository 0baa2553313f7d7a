/*
 * Completion hook that the config and repository fetches call once their work is done.
 */
package common;

public interface Callback {
    void onComplete();
}
