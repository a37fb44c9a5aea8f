// Small working replacement for daimajia AndroidSwipeLayout's
// com.daimajia.swipe.adapters.BaseSwipeAdapter. As in the library, getView is final: it calls
// generateView only when there is no view to reuse, and fillValues for every bound row. Only the
// members the project calls.
package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class BaseSwipeAdapter extends BaseAdapter {

	public abstract int getSwipeLayoutResourceId(int position);

	public abstract View generateView(int position, ViewGroup parent);

	public abstract void fillValues(int position, View convertView);

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			v = generateView(position, parent);
		}
		// A reused row keeps its old open state; the library's item manager restores each
		// position's own.
		fillValues(position, v);
		return v;
	}
}
