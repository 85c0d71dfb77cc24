/*
 * Shows an order's payment page and starts Alipay, WeChat or package-card payment through
 * RemotePay requests. initViews reads the Order extra and binds the views. loadData creates the
 * WeChat client, renders the extra charges and requests the pay view. The card switch and the
 * coupon picker feed useCard and coupon into later RemotePay calls. Package-visible fields and
 * methods such as viewPay, pendingRefresh, refreshPayInfo, startPayThread and handlePayResult are
 * what the callback and helper classes, which are built with this activity, can reach. Pay buttons
 * are disabled when a payment starts and re-enabled in onResume, which also reloads the pay status
 * when pendingRefresh is set.
 */
package com.galriria.yimei.mei.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.galriria.base.CollectionUtils;
import com.galriria.base.util.DisplayUtils;
import com.galriria.base.util.ToastUtils;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.helper.CommonHelper;
import com.galriria.yimei.mei.activity.helper.CouponHelper;
import com.galriria.yimei.mei.activity.view.Dialog;
import com.galriria.yimei.mei.external.AlipayResult;
import com.galriria.yimei.mei.model.Beautician;
import com.galriria.yimei.mei.model.Coupon;
import com.galriria.yimei.mei.model.Order;
import com.galriria.yimei.mei.model.remote.RemotePay;
import com.galriria.yimei.mei.remote.model.ViewPay;

/**
 * 支付列表页面
 */
