/*
 * Ad-load callback that redraws the home list when an ad is ready, if the fragment is attached and
 * still has an adapter.
 */
package com.evnevan.fx.fileselect;

import com.evnevan.fx.ad.AdLoadCallback;

final class HomeAdListener implements AdLoadCallback {
	final HomeFragment fragment;

	HomeAdListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onAdReady() {
		if (this.fragment.isAdded() && fragment.adapter != null) {
			fragment.adapter.notifyDataSetChanged();
		}
	}
}
