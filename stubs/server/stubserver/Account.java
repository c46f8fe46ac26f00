/*
 * Part of the stand-in for the app's backend server (stubs/server): account, payments and VIP.
 * A member's cash balance (money_cash, yuan), gold coins (amount) and VIP / SVIP flag are server state
 * (Member fields). They change only through a balance payment under the rules below, a withdrawal, or
 * the test-only endpoint member/test/account. Orders meant for Alipay or WeChat pay are kept, but those
 * payments never reach this server, so such an order is never paid.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Account {
    private static final int PAGE = 10;

    /** An order to pay: gold coins ("gold"), VIP days ("vip") or a top-up of the cash balance ("money"). */
    private static final class Order {
        String no, memberId, kind, name;
        BigDecimal price;
        long amount;        // coins or days
        boolean paid;
    }

    /** One row of a member's transaction details; currency "0" gold coins, "1" cash. */
    private static final class Trade {
        String memberId, currency, name, money;
        long time;
    }

    /** A bound withdrawal account. */
    private static final class Funds {
        String id, memberId, type, account, name;
    }

    /** Withdrawal details sent for review; status "0" under review, "1" approved. */
    private static final class Verification {
        String realname, idCard, img1, img2, video, status = "0";
    }

    private final StubServer s;
    private final Map<String, Order> orders = new HashMap<String, Order>();
    private final List<Trade> trades = new ArrayList<Trade>();
    private final List<Funds> funds = new ArrayList<Funds>();
    private final Map<String, Verification> verifications = new HashMap<String, Verification>(); // by member id
    /** "Only this one": member id -> ids of the members that member paid for. */
    private final Map<String, List<String>> reserved = new HashMap<String, List<String>>();
    private int lastOrder, lastFunds;

    Account(StubServer s) {
        this.s = s;
        s.handlers.put("member/memberMoney", this::memberMoney);
        s.handlers.put("member/odataList", this::odataList);
        s.handlers.put("pay/neworder", this::neworder);
        s.handlers.put("pay/vipneworder", this::vipneworder);
        s.handlers.put("pay/moneyneworder", this::moneyneworder);
        s.handlers.put("pay/BalancePayment", this::balancePayment);
        s.handlers.put("member/vippricelist", q -> StubServer.ok("data", s.data.get("vip_prices")));
        s.handlers.put("member/getmemberSvip", q -> StubServer.ok("data", s.data.get("svip_price")));
        s.handlers.put("member/memberSpendSvip", this::memberSpendSvip);
        s.handlers.put("member/getmemberReservePrice", q -> StubServer.ok("data", s.data.get("reserve_price")));
        s.handlers.put("member/memberOrdered", this::memberOrdered);
        s.handlers.put("member/tradeRecord", this::tradeRecord);
        s.handlers.put("member/bindAccount", this::bindAccount);
        s.handlers.put("member/bindAccountList", this::bindAccountList);
        s.handlers.put("member/delAccount", this::delAccount);
        s.handlers.put("member/withdrawLong", this::withdrawLong);
        s.handlers.put("member/memberVerifi", this::memberVerifi);
        s.handlers.put("member/picvideo", this::picvideo);
        s.handlers.put("member/test/account", this::testAccount);
    }

    private static String cash(BigDecimal v) {
        return v.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    /** The number in the text, null when it is not one. */
    private static BigDecimal number(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private void trade(Member m, String currency, String name, String money) {
        Trade t = new Trade();
        t.memberId = m.id;
        t.currency = currency;
        t.name = name;
        t.money = money;
        t.time = System.currentTimeMillis() / 1000;
        trades.add(t);
    }

    /** Takes the price off the cash balance and writes the row; false when the balance doesn't cover it. */
    private boolean spend(Member m, BigDecimal price, String name) {
        if (m.cash.compareTo(price) < 0) {
            return false;
        }
        m.cash = m.cash.subtract(price);
        trade(m, "1", name, "-" + cash(price));
        return true;
    }

    // ---------------------------------------------------------------- balance

    private Object memberMoney(StubServer.Req q) {
        Member m = q.member;
        if (m == null) {
            return StubServer.status("3");
        }
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("charm", String.valueOf(m.charm));
        d.put("withdraw", cash(m.withdrawn));
        d.put("amount", String.valueOf(m.gold));
        d.put("rate_percent", s.data.get("withdraw_rate_percent").getAsString());
        d.put("money_cash", cash(m.cash));
        return StubServer.ok("data", d);
    }

    /** Option lists by datatype, from data.json "odata": {"data": {datatype: list}}. */
    private Object odataList(StubServer.Req q) {
        JsonElement list = s.data.getAsJsonObject("odata").get(q.p("datatype"));
        if (list == null) {
            return StubServer.status("4");
        }
        JsonObject d = new JsonObject();
        d.add(q.p("datatype"), list);
        return StubServer.ok("data", d);
    }

    // ---------------------------------------------------------------- orders and balance payment

    private Object newOrder(Member m, String kind, String name, BigDecimal price, long amount) {
        Order o = new Order();
        o.no = "ZT" + System.currentTimeMillis() + (++lastOrder);
        o.memberId = m.id;
        o.kind = kind;
        o.name = name;
        o.price = price;
        o.amount = amount;
        orders.put(o.no, o);
        return StubServer.status("0", "msg", o.no);
    }

    /** The entry of a reference list whose field equals the given number, null when none. */
    private static JsonObject find(JsonArray list, String field, BigDecimal value) {
        for (JsonElement e : list) {
            if (value != null && value.compareTo(number(e.getAsJsonObject().get(field).getAsString())) == 0) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Gold coins: the price must be one of the packages (odata rate). */
    private Object neworder(StubServer.Req q) {
        if (q.member == null) {
            return StubServer.status("3");
        }
        JsonObject rate = find(s.data.getAsJsonObject("odata").getAsJsonArray("rate"), "money", number(q.p("money")));
        if (rate == null) {
            return StubServer.status("7");
        }
        return newOrder(q.member, "gold", "购买金币", number(q.p("money")), rate.get("score").getAsLong());
    }

    /** VIP: the price must be one of the VIP packages. */
    private Object vipneworder(StubServer.Req q) {
        if (q.member == null) {
            return StubServer.status("3");
        }
        JsonObject vip = find(s.data.getAsJsonArray("vip_prices"), "price", number(q.p("money")));
        if (vip == null) {
            return StubServer.status("7");
        }
        return newOrder(q.member, "vip", "开通VIP", number(q.p("money")), vip.get("days").getAsLong());
    }

    /** A top-up of the cash balance, to be paid with Alipay or WeChat pay. */
    private Object moneyneworder(StubServer.Req q) {
        if (q.member == null) {
            return StubServer.status("3");
        }
        BigDecimal money = number(q.p("money"));
        if (money == null || money.signum() <= 0) {
            return StubServer.status("7");
        }
        return newOrder(q.member, "money", "充值", money, 0);
    }

    /**
     * Pays one of the member's own unpaid gold or VIP orders from the cash balance: "0" when the balance
     * covers the price (it is taken off and the order takes effect), else "9".
     */
    private Object balancePayment(StubServer.Req q) {
        Member m = q.member;
        if (m == null) {
            return StubServer.status("3");
        }
        Order o = orders.get(q.p("out_trade_no"));
        if (o == null || o.paid || !o.memberId.equals(m.id) || o.kind.equals("money") || !spend(m, o.price, o.name)) {
            return StubServer.status("9");
        }
        o.paid = true;
        if (o.kind.equals("gold")) {
            m.gold += o.amount;
            trade(m, "0", o.name, "+" + o.amount);
        } else {
            m.vipTime = Math.max(m.vipTime, StubServer.now()) + o.amount * 86400;
            if (!m.isvip.equals("2")) {
                m.isvip = "1";
            }
        }
        return StubServer.ok();
    }

    /** SVIP from the balance: gold is the SVIP price. 4 none given, 7 not the price, 8 balance too low. */
    private Object memberSpendSvip(StubServer.Req q) {
        Member m = q.member;
        if (m == null) {
            return StubServer.status("3");
        }
        if (q.p("gold").isEmpty()) {
            return StubServer.status("4");
        }
        BigDecimal price = number(s.data.get("svip_price").getAsString());
        BigDecimal gold = number(q.p("gold"));
        if (gold == null || gold.compareTo(price) != 0) {
            return StubServer.status("7");
        }
        if (!spend(m, price, "开通SVIP")) {
            return StubServer.status("8");
        }
        m.isvip = "2";
        m.vipTime = Math.max(m.vipTime, StubServer.now()) + s.data.get("svip_days").getAsLong() * 86400;
        return StubServer.ok();
    }

    /** "Only this one" from the balance: 4 none given, 7 not the price, 9 no such member, 8 balance too low. */
    private Object memberOrdered(StubServer.Req q) {
        Member m = q.member;
        if (m == null) {
            return StubServer.status("3");
        }
        if (q.p("gold").isEmpty() || q.p("uid").isEmpty()) {
            return StubServer.status("4");
        }
        BigDecimal price = number(s.data.get("reserve_price").getAsString());
        BigDecimal gold = number(q.p("gold"));
        if (gold == null || gold.compareTo(price) != 0) {
            return StubServer.status("7");
        }
        if (s.byId(q.p("uid")) == null) {
            return StubServer.status("9");
        }
        if (!spend(m, price, "只约此一人")) {
            return StubServer.status("8");
        }
        reserved.computeIfAbsent(m.id, k -> new ArrayList<String>()).add(q.p("uid"));
        return StubServer.ok();
    }

    /** The member's rows of one currency (type "0" gold, "1" cash), newest first, 10 a page. */
    private Object tradeRecord(StubServer.Req q) {
        Member m = q.member;
        if (m == null) {
            return StubServer.status("3");
        }
        List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
        for (int i = trades.size() - 1; i >= 0; i--) {
            Trade t = trades.get(i);
            if (t.memberId.equals(m.id) && t.currency.equals(q.p("type"))) {
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("type_name", t.name);
                row.put("addtime", String.valueOf(t.time));
                row.put("money", t.money);
                mine.add(row);
            }
        }
        int page = number(q.p("page")) == null ? 1 : Math.max(1, number(q.p("page")).intValue());
        int from = Math.min((page - 1) * PAGE, mine.size());
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("list", mine.subList(from, Math.min(from + PAGE, mine.size())));
        d.put("pmax", String.valueOf((mine.size() + PAGE - 1) / PAGE));
        return StubServer.ok("data", d);
    }

    // ---------------------------------------------------------------- withdrawal

    private Object bindAccount(StubServer.Req q) {
        if (q.member == null) {
            return StubServer.status("3");
        }
        if (q.p("funds_type").isEmpty() || q.p("funds_account").isEmpty() || q.p("funds_name").isEmpty()) {
            return StubServer.status("4");
        }
        Funds f = new Funds();
        f.id = String.valueOf(++lastFunds);
        f.memberId = q.member.id;
        f.type = q.p("funds_type");
        f.account = q.p("funds_account");
        f.name = q.p("funds_name");
        funds.add(f);
        return StubServer.ok();
    }

    private Object bindAccountList(StubServer.Req q) {
        if (q.member == null) {
            return StubServer.status("3");
        }
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Funds f : funds) {
            if (f.memberId.equals(q.member.id)) {
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("id", f.id);
                row.put("funds_type", f.type);
                row.put("funds_account", f.account);
                list.add(row);
            }
        }
        return StubServer.ok("data", list);
    }

    private Object delAccount(StubServer.Req q) {
        if (q.member == null) {
            return StubServer.status("3");
        }
        for (Iterator<Funds> it = funds.iterator(); it.hasNext(); ) {
            Funds f = it.next();
            if (f.id.equals(q.p("funds_id")) && f.memberId.equals(q.member.id)) {
                it.remove();
                return StubServer.ok();
            }
        }
        return StubServer.status("9");
    }

    /**
     * Withdraws money (type "0" gold coins, "1" cash) to one of the member's bound accounts; "1" when done.
     * -6 no amount, -7 no such account, -1 no such type, -4 under 50, -5 not a multiple of 10,
     * -3 details not approved, -2 more than the balance.
     */
    private Object withdrawLong(StubServer.Req q) {
        Member m = q.member;
        if (m == null) {
            return StubServer.status("3");
        }
        if (q.p("money").isEmpty()) {
            return StubServer.status("-6");
        }
        boolean bound = false;
        for (Funds f : funds) {
            bound |= f.id.equals(q.p("funds_id")) && f.memberId.equals(m.id);
        }
        if (!bound) {
            return StubServer.status("-7");
        }
        String type = q.p("type");
        if (!type.equals("0") && !type.equals("1")) {
            return StubServer.status("-1");
        }
        BigDecimal money = number(q.p("money"));
        if (money == null || money.compareTo(BigDecimal.valueOf(50)) < 0) {
            return StubServer.status("-4");
        }
        if (money.remainder(BigDecimal.TEN).signum() != 0) {
            return StubServer.status("-5");
        }
        Verification v = verifications.get(m.id);
        if (v == null || !v.status.equals("1")) {
            return StubServer.status("-3");
        }
        if (type.equals("0")) {
            if (money.compareTo(BigDecimal.valueOf(m.gold)) > 0) {
                return StubServer.status("-2");
            }
            m.gold -= money.longValue();
            trade(m, "0", "提现", "-" + money.longValue());
        } else {
            if (money.compareTo(m.cash) > 0) {
                return StubServer.status("-2");
            }
            m.cash = m.cash.subtract(money);
            trade(m, "1", "提现", "-" + cash(money));
        }
        m.withdrawn = m.withdrawn.add(money);
        return StubServer.status("1");
    }

    /**
     * method=edit: keeps the withdrawal details for review. Otherwise the review state: "-1" when none was
     * sent, else {"status":"0","data":{"status": "0" under review | "1" approved}}.
     */
    private Object memberVerifi(StubServer.Req q) {
        Member m = q.member;
        if (m == null) {
            return StubServer.status("3");
        }
        if (q.p("method").equals("edit")) {
            Verification v = new Verification();
            v.realname = q.p("realname");
            v.idCard = q.p("id_card_number");
            v.img1 = q.p("identity_img1");
            v.img2 = q.p("identity_img2");
            v.video = q.p("identity_video");
            if (v.realname.isEmpty() || v.idCard.isEmpty() || v.img1.isEmpty() || v.img2.isEmpty() || v.video.isEmpty()) {
                return StubServer.status("4");
            }
            verifications.put(m.id, v);
            return StubServer.ok();
        }
        Verification v = verifications.get(m.id);
        if (v == null) {
            return StubServer.status("-1");
        }
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("status", v.status);
        return StubServer.ok("data", d);
    }

    /**
     * An ID card picture (JPEG or PNG, served as .jpg) or a video (MP4, served as .mp4); "-1" for anything else.
     * A picture puts the member's identity verification under review ("3") unless it has passed ("1").
     */
    private Object picvideo(StubServer.Req q) {
        if (q.member == null) {
            return StubServer.status("3");
        }
        byte[] file = q.files.get("resFile");
        if (file == null || file.length == 0) {
            return StubServer.status("4");
        }
        boolean jpeg = file.length > 2 && (file[0] & 0xff) == 0xff && (file[1] & 0xff) == 0xd8;
        boolean png = file.length > 4 && (file[0] & 0xff) == 0x89 && file[1] == 'P' && file[2] == 'N' && file[3] == 'G';
        boolean mp4 = file.length > 8 && new String(file, 4, 4, java.nio.charset.StandardCharsets.US_ASCII).equals("ftyp");
        if (jpeg || png) {
            if (!q.member.oneself.equals("1")) {
                q.member.oneself = "3";
            }
            return StubServer.ok("data", s.upload(file));
        }
        if (mp4) {
            return StubServer.ok("data", s.upload(file, "", ".mp4"));
        }
        return StubServer.status("-1");
    }

    // ---------------------------------------------------------------- tests only

    /**
     * Only the tests call this (the app never does): sets the member (by phone) cash balance ("cash", yuan),
     * gold coins ("gold"), VIP flag ("isvip"), VIP days from now ("vipdays"), identity verification ("oneself",
     * an operator's review: "1" passed, "2" failed) or approves the withdrawal details ("verified=1") -- each
     * only when given -- and answers the member's figures.
     */
    private Object testAccount(StubServer.Req q) {
        Member m = s.members.get(q.p("phone"));
        if (m == null) {
            return StubServer.status("9");
        }
        if (!q.p("cash").isEmpty()) {
            m.cash = number(q.p("cash"));
        }
        if (!q.p("gold").isEmpty()) {
            m.gold = Long.parseLong(q.p("gold"));
        }
        if (!q.p("isvip").isEmpty()) {
            m.isvip = q.p("isvip");
        }
        if (!q.p("vipdays").isEmpty()) {
            m.vipTime = StubServer.now() + Long.parseLong(q.p("vipdays")) * 86400;
        }
        if (!q.p("oneself").isEmpty()) {
            m.oneself = q.p("oneself");
        }
        if (q.p("verified").equals("1") && verifications.containsKey(m.id)) {
            verifications.get(m.id).status = "1";
        }
        List<String> paidFor = reserved.get(m.id);
        return StubServer.ok("id", m.id, "cash", cash(m.cash), "gold", String.valueOf(m.gold), "isvip", m.isvip,
                "withdrawn", cash(m.withdrawn), "reserved", paidFor == null ? new ArrayList<String>() : paidFor);
    }
}
