/*
 * Debug settings screen. In debug builds it loads values from the "mapi_debug" CacheStore service
 * into two checkboxes and three text fields, and it lets dialogs pick preset entries for those
 * fields. In onDestroy it writes the edited values back into the same service. Outside debug
 * builds it finishes at once, and onDestroy saves nothing.
 */
package com.baidu.baidulife.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.baidu.baidulife.R;
import com.baidu.tuanlib.app.BDActivity;
import com.baidu.tuanlib.items.AppConfig;
import com.baidu.tuanlib.service.request.CacheStore;

/**
 * 调试Activity
 * 
 * 
 */
public class DebugActivity extends BDActivity implements View.OnClickListener {

    /**
     * Holds eight entries, the same count as envNames, which is the list the base-domain dialog
     * shows.
     */
    static final String[] domainUrls = new String[] {
            "http://promo.lbc.example/",
            "http://test.tuan.example/",
            "http://cq01-rdqa-dev077.cq01.example:8199/",
            "http://cq01-rdqa-dev034.cq01.example:8111",
            "http://db-testing-tuan02.db01.example:8080/",
            "http://db-testing-local03.db01.example:8089",
            "http://yf-tuangou-new-web00.yf01.example:8000/",
            "http://tc-pro-cm00.vm.example:8016/",
    };

    static final String[] updateUrls = new String[] {
            "http://dl.imap.example:80/", "http://10.40.71.98:8000/dl/public/",
    };

    static final String[] passportUrls = new String[] {
            "https://passport.example/", "https://passport.qatest.example/",
    };

    /**
     * These labels are what the base-domain dialog lists; the picked row index goes to
     * DebugFirstOptionListener.
     */
    private static final String[] envNames = new String[] {
            "正式线上环境", "预上线环境", "RD张三融合环境", "RD李四融合环境", "QA融合环境", "QA融合环境2", "整合线上单台", "线上单台"
    };

    /**
     * Handler bound to this activity; onCreate sends it message 1 only after the fields are
     * filled.
     */
    final Handler handler = new DebugHandler(this);

    EditText baseDomainInput;
    EditText updateDomainInput;
    EditText onekeyDomainInput;
    private CacheStore debugService;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.debug_base_domain_choose) {
            // Each dialog reports the picked row to its own listener, and each listener is given
            // this activity.
            new AlertDialog.Builder(this).setItems(envNames, new DebugFirstOptionListener(this))
                    .show();
        } else if (v.getId() == R.id.debug_update_domain_choose) {
            new AlertDialog.Builder(this).setItems(updateUrls, new DebugSecondOptionListener(this))
                    .show();
        } else if (v.getId() == R.id.debug_onekey_domain_choose) {
            new AlertDialog.Builder(this).setItems(passportUrls, new DebugThirdOptionListener(this)).show();
        } else if (v.getId() == R.id.debug_force_network_error) {
            // Clears the debug CacheStore.
            debugService.clear();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
        // The service is looked up before the debug check, so it is set even when the activity
        // finishes straight away.
        debugService = (CacheStore) getService("mapi_debug");
        // Outside debug builds the screen closes without wiring any views, which is why onDestroy
        // returns early on the same condition before touching the fields.
        if (!AppConfig.isDebug()) {
            finish();
        } else {
            baseDomainInput = (EditText) findViewById(R.id.debug_base_domain);
            updateDomainInput = (EditText) findViewById(R.id.debug_update_domain);
            onekeyDomainInput = (EditText) findViewById(R.id.debug_onekey_domain);
            findViewById(R.id.debug_base_domain_choose).setOnClickListener(this);
            findViewById(R.id.debug_update_domain_choose).setOnClickListener(this);
            findViewById(R.id.debug_onekey_domain_choose).setOnClickListener(this);
            findViewById(R.id.debug_force_network_error).setOnClickListener(this);
            ((CheckBox) findViewById(R.id.debug_network_delay)).setChecked(debugService.getTime() > 0);
            ((CheckBox) findViewById(R.id.debug_network_error)).setChecked(debugService.isEnabled());
            baseDomainInput.setText(debugService.getName());
            updateDomainInput.setText(debugService.getKey());
            onekeyDomainInput.setText(debugService.getValue());
            // This is sent last, once the checkboxes and text fields hold their stored values.
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!AppConfig.isDebug()) {
            return;
        }
        // Values are read back only on destroy, so edits take effect after leaving the screen. The
        // delay box, which shows checked for any stored time above zero, saves 5000 when checked
        // and 0 when not. Text is trimmed before saving.
        debugService.setTime(((CheckBox) findViewById(R.id.debug_network_delay)).isChecked() ? 5000 : 0);
        debugService.setEnabled(((CheckBox) findViewById(R.id.debug_network_error)).isChecked());
        debugService.setName(baseDomainInput.getText().toString().trim());
        debugService.setKey(updateDomainInput.getText().toString().trim());
        debugService.setValue(onekeyDomainInput.getText().toString().trim());
    }
}
