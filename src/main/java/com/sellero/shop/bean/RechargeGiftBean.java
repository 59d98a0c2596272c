/*
 * Defines two nested JSON shapes, a gift entry and a payment method, and the outer class has no
 * fields of its own. In each shape, selected can be changed after parsing; every other payment
 * field stays as the server sent it.
 */
package com.sellero.shop.bean;

/**
 * Data bean filled from the server JSON by Gson; field names are the JSON names.
 */
public class RechargeGiftBean {


    public static class ListBean {

        private String id;

        private String gift_name;

        private String gift_money;

        /**
         * number also has a setter, so the client can change the count after parsing, while
         * gift_money stays the server's unparsed string.
         */
        private int number;

        private boolean selected;

        public String getId() {
            return id;
        }

        public String getGift_name() {
            return gift_name;
        }

        public String getGift_money() {
            return gift_money;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    public static class PaymentsBean {

        private String payname;

        private String payimg;

        private String paydes;

        private String payway;

        /**
         * Starts false when the JSON omits the key, because a boolean field defaults to false and
         * no initializer is set.
         */
        private boolean selected;

        public String getPayname() {
            return payname;
        }

        public String getPayimg() {
            return payimg;
        }

        public String getPaydes() {
            return paydes;
        }

        public String getPayway() {
            return payway;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

}
