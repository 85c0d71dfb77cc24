/*
 * Static wrappers for the user account endpoints. Each public method builds a RequestParams, posts
 * it to url() of one path constant through Http.postParams, and handles the reply in an anonymous
 * JsonCallback that wraps the caller's callback. Inside onSuccess, response() first turns the JSON
 * into an ApiStatus. On success the caller gets run() or onSuccess() with an object parsed from
 * the same JSON; otherwise it gets accept(status). Requests that need no login start from
 * createBasic and the rest from createWithSession. The class itself keeps only path constants.
 */
package com.galriria.yimei.mei.model.remote;

import com.google.gson.JsonElement;
import com.galriria.yimei.mei.activity.helper.DeviceTokenStore;
import com.galriria.yimei.mei.model.User;
import com.galriria.yimei.mei.model.callback.JsonCallback;
import com.galriria.yimei.mei.model.callback.ObjectCallback;
import com.galriria.yimei.mei.model.callback.ResultCallback;
import com.galriria.yimei.mei.model.network.ApiStatus;
import com.galriria.yimei.mei.model.network.Http;
import com.galriria.yimei.mei.model.network.RequestParams;
import com.galriria.yimei.mei.remote.model.ViewHomeMe;
import com.galriria.yimei.mei.remote.model.ViewUser;

public class RemoteUser extends RemoteModel {

    /*
        Private constants
     */

    private static final String LOGGED_IN = "customer/user/checkSidApi";
    /**
     * Paths are relative and each goes through url() before posting; LOGIN is shared by login and
     * autoLogin.
     */
    private static final String LOGIN = "customer/user/login";
    private static final String LOGOUT = "customer/user/logout";
    private static final String REGISTER = "customer/user/register";
    private static final String REQUIRE_CODE = "customer/signup";
    private static final String VERIFY_CODE = "customer/user/validcode";
    private static final String ME = "customer/user/index";
    private static final String FEEDBACK = "customer/feedback/submit";
    private static final String UPLOAD_AVATAR = "customer/user/avatar";
    /**
     * Used by requireCodeOfResetPassword and resetPassword respectively; only the second of the
     * two carries the extra vcode field.
     */
    private static final String REQUIRE_CODE_OF_RESET_PASSWORD = "customer/user/revcode";
    private static final String RESET_PASSWORD = "customer/user/repwd";

    /*
        Public API
     */

    public static void register(String phone, String password, ObjectCallback callback) {
        // Posts phone, pwd and device_token and reports only the outcome: run() when the status
        // succeeds, accept(status) otherwise, with no user object parsed from the reply.
        Http.postParams(
                url(REGISTER),
                aRequest(phone, password).allowNulls().put(
                        "device_token",
                        DeviceTokenStore.loadDeviceToken()
                ),
                new JsonCallback(callback) {
                    @Override
                    public void onSuccess(JsonElement result) {
                        // The status is read before anything else, so a failed call never reaches
                        // run().
                        ApiStatus status = response(result);
                        if (status.isSuccess()) {
                            callback.run();
                        } else {
                            callback.accept(status);
                        }
                    }
                }
        );
    }

    /**
     * id travels under the phone key because aRequest names its first argument that way; for
     * example login("x", "y") sends phone=x and pwd=y plus the stored device token.
     */
    public static void login(String id, String password, ResultCallback<ViewUser> callback) {
        // allowNulls() comes after phone and pwd are set, so the device token is the only put that
        // follows it.
        RequestParams params = aRequest(id, password)
                .allowNulls()
                .put(
                        "device_token",
                        DeviceTokenStore.loadDeviceToken()
                );

        Http.postParams(url(LOGIN), params, new JsonCallback(callback) {
            @Override
            public void onSuccess(JsonElement result) {
                ApiStatus status = response(result);
                if (status.isSuccess()) {
                    // The ViewUser is parsed from the same JSON element the status was read from.
                    callback.onSuccess(parse(result, ViewUser.class));
                } else {
                    callback.accept(status);
                }
            }
        });
    }

    /**
     * Replays credentials stored in a User; a null user is answered at once with accept(null) and
     * no request is sent, so that failure reaches the caller synchronously.
     */
    public static void autoLogin(User user, ResultCallback<ViewUser> callback) {
        if (user == null) {
            callback.accept(null);
        } else {
            // Unlike login, this request adds the user's remote id as cuid, sends no device token
            // and skips allowNulls.
            RequestParams params = RequestParams.createBasic()
                    .put("phone", user.getPhone())
                    .put("pwd", user.getPassword())
                    .put("cuid", user.getRemoteId());

            // Same LOGIN endpoint and the same reply handling as login.
            Http.postParams(url(LOGIN), params, new JsonCallback(callback) {
                @Override
                public void onSuccess(JsonElement result) {
                    ApiStatus status = response(result);
                    if (status.isSuccess()) {
                        callback.onSuccess(parse(result, ViewUser.class));
                    } else {
                        callback.accept(status);
                    }
                }
            });
        }
    }

    /**
     * The request carries only the session parameters, and this is the one method here that checks
     * callback for null, so it may be called without one.
     */
    public static void logout(final ObjectCallback callback) {
        RequestParams params = RequestParams.createWithSession();

        Http.postParams(url(LOGOUT), params, new JsonCallback(callback) {
            @Override
            public void onSuccess(JsonElement result) {
                ApiStatus status = response(result);
                if (status.isSuccess()) {
                    if (callback != null) {
                        callback.run();
                    }
                } else {
                    if (callback != null) {
                        callback.accept(status);
                    }
                }
            }
        });
    }

