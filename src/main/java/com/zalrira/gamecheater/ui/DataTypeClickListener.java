/*
 * Each tap on a MemoryValueEditor's change-type link moves its type one step along the cycle c, i,
 * f, d and back to c. It does this by setting typeOverride from the current type and then
 * redrawing the editor. Clicks on other views are ignored.
 */
package com.zalrira.gamecheater.ui;

import android.view.View;

final class DataTypeClickListener implements View.OnClickListener {
	final MemoryValueEditor memoryEditor;
	
	DataTypeClickListener(final MemoryValueEditor memoryEditor) {
		this.memoryEditor = memoryEditor;
	}
	
	@Override
	public final void onClick(View v) {
		if (v == memoryEditor.changeTypeLink) {
			String currentType = memoryEditor.currentType();
			char tc = currentType.charAt(0);
			if (tc == 'c') {
				memoryEditor.typeOverride = "i";
			} else if (tc == 'i') {
				memoryEditor.typeOverride = "f";
			} else if (tc == 'f') {
				memoryEditor.typeOverride = "d";
			} else if (tc == 'd') {
				memoryEditor.typeOverride = "c";
			}
			memoryEditor.refreshView();
		}
	}
}
