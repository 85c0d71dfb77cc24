package com.galriria.base.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

/**
 * Activity hosting a stack of pages (fragments) through navigator. The page to start with comes
 * from the intent that start() builds.
 */
public abstract class BaseActivity extends Activity implements ViewHost {

    /**
     * Starts host with root as its first page.
     */
    public static void start(Activity activity, Class<? extends BaseActivity> host, Class<? extends BaseFragment> root) {
        start(activity, host, root, null);
    }

    /**
     * Starts host with root as its first page; arguments become the page's arguments.
     */
    public static void start(Activity activity, Class<? extends BaseActivity> host, Class<? extends BaseFragment> root,
                             Bundle arguments) {
        Intent intent = new Intent(activity, host).putExtra(Keys.ROOT_KEY, root.getName());
        if (arguments != null) {
            intent.putExtra(Keys.ARGUMENTS_KEY, arguments);
        }
        activity.startActivity(intent);
    }

    protected StackNavigator navigator;

    /**
     * Id of the view the pages are added to.
     */
    protected abstract int getPageContainerId();

    public int getContainerId() {
        return android.R.id.content;
    }

    /**
     * Reloads the screen's data; hosts that hold data override it.
     */
    public void refresh() {
    }

    @Override
    public int getTitleBarId() {
        return 0;
    }

    @Override
    public void prepare() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prepare();
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        navigator = new StackNavigator(this);
        initViews();
        initListeners();
        pushRoot();
    }

    // The root page named by start(), if any; hosts started otherwise push their own pages.
    private void pushRoot() {
        String root = getIntent().getStringExtra(Keys.ROOT_KEY);
        if (root == null) {
            return;
        }
        try {
            BaseFragment fragment = (BaseFragment) Class.forName(root).newInstance();
            fragment.setArguments(getIntent().getBundleExtra(Keys.ARGUMENTS_KEY));
            navigator.push(fragment);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(root, e);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getMenuId() != 0) {
            getMenuInflater().inflate(getMenuId(), menu);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    private static final class Keys {
        static final String ROOT_KEY = "root";
        static final String ARGUMENTS_KEY = "arguments";
    }
}
