/*
 * Carries a user's profile and account summary: identity and avatar, balances and points, order
 * counters, sign-in state, seller and network-point flags, and a group of ylh_ fields. Every field
 * is a String, counts and money included, so any arithmetic or comparison needs a parse that copes
 * with null, empty or non-numeric text. Accessors only store and return values, with no checks or
 * defaults. toString renders most fields as text but leaves out the four points fields declared
 * last.
 */
package com.sellero.shop.rpc.bean;

public class HomeUserBean {
    /**
     * id :
     * img_b :
     * nickname :
     * name : 名字
     * subscribe :
     * sex :
     * addtime :
     * membership :
     * user_money :
     * user_jifen :
     * user_quan :
     * user_lgq:留购券
     * birthday :
     * is_signed :
     * sign_msg :
     * level_name :
     * level_name_2 :
     * tel :
     * order_num :
     * nopay_num :
     * noship_num :
     * norecv_num :
     * nocomment_num :
     * ylh_uid : 0
     * ylh_mobile :
     * ylh_rcmd :
     * ylh_member : 0
     * ylh_token :
     * ylh_last_update :
     * ylh_login :
     * ylh_point :
     * ylh_wpoint :
     * ylh_rpoint :
     * "is_seller" : ""  // 假入数据时判断条件
     * "is_life_seller" : ""
     * "life_url_apply" : ""
     * "bindwx":"微信未绑定"
     * "refund_num":"5"  退款订单数
     * plus_status: "1" 是否是加盟商   0没
     * plus_logo: ""标识logo
     * plus_type: ""   网点标识
     * plus_data: ""
     * plus_title: "" //网点名称
     */

    private String id;
    /**
     * Field names match the keys listed in the block above, underscores included, and the
     * accessors keep that spelling, as in getImg_b and setImg_b.
     */
    private String img_b;
    private String nickname;
    private String name;
    private String subscribe;
    private String sex;
    private String addtime;
    private String membership;
    /**
     * Money and the point counts that follow are text, not numbers; a value such as "12.50" must
     * be parsed before use, and nothing here checks that it is numeric.
     */
    private String user_money;
    private String user_jifen;
    private String user_quan;
    private String user_lgq;
    private String birthday;
    /**
     * is_signed is a string flag, so code must compare its text rather than test a boolean; like
     * every field here it is null until set.
     */
    private String is_signed;
    private String sign_msg;
    private String level_name;
    private String level_name_2;
    private String tel; // 手机号
    /**
     * The order counters are separate strings; order_num is not derived from the other counts, and
     * nothing here adds them up or cross-checks them.
     */
    private String order_num;   // 全部订单数量
    private String nopay_num;   // 待支付数量
    private String noship_num;  //待发货数量
    private String norecv_num;  //待收货数量
    private String nocomment_num;
    /**
     * The ylh_ fields are declared in a different order from toString, where ylh_rcmd and
     * ylh_member follow ylh_mobile; the order has no effect on the accessors.
     */
    private String ylh_uid;
    private String ylh_mobile;
    private String ylh_token;
    private String ylh_last_update;
    private String ylh_login;
    private String ylh_point;
    private String ylh_wpoint;
    private String ylh_rpoint;
    private String ylh_member;
    private String ylh_rcmd;
    /**
     * These flags have no defaults, so each is null until set, while the block above shows an
     * empty string as a sample value; a check for absence has to cover both null and empty text.
     */
    private String is_seller;
    private String is_life_seller;
    private String life_url_apply;
    private String bindwx; //微信是否绑定0 没，1 绑定
    private String refund_num; //退款订单数量

    /**
     * plus_status is stored exactly as given, with no trimming or normalising, so "1 " and "1"
     * remain distinct values.
     */
    private String plus_status;
    private String plus_logo;
    private String plus_type;
    private String plus_data;
    private String plus_title;  //网点名称

    /**
     * The four points fields below do not appear in the block above and are not printed by
     * toString, though they have the same plain accessors as the rest.
     */
    private String consume; //消费积分
    private String cash; //现金积分
    private String lurpak; //乐天使积分
    private String integration; //推广积分

    public String getConsume() {
        return consume;
    }

