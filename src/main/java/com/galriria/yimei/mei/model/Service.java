/*
 * Describes a bookable service item together with its nested row types: parts, price levels,
 * brand, guarantees, steps and step tags. Each of these is persisted through ActiveAndroid in its
 * own table and linked by foreign-key columns. Persisted setters hand the changed field name to
 * requireUpdate, while in-memory lists and the three candidate levels are set plainly. A caller
 * loads candidate levels with setBaseLevel, setProLevel and setManualLevel, and selectLevel then
 * copies one of them into the persisted level field. That field drives the price, the period and
 * the displayed text. updateCascade walks the nested objects and calls update on each before
 * updating the service itself.
 */
package com.galriria.yimei.mei.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.galriria.base.CollectionUtils;
import com.galriria.base.StringUtils;
import com.galriria.yimei.mei.model.active.ModelList;

import java.util.List;

/**
 * 定义服务对象。
 */
@Table(name = "Services2")
public class Service extends BaseModel<Service> {
	private static final long serialVersionUID = 3605644355307520484L;

	public static final int BETA = 1;

	// ---------------------------------------------------------------------------------------------
	// 持久化字段
	@Column private String name;               // 服务项目名称
	/**
	 * displayDesc shows this text whenever no level is selected.
	 */
	@Column private String feature;            // 服务概述
	@Column private int beta;                 // 是否是Beta服务，0为非beta服务，1为体验服务
	@Column private String betaUrl;
	@Column private String attention;          // 注意事项
	@Column private String applicablePerson;   // 适用人群
	@Column private String applicableSeason;   // 适用季节
	@Column private String thumbUrl;           // 缩略图URL
	@Column private String circleThumbUrl;     // 圆形缩略图URL
	@Column private String opContent;           // 操作内容
	@Column private String oneWord;            // 视觉效果一句话
	@Column private String overview;           // 概要文字
	@Column private String note;               // 备注
	/**
	 * setParts replaces this whole list and flags it; updateCascade calls update on each Part it
	 * holds.
	 */
	@Column private ModelList<Part> parts;        // 服务部位
	@Column private String cityRemoteId;       // 城市远程 ID
	@Column private boolean recommended;       // 是否为首推产品
	/**
	 * Stored inverted, so a fresh instance (field false) reports available; isAvailable and
	 * setAvailable translate to and from an available flag.
	 */
	@Column private boolean unavailable;       // 是否不可用
	// 关联字段
	@Column(name = "brandId",
			index = true,
			onDelete = Column.ForeignKeyAction.CASCADE,
			onUpdate = Column.ForeignKeyAction.CASCADE) private Brand brand; // 品牌
	@Column(name = "orderId",
			index = true,
			onDelete = Column.ForeignKeyAction.CASCADE,
			onUpdate = Column.ForeignKeyAction.CASCADE) private Order order; // 订单
	/**
	 * Stored in column taocanIds; setTaocans marks the field for update.
	 */
	@Column(name = "taocanIds") private ModelList<Taocan> taocans;     // 如果此服务属于套餐，则加上这个引用
	/**
	 * The selected level, null meaning no selection. selectLevel fills it from one of the three
	 * candidates below, and price, period, displayPrice and displayDesc read it first.
	 */
	@Column(name = "levelId") private Level level;                     // 服务等级
	// 非持久化相关字段
	private boolean taocanAvailable;
	private List<Guarantee> guarantees;                                // 服务保障承诺
	private List<Step> steps;
	private List<Product> products;                                // 关联可选产品
	/**
	 * Candidate levels; their getters stamp the matching level code onto the object before
	 * returning it.
	 */
	private Level baseLevel;
	private Level proLevel;
	private Level manualLevel;

	// ---------------------------------------------------------------------------------------------
	@Table(name = "ServiceParts")
	public static final class Part extends BaseModel<Part> {

		/**
		 * Row type for the ServiceParts table. Every setter assigns its field, passes the field
		 * name to requireUpdate and returns that result for chaining.
		 */
		private static final long serialVersionUID = -3717265901005294767L;

