// Small working replacement for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview,
// 2.x API; the library is an AAR with its own resources). Shows the single option list in a
// dialog; a tap on an entry reports that index as options1 (0, 0 for the others) and closes it.
// Only the members the project calls.
package com.bigkoo.pickerview;

import java.util.ArrayList;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class OptionsPickerView<T> {

	public interface OnOptionsSelectListener {
		void onOptionsSelect(int options1, int option2, int options3);
	}

	private final Context context;
	private String title;
	private ArrayList<T> items = new ArrayList<T>();
	private OnOptionsSelectListener listener;

	public OptionsPickerView(Context context) {
		this.context = context;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPicker(ArrayList<T> items) {
		this.items = items;
	}

	/**
	 * Ignored: the dialog list never wraps round, while the library's wheels loop when cyclic is
	 * set.
	 */
	public void setCyclic(boolean cyclic) {
	}

	public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
		this.listener = listener;
	}

	public void show() {
		String[] labels = new String[items.size()];
		for (int i = 0; i < labels.length; i++) {
			labels[i] = String.valueOf(items.get(i));
		}
		new AlertDialog.Builder(context).setTitle(title)
				.setItems(labels, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (listener != null) {
							listener.onOptionsSelect(which, 0, 0);
						}
					}
				}).show();
	}
}
