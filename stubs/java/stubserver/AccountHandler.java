/*
 * Stand-in for the account part of the app's backend (the routes of stubs/server-data/account.json
 * with the "handler" kind name it): orders, the user's balance and coins, withdrawals and whether
 * a phone number is registered, worked out from the collections as the real service would.
 *   /api/v5/order/payment_info             the quote for the "type" asked: "payment_info" with the
 *                                          fields of that type's "payment_terms" (phone call
 *                                          lengths at the doctor's price a minute, the hospital
 *                                          guide's days asked for, a video call's minutes at the
 *                                          doctor's "price" a minute, a
 *                                          membership grade's price, a recharge's typed amount,
 *                                          a free question paid for when the rain drops fall
 *                                          short and its doctor upgrades),
 *                                          else the price the info names (a thanks' amount, a live
 *                                          gift's price) or its
 *                                          doctors' prices for the type (each doctor's
 *                                          "service_list", the family doctor's options, a family
 *                                          doctor card's payment info, the clinic
 *                                          doctor's price, a private doctor's period); the
 *                                          user's balance; a coupon named in "info" comes off the
 *                                          price, else the account's best unused coupon for the
 *                                          type is offered and comes off; a type nothing prices
 *                                          gets an error; the ways
 *                                          to pay ("platform": the balance and card credit where
 *                                          the user holds some) and whether the balance covers it
 *   POST /api/v5/order/create              a new unpaid order ("orders") for the posted type and
 *                                          info, priced by "payment_info", and where to go next
 *                                          ("redirect": "pay", or "service" when nothing is to pay,
 *                                          the order then paid)
 *   /api/v5/order/{id}/detail              the order
 *   /api/v5/order/{id}/status_info         its state: "s" paid, "n" not; the Alipay, WeChat and
 *                                          UnionPay stand-ins never pay, so only the balance does
 *   POST /api/v5/order/paid_by_balance     pays the unpaid order from "balance" when it holds enough
 *                                          (an order paid already is refused), the coupon
 *                                          its info names used (so too an order with nothing to
 *                                          pay, at its creation); a
 *                                          paid video call is booked ("video_services", its id
 *                                          answered as "service_id"), as is a paid phone call
 *                                          ("phone_orders"); a paid registration waits for the
 *                                          doctor ("n" in "register_applies"); a paid
 *                                          membership makes the account that grade's member
 *                                          ("my_vip_info"); a paid text consultation ("graph") is
 *                                          the account's question to its doctor ("problems"), in
 *                                          the doctor's clinic, its id answered as "service_id";
 *                                          a paid family doctor card
 *                                          is the account's (FamilyHandler.cardTaken)
 *   GET|POST /clinic/v4/questionnaire/detail_user/  the page of the account's question "problem_id"
 *                                          (its doctor and what the user told); a posted "text"
 *                                          is added to the question
 *   POST /api/vip/subscribe_order/create/  a new unpaid membership order ("orders", type "vip"),
 *                                          priced by its "promote_type"'s quote, else the price posted
 *   POST /api/vip/subscribe/card           an unused member card ("vip_cards") makes the account a
 *                                          member of the card's grade, as a paid membership does
 *   GET|POST /api/gold/exchanges           the gifts ("gold_exchanges") for the user's coins
 *                                          ("gold_info"); a POST buys the gift "id" with them
 *   /api/gold/get_everyday_login_prize_info/  the day's sign-in coins, once a day an account; the
 *                                          day counts once in "sign_num" with the check-in
 *   /api/gold/task/local/finish            finishes the task "name" for the account
 *                                          ("gold_task_finishes") and adds its coins ("gold_info"'s
 *                                          task of that attribute; the check-in USE_GARSAVIO its
 *                                          "sign_info" coins): a once task once, a daily one and
 *                                          the check-in once a day; BIND_PHONE with a bound phone,
 *                                          not for an account registered with its phone (shown done
 *                                          from the start), SET_IMAGE with a photo set; a refusal
 *                                          has no "gold_task"
 *   /api/gold/info, /api/gold/user_info, /api/gold/user_privilege, /webapp/gold/  the account's
 *                                          coins and tasks, each finished as stored (the photo's
 *                                          once it is set, the phone's while one is bound, as
 *                                          "has_bind_phone" says), its growth value (the coins it earned)
 *                                          and level, its coins page
 *   /api/v8/user_center/clear_gold_coin_badge/  no coin badge until the coins change
 *   POST /api/user_push_info/              the device's push kinds, the posted "type" set by "push"
 *   POST /api/v7/coupon/exchange/          an unused "code" of "coupon_codes" adds its coupon to
 *                                          the user's "coupons" (once); any other is refused
 *   POST /api/v7/withdraw/create_record/   takes the amount off the balance into a new record
 *   /api/v7/withdraw/get_record_detail/    the record "record_id"
 *   /api/v7/withdraw/get_unionpay_platform_info/  the bank card of the last withdrawal to one
 *   /api/v7/withdraw/get_alipay_platform_info/  the signed-in account's Alipay account: its phone,
 *                                          partly hidden
 *   POST /api/accounts/login/              signs in the registered "username" whose password
 *                                          ("password1" at registration) is the one posted, and
 *                                          answers the account, with its id ("user_id"), its
 *                                          nickname ("display_name") and whether it has a phone
 *                                          bound ("has_bind_phone"); any other gets 401 with no
 *                                          message, which the app shows as its own wrong-password
 *                                          error
 *   POST /api/accounts/is_registered/      whether "username" is one of "accounts"
 *   POST /api/accounts/send_activate_code/, POST /api/vip/send_verify_code/  a new code "sent" to
 *                                          "phone" ("verify_codes"), as is POST /api/vip/bind_phone/
 *                                          for a number no other account holds
 *   POST /api/accounts/new_activate/, POST /api/vip/confirm_verify_code/  whether the posted code
 *                                          ("code", "verify_code") is the one sent last to the phone
 *                                          ("username", "phone"); else the error the app shows;
 *                                          a bound phone is kept on the signed-in account
 *                                          (the account that signed in last stands last)
 *   /api/vip/info/                         the account's membership ("my_vip_info") and the phone it
 *                                          has bound ("bind_phone")
 *   POST /api/v4/personal_info             keeps the posted nickname and photo ("personal_info");
 *                                          the nickname ("nick_name") becomes the account's
 *   POST /api/v7/withdraw/update_check/    whether "code" is the signed-in account's password
 *   POST /api/v4/modify_password/          the signed-in account's password "origin" becomes "new"
 *   POST /api/vip/change_cellphone/verify_password/  a token for a change of phone ("phone_changes")
 *                                          when "password" is the signed-in account's
 *   POST /api/vip/change_cellphone/submit_cellphone/  the new "cellphone" for the token's change, when
 *                                          no other account holds it; a code is "sent" to it
 *   POST /api/vip/change_cellphone/submit_verification_code/  with the code sent, the account's
 *                                          name becomes the new number, as do the "owner"s of its
 *                                          items; it keeps its data
 *   POST /api/v4/feedback/content/user_create/  keeps the posted feedback ("feedbacks") of "device_id"
 *   /api/v4/feedback/detail/               the feedback thread of "device_id": its posts, oldest first
 *   /api/v8/get_open_id/                   the open id of the account signed in last ("accounts")
 *   POST|DELETE /api/v4/problem/favor/     adds the question "problem_id" to "favor_problems" or
 *                                          takes it out
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class AccountHandler {

    public static JsonElement handle(String method, String path, Map<String, String> params, String body,
            JsonObject collections) {
        path = path.replaceAll("/+$", "");
        Map<String, String> form = form(body);
        JsonObject balance = collections.getAsJsonObject("balance");
        if (path.equals("/api/v8/user_center/info") || path.equals("/api/v7/user_center/badges")) {
            return userCenter(path.endsWith("badges"), collections);
        }
        if (path.equals("/api/user_push_info")) {
            return pushInfo(form, collections);
        }
        if (path.equals("/api/gold/get_everyday_login_prize_info")) {
            return dailyLoginPrize(collections);
        }
        if (path.equals("/api/v8/user_center/clear_gold_coin_badge")) {
            // The coin dot stays off until the coins change again.
            JsonObject gold = collections.getAsJsonObject("gold_info");
            gold.add("badge_cleared_coin", gold.get("total_coin"));
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            return answer;
        }
        if (path.equals("/api/v7/is_phone_user")) {
            JsonArray accounts = collections.getAsJsonArray("accounts");
            JsonObject answer = new JsonObject();
            answer.addProperty("is_phone_user", accounts.size() > 0
                    && accounts.get(accounts.size() - 1).getAsJsonObject().get("username").getAsString().matches("1\\d{10}"));
            return answer;
        }
        if (path.equals("/api/accounts/send_activate_code") || path.equals("/api/vip/send_verify_code")) {
            sendCode(collections, form.get("phone"));
            JsonObject answer = new JsonObject();
            answer.addProperty("success", form.get("phone") != null);
            return answer;
        }
        if (path.equals("/api/accounts/new_activate") || path.equals("/api/vip/confirm_verify_code")) {
            String phone = form.containsKey("phone") ? form.get("phone") : form.get("username");
            JsonObject sent = null;
            for (JsonElement e : collections.getAsJsonArray("verify_codes")) {
                if (e.getAsJsonObject().has("code") && e.getAsJsonObject().get("username").getAsString().equals(phone)) {
                    sent = e.getAsJsonObject();
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("success", sent != null
                    && sent.get("code").getAsString().equals(form.containsKey("verify_code") ? form.get("verify_code") : form.get("code")));
            if (!answer.get("success").getAsBoolean()) {
                answer.addProperty("error_msg", "wrong verification code");
            } else if (path.equals("/api/vip/confirm_verify_code") && collections.getAsJsonArray("accounts").size() > 0) {
                JsonArray accounts = collections.getAsJsonArray("accounts");
                accounts.get(accounts.size() - 1).getAsJsonObject().addProperty("phone", phone);
            }
            return answer;
        }
        if (path.equals("/api/gold/user_privilege") || path.equals("/api/gold/user_info")) {
            JsonObject answer = new JsonObject();
            answer.addProperty("level", level(collections));
            answer.addProperty("experience", experience(collections));
            answer.addProperty("gold_num", goldInfo(collections).get("total_coin").getAsString());
            answer.add("gold_coin", goldInfo(collections).get("total_coin"));
            answer.add("privilege", collections.get("privileges"));
            return answer;
        }
        if (path.equals("/api/gold/info")) {
            return goldInfo(collections);
        }
        if (path.equals("/api/gold/task/local/finish")) {
            return finishTask(params.getOrDefault("name", ""), collections);
        }
        if (path.equals("/webapp/gold")) {
            return new com.google.gson.JsonPrimitive("<html><head><meta charset=\"utf-8\"><title>My coins</title></head><body><h3>My coins</h3><p>"
                    + goldInfo(collections).get("total_coin").getAsInt() + " coins</p><p>Earn coins with each task.</p></body></html>");
        }
        if (path.equals("/api/v5/order/payment_info")) {
            JsonObject price = quote(params.get("type"), params.get("info"), true, collections);
            return price == null ? unpriced() : price;
        }
        if (path.equals("/api/v5/order/create")) {
            JsonArray orders = collections.getAsJsonArray("orders");
            JsonObject price = quote(form.get("type"), form.get("info"), false, collections);
            if (price == null) {
                return unpriced();
            }
            JsonObject order = new JsonObject();
            order.addProperty("order_id", String.valueOf(orders.size() + 1));
            order.addProperty("order_type", form.get("type"));
            order.addProperty("order_name", form.getOrDefault("type", ""));
            order.addProperty("pay_platform", form.get("pay_platform"));
            order.addProperty("info", form.get("info"));
            order.addProperty("need_pay", price.get("need_pay").getAsDouble());
            order.addProperty("balance", balance.get("balance").getAsDouble());
            order.addProperty("exchange_balance", balance.get("exchange_balance").getAsDouble());
            // Where to go next: to pay, or (nothing to pay, so paid) straight to the service.
            boolean toPay = price.get("need_pay").getAsDouble() > 0;
            order.addProperty("status", toPay ? "n" : "s");
            order.addProperty("success", true);
            order.addProperty("redirect", toPay ? "pay" : "service");
            orders.add(order);
            if (!toPay) {
                useCoupon(order, collections);
            }
            return order;
        }
        if (path.equals("/api/vip/subscribe_order/create")) {
            JsonArray orders = collections.getAsJsonArray("orders");
            String promote = form.getOrDefault("promote_type", "");
            double needPay = collections.getAsJsonObject("payment_terms").has(promote)
                    ? quote(promote, null, false, collections).get("need_pay").getAsDouble()
                    : Double.parseDouble(form.getOrDefault("price", "0"));
            JsonObject order = new JsonObject();
            order.addProperty("order_id", String.valueOf(orders.size() + 1));
            order.addProperty("order_type", "vip");
            order.addProperty("order_name", promote.isEmpty() ? "vip" : promote);
            order.addProperty("pay_platform", form.get("order_type"));
            order.addProperty("month_num", form.get("month_num"));
            order.addProperty("need_pay", needPay);
            order.addProperty("status", "n");
            order.addProperty("success", true);
            orders.add(order);
            return order;
        }
        if (path.equals("/clinic/v4/questionnaire/detail_user")) {
            return questionnaire(method, params, form, collections);
        }
        if (path.equals("/api/v5/order/paid_by_balance")) {
            JsonObject order = find(collections.getAsJsonArray("orders"), "order_id", form.get("order_id"));
            JsonObject answer = new JsonObject();
            if (order == null || "s".equals(order.get("status").getAsString())) {
                answer.addProperty("success", false);
                answer.addProperty("error_msg", order == null ? "no such order" : "this order has been paid");
                return answer;
            }
            double have = balance.get("balance").getAsDouble();
            double need = order.get("need_pay").getAsDouble();
            boolean paid = have >= need;
            if (paid) {
                balance.addProperty("balance", have - need);
                order.addProperty("status", "s");
                useCoupon(order, collections);
            }
            answer.addProperty("success", paid);
            answer.addProperty("still_need_pay_fen", paid ? 0 : Math.round((need - have) * 100));
            answer.addProperty("service_type", order.get("order_type").getAsString());
            if (paid && "clinic_appointment".equals(order.get("order_type").getAsString())) {
                answer.addProperty("service_id", FamilyHandler.bookClinic(order, collections));
            } else if (paid && "video".equals(order.get("order_type").getAsString())) {
                answer.addProperty("service_id", bookVideo(order, collections));
            } else if (paid && "inquiry".equals(order.get("order_type").getAsString())) {
                answer.addProperty("service_id", bookPhone(order, collections));
            } else if (paid && ("garsavio_member".equals(order.get("order_type").getAsString())
                    || "vip".equals(order.get("order_type").getAsString()))) {
                becomeMember(sent(order).has("grade") ? sent(order).get("grade").getAsString() : "", collections);
            } else if (paid && "graph".equals(order.get("order_type").getAsString())) {
                answer.addProperty("service_id", askDoctor(order, collections));
            } else if (paid && "personal_doctor_vip".equals(order.get("order_type").getAsString()) && !sent(order).has("doctor_id")) {
                FamilyHandler.cardTaken(collections, sent(order).get("service_type").getAsString());
            } else if (paid && "register_apply".equals(order.get("order_type").getAsString())) {
                // A paid registration waits for the doctor's confirmation ("n").
                String id = JsonParser.parseString(order.get("info").getAsString()).getAsJsonObject().get("id").getAsString();
                JsonObject registration = collections.has("register_applies") ? find(collections.getAsJsonArray("register_applies"), "id", id) : null;
                if (registration != null) {
                    registration.addProperty("status", "n");
                    order.addProperty("service_id", id);
                    answer.addProperty("service_id", id);
                }
            }
            return answer;
        }
        if (path.startsWith("/api/v5/order/")) {
            String[] parts = path.split("/");
            JsonObject order = parts.length > 5 ? find(collections.getAsJsonArray("orders"), "order_id", parts[4]) : null;
            if (order == null) {
                return null;
            }
            if (path.endsWith("/status_info")) {
                JsonObject status = new JsonObject();
                status.add("status", order.get("status"));
                status.add("service_type", order.get("order_type"));
                if (order.has("service_id")) {
                    status.add("service_id", order.get("service_id"));
                }
                return status;
            }
            return path.endsWith("/detail") ? order : null;
        }
        if (path.equals("/api/v7/coupon/exchange")) {
            JsonObject code = find(collections.getAsJsonArray("coupon_codes"), "code", form.get("code"));
            JsonObject answer = new JsonObject();
            boolean ok = code != null && !code.get("used").getAsBoolean();
            answer.addProperty("success", ok);
            if (!ok) {
                answer.addProperty("error_msg", code == null ? "no such code" : "this code has been used");
                return answer;
            }
            code.addProperty("used", true);
            JsonArray coupons = collections.getAsJsonArray("coupons");
            int id = 0;
            for (JsonElement e : coupons) {
                id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
            }
            JsonObject coupon = code.getAsJsonObject("coupon").deepCopy();
            coupon.addProperty("id", id + 1);
            coupon.addProperty("is_used", false);
            coupon.addProperty("is_expired", false);
            coupons.add(coupon);
            collections.getAsJsonArray("coupon_exchanges").add(form.get("code"));
            return answer;
        }
        if (path.equals("/api/gold/exchanges")) {
            JsonObject info = collections.getAsJsonObject("gold_exchanges");
            JsonObject gift = "POST".equals(method) ? find(info.getAsJsonArray("exchanges"), "id", form.get("id")) : null;
            int coins = collections.getAsJsonObject("gold_info").get("total_coin").getAsInt();
            info.addProperty("total_coin", coins);
            if (gift != null && gift.get("coin").getAsInt() <= coins) {
                coins -= gift.get("coin").getAsInt();
                info.addProperty("total_coin", coins);
                collections.getAsJsonObject("gold_info").addProperty("total_coin", coins);
                collections.getAsJsonArray("gold_exchange_orders").add(gift.deepCopy());
            }
            for (JsonElement e : info.getAsJsonArray("exchanges")) {
                e.getAsJsonObject().addProperty("can_exchange", e.getAsJsonObject().get("coin").getAsInt() <= coins);
            }
            return info;
        }
        if (path.equals("/api/v7/withdraw/create_record")) {
            JsonObject answer = new JsonObject();
            double amount = Double.parseDouble(form.getOrDefault("amount", "0"));
            double have = balance.get("balance").getAsDouble();
            if (amount <= 0 || amount > have) {
                answer.addProperty("success", "false");
                answer.addProperty("error_msg", "balance too low");
                return answer;
            }
            balance.addProperty("balance", have - amount);
            JsonArray records = collections.getAsJsonArray("withdraw_records");
            JsonObject record = new JsonObject();
            record.addProperty("record_id", String.valueOf(records.size() + 1));
            record.addProperty("title", "Withdrawal");
            record.addProperty("amount", form.get("amount"));
            record.addProperty("status", "refunding");
            record.addProperty("platform_type", form.get("platform_type"));
            record.add("platform_info", JsonParser.parseString(form.getOrDefault("platform_info", "{}")));
            JsonArray history = new JsonArray();
            JsonObject step = new JsonObject();
            step.addProperty("title", "Request received");
            step.addProperty("datetime", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            history.add(step);
            record.add("history_list", history);
            records.add(record);
            // The balance's account detail lists the withdrawal with its record's status.
            JsonArray changes = collections.getAsJsonArray("account_changes");
            JsonObject change = new JsonObject();
            change.addProperty("record_id", String.valueOf(changes.size() + 1));
            change.addProperty("amount", "-" + form.get("amount"));
            change.addProperty("type", "withdraw");
            change.addProperty("type_str", "Withdrawal");
            change.addProperty("created_time", step.get("datetime").getAsString());
            JsonObject related = new JsonObject();
            related.addProperty("id", record.get("record_id").getAsString());
            related.addProperty("status", "refunding");
            change.add("related_info", related);
            changes.add(change);
            answer.addProperty("success", "true");
            answer.addProperty("record_id", record.get("record_id").getAsString());
            return answer;
        }
        if (path.equals("/api/v7/withdraw/get_unionpay_platform_info")) {
            // The card of the user's last withdrawal to a bank card, none before the first.
            JsonObject answer = new JsonObject();
            answer.addProperty("card_no", "");
            for (JsonElement e : collections.getAsJsonArray("withdraw_records")) {
                JsonObject record = e.getAsJsonObject();
                if ("unionpay".equals(record.get("platform_type").getAsString())
                        && record.getAsJsonObject("platform_info").has("card_no")) {
                    answer.add("card_no", record.getAsJsonObject("platform_info").get("card_no"));
                }
            }
            return answer;
        }
        if (path.equals("/api/v7/withdraw/get_alipay_platform_info")) {
            // The Alipay account of the signed-in account: its phone, partly hidden.
            String phone = boundPhone(signedIn(collections));
            JsonObject answer = new JsonObject();
            answer.addProperty("info", phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
            return answer;
        }
        if (path.equals("/api/v7/withdraw/get_record_detail")) {
            return find(collections.getAsJsonArray("withdraw_records"), "record_id", params.get("record_id"));
        }
        if (path.equals("/api/v7/withdraw/update_check")) {
            // The withdraw password is the signed-in account's own password.
            JsonObject answer = new JsonObject();
            boolean known = passwordIs(signedIn(collections), form.get("code"));
            answer.addProperty("success", String.valueOf(known));
            if (!known) {
                answer.addProperty("error_msg", "wrong password");
            }
            return answer;
        }
        if (path.equals("/api/vip/bind_phone")) {
            // A number that is another account's name or bound phone is bound to that account
            // already; the signed-in account's own number is not another's.
            JsonObject answer = new JsonObject();
            JsonArray accounts = collections.getAsJsonArray("accounts");
            JsonObject holder = find(accounts, "username", form.get("phone"));
            holder = holder != null ? holder : find(accounts, "phone", form.get("phone"));
            boolean other = holder != null && holder != accounts.get(accounts.size() - 1);
            answer.addProperty("success", !other);
            answer.addProperty("is_phone_bind_other", other);
            if (other) {
                answer.addProperty("error_msg", "phone bound to another account");
            } else {
                sendCode(collections, form.get("phone"));
            }
            return answer;
        }
        if (path.equals("/api/vip/subscribe/card")) {
            // A member card opens the membership of its grade once.
            JsonObject card = find(collections.getAsJsonArray("vip_cards"), "card_num", form.get("card_num"));
            JsonObject answer = new JsonObject();
            boolean ok = card != null && !card.get("used").getAsBoolean();
            answer.addProperty("success", ok);
            if (ok) {
                card.addProperty("used", true);
                becomeMember(card.has("grade") ? card.get("grade").getAsString() : "", collections);
            } else {
                answer.addProperty("error_msg", card == null ? "no such card" : "card already used");
            }
            return answer;
        }
        if (path.equals("/api/vip/info")) {
            // The account's membership, with the phone it has bound.
            JsonObject vip = collections.getAsJsonObject("my_vip_info").deepCopy();
            vip.addProperty("bind_phone", boundPhone(signedIn(collections)));
            return vip;
        }
        if (path.equals("/api/v4/personal_info")) {
            // Kept for the account (its photo finishes SET_IMAGE); its nickname is the account's own.
            JsonObject info = new com.google.gson.Gson().toJsonTree(form).getAsJsonObject();
            collections.getAsJsonArray("personal_info").add(info);
            if (signedIn(collections) != null && form.containsKey("nick_name")) {
                signedIn(collections).addProperty("nickname", form.get("nick_name"));
            }
            return info;
        }
        if (path.equals("/api/v4/modify_password")) {
            // The posted old password must be the signed-in account's.
            JsonObject account = signedIn(collections);
            JsonObject answer = new JsonObject();
            answer.addProperty("success", passwordIs(account, form.get("origin")));
            if (answer.get("success").getAsBoolean()) {
                account.addProperty("password", form.get("new"));
            }
            return answer;
        }
        if (path.startsWith("/api/vip/change_cellphone/")) {
            return changeCellphone(path.substring("/api/vip/change_cellphone/".length()), form, collections);
        }
        if (path.equals("/api/v4/feedback/content/user_create")) {
            JsonArray feedbacks = collections.getAsJsonArray("feedbacks");
            JsonObject feedback = new JsonObject();
            feedback.addProperty("id", feedbacks.size() + 1);
            feedback.addProperty("device_id", form.getOrDefault("device_id", ""));
            feedback.addProperty("content", form.getOrDefault("content", "[]"));
            feedback.addProperty("version", form.get("version"));
            feedback.addProperty("cell_phone", form.get("cell_phone"));
            feedback.addProperty("created_time_ms", System.currentTimeMillis());
            feedbacks.add(feedback);
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            return answer;
        }
        if (path.equals("/api/v4/feedback/detail")) {
            // One thread per device, in the old problem-detail form the feedback screen reads.
            JsonObject problem = new JsonObject();
            problem.addProperty("id", "feedback_" + params.get("device_id"));
            problem.addProperty("status", "a");
            JsonArray content = new JsonArray();
            for (JsonElement e : collections.getAsJsonArray("feedbacks")) {
                JsonObject feedback = e.getAsJsonObject();
                if (feedback.get("device_id").getAsString().equals(params.get("device_id"))) {
                    JsonObject post = new JsonObject();
                    post.addProperty("type", "p");
                    post.addProperty("content", feedback.get("content").getAsString());
                    post.addProperty("created_time_ms", feedback.get("created_time_ms").getAsLong());
                    content.add(post);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("problem", problem);
            answer.add("content", content);
            return answer;
        }
        if (path.equals("/api/v8/get_open_id")) {
            JsonArray accounts = collections.getAsJsonArray("accounts");
            JsonObject answer = new JsonObject();
            answer.addProperty("error_code", accounts.size() == 0 ? 1 : 0);
            if (accounts.size() > 0) {
                JsonObject account = accounts.get(accounts.size() - 1).getAsJsonObject();
                answer.addProperty("open_id", "oid_" + account.get("id").getAsString());
            }
            return answer;
        }
        if (path.equals("/api/v4/problem/favor")) {
            // POST keeps the question among the user's favourites, DELETE takes it out.
            String id = params.containsKey("problem_id") ? params.get("problem_id") : form.get("problem_id");
            JsonArray favors = collections.getAsJsonArray("favor_problems");
            JsonObject favor = find(favors, "id", id);
            if ("DELETE".equals(method) && favor != null) {
                favors.remove(favor);
            } else if ("POST".equals(method) && favor == null && id != null) {
                favor = new JsonObject();
                favor.addProperty("id", id);
                favor.addProperty("favor_time", java.time.LocalDate.now().toString());
                favors.add(favor);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            return answer;
        }
        if (path.equals("/api/accounts/login")) {
            JsonObject account = find(collections.getAsJsonArray("accounts"), "username", form.get("username"));
            if (!passwordIs(account, form.get("password"))) {
                JsonObject refused = new JsonObject();
                refused.addProperty("$status", 401);
                return refused;
            }
            for (Map.Entry<String, String> e : form.entrySet()) {
                account.addProperty(e.getKey(), e.getValue());
            }
            // The account signed in last stands last: the one the other routes take for the user.
            collections.getAsJsonArray("accounts").remove(account);
            collections.getAsJsonArray("accounts").add(account);
            // Its own id and nickname; an account registered with its phone number, or that bound one, has a phone bound.
            JsonObject answer = account.deepCopy();
            answer.add("user_id", account.get("id"));
            answer.addProperty("display_name", account.has("nickname") ? account.get("nickname").getAsString() : "");
            answer.addProperty("has_bind_phone", !boundPhone(account).isEmpty());
            return answer;
        }
        if (path.equals("/api/accounts/is_registered")) {
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.addProperty("is_registered",
                    find(collections.getAsJsonArray("accounts"), "username", form.get("username")) != null);
            return answer;
        }
        return null;
    }

    /** The signed-in account ("accounts"), null when none is. */
    private static JsonObject signedIn(JsonObject collections) {
        return find(collections.getAsJsonArray("accounts"), "username", AskHandler.account(collections));
    }

    /** Whether the password is the account's: "password1" as registered, "password" once signed in or changed. */
    private static boolean passwordIs(JsonObject account, String password) {
        JsonElement own = account == null ? null : account.has("password") ? account.get("password") : account.get("password1");
        return own != null && own.getAsString().equals(password);
    }

    /** The phone the account has bound, else its name when that is a phone number; "" when none. */
    private static String boundPhone(JsonObject account) {
        String name = account == null ? "" : account.get("username").getAsString();
        return account != null && account.has("phone") ? account.get("phone").getAsString() : name.matches("1\\d{10}") ? name : "";
    }

    /** A new code "sent" by SMS to the phone, kept in "verify_codes". */
    private static void sendCode(JsonObject collections, String phone) {
        JsonObject code = new JsonObject();
        code.addProperty("username", phone);
        code.addProperty("code", String.valueOf(100000 + new java.util.Random().nextInt(900000)));
        collections.getAsJsonArray("verify_codes").add(code);
    }

    /** The Me tab's counts (or its badges): balance, coins, usable coupons, unfinished coin tasks. */
    private static JsonObject userCenter(boolean badges, JsonObject collections) {
        JsonObject balance = collections.getAsJsonObject("balance");
        JsonObject gold = goldInfo(collections);
        int coupons = 0;
        for (JsonElement e : collections.getAsJsonArray("coupons")) {
            JsonObject coupon = e.getAsJsonObject();
            coupons += coupon.get("is_used").getAsBoolean() || coupon.get("is_expired").getAsBoolean() ? 0 : 1;
        }
        int tasks = 0;
        for (JsonElement e : gold.getAsJsonArray("tasks")) {
            tasks += e.getAsJsonObject().get("is_finished").getAsBoolean() ? 0 : 1;
        }
        JsonObject answer = badges ? new JsonObject() : collections.getAsJsonObject("user_center").deepCopy();
        answer.addProperty("coupon_num", coupons);
        answer.addProperty("gold_num", gold.get("total_coin").getAsInt());
        boolean cleared = gold.has("badge_cleared_coin") && gold.get("badge_cleared_coin").equals(gold.get("total_coin"));
        answer.addProperty(badges ? "gold_badge" : "gold_task_num", badges && cleared ? 0 : tasks);
        answer.addProperty(badges ? "balance_num" : "total_balance",
                balance.get("balance").getAsDouble() + balance.get("exchange_balance").getAsDouble());
        answer.addProperty("exchange_balance", balance.get("exchange_balance").getAsDouble());
        answer.addProperty("user_level", level(collections));
        answer.addProperty("is_sign", finished("USE_GARSAVIO", true, collections) != null);
        answer.addProperty("vip_status", collections.getAsJsonObject("my_vip_info").get("vip_status").getAsString());
        return answer;
    }

    private static JsonObject changeCellphone(String step, Map<String, String> form, JsonObject collections) {
        JsonArray accounts = collections.getAsJsonArray("accounts");
        JsonArray changes = collections.getAsJsonArray("phone_changes");
        JsonObject answer = new JsonObject();
        String error = null;
        if (step.equals("verify_password")) {
            JsonObject account = signedIn(collections);
            if (!passwordIs(account, form.get("password"))) {
                error = "wrong password";
            } else {
                JsonObject change = new JsonObject();
                change.addProperty("token", java.util.UUID.randomUUID().toString());
                change.add("username", account.get("username"));
                changes.add(change);
                answer.add("token", change.get("token"));
            }
        } else if (step.equals("submit_cellphone")) {
            JsonObject change = find(changes, "token", form.get("token"));
            if (change == null) {
                error = "please verify your password first";
            } else if (find(accounts, "username", form.get("cellphone")) != null) {
                error = "this phone is bound to another account";
            } else {
                change.addProperty("cellphone", form.get("cellphone"));
                change.addProperty("code", String.valueOf(100000 + new java.util.Random().nextInt(900000)));
            }
        } else if (step.equals("submit_verification_code")) {
            JsonObject change = find(changes, "cellphone", form.get("cellphone"));
            if (change == null || !change.get("code").getAsString().equals(form.get("code"))) {
                error = "wrong verification code";
            } else {
                find(accounts, "username", change.get("username").getAsString()).addProperty("username", form.get("cellphone"));
                // What the account owns stays its own (its per-account data goes with it: ApiServer).
                for (Map.Entry<String, JsonElement> e : collections.entrySet()) {
                    for (JsonElement item : e.getValue().isJsonArray() ? e.getValue().getAsJsonArray() : new JsonArray()) {
                        if (item.isJsonObject() && change.get("username").equals(item.getAsJsonObject().get("owner"))) {
                            item.getAsJsonObject().addProperty("owner", form.get("cellphone"));
                        }
                    }
                }
                change.addProperty("done", true);
            }
        } else {
            return null;
        }
        answer.addProperty("success", error == null);
        if (error != null) {
            answer.addProperty("error_msg", error);
        }
        return answer;
    }

    /**
     * The price of a service of this type, from the type's terms and the info sent with it, else
     * from the data of what the info names (the thanks' own amount, the doctor's price, the family
     * doctor's options, the clinic doctor's price); null when nothing prices it. With offer, an info
     * that names no coupon gets the account's best unused coupon for the type.
     */
    private static JsonObject quote(String type, String info, boolean offer, JsonObject collections) {
        JsonObject answer = collections.getAsJsonObject("payment_info").deepCopy();
        JsonObject balance = collections.getAsJsonObject("balance");
        answer.add("balance", balance.get("balance"));
        answer.add("exchange_balance", balance.get("exchange_balance"));
        JsonObject sent = new JsonObject();
        try {
            JsonElement parsed = info == null ? null : JsonParser.parseString(info);
            if (parsed != null && parsed.isJsonObject()) {
                sent = parsed.getAsJsonObject();
            }
        } catch (RuntimeException e) {
            // info that is no JSON object names nothing the quote uses
        }
        JsonObject all = collections.getAsJsonObject("payment_terms");
        // A phone call's info names its kind ("inquiry" booked, "direct_phone" now).
        if (sent.has("type") && all.has(sent.get("type").getAsString())) {
            type = sent.get("type").getAsString();
        }
        JsonObject terms = type == null || !all.has(type) ? new JsonObject() : all.getAsJsonObject(type);
        Double cost = null;
        for (Map.Entry<String, JsonElement> e : terms.entrySet()) {
            if (!e.getKey().equals("durations") && !e.getKey().equals("price_per_minute") && !e.getKey().equals("grades")
                    && !e.getKey().equals("cost_from_info")) {
                answer.add(e.getKey(), e.getValue());
            }
        }
        if (terms.has("durations")) {
            // A phone call: each length the doctor takes, priced by the minute; the first is the default.
            JsonArray prices = new JsonArray();
            // The doctor's own price a minute where the doctor lists one.
            Double own = sent.has("doctor_id") ? servicePrice(collections, sent.get("doctor_id").getAsString(), "inquiry") : null;
            double perMinute = own != null ? own : terms.get("price_per_minute").getAsDouble();
            for (JsonElement d : terms.getAsJsonArray("durations")) {
                JsonObject item = new JsonObject();
                item.addProperty("duration", d.getAsInt());
                item.addProperty("price_yuan", d.getAsInt() * perMinute);
                prices.add(item);
            }
            answer.add("service_price", prices);
            // The length chosen on the phone screen, else the first.
            cost = sent.has("minutes") ? sent.get("minutes").getAsInt() * perMinute
                    : prices.get(0).getAsJsonObject().get("price_yuan").getAsDouble();
        } else if (terms.has("min_days")) {
            // The hospital guide: the days asked for, within the days it takes, at the doctor's price a day.
            int days = sent.has("days") ? sent.get("days").getAsInt() : terms.get("min_days").getAsInt();
            days = Math.max(terms.get("min_days").getAsInt(), Math.min(terms.get("max_days").getAsInt(), days));
            Double perDay = sent.has("doctor_id") ? servicePrice(collections, sent.get("doctor_id").getAsString(), type) : null;
            cost = (perDay != null ? perDay : terms.get("price").getAsDouble()) * days;
        } else if (terms.has("min_minutes")) {
            // A video call: the minutes booked, at least the shortest call, at the doctor's price a minute.
            int minutes = sent.has("duration") ? sent.get("duration").getAsInt() : 0;
            Double perMinute = sent.has("doctor_id") ? servicePrice(collections, sent.get("doctor_id").getAsString(), "video") : null;
            cost = perMinute == null ? null : perMinute * Math.max(terms.get("min_minutes").getAsInt(), minutes);
            if (perMinute != null) {
                // The app reads the price a minute as whole yuan.
                answer.addProperty("price", perMinute.intValue());
            }
        } else if (terms.has("grades") && sent.has("grade") && terms.getAsJsonObject("grades").has(sent.get("grade").getAsString())) {
            // A membership: the chosen grade's price, named as the membership list names it.
            String grade = sent.get("grade").getAsString();
            cost = terms.getAsJsonObject("grades").get(grade).getAsDouble();
            JsonObject member = find(collections.getAsJsonObject("vip_intro").getAsJsonArray("member_list"), "grade", grade);
            JsonObject service = new JsonObject();
            service.addProperty("name", member.get("title").getAsString());
            service.addProperty("description", member.getAsJsonArray("descriptions").get(0).getAsString());
            JsonArray services = new JsonArray();
            services.add(service);
            answer.add("service_info_list", services);
        } else if (terms.has("cost_from_info") && sent.has("cost")) {
            // A recharge: the amount the user typed.
            cost = sent.get("cost").getAsDouble();
        } else if (terms.has("cost")) {
            cost = terms.get("cost").getAsDouble();
        } else if (sent.has("price")) {
            // Thanks: the amount the user chose or typed.
            cost = sent.get("price").getAsDouble();
        } else if (sent.has("gift_id")) {
            // A live lecture's gift: its price in the gift list.
            JsonObject gift = find(collections.getAsJsonObject("live_gifts").getAsJsonArray("gift_list"), "id", sent.get("gift_id").getAsString());
            cost = gift == null ? null : gift.get("price").getAsDouble();
            if (gift != null) {
                // The reward screen reads the gift's price as whole yuan.
                answer.addProperty("price", gift.get("price").getAsInt());
            }
        } else if ("family_doctor".equals(type) && sent.has("doctor_id")) {
            JsonObject options = find(collections.getAsJsonArray("family_doctor_prices"), "doctor_id", sent.get("doctor_id").getAsString());
            JsonObject option = options == null || !sent.has("type") ? null
                    : find(options.getAsJsonArray("prices"), "type", sent.get("type").getAsString());
            cost = option == null ? null : option.get("cost").getAsDouble();
        } else if ("clinic_appointment".equals(type) && sent.has("clinic_doctor_id")) {
            JsonObject doctor = find(collections.getAsJsonArray("clinic_doctors"), "id", sent.get("clinic_doctor_id").getAsString());
            cost = doctor == null ? null : doctor.get("real_price").getAsDouble();
        } else if ("personal_doctor_vip".equals(type) && !sent.has("doctor_id") && sent.has("service_type")) {
            // A family doctor card: the price of its type's payment info.
            JsonObject card = find(collections.getAsJsonArray("vip_payment_infos"), "type", sent.get("service_type").getAsString());
            cost = card == null ? null : card.get("need_pay").getAsDouble();
        } else if ("personal_doctor_vip".equals(type) && sent.has("doctor_id") && sent.has("service_type") && sent.has("duration_type")) {
            // A private doctor: the price of the period chosen, for that doctor's kind of service.
            JsonObject doctor = find(collections.getAsJsonArray("sub_doctor_payment_infos"), "doctor_id", sent.get("doctor_id").getAsString());
            JsonObject kind = doctor == null ? null
                    : find(doctor.getAsJsonArray("service_list"), "vertical_type", sent.get("service_type").getAsString());
            JsonObject option = kind == null ? null
                    : find(kind.getAsJsonObject("service_info").getAsJsonArray("prices"), "type", sent.get("duration_type").getAsString());
            cost = option == null ? null : option.get("cost").getAsDouble();
        } else if ("paid_clinic".equals(type) || "qa_upgrade".equals(type)) {
            // A free question paid for where the rain drops fall short, with the better doctors
            // ("qa_upgrade" of the data) it is upgraded to, the types joined by "|".
            cost = freeQuestionCost(collections);
            String upgrades = sent.has("upgrade_type") && !sent.get("upgrade_type").isJsonNull() ? sent.get("upgrade_type").getAsString() : "";
            for (String upgrade : upgrades.split("\\|")) {
                JsonObject doctor = find(collections.getAsJsonArray("qa_upgrade"), "type", upgrade);
                cost += doctor == null ? 0 : doctor.get("price").getAsDouble();
            }
        } else if (sent.has("doctors") || sent.has("doctor_id")) {
            // A question to doctors (each one's price) or a registration (the doctor's registration price).
            JsonArray doctors = sent.has("doctors") ? sent.getAsJsonArray("doctors") : new JsonArray();
            if (!sent.has("doctors")) {
                doctors.add(sent.get("doctor_id"));
            }
            for (JsonElement id : doctors) {
                Double price = servicePrice(collections, id.getAsString(), "register_apply".equals(type) ? type : "graph");
                if (price != null) {
                    cost = (cost == null ? 0 : cost) + price;
                }
            }
            // The free question chosen with them costs what it does alone.
            if (sent.has("select_free") && sent.get("select_free").getAsBoolean()) {
                cost = (cost == null ? 0 : cost) + freeQuestionCost(collections);
            }
        }
        if (cost == null) {
            return null;
        }
        double needPay = cost;
        JsonObject coupon = sent.has("coupon_id")
                ? find(collections.getAsJsonArray("coupons"), "id", sent.get("coupon_id").getAsString()) : offer ? bestCoupon(type, collections) : null;
        answer.addProperty("specify_coupon_id", sent.has("coupon_id"));
        if (coupon != null && !coupon.get("is_used").getAsBoolean() && !coupon.get("is_expired").getAsBoolean()) {
            double off = coupon.get("discount").getAsDouble() / 100;
            needPay = Math.max(0, cost - off);
            answer.addProperty("coupon_id", coupon.get("id").getAsInt());
            answer.addProperty("discount_price", cost - needPay);
        }
        answer.addProperty("cost", cost);
        answer.addProperty("need_pay", needPay);
        // The ways to pay: the outside platforms always, the balance and the card credit where the
        // user holds some; the balance pays alone where it covers the price.
        JsonObject platforms = new JsonObject();
        for (String name : new String[] {"alipay", "weixin", "unionpay", "balance", "exchange_balance"}) {
            if (!name.endsWith("balance") || balance.get(name).getAsDouble() > 0) {
                JsonObject platform = new JsonObject();
                platform.addProperty("cost", cost);
                platform.addProperty("need_pay", needPay);
                platforms.add(name, platform);
            }
        }
        answer.add("platform", platforms);
        answer.addProperty("paid_by_balance", needPay > 0 && balance.get("balance").getAsDouble() >= needPay);
        return answer;
    }

    /** The account's unused, unexpired coupon for the service type that takes the most off, or null. */
    private static JsonObject bestCoupon(String type, JsonObject collections) {
        JsonObject best = null;
        for (JsonElement e : collections.getAsJsonArray("coupons")) {
            JsonObject coupon = e.getAsJsonObject();
            if (!coupon.get("is_used").getAsBoolean() && !coupon.get("is_expired").getAsBoolean() && coupon.has("service_type")
                    && coupon.get("service_type").getAsString().equals(type)
                    && (best == null || coupon.get("discount").getAsDouble() > best.get("discount").getAsDouble())) {
                best = coupon;
            }
        }
        return best;
    }

    /** The coupon the paid order's info names is used: it takes nothing more off. */
    private static void useCoupon(JsonObject order, JsonObject collections) {
        JsonElement info = order.has("info") && !order.get("info").isJsonNull() ? JsonParser.parseString(order.get("info").getAsString()) : null;
        JsonElement id = info != null && info.isJsonObject() ? info.getAsJsonObject().get("coupon_id") : null;
        JsonObject coupon = id == null ? null : find(collections.getAsJsonArray("coupons"), "id", id.getAsString());
        if (coupon != null) {
            coupon.addProperty("is_used", true);
        }
    }

    /** A free question's price: nothing while the rain drops cover it, else their "pay_money". */
    private static double freeQuestionCost(JsonObject collections) {
        JsonObject drops = collections.getAsJsonObject("rain_drops");
        return drops.get("consume").getAsInt() > drops.get("total").getAsInt() ? drops.get("pay_money").getAsDouble() : 0;
    }

    /** What the order was made for (its "info"), {} when nothing. */
    private static JsonObject sent(JsonObject order) {
        JsonElement info = order.get("info");
        JsonElement parsed = info == null || info.isJsonNull() ? null : JsonParser.parseString(info.getAsString());
        return parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
    }

    /** A paid membership (or a member card) makes the account a member, of its grade ("vip_intro"'s title). */
    private static void becomeMember(String grade, JsonObject collections) {
        JsonObject vip = collections.getAsJsonObject("my_vip_info");
        vip.addProperty("vip_status", "vip");
        vip.addProperty("is_garsavio_member", true);
        JsonObject member = find(collections.getAsJsonObject("vip_intro").getAsJsonArray("member_list"), "grade", grade);
        if (member != null) {
            vip.addProperty("vip_type", grade);
            vip.addProperty("vip_title", member.get("title").getAsString());
        }
    }

    /**
     * A paid text consultation: the account's question to the order's doctor (AskHandler's
     * "problems", with the doctor's card of "doctors"), which the user describes on its
     * questionnaire page; its id.
     */
    private static String askDoctor(JsonObject order, JsonObject collections) {
        String doctorId = sent(order).has("doctor_id") ? sent(order).get("doctor_id").getAsString() : "";
        JsonObject known = find(collections.getAsJsonArray("doctors"), "id", doctorId);
        JsonObject doctor = new JsonObject();
        doctor.addProperty("id", doctorId);
        for (String field : new String[] {"name", "title", "hospital", "clinic", "image"}) {
            if (known != null && known.has(field)) {
                doctor.add(field, known.get(field));
            }
        }
        Map<String, String> ask = new HashMap<>();
        ask.put("content", "[]");
        ask.put("title", "图文咨询 " + (doctor.has("name") ? doctor.get("name").getAsString() : doctorId));
        // The question is in the doctor's clinic.
        if (known != null && known.has("clinic_no")) {
            ask.put("clinic_no", known.get("clinic_no").getAsString());
        }
        String id = AskHandler.handle("POST", "/api/v4/free_problem/create/", ask, "", collections)
                .getAsJsonObject().get("problem_id").getAsString();
        find(collections.getAsJsonArray("problems"), "problem_id", id).add("doctor", doctor);
        order.addProperty("service_id", id);
        return id;
    }

    /**
     * The questionnaire page of the account's question "problem_id": its doctor, and a form that
     * sends the user's description to the doctor (a POST adds it to the question).
     */
    private static JsonElement questionnaire(String method, Map<String, String> params, Map<String, String> form,
            JsonObject collections) {
        JsonArray problems = collections.has("problems") ? collections.getAsJsonArray("problems") : new JsonArray();
        JsonObject problem = find(problems, "problem_id", params.get("problem_id"));
        if (problem == null || !AskHandler.mine(problem, collections)) {
            return null;
        }
        String id = problem.get("problem_id").getAsString();
        if ("POST".equals(method) && !form.getOrDefault("text", "").trim().isEmpty()) {
            JsonArray posts = new JsonArray();
            JsonObject post = new JsonObject();
            post.addProperty("type", "text");
            post.addProperty("text", form.get("text").trim());
            posts.add(post);
            Map<String, String> content = new HashMap<>();
            content.put("content", posts.toString());
            AskHandler.handle("POST", "/api/v4/problem/" + id + "/content/patient_create/", content, "", collections);
        }
        JsonObject doctor = problem.has("doctor") ? problem.getAsJsonObject("doctor") : new JsonObject();
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>病情描述</title></head><body><h3>")
                .append(doctor.has("name") ? doctor.get("name").getAsString() : "").append(" 图文咨询</h3>");
        for (JsonElement e : problem.getAsJsonArray("contents")) {
            for (JsonElement p : JsonParser.parseString(e.getAsJsonObject().get("content").getAsString()).getAsJsonArray()) {
                if (p.getAsJsonObject().has("text")) {
                    html.append("<p>").append(p.getAsJsonObject().get("text").getAsString().replace("<", "&lt;")).append("</p>");
                }
            }
        }
        html.append("<form method=\"post\" action=\"/clinic/v4/questionnaire/detail_user/?problem_id=").append(id)
                .append("\"><textarea name=\"text\" placeholder=\"请描述病情\"></textarea><button type=\"submit\">发送给医生</button></form>");
        return new com.google.gson.JsonPrimitive(html.append("</body></html>").toString());
    }

    /**
     * The video call a paid order books ("video_services", where the doctor's times and the call's
     * detail are read): at the time and for the minutes ordered, with the doctor's card; its id.
     */
    private static String bookVideo(JsonObject order, JsonObject collections) {
        JsonObject sent = JsonParser.parseString(order.get("info").getAsString()).getAsJsonObject();
        JsonObject video = booking(order, collections, new String[] {"video_services", "video_id", "v", "subscribed"},
                new String[][] {{"id", "id"}, {"name", "name"}, {"title", "title"}, {"image", "image"}, {"good_at", "good_at"},
                {"clinic_name", "clinic"}});
        video.addProperty("need_assess", false);
        video.addProperty("problem_title", "");
        boolean direct = sent.has("is_direct") && sent.get("is_direct").getAsBoolean();
        video.addProperty("inquiry_time", direct || !sent.has("appoint_time") ? java.time.LocalDateTime.now().withSecond(0).withNano(0)
                .toString().replace('T', ' ') : sent.get("appoint_time").getAsString());
        video.addProperty("cost", String.valueOf(order.get("need_pay").getAsDouble()));
        video.addProperty("real_cost", String.valueOf(order.get("need_pay").getAsDouble()));
        video.addProperty("duration", sent.has("duration") ? sent.get("duration").getAsString() : "");
        video.addProperty("is_direct", direct);
        return video.get("video_id").getAsString();
    }

    /**
     * The phone call a paid order books ("phone_orders", where the doctor's free times and the
     * order's detail are read): at the time, for the minutes and to the number ordered; its id.
     */
    private static String bookPhone(JsonObject order, JsonObject collections) {
        JsonObject sent = JsonParser.parseString(order.get("info").getAsString()).getAsJsonObject();
        JsonObject phone = booking(order, collections, new String[] {"phone_orders", "order_id", "p", "s"},
                new String[][] {{"name", "name"}, {"title", "title"}, {"hospital", "hospital"}, {"clinic", "clinic"}, {"image", "image"}});
        for (String[] field : new String[][] {{"inquiry_time", "inquiry_time"}, {"tel_no", "tel_no"}, {"minutes", "duration"}}) {
            if (sent.has(field[0])) {
                phone.add(field[1], sent.get(field[0]));
            }
        }
        phone.addProperty("cost", order.get("need_pay").getAsDouble());
        phone.addProperty("description", "");
        return phone.get("order_id").getAsString();
    }

    /**
     * The call a paid order books in the collection kind[0]: its id kind[1] (kind[2] and a number),
     * its state kind[3], the card of its doctor of "doctors" with the fields named (each {card's,
     * doctor's}) and the account it is for; the order names it as its service.
     */
    private static JsonObject booking(JsonObject order, JsonObject collections, String[] kind, String[][] fields) {
        JsonElement id = JsonParser.parseString(order.get("info").getAsString()).getAsJsonObject().get("doctor_id");
        JsonArray items = collections.getAsJsonArray(kind[0]);
        JsonObject item = new JsonObject();
        item.addProperty(kind[1], kind[2] + (items.size() + 1));
        item.addProperty("status", kind[3]);
        JsonObject doctor = new JsonObject();
        JsonObject known = find(collections.getAsJsonArray("doctors"), "id", id.getAsString());
        for (String[] field : fields) {
            if (known != null && known.has(field[1])) {
                doctor.add(field[0], known.get(field[1]));
            }
        }
        doctor.add("id", id);
        item.add("doctor", doctor);
        item.addProperty("owner", AskHandler.account(collections));
        items.add(item);
        order.add("service_id", item.get(kind[1]));
        return item;
    }

    /**
     * The push kinds a device takes ("push_settings", all on until changed): a posted "type"
     * (d doctor replies, i followed doctors, n news, h health plans) is turned on or off by "push".
     */
    private static JsonObject pushInfo(Map<String, String> form, JsonObject collections) {
        if (!collections.has("push_settings")) {
            collections.add("push_settings", new JsonArray());
        }
        JsonObject setting = find(collections.getAsJsonArray("push_settings"), "device_id", form.get("device_id"));
        if (setting == null) {
            setting = new JsonObject();
            setting.addProperty("device_id", form.get("device_id"));
            for (String kind : new String[] {"doctor_push", "doctor_info_push", "news_push", "health_push"}) {
                setting.addProperty(kind, true);
            }
            collections.getAsJsonArray("push_settings").add(setting);
        }
        String kind = Map.of("d", "doctor_push", "i", "doctor_info_push", "n", "news_push", "h", "health_push")
                .get(form.getOrDefault("type", ""));
        if (kind != null) {
            setting.addProperty(kind, "1".equals(form.get("push")));
        }
        return setting;
    }

    /**
     * The day's sign-in prize: the first ask of a day by the account signed in last adds the
     * prize's coins and counts the day ("daily_logins"); later asks that day show nothing.
     */
    private static JsonObject dailyLoginPrize(JsonObject collections) {
        String today = java.time.LocalDate.now().toString();
        JsonArray logins = collections.getAsJsonArray("daily_logins");
        JsonObject prize = collections.getAsJsonObject("daily_login_prize");
        JsonObject gold = collections.getAsJsonObject("gold_info");
        JsonObject sign = gold.getAsJsonObject("sign_info");
        JsonObject answer = new JsonObject();
        boolean first = !logins.contains(new com.google.gson.JsonPrimitive(today));
        if (first) {
            logins.add(today);
            gold.addProperty("total_coin", gold.get("total_coin").getAsInt() + prize.get("coin").getAsInt());
            // The day counts once, whether the check-in counted it first or not.
            if (finished("USE_GARSAVIO", true, collections) == null) {
                sign.addProperty("sign_num", sign.get("sign_num").getAsInt() + 1);
            }
        }
        answer.addProperty("is_show", first);
        answer.addProperty("coin_num", first ? prize.get("coin").getAsInt() : 0);
        answer.addProperty("sign_days", sign.get("sign_num").getAsInt());
        answer.add("task_name", prize.get("task_name"));
        return answer;
    }

    /** The day's finish of a task, as "gold_task_finishes" keeps it. */
    private static JsonObject finished(String attribute, boolean today, JsonObject collections) {
        for (JsonElement e : collections.getAsJsonArray("gold_task_finishes")) {
            JsonObject finish = e.getAsJsonObject();
            if (finish.get("name").getAsString().equals(attribute)
                    && (!today || finish.get("date").getAsString().equals(java.time.LocalDate.now().toString()))) {
                return finish;
            }
        }
        return null;
    }

    /**
     * Finishes the task for the signed-in account: stored with its coins, which join the account's;
     * answers the account's coins and level and the task ("gold_task"), none when it is refused
     * (finished already, today for a daily task and the check-in; its condition not met).
     */
    private static JsonObject finishTask(String name, JsonObject collections) {
        String attribute = name.toUpperCase(java.util.Locale.ROOT);
        JsonObject gold = collections.getAsJsonObject("gold_info");
        JsonObject task = find(gold.getAsJsonArray("tasks"), "attribute", attribute);
        boolean checkIn = attribute.equals("USE_GARSAVIO");
        boolean daily = checkIn || task == null || "d".equals(task.get("type").getAsString());
        boolean refused = finished(attribute, daily, collections) != null
                || attribute.equals("SET_IMAGE") && !photoSet(collections)
                || attribute.equals("BIND_PHONE") && (boundPhone(signedIn(collections)).isEmpty()
                        || signedIn(collections).get("username").getAsString().matches("1\\d{10}"));
        JsonObject answer = new JsonObject();
        if (!refused) {
            int coin = checkIn ? gold.getAsJsonObject("sign_info").get("coin").getAsInt() : task == null ? 0 : task.get("coin").getAsInt();
            JsonObject finish = new JsonObject();
            finish.addProperty("name", attribute);
            finish.addProperty("date", java.time.LocalDate.now().toString());
            finish.addProperty("coin", coin);
            collections.getAsJsonArray("gold_task_finishes").add(finish);
            gold.addProperty("total_coin", gold.get("total_coin").getAsInt() + coin);
            if (checkIn && !collections.getAsJsonArray("daily_logins").contains(new com.google.gson.JsonPrimitive(java.time.LocalDate.now().toString()))) {
                gold.getAsJsonObject("sign_info").addProperty("sign_num", gold.getAsJsonObject("sign_info").get("sign_num").getAsInt() + 1);
            }
            JsonObject done = new JsonObject();
            done.addProperty("name", task == null ? name : task.get("name").getAsString());
            done.addProperty("grow_coin", coin);
            answer.add("gold_task", done);
            goldInfo(collections);
        } else {
            answer.addProperty("error_msg", "task already finished");
        }
        answer.addProperty("name", attribute);
        answer.add("total_coin", gold.get("total_coin"));
        answer.add("gold_coin", gold.get("total_coin"));
        answer.addProperty("experience", experience(collections));
        answer.addProperty("level", level(collections));
        answer.add("privilege", collections.get("privileges"));
        return answer;
    }

    /** Whether the signed-in account has set its photo ("personal_info" posted with an "image"). */
    private static boolean photoSet(JsonObject collections) {
        for (JsonElement e : collections.getAsJsonArray("personal_info")) {
            JsonElement image = e.getAsJsonObject().get("image");
            if (image != null && !image.getAsString().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The account's coins and tasks ("gold_info"), each task finished as "gold_task_finishes" says
     * (a daily one today), BIND_PHONE too while the account has a phone bound; a photo set
     * finishes SET_IMAGE, once.
     */
    private static JsonObject goldInfo(JsonObject collections) {
        JsonObject gold = collections.getAsJsonObject("gold_info");
        if (photoSet(collections) && finished("SET_IMAGE", false, collections) == null) {
            finishTask("SET_IMAGE", collections);
        }
        for (JsonElement e : gold.getAsJsonArray("tasks")) {
            JsonObject task = e.getAsJsonObject();
            String attribute = task.get("attribute").getAsString();
            boolean bound = attribute.equals("BIND_PHONE") && !boundPhone(signedIn(collections)).isEmpty();
            task.addProperty("is_finished", bound || finished(attribute, "d".equals(task.get("type").getAsString()), collections) != null);
            task.addProperty("ever_finished", bound || finished(attribute, false, collections) != null);
        }
        return gold;
    }

    /** The growth value: every coin the account earned (tasks, check-ins, the day's sign-in prizes). */
    private static int experience(JsonObject collections) {
        int earned = collections.getAsJsonArray("daily_logins").size() * collections.getAsJsonObject("daily_login_prize").get("coin").getAsInt();
        for (JsonElement e : collections.getAsJsonArray("gold_task_finishes")) {
            earned += e.getAsJsonObject().get("coin").getAsInt();
        }
        return earned;
    }

    /** The level: how many privileges the growth value reaches. */
    private static int level(JsonObject collections) {
        int experience = experience(collections);
        int level = 0;
        for (JsonElement e : collections.getAsJsonArray("privileges")) {
            level += e.getAsJsonObject().get("required_experience").getAsInt() <= experience ? 1 : 0;
        }
        return level;
    }

    /**
     * The doctor's price for a service: the item of that type in the doctor's "service_list", else
     * (a text question) the price a recommended doctor is listed with; null when none.
     */
    private static Double servicePrice(JsonObject collections, String doctorId, String serviceType) {
        JsonObject doctor = find(collections.getAsJsonArray("doctors"), "id", doctorId);
        JsonObject service = doctor == null || !doctor.has("service_list") ? null
                : find(doctor.getAsJsonArray("service_list"), "service_type", serviceType);
        if (service != null) {
            return service.get("price").getAsDouble();
        }
        JsonObject listed = find(collections.getAsJsonArray("recommend_doctors"), "id", doctorId);
        return listed != null && "graph".equals(serviceType) ? listed.get("price").getAsDouble() : null;
    }

    /** The answer for a service that nothing in the data prices. */
    private static JsonObject unpriced() {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        answer.addProperty("error_msg", "this service has no price");
        return answer;
    }

    private static JsonObject find(JsonArray items, String field, String value) {
        for (JsonElement e : items) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && value != null && value.equals(v.getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body == null ? new String[0] : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
