/*
 * Shows the detail page for one service fetched by remote id, then lets the user pick a service
 * level and moves on according to how the screen was launched. The static start helpers put the
 * remote id and optional flags into the Intent; initViews reads those extras, binds every view and
 * attaches the listener classes; loadData asks RemoteService for the service through
 * ServiceLoadCallback. Once the service field is set, showService fills the header, prices, steps,
 * products and package sections. Level choice runs showLevels, then applyLevel and selectLevel,
 * which store the choice and then either finish or open the next screen, depending on the flags.
 */
package com.galriria.yimei.mei.activity;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galriria.base.CollectionUtils;
import com.galriria.base.StringUtils;
import com.galriria.base.util.DisplayUtils;
import com.galriria.yimei.mei.App;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.adapter.TaocanPagerAdapter;
import com.galriria.yimei.mei.activity.helper.CommonHelper;
import com.galriria.yimei.mei.activity.view.ActionSheet;
import com.galriria.yimei.mei.activity.view.PullToZoomScrollView;
import com.galriria.yimei.mei.controller.Beauticians;
import com.galriria.yimei.mei.controller.BeauticiansIndexPickB;
import com.galriria.yimei.mei.controller.Orders;
import com.galriria.yimei.mei.controller.OrdersNew;
import com.galriria.yimei.mei.image.ImageLoader;
import com.galriria.yimei.mei.model.Product;
import com.galriria.yimei.mei.model.Service;
import com.galriria.yimei.mei.model.Taocan;
import com.galriria.yimei.mei.common.AppConstants;
import com.galriria.yimei.mei.model.active.ModelList;
import com.galriria.yimei.mei.model.remote.RemoteService;

import java.util.List;

public class ServiceActivity extends BaseActivity {
    /**
     * Extra keys shared by the start helpers, which write them, and initViews, which reads them
     * back, so both sides must keep using these same fields.
     */
    private static String keepCurrents = "keep_currents";
    private static String backOnFinish = "back_on_finish";
    private static String footerName = "footer_name";
    private static String goOrdersNewAfterAppointing = "go_orders_new_after_appointing";
    private LinearLayout taocanIncludeContainer;
    private TextView taocanIncludeBar;
    private PullToZoomScrollView scrollView;
    private ImageView topImage, offerAIcon, offerBIcon, offerCIcon;
    private TextView nameText, effectText, priceText, jcPriceText, gjPriceText, zbPriceText,
            priceUnitText, totalTimeText, processNumText, offerAText, offerBText, offerCText,
            introduceText, applyPersonText, applySeasonText, attentionText, zbExplainText, appointButton;
    private LinearLayout processContainer, productContainer, gjPriceContainer, zbPriceContainer;
    private RelativeLayout priceContainer;
    private LinearLayout zbExplainContainer;
    /**
     * fullWidthParams is 90% of the screen width and fixedWidthParams the whole width; rows in the
     * step and included-package lists use the narrower one when there are several and the full one
     * when there is a single row.
     */
    private LinearLayout.LayoutParams fullWidthParams, fixedWidthParams;
    private ViewPager taocanPager;
    LinearLayout taocanIndexContainer;

    /**
     * Kept between calls so animateOut can tell whether an exit animation is still running and
     * skip starting another.
     */
    private Animator levelAnimator;
    /**
     * Read from the launch extras, sent to RemoteService.show in loadData, and written back onto
     * the service in selectLevel before it is updated.
     */
    String remoteId;

    private String footerText;
    /**
     * All three default to false when the extra is absent or the Intent has no extras, which gives
     * the plain flow: after a level is picked the beautician picker opens.
     */
    private boolean keepCurrentsFlag, backOnFinishFlag, goOrdersNewFlag;
    Service service;
    View rootView;

    /**
     * Plain launch with only the remote id: no footer text and all flags false.
     */
    public static void start(Context context, String remoteId) {
        context.startActivity(
                new Intent(context, ServiceActivity.class)
                        .putExtra(AppConstants.ServiceKeys.remoteIdKey, remoteId)
        );
    }

    /**
     * The footer name replaces the appoint button label; the service_dont_add_this string also
     * disables the button.
     */
    public static void startWithFooter(Context context, String remoteId, String footerName) {
        context.startActivity(
                new Intent(context, ServiceActivity.class)
                        .putExtra(AppConstants.ServiceKeys.remoteIdKey, remoteId)
                        .putExtra(ServiceActivity.footerName, footerName)
        );
    }

