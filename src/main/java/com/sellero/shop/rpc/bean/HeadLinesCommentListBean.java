package com.sellero.shop.rpc.bean;

import com.sellero.shop.rpc.bean.item.HeadLinesCommentListItem;
import java.util.List;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class HeadLinesCommentListBean {

    private List<HeadLinesCommentListItem> commentList;
    private int pageCount;
    private int currentPage;

    public List<HeadLinesCommentListItem> getCommentList() {
        return commentList;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }
}
