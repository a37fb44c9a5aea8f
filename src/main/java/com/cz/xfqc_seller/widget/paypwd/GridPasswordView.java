/*
 * A six-digit numeric password entry. A real EditText, with invisible text, background and cursor,
 * sits over a row of six boxed cells and takes all input. Its TextWatcher redraws the cells from
 * the text length after each change, and getPassWord reads the digits straight back from the
 * EditText.
 */
package com.cz.xfqc_seller.widget.paypwd;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Six-cell numeric password entry. The digits go into a transparent EditText laid over the cells;
 * each typed digit shows as a dot.
 */
public class GridPasswordView extends FrameLayout {

	private static final int LENGTH = 6;

	private EditText et_input;
	/**
	 * Indexed by digit position, 0 to LENGTH-1, and filled in the constructor loop.
	 */
	private TextView[] cells = new TextView[LENGTH];

	public GridPasswordView(Context context) {
		this(context, null);
	}

	public GridPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		GradientDrawable border = new GradientDrawable();
		border.setColor(Color.WHITE);
		border.setStroke(2, Color.parseColor("#cccccc"));
		// The outer border is drawn 2px thick, each cell's 1px.
		row.setBackground(border);
		int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44,
				getResources().getDisplayMetrics());
		for (int i = 0; i < LENGTH; i++) {
			TextView cell = new TextView(context);
			cell.setGravity(Gravity.CENTER);
			cell.setTextColor(Color.parseColor("#333333"));
			cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			GradientDrawable box = new GradientDrawable();
			box.setStroke(1, Color.parseColor("#cccccc"));
			cell.setBackground(box);
			// Width 0 with weight 1 splits the row evenly across the six cells.
			row.addView(cell, new LinearLayout.LayoutParams(0, h, 1));
			cells[i] = cell;
		}
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, h));

		et_input = new EditText(context);
		// The number class with the password variation brings up a numeric keyboard and marks the
		// field as a password.
		et_input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		// The length filter stops input at six characters, so the cell loop below never sees more
		// than LENGTH.
		et_input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(LENGTH) });
		// The input is made invisible so that only the cells show; blocking long-press stops the
		// copy and paste menu from appearing.
		et_input.setTextColor(Color.TRANSPARENT);
		et_input.setBackgroundColor(Color.TRANSPARENT);
		et_input.setCursorVisible(false);
		et_input.setLongClickable(false);
		et_input.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				for (int i = 0; i < LENGTH; i++) {
					// Only the length matters: after three digits, cells 0 to 2 show a dot and
					// cells 3 to 5 are blank; deleting a digit clears the last dot.
					cells[i].setText(i < s.length() ? "●" : "");
				}
			}
		});
		// Added after the row, so it lies on top and gets the taps that focus it and bring up the
		// keyboard.
		addView(et_input, new LayoutParams(LayoutParams.MATCH_PARENT, h));
	}

	public String getPassWord() {
		// The result may have fewer than six digits; callers must check its length.
		return et_input.getText().toString();
	}
}
