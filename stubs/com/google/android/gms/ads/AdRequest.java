// Stand-in for Google's ads SDK, which Maven Central does not serve; it loads no ad.
package com.google.android.gms.ads;

public final class AdRequest
{
    public static final class Builder
    {
        public AdRequest build()
        {
            return new AdRequest();
        }
    }
}
