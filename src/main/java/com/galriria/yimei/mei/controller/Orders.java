/*
 * Screens for the user's package ("taocan") orders are nested fragments, and the outer activity
 * class holds nothing but them. Index loads the order list page by page through RemoteOrder.index.
 * ShowTaocan loads one order by rid and renders its package, services, history and action buttons.
 * goToPay pushes PayTaocan, which loads payment info and starts an Alipay or WeChat payment; the
 * Alipay outcome is reported back with RemotePay.updateTaocan. PayTaocan.showResult hands its
 * Order object to PayResultTaocan, which fetches the payment status and picks the outcome view
 * from the status code. New and Show have empty bodies and return 0 layout and container ids.
 */
package com.galriria.yimei.mei.controller;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.galriria.base.CollectionUtils;
import com.galriria.base.StringUtils;
import com.galriria.base.util.DisplayUtils;
import com.galriria.base.util.Logger;
import com.galriria.base.util.ToastUtils;
import com.galriria.base.view.KeyValueView;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.adapter.OrdersAdapter;
import com.galriria.yimei.mei.activity.helper.CommonHelper;
import com.galriria.yimei.mei.activity.helper.OrderStatusFormatter;
import com.galriria.yimei.mei.activity.puller.PullToRefreshListView;
import com.galriria.yimei.mei.activity.view.CircleImageView;
import com.galriria.yimei.mei.activity.view.Dialog;
import com.galriria.yimei.mei.external.AlipayResult;
import com.galriria.yimei.mei.image.ExpirationText;
import com.galriria.yimei.mei.model.Application;
import com.galriria.yimei.mei.model.Order;
import com.galriria.yimei.mei.model.OrderOperation;
import com.galriria.yimei.mei.model.Service;
import com.galriria.yimei.mei.model.Taocan;
import com.galriria.yimei.mei.model.remote.RemoteOrder;
import com.galriria.yimei.mei.model.remote.RemotePay;
import com.galriria.yimei.mei.remote.api.OrderApi;

import java.util.ArrayList;
import java.util.List;

public class Orders extends SuperActivity{
	/**
	 * Order list screen. Loading more rows on scroll is turned on or off by updateListState, not
	 * by pull gestures.
	 */
	public static class Index extends SuperFragment {
		/**
		 * The adapter is built on this same list instance. Any change to it has to be followed by
		 * notifyDataSetChanged before the ListView shows it.
		 */
		List<Order> orders;
		private OrdersAdapter adapter;
		PullToRefreshListView ordersList;
		private ListView listView;
		private TextView emptyView;
		/**
		 * Page argument for RemoteOrder.index. It is 0, the int default, on the first load from
		 * initViews, and onReload resets it to 1.
		 */
		int refreshState;
		@Override
		public int getLayoutId(){
			return R.layout.orders_index;
		}
		@Override
		public int getContainerId(){
			return R.id.orders_index;
		}
		@Override
		public void onReload(){
			// The list is cleared and the adapter notified before the request goes out, so stale
			// rows vanish at once. It depends on initViews having created orders and adapter.
			refreshState=1;
			orders.clear();
			adapter.notifyDataSetChanged();
			loadOrders();
		}
		@Override
		public void initViews(){
			initTitleBar(false).setTitleText(R.string.title_orders);
			ordersList=(PullToRefreshListView)findView(R.id.ptrlv_orders);
			// Both pull gestures are disabled, so the refresh listener set below can only take
			// part in scroll loading.
			ordersList.setPullRefreshEnabled(false);
			ordersList.setPullLoadEnabled(false);
			ordersList.setOnRefreshListener(new OrdersPullListener(this));
			listView=ordersList.getRefreshableView();
			listView.setOnItemClickListener(new OrderItemClickListener(this));
			orders=new ArrayList<Order>();
			listView.setAdapter(adapter=new OrdersAdapter(orders));	
			emptyView=(TextView)findView(R.id.none);
			loadOrders();
		}
		@Override
		public void initData(){
		}
		/**
		 * With no orders it shows the empty view and returns early, so the adapter is not notified
		 * and scroll loading keeps its previous setting.
		 */
		final void updateListState(){
			if(orders.size()==0){
				emptyView.setVisibility(View.VISIBLE);
				ordersList.setVisibility(View.GONE);
				return;
			}
			emptyView.setVisibility(View.GONE);
			ordersList.setVisibility(View.VISIBLE);	
			adapter.notifyDataSetChanged();
			// -1 marks that no further pages are available
			if(refreshState==-1){
				disableLoadMore();
				return;
			}
			enableLoadMore();
		}
		/**
		 * Full load: shows the loading view. loadMore below does not show it and uses a different
		 * callback type.
		 */
		private void loadOrders(){
			loadingView.show();
			RemoteOrder.index(refreshState,new OrdersLoadCallback(this,rootCallback));
		}
		final void loadMore(){
			RemoteOrder.index(refreshState,new OrdersMoreCallback(this,rootCallback));
		}
		private void enableLoadMore(){
			ordersList.setScrollLoadEnabled(true);			
		}
		private void disableLoadMore(){
			ordersList.setScrollLoadEnabled(false);
			// Besides stopping scroll loading, this tells the list there is no more data.
			ordersList.setHasMoreData(false);
		}
	}
	public static class New extends SuperFragment{
		@Override
		public int getLayoutId(){
			return 0;
		}
		@Override
		public int getContainerId(){
			return 0;
		}
		@Override
		public void onReload(){
		}
		@Override
		public void initViews(){
		}
		@Override
		public void initData(){
		}
	}
	/**
	 * Detail screen for one package order, identified by rid. initViews loads it, and showOrder
	 * renders it once order is set.
	 */
	public static class ShowTaocan extends SuperFragment{
		private CircleImageView thumbView;
		private TextView ridView;
		private TextView statusView;
		private TextView priceView;
		private TextView titleView;
		private TextView taocanPriceView;
		private TextView expirationView;
		private TextView howToBuyView;
		private TextView hotlineView;

