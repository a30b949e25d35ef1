/*
 * Shows the daemon's web interface in an in-app WebView, first at the fixed loopback address and
 * then at the address reported by the bound service.
 */
package com.jaldalio.nbox.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jaldalio.nbox.R;
import com.jaldalio.nbox.base.BaseActivity;

/**
 * 守护进程的网页管理界面；服务绑定后改用其 NboxRestApi 给出的地址。
 */
public class WebGuiActivity extends BaseActivity {

    private WebView wvWebGui;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_gui);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        wvWebGui = findViewById(R.id.wv_web_gui);
        wvWebGui.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps page navigation inside this WebView instead of handing
        // links to a browser.
        wvWebGui.setWebViewClient(new WebViewClient());
        wvWebGui.loadUrl("http://127.0.0.1:8584/");
        registerOnServiceConnectedListener(() -> {
            // If the API is still null when the listener runs, the first page stays loaded.
            if (getApi() != null) {
                wvWebGui.loadUrl(getApi().getUrl().toString());
            }
        });
    }
}
