// Part of the stand-in shop server (stubs/server): delivery addresses, orders, WeChat payment on
// the shop's side, refunds, receipts and courier records, all of the calling user.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

final class OrderEndpoints {

    /** The unpaid time an order is given to be paid. */
    private static final long PAY_WINDOW = 1800000L;

    static void register(final ShopServer s) {
        // The seed's unpaid restTime counts down from the server's start.
        for (JsonElement e : s.array("orders")) {
            JsonObject o = e.getAsJsonObject();
            o.addProperty("deadline", System.currentTimeMillis() + o.get("restTime").getAsLong());
        }
        s.handlers.put("dispatcherService/getOrderListByType", (body, user, ex) -> {
            if (user == null) {
                return s.tokenInvalid();
            }
            String status = LIST_TYPES.get(ShopServer.str(body, "type"));
            JsonArray list = new JsonArray();
            for (JsonElement e : mine(s, "orders", user)) {
                if (status == null || status.equals(ShopServer.str(e.getAsJsonObject(), "order_status"))) {
                    list.add(withRestTime(e.getAsJsonObject()));
                }
            }
            return s.json(s.page(list, body));
        });
        s.handlers.put("dispatcherService/getOrderInfo", (body, user, ex) -> {
            JsonObject order = order(s, user, ShopServer.str(body, "orderId"));
            return order == null ? s.apiError(1002, "订单不存在", null) : s.json(s.respData(withRestTime(order)));
        });
        s.handlers.put("tradeService/queryRefundAccess", (body, user, ex) -> {
            JsonObject refund = refund(s, user, ShopServer.str(body, "orderId"));
            return refund == null ? s.apiError(1002, "没有退款记录", null) : s.json(refund);
        });
        s.handlers.put("tradeService/queryAllRefundAccess", (body, user, ex) -> {
            JsonArray refunds = new JsonArray();
            if (body.has("orders")) {
                for (JsonElement id : body.getAsJsonArray("orders")) {
                    JsonObject refund = refund(s, user, id.getAsString());
                    if (refund != null) {
                        refunds.add(refund);
                    }
                }
            }
            JsonObject resp = new JsonObject();
            resp.add("orders", refunds);
            return s.json(resp);
        });
        s.handlers.put("tradeService/unifiedRefundAccess", (body, user, ex) -> {
            JsonObject order = order(s, user, ShopServer.str(body, "orderId"));
            if (order == null || !"PENDING_SHIP".equals(ShopServer.str(order, "order_status"))) {
                return conflict("refund needs an order waiting to ship");
            }
            order.addProperty("order_status", "REFUND_UNAUDITED");
            JsonObject refund = new JsonObject();
            refund.addProperty("orderId", ShopServer.str(order, "order_id"));
            refund.addProperty("status", "PROCESSING");
            s.array("refunds").add(refund);
            return s.json(refund);
        });
        s.handlers.put("tradeService/notifyOrderStatusChange", (body, user, ex) -> {
            JsonObject order = order(s, user, ShopServer.str(body, "orderId"));
            if (order == null || !"RECEIPTED".equals(ShopServer.str(body, "orderState"))
                    || !"PENDING_RECEIPT".equals(ShopServer.str(order, "order_status"))) {
                return conflict("only a shipped order can be received");
            }
            order.addProperty("order_status", "RECEIPTED");
            return s.json(withRestTime(order));
        });
        s.handlers.put("FmsService/getFmsInfo", (body, user, ex) -> {
            JsonObject fms = s.find("fms", "nu", ShopServer.str(body, "number"));
            return fms == null ? s.apiError(1002, "没有物流信息", null) : s.json(fms);
        });
        s.handlers.put("userService/getDeliverAddr", (body, user, ex) -> {
            if (user == null) {
                return s.tokenInvalid();
            }
            // The app asks for one list and never for a next page: the user's whole list.
            return s.json(s.page(mine(s, "addresses", user), new JsonObject(), Integer.MAX_VALUE));
        });
        s.handlers.put("userService/createDeliverAddr", (body, user, ex) -> {
            if (user == null) {
                return s.tokenInvalid();
            }
            int id = s.nextId("addresses", "addressId");
            JsonObject address = body.deepCopy();
            address.remove("isSelected");
            address.addProperty("addressId", id);
            address.addProperty("userId", ShopServer.str(user, "userId"));
            s.array("addresses").add(address);
            JsonObject resp = s.respData(new JsonObject());
            resp.addProperty("code", id);
            return s.json(resp);
        });
        s.handlers.put("tradeService/generateOrderAccess", (body, user, ex) -> {
            if (user == null) {
                return s.tokenInvalid();
            }
            JsonObject goods = GroupEndpoints.goods(s, ShopServer.str(body, "goodsId"));
            if (goods == null) {
                return s.apiError(1002, "商品不存在", null);
            }
            boolean group = "GROUP".equals(ShopServer.str(body, "promotionType"));
            int groupId = ShopServer.num(body, "groupId");
            if (group && groupId > 0) {
                JsonObject g = GroupEndpoints.group(s, groupId);
                if (g == null || !GroupEndpoints.open(g)) {
                    return s.apiError(2605, "该团已结束", null);
                }
            } else if (group) {
                // A new group, waiting (status "1", not joinable) for its captain's payment.
                groupId = s.nextId("groups", "groupId");
                JsonObject g = new JsonObject();
                g.addProperty("groupId", groupId);
                g.addProperty("goodsId", ShopServer.str(goods, "goodsId"));
                g.addProperty("platformId", ShopServer.num(goods, "platformId"));
                g.addProperty("groupSize", ShopServer.num(goods, "goods_group_size"));
                g.addProperty("status", "1");
                g.addProperty("deadline", System.currentTimeMillis() + 86400000L);
                g.add("members", new JsonArray());
                s.array("groups").add(g);
            }
            String skuId = ShopServer.str(body, "productSkuId");
            JsonObject sku = goods.has("sku") ? goods.getAsJsonObject("sku").getAsJsonObject("skuMap").getAsJsonObject(skuId) : null;
            double price = sku != null ? sku.get(group ? "groupPrice" : "price").getAsDouble()
                    : goods.get(group ? "goods_group_price" : "goods_promote_price").getAsDouble();
            int count = Math.max(1, ShopServer.num(body, "count"));
            double postage = goods.get("goods_postage").getAsDouble();
            JsonObject order = new JsonObject();
            order.addProperty("userId", ShopServer.str(user, "userId"));
            order.addProperty("order_id", "O" + (2000 + s.array("orders").size()));
            order.addProperty("goodsId", ShopServer.str(goods, "goodsId"));
            order.addProperty("platformId", ShopServer.num(goods, "platformId"));
            order.addProperty("goods_image", ShopServer.str(goods, "goods_img"));
            order.addProperty("goods_name", ShopServer.str(goods, "goods_title"));
            order.addProperty("order_count", count);
            order.addProperty("order_price", String.valueOf(price));
            order.addProperty("order_postage", String.valueOf(postage));
            order.addProperty("total_price", String.format("%.2f", postage + count * price));
            order.addProperty("order_status", "PENDING_PAYMENT");
            order.addProperty("order_note", ShopServer.str(body, "otherDetails"));
            order.addProperty("delivery_name", ShopServer.str(body, "consignee"));
            order.addProperty("delivery_phone", ShopServer.str(body, "phone"));
            order.addProperty("delivery_address", ShopServer.str(body, "address"));
            order.addProperty("addressId", ShopServer.num(body, "addressId"));
            order.addProperty("property_info", ShopServer.str(body, "propertyInfo"));
            order.addProperty("order_sku_id", skuId);
            order.addProperty("promotion_type", group ? "GROUP" : "SINGLE");
            order.addProperty("group_id", group ? groupId : 0);
            order.addProperty("group_size", ShopServer.num(goods, "goods_group_size"));
            order.addProperty("join_num", 0);
            order.addProperty("body", ShopServer.str(goods, "goods_title"));
            order.addProperty("deadline", System.currentTimeMillis() + PAY_WINDOW);
            s.array("orders").add(order);
            JsonObject resp = new JsonObject();
            resp.addProperty("orderId", ShopServer.str(order, "order_id"));
            resp.addProperty("groupId", String.valueOf(group ? groupId : 0));
            resp.addProperty("status", "PENDING_PAYMENT");
            resp.addProperty("body", ShopServer.str(order, "body"));
            return s.json(resp);
        });
        s.handlers.put("tradeService/unifiedPaymentAccess", (body, user, ex) -> {
            JsonObject order = order(s, user, ShopServer.str(body, "orderId"));
            if (order == null || !"PENDING_PAYMENT".equals(ShopServer.str(order, "order_status"))) {
                return s.apiError(2606, "订单不能支付", null);
            }
            // The prepay id is a random UUID made here. WeChat Pay hands out real prepay ids from
            // its own unified order call, so WeChat knows nothing of this one.
            order.addProperty("prepayId", UUID.randomUUID().toString());
            JsonObject pay = new JsonObject();
            pay.addProperty("appid", "YOUR_WECHAT_APP_ID");
            pay.addProperty("partnerid", "shop");
            pay.addProperty("prepayid", ShopServer.str(order, "prepayId"));
            pay.addProperty("noncestr", UUID.randomUUID().toString().substring(0, 16));
            pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            pay.addProperty("appPackage", "Sign=WXPay");
            // The sign is the hex of Java's String hash of the prepay id plus "shop". WeChat Pay
            // instead expects an uppercase MD5 or HMAC-SHA256 digest of the sorted request fields
            // and the merchant key, so WeChat's SDK would refuse to pay with it. Here, an order
            // counts as paid only after payNewestOrder marks it.
            pay.addProperty("sign", Integer.toHexString((ShopServer.str(order, "prepayId") + "shop").hashCode()));
            return s.json(pay);
        });
        s.handlers.put("tradeService/queryPaymentAccess", (body, user, ex) -> {
            JsonObject order = order(s, user, ShopServer.str(body, "orderId"));
            if (order == null) {
                return s.apiError(1002, "订单不存在", null);
            }
            JsonObject resp = new JsonObject();
            resp.addProperty("orderId", ShopServer.str(order, "order_id"));
            resp.addProperty("groupId", String.valueOf(ShopServer.num(order, "group_id")));
            resp.addProperty("body", ShopServer.str(order, "body"));
            if (order.has("paid")) {
                settle(s, order);
                resp.addProperty("status", "SUCCESS");
            } else {
                resp.addProperty("status", "UNKOWN");
            }
            return s.json(resp);
        });
    }

