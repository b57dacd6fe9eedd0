// Stand-in for the staff API server that the app posts to (<base>api.php). It keeps staff, orders
// and chat messages in memory, seeded from /server/seed.json, and answers every endpoint the app
// calls from that state.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ExecutorService;

/**
 * Usage: {@code java server.StaffServer [port]} (0 or none: any free port); prints the base url.
 * In-process: {@code StaffServer s = StaffServer.start(0); s.baseUrl(); s.stop();}
 */
public class StaffServer {

    /** Orders per page of staff/order/index. */
    public static final int PAGE_SIZE = 3;
    public static final int ERROR_TOKEN = 101;

    static class Staff {
        String staff_id, group_id, name, mobile, passwd, status, audit, level, ratio;
        int transfer_left;
        double lat, lng;
    }

    static class Order {
        String order_id, day_num, type, from, staff_id = "0", old_staff;
        int order_status;
        String refund_status = "0", is_paidan = "0", paidan_staff, paidan_intro;
        String shop_name, o_addr, o_mobile, shop_spare_phone, contact, mobile, addr;
        double o_lat, o_lng, lat, lng;
        String order_amount = "0", staff_amount = "0", yuji_price = "0", online_pay = "1", intro, cui_time = "0";
        boolean at_shop, transfer_asked;
        List<String> product = new ArrayList<>();
        List<String> product_photo = new ArrayList<>();
        List<List<JsonObject>> products = new ArrayList<>();
        // seed times, minutes from the server's start
        Integer created_min, expect_min, chucan_min, paidan_min;
        // absolute times in seconds, 0 = not set / not done
        long dateline, expect_time, chucan_time, paidan_end, take_time, shop_time, pei_time, finish_time;
    }

    static class Message {
        String order_id, from, name, logo, content;
        Integer created_min;
        long dateline;
    }

    static class Seed {
        JsonObject protocol, version;
        List<Staff> staff;
        List<Order> orders;
        List<Message> messages;
    }

    /** A failed request: a non-zero error code and its message. */
    static class ApiError extends Exception {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }

