/*
 * Checks how MemoryValueEditor types a memory line. A LinearLayout holds four views with the ids
 * the editor looks up, and bind() attaches the editor to it with one line. The tests pin two
 * cases: a value ending in f stays a float and drops the suffix from its text, and a lone minus
 * sign is typed c rather than as an int.
 */
package com.zalrira.gamecheater.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrira.gamecheater.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MemoryValueEditorTest {
	private Context context = RuntimeEnvironment.getApplication();

	/**
	 * The view classes matter as well as the ids: the value field is an EditText and the
	 * add-to-task control is a CheckBox.
	 */
	private MemoryValueEditor bind(String line) {
		LinearLayout parent = new LinearLayout(context);
		View[] views = {new EditText(context), new CheckBox(context), new TextView(context), new TextView(context)};
		int[] ids = {R.id.value_query_edit_text, R.id.add_to_task_chk, R.id.memory_line_prompt, R.id.change_data_type_link};
		for (int i = 0; i < ids.length; i++) {
			views[i].setId(ids[i]);
			parent.addView(views[i]);
		}
		MemoryValueEditor editor = new MemoryValueEditor(context);
		editor.bind(parent, line);
		return editor;
	}

	@Test
	public void fractionalFloatKeepsItsType() {
		MemoryValueEditor editor = bind("@a0c:7:3:1.5f");
		assertEquals("f", editor.currentType());
		assertEquals("1.5", editor.valueEdit.getText().toString());
	}

	@Test
	public void loneMinusIsNoInt() {
		// A lone "-" is not read as an int, so the line's type falls back to c.
		assertEquals("c", bind("@a0c:7:3:-").currentType());
	}
}
