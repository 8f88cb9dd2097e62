/*
 * Parses one colon-separated memory line into a name and candidate values, and binds them to an
 * editing form. bind resets all fields, splits the line, keeps a numeric value only when
 * NumberUtil accepts it, finds the form's views and calls refreshView. currentType picks the shown
 * type: typeOverride first, otherwise the first of int, float and double that is present,
 * otherwise text. DataTypeClickListener changes typeOverride and calls refreshView, which redraws
 * the prompt, the input type and the value.
 */
package com.zalrira.gamecheater.ui;

import android.content.Context;
import android.graphics.Paint;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrira.gamecheater.AppUtils;
import com.zalrira.gamecheater.R;
import com.zalrira.gamecheater.util.NumberUtil;

public final class MemoryValueEditor {
	public String name;
	public String value;
	public String valueAlt;
	public String intValue;
	public String floatValue;
	public String doubleValue;
	public EditText valueEdit;
	public CheckBox addToTaskCheck;
	
	private String memoryLine;
	/**
	 * Forced type code, one of c, i, f or d; null lets currentType choose from the parsed values.
	 */
	String typeOverride;
	private TextView prompt;
	TextView changeTypeLink;
	private View.OnClickListener typeClickListener;
	private Context context;
	
	public MemoryValueEditor(final Context context) {
		typeClickListener = new DataTypeClickListener(this);
		this.context = context;
	}
	
	/**
	 * Returns the text for the current type: the raw value for c, which may be null, or the int,
	 * float or double string. A missing numeric string gives "0"; for example, an override of f
	 * with no parsed float shows 0.
	 */
	private String currentValueText() {
		String type = currentType();
		char tc = type.charAt(0);
		String t = "";
		if (tc == 'c') {
			t = this.value;
		} else if (tc == 'i') {
			if (this.intValue != null) {
				t = this.intValue;
			} else {
				t = "0";
			}
		} else if (tc == 'f') {
			if (this.floatValue != null) {
				t = this.floatValue;
			} else {
				t = "0";
			}
		} else if (tc == 'd') {
			if (this.doubleValue != null) {
				t = this.doubleValue;
			} else {
				t = "0";
			}
		}
		return t;
	}
	
	final void refreshView() {
		StringBuilder sb = new StringBuilder();
		sb.append(memoryLine);
		sb.append("\n");
		char tc = currentType().charAt(0);
		if (tc == 'i') {
			sb.append(AppUtils.getString(context, R.string.task_i));
		} else if (tc == 'c') {
			sb.append(AppUtils.getString(context, R.string.task_c));
		} else if (tc == 'f') {
			sb.append(AppUtils.getString(context, R.string.task_f));
		} else if (tc == 'd') {
			sb.append(AppUtils.getString(context, R.string.task_d));
		}
		prompt.setText(sb.toString());
		
		// The input type is set before setText and again after it; the second pass adds the signed
		// flag for numeric types so a minus sign can be typed.
		if (tc == 'c') {
			valueEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		} else {
			valueEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
		valueEdit.setText(currentValueText());
		if (isCharType()) {
			valueEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		} else {
			valueEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
		}
	}
	
	public final void bind(final View parent, final String memoryLine) {
		name = null;
		value = null;
		valueAlt = null;
		intValue = null;
		floatValue = null;
		doubleValue = null;
		valueEdit = null;
		addToTaskCheck = null;
		
		this.memoryLine = memoryLine;
		// Segments are read by position after trimming. A segment starting with @ is the name
		// wherever it sits, index 1 is value, index 2 is valueAlt, and later ones are sorted by
		// letter. For example, "@1000:abc:def:100:2.5f" gives name 1000, value abc, valueAlt def,
		// intValue 100 and floatValue 2.5.
		String splitted[] = memoryLine.split(":");
		for (int i = 0; i < splitted.length; i++) {
			String segment = splitted[i].trim();
			if (segment.length() == 0) {
				continue;
			}
			if (segment.charAt(0) == '@') {
				this.name = segment.substring(1, segment.length());
			} else {
				if (i == 1) {
					this.value = segment;
				} else if (i == 2) {
					this.valueAlt = segment;
				} else {
					// A segment containing f becomes a float and one containing d becomes a
					// double, each losing its last character. The f test runs first, and a later
					// segment of the same kind replaces an earlier one.
					if (segment.indexOf("f") != -1 && segment.length() > 0) {
						this.floatValue = segment.substring(0, segment.length() - 1);
					} else if (segment.indexOf("d") != -1 && segment.length() > 0) {
						this.doubleValue = segment.substring(0, segment.length() - 1);
					} else {
						this.intValue = segment;
					}
				}
			}
		}
		
		// A numeric value is dropped when NumberUtil rejects it (an int must be digits only, a float
		// or double may have a decimal point), so currentType falls through to the next type.
		if (! NumberUtil.isDigitsOnly(this.intValue)) {
			this.intValue = null;
		}
		if (! NumberUtil.isDottedNumber(this.floatValue, true)) {
			this.floatValue = null;
		}
		if (! NumberUtil.isDottedNumber(this.doubleValue, true)) {
			this.doubleValue = null;
		}
		
		// Any override from the previous line is cleared before the alignment check below can set
		// a new one.
		this.typeOverride = null;
		valueEdit = (EditText)parent.findViewById(R.id.value_query_edit_text);
		addToTaskCheck = (CheckBox)parent.findViewById(R.id.add_to_task_chk);
		prompt = (TextView)parent.findViewById(R.id.memory_line_prompt);
		changeTypeLink = (TextView)parent.findViewById(R.id.change_data_type_link);
		// The field is filled here and filled again by refreshView at the end, so its final text
		// follows any text override set below.
		valueEdit.setText(currentValueText());
		changeTypeLink.setOnClickListener(typeClickListener);
		changeTypeLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		/** addresses not aligned to 4 bytes can only be edited as text **/
		char ctl = this.name.charAt(this.name.length() - 1);
		// The line must contain an @ segment with at least one character after the @, because the
		// name's last character is read here. That character is matched against 0, 4, 8 and c, so
		// a name ending in 4 or c stays switchable, while one ending in 2 is locked to text and
		// its link is hidden.
		if (ctl != '0' && ctl != '4' && ctl != '8' && ctl != 'c') {
			changeTypeLink.setVisibility(View.GONE);
			typeOverride = "c";
		}
		
		refreshView();
	}
	
	public final boolean isCharType() {
		return currentType().compareTo("c") == 0;
	}
	
	public final String currentType() {
		String type;
		if (typeOverride != null) {
			type = typeOverride;
		} else if (intValue != null) {
			type = "i";
		} else if (floatValue != null) {
			type = "f";
		} else if (this.doubleValue != null) {
			type = "d";
		} else {
			type = "c";
		}
		return type;
	}
}
