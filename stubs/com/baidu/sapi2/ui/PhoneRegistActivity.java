/*
 * Stand-in for the account SDK's phone registration screen (com.baidu.sapi2.ui.PhoneRegistActivity):
 * a name, a password and a phone number not yet taken make a new account in the account table
 * (stub.promo.Users), signed in at once. Its result carries what the login screen reads: username,
 * password, bduss, ptoken, stoken.
 */
package com.baidu.sapi2.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.sapi2.Utils;

import java.util.UUID;

import stub.promo.Users;

public class PhoneRegistActivity extends Activity implements View.OnClickListener {

    private EditText name;
    private EditText password;
    private EditText phone;
    private TextView error;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        name = field(form, "用户名", InputType.TYPE_CLASS_TEXT);
        password = field(form, "密码", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        phone = field(form, "手机号", InputType.TYPE_CLASS_PHONE);
        error = new TextView(this);
        form.addView(error);
        Button register = new Button(this);
        register.setText("注册");
        register.setOnClickListener(this);
        form.addView(register);
        setContentView(form);
    }

    private EditText field(LinearLayout form, String label, int type) {
        EditText field = new EditText(this);
        field.setHint(label);
        field.setContentDescription(label);
        field.setInputType(type);
        form.addView(field);
        return field;
    }

    @Override
    public void onClick(View v) {
        String user = name.getText().toString().trim();
        String pass = password.getText().toString();
        String number = phone.getText().toString().trim();
        if (!Utils.isValidUsername(user) || !Utils.isValidPassword(pass) || !Utils.isValidPhone(number)) {
            error.setText("请填写用户名、6至14位密码和11位手机号");
        } else if (Users.nameOfPhone(number) != null
                || !Users.add(user, pass, String.valueOf(10001 + Users.count()), number)) {
            error.setText("用户名或手机号已被注册");
        } else {
            Intent data = new Intent();
            data.putExtra("username", user);
            data.putExtra("password", pass);
            data.putExtra("bduss", Users.login(user, pass));
            data.putExtra("ptoken", UUID.randomUUID().toString());
            data.putExtra("stoken", UUID.randomUUID().toString());
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
