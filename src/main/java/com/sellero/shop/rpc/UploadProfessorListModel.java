/*
 * Declares one form POST, uploadProfessorList, whose path is "jds/" followed by the query, with
 * the app version and platform parameters and ConstantConfig.BASE_QUERY appended. It sends page
 * and keyword as form fields, and data receives the reply.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.ProfessorListBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

/**
 * 专业人士列表查询
 */
@SuppressWarnings({"MultipleVariableDeclarations", "VariableWithRedundantTypeArguments", "PublicInnerClass", "MagicNumber", "PublicMethodNotExposedInInterface", "UnusedDeclaration"})
@UseModel
@ServerModel(baseUrl = "http://api.shop.example/",
        put =
        @ServerRequest(model = "this",
                name = "uploadProfessorList",
                action = "jds/{query}?&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
                method = ServerRequest.RequestMethod.Post,
                type = ServerRequest.RequestType.Form,
                fields = {"page", "keyword"}
        )
)

public class UploadProfessorListModel extends BaseModel {


    // A primitive int, so it can never be null. It is 0 until set and, unlike keyword, it always
    // has a value to send.
    private int page;

    // Sent as the form field keyword. It stays null until set.
    private String keyword;

    // Receives the reply's payload as a ProfessorListBean after the request completes.
    private ProfessorListBean data;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public ProfessorListBean getData() {
        return data;
    }

    public void setData(ProfessorListBean data) {
        this.data = data;
    }
}
