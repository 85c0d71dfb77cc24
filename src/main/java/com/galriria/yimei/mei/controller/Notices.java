package com.galriria.yimei.mei.controller;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galriria.yimei.mei.App;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.controller.adapter.NoticeAdapter;
import com.galriria.yimei.mei.model.Notice;
import com.galriria.yimei.mei.model.remote.RemoteNotice;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the notice centre: the notices kept on this device, with the ones the server sends put in
 * front.
 */
public class Notices extends SuperActivity {

    public static class Index extends SuperFragment {
        List<Notice> notices;
        private TextView emptyView;
        private ListView listView;
        private NoticeAdapter adapter;

        @Override
        public int getLayoutId() {
            return R.layout.notices_index;
        }

        @Override
        public int getContainerId() {
            return R.id.notices_index;
        }

        @Override
        public void initViews() {
            getTitleBar().setTitleText(R.string.title_notice_center);
            emptyView = (TextView) findView(R.id.none);
            listView = (ListView) findView(R.id.notices);
            // NoticesLoadCallback prepends into this same list.
            notices = new ArrayList<>();
            listView.setAdapter(adapter = new NoticeAdapter(getActivity(), notices));
            refresh();
        }

        @Override
        public void initListeners() {
        }

        /**
         * Stored notices show at once; the request then adds the new ones in front.
         */
        @Override
        public void refresh() {
            notices.clear();
            // Without a signed-in user only notices addressed to nobody are read.
            notices.addAll(Notice.findAllSentTo(
                    App.getSession().isLoggedIn() ? App.getSession().getUserRemoteId() : null));
            refreshView();
            loadingView.show();
            RemoteNotice.index(new NoticesLoadCallback(this, rootCallback));
        }

        final void refreshView() {
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(notices.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