    /**
     * Moves a paid order on: single buy to shipping; group buy into its group (a new group starts
     * taking members with its captain), shipping when full.
     */
    static void settle(ShopServer s, JsonObject order) {
        if (!"PENDING_PAYMENT".equals(ShopServer.str(order, "order_status"))) {
            return;
        }
        if (!"GROUP".equals(ShopServer.str(order, "promotion_type"))) {
            order.addProperty("order_status", "PENDING_SHIP");
            return;
        }
        JsonObject g = GroupEndpoints.group(s, ShopServer.num(order, "group_id"));
        if ("1".equals(ShopServer.str(g, "status"))) {
            g.addProperty("status", "2");
        }
        g.getAsJsonArray("members").add(ShopServer.str(order, "userId"));
        order.addProperty("order_status", "PENDING_GROUP");
        if (GroupEndpoints.lessNum(g) <= 0) {
            g.addProperty("status", "3");
        }
        for (JsonElement e : s.array("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (ShopServer.num(o, "group_id") == ShopServer.num(g, "groupId")) {
                o.addProperty("join_num", g.getAsJsonArray("members").size());
                if ("3".equals(ShopServer.str(g, "status")) && "PENDING_GROUP".equals(ShopServer.str(o, "order_status"))) {
                    o.addProperty("order_status", "PENDING_SHIP");
                }
            }
        }
    }

