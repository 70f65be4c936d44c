/*
 * Inflates the fragment_ty layout, keeps a reference to its CustomListView and logs each lifecycle
 * callback at error level with the tab label given to the constructor, so the page's lifecycle
 * order can be followed in the log.
 */
package com.lanvezo.app.fragments.zhibofragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvezo.app.R;
import com.lanvezo.app.view.CustomListView;

/**
 * @Description: 体育 fragment
 */
@SuppressLint({ "NewApi", "ValidFragment" })
public class TyFragment extends Fragment {
	private static final String TAG = "TyFragment";
	// Set in onCreateView from the freshly inflated layout, so after each re-creation of the view
	// it points at the current one.
	private CustomListView listView;
	private String tab;

	// Without a label, tab is null and the logs show "null".
	public TyFragment() {
		super();
	}

	public TyFragment(String tab) {
		super();
		this.tab = tab;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_ty,
				container, false);
		// The cast requires listview_ty in fragment_ty to be a CustomListView; any other widget
		// type there throws ClassCastException here.
		listView = (CustomListView) view.findViewById(R.id.listview_ty);
		Log.e(TAG, "onCreateView " + tab);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.e(TAG, "onActivityCreated " + tab);
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.e(TAG, "onStart " + tab);
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.e(TAG, "onResume " + tab);
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.e(TAG, "onPause " + tab);
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.e(TAG, "onStop " + tab);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.e(TAG, "onDestroyView " + tab);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.e(TAG, "onDestroy " + tab);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		Log.e(TAG, "onDetach " + tab);
	}
}
