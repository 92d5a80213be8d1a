// Stand-in for the ads SDK's AdView, which no reachable registry serves: an empty view that loads
// and shows no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
	}

	public void loadAd(AdRequest adRequest) {
	}

	/**
	 * This stub does nothing here, while the SDK's AdView.destroy releases the ad view's
	 * resources.
	 */
	public void destroy() {
	}
}
