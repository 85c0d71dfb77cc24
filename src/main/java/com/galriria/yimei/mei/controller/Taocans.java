/*
 * Provides two fragments: IndexUser lists the user's taocans, and Show displays one taocan and
 * starts its purchase. Each loads through RemoteTaocan with a callback built from the fragment and
 * rootCallback. Each refreshes on the first onShow, because initViews sets its reload flag. Show
 * gets its remote id from arguments or a setter and binds the loaded taocan into the image,
 * prices, stock text, tags and service rows. On buy it either creates an order through RemoteOrder
 * or pushes sign-in and completes the purchase in onLoginResult.
 */
package com.galriria.yimei.mei.controller;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.base.util.DisplayUtils;
import com.galriria.base.view.share.ShareParams;
import com.galriria.yimei.mei.App;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.helper.CommonHelper;
import com.galriria.yimei.mei.activity.view.PullToZoomScrollView;
import com.galriria.yimei.mei.controller.adapter.TaocanListAdapter;
import com.galriria.yimei.mei.image.ImageLoader;
import com.galriria.yimei.mei.model.Service;
import com.galriria.yimei.mei.model.Taocan;
import com.galriria.yimei.mei.model.remote.RemoteOrder;
import com.galriria.yimei.mei.model.remote.RemoteTaocan;

import java.util.ArrayList;
import java.util.List;

public class Taocans extends SuperActivity {

    /**
     * Bundle key shared by createArguments and Show.initViews.
     */
    private static final class TaocanKeys {
        static final String TAOCAN_REMOTE_ID = "taocan_remote_id";
    }

    public static class IndexUser extends SuperFragment {
        /**
         * Public so other code can request a reload on the next onShow; initViews sets it so the
         * first show loads.
         */
        public boolean needsReload;
        private ListView listView;
        private View emptyView;
        private TaocanListAdapter adapter;
        /**
         * Backs the adapter; refresh clears this same instance so the adapter keeps its reference.
         */
        List<Taocan> taocans;

        @Override
        public int getLayoutId() {
            return R.layout.taocans_index_user;
        }

        @Override
        public int getContainerId() {
            return R.id.taocans_index_user;
        }

        @Override
        public void initViews() {
            getTitleBar().setTitleText(R.string.title_taocans_index_user);
            needsReload = true;
            emptyView = findView(R.id.none);
            listView = (ListView) findView(R.id.taocans);
            listView.setAdapter(adapter = new TaocanListAdapter(taocans = new ArrayList<>(), this));
        }

        @Override
        public void initListeners() {
        }

        @Override
        public void refresh() {
            // The list is emptied and the empty view shown before the remote load starts, so old
            // rows disappear while the request is pending.
            taocans.clear();
            updateEmptyState();
            loadTaocans();
        }

        @Override
        public void onShow() {
            super.onShow();
            if (needsReload) {
                needsReload = false;
                refresh();
            }
        }

        private void loadTaocans() {
            loadingView.show();
            // TaocanListCallback gets this fragment and rootCallback for the response.
            RemoteTaocan.indexUser(new TaocanListCallback(this, rootCallback));
        }

