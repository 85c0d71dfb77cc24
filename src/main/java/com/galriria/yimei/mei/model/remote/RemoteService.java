/*
 * Wraps the customer-side service endpoints. Each static method builds request parameters, posts
 * them to a path resolved by url(), and in a JsonCallback reads the status with response(). On
 * success it parses the body into one of the nested Gson holder classes; otherwise it passes the
 * failed status to callback.accept. The holder classes carry raw JSON fields and convert them to
 * models on demand, so their field names must match the response keys. Three methods share the
 * service-list path and differ only in the filter they send (page and part, or beautician id).
 * Most requests carry the session; the choice and parts requests are built with createBasic.
 */
package com.galriria.yimei.mei.model.remote;

import com.google.gson.JsonElement;
import com.galriria.yimei.mei.model.Beautician;
import com.galriria.yimei.mei.model.Order;
import com.galriria.yimei.mei.model.Service;
import com.galriria.yimei.mei.model.network.Http;
import com.galriria.yimei.mei.model.network.ApiStatus;
import com.galriria.yimei.mei.model.network.RequestParams;
import com.galriria.yimei.mei.model.callback.ResultCallback;
import com.galriria.yimei.mei.model.callback.JsonCallback;
import com.galriria.yimei.mei.model.callback.BiDataCallback;
import com.galriria.yimei.mei.remote.model.VMServicesIndexPick;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务
 */
public class RemoteService extends RemoteModel {
	// 服务列表
	private static final String INDEX = "customer/service/getservicelist_logic";
	// 服务选择
	private static final String INDEX_CHOOSE = "customer/service/getPreService";
	// 选择服务后下单
	private static final String INDEX_ORDER = "customer/service/getbuidservice";
	// 服务详情
	private static final String SHOW = "customer/service/getservicedetail_new";
	// 部位
	private static final String PARTS = "customer/service/getBeautyParts";

	/** 服务选择 */
	public static void indexChoose(String addressId,
	                               List<String> serviceIds,
	                               final ResultCallback<VMServicesIndexPick> callback) {
		// Sends the address and the whole list of chosen service ids under one key, without
		// session parameters; on success the entire body is parsed as VMServicesIndexPick.
		Http.postParams(url(INDEX_CHOOSE),
				RequestParams.createBasic()
						.put("address_id", addressId)
						.put("service_id", serviceIds),
				new JsonCallback(callback) {
					@Override
					public void onSuccess(JsonElement jsonObject) {
						ApiStatus meiResponse = response(jsonObject);
						if (meiResponse.isSuccess())
							callback.onSuccess(parse(jsonObject, VMServicesIndexPick.class));
						else callback.accept(meiResponse);
					}
				});
	}

	/** 主页服务列表 */
	@Deprecated
	public static void index(int pageId, final BiDataCallback<List<Service>, Integer> callback) {
		// Posts only the page id to the shared list path; the caller receives the parsed services
		// together with the pageid value read from the response, not the one it sent.
		Http.postParams(url(INDEX),
				RequestParams.createWithSession()
						.put("pageid", pageId),
				new JsonCallback(callback) {
					@Override
					public void onSuccess(JsonElement jsonObject) {
						ApiStatus meiResponse = response(jsonObject);
						if (meiResponse.isSuccess()) {
							IndexData data = parse(jsonObject, IndexData.class);
							callback.accept(data.services(), data.pageid);
						} else callback.accept(meiResponse);
					}
				});
	}

	/** 主页部位空部位列表 */
	public static void index(int pageId, long partsId, final BiDataCallback<List<Service>, Integer> callback) {
		// Uses the same list path and result shape as the deprecated overload, with the part id
		// added as a filter.
		RequestParams params = RequestParams.createWithSession()
				.put("pageid", pageId)
				.put("partsid", partsId);
		Http.postParams(url(INDEX),
				params,
				new JsonCallback(callback) {
					@Override
					public void onSuccess(JsonElement jsonObject) {
						ApiStatus meiResponse = response(jsonObject);
						if (meiResponse.isSuccess()) {
							IndexData data = parse(jsonObject, IndexData.class);
							callback.accept(data.services(), data.pageid);
						} else {
							callback.accept(meiResponse);
						}
					}
				});
	}

