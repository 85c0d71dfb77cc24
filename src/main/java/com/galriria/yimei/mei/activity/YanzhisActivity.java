/*
 * Paged list of yanzhi entries, where tapping an entry opens its URL through Browser. initViews
 * builds the pull list over a new empty list and adapter, then resets paging. loadData asks
 * RemoteYanzhi.index for the current page only when the session is logged in. resetPaging sets
 * page to 1 and raises a refreshing flag. When that flag is up, clearIfRefreshing empties the list
 * once and drops the flag, so the first caller after a reset starts from an empty list.
 */
package com.galriria.yimei.mei.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galriria.yimei.mei.App;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.adapter.YanzhisAdapter;
import com.galriria.yimei.mei.activity.puller.PullToRefreshListView;
import com.galriria.yimei.mei.controller.Browser;
import com.galriria.yimei.mei.model.Yanzhi;
import com.galriria.yimei.mei.model.remote.RemoteYanzhi;

import java.util.ArrayList;
import java.util.List;

public class YanzhisActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    public static void start(Context context) {
        context.startActivity(new Intent(context, YanzhisActivity.class));
    }

    PullToRefreshListView pullList;
    private ListView listView;
    YanzhisAdapter adapter;

    @Override
    public void initViews() {
        setContentView(R.layout.yanzhis);
        getTitleBar().setTitleRes(R.string.title_yanzhis);

        pullList = (PullToRefreshListView) findViewById(R.id.yanzhis);
        listView = pullList.getRefreshableView();
        listView.setVerticalScrollBarEnabled(false);
        listView.setSelector(R.drawable.transparent);
        listView.setCacheColorHint(0);
        listView.setAdapter(adapter = new YanzhisAdapter((yanzhis = new ArrayList<>())));
        listView.setOnItemClickListener(this);
        pullList.setOnRefreshListener(new YanzhisRefreshListener(this));
        resetPaging();
    }

    List<Yanzhi> yanzhis;

    @Override
    public void loadData() {
        // Logged-out users send no request: the list stays empty and a pull ends at once.
        if (App.getSession().isLoggedIn()) {
            // Without a login no request is sent and the pull ends at once, so the list stays as
            // it is.
            RemoteYanzhi.index(page, new YanzhisLoadCallback(this, resultCallback));
        } else {
            pullList.onRefreshComplete();
        }
    }

    private boolean refreshing;

    int page;

    @Override
    public void onItemClick(AdapterView<?> parent, View untilHere, int position, long id) {
        // Positions at or past the list size are ignored; with 3 entries, for example, position 3
        // opens nothing.
        if (position < yanzhis.size()) {
            Browser.open(this,yanzhis.get(position).getUrl());
        }
    }

    final void resetPaging() {
        refreshing = true;
        page = 1;
        // pullList is null when resetPaging runs before initViews has assigned it.
        if (pullList != null) {
            pullList.setScrollLoadEnabled(true);
        }
    }

    final void clearIfRefreshing() {
        // Only the first call after resetPaging clears the list; later calls leave it alone until
        // the next reset.
        if (refreshing) {
            refreshing = false;
            if (yanzhis != null) {
                yanzhis.clear();
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
