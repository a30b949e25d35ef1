/*
 * Shows three on/off settings in a PreferenceFragment built in code rather than from XML. The
 * fragment stores each value under its key in the default SharedPreferences, the same file that
 * the injected mPreferences comes from.
 */
package com.jaldalio.nbox.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import com.jaldalio.nbox.SyncthingApp;
import com.jaldalio.nbox.base.BaseActivity;
import com.jaldalio.nbox.service.NotificationHandler;

import javax.inject.Inject;

/**
 * 设置：应用读取的三个开关。
 */
public class SettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SettingsFragment())
                    .commit();
        }
    }

    public static class SettingsFragment extends PreferenceFragment {

        @Inject
        NotificationHandler mNotificationHandler;
        @Inject
        SharedPreferences mPreferences;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            ((SyncthingApp) getActivity().getApplication()).component().inject(this);
            // The screen is built from the fragment's own preference manager, so the check boxes
            // persist through it.
            PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(getActivity());
            screen.addPreference(checkBox("run_on_mobile_data", "使用手机数据网络同步"));
            screen.addPreference(checkBox("start_into_web_gui", "登录后打开网页管理"));
            screen.addPreference(checkBox("always_run_in_background", "始终在后台运行"));
            setPreferenceScreen(screen);
        }

        /**
         * The false default is stored only when the key has no value yet, so renaming a key drops
         * the user's earlier choice.
         */
        private CheckBoxPreference checkBox(String key, String title) {
            CheckBoxPreference preference = new CheckBoxPreference(getActivity());
            preference.setKey(key);
            preference.setTitle(title);
            preference.setDefaultValue(false);
            return preference;
        }
    }
}
