package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.server.OldStudentHomeEndpoints.account;
import static standin.server.OldStudentHomeEndpoints.data;
import static standin.server.OldStudentHomeEndpoints.refused;

/**
 * The older student's goods on the older protocol: goods for 蜂币
 * (getpointinfo, getpointdetail, commitpointorder: UserExPoint, UserExPointDetail), goods in
 * installments (getequipinfo, getequipdetail, getinstallmentinfo, commitequiporder: UserGetPhysical,
 * UserGetPhysicalDetail, UserSubmitOrder) and their orders (getgoodorders, getgoodorderdetail:
 * UserOrder2, UserOrder2Detail), and the shipping addresses (getshippingaddr, commitshippingaddr:
 * UserShip, UserAddShip). The 蜂币 are the current app's (Wallet.point).
 */
class OldGoodsEndpoints {

    /** getgoodorders' ordertype: the orders of goods in installments (领装备订单). */
    static final String EQUIP_ORDERS = "00001";

    static void register(StandInServer server) {
        server.postOld("getpointinfo", new Handler() {
            @Override
            public Object handle(Request request) {
                return data("data", items(request.state, OldWallet.Goods.POINT));
            }
        });
        server.postOld("getequipinfo", new Handler() {
            @Override
            public Object handle(Request request) {
                return data("data", items(request.state, OldWallet.Goods.EQUIP));
            }
        });
        Handler detail = new Handler() {
            @Override
            public Object handle(Request request) {
                List<Object> rows = new ArrayList<>();
                rows.add(item(goods(request.state, request.field("mdseinfoid"))));
                return data("data", rows);
            }
        };
        server.postOld("getpointdetail", detail);
        server.postOld("getequipdetail", detail);
        // The plans of the goods: HttpRequest.getinstallmentinfo sends its mdseinfoid as "userinfoid".
        server.postOld("getinstallmentinfo", new Handler() {
            @Override
            public Object handle(Request request) {
                List<Map<String, String>> rows = new ArrayList<>();
                OldWallet.Goods goods = goods(request.state, request.field("userinfoid"));
                for (String[] plan : goods.plans) {
                    // The fee is the rate of the price; the detail finds the chosen plan by its
                    // name, which is the title it shows for it.
                    String serviceMoney = String.format("%.2f", Double.parseDouble(goods.price) * Double.parseDouble(plan[1]));
                    Map<String, String> row = new LinkedHashMap<>();
                    row.put("stagetype", plan[0]);
                    row.put("servicerate", plan[1]);
                    row.put("servicemoney", serviceMoney);
                    row.put("goodsname", "分" + plan[0] + "期   分期服务费：" + serviceMoney + "元");
                    rows.add(row);
                }
                return data("data", rows);
            }
        });
        // Goods for 蜂币: the price is spent at once.
        server.postOld("commitpointorder", new Handler() {
            @Override
            public Object handle(Request request) {
                Account account = account(request);
                OldWallet.Goods goods = goods(request.state, request.field("mdseinfoid"));
                if (!OldWallet.Goods.POINT.equals(goods.kind)) {
                    throw refused("商品不存在");
                }
                if (!request.state.wallet(account.id).spendPoints(Integer.parseInt(goods.price), "兑换" + goods.name)) {
                    throw refused("您的蜂币不足");
                }
                addOrder(request, account, goods, null).amount = goods.price;
                return null;
            }
        });
        // Goods in installments, sent to an address of the student's; nothing is paid now.
        server.postOld("commitequiporder", new Handler() {
            @Override
            public Object handle(Request request) {
                Account account = account(request);
                OldWallet.Goods goods = goods(request.state, request.field("mdseinfoid"));
                OldWallet.Address address = null;
                for (OldWallet.Address each : request.state.oldAddresses) {
                    if (each.userId == account.id && String.valueOf(each.id).equals(request.field("addid"))) {
                        address = each;
                    }
                }
                if (!OldWallet.Goods.EQUIP.equals(goods.kind) || address == null) {
                    throw refused("请添加收货地址！");
                }
                OldWallet.GoodsOrder order = addOrder(request, account, goods, address);
                order.amount = goods.price;
                order.rate = request.field("rate");
                order.stageType = request.field("stagetype");
                order.stageAmount = request.field("stageamount");
                order.totalAmount = request.field("totalamount");
                return null;
            }
        });
        // 领装备订单, newest first, 10 after the order orderinfoid (the last of the page before).
        server.postOld("getgoodorders", new Handler() {
            @Override
            public Object handle(Request request) {
                Account account = account(request);
                String after = request.field("orderinfoid");
                List<Map<String, String>> rows = new ArrayList<>();
                List<OldWallet.GoodsOrder> orders = request.state.oldGoodsOrders;
                for (int i = orders.size() - 1; i >= 0 && rows.size() < 10; i--) {
                    OldWallet.GoodsOrder order = orders.get(i);
                    if (order.userId == account.id && OldWallet.Goods.EQUIP.equals(order.kind)
                            && EQUIP_ORDERS.equals(request.field("ordertype"))
                            && (after == null || order.id < Long.parseLong(after))) {
                        Map<String, String> row = new LinkedHashMap<>();
                        row.put("orderinfoid", String.valueOf(order.id));
                        row.put("goodsname", order.goodsName);
                        row.put("amount", order.amount);
                        row.put("truename", account.name);
                        row.put("createdate", OldWalletEndpoints.time(order.createTime));
                        rows.add(row);
                    }
                }
                return data("data", rows);
            }
        });
        server.postOld("getgoodorderdetail", new Handler() {
            @Override
            public Object handle(Request request) {
                for (OldWallet.GoodsOrder order : request.state.oldGoodsOrders) {
                    if (String.valueOf(order.id).equals(request.field("orderinfoid"))) {
                        Map<String, String> row = new LinkedHashMap<>();
                        row.put("goodsname", order.goodsName);
                        row.put("orderamount", order.amount);
                        row.put("rate", order.rate);
                        row.put("stageamount", order.stageAmount);
                        row.put("totalamount", order.totalAmount);
                        row.put("auditor", "待审核"); // nobody reviews the orders here
                        row.put("statedate", OldWalletEndpoints.time(order.createTime));
                        OldWallet.Address address = null;
                        for (OldWallet.Address each : request.state.oldAddresses) {
                            if (each.id == order.addressId) {
                                address = each;
                            }
                        }
                        row.put("truename", address == null ? "" : address.receiver);
                        row.put("contacttel", address == null ? "" : address.phone);
                        List<Object> rows = new ArrayList<>();
                        rows.add(row);
                        return data("data", rows);
                    }
                }
                throw refused("订单不存在");
            }
        });
        // The student's addresses, newest first (UserSubmitOrder sends to the first); none is a
        // 405, on which UserSubmitOrder offers to add one.
        server.postOld("getshippingaddr", new Handler() {
            @Override
            public Object handle(Request request) {
                Account account = account(request);
                List<Map<String, String>> rows = new ArrayList<>();
                List<OldWallet.Address> addresses = request.state.oldAddresses;
                for (int i = addresses.size() - 1; i >= 0; i--) {
                    OldWallet.Address address = addresses.get(i);
                    if (address.userId == account.id) {
                        Map<String, String> row = new LinkedHashMap<>();
                        row.put("addid", String.valueOf(address.id));
                        row.put("receiver", address.receiver);
                        row.put("contactnumber", address.phone);
                        row.put("receiveadd", address.address);
                        rows.add(row);
                    }
                }
                if (rows.isEmpty()) {
                    throw new ApiError("405", "");
                }
                return data("data", rows);
            }
        });
        server.postOld("commitshippingaddr", new Handler() {
            @Override
            public Object handle(Request request) {
                Account account = account(request);
                List<OldWallet.Address> addresses = request.state.oldAddresses;
                OldWallet.Address address = new OldWallet.Address();
                address.id = addresses.isEmpty() ? 1 : addresses.get(addresses.size() - 1).id + 1;
                address.userId = account.id;
                address.receiver = request.field("receiver");
                address.phone = request.field("contactnumber");
                address.address = request.field("receiveadd");
                addresses.add(address);
                return null;
            }
        });
    }