    /**
     * Sets only goOrdersNewAfterAppointing, so choosing a level opens Orders with OrdersNew
     * instead of the beautician picker.
     */
    public static void startForNewOrder(Context context, String remoteId) {
        context.startActivity(
                new Intent(context, ServiceActivity.class)
                        .putExtra(AppConstants.ServiceKeys.remoteIdKey, remoteId)
                        .putExtra(goOrdersNewAfterAppointing, true)
        );
    }

    /**
     * Sets keepCurrents and backOnFinish together: choosing a level keeps earlier remembered
     * currents and just finishes this screen.
     */
    public static void startKeepingCurrents(Context context, String remoteId) {
        context.startActivity(
                new Intent(context, ServiceActivity.class)
                        .putExtra(AppConstants.ServiceKeys.remoteIdKey, remoteId)
                        .putExtra(keepCurrents, true)
                        .putExtra(backOnFinish, true)
        );
    }

    /**
     * Same as startKeepingCurrents plus a footer label for the appoint button.
     */
    public static void startKeepingCurrentsWithFooter(Context context, String remoteId, String footerName) {
        context.startActivity(
                new Intent(context, ServiceActivity.class)
                        .putExtra(AppConstants.ServiceKeys.remoteIdKey, remoteId)
                        .putExtra(keepCurrents, true)
                        .putExtra(backOnFinish, true)
                        .putExtra(ServiceActivity.footerName, footerName)
        );
    }

    /**
     * Android only accepts requestWindowFeature before content is set, so the no-title request has
     * to stay ahead of setContentView.
     */
    @Override
    public void initViews() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The inflated root is kept in rootView because showLevels animates this whole view when
        // the level sheet opens.
        rootView = getLayoutInflater().inflate(R.layout.service, null);
        setContentView(rootView);

