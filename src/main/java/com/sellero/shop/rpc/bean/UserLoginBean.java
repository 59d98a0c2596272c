/*
 * Maps one user record both from JSON and to a local database table. The class extends
 * ActiveAndroid's Model, which persists each @Column field, and Gson fills the same fields by
 * field name when parsing a response. There are getters but no setters, and the fields are
 * package-private, so values arrive through reflection-based loading or from code in the same
 * package. toString gives a flat dump of every field declared here.
 */
package com.sellero.shop.rpc.bean;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.ixrilix.declex.api.localdb.LocalDBModel;
import com.google.gson.annotations.SerializedName;

@LocalDBModel
public class UserLoginBean extends Model {

    /**
     * An absent JSON key leaves a String field null, and ActiveAndroid then saves that column as
     * null.
     */
    @Column
    String name;
    @Column
    String nickname;
    @Column
    String pwd;
    @Column
    String pwd_bak;
    @Column
    String type;
    @Column
    String openid;
    @Column
    String unionid;
    @Column
    String qcode;
    @Column
    String qcode_url;
    @Column
    String qcode_ticket;
    /**
     * expiretime, addtime and updatetime are kept as raw Strings, as is ylh_last_update further
     * down, so any time arithmetic must parse them first.
     */
    @Column
    String expiretime;
    @Column
    String ip;
    @Column
    String city;
    @Column
    String country;
    @Column
    String province;
    @Column
    String language;
    @Column
    String headimgurl;
    @Column
    String newheadimgurl;
    /**
     * img, img_s, img_m and img_b are four separate String columns, and no getter picks among them
     * or falls back from one to another.
     */
    @Column
    String img;
    @Column
    String img_s;
    @Column
    String img_m;
    @Column
    String img_b;
    @Column
    String email;
    @Column
    String birthday;
    @Column
    String info;
    /**
     * The six ylh_ columns are plain Strings, independent of the tel, token and uid columns below,
     * and nothing in this class copies values between the two groups.
     */
    @Column
    String ylh_uid;
    @Column
    String ylh_mid;
    @Column
    String ylh_mobile;
    @Column
    String ylh_rcmd;
    @Column
    String ylh_email;
    @Column
    String ylh_token;
    @Column
    String ylh_last_update;
    @Column
    String tel;
    @Column
    String token;
    @Column
    String ticket;
    /**
     * uid is its own String column, and nothing in this class links it to the Model id that
     * ActiveAndroid assigns on save.
     */
    @Column
    String uid;
    @Column
    String addtime;
    @Column
    String updatetime;
    /**
     * The amount and counter fields from subscribe through affiliate are doubles. An absent key
     * reads as 0.0, and toString prints a whole value with a decimal point, e.g. 5 becomes 5.0.
     */
    @Column
    double subscribe;
    @Column
    double membership;
    @Column
    double user_money;
    @Column
    double user_duobao;
    @Column
    double all_money;
    @Column
    double user_jifen;
    @Column
    double user_lgq;
    @Column
    double user_score;
    @Column
    double user_quan;
    @Column
    double affiliate;
    @SerializedName("limit")
    double user_limit;
    /**
     * The int columns from sex through is_pwd default to 0 when their key is missing, so a stored
     * 0 cannot be told apart from an absent value.
     */
    @Column
    int sex;
    @Column
    int is_on;
    @Column
    int send;
    @Column
    int level;
    @Column
    int lock_type;
    @Column
    int is_mb;
    @Column
    int is_pwd;

    /**
     * Each getter returns the stored field as is, and code outside the package can change these
     * fields only through reflection because there are no setters.
     */
    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPwd() {
        return pwd;
    }

    public String getPwd_bak() {
        return pwd_bak;
    }

