/*
 * Dialog that adds a memory address as a new task. createView prefills the address field from the
 * first listed task and shows the task type label; clicks on the type link go to TypeLinkListener.
 * On OK, a valid address is passed to the CheatController together with taskType. The task list is
 * then reloaded, and the new last task is selected and shown.
 */
package com.zalrira.gamecheater.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrira.gamecheater.AppUtils;
import com.zalrira.gamecheater.R;
import com.zalrira.gamecheater.engine.CheatController;
import com.zalrira.gamecheater.engine.TaskEntry;
import com.zalrira.gamecheater.util.KeyboardHelper;

import java.util.List;

public final class AddAddressDialog extends BaseDialog {

    private TextView typeLabel;

    TextView typeLink;
    private View.OnClickListener typeClickListener = new TypeLinkListener(this);
    private EditText addrInput;
    /**
     * One-letter task type code. show sets it to "i" before each display, and updateTypeLabel
     * reads only its first character.
     */
    String taskType;

    public AddAddressDialog(Context ctx, DialogManager dm, CheatHost host) {
        super(ctx, dm, host);
    }

    /**
     * Maps the first character of taskType (c, i, f or d) to a string resource and appends the
     * dot_tag text. Any other character leaves id at -1, which is passed to AppUtils.getString as
     * it stands.
     */
    final void updateTypeLabel() {
        int id = -1;

        switch (this.taskType.charAt(0)) {
            case 'c':
                id = R.string.task_c;
                break;
            case 'i':
                id = R.string.task_i;
                break;
            case 'f':
                id = R.string.task_f;
                break;
            case 'd':
                id = R.string.task_d;
                break;
        }

        String str = AppUtils.getString(context, id);
        typeLabel.setText(str + AppUtils.getString(context, R.string.dot_tag));
    }

    public void show() {
        taskType = "i";
        showDialog();
    }

    @Override
    protected final void onDialogButton(int whichButton) {
        // The keyboard is hidden for every button, not only for OK.
        KeyboardHelper.hideKeyboard(context, this.addrInput.getWindowToken());

        if (whichButton == DialogInterface.BUTTON_POSITIVE) {
            String str = this.addrInput.getText().toString();
            // The address text is checked with AppUtils.isValidHexColor. If the check fails, only
            // an error message is shown and no task is added.
            if (!AppUtils.isValidHexColor(str)) {
                host.showMessage(R.string.addr_value_error);
            } else {
                CheatController controller = host.getController();
                // The task is added with value "1", and the list is reset and re-listed. The last
                // entry is then selected: with five tasks, index 4.
                controller.addAddress(str, "1", taskType);
                host.resetTaskList();
                controller.listTasks();
                int taskCount = controller.getTasks().size();
                host.selectTask(taskCount - 1);
                host.refreshTaskList();
            }
        }
    }

    @Override
    protected final View createView() {
        View view = LayoutInflater.from(context).inflate(R.layout.add_addr_dialog, null);
        addrInput = (EditText) view.findViewById(R.id.mem_addr_txt);
        typeLabel = (TextView) view.findViewById(R.id.task_type_txt);
        typeLink = (TextView) view.findViewById(R.id.change_addr_task_type_link);
        typeLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        typeLink.setOnClickListener(typeClickListener);
        CheatController controller = host.getController();
        // Tasks are listed again when none are cached, and the address field is prefilled only if
        // at least one task exists.
        List tasks = controller.getTasks();
        if (tasks == null || tasks.size() == 0) {
            controller.listTasks();
            tasks = controller.getTasks();
        }
        if (tasks.size() > 0) {
            TaskEntry firstTask = (TaskEntry) tasks.get(0);
            addrInput.setText(firstTask.address);
        }
        updateTypeLabel();
        return view;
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
