/*
 * Holds one comment from a goods page: the writer's nickname and head image, the spec bought, the
 * star score, body, time and pictures, plus a list of replies. Each reply repeats that shape with
 * its own addtime, body, star, a reply_type and pictures. Replies use their own picture class,
 * ImgsBeanX, which has the same single thumbnail_b field as ImgsBean. Every field has a getter
 * only.
 */
package com.sellero.shop.rpc.bean;

import java.util.List;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class CommentListsBean {

    private String headimgurl;
    private String spec_des;
    private String nickname;
    /**
     * star is an int, while addtime is a string kept unparsed.
     */
    private int star;
    private String body;
    private String addtime;
    private List<CommentListsBean.ImgsBean> imgs;
    private List<CommentListsBean.ReplysBean> replys;

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getSpec_des() {
        return spec_des;
    }

    public String getNickname() {
        return nickname;
    }

    public int getStar() {
        return star;
    }

    public String getBody() {
        return body;
    }

    public String getAddtime() {
        return addtime;
    }

    public List<CommentListsBean.ImgsBean> getImgs() {
        return imgs;
    }

    public List<CommentListsBean.ReplysBean> getReplys() {
        return replys;
    }

    public static class ReplysBean {

        private String addtime;

        private String body;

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

        public List<ImgsBeanX> getImgs() {
            return imgs;
        }

        /**
         * A separate class from ImgsBean with the same one field, so a list of one type cannot be
         * passed where a list of the other is expected.
         */
        public static class ImgsBeanX {

            private String thumbnail_b;

            public String getThumbnail_b() {
                return thumbnail_b;
            }
        }
    }

    public static class ImgsBean {

        private String thumbnail_b;

        public String getThumbnail_b() {
            return thumbnail_b;
        }
    }

}
