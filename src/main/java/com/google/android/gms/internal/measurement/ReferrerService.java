/*
 * Binder interface type for the referrer service; it declares no methods.
 */
package com.google.android.gms.internal.measurement;

import android.os.IInterface;

public interface ReferrerService extends IInterface {
}
