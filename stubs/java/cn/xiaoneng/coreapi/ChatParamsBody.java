/*
 * Stand-in for the Xiaoneng (Ntalker) customer-service SDK (cn.xiaoneng.coreapi.ChatParamsBody): the
 * parameters a chat window is opened with.
 */
package cn.xiaoneng.coreapi;

public class ChatParamsBody {

    public String headurl;
    public int clickurltoshow_type;
    public String startPageTitle;
    public String startPageUrl;
    public ItemParamsBody itemparams = new ItemParamsBody();
}
