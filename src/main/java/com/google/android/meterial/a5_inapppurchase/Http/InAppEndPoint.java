/*
 * Empty interface in the Http package; it declares no members.
 */
package com.google.android.meterial.a5_inapppurchase.Http;

public interface InAppEndPoint {
}
