/*
 * Holds the system configuration response: cancel reasons and tips, a hotline number, upgrade
 * info, beautician tip texts and planned welcome images. The getter-style methods convert these
 * into local models and return null or an empty list when a part is absent. The remember, update
 * and download methods save them locally and each return this, so callers can chain several in one
 * expression.
 */
package com.galriria.yimei.mei.remote.model;

import com.galriria.base.BackCallback;
import com.galriria.yimei.mei.App;
import com.galriria.yimei.mei.image.ImageLoader;
import com.galriria.yimei.mei.activity.helper.BeauticiansHelper;
import com.galriria.yimei.mei.model.Application;
import com.galriria.yimei.mei.model.Order;
import com.galriria.yimei.mei.model.PlannedImage;

import java.util.List;

public class VMApp extends BaseVM {
	
	public List<VMOrderCancelReason> cancelOrder;
	
	public List<String> cancelOrderTips;
	
	public String service_number;
	
	public VMApplication upgrade;
	
	public BeauticianTips bea_config;
	
	public List<VMWelcomeImage> launchConfig;
	
	public class VMWelcomeImage extends BaseVM {
		public String img_large;
		public int timestamp_et;
		public int timestamp_st;
		
		/**
		 * Place is always 0 and the image starts as not downloaded; timestamp_st becomes the start
		 * time and timestamp_et the end time.
		 */
		public PlannedImage toPlannedImage() {
			return new PlannedImage()
					.setUrl(img_large)
					.setFromTime(timestamp_st)
					.setToTime(timestamp_et)
					.setPlace(0)
					.setDownloaded(false);
		}
	}
	
	public class VMOrderCancelReason extends BaseVM {
		public String desc;
		public String id;
		public String name;
		
		public Order.CancelReason toOrdercancelReason() {
			return new Order.CancelReason()
					.setRemoteId(id)
					.setName(name)
					.setDesc(desc);
		}
	}
	
	public class VMApplication extends BaseVM {
		public List<String> app_desc;
		public String app_title;
		public String app_url;
		public String app_version;
		public List<String> deprecatedVersions;
		
		public Application toApplication() {
			return new Application()
					.setVersion(app_version)
					.setTitle(app_title)
					.setContents(app_desc)
					.setUrl(app_url)
					.setDeprecatedVersions(deprecatedVersions);
		}
	}
	
	public class BeauticianTips extends BaseVM {
		public String irreducible;
		public String mincharge;
		public String travelling;
		public String unappointment;
		public String unreachable;
		
		/**
		 * Fields are paired by this method, not by similar names. For example, unreachable feeds
		 * unappointalbeTip while unappointment feeds belowsAreUnappointableTip, and travelling
		 * becomes the charges tip.
		 */
		public BeauticiansHelper.Tips toBeauticianTips() {
			BeauticiansHelper.Tips tips = new BeauticiansHelper.Tips();
			tips.chargesTip = travelling;
			tips.minChargeTip = mincharge;
			tips.unappointalbeTip = unreachable;
			tips.belowsAreUnappointableTip = unappointment;
			tips.cannotAppoint = irreducible;
			return tips;
		}
	}
	
	public Application application() {
		// The hotline from service_number is attached to the upgrade info; with no upgrade block
		// the result is null.
		return this.upgrade != null ? this.upgrade.toApplication().setHotline(this.service_number) : null;
	}
	
	public BeauticiansHelper.Tips beauticianTips() {
		return this.bea_config != null ? this.bea_config.toBeauticianTips() : null;
	}
	
	public List<Order.CancelReason> orderCancelReasons() {
		// A missing cancelOrder list gives an empty list rather than null, through toModels.
		return toModels(cancelOrder, new ToModelCall<VMApp.VMOrderCancelReason, Order.CancelReason>() {
			@Override
			public Order.CancelReason toModel(VMOrderCancelReason vm) {
				return vm.toOrdercancelReason();
			}
		});
	}
	
	public List<Order.CancelTip> orderCancelTips() {
		return toModels(cancelOrderTips, new ToModelCall<String, Order.CancelTip>() {
			@Override
			public Order.CancelTip toModel(String tip) {
				return new Order.CancelTip().setContent(tip);
			}
		});
	}
	
	public List<PlannedImage> welcomeImages() {
		return toModels(launchConfig, new ToModelCall<VMWelcomeImage, PlannedImage>() {
			@Override
			public PlannedImage toModel(VMWelcomeImage vm) {
				return vm.toPlannedImage();
			}
		});
	}
	
	/**
	 * 记住此次响应的应用更新信息。
	 */
	public VMApp rememberApplication() {
		if(this.upgrade != null) {
			this.application().remember();
		}
		return this;
	}
	
	/**
	 * 记住此次响应的服务师提示语句。
	 */
	public VMApp rememberBeauticianTips() {
		if(this.bea_config != null) {
			this.beauticianTips().snapshot();
		}
		return this;
	}
	
	/**
	 * 更新订单取消原因的相关信息。
	 */
	public VMApp updateOrderCancelReasons() {
		// Each reason is saved in turn. Rows already stored are not cleared first, unlike in
		// updateOrderCancelTips.
		if(this.cancelOrder != null) {
			for(VMOrderCancelReason vo : cancelOrder) {
				vo.toOrdercancelReason().update();
			}
		}
		return this;
	}
	
	/**
	 * 清空后重新保存订单取消提示。
	 */
	public VMApp updateOrderCancelTips() {
		// A null list leaves stored tips untouched, while an empty list deletes every stored tip
		// and saves none.
		if(this.cancelOrderTips != null) {
			Order.CancelTip.deleteAll(Order.CancelTip.class);
			for(String tip : cancelOrderTips) {
				new Order.CancelTip().setContent(tip).update();
			}
		}
		return this;
	}
	
	/**
	 * 预加载欢迎页图片，下载完成后标记为已下载。
	 */
	public VMApp tryDownloadWelcomePlannedImage() {
		if(this.launchConfig != null) {
			for(VMWelcomeImage vm : this.launchConfig) {
				// The image is saved as not downloaded before preloading, so a record exists even
				// if the download never finishes.
				final PlannedImage toDown = vm.toPlannedImage().update();
				ImageLoader.preloadImage(App.getInstance(), toDown.getUrl(), new BackCallback() {
					@Override
					public void back() {
						toDown.setDownloaded(true).update();
					}
				});
			}
		}
		return this;
	}
}
