/*
 * At start, skips straight to MainActivity when a user is already logged in; otherwise it inflates
 * the login form. A tap on the button reads the two fields and passes them to LoginPresenter. The
 * presenter calls back onLoginSuccess, which stores the user, marks the session as logged in and
 * replaces this screen with MainActivity.
 */
package com.dd2007.app.smartdian.MVP.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dd2007.app.smartdian.MVP.activity.main.MainActivity;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.base.BaseActivity;
import com.dd2007.app.smartdian.base.BasePresenter;
import com.dd2007.app.smartdian.okhttp3.entity.response.LoginDataBean;
import com.dd2007.app.smartdian.tools.UserPrefs;

/**
 * The launcher: login name and password. The reply's user is kept in UserPrefs, where the app reads
 * it, and the main screen opens; a user already logged in goes there at once.
 */
public class LoginActivity extends BaseActivity implements LoginContract.View {
    private EditText edtLoginName;
    private EditText edtPassword;

    @Override
    protected BasePresenter createPresenter() {
        // ClassName from BaseActivity becomes the tag of the presenter and of its model.
        return new LoginPresenter(ClassName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (UserPrefs.isLoggedIn()) {
            startActivity(MainActivity.class);
            finish();
            // Returning before setView means the login layout is never inflated for a screen that
            // is already finishing.
            return;
        }
        setView(R.layout.activity_login);
    }

    @Override
    protected void initViews() {
        hideTopBar(true);
        edtLoginName = findViewById(R.id.edt_login_name);
        edtPassword = findViewById(R.id.edt_password);
    }

    @Override
    protected void initEvents() {
        // The login name is trimmed, but the password is sent exactly as typed, spaces included.
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LoginPresenter) mPresenter).login(edtLoginName.getText().toString().trim(),
                        edtPassword.getText().toString());
            }
        });
    }

    @Override
    public void onLoginSuccess(LoginDataBean.DataBean user) {
        // The user is stored before the flag is set, so isLoggedIn only turns true once the user
        // is in UserPrefs.
        UserPrefs.saveUser(user);
        UserPrefs.setLoggedIn(true);
        startActivity(MainActivity.class);
        // finish keeps the login screen off the back stack, so Back from the main screen does not
        // return to it.
        finish();
    }
}
