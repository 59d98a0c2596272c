/*
 * Holds the parsed answer of the goods-detail GET request declared in the @ServerModel annotation
 * below. That request is one load named getgoodsdetail. Its action template puts the caller's
 * {query} before fixed app-version and platform parameters and a constant's value. Nothing in the
 * class writes its fields, so every value comes from the response. The getters return the stored
 * objects and lists as they are. A field missing from the response stays null for objects and
 * lists and 0 for ints. The nested beans describe parts of the page that have no class of their
 * own.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.CommentListsBean;
import com.sellero.shop.rpc.bean.GoodsDetailBean;
import com.sellero.shop.rpc.bean.GoodsDetailSellerBean;
import com.sellero.shop.rpc.bean.HotGoodsListsBean;
import com.sellero.shop.rpc.bean.ImgBean;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

import java.util.List;

/**
 * Everything the goods page shows: the goods, its seller, pictures, specs, tags, coupons,
 * comments and flash-sale state.
 */
@UseModel
@ServerModel(
    baseUrl = "http://preapi.shop.example/",
    load = @ServerRequest(
        name = "getgoodsdetail",
        action = "interface?action=goodsdetail&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
        method = ServerRequest.RequestMethod.Get
    )
)
public class GoodsDetailModel extends BaseModel {

    GoodsDetailBean goodsDetail;

    GoodsDetailSellerBean seller;

    /**
     * Same element type, ImgBean, as the img list inside GoodsDetailBean, so one picture adapter
     * can take either list.
     */
    List<ImgBean> lunBoImg;

    /**
     * Each spec keeps its choices as GoodsDetailBean.GoodsParamBean items, so a spec choice and a
     * goods parameter share one shape (id, title, value).
     */
    List<SpecsBean> specs;

    List<StagsBean> stags;

    List<CouponBean> coupon;

    List<CommentListsBean> commentLists;

    List<CommentTagsBean> comment_tags;

    List<HotGoodsListsBean> hot_goods;

    /**
     * These ints read 0 when the response omits them, so a real 0 cannot be told apart from a
     * missing value.
     */
    int commentCount;

    int well_rate;

    int is_collection;

    String d_type;

    ClassifyBean classify;

    MiaoshaInfoBean miaoshaInfo;

    public GoodsDetailBean getGoodsDetail() {
        return goodsDetail;
    }

    public GoodsDetailSellerBean getSeller() {
        return seller;
    }

    public List<ImgBean> getLunBoImg() {
        return lunBoImg;
    }

    public List<SpecsBean> getSpecs() {
        return specs;
    }

    public List<StagsBean> getStags() {
        return stags;
    }

    public List<CouponBean> getCoupon() {
        return coupon;
    }

    public List<CommentListsBean> getCommentLists() {
        return commentLists;
    }

    public List<CommentTagsBean> getComment_tags() {
        return comment_tags;
    }

    public List<HotGoodsListsBean> getHot_goods() {
        return hot_goods;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getWell_rate() {
        return well_rate;
    }

    public int getIs_collection() {
        return is_collection;
    }

    public String getD_type() {
        return d_type;
    }

    public ClassifyBean getClassify() {
        return classify;
    }

    public MiaoshaInfoBean getMiaoshaInfo() {
        return miaoshaInfo;
    }

    /**
     * One spec group: the group's id and title, and in items the choices it offers.
     */
    public static class SpecsBean {

        private String id;

        private String title;

        private List<GoodsDetailBean.GoodsParamBean> items;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public List<GoodsDetailBean.GoodsParamBean> getItems() {
            return items;
        }
    }

    public static class StagsBean {

        private String title;

        private String tags;

        public String getTitle() {
            return title;
        }

        public String getTags() {
            return tags;
        }
    }

    public static class CouponBean {

        private String desc;

        public String getDesc() {
            return desc;
        }
    }

    /**
     * A comment tag with its count and the order_num the server sends; nothing in this class sorts
     * by that number.
     */
    public static class CommentTagsBean {

        private String name;

        private int count;

        private int order_num;

        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }

        public int getOrder_num() {
            return order_num;
        }
    }

    /**
     * Start and end kept as raw longs; no unit conversion or date parsing happens here.
     */
    public static class ClassifyBean {

        private long starttime;

        private long endtime;

        public long getStarttime() {
            return starttime;
        }

        public long getEndtime() {
            return endtime;
        }
    }

    /**
     * Two counters held as longs, read-only like the rest of this model.
     */
    public static class MiaoshaInfoBean {

        private long miaosha_count;

        private long miaosha_limit;

        public long getMiaosha_count() {
            return miaosha_count;
        }

        public long getMiaosha_limit() {
            return miaosha_limit;
        }
    }
}