public class PayActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes for startActivityForResult: REQUEST_TWO is the coupon picker, and an OK result
     * for REQUEST_THREE finishes this page.
     */
    private final static int REQUEST_ONE = 1;
    private final static int REQUEST_TWO = 2;
    private final static int REQUEST_THREE = 3;

    /**
     * Read in initViews from the extra that start() puts in; if it is missing this stays null and
     * loadData does nothing.
     */
    Order order;
    /**
     * Server pay breakdown, null until loaded; refreshPayInfo and the coupon-row click both do
     * nothing while it is null.
     */
    ViewPay viewPay;
    // 保存当前的优惠券信息
    Coupon coupon;
    /**
     * State of the package-card switch; it is sent with the coupon id in RemotePay.use, newAli and
     * newWeixin.
     */
    boolean useCard;
    /**
     * Created only in loadData when order is non-null, and read by the WeChat button.
     */
    IWXAPI wxApi;
    /**
     * When true, the next onResume clears it and reloads the pay status exactly once.
     */
    boolean pendingRefresh;

    // 一些控件
    private Button alipayButton;
    private Button weixinPayButton;
    private Button taocanPayButton;
    private TextView orderIdText;
    private TextView needPayText;
    private TextView couponText;
    TextView totalPriceText;
    TextView usedCardExplainText;
    private TextView usedCardNoneText;
    Switch usedCardSwitch;
    private LinearLayout servicesContainer;
    private LinearLayout extraPaysContainer;
    private TextView amountTipText;

    @SuppressLint("HandlerLeak")
    Handler handler = new PayHandler(this);

    /**
     * Stores the order as a Serializable extra under Order's class name, which is the same key
     * initViews reads back.
     */
    public static void start(Context context, Order order) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra(Order.class.getName(), order);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        // May be null; later calls that use order assume loadData found it.
        order = (Order) getIntent().getSerializableExtra(Order.class.getName());

        setContentView(R.layout.orders_pay);
        getTitleBar().setUpIconRes(R.drawable.xlxl_back_light).setTitleRes(R.string.pay_title);

        alipayButton = (Button) findViewById(R.id.orders_pay_alipay);
        weixinPayButton = (Button) findViewById(R.id.orders_pay_weixin_pay);
        taocanPayButton = (Button) findViewById(R.id.orders_pay_taocan_pay);
        orderIdText = (TextView) findViewById(R.id.orders_pay_id);
        servicesContainer = (LinearLayout) findViewById(R.id.orders_pay_appointment_services_contains);
        extraPaysContainer = (LinearLayout) findViewById(R.id.orders_pay_extra_pays_contains);
        usedCardSwitch = (Switch) findViewById(R.id.orders_pay_used_card);
        usedCardExplainText = (TextView) findViewById(R.id.orders_pay_userd_card_explain);
        usedCardNoneText = (TextView) findViewById(R.id.orders_pay_userd_card_none);
        totalPriceText = (TextView) findViewById(R.id.orders_pay_total_price);
        couponText = (TextView) findViewById(R.id.orders_pay_coupon);
        needPayText = (TextView) findViewById(R.id.orders_pay_need_pay);
        amountTipText = (TextView) findViewById(R.id.orders_pay_amount_tip);

        alipayButton.setOnClickListener(this);
        weixinPayButton.setOnClickListener(this);
        taocanPayButton.setOnClickListener(this);
        findViewById(R.id.orders_pay_coupon_parent).setOnClickListener(this);
        // Switch changes go to PayCardCheckListener, which holds this activity.
        usedCardSwitch.setOnCheckedChangeListener(new PayCardCheckListener(this));
    }

    @Override
    public void loadData() {
        if (order != null) {
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            orderIdText.setText(String.format(getResources().getString(R.string.orders_pay_order_id), order.getRemoteId()));
            showExtraPays();
            // Requests the initial pay view for this order; the callback receives this activity
            // and resultCallback.
            RemotePay.neww(order.getRemoteId(), new PayLoadCallback(this, resultCallback));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 可以进行支付操作了
        setPayButtonsClickable(true);
        // 需要刷新页面数据
        if (pendingRefresh) {
            pendingRefresh = false;
            refreshPayStatus();
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.orders_pay_coupon_parent:
                // Taps before the pay view has loaded are ignored.
                if (viewPay == null) {
                    break;
                }
                // When every service is covered by the card there is no coupon to pick, so a
                // dialog is shown instead of the picker.
                if (viewPay.isAllServiceUseCard()) {
                    new Dialog(R.string.orders_pay_all_use_taocan).setLockOnOutsideTouch(1).show(getFragmentManager(), "MY_DIALOG");
                } else {
                    // Passes the selected coupon id, or "" if there is none, so the picker knows
                    // the current choice; its result comes back as REQUEST_TWO.
                    CouponsActivity.startForResult(this, order.getRemoteId(), coupon == null ? "" : coupon.getRemoteId(), REQUEST_TWO, true);
                }
                break;
            case R.id.orders_pay_alipay:
                // 支付宝支付
                this.payAlipay(order);
                // Blocks a second Alipay or WeChat request until onResume re-enables the buttons.
                this.setPayButtonsClickable(false);
                break;
            case R.id.orders_pay_weixin_pay:
                // Compares the installed WeChat's supported API level with a fixed minimum; below
                // it, only a toast is shown and no payment starts.
                if (wxApi.getWXAppSupportAPI() >= 570425345) {
                    this.payWeixin(order);
                    this.setPayButtonsClickable(false);
                } else {
                    ToastUtils.showShort(PayActivity.this, R.string.weixinpay_wx_version_too_low);
                }
                break;
            case R.id.orders_pay_taocan_pay:
                // Card payment does not change button clickability.
                this.payTaocan();
                break;
        }
    }

    /**
     * 刷新支付视图信息
     */
    final void refreshPayInfo() {
        if (viewPay == null) {
            return;
        }

        // 设置卡的信息
        if (viewPay.hasCard()) {
            usedCardSwitch.setVisibility(View.VISIBLE);
            usedCardNoneText.setVisibility(View.GONE);
            if (useCard) {
                usedCardExplainText.setText(getString(R.string.orders_pay_card_used, viewPay.useCardCount(), CommonHelper.formatMoneyCode(viewPay.useCardAmount())));
            } else {
                usedCardExplainText.setText(getString(R.string.orders_pay_card_not_used, viewPay.useCardCount()));
            }
        } else {
            usedCardSwitch.setVisibility(View.GONE);
            usedCardNoneText.setVisibility(View.VISIBLE);
        }

        // 所有服务都使用套餐时只能套餐支付
        if (viewPay.isAllServiceUseCard()) {
            setCouponHint(R.string.orders_pay_coupon_without);
            setNeedPayHint(R.string.orders_pay_taocan_pay_without);
            showTaocanOnly();
        } else {
            showPayButtons();
            setNeedPayAmount(viewPay.waitingPayAmount);
            // A null coupon shows the "none" hint, an amount of 0 shows the "not used" hint, and
            // any other amount is shown with an arrow.
            if (coupon == null) {
                setCouponHint(R.string.orders_pay_coupon_none);
            } else if (coupon.getAmount() == 0) {
                setCouponHint(R.string.orders_pay_coupon_not_use);
            } else {
                setCouponAmount(coupon.getAmount());
            }
        }

        // The tip appears only when the amount due is exactly 1.
        if (viewPay.waitingPayAmount == 1) {
            amountTipText.setVisibility(View.VISIBLE);
        } else {
            amountTipText.setVisibility(View.GONE);
        }

        // Rows are rebuilt only when the list has entries; with an empty list, rows from an
        // earlier refresh stay.
        if (CollectionUtils.isNotEmpty(viewPay.serviceWrappers)) {
            if (servicesContainer != null) {
                // Clearing first keeps repeated refreshes from stacking duplicate rows.
                servicesContainer.removeAllViews();
            }
            for (ViewPay.ServiceWrapper serviceWrapper : viewPay.serviceWrappers) {
                View v = DisplayUtils.inflateAndAdd(R.layout.orders_pay__service, servicesContainer);
                TextView serviceNameText = (TextView) v.findViewById(R.id.orders_pay_service_name);
                serviceNameText.setText(serviceWrapper.serviceName);
                // 套餐抵扣的服务显示抵扣金额
                if (serviceWrapper.isUseCard()) {
                    TextView priceText = (TextView) v.findViewById(R.id.orders_pay_services_price);
                    priceText.setText(String.format(PayActivity.this.getResources().getString(R.string.orders_pay_service_price_deduction),
                            CommonHelper.formatMoneyCode(serviceWrapper.servicePrice)));
                } else {
                    TextView priceText = (TextView) v.findViewById(R.id.orders_pay_services_price);
                    priceText.setText(String.format(PayActivity.this.getResources().getString(R.string.rmb_sign_price), CommonHelper.formatMoneyCode(serviceWrapper.servicePrice)));
                }
            }
        }
    }

    /**
     * 显示其它费用
     */
    private void showExtraPays() {
        // 如果有其它费用
        if (!CollectionUtils.isNotEmpty(order.getCharges())) {
            extraPaysContainer.setVisibility(View.GONE);
        } else {
            extraPaysContainer.removeAllViews();
            extraPaysContainer.setVisibility(View.VISIBLE);
            for (Beautician.Charge charge : order.getCharges()) {
                View view = DisplayUtils.inflateAndAdd(R.layout.orders_pay__extra_pay, extraPaysContainer);
                TextView nameText = (TextView) view.findViewById(R.id.orders_pay_extra_pay_name);
                TextView priceText = (TextView) view.findViewById(R.id.orders_pay_extra_pay_price);
                nameText.setText(charge.getName());
                priceText.setText(String.format(this.getResources().getString(R.string.rmb_sign_price), CommonHelper.formatMoneyCode(charge.getAmount())));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than OK are ignored, so cancelling the picker keeps the current coupon.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                // 如果是需要使用优惠券
                case REQUEST_TWO:
                    // Replaces the coupon with the picker's choice; if the extra is absent it
                    // becomes null and useCoupon sends "".
                    coupon = (Coupon) data.getSerializableExtra(Coupon.class.getName());
                    this.useCoupon();
                    break;
                case REQUEST_THREE:
                    this.finish();
                    break;
            }
        }
    }

    /**
     * 刷新优惠券数据,并刷新实体各类金额数
     */
    final void useCoupon() {
        // coupon为null说明未选择优惠券，优惠券id为null时同样传空串
        String couponId = coupon == null ? "" : (coupon.getRemoteId() == null ? "" : coupon.getRemoteId());
        // The server recomputes the amounts for the current card and coupon choice; the refresh
        // callback gets this activity.
        RemotePay.use(order.getRemoteId(), useCard, couponId, new PayRefreshCallback(this, resultCallback));
    }

    /**
     * 套餐金额扣除完毕后完成支付
     */
    private void payTaocan() {
        // Completes the order using card balance only, with no coupon or useCard argument.
        RemotePay.taocanPay(order.getRemoteId(), new PayDoneCallback(this, resultCallback));
    }

    /**
     * Hint style is grey 12sp text with no arrow; setCouponAmount below uses an arrow, the
     * emphasis colour and 14sp.
     */
    private void setCouponHint(int id) {
        couponText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        couponText.setText(getString(id));
        couponText.setTextColor(getResources().getColor(R.color.color5));
        couponText.setTextSize(12f);
    }

    private void setCouponAmount(int amount) {
        couponText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.common_arrow_right, 0);
        couponText.setText(getString(R.string.rmb_sign_price, CommonHelper.formatMoneyCode(amount)));
        couponText.setTextColor(getResources().getColor(R.color.color_emphasis));
        couponText.setTextSize(14f);
    }

    /**
     * Hint text is 12sp grey, while setNeedPayAmount shows the amount in the emphasis colour at
     * 20sp.
     */
    private void setNeedPayHint(int id) {
        needPayText.setText(getString(id));
        needPayText.setTextColor(getResources().getColor(R.color.color5));
        needPayText.setTextSize(12f);
    }

    private void setNeedPayAmount(int amount) {
        needPayText.setText(String.format(getString(R.string.rmb_sign_price), CommonHelper.formatMoneyCode(amount)));
        needPayText.setTextColor(getResources().getColor(R.color.color_emphasis));
        needPayText.setTextSize(20f);
    }

    private void showTaocanOnly() {
        alipayButton.setVisibility(View.GONE);
        weixinPayButton.setVisibility(View.GONE);
        taocanPayButton.setVisibility(View.VISIBLE);
    }

    private void showPayButtons() {
        alipayButton.setVisibility(View.VISIBLE);
        weixinPayButton.setVisibility(View.VISIBLE);
        taocanPayButton.setVisibility(View.GONE);
    }

    /**
     * Affects only the Alipay and WeChat buttons; the card button is never disabled here.
     */
    void setPayButtonsClickable(boolean clickable) {
        alipayButton.setClickable(clickable);
        weixinPayButton.setClickable(clickable);
    }

    /**
     * 支付宝支付
     */
    private void payAlipay(Order order) {
        // CouponHelper.couponIdOf turns the current coupon, which may be null, into the id sent
        // with the Alipay order request.
        RemotePay.newAli(order.getRemoteId(), useCard, CouponHelper.couponIdOf(coupon), new AlipayCallback(this, resultCallback));
    }

    /**
     * Runs the Alipay task on a new thread instead of the UI thread; the task is given this
     * activity and the order info string.
     */
    void startPayThread(String orderInfo) {
        AlipayPayTask payTask = new AlipayPayTask(this, orderInfo);
        Thread payThread = new Thread(payTask);
        payThread.start();
    }

    void handlePayResult(AlipayResult result) {
        // Status is 2 when the result is both successful and confirmed, and 1 otherwise; an error
        // overrides it to 3 after a toast. Example: success but unconfirmed with no error gives 1.
        int status = result.isSuccess() && result.isConfirmed() ? 2 : 1;
        if (result.hasError()) {
            ToastUtils.showShort(PayActivity.this, result.getErrorMessageResId());
            status = 3;
        }

        // 把支付结果传给服务器验证
        String totalFee = result.getAmount() + " " + result.getUnit();
        // Sends the order id, fee string, status and the constant 2 to the server; the callback
        // also keeps the Alipay result.
        RemotePay.update(order.getRemoteId(), totalFee, status, 2, new AlipayStatusCallback(this, resultCallback, result));
    }

    /**
     * 微信支付
     */
    private void payWeixin(Order order) {
        // The WeChat callback is also given the order.
        RemotePay.newWeixin(order.getRemoteId(), useCard, CouponHelper.couponIdOf(coupon), new WechatPayCallback(this, resultCallback, order));
    }

    private void refreshPayStatus() {
        String orderId = order.getRemoteId();
        // No status request is made when the order has no remote id.
        if (orderId != null) {
            RemotePay.show(orderId, new PayStatusCallback(this, resultCallback));
        }
    }

}
