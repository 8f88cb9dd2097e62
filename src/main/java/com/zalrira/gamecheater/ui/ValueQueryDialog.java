/*
 * Dialog with a number field and a checkbox. show stores the initial text and check state, and
 * createView applies them to the inflated views. OK reports the result to the ValueQueryCallback
 * given at construction.
 */
package com.zalrira.gamecheater.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalrira.gamecheater.AppUtils;
import com.zalrira.gamecheater.R;
import com.zalrira.gamecheater.util.KeyboardHelper;

public final class ValueQueryDialog extends BaseDialog {

    private String initialText;
    private boolean initialChecked;
    private CheckBox checkBox;
    private TextView input;
    private ValueQueryCallback callback;

    public ValueQueryDialog(Context ctx, DialogManager dm, CheatHost host, ValueQueryCallback cb) {
        super(ctx, dm, host);
        callback = cb;
    }

    public void show(String text, boolean checked) {
        initialText = text;
        initialChecked = checked;
        showDialog();
    }

    @Override
    protected final void onDialogButton(int whichButton) {
        if (whichButton == DialogInterface.BUTTON_POSITIVE) {
            // The keyboard is hidden only on OK.
            KeyboardHelper.hideKeyboard(context, this.input.getWindowToken());
            String str = input.getText().toString();
            // Empty text reports number 0 with isNull true. Text that is not a whole int, such as
            // "12a" or "3000000000", makes the method return without calling the callback.
            boolean isEmpty = true;
            int i = 0;
            if (str != null && str.length() > 0) {
                isEmpty = false;
                try {
                    i = Integer.parseInt(str);
                } catch (NumberFormatException e) {
                    return;
                }
            }
            callback.onValueQuery(i, isEmpty, this.checkBox.isChecked());
        }
    }

    @Override
    protected final View createView() {
        View layout = LayoutInflater.from(context).inflate(R.layout.task_value_query_dialog, null);
        input = (TextView) layout.findViewById(R.id.value_query_edit_text);
        checkBox = (CheckBox) layout.findViewById(R.id.value_query_chk);

        input.setText(initialText);
        checkBox.setChecked(initialChecked);
        return layout;
    }

    @Override
    protected final String getPositiveText() {
        return AppUtils.getString(context, R.string.ok);
    }

    @Override
    protected final String getNegativeText() {
        return AppUtils.getString(context, R.string.cancel);
    }

}
