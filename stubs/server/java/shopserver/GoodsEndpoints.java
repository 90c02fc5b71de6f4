// Part of the stand-in shop server (stubs/server): goods, menus, banners and trial goods, and the
// placeholder pictures and web pages their links point at.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

final class GoodsEndpoints {

    static void register(final ShopServer s) {
        s.handlers.put("goodsService/getHomeBanner", (body, user, ex) -> {
            JsonObject resp = s.page(s.array("banners"), new JsonObject());
            resp.remove("nextPage");
            return s.json(resp);
        });
        s.handlers.put("dispatcherService/getGroupGoodsList", (body, user, ex) -> {
            int categoryId = ShopServer.num(body, "categoryId");
            return s.json(s.page(goodsOf(s, categoryId, Integer.MAX_VALUE), body));
        });
        s.handlers.put("dispatcherService/getCategoryList", (body, user, ex) -> {
            JsonArray menus = new JsonArray();
            for (JsonElement e : s.array("menus")) {
                JsonObject menu = e.getAsJsonObject().deepCopy();
                menu.add("menu_goodsList", goodsOf(s, ShopServer.num(menu, "menu_id"), 3));
                menus.add(menu);
            }
            return s.json(s.page(menus, body));
        });
        s.handlers.put("goodsService/getMenuInfo", (body, user, ex) -> {
            JsonArray lst = new JsonArray();
            for (JsonElement e : s.array("menus")) {
                if (ShopServer.num(e.getAsJsonObject(), "menu_id") == ShopServer.num(body, "menuId")) {
                    lst.add(e);
                }
            }
            if (lst.size() == 0) {
                return s.apiError(1002, "没有这个菜单", null);
            }
            JsonObject resp = s.page(lst, new JsonObject());
            return s.json(resp);
        });
        s.handlers.put("goodsService/getTrialGoodsList", (body, user, ex) -> {
            JsonArray trials = s.array("trials");
            int page = Math.max(1, ShopServer.num(body, "page"));
            int count = Math.max(1, ShopServer.num(body, "count"));
            JsonArray lst = new JsonArray();
            for (int i = (page - 1) * count; i < Math.min(trials.size(), page * count); i++) {
                lst.add(trials.get(i));
            }
            JsonObject resp = new JsonObject();
            resp.addProperty("code", 0);
            resp.addProperty("page", page);
            resp.addProperty("count", trials.size());
            resp.add("lst", lst);
            return s.json(resp);
        });
        for (String prefix : new String[] {"img/", "m/"}) {
            s.http.createContext("/" + prefix, ex -> {
                String path = ex.getRequestURI().getPath();
                byte[] data;
                if (path.endsWith(".png")) {
                    data = ShopServer.png(path);
                    ex.getResponseHeaders().set("Content-Type", "image/png");
                } else {
                    data = ("<html><body><h1>" + path + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
                    ex.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
                }
                ex.sendResponseHeaders(200, data.length);
                ex.getResponseBody().write(data);
                ex.close();
            });
        }
    }

    /** The goods of a category (all goods for 0), at most max of them. */
    static JsonArray goodsOf(ShopServer s, int categoryId, int max) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.array("goods")) {
            if (list.size() < max && (categoryId == 0 || ShopServer.num(e.getAsJsonObject(), "category_id") == categoryId)) {
                list.add(e);
            }
        }
        return list;
    }
}
