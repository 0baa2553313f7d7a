// Stand-in for the Audience Network SDK (not served here); shows nothing.
package com.facebook.ads;

/**
 * Has no code or message, unlike Audience Network's AdError.
 */
public class AdError {
}
