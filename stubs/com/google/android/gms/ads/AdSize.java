// Stand-in for Google's ads SDK, which Maven Central does not serve; it loads no ad.
package com.google.android.gms.ads;

public final class AdSize
{
    public static final AdSize BANNER = new AdSize();
}
