// Part of the stand-in shop server (stubs/server): the user side, the SMS gateway stand-in and
// the stand-in for WeChat's sns/* sign-in API.
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.UUID;

final class UserEndpoints {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(final ShopServer s) {
        s.handlers.put("userService/getGrayScale", (body, user, ex) -> {
            JsonObject g = s.state.getAsJsonObject("grayScale").deepCopy();
            g.addProperty("serverHost", s.url);
            g.addProperty("mStationDomain", s.url + "m/");
            return s.json(g);
        });
        s.handlers.put("userService/getUserHomeInfo", (body, user, ex) -> {
            if (user == null) {
                return s.tokenInvalid();
            }
            JsonObject info = new JsonObject();
            info.addProperty("order_pay", countOrders(s, user, "PENDING_PAYMENT"));
            info.addProperty("order_send", countOrders(s, user, "PENDING_SHIP"));
            info.addProperty("order_deliver", countOrders(s, user, "PENDING_RECEIPT"));
            info.addProperty("order_complete", countOrders(s, user, "RECEIPTED"));
            info.addProperty("order_group", countOrders(s, user, "PENDING_GROUP"));
            info.addProperty("mobile", ShopServer.str(user, "phone"));
            return s.json(s.respData(info));
        });
    }

    static int countOrders(ShopServer s, JsonObject user, String status) {
        int n = 0;
        for (JsonElement e : s.array("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (ShopServer.str(o, "userId").equals(ShopServer.str(user, "userId"))
                    && ShopServer.str(o, "order_status").equals(status)) {
                n++;
            }
        }
        return n;
    }

    /** Gives the user a fresh token, the way a sign-in does. */
    static String newToken(JsonObject user) {
        String token = UUID.randomUUID().toString();
        user.addProperty("token", token);
        return token;
    }

    static String code4() {
        return String.format("%04d", RANDOM.nextInt(10000));
    }
}
