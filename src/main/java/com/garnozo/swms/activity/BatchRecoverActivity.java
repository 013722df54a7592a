/*
 * Screen where the user enters a 13-character batch code and sends a recover request. The keyboard
 * Done action and the button both call batchRecover, and the back icon closes the screen.
 * batchRecover first runs check, which stores the entered text in code. It then shows a progress
 * dialog, calls WasSubscribe.recover, shows a toast with the Boolean result, and in onFinally
 * closes the dialog and clears the field for the next entry.
 */
package com.garnozo.swms.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.garnozo.swms.R;
import com.garnozo.swms.net.callback.WasHandlerCallback;
import com.garnozo.swms.net.subscribe.WasSubscribe;
import com.garnozo.swms.util.Hint;

public class BatchRecoverActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText editText;
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_recover);
        this.loadPartParam();
        this.registerEvent();
    }

    private void loadPartParam() {
        this.editText = this.findViewById(R.id.batch_code);
    }

    private void registerEvent() {
        ImageView imageView = this.findViewById(R.id.back);
        Button button = this.findViewById(R.id.btn);

        // Returns true for every action, so all editor actions are consumed, and only Done starts
        // a recovery.
        this.editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                this.batchRecover();
            }
            return true;
        });

        imageView.setOnClickListener(this);
        button.setOnClickListener(this);
    }

    private boolean check() {
        this.code = this.editText.getText().toString();
        // Only the length is checked, not the characters: a 12- or 14-character entry is rejected,
        // while any 13 characters pass.
        if (13 != this.code.length()) {
            Hint.toastShort(this, "错误的波次号", Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    public void batchRecover() {
        if (!this.check()) {
            return;
        }

        ProgressDialog dialog = Hint.showProgressDialog("修复中", this);
        // Uses the code field that check just set.
        WasSubscribe.recover(code, new WasHandlerCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (aBoolean) {
                    Hint.toastShort(BatchRecoverActivity.this, "修复成功", Toast.LENGTH_SHORT);
                } else {
                    Hint.toastShort(BatchRecoverActivity.this, "修复失败", Toast.LENGTH_LONG);
                }
                super.onSuccess(aBoolean);
            }

            @Override
            public void onFinally() {
                dialog.dismiss();
                editText.setText("");
                editText.requestFocus();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every view other than back goes to batchRecover; only the back icon and the button are
        // registered here.
        if (v.getId() == R.id.back) {
            this.finish();
        } else {
            batchRecover();
        }
    }
}
