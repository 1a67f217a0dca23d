/*
 * Holds the data of one payment event as a mutable set of fields, filled through one of three
 * constructors or through setters afterwards. Each constructor fills a different subset of fields,
 * so what an instance carries depends on the constructor used. Anything left unset stays null for
 * strings and 0 for ints. Most getters and setters read or write one field directly with no
 * checks, and toString prints only part of the state.
 */
package com.talrovex.tv.model;

public class NewPaymentEvents {

    public String order_id;
    public String source;
    public String payment_mode;
    /**
     * This is a primitive int, so it can never be null. toString still prints it in quotes, for
     * example coupen_code='0'.
     */
    public int coupen_code;
    public String coupen_code_type;
    public String plan_name;
    public String plan_type;
    public String cur;
    public String coupen_code_name;
    /**
     * No constructor or setter bounds this int, so 0 or a negative amount is stored exactly as
     * given.
     */
    public int price_charged;
    public String t_action;
    public String platform;
    public String transanction_id;
    public String subscription_status;
    public String failure_reason;
    public String campaign_name;
    public String event_name;
    public String u_id;
    /**
     * Of these ten fields, only subscription_type is set by a constructor (the 22-argument one).
     * The rest get values only through their setters, or through direct assignment for start_date
     * and end_date, which are public and have no accessors here.
     */
    public String user_state, screen_size, os_version, network_type, device_model, device_brand, device_type,
            start_date, end_date, subscription_type;
    /**
     * app_version, pack_value and the location fields are package-private. Code outside
     * com.talrovex.tv.model must use the accessors.
     */
    String app_version;
    /**
     * Only setPack_value or the 19-argument constructor sets this field. getPack_value and
     * getPack_value_INR both return this same value.
     */
    int pack_value;
    /**
     * Unlike the package-private fields around it, user_source is public, and every constructor
     * sets it.
     */
    public String user_source;
    String country;
    String city;
    String state;
    String ip;
    String postal_code;

    // The two unused arguments are accepted but not stored.
    public NewPaymentEvents(String order_id, String source, String payment_mode, int coupen_code, String coupen_code_type, String plan_name, String plan_type, String cur, String coupen_code_name, int price_charged, String platform, String t_action, String transanction_id, String campaign_name, String event_name, String unusedFirst, String unusedSecond, String user_source, String country, String city, String state, String ip, String postal_code) {
        // Fields not assigned here, such as u_id, failure_reason, subscription_type, pack_value
        // and app_version, stay null or 0 until set. The 11th and 12th arguments are platform then
        // t_action, the reverse of the field declaration order, so positional callers must follow
        // this parameter list.
        this.order_id = order_id;
        this.source = source;
        this.payment_mode = payment_mode;
        this.coupen_code = coupen_code;
        this.coupen_code_type = coupen_code_type;
        this.plan_name = plan_name;
        this.plan_type = plan_type;
        this.cur = cur;
        this.coupen_code_name = coupen_code_name;
        this.price_charged = price_charged;
        this.platform = platform;
        this.t_action = t_action;
        this.transanction_id = transanction_id;
        this.campaign_name = campaign_name;
        this.event_name = event_name;
        this.user_source = user_source;
        this.country = country;
        this.city = city;
        this.state = state;
        this.ip = ip;
        this.postal_code = postal_code;
    }

    /**
     * No constructor assigns app_version, so this returns null until setApp_version is called.
     */
    public String getApp_version() {
        return app_version;
    }