		@Column private String name;
		@Column private int position;
		@Column private int colorR;
		@Column private int colorG;
		@Column private int colorB;
		@Column private String imgUrl;

		// Getters
		public String getName() {
			return name;
		}

		public int getPosition() {
			return position;
		}

		public int getColorR() {
			return colorR;
		}

		public int getColorG() {
			return colorG;
		}

		public int getColorB() {
			return colorB;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		// Setters
		public Part setName(String name) {
			this.name = name;
			return requireUpdate("name");
		}

		public Part setPosition(int position) {
			this.position = position;
			return requireUpdate("position");
		}

		public Part setColorR(int colorR) {
			this.colorR = colorR;
			return requireUpdate("colorR");
		}

		public Part setColorG(int colorG) {
			this.colorG = colorG;
			return requireUpdate("colorG");
		}

		public Part setColorB(int colorB) {
			this.colorB = colorB;
			return requireUpdate("colorB");
		}

		public Part setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
			return requireUpdate("imgUrl");
		}

		// ----------
		public static ModelList<Part> findAll(List<String> remoteIds) {
			// A null or empty remoteIds yields an empty list rather than null.
			ModelList<Part> parts = new ModelList(Part.class);
			if (CollectionUtils.isNotEmpty(remoteIds)) {
				for (String remoteId : remoteIds) {
					// Ids with no stored Part come back null and are skipped, so the result keeps
					// input order but can be shorter than remoteIds.
					Part part = BaseModel.find(Part.class, remoteId);
					if (part != null) {
						parts.add(part);
					}
				}
			}
			return parts;
		}
		// ---------------------------------------------------------------------------------------------
	}

	/**
	 * One price level of a service, stored in ServiceLevels and linked to its Service and Order
	 * through indexed foreign keys that cascade on delete and update.
	 */
	@Table(name = "ServiceLevels")
	public static class Level extends BaseModel<Level> {
		private static final long serialVersionUID = -7034110571296719746L;

		/**
		 * Type codes held in the level column; they are private, so outside code goes through the
		 * be and is methods.
		 */
		private static final int LEVEL_MANUAL = 1;
		private static final int LEVEL_BASE   = 2;
		private static final int LEVEL_PRO    = 3;

		// ---------------------------------------------------------------------------------------------
		// 持久化字段
		@Column private String name;          // 等级名称
		@Column private int price;           // 服务等级价格
		@Column private int salonPrice;      // 沙龙特殊价格
		@Column private int period;          // 服务等级周期
		@Column private String tip;           // 服务等级标签语
		@Column private int level;           // 等级类型
		@Column(name = "serviceId",
				index = true,
				onDelete = Column.ForeignKeyAction.CASCADE,
				onUpdate = Column.ForeignKeyAction.CASCADE) private Service service;
		@Column(name = "orderId",
				index = true,
				onDelete = Column.ForeignKeyAction.CASCADE,
				onUpdate = Column.ForeignKeyAction.CASCADE) private Order order;

		// ---------------------------------------------------------------------------------------------
		public String getName() {
			return name;
		}

		public int getPrice() {
			return price;
		}

		public int getSalonPrice() {
			return salonPrice;
		}

		public int getPeriod() {
			return period;
		}

		public String getTip() {
			return tip;
		}

		public int getLevel() {
			return level;
		}

		public Service getService() {
			return service;
		}

		public Order getOrder() {
			return order;
		}

		// ---------------------------------------------------------------------------------------------
		public Level setName(String name) {
			// Each setter flags its field through requireUpdate, unlike beBase, bePro and beManual
			// below.
			this.name = name;
			return requireUpdate("name");
		}

		public Level setPrice(int price) {
			this.price = price;
			return requireUpdate("price");
		}

		public Level setSalonPrice(int salonPrice) {
			this.salonPrice = salonPrice;
			return requireUpdate("salonPrice");
		}

		public Level setPeriod(int period) {
			this.period = period;
			return requireUpdate("period");
		}

