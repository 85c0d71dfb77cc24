/*
 * Persists a beautician and the records attached to it as ActiveAndroid tables: a minimum charge,
 * itemized charges, certificates, work experience, examinations, schedules, and comments with
 * their tags. Scalar fields are columns of the Beauticians1 table. The child lists live only in
 * memory on the parent, and the nested types shown here each point back through their own
 * foreign-key column. Column setters pass the changed field's name to requireUpdate, and
 * updateCascade writes the children before the parent row. status() folds appointable, charges and
 * minCharge into one of five codes, while remember and remembered keep the id, name and avatar in
 * Preferences.
 */
package com.galriria.yimei.mei.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.galriria.base.CollectionUtils;
import com.galriria.base.StringUtils;
import com.galriria.base.util.Preferences;
import com.galriria.yimei.mei.common.AppConstants.BeauticianKeys;

import java.util.ArrayList;
import java.util.List;

/**
 * Mapped to the table named Beauticians1. The nested model classes below each declare their own
 * table and reference their parent through an indexed foreign-key column declared with CASCADE for
 * both delete and update.
 */
@Table(name = "Beauticians1")
public class Beautician extends BaseModel<Beautician> {

    private static final long serialVersionUID = -1788597680994235076L;

    /**
     * Codes returned by status(). 1 means appointable with neither charges nor a positive minimum;
     * 2 means charges without a minimum; 3 means a minimum without charges; 4 means both; 5 means
     * not appointable. isStatus compares against these, so callers should use the constants rather
     * than raw numbers.
     */
    public static final int STATUS_APPOINTABLE = 1;
    public static final int STATUS_CHARGES = 2;
    public static final int STATUS_MIN_CHARGE = 3;
    public static final int STATUS_CHARGES_MIN_CHARGE = 4;
    public static final int STATUS_UNAPPOINTABLE = 5;

    /**
     * The only activity kinds hasActivity accepts, so an activityType left at the int default of 0
     * counts as no activity.
     */
    public static final int ACTIVITY_BACK = 1;
    public static final int ACTIVITY_INCREASE = 2;
    public static final int ACTIVITY_PRESENT = 3;

    @Column
    private String name;
    @Column
    private String avatarUrl;
    @Column
    private String bgUrl;
    @Column
    private String skill;
    @Column
    private boolean appointable;
    @Column
    private List<String> briefs;
    @Column
    private String scoreA;
    @Column
    private String scoreB;
    @Column
    private String scoreC;
    @Column
    private List<String> recommendations;
    /**
     * A model-typed column, so this row holds a reference to a BeauticianMinCharges row, while
     * that MinCharge row also carries its own beauticianId back to this beautician.
     */
    @Column
    private MinCharge minCharge;
    @Column
    private String chargesDesc;
    @Column
    private List<String> photoUrls;
    @Column
    private float distance;
    @Column
    private String phone;
    @Column
    private int allCommentsCount;
    /**
     * Checked against the ACTIVITY_* constants only by hasActivity; activityDesc and
     * activityContent are carried alongside it with no check in this class.
     */
    @Column
    private int activityType;
    @Column
    private String activityDesc;
    @Column
    private String activityContent;
    @Column
    private String cityRemoteId;
    @Column
    private boolean inUse;
    @Column
    private int servicesCount;

    private List<Charge> charges;
    private List<Certificate> certificates;
    private List<Experience> experiences;
    private List<Examination> examinations;
    private List<Schedule> schedules;
    private List<Comment> comments;

