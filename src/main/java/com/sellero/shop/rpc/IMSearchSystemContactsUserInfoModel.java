package com.sellero.shop.rpc;

import com.sellero.shop.rpc.bean.IMSearchSystemContactsUserInfoBean;

import java.util.List;

/**
 * Answer to get_user_info: the users found for the phone numbers of the address book. The
 * numbers are posted as a JSON array of {@link IMSearchSystemContactsUserInfoRequestBean}.
 */
public class IMSearchSystemContactsUserInfoModel extends BaseModel {

    private List<IMSearchSystemContactsUserInfoBean> data;

    public List<IMSearchSystemContactsUserInfoBean> getData() {
        return data;
    }

    /**
     * One phone number of the address book, as posted in the mobiles form field.
     */
    public static class IMSearchSystemContactsUserInfoRequestBean {

        private String mobile;

        public IMSearchSystemContactsUserInfoRequestBean(String mobile) {
            this.mobile = mobile;
        }
    }
}
