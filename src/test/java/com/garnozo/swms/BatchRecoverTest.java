/*
 * Robolectric tests of the wave recovery screen, opened from the menu after sign-in. A known code
 * sent with the button is recovered and the field is cleared and focused. A 12-character code is
 * refused at once, and an unknown 13-character one shows "修复失败" and recovers nothing.
 */
package com.garnozo.swms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BatchRecoverTest extends ServerTestBase {
    private Activity openRecover() throws Exception {
        Activity menu = open(signIn("zhangsan", "123456"));
        click(menu, "波次恢复");
        // getNextStartedActivity returns the Intent that the menu click started, which is handed
        // to open.
        return open(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void knownWaveIsRecoveredAndTheFieldClearedForTheNext() throws Exception {
        Activity recover = openRecover();
        EditText code = recover.findViewById(R.id.batch_code);
        code.setText("WV20261210002");
        recover.findViewById(R.id.btn).performClick();
        waitFor(() -> "修复成功".equals(ShadowToast.getTextOfLatestToast()));
        // Only the second fake wave, index 1, is expected to be marked recovered.
        assertTrue(server.data.waves.get(1).recovered);
        assertEquals("", code.getText().toString());
        assertTrue(code.hasFocus());
    }

    @Test
    public void wrongLengthIsNotSentAndUnknownWaveFails() throws Exception {
        Activity recover = openRecover();
        EditText code = recover.findViewById(R.id.batch_code);
        code.setText("WV2026121000");
        // The DONE editor action submits like the button. The toast is checked at once, without
        // waiting, and the typed text must remain.
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("错误的波次号", ShadowToast.getTextOfLatestToast());
        assertEquals("WV2026121000", code.getText().toString());
        code.setText("WV20991231999");
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> "修复失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", code.getText().toString());
        assertFalse(server.data.waves.stream().anyMatch(wave -> wave.recovered));
    }
}
