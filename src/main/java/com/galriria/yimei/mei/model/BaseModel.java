/*
 * Provides a generic base for ActiveAndroid records that are keyed both by a local row id and by a
 * server-side remote id, with a self-typed parameter so setters and loaders return the concrete
 * subclass for chaining. Setters record changed field names in updatedFields, and update() finds
 * the stored row by id or remote id, then either saves this object whole or copies only the
 * recorded fields onto that row. Queries go through the nested Sql builder, whose from() always
 * orders by updatedAt descending, so single-row lookups return the most recently saved match. A
 * separate path stores whole instances in Preferences and hands "current" bookkeeping to
 * RememberHelper, keyed on remoteId.
 */
package com.galriria.yimei.mei.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Delete;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.galriria.base.CollectionUtils;
import com.galriria.base.ReflectUtils;
import com.galriria.base.util.DateTime;
import com.galriria.base.util.GsonHolder;
import com.galriria.base.util.Preferences;
import com.galriria.yimei.mei.model.remember.RememberHelper;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("rawtypes")
public class BaseModel<BM extends BaseModel<BM>> extends Model implements RememberHelper.Rememberable, Serializable {

    /**
     * SQL fragments that Sql.Where assembles into a where string; each "?" placeholder is bound,
     * in order, to an entry of that builder's values list.
     */
    final static String AND = "and";
    final static String OR = "or";
    final static String DESC = "desc";
    final static String IS_NULL = "is null";
    final static String IS_NOT_NULL = "is not null";
    final static String EQ_ = "= ?";
    final static String LT_ = "< ?";
    final static String LE_ = "<= ?";
    final static String GT_ = "> ?";
    final static String GE_ = ">= ?";

