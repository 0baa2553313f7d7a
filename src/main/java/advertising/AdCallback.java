/*
 * Completion hook that consent and interstitial code call through onFinished once the caller may
 * go on.
 */
package advertising;

public interface AdCallback {
    void onFinished();
}