    public String getCampaign_name() {
        return campaign_name;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public int getCoupen_code() {
        return coupen_code;
    }

    public String getCoupen_code_name() {
        return coupen_code_name;
    }

    public String getCoupen_code_type() {
        return coupen_code_type;
    }

    public String getCur() {
        return cur;
    }

    /**
     * The device fields and user_state have no constructor argument, so each getter returns null
     * until its setter runs.
     */
    public String getDevice_brand() {
        return device_brand;
    }

    public String getDevice_model() {
        return device_model;
    }

    public String getDevice_type() {
        return device_type;
    }

    public String getEvent_name() {
        return event_name;
    }

    /**
     * Only the 22-argument constructor or setFailure_reason gives this a value; instances built
     * any other way return null.
     */
    public String getFailure_reason() {
        return failure_reason;
    }

    public String getIp() {
        return ip;
    }

    public String getNetwork_type() {
        return network_type;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getOs_version() {
        return os_version;
    }

    public int getPack_value() {
        return pack_value;
    }

    /**
     * Returns the same int as getPack_value; no separate field stands behind this getter.
     */
    public int getPack_value_INR() {
        return pack_value;
    }

    public String getPayment_mode() {
        return payment_mode;
    }

    public String getPlan_name() {
        return plan_name;
    }

    public String getPlan_type() {
        return plan_type;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPostal_code() {
        return postal_code;
    }

    public int getPrice_charged() {
        return price_charged;
    }

    public String getScreen_size() {
        return screen_size;
    }

    public String getSource() {
        return source;
    }

    public String getState() {
        return state;
    }

    /**
     * subscription_status has no constructor argument, so only setSubscription_status fills it.
     */
    public String getSubscription_status() {
        return subscription_status;
    }

    /**
     * Set only by the 22-argument constructor or setSubscription_type.
     */
    public String getSubscription_type() {
        return subscription_type;
    }

    public String getT_action() {
        return t_action;
    }

    /**
     * Filled by the 23-argument constructor or the setter; the other two constructors leave it
     * null.
     */
    public String getTransanction_id() {
        return transanction_id;
    }

    /**
     * u_id comes from the 22- and 19-argument constructors or from setU_id; the 23-argument form
     * leaves it null.
     */
    public String getU_id() {
        return u_id;
    }

    public String getUser_source() {
        return user_source;
    }

    public String getUser_state() {
        return user_state;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setCampaign_name(String campaign_name) {
        this.campaign_name = campaign_name;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCoupen_code(int coupen_code) {
        this.coupen_code = coupen_code;
    }

    public void setCoupen_code_name(String coupen_code_name) {
        this.coupen_code_name = coupen_code_name;
    }

    public void setCoupen_code_type(String coupen_code_type) {
        this.coupen_code_type = coupen_code_type;
    }

    public void setCur(String cur) {
        this.cur = cur;
    }

    public void setDevice_brand(String device_brand) {
        this.device_brand = device_brand;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }

    public void setFailure_reason(String failure_reason) {
        this.failure_reason = failure_reason;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setNetwork_type(String network_type) {
        this.network_type = network_type;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public void setPack_value(int pack_value) {
        this.pack_value = pack_value;
    }

    /**
     * pack_value changes only through setPack_value or the 19-argument constructor, so calling
     * this leaves both pack getters returning what they did before.
     */
    public void setPack_value_INR(String packValueINR) {
        // The argument is ignored; pack_value keeps its current value.
        this.pack_value = getPack_value();
    }

    public void setPayment_mode(String payment_mode) {
        this.payment_mode = payment_mode;
    }

    public void setPlan_name(String plan_name) {
        this.plan_name = plan_name;
    }

    public void setPlan_type(String plan_type) {
        this.plan_type = plan_type;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPostal_code(String postal_code) {
        this.postal_code = postal_code;
    }

    public void setPrice_charged(int price_charged) {
        this.price_charged = price_charged;
    }

    public void setScreen_size(String screen_size) {
        this.screen_size = screen_size;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setSubscription_status(String subscription_status) {
        this.subscription_status = subscription_status;
    }

    public void setSubscription_type(String subscription_type) {
        this.subscription_type = subscription_type;
    }

    public void setT_action(String t_action) {
        this.t_action = t_action;
    }

    public void setTransanction_id(String transanction_id) {
        this.transanction_id = transanction_id;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    public void setUser_source(String user_source) {
        this.user_source = user_source;
    }

    public void setUser_state(String user_state) {
        this.user_state = user_state;
    }

    @Override
    public String toString() {
        // Prints 13 fields. u_id, campaign_name, user_source, failure_reason, transanction_id,
        // pack_value, the device and subscription fields, and all location fields are left out.
        // Int fields are quoted like strings, so a price_charged of 499 prints as
        // price_charged='499', and a null string prints as 'null'.
        return "NewPaymentEvents{" +
                "order_id='" + order_id + '\'' +
                ", source='" + source + '\'' +
                ", payment_mode='" + payment_mode + '\'' +
                ", coupen_code='" + coupen_code + '\'' +
                ", coupen_code_type='" + coupen_code_type + '\'' +
                ", plan_name='" + plan_name + '\'' +
                ", plan_type='" + plan_type + '\'' +
                ", cur='" + cur + '\'' +
                ", coupen_code_name='" + coupen_code_name + '\'' +
                ", price_charged='" + price_charged + '\'' +
                ", t_action='" + t_action + '\'' +
                ", platform='" + platform + '\'' +
                ", event_name='" + event_name + '\'' +
                '}';
    }

    public NewPaymentEvents(String order_id, String source, String payment_mode, int coupen_code, String coupen_code_type, String plan_name, String plan_type, String cur, String coupen_code_name, int price_charged, String subscription_type, String platform, String failure_reason, String campaign_name, String event_name, String u_id, String user_source, String country, String city, String state, String ip, String postal_code) {
        // This 22-argument form sets subscription_type, failure_reason and u_id but not t_action
        // or transanction_id. Its 11th argument is subscription_type where the 23-argument form
        // has platform, so an argument list cannot be moved from one form to the other unchanged.
        this.order_id = order_id;
        this.source = source;
        this.payment_mode = payment_mode;
        this.coupen_code = coupen_code;
        this.coupen_code_type = coupen_code_type;
        this.plan_name = plan_name;
        this.plan_type = plan_type;
        this.cur = cur;
        this.coupen_code_name = coupen_code_name;
        this.price_charged = price_charged;
        this.subscription_type = subscription_type;
        this.platform = platform;
        this.failure_reason = failure_reason;
        this.campaign_name = campaign_name;
        this.event_name = event_name;
        this.u_id = u_id;
        this.user_source = user_source;
        this.country = country;
        this.city = city;
        this.state = state;
        this.ip = ip;
        this.postal_code = postal_code;
    }

    public NewPaymentEvents(String event_name, String plan_type, String source, String plan_name, String payment_mode, int coupen_code, String coupen_code_type, String coupen_code_name, int price_charged, String order_id, int pack_value, String platform, String u_id, String user_source, String country, String city, String state, String ip, String postal_code) {
        // Parameters here start with event_name and plan_type, with order_id coming tenth. This is
        // the only constructor that sets pack_value, and it leaves cur, t_action, transanction_id,
        // campaign_name, failure_reason and subscription_type null.
        this.event_name = event_name;
        this.plan_type = plan_type;
        this.source = source;
        this.plan_name = plan_name;
        this.payment_mode = payment_mode;
        this.coupen_code = coupen_code;
        this.coupen_code_type = coupen_code_type;
        this.coupen_code_name = coupen_code_name;
        this.price_charged = price_charged;
        this.order_id = order_id;
        this.pack_value = pack_value;
        this.platform = platform;
        this.u_id = u_id;
        this.user_source = user_source;
        this.country = country;
        this.city = city;
        this.state = state;
        this.ip = ip;
        this.postal_code = postal_code;
    }
}
