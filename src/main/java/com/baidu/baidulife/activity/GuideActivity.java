/*
 * Guide pager shown before the main screens. onCreate wires a close button and a ViewPager backed
 * by GuidePagerAdapter, then refreshes the config service. openNextScreen, which the back key also
 * triggers, starts RootActivity when a city is stored and the city chooser otherwise, then
 * finishes the guide.
 */
package com.baidu.baidulife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.app.TGActivity;
import com.baidu.baidulife.city.ChooseCityActivity;
import com.baidu.mobstat.StatService;

/**
 * 
 * 引导页，关闭后进入下一个界面
 */
public class GuideActivity extends TGActivity {

    private ViewPager pager = null;

    private String cityName = null;
    private String cityId = null;

    View.OnClickListener closeListener = new GuideStartClickListener(this);

    View.OnClickListener skipListener = new GuideSkipClickListener(this);

    /**
     * 跳到下一个界面
     */
    final void openNextScreen() {

        // TextUtils.isEmpty treats a null id the same as an empty one, so either value means no
        // city is stored.
        boolean hasCityInfo = !TextUtils.isEmpty(App.getAppComponents().getCityId());

        Intent intent;

        if (hasCityInfo) {
            intent = new Intent(GuideActivity.this, RootActivity.class);
        } else {
            intent = new Intent(GuideActivity.this, ChooseCityActivity.class);
            intent.putExtra("selectedCityFirst", true);
        }
        startActivity(intent);
        // Finishing removes the guide from the task, so backing out of the next screen does not
        // land here.
        GuideActivity.this.finish();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_view_page);
        findViewById(R.id.guide_button_close).setOnClickListener(closeListener);
        pager = (ViewPager) findViewById(R.id.guide_view_page);

        GuidePagerAdapter adapter = new GuidePagerAdapter(this);
        pager.setAdapter(adapter);
        
        configService().refresh();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        
        boolean handled;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            openNextScreen();
            // Back is not passed to super; the guide is left through openNextScreen instead, and
            // false is returned.
            handled = false;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onPause() {
        StatService.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }
}
