/*
 * Wraps the beautician endpoints of the customer API as static calls. Each method builds
 * RequestParams, posts them to url(path) and handles the reply in an anonymous JsonCallback. There
 * response() yields an ApiStatus. On success the JSON is parsed into one of the nested holder
 * classes, which turns its RemoteData entries into Beautician models for the caller's callback;
 * otherwise the callback receives the status.
 */
package com.galriria.yimei.mei.model.remote;

import com.google.gson.JsonElement;
import com.galriria.yimei.mei.App;
import com.galriria.yimei.mei.model.Beautician;
import com.galriria.yimei.mei.model.Location;
import com.galriria.yimei.mei.model.User;
import com.galriria.yimei.mei.model.callback.BiDataCallback;
import com.galriria.yimei.mei.model.callback.JsonCallback;
import com.galriria.yimei.mei.model.callback.QuadDataCallback;
import com.galriria.yimei.mei.model.callback.ResultCallback;
import com.galriria.yimei.mei.model.network.ApiStatus;
import com.galriria.yimei.mei.model.network.Http;
import com.galriria.yimei.mei.model.network.RequestParams;

import java.util.List;

public class RemoteBeautician extends RemoteModel {
  private static final String INDEX = "customer/beautician/getAllList_new";
  private static final String INDEX_AVAILABLE = "customer/service/getAvailableBeaList";
  /**
   * Shorthand for the listing without a group: it passes a null groupId, which IndexData.request
   * puts after calling allowNulls.
   */
  public static void index(String addressId, Location location, int requestPage,
      final BiDataCallback<List<Beautician>, Integer> callback) {
    index(addressId, null, location, requestPage, callback);
  }

  /**
   * Requests one page of beauticians for the address and location. On success the callback gets
   * the converted list plus the pageid field of the reply.
   */
  public static void index(String addressId, String groupId, Location location, int requestPage,
      final BiDataCallback<List<Beautician>, Integer> callback) {
    Http.postParamsRaw(
      url(INDEX),
      IndexData.request(addressId, groupId,location,requestPage),
      new JsonCallback(callback) {
        @Override public void onSuccess(JsonElement data) {
          ApiStatus status = response(data);
          if (status.isSuccess()) {
            IndexData model = parse(data, IndexData.class);
            callback.accept(model.beauticians(), model.pageid);
          } else {
            callback.accept(status);
          }
        }
      });
  }
  /**
   * Lists beauticians available for the given services at the given time, sent as pre_st. The
   * reply is read with the same IndexData holder as index, but its pageid is dropped and only the
   * list is delivered.
   */
  public static void indexAvailable(List<String> services, String addressId, String date,
      final ResultCallback<List<Beautician>> callback) {
    Http.postParamsRaw(
      url(INDEX_AVAILABLE),
      RequestParams.createWithSession()
        .put("address_id", addressId)
        .put("service_id", services)
        .put("pre_st", date),
      new JsonCallback(callback) {
        @Override public void onSuccess(JsonElement data) {
          ApiStatus status = response(data);
          if (status.isSuccess()) {
            IndexData model = parse(data, IndexData.class);
            callback.onSuccess(model.beauticians());
          } else {
            callback.accept(status);
          }
        }
    });
  }

  private static final String SHOW_HOME = "customer/beautician/getHomePageDetailWithTwoComment";

  /**
   * Loads the home-page view of one beautician. Profile, examinations, schedules and comment
   * scores arrive in one reply, and ShowHomeData.beautician merges them into a single model.
   */
  public static void showHome(String addressId, String buid, Location location,
      final ResultCallback<Beautician> callback) {
    RequestParams params = request(buid)
            .put("address_id", addressId)
            .putLocation(location,"lng","lat");
    Http.postParamsRaw(
      url(SHOW_HOME),
        params,
      new JsonCallback(callback) {
        @Override public void onSuccess(JsonElement data) {
          ApiStatus status = response(data);
          if (status.isSuccess()) {
            callback.onSuccess(parse(data, ShowHomeData.class).beautician());

          } else {
            callback.accept(status);
          }
        }
    });
  }

