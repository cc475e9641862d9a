/*
 * Maps a code/message reply whose data gives a banlance amount and a ticketNum count; field names
 * match the sample keys as spelled.
 */
package dino.model.bean;

public class BanlanceTicketBean {

    /**
     * code : 200
     * message : 成功
     * data : {"deducation":0,"banlance":2999,"ticketNum":0}
     */

    public String code;
    public String message;
    public DataBean data;

    public static class DataBean {
        /**
         * banlance : 0.0
         * ticketNum : 0
         */

        public double banlance;
        public int ticketNum;
    }
}
