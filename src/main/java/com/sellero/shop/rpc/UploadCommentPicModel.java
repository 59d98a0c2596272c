/*
 * Holds the data part of a comment-picture reply as an UploadCommentBean, on top of RbBean typed
 * with this class.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.request.entity.base.RbBean;
import com.sellero.shop.rpc.bean.UploadCommentBean;

public class UploadCommentPicModel extends RbBean<UploadCommentPicModel> {

    private UploadCommentBean data;


    public UploadCommentBean getData() {
        return data;
    }

    public void setData(UploadCommentBean data) {
        this.data = data;
    }
}