  private static final String SHOW_DETAILS = "customer/beautician/getDetail_new";

  /**
   * Fetches the detail view, sending uid as buid through request. The profile is converted after
   * setApi(2), whereas the home view uses setApi(1), so one BeauticianData class handles both
   * replies.
   */
  public static void showDetails(String uid, final ResultCallback<Beautician> callback) {
     Http.postParamsRaw(
      url(SHOW_DETAILS),
      request(uid),
      new JsonCallback(callback) {
        @Override public void onSuccess(JsonElement data) {
          ApiStatus status = response(data);
          if (status.isSuccess()) {
            callback.onSuccess(parse(data, BeauticianData.class).setApi(2).toModel());
          } else {
            callback.accept(status);
          }
        }
      });
  }

  private static final String TAGS = "customer/comment/getlabels";

  /**
   * tags, comments and charges post through Http.postParams, while the listing and profile calls
   * above use postParamsRaw.
   */
  public static void tags(String buid, final ResultCallback<List<Beautician.Tag>> callback) {
    Http.postParams(
      url(TAGS),
      request(buid),
      new JsonCallback(callback) {
        @Override public void onSuccess(JsonElement data) {
          ApiStatus status = response(data);
          if (status.isSuccess()) {
            callback.onSuccess(parse(data, TagsData.class).tags());
          } else {
            callback.accept(status);
          }
        }
      });
  }

  private static final String COMMENTS = "customer/comment/getComments";

  /**
   * Pages through a beautician's comments, optionally filtered by tagId. The callback receives the
   * comments and the reply's pageid.
   */
  public static void comments(String buid, String tagId, int page,
      final BiDataCallback<List<Beautician.Comment>, Integer> callback) {
    Http.postParams(
      url(COMMENTS),
      CommentsData.request(buid, tagId, page),
      new JsonCallback(callback) {
        @Override public void onSuccess(JsonElement data) {
          ApiStatus status = response(data);
          if (status.isSuccess()) {
            CommentsData model = parse(data, CommentsData.class);
            callback.accept(model.comments(), model.pageid);
          } else {
            callback.accept(status);
          }
        }
      });
  }

  /**
   * Overload without a filter: it passes a null tagId, which CommentsData.request puts after
   * allowNulls.
   */
  public static void comments(String buid, int page,
      final BiDataCallback<List<Beautician.Comment>, Integer> callback) {
    comments(buid, null, page, callback);
  }

  private static final String CHARGES = "customer/order/getExtraFee";

  /**
   * Asks for the extra fees for a beautician at an address. On success the callback gets four
   * values in this order: whether booking is possible (isPre through booleanify), the fee list,
   * the minimum charge (null when minPrice is absent) and the fee description text.
   */
  public static void charges(String buid, String addressId,
      final QuadDataCallback<Boolean, List<Beautician.Charge>, Beautician.MinCharge, String> callback) {
    Http.postParams(
      url(CHARGES),
      RequestParams.createWithSession()
        .put("buid", buid)
        .put("address_id", addressId),
      new JsonCallback(callback) {
        @Override public void onSuccess(JsonElement data) {
          ApiStatus status = response(data);
          ChargesData model = parse(data, ChargesData.class);
          if (status.isSuccess()) {
            callback.accept(
              model.appointable(),
              model.charges(),
              model.minCharge(),
              model.extraFeeDesc);
          } else {
            callback.accept(status);
          }
        }
      });
  }

  /**
   * Shared by index and indexAvailable, and package-private unlike the other holders. content
   * holds the page entries, and pageid is the page number the reply reports.
   */
  static final class IndexData {
    List<BeauticianData> content;
    int pageid;

