/*
 * Gson builds this from the data key of ApiResponse, AppConfigDetails, ContinueWatchingResponse,
 * DeleteSession and HomeScreenResponse, which all wrap it the same way. It mixes user and session
 * fields, plan lists, catalog rows and items, profiles and GDPR text, and exposes them only
 * through getters. Any key a response leaves out stays null for objects, strings and lists, and
 * false for the primitive booleans.
 */
package com.talrovex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The "data" object shared by most responses; each endpoint fills only the keys its callers read. getUserSigninId and getUser_signin_id read the same key. */
public class Data {

    /**
     * active_plans and in_active_plans are plain string lists; each is null, not empty, when its
     * key is absent.
     */
    @SerializedName("active_plans")
    @Expose
    private List<String> activePlans;
    @SerializedName("in_active_plans")
    @Expose
    private List<String> inActivePlans;
    @SerializedName("age")
    @Expose
    private String age;
    /**
     * catalog_id, layout_scheme, layout_type, theme and title at this level are independent of the
     * same-named keys on each entry inside catalog_list_items.
     */
    @SerializedName("catalog_id")
    @Expose
    private String catalogId;
    /**
     * Rows as CatalogListItem, each possibly nesting its own items. The items field below holds
     * Item entries instead, and a response may fill either, both or neither.
     */
    @SerializedName("catalog_list_items")
    @Expose
    private List<CatalogListItem> catalogListItems;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("content_id")
    @Expose
    private String contentId;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("email_id")
    @Expose
    private String emailId;
    @SerializedName("ext_user_id")
    @Expose
    private String ext_user_id;
    @SerializedName("firstname")
    @Expose
    private String firstname;
    /**
     * A boxed Boolean, unlike the flags at the end: null means the key was absent. Unboxing null
     * to boolean throws NullPointerException, so test for null first.
     */
    @SerializedName("gdpr_flag")
    @Expose
    private Boolean gdpr_flag;
    @SerializedName("gdpr_message")
    @Expose
    private String gdpr_message;
    @SerializedName("gdpr_title")
    @Expose
    private String gdpr_title;
    @SerializedName("items")
    @Expose
    private List<Item> items;
    @SerializedName("layout_scheme")
    @Expose
    private String layoutScheme;
    @SerializedName("layout_type")
    @Expose
    private String layoutType;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("mobile_number")
    @Expose
    private String mobileNumber;
    @SerializedName("otp")
    @Expose
    private String otp;
    @SerializedName("params_hash2")
    @Expose
    private ParamsHash2 paramsHash2;
    @SerializedName("parental_control")
    @Expose
    private String parentalControl;
    @SerializedName("plan_category_type")
    @Expose
    private String planCategoryType;
    @SerializedName("profiles")
    @Expose
    private List<Profile> profiles;
    @SerializedName("session")
    @Expose
    private String session;
    @SerializedName("show_id")
    @Expose
    private String showID;
    @SerializedName("theme")
    @Expose
    private String theme;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("url")
    @Expose
    private String url;
    /**
     * The key is spelled user_emial_id, as the JSON carries it, and is separate from email_id
     * above.
     */
    @SerializedName("user_emial_id")
    @Expose
    private String userEmialId;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("user_signin_id")
    @Expose
    private String userSigninId;
    /**
     * These four are primitive, so a missing key reads as false, the same as an explicit false; a
     * caller cannot tell the two apart.
     */
    @SerializedName("banner_ads_available")
    @Expose
    private boolean banner_ads_available;
    @SerializedName("is_region_supported")
    @Expose
    private boolean is_region_supported;
    @SerializedName("subscribed")
    @Expose
    private boolean subscribed;
    @SerializedName("sur_sangram_flag")
    @Expose
    private boolean sur_sangram_flag;

    public List<String> getActivePlans() {
        return activePlans;
    }

    public List<String> getInActivePlans() {
        return inActivePlans;
    }

    public String getAge() {
        return age;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public List<CatalogListItem> getCatalogListItems() {
        return catalogListItems;
    }

    public String getCode() {
        return code;
    }

    public String getContentId() {
        return contentId;
    }

    public String getDescription() {
        return description;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getExt_user_id() {
        return ext_user_id;
    }

    public String getFirstname() {
        return firstname;
    }

    /**
     * Returns the boxed value as it is, null included.
     */
    public Boolean getGdpr_flag() {
        return gdpr_flag;
    }

    public String getGdpr_message() {
        return gdpr_message;
    }

    public String getGdpr_title() {
        return gdpr_title;
    }

    public List<Item> getItems() {
        return items;
    }

    public String getLayoutScheme() {
        return layoutScheme;
    }

    public String getLayoutType() {
        return layoutType;
    }

    public String getMessage() {
        return message;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getOtp() {
        return otp;
    }

    public ParamsHash2 getParamsHash2() {
        return paramsHash2;
    }

    public String getParentalControl() {
        return parentalControl;
    }

    public String getPlanCategoryType() {
        return planCategoryType;
    }

    public List<Profile> getProfiles() {
        return profiles;
    }

    public String getSession() {
        return session;
    }

    public String getShowID() {
        return showID;
    }

    public String getTheme() {
        return theme;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getUserEmialId() {
        return userEmialId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserSigninId() {
        return userSigninId;
    }

    public String getUser_signin_id() {
        return userSigninId;
    }

    public boolean isBanner_ads_available() {
        return banner_ads_available;
    }

    /**
     * The field name already starts with is, hence the doubled prefix.
     */
    public boolean isIs_region_supported() {
        return is_region_supported;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public boolean isSur_sangram_flag() {
        return sur_sangram_flag;
    }
}
