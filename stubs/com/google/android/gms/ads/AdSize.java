// Stand-in for the ads SDK's AdSize, which no reachable registry serves: only the BANNER size.
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize BANNER = new AdSize();
}
