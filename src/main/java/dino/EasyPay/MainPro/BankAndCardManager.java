/*
 * Holds fixed option lists for forms (card types, bank names, goods categories, company types,
 * amounts, hourly times and sexes) as static arrays, with static getters and setters that hand out
 * or swap in a whole array. The length fields are filled only when an instance is constructed, so
 * they read 0 until then. The card-type helpers map between text and positions in mCardTypes, and
 * TYPE_CREDIT_CARD names the position isCreditCard tests against.
 */
package dino.EasyPay.MainPro;

import android.text.TextUtils;

public class BankAndCardManager {

    /**
     * Order matters: index TYPE_CREDIT_CARD (0) is what isCreditCard compares against, and
     * getIndex and getCardTypeByIndex return and take positions in this array.
     */
    private static String[] mCardTypes = { "信用卡","借记卡" };
    /**
     * Set only by the constructor or setmCardLen, so it stays 0 until a BankAndCardManager is
     * created.
     */
    private static int mCardLen;

    public static String[] getCardTypes(){return mCardTypes;}

    private static int mNormalBankLen;
    static String[] mNormalBanks = {
            "中国银行","中国建设银行","交通银行",
            "中国农业银行","中信银行","农村信用社",
            "华夏银行","浦发银行","长沙银行",
            "邮政储蓄银行","其他地方银行"};

    private static int mCreditBankLen;
    static String[] mCreditBanks = {
            "中国银行","中国建设银行","交通银行","中国农业银行",
            "中国工商银行","中信银行","招商银行",
            "广发银行","兴业银行","华夏银行",
            "浦发银行","民生银行","邮政储蓄银行",
            "平安银行","上海银行","光大银行",
            "其他地方银行"};

    public static String[] getNormalBanks()
    {
        return mNormalBanks;
    }

    public static String[] getCreditBanks()
    {
        return mCreditBanks;
    }

    public static String[] getAllBanks()
    {
        return mAllBanks;
    }


    /**
     * Creating an instance only refreshes the three static length fields from the arrays current
     * at that moment; the arrays themselves are untouched.
     */
    public BankAndCardManager(){
        mCardLen = mCardTypes.length;
        mNormalBankLen = mNormalBanks.length;
        mCreditBankLen = mCreditBanks.length;
    }

    /**
     * Returns the position of cardtype in mCardTypes, or -1 for null, empty or unknown text.
     */
    public static int getIndex(String cardtype){
        if (!TextUtils.isEmpty(cardtype)) {
            for (int i=0;i<mCardTypes.length;i++){
                if(cardtype.equals(mCardTypes[i]))
                    return i;
            }
            return -1;
        }
        else
            return -1;
    }

    static String[] mAllBanks = {
            "中国银行","中国建设银行",
            "交通银行","中国农业银行","中国工商银行",
            "民生银行","华夏银行","浦发银行",
            "光大银行","中信银行","浙商银行",
            "兴业银行","深圳发展银行",
            "招商银行","广发银行","农商银行",
            "邮政储蓄银行","北京银行","上海银行","平安银行","其他地方银行"
    };

    static String[] mNormalGoods = {
            "女装男装","鞋靴箱包", "运动户外","珠宝配饰","手机数码",
            "家电办公","护肤彩妆","母婴用品","家居家纺",
            "家装设计", "汇吃美食","百货日用","汽车摩托","花鸟文娱","生活服务"
    };

    public static String[] getmNormalGoods()
    {
        return mNormalGoods;
    }

    static String[] mNormalCompType = {"我是雇主","我是家长"};
    public static String[] getmNormalCompType()
    {
        return mNormalCompType;
    }

    static String[] mNormalMoney = {"1000","2000","3000","4000","5000","6000"};
    /**
     * Twenty-four hour labels running from 1:00 through 24:00, with no 0:00 entry.
     */
    static String[] mTime = {
            "1:00","2:00","3:00","4:00","5:00","6:00",
            "7:00","8:00","9:00","10:00","11:00","12:00",
            "13:00","14:00","15:00","16:00","17:00","18:00",
            "19:00","20:00","21:00","22:00","23:00","24:00"
    };
    static String[] mNormalWorkerSex = {"男","女"};

