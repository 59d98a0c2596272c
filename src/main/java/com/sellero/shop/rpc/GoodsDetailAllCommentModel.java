/*
 * Loads one page of a goods' comments by GET, where {query} supplies the goods and paging. The
 * reply adds the total count, the page count and offset, the star rate, and the tags with how many
 * comments carry each. Each comment nests its images and the replies to it, and each reply nests
 * its own images.
 */
package com.sellero.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

import java.util.List;

/**
 * All comments of a goods, one page at a time, with its comment tags and rating.
 */
@UseModel
@ServerModel(
    baseUrl = "http://api.shop.example/",
    load = @ServerRequest(
        name = "getgoodsdetailallcomment",
        action = "interface?action=comment&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
        method = ServerRequest.RequestMethod.Get
    )
)
public class GoodsDetailAllCommentModel extends BaseModel {

    /**
     * Total over all pages, not the size of commentResults.
     */
    int commentCount;

    int pageCount;

    /**
     * The offset and pageCount describe paging. The caller compares them to decide whether more
     * pages remain.
     */
    int offset;

    int star_rate;

    /**
     * Each tag has an id, a name and the number of comments carrying it.
     */
    List<CommentTagsBean> comment_tags;

    List<CommentResultsBean> commentResults;

    public int getCommentCount() {
        return commentCount;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getOffset() {
        return offset;
    }

    public int getStar_rate() {
        return star_rate;
    }

    public List<CommentTagsBean> getComment_tags() {
        return comment_tags;
    }

    public List<CommentResultsBean> getCommentResults() {
        return commentResults;
    }

    /**
     * The only nested type with setters on every field, so a tag list can be built or changed
     * locally.
     */
    public static class CommentTagsBean {

        private int tag_id;

        private String name;

        private int count;

        public int getTag_id() {
            return tag_id;
        }

        public void setTag_id(int tag_id) {
            this.tag_id = tag_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    public static class CommentResultsBean {

        private String nickname;

        /**
         * Presumably the commenter's image; the code gives no meaning beyond its name.
         */
        private String img_s;

        private String addtime;

        private String body;

        /**
         * Specification text of the goods the comment concerns.
         */
        private String spec_des;

        private int star;

        /**
         * Either list may be null when the reply omits it.
         */
        private List<ImgsBean> imgs;

        private List<ReplysBean> replys;

        public String getNickname() {
            return nickname;
        }

        public String getImg_s() {
            return img_s;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getBody() {
            return body;
        }

        public String getSpec_des() {
            return spec_des;
        }

        public int getStar() {
            return star;
        }

        public List<ImgsBean> getImgs() {
            return imgs;
        }

        public List<ReplysBean> getReplys() {
            return replys;
        }

        /**
         * Holds a single thumbnail address.
         */
        public static class ImgsBean {

            private String thumbnail_b;

            public String getThumbnail_b() {
                return thumbnail_b;
            }
        }

        public static class ReplysBean {

            private String addtime;

            private String body;

            /**
             * The reply_type value is passed through unchanged and is not interpreted here.
             */
            private int reply_type;

            private int star;

            private List<ImgsBeanX> imgs;

            public String getAddtime() {
                return addtime;
            }

            public String getBody() {
                return body;
            }

            public int getReply_type() {
                return reply_type;
            }

            public int getStar() {
                return star;
            }

            /**
             * The only setter in ReplysBean.
             */
            public void setStar(int star) {
                this.star = star;
            }

            public List<ImgsBeanX> getImgs() {
                return imgs;
            }

            /**
             * Same shape as ImgsBean but a separate class, so the two are not interchangeable in
             * code.
             */
            public static class ImgsBeanX {

                private String thumbnail_b;

                public String getThumbnail_b() {
                    return thumbnail_b;
                }
            }
        }
    }
}