        // With no extras, remoteId stays null and is passed on to RemoteService.show as null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            remoteId = extras.getString(AppConstants.ServiceKeys.remoteIdKey);
            footerText = extras.getString(footerName);
            keepCurrentsFlag = extras.getBoolean(keepCurrents);
            backOnFinishFlag = extras.getBoolean(backOnFinish);
            goOrdersNewFlag = extras.getBoolean(goOrdersNewAfterAppointing, false);
        }

        // On a 1080 px wide screen this gives 972 px for fullWidthParams and 1080 px for
        // fixedWidthParams.
        fullWidthParams = new LinearLayout.LayoutParams((int) (DisplayUtils.getScreenWidth(this) * 0.9), LinearLayout.LayoutParams.WRAP_CONTENT);
        fixedWidthParams = new LinearLayout.LayoutParams(DisplayUtils.getScreenWidth(this), LinearLayout.LayoutParams.WRAP_CONTENT);
        // Both title bar listeners receive this activity so they can act on it when the back or
        // share icon is tapped.
        getTitleBar().setTheme(1)
                .setUpIconRes(R.drawable.back_circle)
                .setTitleRes(R.string.service_detail)
                .setMoreIconRes(R.drawable.xlxl_share_dark)
                .setUpBackListener(new ServiceBackListener(this))
                .setMoreBackListener(new ServiceShareLoader(this));
        scrollView = (PullToZoomScrollView) findViewById(R.id.service_scroll);
        topImage = (ImageView) findViewById(R.id.service_top_image);
        nameText = (TextView) findViewById(R.id.service_name);
        effectText = (TextView) findViewById(R.id.service_effect);
        priceText = (TextView) findViewById(R.id.service_price);
        jcPriceText = (TextView) findViewById(R.id.service_jc_price);
        gjPriceText = (TextView) findViewById(R.id.service_gj_price);
        zbPriceText = (TextView) findViewById(R.id.service_zb_price);
        priceContainer = (RelativeLayout) findViewById(R.id.serivce_price_parent);
        gjPriceContainer = (LinearLayout) findViewById(R.id.service_gj_price_parent);
        zbPriceContainer = (LinearLayout) findViewById(R.id.service_zb_price_parent);
        priceUnitText = (TextView) findViewById(R.id.tv_service_yq);
        offerAIcon = (ImageView) findViewById(R.id.service_offer_a_icon);
        offerBIcon = (ImageView) findViewById(R.id.service_offer_b_icon);
        offerCIcon = (ImageView) findViewById(R.id.service_offer_c_icon);
        offerAText = (TextView) findView(R.id.service_offer_a_text);
        offerBText = (TextView) findView(R.id.service_offer_b_text);
        offerCText = (TextView) findView(R.id.service_offer_c_text);
        processNumText = (TextView) findViewById(R.id.service_process_num);
        totalTimeText = (TextView) findViewById(R.id.service_total_time);
        processContainer = (LinearLayout) findViewById(R.id.service_process);
        taocanPager = (ViewPager) findViewById(R.id.service_taocan_repeat);
        taocanIndexContainer = (LinearLayout) findViewById(R.id.service_taocan_repeat_index);
        taocanIncludeContainer = (LinearLayout) findViewById(R.id.service_taocan_include);
        taocanIncludeBar = (TextView) findViewById(R.id.service_taocan_include_bar);
        introduceText = (TextView) findViewById(R.id.service_introduce_gs);
        applyPersonText = (TextView) findViewById(R.id.service_introduce_apply_to_person);
        applySeasonText = (TextView) findViewById(R.id.service_introduce_apply_to_time);
        productContainer = (LinearLayout) findViewById(R.id.service_provide_product);
        attentionText = (TextView) findViewById(R.id.service_attention);
        zbExplainContainer = (LinearLayout) findViewById(R.id.service_zb_product_explain_parent);
        zbExplainText = (TextView) findViewById(R.id.service_zb_product_explain);
        appointButton = (TextView) findViewById(R.id.service_appoint);
        // Taps on the appoint button are handled by ServiceLevelClickListener, which gets this
        // activity.
        appointButton.setOnClickListener(new ServiceLevelClickListener(this));
        // The footer label is applied here, but showService runs later and can overwrite it for
        // beta or unavailable services.
        if (StringUtils.isNotEmpty(footerText)) {
            appointButton.setText(footerText);
            if (footerText.equals(getString(R.string.service_dont_add_this))) {
                appointButton.setEnabled(false);
            }
        }
        scrollView.setOnScrollListener(new ServiceScrollListener(this));

    }

    @Override
    public void loadData() {
        // The callback gets this activity and the inherited resultCallback; the service is shown
        // only after the request answers.
        RemoteService.show(remoteId, new ServiceLoadCallback(this, resultCallback));
    }

    /**
     * Does nothing until the service field is set. It is package-private so the callback classes
     * can call it, and it appends views without clearing them, so every call adds another set of
     * step and product rows.
     */
    final void showService() {
        if (service != null) {
            ImageLoader.load(this, service.getThumbUrl())
                    .centerCrop()
                    .placeholder(R.drawable.service_default_background)
                    .into(topImage);
            nameText.setText(service.getName());
            effectText.setText(service.displayDesc());
            priceText.setText(CommonHelper.formatMoneyCode(service.displayPrice()));
            priceUnitText.setText(R.string.service_price_yuan);
            // The extra price rows start hidden and the unit text starts as plain yuan. Each
            // optional level that is present reveals the price block and its own row and switches
            // the unit to the yuanqi string. The base level is read without a null check, so a
            // service here must have one.
            priceContainer.setVisibility(View.GONE);
            gjPriceContainer.setVisibility(View.INVISIBLE);
            zbPriceContainer.setVisibility(View.INVISIBLE);
            jcPriceText.setText(String.format(getResources().getString(R.string.service_price_jc), CommonHelper.formatMoneyCode(service.getBaseLevel().getPrice())));
            if (service.getProLevel() != null) {
                priceContainer.setVisibility(View.VISIBLE);
                gjPriceContainer.setVisibility(View.VISIBLE);
                priceUnitText.setText(R.string.service_price_yuanqi);
                gjPriceText.setText(String.format(getResources().getString(R.string.service_price_sj), CommonHelper.formatMoneyCode(service.getProLevel().getPrice())));
            }
            if (service.getManualLevel() != null) {
                priceContainer.setVisibility(View.VISIBLE);
                zbPriceContainer.setVisibility(View.VISIBLE);
                priceUnitText.setText(R.string.service_price_yuanqi);
                zbPriceText.setText(String.format(getResources().getString(R.string.service_price_zb), CommonHelper.formatMoneyCode(service.getManualLevel().getPrice())));
            }
            // The three offer slots are filled only when there are exactly three guarantees; any
            // other count leaves the icons and texts as the layout set them.
            if (service.getGuarantees() != null && 3 == service.getGuarantees().size()) {
                ImageLoader.load(this, service.getGuarantees().get(0).getUrl()).into(offerAIcon);
                ImageLoader.load(this, service.getGuarantees().get(1).getUrl()).into(offerBIcon);
                ImageLoader.load(this, service.getGuarantees().get(2).getUrl()).into(offerCIcon);
                offerAText.setText(service.getGuarantees().get(0).getDescription());
                offerBText.setText(service.getGuarantees().get(1).getDescription());
                offerCText.setText(service.getGuarantees().get(2).getDescription());
            }
            // The step count comes from countSteps, while the total time shown is the base level's
            // period, not a sum of the step periods.
            processNumText.setText(String.format(getResources().getString(R.string.service_process_num), service.countSteps()));
            totalTimeText.setText(String.format(getResources().getString(R.string.service_total_time), service.getBaseLevel().getPeriod()));
            introduceText.setText(service.getOverview());
            applyPersonText.setText(service.getApplicablePerson());
            applySeasonText.setText(service.getApplicableSeason());
            attentionText.setText(service.getAttention());
            // An empty note hides the explanation block; otherwise only the text is set and the
            // block keeps its layout visibility.
            if (StringUtils.isEmpty(service.getNote())) {
                zbExplainContainer.setVisibility(View.GONE);
            } else {
                zbExplainText.setText(service.getNote());
            }

            // Each step row is inflated detached and added afterwards with width params chosen by
            // the total number of steps: one step gets the full screen width, two or more get 90%
            // each.
            if (null != service.getSteps()) {
                List<Service.Step> stepsList = service.getSteps();
                int processNum = stepsList.size();
                for (Service.Step step : stepsList) {
                    // A null step still adds an empty row, because the null check below only
                    // guards the filling of the row.
                    View viewProcess = DisplayUtils.inflateDetached(R.layout.service_process, processContainer);
                    TextView stepNumText = (TextView) viewProcess.findViewById(R.id.service_process_step), stepTitleText = (TextView) viewProcess.findViewById(R.id.service_process_title),
                            isSjText = (TextView) viewProcess.findViewById(R.id.service_process_type), stepTimeText = (TextView) viewProcess.findViewById(R.id.service_process_time),
                            tagTextBlue = (TextView) viewProcess.findViewById(R.id.service_process_tag_blue), tagTextGreen = (TextView) viewProcess.findViewById(R.id.service_process_tag_green),
                            tagTextPink = (TextView) viewProcess.findViewById(R.id.service_process_tag_pink), tagTextYellow = (TextView) viewProcess.findViewById(R.id.service_process_tag_yellow);
                    ImageView stepImage = (ImageView) viewProcess.findViewById(R.id.service_process_image);
                    TextView stepDesText = (TextView) viewProcess.findViewById(R.id.service_process_des);
                    if (null != step) {
                        // The step's remote id is shown as its step number.
                        stepNumText.setText(step.getRemoteId());
                        stepTitleText.setText(step.getName());
                        // The pro marker and all four colour tags are hidden first, so only those
                        // matched by this step's data appear.
                        isSjText.setVisibility(View.GONE);
                        tagTextBlue.setVisibility(View.GONE);
                        tagTextGreen.setVisibility(View.GONE);
                        tagTextPink.setVisibility(View.GONE);
                        tagTextYellow.setVisibility(View.GONE);
                        ImageLoader.load(this, step.getImgUrl())
                                .placeholder(R.drawable.service_default_background)
                                .into(stepImage);
                        // A belongToPro value of 1 marks the step as part of the pro level and
                        // shows its marker.
                        if (1 == step.getBelongToPro())
                            isSjText.setVisibility(View.VISIBLE);
                        stepTimeText.setText(String.format(getResources().getString(R.string.service_step_time), step.getPeriod()));
                        stepDesText.setText(step.getNote());
                        List<Service.Step.Tag> tagList = step.getTags();
                        if (null != tagList) {
                            // Each tag turns on the coloured label whose name matches the url
                            // text. Colours outside the four cases are ignored, and a later tag of
                            // the same colour overwrites the earlier text.
                            for (Service.Step.Tag tag : tagList) {
                                // The tag's image url holds its colour name
                                String imgType = tag.getImageUrl();
                                switch (imgType) {
                                    case "blue":
                                        tagTextBlue.setVisibility(View.VISIBLE);
                                        tagTextBlue.setText(tag.getContent());
                                        break;
                                    case "green":
                                        tagTextGreen.setVisibility(View.VISIBLE);
                                        tagTextGreen.setText(tag.getContent());
                                        break;
                                    case "pink":
                                        tagTextPink.setVisibility(View.VISIBLE);
                                        tagTextPink.setText(tag.getContent());
                                        break;
                                    case "yellow":
                                        tagTextYellow.setVisibility(View.VISIBLE);
                                        tagTextYellow.setText(tag.getContent());
                                        break;
                                }
                            }
                        }
                    }
                    if (processNum > 1) {
                        processContainer.addView(viewProcess, fullWidthParams);
                    } else {
                        processContainer.addView(viewProcess, fixedWidthParams);
                    }
                }
            }
            // Each product becomes a 100 by 120 dp image with a 10 dp margin on top, right and
            // bottom and none on the left; tapping it goes to ServiceProductClickListener with
            // that product.
            List<Product> productsList = service.getProducts();
            if (null != productsList) {
                for (Product product : productsList) {
                    ImageView imageView = new ImageView(this);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(getResources(), 100), DisplayUtils.dpToPx(getResources(), 120));
                    int l = DisplayUtils.dpToPx(getResources(), 10);
                    lp.setMargins(0, l, l, l);
                    lp.gravity = Gravity.CENTER;
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    ImageLoader.load(this, product.getImageUrl()).into(imageView);
                    productContainer.addView(imageView, lp);
                    imageView.setOnClickListener(new ServiceProductClickListener(this, product));
                }
            }
            // The unavailable check runs after the beta label, so an unavailable beta service ends
            // up disabled with the unavailable text.
            if (service.getBeta() == 1) {
                appointButton.setText(R.string.service_append_inside);
            }
            if (!service.isAvailable()) {
                appointButton.setEnabled(false);
                appointButton.setText(R.string.services_unavailable);
            }
            // Packages are shown last, once the rest of the page is filled.
            showTaocans();
        }
    }

    /**
     * Packages without a discount message go to the swiping pager and those with one go to the
     * included list; each section is shown only when its part of the list is non-empty. The loop
     * expects getTaocans to return a non-null list.
     */
    private void showTaocans() {
        List<Taocan> taocanList = service.getTaocans();
        ModelList<Taocan> includeTaocans = new ModelList<>(Taocan.class);
        ModelList<Taocan> repeatTaocans = new ModelList<>(Taocan.class);
        for (Taocan taocan : taocanList) {
            if (StringUtils.isEmpty(taocan.getDiscountMsg())) {
                repeatTaocans.add(taocan);
            } else {
                includeTaocans.add(taocan);
            }
        }
        if (CollectionUtils.isNotEmpty(includeTaocans)) {
            showIncludeTaocans(includeTaocans);
        }
        if (CollectionUtils.isNotEmpty(repeatTaocans)) {
            showRepeatTaocans(repeatTaocans);
        }
    }

    /**
     * Also makes the pager's header and index row visible, then fills the pager through
     * TaocanPagerAdapter.
     */
    private void showRepeatTaocans(List<Taocan> taocans) {
        if (taocans != null) {
            findViewById(R.id.service_taocan_repeat_rl).setVisibility(View.VISIBLE);
            findViewById(R.id.service_taocan_repeat_header).setVisibility(View.VISIBLE);
            taocanIndexContainer.setVisibility(View.VISIBLE);
            taocanPager.setAdapter(new TaocanPagerAdapter(taocans, this));

            // Index dots are added only for two or more packages, one per page, with the first
            // selected to match the page set below; a single package shows no dots.
            if (taocans.size() > 1) {
                for (int i = 0; i < taocans.size(); i++) {
                    View point = DisplayUtils.inflateAndAdd(R.layout.service__taocan_repeat_index_point, taocanIndexContainer);
                    if (i == 0) {
                        point.setSelected(true);
                    }
                }
            }
            // Page changes go to ServicePageChangeListener with this activity so it can work with
            // the index dots; the pager then starts on page zero.
            taocanPager.setOnPageChangeListener(new ServicePageChangeListener(this));

            taocanPager.setCurrentItem(0);
        }
    }

    /**
     * Fills the included-package list in order and stops at the first null entry, so later entries
     * are not shown. The width choice uses the full list size, nulls included: one entry gets the
     * full width, more get 90%.
     */
    private void showIncludeTaocans(List<Taocan> taocans) {
        taocanIncludeContainer.setVisibility(View.VISIBLE);
        taocanIncludeBar.setVisibility(View.VISIBLE);
        int tagListSize = taocans.size();
        for (int i = 0; i < tagListSize; i++) {
            Taocan taocan = taocans.get(i);
            if (taocan != null) {
                View taocanView = DisplayUtils.inflateDetached(R.layout.service__taocan_include, taocanIncludeContainer);
                ImageView taocanThumb = (ImageView) taocanView.findViewById(R.id.service_taocan_include_thumb);
                TextView taocanTitle = (TextView) taocanView.findViewById(R.id.service_taocan_include_title);
                TextView taocanDiscount = (TextView) taocanView.findViewById(R.id.service_taocan_include_discount);
                TextView taocanSubtitle = (TextView) taocanView.findViewById(R.id.service_taocan_include_subtitle);
                LinearLayout taocanTags = (LinearLayout) taocanView.findViewById(R.id.service_taocan_include_tags);

                // Each row's click listener gets its own package.
                taocanView.setOnClickListener(new TaocanClickListener(this, taocan));
                ImageLoader.load(this, taocan.getThumbUrl()).into(taocanThumb);
                taocanTitle.setText(taocan.getTitle());
                taocanSubtitle.setText(taocan.getServiceDesc());
                taocanDiscount.setText(taocan.getDiscountMsg());

                // Every tag text is inflated into the row's own tag container, so tag counts can
                // differ from row to row.
                for (String tagContent : taocan.getTagContents()) {
                    TextView tagView = (TextView) DisplayUtils.inflateAndAdd(R.layout.taocans_show__tag, taocanTags);
                    tagView.setText(tagContent);
                }
                if (tagListSize == 1) {
                    taocanIncludeContainer.addView(taocanView, fixedWidthParams);
                } else {
                    taocanIncludeContainer.addView(taocanView, fullWidthParams);
                }
            } else {
                break;
            }
        }
    }

    /**
     * The window background is set to black before the root view animates in, so the area the
     * animation uncovers shows black.
     */
    private void animateIn(View v) {
        getWindow().setBackgroundDrawableResource(R.color.black);

        Animator animator = AnimatorInflater.loadAnimator(App.context(), R.animator.anim_service_level_in);
        animator.setTarget(v);
        animator.start();
    }

    // Lets the level listener run the private exit animation
    static void dismissLevels(ServiceActivity activity, View view) {
        activity.animateOut(view);
    }

    /**
     * A new exit animator is loaded only when none exists or the last one has finished; calls made
     * while it runs are ignored, so repeated dismissals can't stack animations.
     */
    private void animateOut(View v) {
        if (levelAnimator == null || !levelAnimator.isRunning()) {
            levelAnimator = AnimatorInflater.loadAnimator(App.context(), R.animator.anim_service_level_out);
            levelAnimator.setTarget(v);
            levelAnimator.start();
        }
    }

    /**
     * Opens the level sheet for the current service, hands its choice to
     * ServiceLevelSelectListener, and animates the root view in behind it.
     */
    final void showLevels() {
        ActionSheet as = new ActionSheet(this);
        as.showServiceMenu(service);
        as.setActionSheetListener(new ServiceLevelSelectListener(this));
        animateIn(rootView);
    }

    // Lets the level listener apply the chosen level
    static void applyLevel(ServiceActivity activity, Service.Level level) {
        activity.selectLevel(level);
    }

    /**
     * The remote id is put back on the service before the chosen level is stored with update.
     * Remembered currents are cleared before this service is remembered unless keepCurrentsFlag is
     * set. Then backOnFinishFlag just finishes; otherwise goOrdersNewFlag picks Orders with
     * OrdersNew over Beauticians with BeauticiansIndexPickB.
     */
    private void selectLevel(Service.Level level) {
        service.setRemoteId(remoteId);
        service.selectLevel(level).update();

        if (!keepCurrentsFlag) {
            Service.forgetCurrents(Service.class);
        }
        service.rememberCurrents();

        if(!backOnFinishFlag){
            if(goOrdersNewFlag){
                Orders.start(this, Orders.class, OrdersNew.class);
            }else{
                Beauticians.start(this, Beauticians.class, BeauticiansIndexPickB.class);
            }
        }else{
            finish();
        }
    }
}
