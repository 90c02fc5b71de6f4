// Part of the stand-in shop server (stubs/server): goods detail, styles (SKUs), groups and their
// members, and the caller's group-buying state for a goods.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class GroupEndpoints {

    private static final long DAY = 86400000L;

    static void register(final ShopServer s) {
        // The seed's restMs count down from the server's start.
        final long start = System.currentTimeMillis();
        for (JsonElement e : s.array("groups")) {
            JsonObject g = e.getAsJsonObject();
            g.addProperty("deadline", start + g.get("restMs").getAsLong());
        }
        s.handlers.put("dispatcherService/getGoodsInfo", (body, user, ex) -> {
            JsonObject goods = goods(s, ShopServer.str(body, "goodsId"));
            return goods == null ? s.apiError(1002, "商品不存在", null) : s.json(goods);
        });
        s.handlers.put("dispatcherService/getGoodsSkuInfo", (body, user, ex) -> {
            JsonObject goods = goods(s, ShopServer.str(body, "goodsId"));
            if (goods == null || !goods.has("sku")) {
                return s.apiError(1002, "商品不存在", null);
            }
            JsonObject sku = goods.getAsJsonObject("sku").deepCopy();
            sku.addProperty("goodsId", ShopServer.str(goods, "goodsId"));
            sku.addProperty("platformId", ShopServer.num(goods, "platformId"));
            return s.json(s.respData(sku));
        });
        s.handlers.put("dispatcherService/getFastJoinGroupList", (body, user, ex) -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.array("groups")) {
                JsonObject g = e.getAsJsonObject();
                if (ShopServer.str(g, "goodsId").equals(ShopServer.str(body, "goodsId")) && open(g)) {
                    JsonObject chief = s.find("users", "userId", g.getAsJsonArray("members").get(0).getAsString());
                    JsonObject row = new JsonObject();
                    row.addProperty("groupId", ShopServer.num(g, "groupId"));
                    row.addProperty("userId", ShopServer.str(chief, "userId"));
                    row.addProperty("userName", ShopServer.str(chief, "nickname"));
                    row.addProperty("headImg", ShopServer.str(chief, "headimgurl"));
                    row.addProperty("groupSize", ShopServer.num(g, "groupSize"));
                    row.addProperty("joinNum", g.getAsJsonArray("members").size());
                    row.addProperty("lessNum", lessNum(g));
                    row.addProperty("createTime", g.get("deadline").getAsLong() - DAY);
                    row.addProperty("restTime", restTime(g));
                    list.add(row);
                }
            }
            return s.json(s.page(list, body));
        });
        s.handlers.put("dispatcherService/getGroupInfo", (body, user, ex) -> {
            JsonObject g = group(s, ShopServer.num(body, "groupId"));
            if (g == null) {
                return s.apiError(1002, "团不存在", null);
            }
            JsonObject goods = goods(s, ShopServer.str(g, "goodsId"));
            JsonObject info = new JsonObject();
            info.addProperty("groupId", ShopServer.num(g, "groupId"));
            info.addProperty("goodsId", ShopServer.str(goods, "goodsId"));
            info.addProperty("platformId", ShopServer.num(goods, "platformId"));
            info.addProperty("goodsTitle", ShopServer.str(goods, "goods_title"));
            info.addProperty("goodsImg", ShopServer.str(goods, "goods_img"));
            info.addProperty("goodsDesc", ShopServer.str(goods, "goods_promote_info"));
            info.addProperty("is_contain_sku", ShopServer.num(goods, "is_contain_sku"));
            info.add("originalPrice", goods.get("goods_cur_price"));
            info.add("groupPrice", goods.get("goods_group_price"));
            info.addProperty("groupSize", ShopServer.num(g, "groupSize"));
            info.addProperty("joinNum", g.getAsJsonArray("members").size());
            info.addProperty("lessNum", lessNum(g));
            info.addProperty("startTime", g.get("deadline").getAsLong() - DAY);
            info.addProperty("restTime", restTime(g));
            info.addProperty("goods_quantity", ShopServer.num(goods, "goods_quantity"));
            info.addProperty("goods_limit", ShopServer.num(goods, "goods_limit"));
            info.addProperty("status", ShopServer.str(g, "status"));
            info.addProperty("groupChief", g.getAsJsonArray("members").get(0).getAsString());
            info.addProperty("category_id", ShopServer.num(goods, "category_id"));
            return s.json(info);
        });
        s.handlers.put("dispatcherService/getJoinGroupUserList", (body, user, ex) -> {
            JsonObject g = group(s, ShopServer.num(body, "groupId"));
            if (g == null) {
                return s.apiError(1002, "团不存在", null);
            }
            JsonArray members = g.getAsJsonArray("members");
            JsonArray records = new JsonArray();
            for (int i = 0; i < members.size(); i++) {
                JsonObject member = s.find("users", "userId", members.get(i).getAsString());
                JsonObject record = new JsonObject();
                record.addProperty("groupId", ShopServer.num(g, "groupId"));
                record.addProperty("userId", ShopServer.str(member, "userId"));
                record.addProperty("userName", ShopServer.str(member, "nickname"));
                record.addProperty("headImg", ShopServer.str(member, "headimgurl"));
                record.addProperty("joinTime", g.get("deadline").getAsLong() - DAY + i * 60000L);
                record.addProperty("role", i == 0 ? 0 : 1);
                records.add(record);
            }
            return s.json(s.page(records, body));
        });
        s.handlers.put("GroupBuyService/getUserGruopBuyingInfo", (body, user, ex) -> {
            if (user == null) {
                return s.tokenInvalid();
            }
            JsonObject goods = goods(s, ShopServer.str(body, "goodsId"));
            JsonArray groupList = new JsonArray();
            int bought = 0;
            boolean groupBought = false;
            for (JsonElement e : s.array("orders")) {
                JsonObject o = e.getAsJsonObject();
                if (!ShopServer.str(o, "userId").equals(ShopServer.str(user, "userId"))
                        || !ShopServer.str(o, "goodsId").equals(ShopServer.str(body, "goodsId"))
                        || ShopServer.str(o, "order_status").startsWith("REFUND") || ShopServer.str(o, "order_status").equals("CLOSED")) {
                    continue;
                }
                bought += ShopServer.num(o, "order_count");
                JsonObject g = group(s, ShopServer.num(o, "group_id"));
                if (g != null && open(g)) {
                    JsonObject groupOrder = new JsonObject();
                    groupOrder.addProperty("groupId", ShopServer.num(g, "groupId"));
                    groupOrder.addProperty("orderId", ShopServer.str(o, "order_id"));
                    groupOrder.addProperty("joinNum", g.getAsJsonArray("members").size());
                    groupOrder.addProperty("groupSize", ShopServer.num(g, "groupSize"));
                    groupOrder.addProperty("goodsId", ShopServer.str(o, "goodsId"));
                    groupOrder.addProperty("platformId", ShopServer.num(o, "platformId"));
                    groupList.add(groupOrder);
                } else if (g != null && !"1".equals(ShopServer.str(g, "status"))) {
                    groupBought = true;
                }
            }
            JsonObject attach = new JsonObject();
            attach.addProperty("groupList", s.gson.toJson(groupList));
            if (groupList.size() > 0) {
                return s.apiError(2603, "您已参团", attach);
            }
            // A goods_limit of 0 is no limit.
            if (goods != null && ShopServer.num(goods, "goods_limit") > 0 && bought >= ShopServer.num(goods, "goods_limit")) {
                return s.apiError(2601, "已达购买上限", attach);
            }
            if (groupBought) {
                return s.apiError(2609, "您已团购过该商品", attach);
            }
            return s.json("ok");
        });
        s.handlers.put("GroupBuyService/isInThisGroup", (body, user, ex) -> {
            if (user != null) {
                for (JsonElement e : s.array("orders")) {
                    JsonObject o = e.getAsJsonObject();
                    if (ShopServer.str(o, "userId").equals(ShopServer.str(user, "userId"))
                            && ShopServer.num(o, "group_id") == ShopServer.num(body, "groupId")) {
                        JsonObject resp = new JsonObject();
                        resp.addProperty("orderId", ShopServer.str(o, "order_id"));
                        resp.addProperty("status", "SUCCESS");
                        return s.json(resp);
                    }
                }
            }
            return s.apiError(2604, "不在此团中", null);
        });
    }

    static JsonObject goods(ShopServer s, String goodsId) {
        return s.find("goods", "goodsId", goodsId);
    }

    static JsonObject group(ShopServer s, int groupId) {
        return s.find("groups", "groupId", String.valueOf(groupId));
    }

    /** A group still taking members: underway, not full and not past its deadline. */
    static boolean open(JsonObject g) {
        return "2".equals(ShopServer.str(g, "status")) && lessNum(g) > 0 && restTime(g) > 0;
    }

    static int lessNum(JsonObject g) {
        return ShopServer.num(g, "groupSize") - g.getAsJsonArray("members").size();
    }

    static long restTime(JsonObject g) {
        return Math.max(0, g.get("deadline").getAsLong() - System.currentTimeMillis());
    }
}
