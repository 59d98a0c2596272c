/*
 * Declares a chat push message model whose annotations describe two form POST requests against a
 * messaging server, each sending fields of this model.
 */
package com.sellero.shop.rpc;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

/**
 * chatpush sends visiter_id, content, business_id, avatar, record and type. changeKefu sends only
 * visiter_id and business_id. Both append ConstantConfig.BASE_QUERY to the action path.
 */
@UseModel
@ServerModel(
    baseUrl="https://messaging.example/",
    put={
        @ServerRequest(
            name="chatpush",
            action="/api/v1/message&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
            fields={"visiter_id","content","business_id","avatar","record","type"},
            method=ServerRequest.RequestMethod.Post,
            model="this",
            type=ServerRequest.RequestType.Form
        ),
        @ServerRequest(
            name="changeKefu",
            action="/api/v1/changeKefu&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
            fields={"visiter_id","business_id"},
            method=ServerRequest.RequestMethod.Post,
            model="this",
            type=ServerRequest.RequestType.Form
        )
    }
)
public class ChatPushModel extends BaseModel{
    String content;
    String business_id;
    String visiter_id;
    int type;
    String avatar;
    String record;
}