    /**
     * The customer id comes from the App singleton. allowNulls is called before the puts, and
     * groupId arrives null from the shorter index overload.
     */
    static RequestParams request(String addressId, String groupId, Location location, int requestPage) {
      return RequestParams.createBasic()
          .allowNulls()
          .put("cuid", App.instance().getCustomerId())
          .put("address_id", addressId)
          .put("group_id", groupId)
          .put("pageid", requestPage)
          .putLocation(location,"lng","lat");
    }

    List<Beautician> beauticians() {
      return RemoteData.toModels(content);
    }
  }

  /**
   * Holder for the home-page reply, which nests the profile, examinations, a comment summary and
   * schedule lines in one object.
   */
  private static final class ShowHomeData {
    BeauticianData profile;
    List<BeauticianExaminationData> examination;
    CommentsData comments;
    List<ScheduleData> service_line;
    /**
     * Starts from the converted profile, or from an empty Beautician if the reply has none.
     * Examinations and schedules are always set and become empty lists when absent, because
     * toModels returns an empty list for null. The three scores, the total count and the comment
     * list are copied only when a comment block is present.
     */
    Beautician beautician() {
      Beautician beautician= profile != null?
              profile.setApi(1).toModel() : new Beautician();
      beautician.setExaminations(RemoteData.toModels(examination));
      beautician.setSchedules(RemoteData.toModels(service_line));
      if (comments != null) {
        beautician.setScoreA(comments.score_sf);
        beautician.setScoreB(comments.score_td);
        beautician.setScoreC(comments.score_gt);
        beautician.setAllCommentsCount(comments.count);
        beautician.setComments(comments.comments());
      }
      return beautician;
    }

    /**
     * Comment summary inside the home reply: three score strings, a total count and a list of
     * comments. It is separate from the outer CommentsData, which serves the paged comments call.
     */
    static final class CommentsData{
      String score_sf;
      String score_td;
      String score_gt;
      int count;
      List<CommentData> data;

      List<Beautician.Comment> comments() {
        return RemoteData.toModels(data);
      }

      static final class CommentData extends RemoteData<Beautician.Comment> {
        String cuid;
        String cname;
        String avatar;
        String date;
        String text;

        /**
         * Puts the author fields onto a new User attached to the comment; date and text become the
         * creation time and the content.
         */
        @Override Beautician.Comment toModel() {
          return new Beautician.Comment()
                  .setCreatedAt(date)
                  .setContent(text)
                  .setUser(new User()
                          .setRemoteId(cuid)
                          .setName(cname)
                          .setAvatarUrl(avatar));
        }
      }
    }

  }

  /**
   * Base request carrying only the beautician id. It is used by showHome, showDetails and tags.
   */
  private static RequestParams request(String buid) {
    return RequestParams.createBasic()
      .put("buid", buid);
  }

  private static final class TagsData {
    List<BeauticianTagData> tags;

    List<Beautician.Tag> tags() {
      return RemoteData.toModels(tags);
    }
  }

  /**
   * Holder for paged comments. Its request builds the query and adds tagid after allowNulls; tagid
   * is null for the overload without a filter.
   */
  private static final class CommentsData {
    int pageid;
    List<BeauticianCommentData> data;

    static RequestParams request(String buid, String tagId, int page) {
      return RequestParams.createBasic()
          .allowNulls()
          .put("buid", buid)
          .put("tagid", tagId)
          .put("pageid", page);
    }

    List<Beautician.Comment> comments() {
      return RemoteData.toModels(data);
    }
  }

  /**
   * Holder for the extra-fee reply. isPre is an int flag that appointable turns into a boolean,
   * true only when it equals 1.
   */
  private static final class ChargesData {
    int isPre;
    BeauticianMinChargeData minPrice;
    List<BeauticianChargeData> extraFee;
    String extraFeeDesc;

    boolean appointable() {
      return RemoteData.booleanify(isPre);
    }
    Beautician.MinCharge minCharge() {
      return RemoteData.toModel(minPrice);
    }

    List<Beautician.Charge> charges() {
      return RemoteData.toModels(extraFee);
    }
  }
}
