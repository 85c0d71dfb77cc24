/*
 * Base activity for the controller screens: it inflates R.layout.activity, hosts pages in
 * android.R.id.content, offers no menu and leaves the setup hooks empty.
 */
package com.galriria.yimei.mei.controller;

import com.galriria.base.controller.BaseActivity;
import com.galriria.yimei.mei.R;

public abstract class SuperActivity extends BaseActivity {

    @Override
    public int getPageContainerId() {
        return getContainerId();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity;
    }

    @Override
    public int getContainerId() {
        return android.R.id.content;
    }

    @Override
    public int getMenuId() {
        return 0;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void refresh() {
    }

    @Override
    public void onBackPressed() {
        // Without a navigator, default back handling runs; otherwise the navigator goes back from
        // its current fragment.
        if (navigator == null) super.onBackPressed();
        else navigator.back(navigator.currentFragment());
    }

    /**
     * Shared constants; Taocans.Show uses ONE both as its title style and as the login-result
     * value it checks.
     */
    static final class IntConstants {
        static final int ONE = 1;
    }

    static final class RemoteIdKeys {
        static final String REMOTE_ID = "remote_id";
    }

}