        ApiError(String message) {
            this(1, message);
        }
    }

    private final HttpServer http;
    private final ExecutorService executor;
    private final Seed seed;
    private final Map<String, String> tokens = new HashMap<>();
    private int tokenCounter;

    private StaffServer(int port) throws IOException {
        seed = loadSeed();
        long now = now();
        for (Order o : seed.orders) {
            initTimes(o, now);
        }
        for (Message m : seed.messages) {
            m.dateline = now + (m.created_min == null ? 0 : m.created_min) * 60L;
        }
        // Binding to the loopback address means only clients on the same machine can connect. The
        // real staff server is reached by the app over the network.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/api.php", this::handle);
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.start();
    }

    /** Starts a server seeded afresh on the port (0: any free port). */
    public static StaffServer start(int port) throws IOException {
        return new StaffServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/", the value for the api.base.url setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Sets the newest versionName that staff/entry/version answers with. */
    public void setVersion(String version) {
        seed.version.addProperty("version", version);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StaffServer server = start(port);
        System.out.println(server.baseUrl());
    }

    private static Seed loadSeed() throws IOException {
        try (InputStream in = StaffServer.class.getResourceAsStream("/server/seed.json")) {
            if (in == null) {
                throw new IOException("/server/seed.json not on the class path");
            }
            return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Turns the seed's relative minutes into absolute times and fills the steps already done. */
    private static void initTimes(Order o, long now) {
        o.dateline = now + (o.created_min == null ? 0 : o.created_min) * 60L;
        o.expect_time = now + (o.expect_min == null ? 60 : o.expect_min) * 60L;
        if (o.chucan_min != null) {
            o.chucan_time = now + o.chucan_min * 60L;
        }
        if (o.paidan_min != null) {
            o.paidan_end = now + o.paidan_min * 60L;
        }
        boolean taken = !"0".equals(o.staff_id);
        if (taken) {
            o.take_time = o.dateline + 60;
        }
        if (o.at_shop || (taken && o.order_status >= 3 && "waimai".equals(o.type))) {
            o.at_shop = true;
            o.shop_time = o.dateline + 300;
        }
        if (taken && o.order_status >= 3) {
            o.pei_time = o.dateline + 600;
        }
        if (o.order_status == 8) {
            o.finish_time = o.dateline + 1500;
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject reply = new JsonObject();
        try {
            if (!"POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                throw new ApiError(405, "只接受 POST");
            }
            Map<String, String> form = parseForm(readAll(exchange.getRequestBody()));
            JsonElement data;
            synchronized (this) {
                data = dispatch(form);
            }
            reply.addProperty("error", 0);
            reply.addProperty("message", "success");
            reply.add("data", data == null ? new JsonObject() : data);
        } catch (ApiError e) {
            reply.addProperty("error", e.code);
            reply.addProperty("message", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply.addProperty("error", 500);
            reply.addProperty("message", "服务器错误: " + e);
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buffer.write(chunk, 0, n);
        }
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }

    /** "a=1&b=%E4%B8%AD&" → {a: 1, b: 中}; empty pieces (the trailing '&') are skipped. */
    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                form.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IOException | IllegalArgumentException e) {
                form.put(key, value);
            }
        }
        return form;
    }

    private JsonElement dispatch(Map<String, String> form) throws ApiError {
        String api = form.getOrDefault("API", "");
        JsonObject in = parseData(form.get("data"));
        expireDispatches();
        // endpoints open without a session
        switch (api) {
            case "staff/entry/login":
                return login(in);
            case "staff/entry/register":
                return register(in);
            case "staff/entry/forget":
                return forget(in);
            case "staff/entry/version":
                return seed.version;
            case "magic/privacy":
                return seed.protocol;
        }
        Staff me = staffOfToken(form.get("TOKEN"));
        switch (api) {
            case "staff/entry/logout":
                tokens.remove(form.get("TOKEN"));
                return null;
            case "staff/account/index":
                return account(me);
            case "staff/account/set_status":
                return setStatus(me, in);
            case "staff/order/index":
                return orderList(me, in);
            case "staff/order/detail":
                return orderJson(findOrder(in), me);
            case "staff/order/allroute":
                return allRoutes(me, in);
            case "staff/order/qiang":
                return grab(me, findOrder(in));
            case "staff/order/toshop":
                return toShop(me, findOrder(in));
            case "staff/order/pei":
                return startDelivery(me, findOrder(in));
            case "staff/order/cancel":
                return refuse(me, findOrder(in));
            case "staff/order/cancel_transfer":
                return cancelTransfer(me, findOrder(in));
            case "staff/order/transfer":
                return transfer(me, findOrder(in), in);
            case "staff/order/is_transfer": {
                JsonObject out = new JsonObject();
                out.addProperty("has_total", String.valueOf(me.transfer_left));
                return out;
            }
            case "staff/order/rider":
                return riders(me);
            case "staff/order/finished":
                return finish(me, findOrder(in));
            case "staff/paotui/order/all_finished":
                return finishAll(me);
            case "staff/waimai/msg/getmsgitems":
                return messages(findOrder(in));
            case "staff/waimai/msg/sendtextmsg":
                return sendMessage(me, findOrder(in), in);
            default:
                throw new ApiError(404, "未知接口: " + api);
        }
    }

    private static JsonObject parseData(String data) throws ApiError {
        if (data == null || data.trim().isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement parsed = new JsonParser().parse(data);
            return parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            throw new ApiError(400, "data 不是 JSON");
        }
    }

    private static String str(JsonObject in, String key) {
        JsonElement e = in.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    // ---------------------------------------------------------------- session and account

    private Staff staffOfToken(String token) throws ApiError {
        String staffId = token == null ? null : tokens.get(token);
        Staff staff = staffId == null ? null : findStaff(staffId);
        if (staff == null) {
            throw new ApiError(ERROR_TOKEN, "登录已失效，请重新登录");
        }
        return staff;
    }

    private Staff findStaff(String staffId) {
        for (Staff s : seed.staff) {
            if (s.staff_id.equals(staffId)) {
                return s;
            }
        }
        return null;
    }

    private Staff staffOfMobile(String mobile) {
        for (Staff s : seed.staff) {
            if (s.mobile.equals(mobile)) {
                return s;
            }
        }
        return null;
    }

    private JsonObject login(JsonObject in) throws ApiError {
        String mobile = str(in, "mobile");
        String passwd = str(in, "passwd");
        if (isEmpty(mobile) || isEmpty(passwd)) {
            throw new ApiError("账号和密码不能为空");
        }
        Staff s = staffOfMobile(mobile);
        if (s == null || !s.passwd.equals(passwd)) {
            throw new ApiError("账号或密码错误");
        }
        if (!"1".equals(s.audit)) {
            throw new ApiError("账号审核中，请耐心等待");
        }
        String token = String.format("%08x%04x", s.staff_id.hashCode(), ++tokenCounter);
        tokens.put(token, s.staff_id);
        JsonObject out = account(s);
        out.addProperty("token", token);
        out.addProperty("from", "staff");
        return out;
    }

    private JsonObject account(Staff s) {
        JsonObject out = new JsonObject();
        out.addProperty("staff_id", s.staff_id);
        out.addProperty("name", s.name);
        out.addProperty("mobile", s.mobile);
        out.addProperty("status", s.status);
        out.addProperty("level", s.level);
        return out;
    }

    private JsonObject setStatus(Staff me, JsonObject in) throws ApiError {
        String status = str(in, "status");
        if (!"0".equals(status) && !"1".equals(status)) {
            throw new ApiError("状态不正确");
        }
        me.status = status;
        return account(me);
    }

    private JsonElement register(JsonObject in) throws ApiError {
        String mobile = str(in, "mobile");
        String name = str(in, "name");
        String passwd = str(in, "passwd");
        if (isEmpty(mobile) || isEmpty(name) || isEmpty(passwd)) {
            throw new ApiError("请填写完整信息");
        }
        if (staffOfMobile(mobile) != null) {
            throw new ApiError("该手机号已注册");
        }
        Staff s = new Staff();
        s.staff_id = String.valueOf(seed.staff.size() + 1);
        s.group_id = seed.staff.get(0).group_id;
        s.name = name;
        s.mobile = mobile;
        s.passwd = passwd;
        s.status = "0";
        s.audit = "0";
        s.level = "普通骑手";
        s.ratio = "70%";
        s.lat = seed.staff.get(0).lat;
        s.lng = seed.staff.get(0).lng;
        seed.staff.add(s);
        return null;
    }

    private JsonElement forget(JsonObject in) throws ApiError {
        String mobile = str(in, "mobile");
        String passwd = str(in, "passwd");
        if (isEmpty(mobile) || isEmpty(passwd)) {
            throw new ApiError("请填写手机号和新密码");
        }
        Staff s = staffOfMobile(mobile);
        if (s == null) {
            throw new ApiError("该手机号未注册");
        }
        s.passwd = passwd;
        return null;
    }

    private JsonObject riders(Staff me) {
        JsonArray list = new JsonArray();
        for (Staff s : seed.staff) {
            if (!s.staff_id.equals(me.staff_id) && s.group_id.equals(me.group_id) && "1".equals(s.audit)) {
                JsonObject o = new JsonObject();
                o.addProperty("staff_id", s.staff_id);
                o.addProperty("name", s.name);
                o.addProperty("mobile", s.mobile);
                list.add(o);
            }
        }
        JsonObject out = new JsonObject();
        out.add("riders", list);
        return out;
    }

    // ---------------------------------------------------------------- order state

    private Order findOrder(JsonObject in) throws ApiError {
        String id = str(in, "order_id");
        for (Order o : seed.orders) {
            if (o.order_id.equals(id)) {
                return o;
            }
        }
        throw new ApiError("订单不存在");
    }

    /** A dispatch whose time ran out goes back to the open pool. */
    private void expireDispatches() {
        long now = now();
        for (Order o : seed.orders) {
            if ("1".equals(o.is_paidan) && !isTaken(o) && o.paidan_end > 0 && o.paidan_end <= now) {
                o.is_paidan = "0";
                o.paidan_staff = null;
            }
        }
    }

    private static boolean isTaken(Order o) {
        return !isEmpty(o.staff_id) && !"0".equals(o.staff_id);
    }

    private static boolean isRefunding(Order o) {
        int r = parseInt(o.refund_status);
        return r >= 1 && r <= 3;
    }

    /** Not cancelled, finished or refunding. */
    private static boolean isLive(Order o) {
        return o.order_status != -2 && o.order_status != 4 && o.order_status != 8 && !isRefunding(o);
    }

    private static boolean isDispatched(Order o) {
        return "1".equals(o.is_paidan) && !isTaken(o);
    }

    private static boolean isMine(Order o, Staff me) {
        return me.staff_id.equals(o.staff_id);
    }

    /** Whether the order belongs to list status 1..7 of this staff. */
    private static boolean inList(Order o, Staff me, int list) {
        switch (list) {
            case 1: // 待抢单: open orders not dispatched to anyone
                return isLive(o) && !isTaken(o) && !isDispatched(o);
            case 2: // 待取送
                return isLive(o) && isMine(o, me) && o.order_status >= 1 && o.order_status <= 2 && !o.transfer_asked;
            case 3: // 待完成
                return isLive(o) && isMine(o, me) && o.order_status == 3;
            case 4: // completed
                return isMine(o, me) && (o.order_status == 4 || o.order_status == 8) && !isRefunding(o);
            case 5: // unusual: cancelled or refunding
                return isMine(o, me) && (o.order_status == -2 || isRefunding(o));
            case 6: // assigned to this staff, waiting for an answer
                return isLive(o) && isDispatched(o) && me.staff_id.equals(o.paidan_staff);
            case 7: // transfer asked by this staff, or handed over to this staff
                return isLive(o) && isMine(o, me) && (o.transfer_asked || !isEmpty(o.old_staff));
            default:
                return false;
        }
    }

    private void requireMineInProgress(Order o, Staff me) throws ApiError {
        if (!isMine(o, me)) {
            throw new ApiError("这不是您的订单");
        }
        if (!isLive(o)) {
            throw new ApiError("订单" + statusLabel(o));
        }
    }

    private JsonElement grab(Staff me, Order o) throws ApiError {
        if (isTaken(o)) {
            throw new ApiError(isMine(o, me) ? "您已接过该订单" : "手慢了，该订单已被其他骑手抢走");
        }
        if (!isLive(o)) {
            throw new ApiError("订单" + statusLabel(o));
        }
        if (isDispatched(o) && !me.staff_id.equals(o.paidan_staff)) {
            throw new ApiError("该订单已指派给其他骑手");
        }
        if (!"1".equals(me.status)) {
            throw new ApiError("休息中不能抢单，请先开启工作状态");
        }
        o.staff_id = me.staff_id;
        o.order_status = Math.max(o.order_status, 1);
        o.take_time = now();
        o.is_paidan = "0";
        o.paidan_staff = null;
        return orderJson(o, me);
    }

    private JsonElement toShop(Staff me, Order o) throws ApiError {
        requireMineInProgress(o, me);
        if (o.order_status > 2) {
            throw new ApiError("订单已在配送中");
        }
        if (o.at_shop) {
            throw new ApiError("已确认到店");
        }
        o.at_shop = true;
        o.shop_time = now();
        o.order_status = 2;
        return orderJson(o, me);
    }

    private JsonElement startDelivery(Staff me, Order o) throws ApiError {
        requireMineInProgress(o, me);
        if (o.order_status > 2) {
            throw new ApiError("订单已在配送中");
        }
        if ("waimai".equals(o.type) && !o.at_shop) {
            throw new ApiError("请先确认到店");
        }
        o.order_status = 3;
        o.pei_time = now();
        o.transfer_asked = false;
        return orderJson(o, me);
    }

    /** Refuses an order dispatched to this staff: it goes back to the open pool. */
    private JsonElement refuse(Staff me, Order o) throws ApiError {
        if (!isDispatched(o) || !me.staff_id.equals(o.paidan_staff)) {
            throw new ApiError("该订单不是指派给您的订单");
        }
        o.is_paidan = "0";
        o.paidan_staff = null;
        return null;
    }

    private JsonElement transfer(Staff me, Order o, JsonObject in) throws ApiError {
        requireMineInProgress(o, me);
        if (o.order_status > 2) {
            throw new ApiError("配送中的订单不能转单");
        }
        if (o.transfer_asked) {
            throw new ApiError("该订单已申请转单");
        }
        if (me.transfer_left <= 0) {
            throw new ApiError("今日转单次数已用完");
        }
        String type = str(in, "type");
        if ("2".equals(type)) {
            Staff to = findStaff(str(in, "staff_id"));
            if (to == null || to == me || !to.group_id.equals(me.group_id)) {
                throw new ApiError("请选择同组的骑手");
            }
            o.old_staff = me.staff_id;
            o.staff_id = to.staff_id;
        } else {
            if (isEmpty(str(in, "reason"))) {
                throw new ApiError("请填写转单原因");
            }
            o.transfer_asked = true;
        }
        me.transfer_left--;
        return null;
    }

    private JsonElement cancelTransfer(Staff me, Order o) throws ApiError {
        requireMineInProgress(o, me);
        if (!o.transfer_asked) {
            throw new ApiError("该订单没有申请转单");
        }
        o.transfer_asked = false;
        return orderJson(o, me);
    }

    private JsonElement finish(Staff me, Order o) throws ApiError {
        requireMineInProgress(o, me);
        if (o.order_status != 3) {
            throw new ApiError("订单还未开始配送");
        }
        o.order_status = 8;
        o.finish_time = now();
        return orderJson(o, me);
    }

    /** Finishes every errand (not waimai) order this staff is delivering. */
    private JsonElement finishAll(Staff me) throws ApiError {
        int count = 0;
        for (Order o : seed.orders) {
            if (inList(o, me, 3) && !"waimai".equals(o.type)) {
                o.order_status = 8;
                o.finish_time = now();
                count++;
            }
        }
        if (count == 0) {
            throw new ApiError("没有可完成的跑腿订单");
        }
        JsonObject out = new JsonObject();
        out.addProperty("count", String.valueOf(count));
        return out;
    }

    // ---------------------------------------------------------------- lists

    private JsonObject orderList(Staff me, JsonObject in) throws ApiError {
        int list = parseInt(str(in, "status"));
        if (list < 1 || list > 7) {
            throw new ApiError("列表类型不正确");
        }
        int page = Math.max(1, parseInt(str(in, "page")));
        List<Order> matched = new ArrayList<>();
        for (Order o : seed.orders) {
            if (inList(o, me, list) && matchesFilters(o, in)) {
                matched.add(o);
            }
        }
        Comparator<Order> byId = Comparator.comparingInt(o -> parseInt(o.order_id));
        matched.sort(list == 4 || list == 5 ? byId.reversed() : byId);
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(matched.size(), page * PAGE_SIZE); i++) {
            items.add(orderJson(matched.get(i), me));
        }
        JsonObject counts = new JsonObject();
        for (int l = 1; l <= 7; l++) {
            int n = 0;
            for (Order o : seed.orders) {
                if (inList(o, me, l)) {
                    n++;
                }
            }
            counts.addProperty(String.valueOf(l), String.valueOf(n));
        }
        JsonObject out = new JsonObject();
        out.add("items", items);
        out.add("count_obj", counts);
        out.addProperty("total", String.valueOf(matched.size()));
        return out;
    }

    /** History filters: so (order number), pay_time (last 7 / 30 days), bg_time..end_time, time. */
    private static boolean matchesFilters(Order o, JsonObject in) throws ApiError {
        String so = str(in, "so");
        if (!isEmpty(so) && !o.order_id.contains(so.trim()) && !o.day_num.equals(so.trim())) {
            return false;
        }
        String payTime = str(in, "pay_time");
        if (!isEmpty(payTime)) {
            int days = payTime.contains("月") || "30".equals(payTime) || "month".equals(payTime) ? 30 : 7;
            if (o.dateline < now() - days * 86400L) {
                return false;
            }
        }
        String bg = str(in, "bg_time");
        if (!isEmpty(bg) && o.dateline < dayStart(bg)) {
            return false;
        }
        String end = str(in, "end_time");
        if (!isEmpty(end) && o.dateline >= dayStart(end) + 86400) {
            return false;
        }
        String time = str(in, "time");
        if (!isEmpty(time)) {
            long start = dayStart(time);
            if (o.dateline < start || o.dateline >= start + 86400) {
                return false;
            }
        }
        return true;
    }

    /** "yyyy-M-d" (zero padding optional) → its local midnight in seconds. */
    private static long dayStart(String day) throws ApiError {
        try {
            return new SimpleDateFormat("yyyy-M-d").parse(day.trim()).getTime() / 1000;
        } catch (ParseException e) {
            throw new ApiError("日期格式不正确: " + day);
        }
    }

    private JsonObject allRoutes(Staff me, JsonObject in) throws ApiError {
        Order current = findOrder(in);
        JsonArray items = new JsonArray();
        boolean hasCurrent = false;
        for (Order o : seed.orders) {
            if (isMine(o, me) && isLive(o) && o.order_status >= 1 && o.order_status <= 3) {
                items.add(lineJson(o));
                hasCurrent |= o == current;
            }
        }
        if (!hasCurrent) {
            items.add(lineJson(current));
        }
        JsonObject out = new JsonObject();
        out.add("items", items);
        return out;
    }

    private static JsonObject lineJson(Order o) {
        JsonObject line = new JsonObject();
        line.addProperty("order_id", o.order_id);
        line.addProperty("o_lat", o.o_lat);
        line.addProperty("o_lng", o.o_lng);
        line.addProperty("lat", o.lat);
        line.addProperty("lng", o.lng);
        line.addProperty("day_num_label", "#" + o.day_num);
        return line;
    }

    // ---------------------------------------------------------------- chat

    private JsonObject messages(Order o) {
        JsonArray items = new JsonArray();
        for (Message m : seed.messages) {
            if (m.order_id.equals(o.order_id)) {
                JsonObject j = new JsonObject();
                j.addProperty("shop_title", m.name);
                j.addProperty("content_format", m.content);
                j.addProperty("dateline_label", format(m.dateline, "MM-dd HH:mm"));
                j.addProperty("shop_logo", m.logo);
                items.add(j);
            }
        }
        JsonObject out = new JsonObject();
        out.add("items", items);
        return out;
    }

    private JsonObject sendMessage(Staff me, Order o, JsonObject in) throws ApiError {
        String content = str(in, "content");
        if (isEmpty(content)) {
            throw new ApiError("消息内容不能为空");
        }
        if (!isMine(o, me)) {
            throw new ApiError("这不是您的订单");
        }
        Message m = new Message();
        m.order_id = o.order_id;
        m.from = "staff";
        m.name = me.name;
        m.logo = "";
        m.content = content;
        m.dateline = now();
        seed.messages.add(m);
        return messages(o);
    }

    // ---------------------------------------------------------------- order answers

    private static String statusLabel(Order o) {
        if (isRefunding(o)) {
            return "退款中";
        }
        switch (o.order_status) {
            case -2:
                return "已取消";
            case 0:
                return "待抢单";
            case 1:
                return "已接单";
            case 2:
                return o.at_shop ? "已到店" : "已接单";
            case 3:
                return "配送中";
            case 4:
            case 8:
                return "已完成";
            default:
                return "未知";
        }
    }

    /** One order as the app's Items / Data models read it. */
    private JsonObject orderJson(Order o, Staff me) {
        JsonObject j = new JsonObject();
        j.addProperty("order_id", o.order_id);
        j.addProperty("day_num", o.day_num);
        j.addProperty("type", o.type);
        j.addProperty("from", o.from);
        j.addProperty("order_status", String.valueOf(o.order_status));
        j.addProperty("order_status_label", statusLabel(o));
        j.addProperty("refund_status", o.refund_status);
        j.addProperty("aide_order_status", o.transfer_asked ? "2" : o.at_shop ? "1" : "0");
        j.addProperty("staff_id", isTaken(o) ? o.staff_id : "0");
        Staff old = isEmpty(o.old_staff) ? null : findStaff(o.old_staff);
        if (old != null) {
            JsonObject os = new JsonObject();
            os.addProperty("staff_id", old.staff_id);
            os.addProperty("name", old.name);
            os.addProperty("mobile", old.mobile);
            j.add("old_staff", os);
        }
        boolean dispatched = isDispatched(o);
        j.addProperty("is_paidan", dispatched ? "1" : "0");
        j.addProperty("paidan_difftime", String.valueOf(dispatched ? Math.max(0, o.paidan_end - now()) : 0));
        j.addProperty("paidan_intro", dispatched && o.paidan_intro != null ? o.paidan_intro : "");
        j.addProperty("staff_amount", o.staff_amount);
        j.addProperty("order_amount", o.order_amount);
        j.addProperty("yuji_price", o.yuji_price);
        j.add("yuji_info", incomeInfo(o, me));
        j.addProperty("online_pay", o.online_pay);
        j.addProperty("shop_name", o.shop_name);
        j.addProperty("o_addr", o.o_addr);
        j.addProperty("o_mobile", o.o_mobile == null ? "" : o.o_mobile);
        j.addProperty("shop_spare_phone", o.shop_spare_phone == null ? "" : o.shop_spare_phone);
        j.addProperty("o_lat", String.valueOf(o.o_lat));
        j.addProperty("o_lng", String.valueOf(o.o_lng));
        j.addProperty("contact", o.contact);
        j.addProperty("addr", o.addr);
        j.addProperty("mobile", o.mobile);
        j.addProperty("lat", String.valueOf(o.lat));
        j.addProperty("lng", String.valueOf(o.lng));
        j.addProperty("show_phone", isLive(o) ? "1" : "0");
        j.addProperty("juli_qidian", distance(me.lat, me.lng, o.o_lat, o.o_lng));
        j.addProperty("juli_zhongdian", distance(o.o_lat, o.o_lng, o.lat, o.lng));
        boolean chucan = o.chucan_time > 0 && isLive(o) && o.order_status < 3;
        j.addProperty("chucan_time", chucan ? String.valueOf(o.chucan_time) : "");
        j.addProperty("chucan_time_label", chucan ? format(o.chucan_time, "HH:mm") + "出餐" : "");
        j.addProperty("expect_time", String.valueOf(o.expect_time));
        j.addProperty("timeout_time", "600");
        j.addProperty("cui_time", o.cui_time);
        j.addProperty("dateline", String.valueOf(o.dateline));
        j.addProperty("intro", o.intro == null ? "" : o.intro);
        j.add("product", new Gson().toJsonTree(o.product));
        j.add("product_photo", new Gson().toJsonTree(o.product_photo));
        JsonArray products = new JsonArray();
        for (List<JsonObject> basket : o.products) {
            JsonObject b = new JsonObject();
            b.add("product", new Gson().toJsonTree(basket));
            products.add(b);
        }
        j.add("products", products);
        j.add("logs", logs(o));
        return j;
    }

    /** Keys as the income dialog matches them. */
    private JsonArray incomeInfo(Order o, Staff me) {
        Staff s = isTaken(o) && findStaff(o.staff_id) != null ? findStaff(o.staff_id) : me;
        JsonArray info = new JsonArray();
        info.add(keyValue("骑手等级", s.level));
        info.add(keyValue("结算规则", "waimai".equals(o.type) ? "按单结算" : "按跑腿费结算"));
        info.add(keyValue("佣金比例", s.ratio));
        info.add(keyValue("订单配送", o.staff_amount));
        info.add(keyValue("预计收入", o.staff_amount));
        return info;
    }

    private static JsonObject keyValue(String key, String val) {
        JsonObject kv = new JsonObject();
        kv.addProperty("key", key);
        kv.addProperty("val", val);
        return kv;
    }

    /** The steps of the order; a step not done yet has dateline "0". */
    private static JsonArray logs(Order o) {
        JsonArray logs = new JsonArray();
        logs.add(step("下单", o.dateline));
        if (o.order_status == -2) {
            logs.add(step("已取消", o.dateline + 60));
            return logs;
        }
        logs.add(step("接单", o.take_time));
        if ("waimai".equals(o.type)) {
            logs.add(step("到店", o.shop_time));
            logs.add(step("取货", o.pei_time));
        } else {
            logs.add(step("mai".equals(o.type) ? "购买" : "开始服务", o.pei_time));
        }
        logs.add(step("送达", o.finish_time));
        return logs;
    }

    private static JsonObject step(String title, long dateline) {
        JsonObject s = new JsonObject();
        s.addProperty("title", title);
        s.addProperty("dateline", String.valueOf(dateline));
        return s;
    }

    /** Straight-line distance as "350m" or "1.2km". */
    static String distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        double meters = 2 * r * Math.asin(Math.sqrt(a));
        return meters < 1000 ? Math.round(meters) + "m" : String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    private static String format(long seconds, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