    /**
     * With SQLite REPLACE on the unique constraint, saving a second row with an existing remoteId
     * deletes the old row instead of failing.
     */
    @Column(unique = true, index = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    String remoteId;

    public String getRemoteId() {
        return remoteId;
    }

    /**
     * Example: remoteId "42" gives 42, while "abc" or null makes parseLong throw, and the method
     * returns the initial 0.
     */
    public long getRemoteIdAsLong() {
        long i = 0;
        try {
            i = Long.parseLong(remoteId);
        } catch (Exception e) {
            // non-numeric or missing remote id yields 0
        }
        return i;
    }

    /**
     * Records remoteId in updatedFields, so a later update() onto an already stored row copies
     * this value over.
     */
    public BM setRemoteId(String remoteId) {
        this.remoteId = remoteId;
        return requireUpdate(field.remoteId);
    }

    @Column
    boolean sample;

    public boolean isSample() {
        return sample;
    }

    public BM setSample(boolean sample) {
        this.sample = sample;
        return requireUpdate(field.sample);
    }

    @Column
    Date updatedAt;

    public Date getUpdatedAt() {
        return updatedAt;
    }

    @Override
    public String toString() {
        // Serializes with the runtime class, so subclass fields appear in the JSON and not only
        // the ones declared here.
        return GsonHolder.getGson().toJson(this, getClass());
    }

    /**
     * Matches when either the remote ids or the local ids are equal per ReflectUtils.equal, so two
     * objects with the same remoteId count as the same record even if only one has been saved.
     */
    public boolean is(BM other) {
        return other != null && (ReflectUtils.equal(getRemoteId(), other.getRemoteId()) || ReflectUtils.equal(getId(), other.getId()));
    }

    /**
     * Overwrites every field that ReflectUtils.fields lists for this runtime class with the value
     * from other; a null other leaves this object unchanged.
     */
    public BM copy(BM other) {
        if (other != null) {
            for (Field f : ReflectUtils.fields(getClass())) {
                ReflectUtils.setValue(this, f, ReflectUtils.getValue(other, f));
            }
        }
        return self();
    }

    /**
     * Copies only fields flagged as changed, and flags them again here, so this object's
     * updatedFields grows by the same names. From a BaseModel, the source's private updatedFields
     * set is read reflectively by name; from a Map, each key is taken as a field name, e.g.
     * {"name": "x"} sets name and records it. Any other type, or a model with no recorded changes,
     * changes nothing.
     */
    public final BM copyForUpdate(Object other) {
        if (other != null) {
            if (other instanceof BaseModel) {
                Set<String> strings = (Set<String>) ReflectUtils.getValue(other, field.updatedFields);
                if (strings != null) {
                    for (String s : strings) {
                        setFieldForUpdate(s, ReflectUtils.getValue(other, s));
                    }
                }
            } else if (other instanceof Map) {
                Map map = (Map) other;
                for (String s : (Set<String>) map.keySet()) {
                    setFieldForUpdate(s, map.get(s));
                }
            }
        }
        return self();
    }

    /**
     * Treats null, zero and negative ids as unsaved; 5 is valid, 0 is not.
     */
    public static boolean validId(Long id) {
        return id != null && id > 0;
    }

    public final boolean persisted() {
        return validId(getId());
    }

    /**
     * Falls back to a database lookup by remoteId; with a null remoteId that lookup yields null,
     * so only a saved id can make this true.
     */
    public final boolean existed() {
        return persisted() || find(clas(), remoteId) != null;
    }

    public final BM update() {
        // Passing this makes find try the local id first and fall back to the remote id.
        BM other = (find(clas(), this));
        if (other == null) {
            // With no stored match, the whole object is saved, which assigns its id and stamps
            // updatedAt.
            saveWithTimestamp();
        } else {
            // Without recorded changes, the stored row is not rewritten or re-stamped.
            if (CollectionUtils.isNotEmpty(updatedFields)) {
                // Only the fields named in this object's updatedFields reach the stored row; its
                // other values survive. This must run before resetUpdatedFields below, which
                // discards that set.
                other.copyForUpdate(self()).saveWithTimestamp();
            }
            // Adopts the stored row's id, so this object now counts as persisted even though it
            // was not itself saved.
            setId(other.getId());
        }
        // If no valid id resulted, the recorded changes are kept, so a later update() can still
        // write them.
        if (persisted()) {
            resetUpdatedFields();
        }
        return self();
    }

    /**
     * Merges the changed fields or map entries of other first, then stores them through update();
     * e.g. a map {"title": "t"} marks title and writes it to the stored row.
     */
    public final BM update(Object other) {
        return copyForUpdate(other).update();
    }

    public static Sql select(String... what) {
        return new Sql().select(what);
    }

    /**
     * from() dereferences the Select made by select(), which here has no columns, so all columns
     * are read.
     */
    public static <M extends BaseModel<M>> Sql from(Class<M> clas) {
        return select().from(clas);
    }

    public static <M extends BaseModel<M>> Sql.Where where(Class<M> clas, String field) {
        return from(clas).where(field);
    }

    public static <M extends BaseModel<M>> List<M> findAll(Class<M> clas, String field, Object param) {
        return where(clas, field).eq(param).execute();
    }

    public static <M extends BaseModel<M>> List<M> findAll(Class<M> clas) {
        return from(clas).execute();
    }

    /**
     * eq(null) becomes an "is null" test, and the updatedAt ordering makes the newest of several
     * matches the result.
     */
    public static <M extends BaseModel<M>> M find(Class<M> clas, String field, Object param) {
        return where(clas, field).eq(param).executeSingle();
    }

    /**
     * Accepts a Long id, a String remote id or another model. A valid id wins and the remote id is
     * not consulted, while a model with id 0 and remoteId "r1" is searched by "r1". An Integer or
     * any other type yields null from both helpers, so the method returns null without querying.
     */
    public static <M extends BaseModel<M>> M find(Class<M> clas, Object flag) {
        M other = null;
        Long id = paramId(flag);
        if (validId(id)) {
            other = find(clas, field.idDb, id);
        } else {
            String rid = paramRemoteId(flag);
            if (rid != null) {
                other = find(clas, field.remoteId, rid);
            }
        }
        return other;
    }

    /**
     * Replaces all fields with those of the stored match; when none is found, copy(null) leaves
     * this object as it was.
     */
    public BM load() {
        return copy(find(clas(), this));
    }

    /**
     * Fetches only the id column of the row with this remoteId and copies just that id, leaving
     * the other fields as they are.
     */
    public BM loadId() {
        BM o = select(field.idDb).from(clas()).where(field.remoteId).eq(remoteId).executeSingle();
        if (o != null) {
            setId(o.getId());
        }
        return self();
    }

    /**
     * Uses ActiveAndroid's getMany, matching rows of clas whose column named by foreignKey() holds
     * this object's id.
     */
    public final <M extends BaseModel<M>> List<M> loadMany(Class<M> clas) {
        return getMany(clas, foreignKey());
    }

    /**
     * Finds a row of clas whose foreign-key column, named after this class, equals this id; with a
     * null id the test becomes "is null".
     */
    public final <M extends BaseModel<M>> M loadOne(Class<M> clas) {
        return find(clas, foreignKey(), getId());
    }

    /**
     * Delete queries skip the updatedAt ordering, because delete() builds its own From instead of
     * going through from().
     */
    public static final <M extends BaseModel<M>> List<M> deleteAll(Class<M> clas) {
        return new Sql().delete(clas).execute();
    }

    public static final <M extends BaseModel<M>> List<M> deleteAll(Class<M> clas, String field, Object param) {
        return new Sql().delete(clas).where(field).eq(param).execute();
    }

    public BM remember() {
        return Preferences.put(self());
    }

    /**
     * Copies the instance stored for this class onto this object; if Preferences yields null, copy
     * leaves it unchanged.
     */
    public BM remembered() {
        return copy(remembered(clas()));
    }

    public BM forget() {
        forget(clas());
        return self();
    }

    /**
     * The remember-current hooks identify this object to RememberHelper by the "remoteId" field
     * name and its value.
     */
    @Override
    public String currentRememberableKey() {
        return field.remoteId;
    }

    @Override
    public String currentRememberableValue() {
        return getRemoteId();
    }

    @Override
    public boolean rememberCurrent() {
        return RememberHelper.rememberCurrent(this);
    }

    @Override
    public boolean rememberCurrents() {
        return RememberHelper.rememberCurrents(this);
    }

    @Override
    public boolean forgetCurrentsOne() {
        return RememberHelper.forgetCurrentsOne(this);
    }

    /**
     * These static forms pass the same "remoteId" key, so they address the entries saved by the
     * instance hooks above.
     */
    public static <M extends BaseModel<M>> M rememberedCurrent(Class<M> clas) {
        return RememberHelper.loadCurrent(clas, field.remoteId);
    }

    public static <M extends BaseModel<M>> List<M> rememberedCurrents(Class<M> clas) {
        return RememberHelper.loadCurrents(clas, field.remoteId);
    }

    public static <M extends BaseModel<M>> boolean forgetCurrent(Class<M> clas) {
        return RememberHelper.forgetCurrent(clas, field.remoteId);
    }

    public static <M extends BaseModel<M>> boolean forgetCurrents(Class<M> clas) {
        return RememberHelper.forgetCurrents(clas, field.remoteId);
    }

    public static <M extends BaseModel<M>> M remembered(Class<M> clas) {
        return Preferences.get(clas);
    }

    public static void forget(Class<?> clas) {
        Preferences.remove(clas);
    }

    /**
     * String names of fields and columns passed to reflection and query calls. id is "mId", the
     * Java field in which ActiveAndroid's Model keeps the row id, used for reflection, while idDb
     * is the database column "id" used in queries; startAt holds the name "start".
     */
    static final class field {
        final static String activityContent = "activityContent";
        final static String activityDesc = "activityDesc";
        final static String activityType = "activityType";
        final static String address = "address";
        final static String allCommentsCount = "allCommentsCount";
        final static String amount = "amount";
        final static String api = "api";
        final static String applicablePerson = "applicablePerson";
        final static String applicableSeason = "applicableSeason";
        final static String appointable = "appointable";
        final static String attention = "attention";
        final static String available = "available";
        final static String avatarUrl = "avatarUrl";
        final static String baiduCityCode = "baiduCityCode";
        final static String balance = "balance";
        final static String beautician = "beautician";
        final static String beauticianComment = "beauticianComment";
        final static String belongToPro = "belongToPro";
        final static String beta = "beta";
        final static String betaUrl = "betaUrl";
        final static String bgUrl = "bgUrl";
        final static String brand = "brand";
        final static String briefs = "briefs";
        final static String chargesDesc = "chargesDesc";
        final static String circleThumbUrl = "circleThumbUrl";
        final static String cityRemoteId = "cityRemoteId";
        final static String cityThumb = "cityThumb";
        final static String colorB = "colorB";
        final static String colorG = "colorG";
        final static String colorR = "colorR";
        final static String company = "company";
        final static String content = "content";
        final static String content0 = "content0";
        final static String content1 = "content1";
        final static String count = "count";
        final static String couponAmount = "couponAmount";
        final static String createdAt = "createdAt";
        final static String desc = "desc";
        final static String description = "description";
        final static String discountMsg = "discountMsg";
        final static String distance = "distance";
        final static String downloaded = "downloaded";
        final static String endAt = "endAt";
        final static String expiration = "expiration";
        final static String feature = "feature";
        final static String fromTime = "fromTime";
        final static String gaodeCityCode = "gaodeCityCode";
        final static String gender = "gender";
        final static String howtoBuyUrl = "howtoBuyUrl";
        final static String id = "mId";
        final static String idDb = "id";
        final static String imageUrl = "imageUrl";
        final static String imgUrl = "imgUrl";
        final static String inUse = "inUse";
        final static String latitude = "latitude";
        final static String level = "level";
        final static String limitAreas = "limitAreas";
        final static String limited = "limited";
        final static String logoUrl = "logoUrl";
        final static String longitude = "longitude";
        final static String manual = "manual";
        final static String minCharge = "minCharge";
        final static String name = "name";
        final static String note = "note";
        final static String numAll = "numAll";
        final static String numLeft = "numLeft";
        final static String numSold = "numSold";
        final static String numTodo = "numTodo";
        final static String oneWord = "oneWord";
        final static String opContent = "opContent";
        final static String order = "order";
        final static String orderId = "orderId";
        final static String overview = "overview";
        final static String parts = "parts";
        final static String payChannel = "payChannel";
        final static String period = "period";
        final static String phone = "phone";
        final static String photo = "photo";
        final static String photoUrls = "photoUrls";
        final static String place = "place";
        final static String position = "position";
        final static String price = "price";
        final static String priceOld = "priceOld";
        final static String priceSpread = "priceSpread";
        final static String publicId = "publicId";
        final static String recommendations = "recommendations";
        final static String recommended = "recommended";
        final static String remoteId = "remoteId";
        final static String room = "room";
        final static String salonPrice = "salonPrice";
        final static String sample = "sample";
        final static String score = "score";
        final static String scoreA = "scoreA";
        final static String scoreB = "scoreB";
        final static String scoreC = "scoreC";
        final static String service = "service";
        final static String serviceDescribe = "serviceDescribe";
        final static String serviceId = "serviceId";
        final static String serviceIds = "serviceIds";
        final static String serviceStep = "serviceStep";
        final static String serviceThumbUrls = "serviceThumbUrls";
        final static String servicesCount = "servicesCount";
        final static String skill = "skill";
        final static String startAt = "start";
        final static String status = "status";
        final static String subtitle = "subtitle";
        final static String tagContents = "tagContents";
        final static String taocanIds = "taocanIds";
        final static String thumbUrl = "thumbUrl";
        final static String time = "time";
        final static String tip = "tip";
        final static String title = "title";
        final static String toTime = "toTime";
        final static String updatedAt = "updatedAt";
        final static String updatedFields = "updatedFields";
        final static String url = "url";
        final static String user = "user";
        final static String userId = "userId";
        final static String userRemoteId = "userRemoteId";
    }

    /**
     * Names of fields changed since the last update() that produced a valid id; created lazily by
     * requireUpdate and set back to null after a reset. copyForUpdate reads it from another
     * instance through the name in field.updatedFields, so renaming the field stops changes from
     * being copied.
     */
    private Set<String> updatedFields;

    /**
     * field may be a name or a Field object; anything that does not resolve to a field of the
     * runtime class is ignored and nothing changes. The value is written through ReflectUtils,
     * then the resolved Field's name is recorded as changed.
     */
    BM setFieldForUpdate(Object field, Object param) {
        Field f = paramField(getClass(), field);
        if (f == null) {
            return self();
        }
        ReflectUtils.setValue(this, field, param);
        return requireUpdate(f.getName());
    }

    final String foreignKey() {
        return foreignKey(getClass());
    }

    /**
     * The column name is built by CollectionUtils.join from the simple class name and "id"; a null
     * class gives an empty string.
     */
    static final String foreignKey(Class<?> clas) {
        return clas == null ? "" : CollectionUtils.join(clas.getSimpleName(), "id");
    }

    /**
     * Stamping updatedAt before save keeps the row first under the updatedAt-descending order that
     * every select applies.
     */
    final BM saveWithTimestamp() {
        updatedAt = DateTime.create().getDate();
        save();
        return self();
    }

    /**
     * Only a Long or a model yields an id; a boxed Integer such as 5 returns null here.
     */
    static Long paramId(Object flag) {
        if (flag == null) {
            return null;
        } else if (flag instanceof Long) {
            return (Long) flag;
        } else if (flag instanceof BaseModel) {
            return ((BaseModel) flag).getId();
        }
        return null;
    }

    /**
     * Only a String or a model yields a remote id; a Long returns null, so find tries paramId
     * first for Long input.
     */
    static String paramRemoteId(Object flag) {
        if (flag == null) {
            return null;
        } else if (flag instanceof String) {
            return (String) flag;
        } else if (flag instanceof BaseModel) {
            return ((BaseModel) flag).getRemoteId();
        }
        return null;
    }

    private static Field paramField(Class<?> clas, Object field) {
        if (field == null) {
            return null;
        } else if (field instanceof String) {
            return ReflectUtils.findField(clas, (String) field);
        } else if (field instanceof Field) {
            return (Field) field;
        }
        return null;
    }

    private BM self() {
        return (BM) this;
    }

    private Class<BM> clas() {
        return (Class<BM>) getClass();
    }

    /**
     * Writes the row id into ActiveAndroid's private field by reflection, using the same "mId"
     * name as field.id.
     */
    private BM setId(Long id) {
        return (BM) ReflectUtils.setValue(self(), "mId", id);
    }

    /**
     * Names that are not fields of the runtime class are dropped, but the set is still created, so
     * updatedFields becomes non-null even if it stays empty.
     */
    BM requireUpdate(String field) {
        if (updatedFields == null) {
            updatedFields = new HashSet<>();
        }
        if (ReflectUtils.findField(getClass(), field) != null) {
            updatedFields.add(field);
        }
        return self();
    }

    /**
     * Nulling the set, not just clearing it, returns the object to the never-modified state that
     * requireUpdate recreates on demand.
     */
    private BM resetUpdatedFields() {
        if (updatedFields != null) {
            updatedFields.clear();
            updatedFields = null;
        }
        return self();
    }

    /**
     * Wraps ActiveAndroid's Select and Delete builders. select() must come before from(), which
     * dereferences the stored Select; when no class was given, from stays null, and where and
     * execute then return null instead of querying.
     */
    static final class Sql {
        private Select select;
        private From from;

        Sql select(String... what) {
            select = new Select(what);
            return this;
        }

        <M extends BaseModel<M>> Sql from(Class<M> clas) {
            if (clas != null) {
                // Every select through this builder is sorted newest first by updatedAt, which is
                // why executeSingle returns the latest match.
                from = select.from(clas).orderBy(field.updatedAt + ' ' + DESC);
            }
            return this;
        }

        <M extends BaseModel<M>> Sql delete(Class<M> clas) {
            if (clas != null) {
                from = new Delete().from(clas);
            }
            return this;
        }

        <M extends BaseModel<M>> Sql limit(int limit) {
            if (from != null) {
                from.limit(limit);
            }
            return this;
        }

        <M extends BaseModel<M>> Sql orderBy(String orderBy) {
            if (from != null) {
                from.orderBy(orderBy);
            }
            return this;
        }

        Where where(String field) {
            return from == null ? null : new Where(this, field);
        }

        /**
         * Passes a ready-made clause straight to ActiveAndroid, with its "?" placeholders bound to
         * param in order; Where.sql() relies on this.
         */
        From where(String field, Object... param) {
            return from == null ? null : from.where(field, param);
        }

        <M extends BaseModel<M>> List<M> execute() {
            return from == null ? null : from.execute();
        }

        <M extends BaseModel<M>> M executeSingle() {
            return from == null ? null : (M) from.executeSingle();
        }

        /**
         * Collects field names, comparison fragments and joining operators as tokens, and keeps
         * the bound values in a parallel list in placeholder order. Example: a Where on field "a"
         * followed by eq(1).or("b").isNull() gives tokens [a, "= ?", or, b, "is null"] and values
         * [1]. The tokens are joined and applied only when execute or executeSingle is called.
         */
        static final class Where {
            private Sql sql;
            private List<String> where;
            private List<Object> values;

            public Where(Sql sql, String field) {
                this.sql = sql;
                this.where = new ArrayList<>();
                this.values = new ArrayList<>();
                // The first field gets no leading operator, because the token list is still empty.
                and(field);
            }

            Where and(String field) {
                return name(AND, field);
            }

            Where or(String field) {
                return name(OR, field);
            }

            /**
             * A null value becomes "is null" rather than a "= ?" bound to null.
             */
            Where eq(Object param) {
                return param == null ? isNull() : compare(EQ_, param);
            }

            /**
             * Unlike eq, the ordering comparisons ignore a null value, and the field stays
             * pending.
             */
            Where lt(Object param) {
                return compare(LT_, param);
            }

            Where le(Object param) {
                return compare(LE_, param);
            }

            Where gt(Object param) {
                return compare(GT_, param);
            }

            Where ge(Object param) {
                return compare(GE_, param);
            }

            /**
             * Adds the test even if no field is pending, and marks the chain as complete.
             */
            Where isNull() {
                where.add(IS_NULL);
                afterCompare();
                return this;
            }

            Where isNotNull() {
                where.add(IS_NOT_NULL);
                afterCompare();
                return this;
            }

            <M extends BaseModel<M>> List<M> execute() {
                return sql().execute();
            }

            <M extends BaseModel<M>> M executeSingle() {
                return sql().executeSingle();
            }

            private boolean continued() {
                return where.size() > 0;
            }

            /**
             * The operator token is added only between conditions; a null field adds nothing and
             * leaves the flags as they were.
             */
            private Where name(String op, String field) {
                if (field != null) {
                    if (continued()) {
                        where.add(op);
                    }
                    where.add(field);
                    beforeCompare();
                }
                return this;
            }

            /**
             * True once the pending field has its comparison, so a second comparison on the same
             * field is ignored until and or or names a new field.
             */
            private boolean notReadyForValue;

            private Where compare(String op, Object param) {
                if (param != null && !notReadyForValue) {
                    where.add(op);
                    values.add(param);
                    afterCompare();
                }
                return this;
            }

            /**
             * False while a field waits for its comparison; in that state sql() applies no where
             * clause, so a chain that ends on a bare field runs unfiltered.
             */
            private boolean readyForExecute;

            private void beforeCompare() {
                notReadyForValue = false;
                readyForExecute = false;
            }

            private void afterCompare() {
                notReadyForValue = true;
                readyForExecute = true;
            }

            /**
             * Each call applies the joined clause to the shared Sql, whose From then runs the
             * query.
             */
            private Sql sql() {
                if (readyForExecute) {
                    sql.where(CollectionUtils.join(where), values.toArray());
                }
                return sql;
            }
        }
    }

    private static final long serialVersionUID = -2833596344293031849L;
}