		private ViewGroup actionContainer;
		String rid;
		/**
		 * pendingRender and pendingReload are consumed in onPageResume. goToPay sets pendingRender
		 * so the order is drawn again when this page comes back.
		 */
		public boolean pendingRender;
		public boolean pendingReload;
		Order order;
		public static final String ARG_RID = "rid";
		private ViewGroup operationsContainer;
		private ViewGroup servicesContainer;
		private ViewGroup taocanContainer;
		String hotline;
		/**
		 * initViews reads the rid stored here under ARG_RID.
		 */
		public static Bundle newArguments(String rid){
			Bundle bundle=new Bundle();
			bundle.putString(ARG_RID,rid);
			return bundle;
		}
		public ShowTaocan setRid(String rid){
			this.rid=rid;
			return this;			
		}
		@Override
		public int getLayoutId(){
			return R.layout.orders_show_taocan;
		}
		@Override
		public int getContainerId(){
			return R.id.orders_show_taocan;
		}
		@Override
		public void onReload(){
			loadTaocan();
		}
		@Override
		public void initViews(){
			getTitleBar().setTitleText(R.string.title_orders_show_taocan);
			ridView=(TextView)findView(R.id.order_rid);
			statusView=(TextView)findView(R.id.order_status);
			priceView=(TextView)findView(R.id.order_price);
			thumbView=(CircleImageView)findView(R.id.order_taocan_thumb);
			titleView=(TextView)findView(R.id.order_taocan_title);
			taocanPriceView=(TextView)findView(R.id.order_taocan_price);
			taocanContainer=(ViewGroup)findView(R.id.order_taocan_container);
			taocanContainer.setOnClickListener(new ShowTaocanCityClickListener(this));
			servicesContainer=(ViewGroup)findView(R.id.order_taocan_services);
			expirationView=(TextView)findView(R.id.order_taocan_expiration);
			operationsContainer=(ViewGroup)findView(R.id.order_operations);
			howToBuyView=(TextView)findView(R.id.order_taocan_howtobuy);
			hotlineView=(TextView)findView(R.id.hotline);
			hotlineView.setOnClickListener(new ShowTaocanClickListener(this));
			actionContainer=(ViewGroup)findView(R.id.order_action_wrapper);
			// A rid in the arguments replaces one given through setRid. Without arguments, the
			// setRid value stays in use.
			if(getArguments()!=null){
				rid=getArguments().getString(ARG_RID);
			}
			// The hotline is read once here and reused by every later showOrder call.
			hotline=new Application().remembered().getHotline();
			loadTaocan();
		}
		@Override
		public void initData(){
		}
		@Override
		protected void onPageResume(){
			super.onPageResume();
			// The flags are checked in order: re-render first, then reload. Each is cleared before
			// its action, so one resume can do both.
			if(pendingRender){
				pendingRender=false;
				showOrder();
			}
			if(pendingReload){
				pendingReload=false;
				onReload();
			}
		}
		/**
		 * Needs order to be non-null. If the order has no taocan, the thumbnail, services,
		 * expiration and how-to-buy are left as they are, but history and action buttons are still
		 * rebuilt, and RebuyClickListener then gets null.
		 */
		final void showOrder(){
			ridView.setText(String.format(getString(R.string.orders_show_taocan_order_rid),order.getRemoteId()));
			bindStatus();
			priceView.setText(String.format(getString(R.string.orders_show_taocan_order_price),CommonHelper.formatPrice(order.getPrice())));
			Taocan taocan=order.getTaocan();
			if(taocan!=null){
				String photo=taocan.getThumbUrl();
				loadImage(photo,thumbView);
				titleView.setText(taocan.getTitle());
				taocanPriceView.setText(CommonHelper.formatPrice(taocan.getPrice()));
				// Rows are removed first so that calling showOrder again does not duplicate
				// services.
				servicesContainer.removeAllViews();
				List<Taocan.ServiceWrapper> services=taocan.getServices();
				if(services!=null){
					for(Taocan.ServiceWrapper serviceWrapper:services){
						Service service=serviceWrapper.getService();
						// Service wrappers whose service is null are skipped without adding a row.
						if(service!=null){
							View view=DisplayUtils.inflateView(R.layout.orders_show_taocan__service,servicesContainer, false);
							((TextView)findView(view,R.id.order_taocan_service_name)).setText(service.getName());
							((TextView)findView(view,R.id.order_taocan_service_number)).setText(String.format(getString(R.string.orders_show_taocan_order_taocan_service_number),serviceWrapper.getNumAll()));
							servicesContainer.addView(view);
						}
					}
				}
				ExpirationText.setExpirationText(expirationView,taocan.getExpiration());
				howToBuyView.setOnClickListener(new HowtoBuyClickListener(this,taocan));
			}
			operationsContainer.removeAllViews();
			List<OrderOperation> operations=order.getOperations();
			if(operations!=null){
				int size=operations.size();
				for(int i=0;i<size;i++){
					OrderOperation operation=operations.get(i);
					// Only index 0 uses the "first" layout. For three operations: first layout,
					// then the regular layout twice.
					ViewGroup view=(ViewGroup)DisplayUtils.inflateView((i==0 ? R.layout.orders_show_taocan__operation_first:R.layout.orders_show_taocan__operation),operationsContainer, false);
					((TextView)view.findViewById(R.id.order_operation_content)).setText(operation.getContent());
					((TextView)view.findViewById(R.id.order_operation_time)).setText(operation.getTimeDesc());
					operationsContainer.addView(view);
				}
			}
			hotlineView.setText(String.format(getString(R.string.orders_show_taocan_hotline),hotline));
			// A value of 0 hides the action area. Otherwise flags 1, 2, 4 and 8 are each checked
			// on their own, so several buttons can be added, in that order. Flag 4 uses string _3
			// and flag 8 uses string _4.
			if(order.statusActionTaocan()==0){
				actionContainer.setVisibility(View.GONE);
			}else{
				actionContainer.setVisibility(View.VISIBLE);
				// The container is cleared so repeated renders don't stack buttons.
				actionContainer.removeAllViews();
				if(order.hasStatusActionTaocan(1)){
					addActionButton(R.string.order_status_action_taocan_1, false, new CancelTaocanClickListener(this));
				}
				if(order.hasStatusActionTaocan(2)){
					addActionButton(R.string.order_status_action_taocan_2, true, new ReloadClickListener(this));
				}
				if(order.hasStatusActionTaocan(4)){
					addActionButton(R.string.order_status_action_taocan_3, true, new RetryClickListener(this));
				}
				if(order.hasStatusActionTaocan(8)){
					addActionButton(R.string.order_status_action_taocan_4, true, new RebuyClickListener(this,taocan));
				}
			}
		}
		private void bindStatus(){
			statusView.setText(OrderStatusFormatter.getTaocanStatusText(order.getStatus()));
			DisplayUtils.setTextColorRes(statusView, OrderStatusFormatter.getEmphasisColor(order.getStatus()));
		}
		/**
		 * Sets pendingRender before pushing the payment page, so onPageResume redraws this order
		 * on return.
		 */
		final void goToPay(){
			pendingRender=true;
			getNavigator().push(new PayTaocan().withRemoteId(order.getRemoteId()));
		}
		/**
		 * Emphasis buttons get the filled background and white text. Others get the bordered
		 * background and color4 text. The button is added to actionContainer and returned.
		 */
		private TextView addActionButton(int textResId,boolean emphasis,android.view.View.OnClickListener listener){
			TextView button=(TextView)DisplayUtils.inflateView(R.layout.orders_show_taocan__action,actionContainer, false);
			button.setText(textResId);
			if(emphasis){
	            button.setBackgroundResource(R.drawable.common_action_bg_emphasis);
	            button.setTextColor(getResources().getColor(R.color.white));
			}else{
	            button.setBackgroundResource(R.drawable.common_action_border);
	            button.setTextColor(getResources().getColor(R.color.color4));
			}
			button.setOnClickListener(listener);
			actionContainer.addView(button);
			return button;
		}
		private void loadTaocan(){
			loadingView.show();
			RemoteOrder.showTaocan(rid,new ShowTaocanOrderCallback(this,rootCallback));
		}
		/**
		 * Needs order and its taocan to be non-null. The loading view is shown before the request.
		 */
		final void applyRefund(){
			loadingView.show();
			Taocan taocan=order.getTaocan();
			OrderApi.buyCard(taocan.getRemoteId(), taocan.getPrice(),new PayTaocanCallback(this));
		}
	}
	public static class Show extends SuperFragment{
		@Override
		public int getLayoutId(){
			return 0;
		}
		@Override
		public int getContainerId(){
			return 0;
		}
		@Override
		public void onReload(){
		}
		@Override
		public void initViews(){
		}
		@Override
		public void initData(){
		}
	}
	/**
	 * Payment page for one package order. It needs withRemoteId before initViews, because
	 * initViews and onReload read order's remote id.
	 */
	public static class PayTaocan extends SuperFragment implements View.OnClickListener {
		private KeyValueView detailView;
		private TextView alipayButton;
		private TextView weixinButton;
		private KeyValueView idView;
		private KeyValueView totalPriceView;
		Order order;
		private static final int STATE_PAID = 1;
		IWXAPI wxApi;
		public PayTaocan withRemoteId(String remoteId){
			// Creates a new Order holding only the remote id. The rest comes from the server in
			// loadOrder.
			order=new Order().setRemoteId(remoteId);
			return this;
		}
		/**
		 * Static, so it is shared by every PayTaocan instance. When true on resume, the result
		 * page is pushed and the flag is cleared.
		 */
		public static boolean needRefresh = false;
		@SuppressLint("HandlerLeak")
		Handler handler=new AlipayResultHandler(this);
		@Override
		public int getLayoutId(){
			return R.layout.orders_pay_taocan;
		}
		@Override
		public int getContainerId(){
			return R.id.orders_pay_taocan;
		}
		@Override
		public void onReload(){
			loadOrder(order.getRemoteId());
		}
		@Override
		public void initViews(){
			getTitleBar().setTitleText(R.string.pay_title);
			detailView=(KeyValueView)findView(R.id.orders_pay_taocan_detail);
			alipayButton=(TextView)findView(R.id.pay_alipay);
			alipayButton.setOnClickListener(this);
			weixinButton=(TextView)findView(R.id.pay_weixinpay);
			weixinButton.setOnClickListener(this);
			idView=(KeyValueView)findView(R.id.orders_pay_taocan_id);
			totalPriceView=(KeyValueView)findView(R.id.orders_pay_taocan_total_price);
			wxApi=WXAPIFactory.createWXAPI(getActivity(), "YOUR_WEIXIN_APP_ID");
			loadOrder(order.getRemoteId());
		}
		@Override
		public void initData(){
		}
		