    /**
     * A null argument throws inside the try and the exception is swallowed, so null, empty or any
     * text other than mCardTypes[0] yields false; for example the second card type gives false.
     */
    public static boolean isCreditCard(String cardtype){
        boolean isCredit = false;
        try {
            if (cardtype.equals(mCardTypes[getTypeCreditCard()]))
                isCredit = true;
        }catch (Exception e)
        {}
        return isCredit;
    }

    /**
     * An out-of-range index, such as -1 from getIndex or 2 with the default array, throws inside
     * the try and is swallowed, so null comes back instead.
     */
    public static String getCardTypeByIndex(int index)
    {
        String cardType = null;
        try {
            cardType = mCardTypes[index];
        }catch (Exception e)
        {}
        return cardType;
    }

    public static String[] getmTime() {
        return mTime;
    }

    public static void setmTime(String[] mTime) {
        BankAndCardManager.mTime = mTime;
    }

    public static String[] getmNormalMoney() {
        return mNormalMoney;
    }

    public static void setmNormalMoney(String[] mNormalMoney) {
        BankAndCardManager.mNormalMoney = mNormalMoney;
    }

    public static String[] getmCardTypes() {
        return mCardTypes;
    }

    /**
     * Replacing the array leaves mCardLen unchanged.
     */
    public static void setmCardTypes(String[] mCardTypes) {
        BankAndCardManager.mCardTypes = mCardTypes;
    }

    public static int getmCardLen() {
        return mCardLen;
    }

    public static void setmCardLen(int mCardLen) {
        BankAndCardManager.mCardLen = mCardLen;
    }

    public static int getmNormalBankLen() {
        return mNormalBankLen;
    }

    public static void setmNormalBankLen(int mNormalBankLen) {
        BankAndCardManager.mNormalBankLen = mNormalBankLen;
    }

    public static int getmCreditBankLen() {
        return mCreditBankLen;
    }

    public static void setmCreditBankLen(int mCreditBankLen) {
        BankAndCardManager.mCreditBankLen = mCreditBankLen;
    }

    public static String[] getmNormalBanks() {
        return mNormalBanks;
    }

    public static void setmNormalBanks(String[] mNormalBanks) {
        BankAndCardManager.mNormalBanks = mNormalBanks;
    }

    public static String[] getmCreditBanks() {
        return mCreditBanks;
    }

    public static void setmCreditBanks(String[] mCreditBanks) {
        BankAndCardManager.mCreditBanks = mCreditBanks;
    }

    public static String[] getmAllBanks() {
        return mAllBanks;
    }

    public static void setmAllBanks(String[] mAllBanks) {
        BankAndCardManager.mAllBanks = mAllBanks;
    }

    public static String[] getmNormalWorkerSex() {
        return mNormalWorkerSex;
    }

    public static void setmNormalWorkerSex(String[] mNormalWorkerSex) {
        BankAndCardManager.mNormalWorkerSex = mNormalWorkerSex;
    }

    /**
     * Returns the fixed constant rather than searching, so replacing mCardTypes with a reordered
     * array changes which text isCreditCard treats as credit.
     */
    public static int getTypeCreditCard()
    {
        return TYPE_CREDIT_CARD;
    }

    public static int getTypeNormal()
    {
        return TYPE_NORMAL;
    }

    public static void setmNormalGoods(String[] mNormalGoods) {
        BankAndCardManager.mNormalGoods = mNormalGoods;
    }

    public static void setmNormalCompType(String[] mNormalCompType) {
        BankAndCardManager.mNormalCompType = mNormalCompType;
    }

    public final static int TYPE_CREDIT_CARD = 0;
    public final static int TYPE_NORMAL = 1;
}
