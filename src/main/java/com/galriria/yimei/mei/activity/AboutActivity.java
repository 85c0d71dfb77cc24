/*
 * Shows the about screen with two tappable rows. The privacy row opens Application.privacyUrl()
 * through Browser. The version row starts a RemoteApplication.index request through a
 * VersionCallback built from this activity. showVersionDialog then reads the application field. If
 * that field holds an upgradable Application, it shows a two-button dialog built from its title
 * and contents, with upgradeListener on the positive button; in every other case it shows the
 * up-to-date message.
 */
package com.galriria.yimei.mei.activity;

import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.base.CollectionUtils;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.view.Dialog;
import com.galriria.yimei.mei.controller.Browser;
import com.galriria.yimei.mei.model.Application;
import com.galriria.yimei.mei.model.remote.RemoteApplication;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {
    private TextView privacyView;
    private TextView versionView;

    /**
     * Package-visible rather than private, so other code in this package can assign it. Until that
     * happens it stays null.
     */
    @SuppressWarnings("WeakerAccess")
    Application application;
    private Dialog.Callback upgradeListener;

    @Override
    public void initViews() {
        setContentView(R.layout.about);
        getTitleBar().setTitleRes(R.string.about).setUpBackIcon();
        privacyView = (TextView) findViewById(R.id.privacy);
        privacyView.setOnClickListener(this);
        versionView = (TextView) findViewById(R.id.version);
        versionView.setOnClickListener(this);
        upgradeListener = new AboutDialogListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        switch (view.getId()) {
            case R.id.privacy:
                Browser.open(this, Application.privacyUrl());
                break;
            case R.id.version:
                requestVersion();
                break;
        }
    }

    /**
     * 检查版本更新
     */
    private void requestVersion() {
        RemoteApplication.index(new VersionCallback(this, resultCallback));
    }

    /**
     * 显示请求到的更新信息框
     */
    final void showVersionDialog() {
        // A null application takes the else branch, so the user sees the "newest" message rather
        // than an error. A fetched application that cannot upgrade takes the same branch.
        if (application != null && application.canUpgrade()) {
            new Dialog(application.getTitle(), CollectionUtils.toText(application.getContents()))
                .setDialogType(Dialog.TYPE_DOUBLE)
                .setPositiveListener(upgradeListener)
                .show(getFragmentManager(), "MY_DIALOG");
        } else {
            new Dialog(R.string.newest).show(getFragmentManager(), "MY_DIALOG");
        }
    }
}