		public Level setTip(String tip) {
			this.tip = tip;
			return requireUpdate("tip");
		}

		public Level setLevel(int level) {
			this.level = level;
			return requireUpdate("level");
		}

		public Level setService(Service service) {
			this.service = service;
			return requireUpdate("service");
		}

		public Level setOrder(Order order) {
			this.order = order;
			return requireUpdate("order");
		}

		// -------------
		public Level beBase() {
			// Assigns the type code directly without requireUpdate; Service's candidate-level
			// getters call these on every access.
			this.level = LEVEL_BASE;
			return this;
		}

		public Level bePro() {
			this.level = LEVEL_PRO;
			return this;
		}

		public Level beManual() {
			this.level = LEVEL_MANUAL;
			return this;
		}

		/**
		 * A level whose code matches none of the three constants answers false to all three
		 * checks.
		 */
		public boolean isBase() {
			return LEVEL_BASE == level;
		}

		public boolean isPro() {
			return LEVEL_PRO == level;
		}

		public boolean isManual() {
			return LEVEL_MANUAL == level;
		}

		// ---------------------------------------------------------------------------------------------
	}

	/**
	 * Brand row in ServiceBrands; a Service points at it through brandId, and deleting the brand
	 * row cascades to the referencing Service rows.
	 */
	@Table(name = "ServiceBrands")
	public static final class Brand extends BaseModel<Brand> {
		private static final long serialVersionUID = 4068825053150313220L;

		// ---------------------------------------------------------------------------------------------
		// 持久化字段
		@Column private String name;    // 品牌名称
		@Column private String logoUrl; // 品牌logo Url

		// ---------------------------------------------------------------------------------------------
		public String getName() {
			return name;
		}

		public String getLogoUrl() {
			return logoUrl;
		}

		// ---------------------------------------------------------------------------------------------
		public Brand setName(String name) {
			this.name = name;
			return requireUpdate("name");
		}

		public Brand setLogoUrl(String logoUrl) {
			this.logoUrl = logoUrl;
			return requireUpdate("logoUrl");
		}
		// ---------------------------------------------------------------------------------------------
	}

	/**
	 * Guarantee row linked back to its Service through serviceId; Service keeps its list only in
	 * memory and updates each entry in updateCascade.
	 */
	@Table(name = "ServiceGuarantees")
	public static class Guarantee extends BaseModel<Guarantee> {
		private static final long serialVersionUID = 8057655884726279603L;

		// ---------------------------------------------------------------------------------------------
		// 持久化字段
		@Column private String description; // 保证介绍文字
		@Column private String url;         // 保证图片Url
		// 关联字段
		@Column(name = "serviceId",
				index = true,
				onDelete = Column.ForeignKeyAction.CASCADE,
				onUpdate = Column.ForeignKeyAction.CASCADE) private Service service; // 所属服务

		// ---------------------------------------------------------------------------------------------
		public String getDescription() {
			return description;
		}

		public String getUrl() {
			return url;
		}

		public Service getService() {
			return service;
		}

		// ---------------------------------------------------------------------------------------------
		public Guarantee setDescription(String description) {
			this.description = description;
			return requireUpdate("description");
		}

		public Guarantee setUrl(String url) {
			this.url = url;
			return requireUpdate("url");
		}

		public Guarantee setService(Service service) {
			this.service = service;
			return requireUpdate("service");
		}
		// ---------------------------------------------------------------------------------------------
	}

	/**
	 * Step row stored in ServiceSteps; its tags live only in memory and are written by
	 * updateCascade.
	 */
	@Table(name = "ServiceSteps")
	public static class Step extends BaseModel<Step> {
		private static final long serialVersionUID = -6078658793823941782L;

		// ---------------------------------------------------------------------------------------------
		// 持久化字段
		@Column private String name;     // 步骤名称
		@Column private int period;      // 步骤周期
		@Column private String imgUrl;   // 图片URL
		@Column private String note;     // 备注
		@Column private int belongToPro; // 是否是专业服务，约定：1 是，0 否
		// 关联字段
		@Column(name = "serviceId",
				index = true,
				onDelete = Column.ForeignKeyAction.CASCADE,
				onUpdate = Column.ForeignKeyAction.CASCADE) private Service service;
		// 非持久化相关字段
		private List<Tag> tags;