    private static List<Map<String, String>> items(State state, String kind) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (OldWallet.Goods goods : state.oldGoods) {
            if (goods.kind.equals(kind)) {
                rows.add(item(goods));
            }
        }
        return rows;
    }

    /** Goods as MainPro.getMdseFromJson reads them. */
    private static Map<String, String> item(OldWallet.Goods goods) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("mdseinfoid", String.valueOf(goods.id));
        row.put("goodsname", goods.name);
        row.put("mdsetype", goods.kind);
        row.put("price", goods.price);
        row.put("classadd", goods.classAdd);
        row.put("classdate", goods.classDate);
        row.put("contacttel", goods.contactTel);
        row.put("deliverytype", goods.deliveryType);
        return row;
    }

    private static OldWallet.Goods goods(State state, String id) {
        for (OldWallet.Goods goods : state.oldGoods) {
            if (String.valueOf(goods.id).equals(id)) {
                return goods;
            }
        }
        throw refused("商品不存在");
    }

    private static OldWallet.GoodsOrder addOrder(Request request, Account account, OldWallet.Goods goods, OldWallet.Address address) {
        List<OldWallet.GoodsOrder> orders = request.state.oldGoodsOrders;
        OldWallet.GoodsOrder order = new OldWallet.GoodsOrder();
        order.id = orders.isEmpty() ? 1 : orders.get(orders.size() - 1).id + 1;
        order.userId = account.id;
        order.goodsId = goods.id;
        order.kind = goods.kind;
        order.goodsName = goods.name;
        order.addressId = address == null ? 0 : address.id;
        order.createTime = System.currentTimeMillis();
        orders.add(order);
        return order;
    }
}
