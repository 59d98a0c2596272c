/*
 * Declares two form POST requests to the shop API, uploadCommentPic and removeCommmentPic, that
 * both send the imgdata and uid fields. UploadCommentModel_ builds each request from these fields.
 * It sends it and copies the parsed reply back onto the same instance, so data holds the server's
 * answer afterwards.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.UploadCommentBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

/**
 * 上传、删除评论图片
 *
 */
@SuppressWarnings({"MultipleVariableDeclarations", "VariableWithRedundantTypeArguments", "PublicInnerClass", "MagicNumber", "PublicMethodNotExposedInInterface", "UnusedDeclaration"})
@UseModel
@ServerModel(baseUrl = "http://api.shop.example/",

put = {
@ServerRequest(model = "this",
        name = "uploadCommentPic",
        action = "interface?action=uploadCommentPic&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
        method = ServerRequest.RequestMethod.Post,
        type = ServerRequest.RequestType.Form,
        fields = {"imgdata", "uid"}
),
        @ServerRequest(model = "this",
                name = "removeCommmentPic",
                action = "interface?action=removeCommentPic&{query}&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
                method = ServerRequest.RequestMethod.Post,
                type = ServerRequest.RequestType.Form,
                fields = {"imgdata", "uid"}
        ),
})

public class UploadCommentModel extends BaseModel {

    // Filled from the reply. The reply's first JSON object is parsed into a model and copied onto
    // the instance that made the request, so this field reflects the last successful call.
    private UploadCommentBean data;


    // Posted as the form field imgdata. When it is null, the field is left out of the form body
    // instead of being sent empty.
    private String imgdata;


    // Posted as the form field uid. Like imgdata, it is dropped from the body when null.
    private String uid;

    public UploadCommentBean getData() {
        return data;
    }

    public void setData(UploadCommentBean data) {
        this.data = data;
    }

    public String getImgdata() {
        return imgdata;
    }

    public void setImgdata(String imgdata) {
        this.imgdata = imgdata;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
