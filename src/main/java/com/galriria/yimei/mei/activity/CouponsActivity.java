/*
 * Shows the user's coupons in a pull-to-refresh list that loads page by page, either for browsing
 * or, in select mode, for picking one to return to a caller. initViews reads the mode, order id
 * and current coupon id from the intent and wires the adapter over the shared coupons list.
 * loadData requests a page through RemoteCoupon with CouponsCallback. resetPaging and clearCoupons
 * share the refreshing flag so that a refresh empties the list once before new rows arrive.
 */
package com.galriria.yimei.mei.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galriria.yimei.mei.App;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.adapter.CouponsAdapter;
import com.galriria.yimei.mei.activity.puller.PullToRefreshListView;
import com.galriria.yimei.mei.model.Coupon;
import com.galriria.yimei.mei.model.remote.RemoteCoupon;

import java.util.ArrayList;
import java.util.List;

public class CouponsActivity extends BaseActivity {

    PullToRefreshListView pullList;

    ListView listView;

    CouponsAdapter adapter;

    List<Coupon> coupons;

    boolean selectMode;

    /**
     * Rows with an index below this count are the ones a tap can return; 0 means none are, and it
     * is reset to 0 whenever the list is cleared.
     */
    int selectableCount = 0;

    private String orderId;

    private String couponId;

    int page;

    TextView emptyView;

    private boolean refreshing;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CouponsActivity.class)
                .putExtra(CouponsActivity.class.getName(), false));
    }

    public static void startForResult(Activity activity, String orderId, String couponId, int requestCode, boolean
            selectMode) {
        // Select mode is switched on here and read back in initViews under the class name key,
        // along with orderid and coupon_id.
        activity.startActivityForResult(new Intent(activity, CouponsActivity.class)
                .putExtra(CouponsActivity.class.getName(), true)
                .putExtra("orderid", orderId)
                .putExtra("coupon_id", couponId), requestCode);
    }

    @Override
    public void initViews() {
        setContentView(R.layout.coupons);
        getTitleBar().setTitleRes(R.string.my_coupons).setUpBackIcon();
        pullList = (PullToRefreshListView) findViewById(R.id.coupons);
        listView = pullList.getRefreshableView();
        listView.setVerticalScrollBarEnabled(false);
        listView.setSelector(R.drawable.transparent);
        listView.setCacheColorHint(0);

        selectMode = getIntent().getBooleanExtra(CouponsActivity.class.getName(), false);
        orderId = getIntent().getStringExtra("orderid");
        couponId = getIntent().getStringExtra("coupon_id");
        emptyView = (TextView) findViewById(R.id.coupon_no_coupons);
        if (selectMode) {
            listView.setOnItemClickListener(new ItemClickListener());
            emptyView.setText(R.string.coupons_no_available_coupons_for_service);
        }

        coupons = new ArrayList<Coupon>();
        // The adapter holds the same list object that clearCoupons empties, so
        // notifyDataSetChanged is enough to refresh it; couponId is handed to the adapter as well.
        adapter = new CouponsAdapter(coupons, couponId);
        listView.setAdapter(adapter);
        pullList.setOnRefreshListener(new CouponsRefreshListener(
                CouponsActivity.this));
        resetPaging();
    }

    private class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(final AdapterView<?> parent, final View view, final int index,
                final long l) {
            // Example: with selectableCount 3, taps on rows 0 to 2 return that coupon and close; a
            // tap on row 3 or later does nothing.
            if (selectableCount !=0 && index < selectableCount) {
                setResult(RESULT_OK, new Intent().putExtra(Coupon.class.getName(), coupons.get(index)));
                finish();
            }
        }
    }

    @Override
    public void loadData() {
        // Nothing is requested for a guest, so the list keeps showing its empty state and a pull
        // ends at once.
        if (App.getSession().isLoggedIn()) {
            RemoteCoupon.index(orderId, page, selectMode, new CouponsCallback(CouponsActivity.this, resultCallback));
        } else {
            pullList.onRefreshComplete();
        }
    }

    public void dontUseCoupon(final View view) {
        // Declining returns a newly constructed Coupon under the same key as a real choice, so the
        // caller always receives a Coupon object.
        setResult(RESULT_OK, new Intent().putExtra(Coupon.class.getName(), new Coupon()));
        finish();
    }

    final void resetPaging() {
        refreshing = true;
        page = 1;
        if (pullList != null) {
            pullList.setScrollLoadEnabled(true);
        }
    }

    final void clearCoupons() {
        // Only the first call after resetPaging empties the list: resetPaging sets page 1 and
        // refreshing true, this call clears the rows and the flag, and a second call leaves rows
        // in place.
        if (refreshing) {
            refreshing = false;
            if (coupons != null) {
                coupons.clear();
                selectableCount = 0;
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