        /**
         * The empty view is visible exactly when the list has no items; the adapter is notified
         * either way.
         */
        final void updateEmptyState() {
            if (taocans.size() == 0) emptyView.setVisibility(View.VISIBLE);
            else emptyView.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    public static class Show extends SuperFragment implements View.OnClickListener {
        /**
         * Set by setRemoteId or setRemoteIdAndFooter. When arguments exist, initViews overwrites
         * it with the argument value, which is null if the key is missing.
         */
        private String taocanRemoteId;
        private PullToZoomScrollView scrollView;
        private ImageView roomImage;
        private LinearLayout headerTags;
        private TextView titleText, subtitleText, priceText, oldPriceText, introText, explainText, sellDescText, howToBuyText;
        private LinearLayout servicesContainer;
        private Button buyButton;
        /**
         * Null until loaded; bindTaocan returns early while it is null, and createOrder needs it
         * loaded.
         */
        Taocan taocan;
        ShareParams dialog;
        /**
         * Set when buy is tapped while signed out; onLoginResult consumes it to resume the
         * purchase.
         */
        private boolean pendingBuy;
        /**
         * hideFooter hides the footer in bindTaocan; needsReloadOnResume makes the next onShow
         * refresh.
         */
        public boolean needsReloadOnResume, hideFooter;

        @Override
        public int getLayoutId() {
            return R.layout.taocans_show;
        }

        @Override
        public int getContainerId() {
            return R.id.taocans_show;
        }

        /**
         * Builds arguments carrying the remote id under TaocanKeys.TAOCAN_REMOTE_ID, which
         * initViews reads back.
         */
        public static Bundle createArguments(String remoteId) {
            Bundle args = new Bundle();
            args.putString(TaocanKeys.TAOCAN_REMOTE_ID, remoteId);
            return args;
        }

        public Show setRemoteId(String remoteId) {
            this.taocanRemoteId = remoteId;
            return this;
        }

        public Show setRemoteIdAndFooter(String remoteId, boolean hideFooter) {
            this.taocanRemoteId = remoteId;
            this.hideFooter = hideFooter;
            return this;
        }

        @Override
        public void onShow() {
            super.onShow();
            if (needsReloadOnResume) {
                refresh();
                needsReloadOnResume = false;
            }
        }

        @Override
        public void initViews() {
            // Uses title style IntConstants.ONE with back and share icons; clicks on the share
            // icon go to ShowShareClickListener.
            getTitleBar().applyStyle(getActivity(), IntConstants.ONE).setLeftIcon(R.drawable.back_circle).setRightIcon(R.drawable.xlxl_share_dark).setRightClickListener(new ShowShareClickListener(this));
            if (getArguments() != null) taocanRemoteId = getArguments().getString(TaocanKeys.TAOCAN_REMOTE_ID);

            // Forces a refresh on the first onShow after the views exist.
            needsReloadOnResume = true;
            scrollView = (PullToZoomScrollView) findView(R.id.taocans_show_pull_scroll);
            roomImage = (ImageView) findView(R.id.taocans_show_room_view);
            headerTags = (LinearLayout) findView(R.id.taocans_show_header_tags);
            titleText = (TextView) findView(R.id.taocans_show_title);
            subtitleText = (TextView) findView(R.id.taocans_show_sub_title);
            priceText = (TextView) findView(R.id.taocans_show_price);
            oldPriceText = (TextView) findView(R.id.taocans_show_price_yj);
            introText = (TextView) findView(R.id.taocans_show_introduce);
            servicesContainer = (LinearLayout) findView(R.id.taocans_show_services_contains);
            explainText = (TextView) findView(R.id.taocans_show_explain);
            sellDescText = (TextView) findView(R.id.taocans_show_sell_desc);
            howToBuyText = (TextView) findView(R.id.taocans_show_howtobuy);
            buyButton = (Button) findView(R.id.taocans_show_buy);

            howToBuyText.setOnClickListener(this);
            buyButton.setOnClickListener(this);

            scrollView.setOnScrollListener(new ShowScrollListener(this));
            // Share data is requested once here, not on each refresh.
            loadShare();
        }

        @Override
        public void initListeners() {
        }

        @Override
        public void refresh() {
            // Binds whatever taocan is already held (nothing when null) before asking for fresh
            // data.
            bindTaocan();
            loadTaocan();
        }

        @Override
        public void onLoginResult(int result) {
            super.onLoginResult(result);
            // The purchase resumes only when the result equals IntConstants.ONE and a buy was
            // pending; the flag is cleared first so the purchase runs once.
            if (IntConstants.ONE == result && pendingBuy) {
                pendingBuy = false;
                createOrder();
            }
        }

        private void loadTaocan() {
            loadingView.show();
            RemoteTaocan.show(taocanRemoteId, new TaocanDetailCallback(this, rootCallback));
        }

        private void loadShare() {
            RemoteTaocan.showShare(taocanRemoteId, new ShareCallback(this, rootCallback));
        }

        final void bindTaocan() {
            if (taocan == null) return;
            loadImage(taocan.getThumbUrl(), roomImage, R.drawable.taocans_index_user_taocan_thumb_default);
            titleText.setText(taocan.getTitle());
            subtitleText.setText(taocan.getSubtitle());
            priceText.setText(String.format(getString(R.string.servcies_item_price_sign), CommonHelper.formatMoneyCode(taocan.getPrice())));
            oldPriceText.setText(String.format(getString(R.string.taocans_show_price_yuanjia), CommonHelper.formatMoneyCode(taocan.getPriceOld())));
            // Adds strike-through to the existing paint flags for the old price.
            oldPriceText.setPaintFlags(oldPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            introText.setText(taocan.getDesc());
            explainText.setText(taocan.getManual());

            // Unlimited taocans show the sold count; limited ones show the count left, or sold-out
            // when fewer than 1 remain.
            if (!taocan.isLimited())
                sellDescText.setText(buildSoldText(String.format(getString(R.string.taocans_show_num_sold), taocan.getNumSold()), taocan.getNumSold()));
            else {
                if (taocan.getNumLeft() < 1) {
                    sellDescText.setText(R.string.taocans_index_item_sell_out);
                    // Sold out, e.g. getNumLeft() of 0: the button stops taking clicks and is
                    // drawn pressed.
                    buyButton.setClickable(false);
                    buyButton.setPressed(true);
                } else sellDescText.setText(buildSoldText(String.format(getString(R.string.taocans_show_num_left), taocan.getNumLeft()), taocan.getNumLeft()));
            }

            List<String> tagContents = taocan.getTagContents();
            // Null or empty tag lists add nothing.
            if (null != tagContents && tagContents.size() > 0) {
                for (String content : tagContents) {
                    TextView textView = (TextView) DisplayUtils.inflateAndAdd(R.layout.taocans_show__tag, headerTags);
                    textView.setText(content);
                }
            }

            List<Taocan.ServiceWrapper> wrappers = taocan.getServices();
            if (null != wrappers && wrappers.size() > 0) {
                for (Taocan.ServiceWrapper wrapper : wrappers) {
                    // Inflated without attaching; a row is added only when the wrapper has a
                    // service, so wrappers without one produce no row.
                    View view = DisplayUtils.inflateView(R.layout.taocans_show__service, servicesContainer, false);
                    TextView name = (TextView) view.findViewById(R.id.taocans_show_service_name);
                    TextView price = (TextView) view.findViewById(R.id.taocans_show_service_price);
                    TextView number = (TextView) view.findViewById(R.id.taocans_show_service_number);
                    ImageView thumb = (ImageView) view.findViewById(R.id.taocans_show_service_thumb);
                    Service service = wrapper.getService();
                    if (null != service) {
                        ImageLoader.load(this, service.getThumbUrl()).placeholder(R.drawable.taocans_index_user_taocan_thumb_default).into(thumb);
                        name.setText(service.getName());
                        price.setText(CommonHelper.formatMoneyCode(service.price()));
                        number.setText(String.format(getString(R.string.taocans_show_service_number), wrapper.getNumAll()));
                        view.setOnClickListener(new ShowServiceClickListener(this, service));
                        servicesContainer.addView(view);
                    }
                }
            }

            // Footer visibility follows hideFooter, which setRemoteIdAndFooter sets.
            findView(R.id.taocans_show_footer).setVisibility(hideFooter ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onClick(View v) {
            // Reports the click to NBSEventTrace before handling it.
            NBSEventTrace.onClickEvent(v);
            switch (v.getId()) {
                case R.id.taocans_show_buy:
                    // Signed-out users are sent to sign-in, and pendingBuy is set so onLoginResult
                    // can finish the purchase.
                    if (App.getSession().isSignedIn()) createOrder();
                    else {
                        getNavigator().push(new Welcome.Signin());
                        pendingBuy = true;
                    }
                    break;
                case R.id.taocans_show_howtobuy:
                    // Ignored until the taocan has loaded.
                    if (taocan != null) Browser.open(getActivity(), taocan.getHowtoBuyUrl());
                    break;
            }

        }

        private void createOrder() {
            // Needs a loaded taocan for its remote id and price; PayTaocanOrderCallback handles
            // the response.
            RemoteOrder.createTaocan(taocan.getRemoteId(), taocan.getPrice(), new PayTaocanOrderCallback(this, rootCallback));
        }

        /**
         * Highlights the number in red at 15dip, and requires the number to start at index 2 of
         * the message. For example, 128 has 3 digits, so characters 2 to 4 (end 5 exclusive) are
         * styled.
         */
        private SpannableString buildSoldText(String message, int number) {
            int start, end, count;
            start = 2;
            count = String.valueOf(number).length();
            end = start + count;
            SpannableString ss = new SpannableString(message);
            ss.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(15, true), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return ss;
        }
    }

}