    /** The order statuses each list type shows; ALL (absent here) shows every order. */
    static final java.util.Map<String, String> LIST_TYPES = new java.util.HashMap<>();

    static {
        LIST_TYPES.put("PAY", "PENDING_PAYMENT");
        LIST_TYPES.put("SEND", "PENDING_SHIP");
        LIST_TYPES.put("DELIVER", "PENDING_RECEIPT");
        LIST_TYPES.put("COMPLETE", "RECEIPTED");
        LIST_TYPES.put("GROUP", "PENDING_GROUP");
    }

    /** A copy of an order with the unpaid time left, counted now. */
    static JsonObject withRestTime(JsonObject order) {
        JsonObject copy = order.deepCopy();
        long left = "PENDING_PAYMENT".equals(ShopServer.str(order, "order_status"))
                ? Math.max(0, order.get("deadline").getAsLong() - System.currentTimeMillis()) : 0;
        copy.addProperty("restTime", left);
        return copy;
    }

    static JsonObject refund(ShopServer s, JsonObject user, String orderId) {
        if (order(s, user, orderId) == null) {
            return null;
        }
        return s.find("refunds", "orderId", orderId);
    }

    static ShopServer.Reply conflict(String why) {
        return new ShopServer.Reply(409, "text/plain; charset=UTF-8", why.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** The caller's order with this id, or null. */
    static JsonObject order(ShopServer s, JsonObject user, String orderId) {
        if (user == null) {
            return null;
        }
        for (JsonElement e : mine(s, "orders", user)) {
            if (ShopServer.str(e.getAsJsonObject(), "order_id").equals(orderId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The records of a list that belong to the user. */
    static JsonArray mine(ShopServer s, String list, JsonObject user) {
        JsonArray result = new JsonArray();
        for (JsonElement e : s.array(list)) {
            if (ShopServer.str(e.getAsJsonObject(), "userId").equals(ShopServer.str(user, "userId"))) {
                result.add(e);
            }
        }
        return result;
    }
}