		// ---------------------------------------------------------------------------------------------
		public String getName() {
			return name;
		}

		public int getPeriod() {
			return period;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public String getNote() {
			return note;
		}

		public int getBelongToPro() {
			return belongToPro;
		}

		public Service getService() {
			return service;
		}

		public List<Tag> getTags() {
			return tags;
		}

		// ---------------------------------------------------------------------------------------------
		public Step setName(String name) {
			this.name = name;
			return requireUpdate("name");
		}

		public Step setPeriod(int period) {
			this.period = period;
			return requireUpdate("period");
		}

		public Step setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
			return requireUpdate("imgUrl");
		}

		public Step setNote(String note) {
			this.note = note;
			return requireUpdate("note");
		}

		public Step setBelongToPro(int belongToPro) {
			this.belongToPro = belongToPro;
			return requireUpdate("belongToPro");
		}

		public Step setService(Service service) {
			this.service = service;
			return requireUpdate("service");
		}

		public Step setTags(List<Tag> tags) {
			// Tags are not a column, so this setter skips requireUpdate.
			this.tags = tags;
			return this;
		}

		// ---------------------------------------------------------------------------------------------
		public Step updateCascade() {
			// 更新内嵌修改
			if (tags != null) {
				// Tags are updated before the step itself; a null list is skipped and an empty one
				// does nothing.
				for (Tag tag : tags) {
					tag.update();
				}
			}

			return update();
		}

		// ---------------------------------------------------------------------------------------------
		@Table(name = "ServiceStepTags")
		public static class Tag extends BaseModel<Tag> {
			/**
			 * Tag row in ServiceStepTags, tied to its Step through serviceStepId so that deleting
			 * the step row cascades to its tags.
			 */
			private static final long serialVersionUID = 1539419871386688056L;

			// ---------------------------------------------------------------------------------------------
			// 持久化字段
			@Column private String content;  // 标签文字
			@Column private String imageUrl; // 标签图片Url
			// 关联字段
			@Column(name = "serviceStepId",
					index = true,
					onDelete = Column.ForeignKeyAction.CASCADE,
					onUpdate = Column.ForeignKeyAction.CASCADE) private Step serviceStep; // 所属步骤

			// ---------------------------------------------------------------------------------------------
			public String getContent() {
				return content;
			}

			public String getImageUrl() {
				return imageUrl;
			}

			public Step getServiceStep() {
				return serviceStep;
			}

			// ---------------------------------------------------------------------------------------------
			public Tag setContent(String content) {
				this.content = content;
				return requireUpdate("content");
			}

			public Tag setImageUrl(String imageUrl) {
				this.imageUrl = imageUrl;
				return requireUpdate("imageUrl");
			}

			public Tag setServiceStep(Step serviceStep) {
				this.serviceStep = serviceStep;
				return requireUpdate("serviceStep");
			}
			// ---------------------------------------------------------------------------------------------
		}

		// ---------------------------------------------------------------------------------------------
	}

	// ---------------------------------------------------------------------------------------------
	public boolean isTaocanAvailable() {
		return taocanAvailable;
	}

	public String getName() {
		return name;
	}

	/**
	 * Inverse of the stored unavailable flag.
	 */
	public boolean isAvailable() {
		return !unavailable;
	}

	public int getBeta() {
		return beta;
	}

	public String getBetaUrl() {
		return betaUrl;
	}