    public void setConsume(String consume) {
        this.consume = consume;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public String getLurpak() {
        return lurpak;
    }

    public void setLurpak(String lurpak) {
        this.lurpak = lurpak;
    }

    public String getIntegration() {
        return integration;
    }

    public void setIntegration(String integration) {
        this.integration = integration;
    }

    /**
     * Each getter returns the stored reference and each setter overwrites it; passing null clears
     * that one field and leaves the others alone.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Because the getter keeps the underscore, bean introspection derives the property name img_b
     * from it, not imgB.
     */
    public String getImg_b() {
        return img_b;
    }

    public void setImg_b(String img_b) {
        this.img_b = img_b;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(String subscribe) {
        this.subscribe = subscribe;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getMembership() {
        return membership;
    }

    public void setMembership(String membership) {
        this.membership = membership;
    }

    public String getUser_money() {
        return user_money;
    }

    public void setUser_money(String user_money) {
        this.user_money = user_money;
    }

    public String getUser_jifen() {
        return user_jifen;
    }

    public void setUser_jifen(String user_jifen) {
        this.user_jifen = user_jifen;
    }

    public String getUser_quan() {
        return user_quan;
    }

    public void setUser_quan(String user_quan) {
        this.user_quan = user_quan;
    }

    public String getUser_lgq() {
        return user_lgq;
    }

    public void setUser_lgq(String user_lgq) {
        this.user_lgq = user_lgq;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getIs_signed() {
        return is_signed;
    }

    public void setIs_signed(String is_signed) {
        this.is_signed = is_signed;
    }

    public String getSign_msg() {
        return sign_msg;
    }

    public void setSign_msg(String sign_msg) {
        this.sign_msg = sign_msg;
    }

    public String getLevel_name() {
        return level_name;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    /**
     * level_name_2 is a second level label kept apart from level_name; nothing here links, orders
     * or falls back between the two.
     */
    public String getLevel_name_2() {
        return level_name_2;
    }

    public void setLevel_name_2(String level_name_2) {
        this.level_name_2 = level_name_2;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public String getNopay_num() {
        return nopay_num;
    }

    public void setNopay_num(String nopay_num) {
        this.nopay_num = nopay_num;
    }

    public String getNoship_num() {
        return noship_num;
    }

    public void setNoship_num(String noship_num) {
        this.noship_num = noship_num;
    }

    public String getNorecv_num() {
        return norecv_num;
    }

    public void setNorecv_num(String norecv_num) {
        this.norecv_num = norecv_num;
    }

    public String getNocomment_num() {
        return nocomment_num;
    }

    public void setNocomment_num(String nocomment_num) {
        this.nocomment_num = nocomment_num;
    }

    /**
     * The block above samples ylh_uid as 0, but it is returned as text, so it must be compared as
     * a string or parsed before any numeric use.
     */
    public String getYlh_uid() {
        return ylh_uid;
    }

    public void setYlh_uid(String ylh_uid) {
        this.ylh_uid = ylh_uid;
    }

    public String getYlh_mobile() {
        return ylh_mobile;
    }

    public void setYlh_mobile(String ylh_mobile) {
        this.ylh_mobile = ylh_mobile;
    }

    public String getYlh_token() {
        return ylh_token;
    }

    public void setYlh_token(String ylh_token) {
        this.ylh_token = ylh_token;
    }

    public String getYlh_last_update() {
        return ylh_last_update;
    }

    public void setYlh_last_update(String ylh_last_update) {
        this.ylh_last_update = ylh_last_update;
    }

    public String getYlh_login() {
        return ylh_login;
    }

    public void setYlh_login(String ylh_login) {
        this.ylh_login = ylh_login;
    }

    public String getYlh_point() {
        return ylh_point;
    }

    public void setYlh_point(String ylh_point) {
        this.ylh_point = ylh_point;
    }

    public String getYlh_wpoint() {
        return ylh_wpoint;
    }

    public void setYlh_wpoint(String ylh_wpoint) {
        this.ylh_wpoint = ylh_wpoint;
    }

    public String getYlh_rpoint() {
        return ylh_rpoint;
    }

    public void setYlh_rpoint(String ylh_rpoint) {
        this.ylh_rpoint = ylh_rpoint;
    }

    public String getYlh_member() {
        return ylh_member;
    }

    public void setYlh_member(String ylh_member) {
        this.ylh_member = ylh_member;
    }

    public String getYlh_rcmd() {
        return ylh_rcmd;
    }

    public void setYlh_rcmd(String ylh_rcmd) {
        this.ylh_rcmd = ylh_rcmd;
    }

    public String getIs_seller() {
        return is_seller;
    }

    public void setIs_seller(String is_seller) {
        this.is_seller = is_seller;
    }

    public String getIs_life_seller() {
        return is_life_seller;
    }

    public void setIs_life_seller(String is_life_seller) {
        this.is_life_seller = is_life_seller;
    }

    public String getLife_url_apply() {
        return life_url_apply;
    }

    public void setLife_url_apply(String life_url_apply) {
        this.life_url_apply = life_url_apply;
    }

    /**
     * Returns the raw string as received, with no mapping to a boolean or to a fixed set of
     * values.
     */
    public String getBindwx() {
        return bindwx;
    }

    public void setBindwx(String bindwx) {
        this.bindwx = bindwx;
    }

    public String getPlus_status() {
        return plus_status;
    }

    public void setPlus_status(String plus_status) {
        this.plus_status = plus_status;
    }

    public String getPlus_logo() {
        return plus_logo;
    }

    public void setPlus_logo(String plus_logo) {
        this.plus_logo = plus_logo;
    }

    public String getPlus_type() {
        return plus_type;
    }

    public void setPlus_type(String plus_type) {
        this.plus_type = plus_type;
    }

    public String getPlus_data() {
        return plus_data;
    }

    public void setPlus_data(String plus_data) {
        this.plus_data = plus_data;
    }

    public String getPlus_title() {
        return plus_title;
    }

    public void setPlus_title(String plus_title) {
        this.plus_title = plus_title;
    }

    /**
     * refund_num is declared before the plus_ fields, but toString prints it between bindwx and
     * plus_status, and its accessors come last.
     */
    public String getRefund_num() {
        return refund_num;
    }

    public void setRefund_num(String refund_num) {
        this.refund_num = refund_num;
    }

    /**
     * Builds one line that names each field with its value in single quotes; a null field prints
     * as 'null', and consume, cash, lurpak and integration are left out, so two beans that differ
     * only in those four print the same text.
     */
    @Override
    public String toString() {
        return "HomeUserBean{" +
                "id='" + id + '\'' +
                ", img_b='" + img_b + '\'' +
                ", nickname='" + nickname + '\'' +
                ", name='" + name + '\'' +
                ", subscribe='" + subscribe + '\'' +
                ", sex='" + sex + '\'' +
                ", addtime='" + addtime + '\'' +
                ", membership='" + membership + '\'' +
                ", user_money='" + user_money + '\'' +
                ", user_jifen='" + user_jifen + '\'' +
                ", user_quan='" + user_quan + '\'' +
                ", user_lgq='" + user_lgq + '\'' +
                ", birthday='" + birthday + '\'' +
                ", is_signed='" + is_signed + '\'' +
                ", sign_msg='" + sign_msg + '\'' +
                ", level_name='" + level_name + '\'' +
                ", level_name_2='" + level_name_2 + '\'' +
                ", tel='" + tel + '\'' +
                ", order_num='" + order_num + '\'' +
                ", nopay_num='" + nopay_num + '\'' +
                ", noship_num='" + noship_num + '\'' +
                ", norecv_num='" + norecv_num + '\'' +
                ", nocomment_num='" + nocomment_num + '\'' +
                ", ylh_uid='" + ylh_uid + '\'' +
                ", ylh_mobile='" + ylh_mobile + '\'' +
                ", ylh_rcmd='" + ylh_rcmd + '\'' +
                ", ylh_member='" + ylh_member + '\'' +
                ", ylh_token='" + ylh_token + '\'' +
                ", ylh_last_update='" + ylh_last_update + '\'' +
                ", ylh_login='" + ylh_login + '\'' +
                ", ylh_point='" + ylh_point + '\'' +
                ", ylh_wpoint='" + ylh_wpoint + '\'' +
                ", ylh_rpoint='" + ylh_rpoint + '\'' +
                ", is_seller='" + is_seller + '\'' +
                ", is_life_seller='" + is_life_seller + '\'' +
                ", life_url_apply='" + life_url_apply + '\'' +
                ", bindwx='" + bindwx + '\'' +
                ", refund_num='" + refund_num + '\'' +
                ", plus_status='" + plus_status + '\'' +
                ", plus_logo='" + plus_logo + '\'' +
                ", plus_type='" + plus_type + '\'' +
                ", plus_data='" + plus_data + '\'' +
                ", plus_title='" + plus_title + '\'' +
                '}';
    }
}
