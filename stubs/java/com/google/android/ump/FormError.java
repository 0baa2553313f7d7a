// Stand-in for the consent SDK (not served here).
package com.google.android.ump;

/** A consent form error. */
public class FormError {
}