	public String getFeature() {
		return feature;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public String getCircleThumbUrl() {
		return circleThumbUrl;
	}

	public String getOpContent() {
		return opContent;
	}

	public String getOneWord() {
		return oneWord;
	}

	public boolean isRecommended() {
		return recommended;
	}

	public String getOverview() {
		return overview;
	}

	public String getApplicablePerson() {
		return applicablePerson;
	}

	public String getApplicableSeason() {
		return applicableSeason;
	}

	public String getAttention() {
		return attention;
	}

	public String getNote() {
		return note;
	}

	public ModelList<Part> getParts() {
		return parts;
	}

	public String getCityRemoteId() {
		return cityRemoteId;
	}

	public Brand getBrand() {
		return brand;
	}

	public Order getOrder() {
		return order;
	}

	public Level getLevel() {
		return level;
	}

	public ModelList<Taocan> getTaocans() {
		return taocans;
	}

	public Level getBaseLevel() {
		// Each call also sets the returned object's code to LEVEL_BASE through beBase, without
		// flagging it for update; getProLevel and getManualLevel do the same with their own codes.
		return baseLevel == null
				? null
				: baseLevel.beBase();
	}

	public Level getProLevel() {
		return proLevel == null
				? null
				: proLevel.bePro();
	}

	public Level getManualLevel() {
		return manualLevel == null
				? null
				: manualLevel.beManual();
	}

	public List<Guarantee> getGuarantees() {
		return guarantees;
	}

	public List<Step> getSteps() {
		return steps;
	}

	public List<Product> getProducts() {
		return products;
	}

	// ---------------------------------------------------------------------------------------------
	public Service setTaocanAvailable(boolean taocanAvailable) {
		this.taocanAvailable = taocanAvailable;
		return this;
	}

	public Service setName(String name) {
		this.name = name;
		return requireUpdate("name");
	}

	public Service setAvailable(boolean available) {
		this.unavailable = !available;
		return requireUpdate("unavailable");
	}

	public Service setBeta(int beta) {
		this.beta = beta;
		return requireUpdate("beta");
	}

	public Service setBetaUrl(String betaUrl) {
		this.betaUrl = betaUrl;
		return requireUpdate("betaUrl");
	}

	public Service setFeature(String feature) {
		this.feature = feature;
		return requireUpdate("feature");
	}

	public Service setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
		return requireUpdate("thumbUrl");
	}

	public Service setCircleThumbUrl(String circleThumbUrl) {
		this.circleThumbUrl = circleThumbUrl;
		return requireUpdate("circleThumbUrl");
	}

	public Service setOpContent(String opContent) {
		this.opContent = opContent;
		return requireUpdate("opContent");
	}

	public Service setOneWord(String oneWord) {
		this.oneWord = oneWord;
		return requireUpdate("oneWord");
	}

	public Service setRecommended(boolean recommended) {
		this.recommended = recommended;
		return requireUpdate("recommended");
	}

	public Service setOverview(String overview) {
		this.overview = overview;
		return requireUpdate("overview");
	}

	public Service setApplicablePerson(String applicablePerson) {
		this.applicablePerson = applicablePerson;
		return requireUpdate("applicablePerson");
	}

	public Service setApplicableSeason(String applicableSeason) {
		this.applicableSeason = applicableSeason;
		return requireUpdate("applicableSeason");
	}

	public Service setAttention(String attention) {
		this.attention = attention;
		return requireUpdate("attention");
	}

	public Service setNote(String note) {
		this.note = note;
		return requireUpdate("note");
	}

	public Service setParts(ModelList<Part> parts) {
		this.parts = parts;
		return requireUpdate("parts");
	}

	public Service setCityRemoteId(String cityRemoteId) {
		this.cityRemoteId = cityRemoteId;
		return requireUpdate("cityRemoteId");
	}

	public Service setBrand(Brand brand) {
		this.brand = brand;
		return requireUpdate("brand");
	}

	public Service setOrder(Order order) {
		this.order = order;
		return requireUpdate("order");
	}

	public Service setLevel(Level level) {
		this.level = level;
		return requireUpdate("level");
	}

	public Service setTaocans(ModelList<Taocan> taocans) {
		this.taocans = taocans;
		return requireUpdate("taocans");
	}

	public Service setBaseLevel(Level level) {
		this.baseLevel = level;
		return this;
	}

