/*
 * Holds the app's fixed settings and the string keys shared across its code. Most keys are built
 * at class initialisation by putting the package name and a dot in front of a name. Each nested
 * group adds its own segment through a local qualify method, so keys with the same last part still
 * differ between groups. Because those keys come from method calls, they are not compile-time
 * constants: each is evaluated once when its class is first initialised and cannot serve as a
 * switch case label. A few groups keep bare strings with no prefix.
 */
package com.galriria.yimei.mei.common;

/**
 * 项目内的常量
 */
public class AppConstants {

    public static final String wechatAppId        = "YOUR_WECHAT_APP_ID";
    public static final String wechatAppSecret    = "YOUR_WECHAT_APP_SECRET";
    public static final String qqAppId            = "YOUR_QQ_APP_ID";
    public static final String signKey            = "YOUR_SIGN_KEY";
    public static final String packageName        = "com.galriria.yimei.mei";
    public static final int    timeoutMillis      = 2000;
    public static final String userAgentSuffix    = "-xiaomeidaojia_android";
    public static final int    pageSize           = 100;
    /**
     * Type names in the form Class.getName() gives: a bare keyword for primitives such as "int",
     * and the full dotted name for classes such as "java.lang.String".
     */
    public static final String intTypeName        = "int";
    public static final String longTypeName       = "long";
    public static final String shortTypeName      = "short";
    public static final String floatTypeName      = "float";
    public static final String doubleTypeName     = "double";
    public static final String booleanTypeName    = "boolean";
    public static final String stringTypeName     = "java.lang.String";
    public static final String listTypeName       = "java.util.List";
    public static final String setTypeName        = "java.util.Set";
    public static final String objectTypeName     = "java.lang.Object";
    /**
     * Spells out the generic argument, so it only equals a type name that includes it, never the
     * raw "java.util.List".
     */
    public static final String stringListTypeName = "java.util.List<java.lang.String>";
    /**
     * Evaluated after packageName, which is a compile-time constant and already set, so the key is
     * always fully prefixed.
     */
    public static final String errorToastKey      = withPackagePrefix("error_toast");

    /**
     * Joins with a dot, e.g. "error_toast" becomes "com.galriria.yimei.mei.error_toast".
     */
    public static final String withPackagePrefix( String name ) {
        return packageName + "." + name;
    }

    public static final class ApiKeys {

        /**
         * The product id is appended directly after "pid=", e.g. id 42 gives
         * "beautician/product/getOneDetail/?pid=42".
         */
        public static final String productDetailPath = "beautician/product/getOneDetail/?pid=";
        public static final String privacyPolicyPage = "cus_privacy_policy.html";

        /**
         * Bare names with no package prefix, unlike the qualified keys in the other groups.
         */
        public static final String statusKey         = "status";
        public static final String signKey           = "sign";
        public static final String tokenKey          = "token";
        public static final String codeKey           = "code";
        public static final String msgKey            = "msg";

        public static final String advertIdKey       = "advertId";

        @Deprecated
        public static final String resetPasswordPage = "reset_password";

    }

    public static final class UserKeys {

        /**
         * Initialised from qualify even though that method is declared below it; only field
         * initialisers run in textual order, so calling a static method first works and yields
         * "com.galriria.yimei.mei.user.remote_id".
         */
        public static final String remoteIdKey = qualify("remote_id");
        public static final String qualify( String name ) {
            // Adds a "user." level, e.g. "phone" becomes "com.galriria.yimei.mei.user.phone".
            return withPackagePrefix("user." + name);
        }
        public static final String phoneKey    = qualify("phone");
        public static final String passwordKey = qualify("password");
        public static final String sessionIdKey = qualify("session_id");

    }

    public static final class BeauticianKeys {

        /**
         * Adds a "beautician." level, so remoteIdKey becomes
         * "com.galriria.yimei.mei.beautician.remote_id" and never equals the remote-id keys of the
         * user, service or order groups.
         */
        public static final String qualify( String name ) {
            return withPackagePrefix("beautician." + name);
        }
        public static final String remoteIdKey  = qualify("remote_id");
        public static final String nameKey      = qualify("name");
        public static final String avatarUrlKey = qualify("avatar_url");

    }

    public static final class ServiceKeys {

        public static final String qualify( String name ) {
            return withPackagePrefix("service." + name);
        }
        public static final String remoteIdKey      = qualify("remote_id");
        /**
         * Shares the "service." level, e.g. "com.galriria.yimei.mei.service.level_remote_id".
         */
        public static final String levelRemoteIdKey = qualify("level_remote_id");
        public static final String nameKey          = qualify("name");

    }

    public static final class NoticeKeys {

        public static final String qualify( String name ) {
            return withPackagePrefix("notice." + name);
        }

        public static final String urlKey       = qualify("url");
        public static final String titleKey     = qualify("title");
        public static final String timeKey      = qualify("time");
        public static final String noticeIdsKey = qualify("notice_ids");

    }

    public static final class OrderKeys {

        public static final String qualify( String name ) {
            return withPackagePrefix("order." + name);
        }

        public static final String remoteIdKey = qualify("remote_id");
        public static final String serviceAndLevelIdsKey = qualify("service_and_level_ids");

    }

    public static final class BrowserKeys {

        public static final String qualify( String name ) {
            return withPackagePrefix("browser." + name);
        }

        public static final String activityTitleKey = qualify("activity_title");
        public static final String urlKey           = qualify("url");

    }

    public static final class LocationKeys {

        public static final String qualify( String name ) {
            return withPackagePrefix("location." + name);
        }

        public static final String longitudeKey = qualify("longitude");
        public static final String latitudeKey  = qualify("latitude");

    }

    public static final class AppointmentKeys {

        public static final String qualify( String name ) {
            return withPackagePrefix("appointment." + name);
        }

        public static final String nameKey      = qualify("name");
        public static final String addressKey   = qualify("address");
        public static final String phoneKey     = qualify("phone");
        public static final String roomKey      = qualify("room");
        /**
         * These have the same last parts as LocationKeys, but the "appointment." level keeps them
         * distinct, e.g. "com.galriria.yimei.mei.appointment.latitude" versus
         * "com.galriria.yimei.mei.location.latitude".
         */
        public static final String longitudeKey = qualify("longitude");
        public static final String latitudeKey  = qualify("latitude");

    }

    public static final class IntentKeys {

        /**
         * One level only: orderKey is "com.galriria.yimei.mei.order". That is the prefix OrderKeys
         * builds on, but it never equals any OrderKeys key, since those add one more dotted part.
         */
        public static final String callbackKey      = withPackagePrefix("callback");
        public static final String serializableKey  = withPackagePrefix("serializable");
        public static final String orderKey         = withPackagePrefix("order");
        public static final String beauticianKey    = withPackagePrefix("beautician");
        public static final String appointmentKey   = withPackagePrefix("appointment");
        public static final String payResultKey     = withPackagePrefix("payResult");
        public static final String serviceKey        = withPackagePrefix("service");

    }

    public static final class SettingKeys {

        /**
         * Same single-level form as IntentKeys, e.g. "com.galriria.yimei.mei.version".
         */
        public static final String versionKey        = withPackagePrefix("version");
        public static final String areaNotificationKey = withPackagePrefix("area_notification");
        public static final String reportMarketKey = withPackagePrefix("report_market");

    }

    public static final class ClickKeys {
        /**
         * A bare string with no package prefix.
         */
        public static final String bannerClick      = "bannerClick";   //点击轮播图
    }

}
