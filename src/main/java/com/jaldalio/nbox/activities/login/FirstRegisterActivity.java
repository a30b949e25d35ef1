/*
 * First step of account registration: collects an email, the password twice and a nickname, then
 * validates them before handing them to SecondRegisterActivity. onCreate sets the layout and the
 * status bar colours, then initView finds the views and makes this activity the click listener for
 * the back, two eye and next buttons. onClick dispatches those clicks by view id. The isShow1 and
 * isShow2 flags remember whether each password field currently shows its text, so every eye tap
 * flips the icon, the input type and the flag together.
 */
package com.jaldalio.nbox.activities.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldalio.nbox.R;
import com.jaldalio.nbox.base.BaseActivity;
import com.jaldalio.nbox.util.RxToast;

import crossoverone.statuslib.StatusUtil;

public class FirstRegisterActivity extends BaseActivity implements View.OnClickListener{

    private EditText etEmail;
    private EditText etPassward1;
    private EditText etPassward2;
    private EditText etName;
    private ImageView ivShow1;
    private ImageView ivShow2;
    /**
     * Both flags start false, meaning masked; each tap on the matching eye icon inverts the flag.
     */
    private boolean isShow1 = false;
    private boolean isShow2 = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_register);

        // The status bar calls only run on API 21 and above; older devices keep the default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusUtil.setUseStatusBarColor(this, getResources().getColor(R.color.white),
                    -2);
            StatusUtil.setSystemStatus(this, false, true);
        }

        initView();

    }

    private void initView() {
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        etEmail = (EditText) findViewById(R.id.et_email);
        etPassward1 = (EditText) findViewById(R.id.et_passward1);
        etPassward2 = (EditText) findViewById(R.id.et_passward2);
        etName = (EditText) findViewById(R.id.et_name);
        ivShow1 = (ImageView) findViewById(R.id.iv_show1);
        ivShow2 = (ImageView) findViewById(R.id.iv_show2);
        TextView tvRegisterNext = (TextView) findViewById(R.id.tv_register_next);

        ivBack.setOnClickListener(this);
        ivShow1.setOnClickListener(this);
        ivShow2.setOnClickListener(this);
        tvRegisterNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_show1:
                // Going back to the password variation masks the characters again, and the icon
                // switches to the hidden image.
                if (isShow1){
                    isShow1 = false;
                    ivShow1.setImageResource(R.mipmap.hide_gray);
                    etPassward1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }else {
                    // The visible-password input type shows the typed characters as plain text.
                    isShow1 = true;
                    ivShow1.setImageResource(R.mipmap.show_gray);
                    etPassward1.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;
            case R.id.iv_show2:
                if (isShow2){
                    isShow2 = false;
                    ivShow2.setImageResource(R.mipmap.hide_gray);
                    etPassward2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }else {
                    isShow2 = true;
                    ivShow2.setImageResource(R.mipmap.show_gray);
                    etPassward2.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;
            case R.id.tv_register_next:
                String email = etEmail.getText().toString();
                String passward1 = etPassward1.getText().toString();
                String passward2 = etPassward2.getText().toString();
                String name = etName.getText().toString();

                // The checks run in order and stop at the first failure, so each tap shows one
                // toast. For example, an empty email is reported even if the two passwords also
                // differ.
                if (TextUtils.isEmpty(email)){
                    RxToast.info("输入邮箱不能为空");
                }else if (!isEmail(email)){
                    RxToast.info("邮箱格式不正确");
                }else if (TextUtils.isEmpty(passward1)){
                    RxToast.info("输入密码不能为空");
                }else if (TextUtils.isEmpty(passward2)){
                    RxToast.info("再次输入密码不能为空");
                }else if (!passward1.equals(passward2)){
                    RxToast.info("请保持两次输入的密码相同");
                }else if (TextUtils.isEmpty(name)){
                    RxToast.info("输入昵称不能为空");
                }else {
                    // The next step reads the values from the extras account_email,
                    // account_passward and account_name. finish removes this screen, so Back from
                    // the next step does not return here.
                    Intent i = new Intent(this,SecondRegisterActivity.class);
                    i.putExtra("account_email", email);
                    i.putExtra("account_passward", passward1);
                    i.putExtra("account_name", name);
                    startActivity(i);
                    finish();
                }
                break;
        }
    }

    public static boolean isEmail(String strEmail) {
        String strPattern = "^[a-zA-Z0-9]([\\w\\.+-]*[a-zA-Z0-9])?@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";
        if (TextUtils.isEmpty(strPattern)) {
            return false;
        } else {
            return strEmail.matches(strPattern);
        }
    }
}
