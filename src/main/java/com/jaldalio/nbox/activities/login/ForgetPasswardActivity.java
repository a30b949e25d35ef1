/*
 * Only sets the forgot-password layout; this class adds no listeners or logic of its own.
 */
package com.jaldalio.nbox.activities.login;

import android.os.Bundle;

import com.jaldalio.nbox.R;
import com.jaldalio.nbox.base.BaseActivity;

public class ForgetPasswardActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_passward);
    }
}
