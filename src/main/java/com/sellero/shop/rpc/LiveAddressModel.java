/*
 * Declares a server-backed model loaded by the "liveAddress" GET request, which calls the
 * liveIndexArea action with the shared base query. Its only own field, area, holds a list of
 * LiveAddressBean entries.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.LiveAddressBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;

import java.util.List;

@UseModel
@ServerModel(
  baseUrl = "http://preapi.shop.example/",
  load = @ServerRequest(action = "interface?action=liveIndexArea&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}", method = ServerRequest.RequestMethod.Get, name = "liveAddress"))
public class LiveAddressModel extends BaseModel {

  private List<LiveAddressBean> area;

  public List<LiveAddressBean> getArea() {
    return area;
  }

  public void setArea(List<LiveAddressBean> area) {
    this.area = area;
  }
}
