/*
 * Shows the home list as a vertical RecyclerView whose adapter starts with a single type 1 section
 * and is filled by a background LoadHomeTask started on every view creation. Once the activity
 * exists it also requests one native ad, and HomeAdListener redraws the list when it arrives. The
 * adapter exists only between onCreateView and onDestroyView, so late callbacks must check for it.
 */
package com.evnevan.fx.fileselect;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.NativeAdsManager;
import com.evnevan.fx.R;
import com.evnevan.fx.ad.NativeAdsLoadListener;
import com.evnevan.fx.bean.SectionItem;

import java.util.ArrayList;
import java.util.List;

public final class HomeFragment extends Fragment implements HomeCallbacks {
	HomeAdapter adapter;
	private HomeCallbacks listener;
	private LoadHomeTask loadTask;

	public HomeFragment() {
	}

	/**
	 * Creates the fragment with an empty argument bundle.
	 */
	public static HomeFragment newInstance() {
		HomeFragment fragment = new HomeFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
	                               Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_home_list, container, false);
		Context context = rootView.getContext();
		RecyclerView recycler = (RecyclerView) rootView;
		recycler.setLayoutManager(new LinearLayoutManager(context));
		// onDestroyView drops the adapter, so each new view seeds a new one with a single type 1
		// section before its load adds the rest.
		if (adapter == null) {
			adapter = new HomeAdapter(this.getActivity(), this);
			List items = new ArrayList();
			SectionItem section = new SectionItem();
			section.type = 1;
			items.add(section);
			adapter.addItems(items);
		}

		recycler.setAdapter(adapter);
		// A new task starts on each view creation, even while an earlier one runs; it adds its
		// sections to whichever adapter is current when it finishes.
		loadTask = new LoadHomeTask(this);
		loadTask.execute(new Void[0]);
		return rootView;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Context context = this.getActivity();
		HomeAdListener adListener = new HomeAdListener(this);
		Context appContext = context.getApplicationContext();
		// Requests one ad; the listener wrapper hands the result on to HomeAdListener.
		NativeAdsManager manager = new NativeAdsManager(appContext, "YOUR_PLACEMENT_ID", 1);
		manager.setListener(new NativeAdsLoadListener(manager, adListener));
		manager.loadAds();
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		adapter = null;
	}

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		// listener is set only when the context implements HomeCallbacks, and onDetach clears it.
		if (context instanceof HomeCallbacks) {
			listener = (HomeCallbacks) context;
		}

	}

	@Override
	public final void onDetach() {
		super.onDetach();
		listener = null;
	}
}