    public String getType() {
        return type;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getQcode() {
        return qcode;
    }

    public String getQcode_url() {
        return qcode_url;
    }

    public String getQcode_ticket() {
        return qcode_ticket;
    }

    public String getExpiretime() {
        return expiretime;
    }

    public String getIp() {
        return ip;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getLanguage() {
        return language;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getNewheadimgurl() {
        return newheadimgurl;
    }

    public String getImg() {
        return img;
    }

    public String getImg_s() {
        return img_s;
    }

    public String getImg_m() {
        return img_m;
    }

    public String getImg_b() {
        return img_b;
    }

    public String getEmail() {
        return email;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getInfo() {
        return info;
    }

    public String getYlh_uid() {
        return ylh_uid;
    }

    public String getYlh_mid() {
        return ylh_mid;
    }

    public String getYlh_mobile() {
        return ylh_mobile;
    }

    public String getYlh_rcmd() {
        return ylh_rcmd;
    }

    public String getYlh_email() {
        return ylh_email;
    }

    public String getYlh_token() {
        return ylh_token;
    }

    public String getYlh_last_update() {
        return ylh_last_update;
    }

    public String getTel() {
        return tel;
    }

    public String getToken() {
        return token;
    }

    public String getTicket() {
        return ticket;
    }

    public String getUid() {
        return uid;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public double getSubscribe() {
        return subscribe;
    }

    public double getMembership() {
        return membership;
    }

    public double getUser_money() {
        return user_money;
    }

    public double getUser_duobao() {
        return user_duobao;
    }

    public double getAll_money() {
        return all_money;
    }

    public double getUser_jifen() {
        return user_jifen;
    }

    public double getUser_lgq() {
        return user_lgq;
    }

    public double getUser_score() {
        return user_score;
    }

    public double getUser_quan() {
        return user_quan;
    }

    public double getAffiliate() {
        return affiliate;
    }

    /**
     * Returns the value parsed from the JSON key limit. An instance reloaded from the database
     * holds 0.0 here because the field is not a column.
     */
    public double getUser_limit() {
        return user_limit;
    }

    public int getSex() {
        return sex;
    }

    public int getIs_on() {
        return is_on;
    }

    public int getSend() {
        return send;
    }

    public int getLevel() {
        return level;
    }

    public int getLock_type() {
        return lock_type;
    }

    public int getIs_mb() {
        return is_mb;
    }

    public int getIs_pwd() {
        return is_pwd;
    }

    @Override
    public String toString() {
        return "UserLoginBean{" +
                "name='" + name + '\'' +
                ", nickname='" + nickname + '\'' +
                ", pwd='" + pwd + '\'' +
                ", pwd_bak='" + pwd_bak + '\'' +
                ", type='" + type + '\'' +
                ", openid='" + openid + '\'' +
                ", unionid='" + unionid + '\'' +
                ", qcode='" + qcode + '\'' +
                ", qcode_url='" + qcode_url + '\'' +
                ", qcode_ticket='" + qcode_ticket + '\'' +
                ", expiretime='" + expiretime + '\'' +
                ", ip='" + ip + '\'' +
                ", city='" + city + '\'' +
                ", country='" + country + '\'' +
                ", province='" + province + '\'' +
                ", language='" + language + '\'' +
                ", headimgurl='" + headimgurl + '\'' +
                ", newheadimgurl='" + newheadimgurl + '\'' +
                ", img='" + img + '\'' +
                ", img_s='" + img_s + '\'' +
                ", img_m='" + img_m + '\'' +
                ", img_b='" + img_b + '\'' +
                ", email='" + email + '\'' +
                ", birthday='" + birthday + '\'' +
                ", info='" + info + '\'' +
                ", ylh_uid='" + ylh_uid + '\'' +
                ", ylh_mid='" + ylh_mid + '\'' +
                ", ylh_mobile='" + ylh_mobile + '\'' +
                ", ylh_rcmd='" + ylh_rcmd + '\'' +
                ", ylh_email='" + ylh_email + '\'' +
                ", ylh_token='" + ylh_token + '\'' +
                ", ylh_last_update='" + ylh_last_update + '\'' +
                ", tel='" + tel + '\'' +
                ", token='" + token + '\'' +
                ", ticket='" + ticket + '\'' +
                ", uid='" + uid + '\'' +
                ", addtime='" + addtime + '\'' +
                ", updatetime='" + updatetime + '\'' +
                ", subscribe=" + subscribe +
                ", membership=" + membership +
                ", user_money=" + user_money +
                ", user_duobao=" + user_duobao +
                ", all_money=" + all_money +
                ", user_jifen=" + user_jifen +
                ", user_lgq=" + user_lgq +
                ", user_score=" + user_score +
                ", user_quan=" + user_quan +
                ", affiliate=" + affiliate +
                ", user_limit=" + user_limit +
                ", sex=" + sex +
                ", is_on=" + is_on +
                ", send=" + send +
                ", level=" + level +
                ", lock_type=" + lock_type +
                ", is_mb=" + is_mb +
                ", is_pwd=" + is_pwd +
                '}';
    }
}