    /**
     * Sends the phone with its code and, on success, yields a ViewUser as login does; the device
     * token is again put after allowNulls, as in register and login.
     */
    public static void verifyCode(
            String phone,
            String validCode,
            ResultCallback<ViewUser> callback
    ) {
        RequestParams params = RequestParams.createBasic()
                .put("phone", phone)
                .put("valid_code", validCode)
                .allowNulls()
                .put("device_token", DeviceTokenStore.loadDeviceToken());

        Http.postParams(url(VERIFY_CODE), params, new JsonCallback(callback) {
            @Override
            public void onSuccess(JsonElement result) {
                ApiStatus status = response(result);
                if (status.isSuccess()) {
                    callback.onSuccess(parse(result, ViewUser.class));
                } else {
                    callback.accept(status);
                }
            }
        });
    }

    /**
     * Asks REQUIRE_CODE for a code for the given phone using basic params only; success is
     * signalled by run().
     */
    public static void requireCode(String phone, final ObjectCallback callback) {
        Http.postParams(
                url(REQUIRE_CODE),
                RequestParams.createBasic().put("phone", phone),
                new JsonCallback(callback) {
                    @Override
                    public void onSuccess(JsonElement result) {
                        ApiStatus status = response(result);
                        if (status.isSuccess()) {
                            callback.run();
                        } else {
                            callback.accept(status);
                        }
                    }
                });
    }

    /**
     * Sends nothing but the session params; run() means the server accepted the session, while
     * accept(status) carries the rejection.
     */
    public static void loggedIn(final ObjectCallback callback) {
        Http.postParams(
                url(LOGGED_IN),
                RequestParams.createWithSession(),
                new JsonCallback(callback) {
                    @Override
                    public void onSuccess(JsonElement result) {
                        ApiStatus status = response(result);
                        if (status.isSuccess()) {
                            callback.run();
                        } else {
                            callback.accept(status);
                        }
                    }
                });
    }

    /**
     * Yields a ViewHomeMe rather than a ViewUser, parsed from the reply to the session-based ME
     * request.
     */
    public static void me(ResultCallback<ViewHomeMe> callback) {
        Http.postParams(
                url(ME),
                RequestParams.createWithSession(),
                new JsonCallback(callback) {
                    @Override
                    public void onSuccess(JsonElement result) {
                        ApiStatus status = response(result);
                        if (status.isSuccess()) {
                            callback.onSuccess(parse(result, ViewHomeMe.class));
                        } else {
                            callback.accept(status);
                        }
                    }
                }
        );
    }

    /**
     * The content goes under the key text alongside the session params.
     */
    public static void feedback(String content, final ObjectCallback callback) {
        RequestParams params = RequestParams.createWithSession().put("text", content);

        Http.postParams(url(FEEDBACK), params, new JsonCallback(callback) {
            @Override
            public void onSuccess(JsonElement result) {
                ApiStatus status = response(result);
                if (status.isSuccess()) {
                    callback.run();
                } else {
                    callback.accept(status);
                }
            }
        });
    }

    /**
     * The avatar string is put as given under avatar, with no conversion in this method.
     */
    public static void uploadAvatar(String avatar, final ObjectCallback callback) {
        RequestParams params = RequestParams.createWithSession().put("avatar", avatar);
        Http.postParams(url(UPLOAD_AVATAR), params, new JsonCallback(callback) {
            @Override
            public void onSuccess(JsonElement result) {
                ApiStatus status = response(result);
                if (status.isSuccess()) {
                    callback.run();
                } else {
                    callback.accept(status);
                }
            }
        });
    }

    /**
     * Same shape as requireCode but posted to the reset-password path.
     */
    public static void requireCodeOfResetPassword(String phone, final ObjectCallback callback) {
        Http.postParams(
                url(REQUIRE_CODE_OF_RESET_PASSWORD),
                RequestParams.createBasic().put("phone", phone),
                new JsonCallback(callback) {
                    @Override
                    public void onSuccess(JsonElement result) {
                        ApiStatus status = response(result);
                        if (status.isSuccess()) {
                            callback.run();
                        } else {
                            callback.accept(status);
                        }
                    }
                }
        );
    }

    /**
     * Reuses aRequest for phone and pwd and adds vcode; unlike register and login it makes no
     * allowNulls call and sends no device token, and a success yields a ViewUser.
     */
    public static void resetPassword(String phone, String password, String vcode, ResultCallback<ViewUser> callback) {
        RequestParams params = (aRequest(phone, password)).put("vcode", vcode);
        Http.postParams(url(RESET_PASSWORD), params, new JsonCallback(callback) {
            @Override
            public void onSuccess(JsonElement result) {
                ApiStatus status = response(result);
                if (status.isSuccess()) {
                    callback.onSuccess(parse(result, ViewUser.class));
                } else {
                    callback.accept(status);
                }
            }
        });
    }

    /*
        Private methods
     */

    private static RequestParams aRequest(String phone, String password) {
        // Shared base for register, login and resetPassword: basic params with the phone and pwd
        // keys.
        return RequestParams.createBasic().put("phone", phone).put("pwd", password);
    }
}
