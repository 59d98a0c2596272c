/*
 * Describes the splash request: its annotations declare one form POST named splash, to an
 * interface endpoint with positionid 6, that sends the eleven device fields listed there from this
 * instance. Each device value is read once by a field initializer when the instance is built,
 * through the application instance and the context helpers. list and opentime are not among the
 * posted fields and are reached only through their accessors.
 */
package com.sellero.shop.rpc;

import com.sellero.shop.OGGWApplication_;
import com.sellero.shop.rpc.bean.SplashBean;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerRequest;
import com.ogow.libs.util.AppContext;
import com.ogow.libs.util.DisplayUtils;

import java.util.List;

@UseModel
@ServerModel(baseUrl = "https://preapi.shop.example/", put = {@ServerRequest(action = "interface?action=position&positionid=6&appver=3.5.06&devicetype=android&platform=android{com.sellero.shop.ConstantConfig.BASE_QUERY}",
        fields = {"osVersion", "mac", "imei", "imsi", "deviceId", "carrier", "manufacturer", "deviceMode", "deviceResolution", "iccid", "brand"},
        name = "splash", type = ServerRequest.RequestType.Form, method = ServerRequest.RequestMethod.Post, model = "this")})
public class SplashModel extends BaseModel{

    // Each field name below is also a form key named in the fields array of the annotation, so
    // renaming one requires updating that array too.
    String osVersion=android.os.Build.VERSION.RELEASE;
    String mac= AppContext.getMacAddress(OGGWApplication_.getInstance());
    String imei=AppContext.getImei(OGGWApplication_.getInstance());
    String imsi=AppContext.getImsi(OGGWApplication_.getInstance());
    String deviceId=AppContext.getDeviceId();
    String carrier=AppContext.getCarrier(OGGWApplication_.getInstance());
    String manufacturer=android.os.Build.MANUFACTURER;
    String deviceMode=android.os.Build.MODEL;
    // Built as width*height, e.g. 1080*1920, from the display sizes read when the object is
    // created.
    String deviceResolution=DisplayUtils.getScreenWidth(AppContext.getContext())+"*"+DisplayUtils.getScreenHeight(AppContext.getContext());
    String iccid=AppContext.getIccid(OGGWApplication_.getInstance());
    String brand=android.os.Build.BRAND;

    public List<SplashBean> getList() {
        return list;
    }

    public void setList(List<SplashBean> list) {
        this.list = list;
    }

    private List<SplashBean> list;

    public int getOpentime() {
        return opentime;
    }

    public void setOpentime(int opentime) {
        this.opentime = opentime;
    }

    private int opentime;

}
