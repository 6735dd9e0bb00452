// Stand-in for Google Mobile Ads: a bare type, since the app only declares a field of it.
package com.google.android.gms.ads;

public class AdView {
}
