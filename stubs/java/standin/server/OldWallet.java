package standin.server;

import java.util.ArrayList;
import java.util.List;

/**
 * The older wallet's records that the current app has no place for (State.oldLoans, oldBankCards,
 * oldPayOrders, oldPayCards; OldWalletEndpoints): a student's loan to repay, the bank card its
 * withdrawals go to, and the EasyPay orders that a shop (an account, shopid = Account.id) collects
 * from a card holder with an SMS check. Balances stay in the accounts' Wallet.
 */
public class OldWallet {

    /** A student's loan (工资预支), seeded from "oldLoans" in stubs/server-data.json; UserRePay repays it. */
    public static class Loan {
        public long id;
        public long userId;
        /** In 元. */
        public double principal;
        public double fee;
        /** yyyy-MM-dd. */
        public String dueDate;
        public boolean repaid;
    }

    /** The bank card an account's withdrawals go to (commitcardinfo; not seeded). */
    public static class BankCard {
        public long accountId;
        public String bank;
        public String number;
        public String holder;
    }

    /** An EasyPay order of a shop (getordercode; not seeded). */
    public static class PayOrder {
        public static final String UNPAID = "0";
        public static final String PAID = "1";

        public long orderId;
        public String orderCode;
        public long shopId;
        public String goodsName;
        /** In 元, as the app sends it: "12.00". */
        public String amount;
        public String remark;
        public String state = UNPAID;
        /** The card holder (PayCard.userId) once the card was checked. */
        public long payerId;
        /** The SMS check code last sent to the holder for this order, and when (ms). */
        public String smsCode;
        public long smsTime;
        public long createTime;
        public long payTime;
    }

    /**
     * A shop's withdrawal of its EasyPay takings to its bank card (xyktx: Cash_T0, Cash_T1; not
     * seeded): goodsId "10" 即时提现 (T+0) or "100" 普通提现 (T+1). The money is a Wallet.withdraw
     * of the same ordercode; state 10H 待处理 (the shop may cancel it, delxyktx) or 10X 已取消.
     */
    public static class CashOrder {
        public static final String WAITING = "10H";
        public static final String CANCELLED = "10X";

        public long orderId;
        public String orderCode;
        public long shopId;
        public String goodsId;
        /** In 元: "50.00". */
        public String amount;
        public String state = WAITING;
        public long createTime;
    }

    /** A card that paid (or is paying) an EasyPay order, with its holder (checkcardinfo, checkuserinfo). */
    public static class PayCard {
        public long userId;
        public String cardNo;
        public String bank;
        public String type;
        public String owner;
        public String phone;
        public String idNo;
    }

    /** Goods for 蜂币 (POINT: UserExPoint) or in installments (EQUIP: UserGetPhysical), seeded from "oldGoods". */
    public static class Goods {
        public static final String POINT = "POINT";
        public static final String EQUIP = "EQUIP";

        public long id;
        public String kind;
        public String name;
        /** In 蜂币 for POINT, in 元 for EQUIP. */
        public String price;
        /** Where and when it is handed over (开课地址, 开课时间), and the phone to ask. */
        public String classAdd;
        public String classDate;
        public String contactTel;
        /** "00001" 门店自提, else 快递送货上门 (UserSubmitOrder). */
        public String deliveryType;
        /** An EQUIP's installment plans: periods and service rate, e.g. {"12", "0.05"}. */
        public List<String[]> plans = new ArrayList<>();
    }

    /** A shipping address of a student (commitshippingaddr; not seeded). */
    public static class Address {
        public long id;
        public long userId;
        public String receiver;
        public String phone;
        public String address;
    }

    /** An order of goods (commitpointorder, commitequiporder; not seeded). */
    public static class GoodsOrder {
        public long id;
        public long userId;
        public long goodsId;
        public String kind;
        public String goodsName;
        public String amount;
        public long addressId;
        /** An EQUIP order's plan: service rate, periods, per period and in total. */
        public String rate;
        public String stageType;
        public String stageAmount;
        public String totalAmount;
        public long createTime;
    }
}