    public String getName() {
        return name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getBgUrl() {
        return bgUrl;
    }

    public List<String> getBriefs() {
        return briefs;
    }

    public String getPhone() {
        return phone;
    }

    public String getScoreA() {
        return scoreA;
    }

    public String getScoreB() {
        return scoreB;
    }

    public String getScoreC() {
        return scoreC;
    }

    public String getSkill() {
        return skill;
    }

    public int getServicesCount() {
        return servicesCount;
    }

    public boolean isAppointable() {
        return appointable;
    }

    public List<String> getRecommendations() {
        return recommendations;
    }

    public MinCharge getMinCharge() {
        return minCharge;
    }

    public String getChargesDesc() {
        return chargesDesc;
    }

    public List<String> getPhotoUrls() {
        return photoUrls;
    }

    public float getDistance() {
        return distance;
    }

    public int getAllCommentsCount() {
        return allCommentsCount;
    }

    public String getActivityDesc() {
        return activityDesc;
    }

    public int getActivityType() {
        return activityType;
    }

    public String getActivityContent() {
        return activityContent;
    }

    public String getCityRemoteId() {
        return cityRemoteId;
    }

    public boolean isInUse() {
        return inUse;
    }

    /**
     * Returns the in-memory list as held, which is null until setCharges is called; requireCharges
     * and status() read the same field.
     */
    public List<Charge> getCharges() {
        return charges;
    }

    public List<Certificate> getCertificates() {
        return certificates;
    }

    public List<Experience> getExperiences() {
        return experiences;
    }

    public List<Examination> getExaminations() {
        return examinations;
    }

    public List<Schedule> getSchedules() {
        return schedules;
    }

    public List<Comment> getComments() {
        return comments;
    }

    /**
     * Every column setter follows this pattern: store the value, then return requireUpdate with
     * the field's name, which lets calls chain.
     */
    public Beautician setName(String name) {
        this.name = name;
        return requireUpdate("name");
    }

    public Beautician setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        return requireUpdate("avatarUrl");
    }

