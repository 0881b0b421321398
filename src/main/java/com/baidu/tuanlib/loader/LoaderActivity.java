/*
 * Hosts a single fragment whose class name is taken from the fragment part of the launching
 * intent's data URI. onCreate builds a full-screen FrameLayout with the id from getContainerId,
 * loads the named class by reflection and places an instance in that container. If the URI is
 * missing, has no fragment part, or the class cannot be instantiated, showError puts a centered
 * message with code 400, 401 or 402 in the container instead.
 */
package com.baidu.tuanlib.loader;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.tuanlib.app.BDActivity;
import com.baidu.tuanlib.items.AppConfig;
import com.baidu.tuanlib.util.LogUtil;

public class LoaderActivity extends BDActivity {
    private FrameLayout container;

    /**
     * Clears the container, then shows a centered text carrying the code; a code of zero or less
     * is shown as -1, and the exception text is appended only in debug builds.
     */
    private void showError(int errno, Exception e) {
        container.removeAllViews();

        TextView name = new TextView(this);
        name.setText("载入页面失败 (" + (errno > 0 ? errno : -1) + ")");

        if (AppConfig.isDebug() && e != null) {
            name.append("\n" + e.toString());
        }

        LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        name.setLayoutParams(lp);
        container.addView(name);
    }

    /**
     * onCreate uses this id for both the container and the fragment transaction, so an override
     * changes both together.
     */
    protected int getContainerId() {
        return android.R.id.primary;
    }

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);

        container = new FrameLayout(this);
        container.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        container.setId(getContainerId());
        setContentView(container);

        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri == null) {
            showError(400, null);
            return;
        }

        // For a URI ending in "#com.example.HomeFragment", cName is "com.example.HomeFragment".
        String cName = uri.getFragment();
        if (cName == null) {
            showError(401, null);
            return;
        }

        Fragment f = null;
        try {
            // newInstance needs an accessible no-argument constructor; a loaded class that is not
            // a Fragment fails the cast, and that exception is also caught below and reported as
            // 402.
            f = (Fragment) getClassLoader().loadClass(cName).newInstance();
        } catch (Exception e) {
            showError(402, e);
            LogUtil.logException("loader", "load fragment failed", e);
            return;
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(getContainerId(), f);
        ft.commit();
    }
}