	/** 技师的服务列表 */
	public static void indexBeautician(String beauticianId,
	                                   final ResultCallback<List<Service>> callback) {
		// Reuses the list path filtered by beautician id under buid; no page id is sent and the
		// pageid in the response is dropped, so only the services reach the callback.
		RequestParams params = RequestParams.createWithSession()
				.put("buid", beauticianId);
		Http.postParams(url(INDEX),
				params,
				new JsonCallback(callback) {
					@Override
					public void onSuccess(JsonElement jsonObject) {
						ApiStatus meiResponse = response(jsonObject);
						if (meiResponse.isSuccess()) {
							IndexData data = parse(jsonObject, IndexData.class);
							callback.onSuccess(data.services());
						} else callback.accept(meiResponse);
					}
				});
	}

	/** 服务列表 */
	public static void indexOrder(String beauticianId,
	                              final BiDataCallback<List<Service>, Beautician> callback) {
		Http.postParams(url(INDEX_ORDER),
				IndexOrderData.request(beauticianId),
				new JsonCallback(callback) {
					@Override
					public void onSuccess(JsonElement jsonObject) {
						ApiStatus meiResponse = response(jsonObject);
						// The body is parsed before the status check, and both the service list
						// and the beautician are built from that one response.
						IndexOrderData data = parse(jsonObject, IndexOrderData.class);
						if (meiResponse.isSuccess()) callback.accept(data.services(), data.beautician());
						else callback.accept(meiResponse);
					}
				});
	}

	/** 服务详情 */
	public static void show(final String groupId, final BiDataCallback<Service, Order.Readme> callback) {
		Http.postParams(url(SHOW),
				RequestParams.createWithSession().put("group_id", groupId),
				new JsonCallback(callback) {
					@Override
					public void onSuccess(JsonElement jsonObject) {
						ApiStatus meiResponse = response(jsonObject);
						if (meiResponse.isSuccess()) {
							ShowData data = parse(jsonObject, ShowData.class);
							// The requested group id is set on the model with setRemoteId, so the
							// caller gets back a Service keyed by the id it asked for; readme is
							// passed on as parsed.
							callback.accept(data.service().setRemoteId(groupId), data.readme);
						} else callback.accept(meiResponse);
					}
				});
	}

	// 服务部位
	public static void parts(final ResultCallback<List<Service.Part>> callback) {
		Http.postParams(url(PARTS),
				RequestParams.createBasic(),
				new JsonCallback(callback) {
					@Override
					public void onSuccess(JsonElement jsonObject) {
						ApiStatus meiResponse = response(jsonObject);
						if (meiResponse.isSuccess())
							callback.onSuccess(parse(jsonObject, PartsData.class).parts());
						else callback.accept(meiResponse);
					}
				});
	}

	/**
	 * Gson target for the list path: service holds the raw entries and pageid the page value
	 * returned with them.
	 */
	static final class IndexData {
		int pageid;
		List<ServiceData> service;

		private IndexData() {}

		List<Service> services() {
			return RemoteData.toModels(service);
		}
	}

	static final class ShowData {
		ServiceData content;
		Order.Readme readme;

		private ShowData() {}

		Service service() {
			// A missing content object yields an empty Service rather than null; otherwise the
			// entry is flagged with setApi(2) before conversion, while entries from the order path
			// get setApi(1).
			return content == null ? new Service() : content.setApi(2).toModel();
		}
	}

	static final class IndexOrderData {
		/**
		 * The beautician's fields arrive flat at the top level of the order-list response and are
		 * assembled into a Beautician by beautician().
		 */
		String bea_name, bea_avatar, activity_content;
		int activity_type;
		List<ServiceData> service;

		private IndexOrderData() {}

		/**
		 * The request builder sits next to the response holder it pairs with; it sends the session
		 * plus the beautician id as buid.
		 */
		static RequestParams request(String beauticianId) {
			return RequestParams.createWithSession().put("buid", beauticianId);
		}

		List<Service> services() {
			// Each entry is flagged with setApi(1) as it is converted.
			return RemoteData.toModels(service, data -> data.setApi(1));
		}

		Beautician beautician() {
			return new Beautician()
					.setName(bea_name)
					.setAvatarUrl(bea_avatar)
					.setActivityType(activity_type)
					.setActivityContent(activity_content);
		}
	}

	static final class PartsData {
		List<ServicePartData> parts;

		private PartsData() {}

		List<Service.Part> parts() {
			// A missing parts array gives a new empty list, so this method never returns null.
			return parts == null ? new ArrayList<>() : RemoteData.toModels(parts);
		}
	}
}