    public Beautician setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
        return requireUpdate("bgUrl");
    }

    public Beautician setBriefs(List<String> briefs) {
        this.briefs = briefs;
        return requireUpdate("briefs");
    }

    public Beautician setPhone(String phone) {
        this.phone = phone;
        return requireUpdate("phone");
    }

    public Beautician setScoreA(String scoreA) {
        this.scoreA = scoreA;
        return requireUpdate("scoreA");
    }

    public Beautician setScoreB(String scoreB) {
        this.scoreB = scoreB;
        return requireUpdate("scoreB");
    }

    public Beautician setScoreC(String scoreC) {
        this.scoreC = scoreC;
        return requireUpdate("scoreC");
    }

    public Beautician setSkill(String skill) {
        this.skill = skill;
        return requireUpdate("skill");
    }

    public Beautician setServicesCount(int servicesCount) {
        this.servicesCount = servicesCount;
        return requireUpdate("servicesCount");
    }

    public Beautician setAppointable(boolean appointable) {
        this.appointable = appointable;
        return requireUpdate("appointable");
    }

    public Beautician setRecommendations(List<String> recommendations) {
        this.recommendations = recommendations;
        return requireUpdate("recommendations");
    }

    public Beautician setMinCharge(MinCharge minCharge) {
        this.minCharge = minCharge;
        return requireUpdate("minCharge");
    }

    public Beautician setChargesDesc(String chargesDesc) {
        this.chargesDesc = chargesDesc;
        return requireUpdate("chargesDesc");
    }

    public Beautician setPhotoUrls(List<String> photoUrls) {
        this.photoUrls = photoUrls;
        return requireUpdate("photoUrls");
    }

    public Beautician setDistance(float distance) {
        this.distance = distance;
        return requireUpdate("distance");
    }

    public Beautician setAllCommentsCount(int allCommentsCount) {
        this.allCommentsCount = allCommentsCount;
        return requireUpdate("allCommentsCount");
    }

    public Beautician setActivityDesc(String activityDesc) {
        this.activityDesc = activityDesc;
        return requireUpdate("activityDesc");
    }

    public Beautician setActivityType(int activityType) {
        this.activityType = activityType;
        return requireUpdate("activityType");
    }

    public Beautician setActivityContent(String activityContent) {
        this.activityContent = activityContent;
        return requireUpdate("activityContent");
    }

    public Beautician setCityRemoteId(String cityRemoteId) {
        this.cityRemoteId = cityRemoteId;
        return requireUpdate("cityRemoteId");
    }

    public Beautician setInUse(boolean inUse) {
        this.inUse = inUse;
        return requireUpdate("inUse");
    }

    /**
     * Child-list setters only swap the reference and return this, with no call to requireUpdate,
     * since these lists are not columns of this row.
     */
    public Beautician setCharges(List<Charge> charges) {
        this.charges = charges;
        return this;
    }

    public Beautician setCertificates(List<Certificate> certificates) {
        this.certificates = certificates;
        return this;
    }

    public Beautician setExperiences(List<Experience> experiences) {
        this.experiences = experiences;
        return this;
    }

    public Beautician setExaminations(List<Examination> examinations) {
        this.examinations = examinations;
        return this;
    }

    public Beautician setSchedules(List<Schedule> schedules) {
        this.schedules = schedules;
        return this;
    }

    public Beautician setComments(List<Comment> comments) {
        this.comments = comments;
        return this;
    }

    /**
     * ActiveAndroid builds rows it loads from the database through a no-argument constructor, so
     * this one has to remain.
     */
    public Beautician() {
    }

    /**
     * Assigns name and avatarUrl directly instead of through their setters, so requireUpdate is
     * not called for them, unlike in remembered(). Only the remote id goes through the inherited
     * setter.
     */
    public Beautician(String remoteId, String name, String avatarUrl) {
        setRemoteId(remoteId);
        this.name = name;
        this.avatarUrl = avatarUrl;
    }

    /**
     * Saves just the remote id, name and avatar URL under the BeauticianKeys entries and applies
     * them as one edit. No other field is stored, which is why remembered() restores only these
     * three.
     */
    @Override
    public Beautician remember() {
        Preferences.getEditor()
                .putString(BeauticianKeys.remoteIdKey, getRemoteId())
                .putString(BeauticianKeys.nameKey, name)
                .putString(BeauticianKeys.avatarUrlKey, avatarUrl)
                .apply();
        return this;
    }

    /**
     * Loads the three values saved by remember() into this same instance rather than a new one,
     * each through its setter so name and avatarUrl reach requireUpdate. Any field remember() does
     * not write keeps whatever this object already held.
     */
    @Override
    public Beautician remembered() {
        return setRemoteId(Preferences.getString(BeauticianKeys.remoteIdKey))
                .setName(Preferences.getString(BeauticianKeys.nameKey))
                .setAvatarUrl(Preferences.getString(BeauticianKeys.avatarUrlKey));
    }

    /**
     * Checks appointable first: if false, the result is STATUS_UNAPPOINTABLE whatever the pricing,
     * and otherwise charges and the minimum pick one of the other four codes. For example,
     * appointable with two charges and a MinCharge of amount 50 makes both checks true and yields
     * 4. Appointable with charges null and a minimum amount of 0 yields 1.
     */
    public int status() {
        return appointable ?
                requireCharges() ?
                        requireMinCharge() ?
                                STATUS_CHARGES_MIN_CHARGE :
                                STATUS_CHARGES :
                        requireMinCharge() ?
                                STATUS_MIN_CHARGE :
                                STATUS_APPOINTABLE :
                STATUS_UNAPPOINTABLE;
    }

    /**
     * True only when a MinCharge is attached and its amount is above zero. A MinCharge with amount
     * 0 or less counts as no minimum, and the null check keeps an unset one from throwing.
     */
    public boolean requireMinCharge() {
        return minCharge != null && minCharge.required();
    }

    /**
     * Judges only the in-memory charges list via CollectionUtils.isNotEmpty, not any stored rows,
     * so status() depends on setCharges having been called.
     */
    public boolean requireCharges() {
        return CollectionUtils.isNotEmpty(charges);
    }

    /**
     * Recomputes status() on each call, so the answer follows any change to appointable, charges
     * or minCharge right away.
     */
    public boolean isStatus(int status) {
        return status() == status;
    }

    /**
     * An unset type of 0, or any number other than the three ACTIVITY_* values, returns false
     * whatever activityDesc holds.
     */
    public boolean hasActivity() {
        return activityType == ACTIVITY_BACK ||
                activityType == ACTIVITY_INCREASE ||
                activityType == ACTIVITY_PRESENT;
    }

    /**
     * Updates the attached MinCharge first, then every element of each non-null child list, and
     * finally this row; null lists are skipped. Comment tags are not visited here. This method
     * does not set the children's beautician references, so each child keeps whatever link it
     * already holds.
     */
    public Beautician updateCascade() {
        if (minCharge != null) {
            minCharge.update();
        }
        if (charges != null) {
            for (Charge item : charges) {
                item.update();
            }
        }
        if (certificates != null) {
            for (Certificate item : certificates) {
                item.update();
            }
        }
        if (experiences != null) {
            for (Experience item : experiences) {
                item.update();
            }
        }
        if (examinations != null) {
            for (Examination item : examinations) {
                item.update();
            }
        }
        if (schedules != null) {
            for (Schedule item : schedules) {
                item.update();
            }
        }
        if (comments != null) {
            for (Comment item : comments) {
                item.update();
            }
        }
        // The parent is updated last, and only its own update result is returned; the results of
        // the child updates are discarded.
        return update();
    }

    /**
     * Minimum-charge record in BeauticianMinCharges. Its amount decides required(), and its desc
     * supplies the text shown by toString.
     */
    @Table(name = "BeauticianMinCharges")
    public static class MinCharge extends BaseModel<MinCharge> {

        private static final long serialVersionUID = 785683016417483260L;

        @Column
        private int amount;
        @Column
        private String desc;

        /**
         * Indexed beauticianId foreign key, with CASCADE on delete and update, that ties this row
         * back to its beautician.
         */
        @Column(index = true, name = "beauticianId", onDelete = Column.ForeignKeyAction.CASCADE, onUpdate = Column.ForeignKeyAction.CASCADE)
        private Beautician beautician;

        public int getAmount() {
            return amount;
        }

        public String getDesc() {
            return desc;
        }

        public Beautician getBeautician() {
            return beautician;
        }

        public MinCharge setAmount(int amount) {
            this.amount = amount;
            return requireUpdate("amount");
        }

        public MinCharge setDesc(String desc) {
            this.desc = desc;
            return requireUpdate("desc");
        }

        public MinCharge setBeautician(Beautician beautician) {
            this.beautician = beautician;
            return requireUpdate("beautician");
        }

        /**
         * String conversion shows the description, passed through StringUtils.toSafeString in
         * desc(), rather than the amount.
         */
        @Override
        public String toString() {
            return desc();
        }

        public String desc() {
            return StringUtils.toSafeString((Object) desc);
        }

        /**
         * A minimum applies only when the amount is positive: 30 gives true, while 0 or a negative
         * amount gives false, which status() treats as having no minimum.
         */
        public boolean required() {
            return amount > 0;
        }
    }

    /**
     * One priced item in BeauticianCharges. It has two separate cascading foreign keys, one to a
     * beautician and one to an order, so a row can reference either or both.
     */
    @Table(name = "BeauticianCharges")
    public static class Charge extends BaseModel<Charge> {

        private static final long serialVersionUID = -5688326814371544028L;

        @Column
        private String name;
        @Column
        private int amount;
        @Column
        private String desc;

        @Column(index = true, name = "beauticianId", onDelete = Column.ForeignKeyAction.CASCADE, onUpdate = Column.ForeignKeyAction.CASCADE)
        private Beautician beautician;

        /**
         * A separate indexed orderId foreign key, so deleting or re-keying the referenced order
         * cascades to this row independently of beauticianId.
         */
        @Column(index = true, name = "orderId", onDelete = Column.ForeignKeyAction.CASCADE, onUpdate = Column.ForeignKeyAction.CASCADE)
        private Order order;

        public String getName() {
            return name;
        }

        public int getAmount() {
            return amount;
        }

        public String getDesc() {
            return desc;
        }

        public Beautician getBeautician() {
            return beautician;
        }

        public Order getOrder() {
            return order;
        }

        public Charge setName(String name) {
            this.name = name;
            return requireUpdate("name");
        }

        public Charge setAmount(int amount) {
            this.amount = amount;
            return requireUpdate("amount");
        }

        public Charge setDesc(String desc) {
            this.desc = desc;
            return requireUpdate("desc");
        }

        public Charge setBeautician(Beautician beautician) {
            this.beautician = beautician;
            return requireUpdate("beautician");
        }

        public Charge setOrder(Order order) {
            this.order = order;
            return requireUpdate("order");
        }

        /**
         * Like MinCharge, this prints its description through desc(), not its name or amount.
         */
        @Override
        public String toString() {
            return desc();
        }

        public String desc() {
            return StringUtils.toSafeString((Object) desc);
        }
    }

    /**
     * Certificate in BeauticianCertificates with a name and an image URL, linked to its beautician
     * by a cascading beauticianId column.
     */
    @Table(name = "BeauticianCertificates")
    public static class Certificate extends BaseModel<Certificate> {

        private static final long serialVersionUID = 5042630431123304620L;

        @Column
        private String name;
        @Column
        private String imageUrl;

        @Column(index = true, name = "beauticianId", onDelete = Column.ForeignKeyAction.CASCADE, onUpdate = Column.ForeignKeyAction.CASCADE)
        private Beautician beautician;

        public String getName() {
            return name;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public Beautician getBeautician() {
            return beautician;
        }

        public Certificate setName(String name) {
            this.name = name;
            return requireUpdate("name");
        }

        public Certificate setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return requireUpdate("imageUrl");
        }

        public Certificate setBeautician(Beautician beautician) {
            this.beautician = beautician;
            return requireUpdate("beautician");
        }
    }

    /**
     * Work-history entry in BeauticianExperiences. fromTime and toTime are plain strings, with no
     * parsing or ordering check between them.
     */
    @Table(name = "BeauticianExperiences")
    public static class Experience extends BaseModel<Experience> {

        private static final long serialVersionUID = -4250692053176510498L;

        @Column
        private String fromTime;
        @Column
        private String toTime;
        @Column
        private String company;
        @Column
        private String position;

        /**
         * Unlike the sibling tables, this foreign-key column is named beauticiainId exactly as
         * written, so raw queries on BeauticianExperiences must use that name.
         */
        @Column(index = true, name = "beauticiainId", onDelete = Column.ForeignKeyAction.CASCADE, onUpdate = Column.ForeignKeyAction.CASCADE)
        private Beautician beautician;

        public String getFromTime() {
            return fromTime;
        }

        public String getToTime() {
            return toTime;
        }

        public String getCompany() {
            return company;
        }

        public String getPosition() {
            return position;
        }

        public Beautician getBeautician() {
            return beautician;
        }

        public Experience setFromTime(String fromTime) {
            this.fromTime = fromTime;
            return requireUpdate("fromTime");
        }

        public Experience setToTime(String toTime) {
            this.toTime = toTime;
            return requireUpdate("toTime");
        }

        public Experience setCompany(String company) {
            this.company = company;
            return requireUpdate("company");
        }

        public Experience setPosition(String position) {
            this.position = position;
            return requireUpdate("position");
        }

        public Experience setBeautician(Beautician beautician) {
            this.beautician = beautician;
            return requireUpdate("beautician");
        }
    }

    /**
     * Examination result in BeauticianExaminations. The score is a string column, so no numeric
     * range is enforced in this class.
     */
    @Table(name = "BeauticianExaminations")
    public static class Examination extends BaseModel<Examination> {

        private static final long serialVersionUID = -9048667221118967786L;

        @Column
        private String name;
        @Column
        private String imageUrl;
        @Column
        private String score;
        @Column
        private String description;

        @Column(index = true, name = "beauticianId", onDelete = Column.ForeignKeyAction.CASCADE, onUpdate = Column.ForeignKeyAction.CASCADE)
        private Beautician beautician;

        public String getName() {
            return name;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getScore() {
            return score;
        }

        public String getDescription() {
            return description;
        }

        public Beautician getBeautician() {
            return beautician;
        }

        public Examination setName(String name) {
            this.name = name;
            return requireUpdate("name");
        }

        public Examination setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return requireUpdate("imageUrl");
        }

        public Examination setScore(String score) {
            this.score = score;
            return requireUpdate("score");
        }

        public Examination setDescription(String description) {
            this.description = description;
            return requireUpdate("description");
        }

        public Examination setBeautician(Beautician beautician) {
            this.beautician = beautician;
            return requireUpdate("beautician");
        }
    }

    /**
     * Review row in BeauticianComments, linked to a user, a beautician and an order through three
     * cascading foreign keys. Like the beautician's own scores, scoreA to scoreC are kept as
     * strings, and the tags stay in memory only.
     */
    @Table(name = "BeauticianComments")
    public static class Comment extends BaseModel<Comment> {

        private static final long serialVersionUID = 6827523408758282767L;

        @Column
        private String content;
        @Column
        private String createdAt;
        @Column
        private String scoreA;
        @Column
        private String scoreB;
        @Column
        private String scoreC;

        @Column(index = true, name = "userId", onDelete = Column.ForeignKeyAction.CASCADE, onUpdate = Column.ForeignKeyAction.CASCADE)
        private User user;
        @Column(index = true, name = "beauticianId", onDelete = Column.ForeignKeyAction.CASCADE, onUpdate = Column.ForeignKeyAction.CASCADE)
        private Beautician beautician;
        @Column(index = true, name = "orderId", onDelete = Column.ForeignKeyAction.CASCADE, onUpdate = Column.ForeignKeyAction.CASCADE)
        private Order order;

        /**
         * Not a column: tags reach the database as Tag rows whose beauticianCommentId points at
         * this comment, and this list holds only what a caller assigned.
         */
        private List<Tag> tags;

        public String getContent() {
            return content;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getScoreA() {
            return scoreA;
        }

        public String getScoreB() {
            return scoreB;
        }

        public String getScoreC() {
            return scoreC;
        }

        public User getUser() {
            return user;
        }

        public Beautician getBeautician() {
            return beautician;
        }

        public Order getOrder() {
            return order;
        }

        public List<Tag> getTags() {
            return tags;
        }

        public Comment setContent(String content) {
            this.content = content;
            return requireUpdate("content");
        }

        public Comment setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
            return requireUpdate("createdAt");
        }

        public Comment setScoreA(String scoreA) {
            this.scoreA = scoreA;
            return requireUpdate("scoreA");
        }

        public Comment setScoreB(String scoreB) {
            this.scoreB = scoreB;
            return requireUpdate("scoreB");
        }

        public Comment setScoreC(String scoreC) {
            this.scoreC = scoreC;
            return requireUpdate("scoreC");
        }

        public Comment setUser(User user) {
            this.user = user;
            return requireUpdate("user");
        }

        public Comment setBeautician(Beautician beautician) {
            this.beautician = beautician;
            return requireUpdate("beautician");
        }

        public Comment setOrder(Order order) {
            this.order = order;
            return requireUpdate("order");
        }

        /**
         * Returns this without calling requireUpdate, matching the other in-memory list setters.
         */
        public Comment setTags(List<Tag> tags) {
            this.tags = tags;
            return this;
        }

        /**
         * Copies each tag's remote id into a new list in list order, and returns an empty list
         * rather than null when tags is null. For example, tags with ids 7 and 9 give the list 7,
         * 9.
         */
        public List<String> tagRemoteIds() {
            List<String> ids = new ArrayList<>();
            if (tags != null) {
                for (Tag tag : tags) {
                    ids.add(tag.getRemoteId());
                }
                return ids;
            }
            return ids;
        }
    }

    /**
     * Comment tag in BeauticianTags that holds its text and a count, and points at its Comment
     * through a cascading beauticianCommentId column.
     */
    @Table(name = "BeauticianTags")
    public static class Tag extends BaseModel<Tag> {

        private static final long serialVersionUID = -509031868318267747L;

        @Column
        private String content;
        @Column
        private int count;

        @Column(index = true, name = "beauticianCommentId", onDelete = Column.ForeignKeyAction.CASCADE, onUpdate = Column.ForeignKeyAction.CASCADE)
        private Comment beauticianComment;

        public String getContent() {
            return content;
        }

        public int getCount() {
            return count;
        }

        public Comment getBeauticianComment() {
            return beauticianComment;
        }

        public Tag setContent(String content) {
            this.content = content;
            return requireUpdate("content");
        }

        /**
         * The count is stored as given; nothing in this class increments it or keeps it in step
         * with how many comments carry the tag.
         */
        public Tag setCount(int count) {
            this.count = count;
            return requireUpdate("count");
        }

        public Tag setBeauticianComment(Comment beauticianComment) {
            this.beauticianComment = beauticianComment;
            return requireUpdate("beauticianComment");
        }
    }
}
