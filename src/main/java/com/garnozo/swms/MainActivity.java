/*
 * Startup screen that reads a remote version config, then either starts a forced app update or
 * sends the user on to login or the menu. onCreate sets the global dialog style and asks for
 * storage read permission, then on a background thread calls checkUpdate. checkUpdate gets the
 * config text from readCnf and compares its "version" with the installed versionName. When they
 * differ, executeUpdate runs on the UI thread; otherwise startAndCheckLogin opens LoginActivity if
 * no "token" is stored, or MenuActivity if one is. onPause finishes this activity, so it does not
 * stay behind the screen it opens.
 */
package com.garnozo.swms;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.StrictMode;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.garnozo.swms.activity.LoginActivity;
import com.garnozo.swms.activity.MenuActivity;
import com.garnozo.swms.permission.PermissionUtil;
import com.garnozo.swms.util.GlobalStorage;
import com.garnozo.swms.util.Hint;
import com.garnozo.swms.util.NetUtil;
import com.google.gson.Gson;
import com.kongzue.dialogx.DialogX;
import com.kongzue.dialogx.style.MIUIStyle;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Map;

import model.UiConfig;
import model.UpdateConfig;

import update.UpdateAppUtils;

public class MainActivity extends AppCompatActivity {
    /**
     * Read from a string resource when the activity object is built; readCnf fetches the update
     * config from this address.
     */
    private final String APK_URL = App.getAppContext().getString(R.string.apk_url);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogX.globalStyle = new MIUIStyle();

        permissionApply();
        // The network read runs off the main thread, and navigation happens only when checkUpdate
        // returns false, so a pending update stops the normal start.
        new Thread(() -> {
            if (!checkUpdate()) {
                runOnUiThread(this::startAndCheckLogin);
            }
        }).start();
    }

    private boolean checkUpdate() {
        if (!NetUtil.isNetworkConnected(this)) {
            runOnUiThread(() -> Hint.toastShort(this, "您当前无网络!", Toast.LENGTH_SHORT));
            return false;
        }
        String cnf = readCnf();
        if (null == cnf) {
            return false;
        }

        try {
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            Gson gson = new Gson();
            // Expects a JSON object with string fields "version", "url", "title" and "content";
            // parse errors are RuntimeExceptions, are caught below, and lead to a normal start.
            Map<String, String> map = gson.fromJson(cnf, Map.class);
            String version = map.get("version");
            // Any difference counts, not only a newer remote version: installed "1.2" against
            // remote "1.1" still updates, and a missing "version" (null) also triggers the update.
            if (!info.versionName.equals(version)) {
                //更新App
                runOnUiThread(() -> executeUpdate(map.get("url"), map.get("title"), map.get("content")));
                return true;
            }
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return false;
        }
        return false;
    }

    private void executeUpdate(String url, String title, String content) {
        UpdateAppUtils.init(this);
        UpdateConfig updateConfig = new UpdateConfig();
        updateConfig.setNeedCheckMd5(true);
        updateConfig.setForce(true);
        updateConfig.setCheckWifi(true);
        updateConfig.setNotifyImgRes(R.drawable.ic_update_logo);
        UiConfig uiConfig = new UiConfig();
        uiConfig.setUiType("PLENTIFUL");
        UpdateAppUtils.getInstance()
                .apkUrl(url)
                .updateTitle(title)
                .updateContent(content)
                .uiConfig(uiConfig)
                .updateConfig(updateConfig)
                .update();
    }

    private void startAndCheckLogin() {
        Intent intent;
        String token = GlobalStorage.getGlobalStorage().get("token");
        // With no token the login screen gets NO_HISTORY, so it is not kept on the back stack once
        // it moves on.
        intent = new Intent(this, null == token ? LoginActivity.class : MenuActivity.class);
        if (null == token) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        }
        this.startActivity(intent);
    }

    private void permissionApply() {
        if (!PermissionUtil.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            PermissionUtil.needPermission(this, 89, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing here means returning from the next screen does not land back on this splash.
        finish();
    }

    public String readCnf() {
        try {
            // Relaxes StrictMode on the calling thread so the blocking network read below is not
            // flagged.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            URL url = new URL(APK_URL);
            try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(url.openStream()))) {
                StringBuilder sb = new StringBuilder();
                String line;
                // Lines are joined with no separator, which still leaves valid JSON for the
                // parser.
                while ((line = bufferedReader.readLine()) != null) {
                    sb.append(line);
                }
                return sb.toString();
            }
        } catch (Exception ex) {
            return null;
        }
    }
}
