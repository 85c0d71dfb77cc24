/*
 * Loads one page of the customer's coupons, split into usable and unusable lists, with a single
 * session request. index builds the query with IndexData.requestIndex and adds the order id. On
 * success it hands both converted lists and the reply's pageid to a TriDataCallback; otherwise the
 * status goes to callback.accept.
 */
package com.galriria.yimei.mei.model.remote;

import com.google.gson.JsonElement;
import com.galriria.yimei.mei.model.Coupon;
import com.galriria.yimei.mei.model.callback.JsonCallback;
import com.galriria.yimei.mei.model.callback.TriDataCallback;
import com.galriria.yimei.mei.model.network.ApiStatus;
import com.galriria.yimei.mei.model.network.Http;
import com.galriria.yimei.mei.model.network.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class RemoteCoupon extends RemoteModel {
  private static final String INDEX = "customer/coupon/index";

  /**
   * Defaults valid to false, so the request's type is TYPE_ALL (1).
   */
  public static void index(String selected, int page,
      final TriDataCallback<List<Coupon>, List<Coupon>, Integer> callback) {
    index(selected, page, false, callback);
  }

  /**
   * selected is sent as orderid after allowNulls and may be null.
   */
  public static void index(String selected, int page, boolean valid,
      final TriDataCallback<List<Coupon>, List<Coupon>, Integer> callback) {
    Http.postParams(
      url(INDEX),
      IndexData.requestIndex(page, valid)
        .allowNulls()
        .put("orderid", selected),
      new JsonCallback(callback) {
        @Override public void onSuccess(JsonElement data) {
          ApiStatus status = response(data);
          IndexData model = parse(data, IndexData.class);
          if (status.isSuccess()) {
            callback.accept(model.coupons(), model.invalidCoupons(), model.pageid);
          } else {
            callback.accept(status);
          }
        }
      });
  }

  static final class IndexData {
    /**
     * Values sent as type: valid=true maps to 0 and valid=false maps to 1.
     */
    static final int TYPE_VALID = 0;
    static final int TYPE_ALL = 1;

    int pageid;
    List<CouponData> coupons;
    List<CouponData> coupons_unusable;

    static int type(boolean valid) {
      return valid ? TYPE_VALID : TYPE_ALL;
    }

    static RequestParams requestIndex(int page, boolean valid) {
      return RequestParams.createWithSession()
          .put("pageid", page)
          .put("type", type(valid));
    }

    /**
     * Converts each usable entry. The list is empty, not null, when the coupons key is missing.
     */
    List<Coupon> coupons() {
      List<Coupon> coupons = new ArrayList<>();
      if (RemoteCoupon.IndexData.this.coupons != null) {
        for (RemoteData<Coupon> data : RemoteCoupon.IndexData.this.coupons) {
          coupons.add(data.toModel());
        }
        return coupons;
      }
      return coupons;
    }

    /**
     * Works like coupons, but over coupons_unusable, and overrides each model's status.
     */
    List<Coupon> invalidCoupons() {
      List<Coupon> invalidCoupons = new ArrayList<>();
      if (coupons_unusable != null) {
        for (RemoteData<Coupon> data : coupons_unusable) {
          // unusable coupons are marked with status 3
          invalidCoupons.add(data.toModel().setStatus(3));
        }
        return invalidCoupons;
      }
      return invalidCoupons;
    }
  }
}
