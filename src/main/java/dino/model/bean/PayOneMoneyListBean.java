/*
 * Holds a code, a message and a DataBean with a count, a deduction amount, fbTitle and fbUrl
 * strings, and a list of ListBean options. Each ListBean carries its amounts as doubles, expiry
 * fields, and an isCheck flag that starts false.
 */
package dino.model.bean;

import java.util.List;

/**
 *
 *   一元钱接
 */

public class PayOneMoneyListBean {




    /**
     * code : 200
     * data : {"count":1,"deduction":1,"list":[{"amount":1,"expireDay":182,"expireName":"半年","giveTicket":2,"id":15,"isDelete":"0","name":"体验价","payment":0,"price":0,"status":"1","type":"2"}],"msg":"1 ","userType":"C0000000"}
     * message : 数据返回成功
     */

    public String code;
    public DataBean data;
    public String message;



    public static class DataBean {
        /**
         * count : 1
         * deduction : 1
         * list : [{"amount":1,"expireDay":182,"expireName":"半年","giveTicket":2,"id":15,"isDelete":"0","name":"体验价","payment":0,"price":0,"status":"1","type":"2"}]
         * msg : 1
         * userType : C0000000
         */

        public int count;
        /**
         * A double even though the sample shows 1, so it holds both whole and fractional values.
         */
        public double deduction;

        /**
         * fbTitle and fbUrl do not appear in the sample data.
         */
        public String fbTitle;
        public String fbUrl;

        public List<ListBean> list;

        public static class ListBean {

            /**
             * Leaves out deductionMoney, isRecommend, giveType and isCheck, so two options that
             * differ only in those fields print the same.
             */
            @Override
            public String toString() {
                return "ListBean{" +
                        "amount=" + amount +
                        ", expireDay=" + expireDay +
                        ", expireName='" + expireName + '\'' +
                        ", giveTicket=" + giveTicket +
                        ", id=" + id +
                        ", isDelete='" + isDelete + '\'' +
                        ", name='" + name + '\'' +
                        ", payment=" + payment +
                        ", price=" + price +
                        ", status='" + status + '\'' +
                        ", type='" + type + '\'' +
                        '}';
            }

            /**
             * amount : 1
             * expireDay : 182
             * expireName : 半年
             * giveTicket : 2
             * id : 15
             * isDelete : 0
             * name : 体验价
             * payment : 0
             * price : 0
             * status : 1
             * type : 2
             */

            public double amount;
            /**
             * amount, payment and price are doubles. The sample option has amount 1, with payment
             * and price both 0.
             */
            public double payment;
            public double price;
            // 抵扣金额
            public double deductionMoney;
            // 赠送抵扣劵
            public int giveTicket;
            /**
             * The sample pairs expireDay 182 with a separate expireName label. The number and its
             * label arrive as two fields.
             */
            public int expireDay;
            public int id;
            public String expireName;
            public String isDelete;
            public String name;
            public String status;
            public String type;

            public String isRecommend;
            public String giveType;

            /**
             * Starts false on every new option, and toString does not show it.
             */
            public boolean isCheck = false;

        }
    }
}