	public Service setProLevel(Level level) {
		this.proLevel = level;
		return this;
	}

	public Service setManualLevel(Level level) {
		this.manualLevel = level;
		return this;
	}

	public Service setGuarantees(List<Guarantee> guarantees) {
		this.guarantees = guarantees;
		return this;
	}

	public Service setSteps(List<Step> steps) {
		this.steps = steps;
		return this;
	}

	public Service setProducts(List<Product> products) {
		this.products = products;
		return this;
	}
	// ---------------------------------------------------------------------------------------------

	public String levelRemoteId() {
		// Remote id of the selected level, or null while none is selected.
		return level == null
				? null
				: level.getRemoteId();
	}

	// ----------
	public boolean hasSelectedLevel() {
		return level != null;
	}

	public Service selectLevel(Level level) {
		// Matches by remote id, so the stored candidate object is what gets selected, not
		// necessarily the argument. A null argument leaves the selection as it is.
		return level != null
				? selectLevel(level.getRemoteId())
				: this;
	}

	public Service selectLevel(String levelRemoteId) {
		Service service = this;

		// A null id changes nothing. Candidates are checked base, then pro, then manual, and the
		// first whose remote id equals the argument becomes level. If none matches, the previous
		// selection stays.
		if (levelRemoteId != null) {
			// 基础服务等级
			if (baseLevel != null && levelRemoteId.equals(baseLevel.getRemoteId())) {
				service = setLevel(baseLevel);
				// 专业服务等级
			} else if (proLevel != null && levelRemoteId.equals(proLevel.getRemoteId())) {
				service = setLevel(proLevel);
			} else if (manualLevel != null && levelRemoteId.equals(manualLevel.getRemoteId())) {
				service = setLevel(manualLevel);
			}
		}

		return service;
	}

	public Service unselectLevel() {
		// Goes through setLevel, so clearing the selection is flagged through requireUpdate like
		// any other level change.
		setLevel(null);
		return this;
	}

	// ---------------------------------------------------------------------------------------------
	public String displayDesc() {
		// With no selection this shows feature; otherwise it shows the selected level's tip passed
		// through StringUtils.toSafeString.
		return level == null
				? feature
				: StringUtils.toSafeString((Object) level.getTip());
	}

	public int displayPrice() {
		// Falls back from the selected level's price to the base candidate's price, then to 0.
		// Example: no selection and a base level priced 199 gives 199; selecting a pro level
		// priced 299 gives 299.
		return level == null
				? baseLevel == null
				? 0
				: baseLevel.getPrice()
				: level.getPrice();
	}

	public int period() {
		// period and price both return 0 until a level is selected, unlike displayPrice, which
		// falls back to the base candidate.
		return level == null ? 0 : level.getPeriod();
	}

	public int price() {
		return level == null ? 0 : level.getPrice();
	}

	public int countSteps() {
		// Counts the in-memory steps, or 0 when none were set.
		return steps == null ? 0 : steps.size();
	}

	// ---------------------------------------------------------------------------------------------
	public Service updateCascade() {
		// 更新内嵌修改
		if (brand != null) {
			// Nested objects are updated before the service itself. When selectLevel chose the
			// level, it is the same object as one of the candidates, so update runs on that object
			// twice.
			brand.update();
		}

		if (level != null) {
			level.update();
		}

		if (baseLevel != null) {
			baseLevel.update();
		}

		if (proLevel != null) {
			proLevel.update();
		}

		if (manualLevel != null) {
			manualLevel.update();
		}

		if (guarantees != null) {
			for (Guarantee guarantee : guarantees) {
				guarantee.update();
			}
		}

		if (steps != null) {
			for (Step step : steps) {
				// Steps cascade further and update their tags first.
				step.updateCascade();
			}
		}

		if (products != null) {
			for (Product product : products) {
				product.update();
			}
		}

		if (parts != null) {
			for (Part part : parts) {
				part.update();
			}
		}

		// The service row is written last and its update result is returned.
		return update();
	}

	// ---------------------------------------------------------------------------------------------
}
