/*
 * Holds one coupon's data as plain fields with a getter and setter each and no logic; field
 * meanings and code values are noted beside the fields.
 */
package com.sellero.shop.rpc.bean;

/**
 * No setter checks its argument, so coded fields such as pt, type, pay_state and cpn_state can
 * hold values outside the noted codes.
 */
public class CouponBean {
    // 优惠券ID
    private int    id;
    // 标题
    private String title;
    // 优惠券兑换码
    private String parent_code;
    // 商家ID
    private int   seller_id;
    // 优惠券级别 1 平台券 2 商家券
    private int    pt;
    // 优惠券类型 0 金额，1 折扣
    private int    type;
    // 优惠券面值金额
    private String type_cash;
    // 优惠券使用范围
    private int    use_type;
    private String desc;
    // 总发放数量
    private int    nums;
    // 每单使用数量
    private int    use_time;
    /**
     * Counts kept as ints with no bounds; nothing here ties them to nums or use_time.
     */
    private int    use_nums;
    private int    send_nums;
    // 点击数
    private int    hits;
    // 支付金额
    private int    money;
    // 支付状态 1未付款
    private int    pay_state;
    // 支付时间
    private String pay_time;
    // 支付流水号
    private String tx_sn;
    // 优惠券状态,1未领取,2已领取
    private int    cpn_state;
    // 添加时间
    private String add_time;
    // 开始时间
    private int    start_time;
    // 结束时间
    private int    end_time;
    // 推荐栏目推荐
    private int    recommend;
    // 限品牌,分类等等
    private String limit;
    // 备用字段
    private String info;
    // 积分类型介绍
    private String points_type;
    // 使用对象
    private int    use_obj;
    // 优惠券说明
    private String remind;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getParent_code() {
        return parent_code;
    }

    public void setParent_code(String parent_code) {
        this.parent_code = parent_code;
    }

    public int getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(int seller_id) {
        this.seller_id = seller_id;
    }

    /**
     * Returns the level code as stored; per the field note, 1 is a platform coupon and 2 a seller
     * coupon.
     */
    public int getPt() {
        return pt;
    }

    public void setPt(int pt) {
        this.pt = pt;
    }

    /**
     * Per the field note, 0 means a fixed amount and 1 a discount; nothing here checks for other
     * values.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The face value is a String, so callers must parse it before any arithmetic, unlike money,
     * which is an int.
     */
    public String getType_cash() {
        return type_cash;
    }

    public void setType_cash(String type_cash) {
        this.type_cash = type_cash;
    }

    public int getUse_type() {
        return use_type;
    }

    public void setUse_type(int use_type) {
        this.use_type = use_type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getNums() {
        return nums;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }

    public int getUse_time() {
        return use_time;
    }

    public void setUse_time(int use_time) {
        this.use_time = use_time;
    }

    public int getUse_nums() {
        return use_nums;
    }

    public void setUse_nums(int use_nums) {
        this.use_nums = use_nums;
    }

    public int getSend_nums() {
        return send_nums;
    }

    public void setSend_nums(int send_nums) {
        this.send_nums = send_nums;
    }

    public int getHits() {
        return hits;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    /**
     * Per the field note, 1 means unpaid; no other codes are listed here.
     */
    public int getPay_state() {
        return pay_state;
    }

    public void setPay_state(int pay_state) {
        this.pay_state = pay_state;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getTx_sn() {
        return tx_sn;
    }

    public void setTx_sn(String tx_sn) {
        this.tx_sn = tx_sn;
    }

    /**
     * Per the field note, 1 means not yet claimed and 2 claimed.
     */
    public int getCpn_state() {
        return cpn_state;
    }

    public void setCpn_state(int cpn_state) {
        this.cpn_state = cpn_state;
    }

    /**
     * add_time and pay_time are Strings while start_time and end_time are ints, so the two pairs
     * need different handling when compared or shown.
     */
    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    /**
     * An int, so a missing value reads as 0 rather than null.
     */
    public int getStart_time() {
        return start_time;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public int getEnd_time() {
        return end_time;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    /**
     * Limits on brands, categories and the like are held in one String, with no inner format
     * defined here.
     */
    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    /**
     * A spare field per its note; nothing here reads or sets it beyond the accessors.
     */
    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getPoints_type() {
        return points_type;
    }

    public void setPoints_type(String points_type) {
        this.points_type = points_type;
    }

    public int getUse_obj() {
        return use_obj;
    }

    public void setUse_obj(int use_obj) {
        this.use_obj = use_obj;
    }

    public String getRemind() {
        return remind;
    }

    public void setRemind(String remind) {
        this.remind = remind;
    }
}