		@Override
		protected void onPageResume(){
			super.onPageResume();
			// Buttons are made clickable on every resume, which undoes the lock set after a
			// payment attempt.
			setButtonsEnabled(true);
			if (needRefresh) {
				showResult();
				needRefresh=false;
			}
		}
		@Override
		public void onClick(View view){
			NBSEventTrace.onClickEvent(view);
			switch (view.getId()) {
			case R.id.pay_alipay:
				payAlipay(order);
				// Locks both buttons after the request starts so repeated taps don't open extra
				// payments.
				setButtonsEnabled(false);
				break;
			case R.id.pay_weixinpay:
				// WeChat pay needs a minimum supported WeChat API level
				if(wxApi.getWXAppSupportAPI()>=570425345){
					payWeixin(order);
					setButtonsEnabled(false);
					break;
				}
				// On an old WeChat version only a toast is shown, and the buttons stay clickable.
				ToastUtils.showShort(getActivity(),R.string.weixinpay_wx_version_too_low);
				break;
			}
		}
		@Override
		public void onResult(int resultCode) {
			super.onResult(resultCode);
			// Result code 1 closes this page. PayResultTaocan sets result 1 when the order status
			// is 4.
			if(1==resultCode){
				goBack();
			}
		}
		final void loadOrder(String remoteId) {
			// The request uses order's remote id. The result goes to TaocanPayCallback along with
			// rootCallback.
			loadingView.show();
			RemoteOrder.getTaocanOrderInfo(order.getRemoteId(), new TaocanPayCallback(this, rootCallback));
		}

