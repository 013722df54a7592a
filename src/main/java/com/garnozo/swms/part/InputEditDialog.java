/*
 * Dialog with one text field and a confirm button. The hint and length limit are set once in the
 * constructor, and a tap on confirm passes the trimmed text to the listener set through
 * setmOnTextSendListener.
 */
package com.garnozo.swms.part;

import android.app.Activity;
import android.app.Dialog;
import android.text.InputFilter;
import android.widget.EditText;

import com.garnozo.swms.R;

/**
 * 底部输入对话框,确认后把输入交给 OnTextSendListener
 */
public class InputEditDialog extends Dialog {
    private OnTextSendListener mOnTextSendListener;

    public interface OnTextSendListener {
        void onTextSend(String msg);
    }

    public InputEditDialog(Activity activity, int theme, String hint, int maxLength) {
        super(activity, theme);
        setContentView(R.layout.part_edit_keydown);
        EditText input = findViewById(R.id.et_input_message);
        input.setHint(hint);
        // LengthFilter truncates typed or pasted text at maxLength characters.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        findViewById(R.id.confrim_btn).setOnClickListener(v -> {
            if (mOnTextSendListener != null) {
                mOnTextSendListener.onTextSend(input.getText().toString().trim());
            }
            // Clearing the field before dismiss means the next show starts empty; if no listener
            // is set, the text is dropped.
            input.setText("");
            dismiss();
        });
    }

    public void setmOnTextSendListener(OnTextSendListener listener) {
        this.mOnTextSendListener = listener;
    }
}
