/*
 * Lets the user log in with an account name and password, then opens the menu screen. A click on
 * the submit button runs check first, which fills the username and password fields that the login
 * request then reads. On success the returned token, menu and user go into the shared global
 * store. A progress dialog stays up until the callback's onFinally runs.
 */
package com.garnozo.swms.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.garnozo.swms.R;
import com.garnozo.swms.bean.User;
import com.garnozo.swms.bean.dto.Login;
import com.garnozo.swms.net.callback.WasHandlerCallback;
import com.garnozo.swms.net.subscribe.WasBaseSubscribe;
import com.garnozo.swms.net.subscribe.WasSubscribe;
import com.garnozo.swms.util.GlobalStorage;
import com.garnozo.swms.util.Hint;
import com.garnozo.swms.util.StringUtil;
import com.google.gson.Gson;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    private  String username;
    private  String password;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        this.registerEvent();
    };
    private void registerEvent(){
        Button button = findViewById(R.id.login_submit);
        button.setOnClickListener(this);
    }
    /**
     * Reads both inputs into the fields and trims only their left side, so "  bob" becomes "bob"
     * and "   " becomes empty; it returns false after a short toast saying the account name or
     * password is empty.
     */
    private boolean check(){
        EditText username = this.findViewById(R.id.login_user_name);
        EditText password = this.findViewById(R.id.login_password);
        this.username = StringUtil.trimLeft(username.getText().toString());
        this.password = StringUtil.trimLeft(password.getText().toString());
        if(TextUtils.isEmpty(this.username) || TextUtils.isEmpty(this.password)){
            Hint.toastShort(this,"账号名或密码为空",Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }
    @Override
    public void onClick(View view) {
        if(!this.check()){
            return;
        }
        // Final so the anonymous callback can dismiss it in onFinally.
        final ProgressDialog dialog = Hint.showProgressDialog("登录中", LoginActivity.this);
        WasSubscribe.login(this.username, this.password, new WasHandlerCallback<Login>() {
            @Override
            public void onSuccess(Login login) {
                Gson gson = new Gson();
                GlobalStorage global = GlobalStorage.getGlobalStorage();
                // MenuActivity reads "menu" back and removes "token" and "menu" on logout; the
                // user is kept as a JSON string of the User class.
                global.put("token",login.getToken());
                global.put("menu",login.getMenu());
                global.put("user", gson.toJson(login.getUser(), User.class));
                // Runs only after all three values are stored.
                WasBaseSubscribe.refreshSingleton();
                LoginActivity.this.startActivity(new Intent(LoginActivity.this,MenuActivity.class));
                // Hands the result to the base callback after the menu screen has been started.
                super.onSuccess(login);
            }
            @Override
            public void onFinally() {
                dialog.dismiss();
            }
        });
    }
}