		final void showOrderInfo() {
			// order is non-null after withRemoteId, but its taocan must be non-null here or the
			// title lookup fails.
			if (order != null) {
				idView.setValue(order.getRemoteId());
				detailView.setKey(order.getTaocan().getTitle());
				detailView.setValue(CommonHelper.formatPrice(order.getTaocan().getPrice()));
				totalPriceView.setValue(CommonHelper.formatPrice(order.getPrice()));
			}
		}
		/**
		 * Changes only clickability of both payment buttons.
		 */
		final void setButtonsEnabled(boolean enabled){
			alipayButton.setClickable(enabled);
			weixinButton.setClickable(enabled);
		}
		private void payAlipay(Order order){
			RemotePay.newTaocanAli(order.getRemoteId(),new PayTaocanStringCallback(this,rootCallback));
		}
		/**
		 * Each call starts a new thread running AlipayRunnable with the signed order string, so
		 * the Alipay call runs off the UI thread.
		 */
		final void startAlipay(final String orderInfo){
			AlipayRunnable runnable=new AlipayRunnable(this,orderInfo);
			Thread payThread=new Thread(runnable);
			payThread.start();
		}
		final void handlePayResult(AlipayResult payResult){
			// Status starts as 2 on success and 1 otherwise, and a failed result overrides it to
			// 3. A result that is neither success nor failed is sent as 1. A failed one also shows
			// its message toast.
			int status=payResult.isSuccess() ? 2:1;
			if (payResult.isFailed()) {
				ToastUtils.showShort(getActivity(),payResult.getMessageRes()); 
				status=3;
			}
			// Raw result status and result text are joined with CollectionUtils.join and sent
			// along as extra.
			String extra=CollectionUtils.join(payResult.getResultStatus(), payResult.getResult());
			// The AlipayResult is handed to the callback together with the status update.
			RemotePay.updateTaocan(order.getRemoteId(),extra,status,2,new PayTaocanIntegerCallback(this,rootCallback,payResult));
		}
		/**
		 * The result page gets this same Order object, not a copy, and then loads the status
		 * itself.
		 */
		final void showResult() {
			PayResultTaocan payResultTaocan=new PayResultTaocan();
			payResultTaocan.order=order;
			getNavigator().push(payResultTaocan);
		}
		private void payWeixin(Order order){
			RemotePay.newTaocanWeixin(order.getRemoteId(),new WechatPayCallback(this,rootCallback,order));
		}
	}
	/**
	 * Payment result screen. order must be set before initViews, since loadResult reads its remote
	 * id straight away.
	 */
	public static class PayResultTaocan extends SuperFragment implements View.OnClickListener {
		Order order;
		private TextView checkoutButton;
		private TextView continueButton;
		private TextView resultView;
		private TextView tipView;
		private TextView orderIdView;
		private ImageView iconView;
		private TextView servicePhoneView;
		private TextView callServiceView;
		private String hotline;
		private TextView repayButton;
		Dialog loadingDialog;
		private Dialog notReceivedDialog;
		@Override
		public int getLayoutId(){
			return R.layout.orders_pay_taocan_result;
		}
		@Override
		public int getContainerId(){
			return R.id.orders_pay_result_taocan;
		}
		@Override
		public void onReload(){
		}
		@Override
		public void initViews(){
			// Passing 0 to setVisibility is View.VISIBLE, so the "complete" text on the right is
			// shown.
			getTitleBar().setTitleText(R.string.pay_result_title).setRightText(R.string.complete).getRightView().setVisibility(0);
			iconView=(ImageView)findView(R.id.pay_result_icon);
			resultView=(TextView)findView(R.id.pay_result);
			tipView=(TextView)findView(R.id.pay_result_tip);
			orderIdView=(TextView)findView(R.id.pay_result_order_id);
			repayButton=(TextView)findView(R.id.pay_result_repay);
			repayButton.setOnClickListener(this);
			checkoutButton=(TextView)findView(R.id.pay_result_checkout_taocan);
			checkoutButton.setOnClickListener(this);
			continueButton=(TextView)findView(R.id.orders_pay_taocan_go_on_buy);
			continueButton.setOnClickListener(this);
			servicePhoneView=(TextView)findView(R.id.pay_result_customer_service_phone);
			servicePhoneView.setOnClickListener(this);
			callServiceView=(TextView)findView(R.id.pay_result_call_customer_service);
			callServiceView.setOnClickListener(this);
			hotline=new Application().remembered().getHotline();
			// Built once here and shown only by updateStatusView for a status it does not
			// recognise. Outside touches are handled with mode 2, as for the loading dialog.
			notReceivedDialog=new Dialog(R.string.orders_pay_result_taocan_not_received, R.string.orders_pay_result_taocan_not_received_tip).setTitleResId(R.string.orders_pay_result_taocan_query_in_order_center).setButtonTextResId(R.string.orders_pay_result_taocan_requery).setDialogType(4).setNegativeListener(new PayResultDismissListener(this)).setPositiveListener(new PayResultTaocanDialogListener(this)).setLockOnOutsideTouch(2);
			loadingDialog=new Dialog(0).setLockOnOutsideTouch(2).setDialogType(5);
			// The loading dialog is shown before the status request starts.
			loadingDialog.show(getFragmentManager(),"MY_DIALOG");
			loadResult();
		}
		@Override
		public void initData(){
		}
		@Override
		public void onClick(View view){
			NBSEventTrace.onClickEvent(view);
			switch (view.getId()) {
			case R.id.pay_result_repay:
			// Repay and continue-buying both just go back.
			case R.id.orders_pay_taocan_go_on_buy:
				goBack();
				break;
			case R.id.pay_result_checkout_taocan:
				goToCheckout();
				break;
			case R.id.pay_result_call_customer_service:
			case R.id.pay_result_customer_service_phone:
				CommonHelper.showCallDialog(getActivity(),hotline);
				break;
			}
		}
		final void goToCheckout(){
			getNavigator().replace(new Taocans.IndexUser(),PayTaocan.class);
		}
		/**
		 * Status 4 is success: it sets result 1 and shows the checkout and continue buttons.
		 * Status 5 is failure with a repay button. Status 6 is failure with an off-shelves tip and
		 * a call-service link. Any other status is logged and opens the not-received dialog. The
		 * order id, and the hotline if it is not blank, are shown in every case.
		 */
		final void updateStatusView(){
			if(order!=null){
				if(4==order.getStatus()){
					setResult(1);
					iconView.setImageResource(R.drawable.pay_success);
					resultView.setText(R.string.pay_result_success);
					tipView.setText(R.string.orders_pay_result_taocan_success_tip);
					checkoutButton.setVisibility(View.VISIBLE);
					continueButton.setVisibility(View.VISIBLE);
				}else if(5==order.getStatus()){
					iconView.setImageResource(R.drawable.pay_failed);
					resultView.setText(R.string.pay_result_failed);
					tipView.setText(R.string.pay_result_failed_tip);
					repayButton.setVisibility(View.VISIBLE);
				}else if(6==order.getStatus()){
					callServiceView.setVisibility(View.VISIBLE);
					iconView.setImageResource(R.drawable.pay_failed);
					resultView.setText(R.string.pay_result_failed);
					tipView.setText(R.string.pay_result_failed_off_shelves);										
				}else{
					Logger.debugWithAltTag("order status=", order.getStatus());
					notReceivedDialog.show(getFragmentManager(),"MY_DIALOG");
				}
				orderIdView.setText(order.getRemoteId());
				if(StringUtils.isNotBlank(hotline)){
					servicePhoneView.setVisibility(View.VISIBLE);
					servicePhoneView.setText(String.format(getString(R.string.pay_customer_service_phone),hotline));
				}
			}
		}
		final void loadResult(){
			// Fetches payment status for the order's remote id and passes PayStatusCallback this
			// fragment and rootCallback.
			RemotePay.showTaocan(order.getRemoteId(),new PayStatusCallback(this, rootCallback));
		}
	}
}
