// Stand-in for the SWMS warehouse server, picking server, piecework WebSocket and update file, which can't be had here:
// one MockWebServer on 127.0.0.1 answering /was, /swms, /ws, /employee_qr and /app from in-memory state loaded from seed.json.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class StandInServer {
    public static class Seed {
        public List<User> users = new ArrayList<>();
        public List<Wave> waves = new ArrayList<>();
        public List<Stocktaking> stocktakings = new ArrayList<>();
        public List<Waybill> waybills = new ArrayList<>();
        public Map<String, Double> fees = new TreeMap<>();
        public List<Picking> pickings = new ArrayList<>();
        public Update update = new Update();
    }

    public static class User {
        public long id;
        public String name, username, password;
        public Map<String, List<String>> menu = new LinkedHashMap<>();
        public int pieces;
        public Map<String, Integer> counted = new HashMap<>(); // stocktaking submissions per date
        public Map<String, Integer> picked = new HashMap<>();  // picked quantity per date
    }

    public static class Wave {
        public String code;
        public boolean recovered;
    }

    public static class Stocktaking {
        public long id;
        public String type;
        public List<Item> items = new ArrayList<>();
    }

    public static class Item {
        public long id;
        public String location, barcode, quality, erp_type_position, batch_number, produced_at, valid_at;
        public int amount;
        public Integer verified_amount;
    }

    public static class Waybill {
        public int id;
        public String waybill_number, deliver_at;
        public Integer amount;
        public String amount_unit_name, origination, destination, recipient, recipient_mobile, carrier_bill;
        public Double warehouse_weight, carrier_weight;
        public String subjoin_fee;
        public Double carrier_weight_other;
        public String inquire_tel;
        public Double warehouse_weight_other;
        public String carrier_name;
    }

    public static class Picking {
        public String code, type, group, venue, operationTime, ownerCode, waveCode;
        public Long holder;
        public boolean done;
        public List<PickItem> items = new ArrayList<>();
    }

    public static class PickItem {
        public long detailId;
        public String location, way, barcode, barcodeAs;
        public int anticipatedQuantity;
        public Integer realQuantity;
        public String pickingTime;
    }

    public static class Update {
        public String version, url, title, content;
    }

    private static final Logger MWS_LOG = Logger.getLogger(MockWebServer.class.getName());
    private static final Gson IN = new Gson();
    private static final Gson OUT = new GsonBuilder().serializeNulls().create();

    public Seed data;
    public final Map<String, Long> tokens = new HashMap<>();
    private final Map<Long, List<WebSocket>> sockets = new HashMap<>();
    private final File seed;
    private final MockWebServer server = new MockWebServer();

    private StandInServer(File seed) {
        this.seed = seed;
    }

    public static StandInServer start(int port, File seed) throws IOException {
        MWS_LOG.setLevel(Level.WARNING);
        final StandInServer s = new StandInServer(seed);
        s.reset();
        s.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    synchronized (s) {
                        return s.handle(request);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return new MockResponse().setResponseCode(500);
                }
            }
        });
        s.server.start(InetAddress.getByName("127.0.0.1"), port);
        return s;
    }

    public synchronized void reset() {
        try (Reader r = new InputStreamReader(Files.newInputStream(seed.toPath()), StandardCharsets.UTF_8)) {
            data = IN.fromJson(r, Seed.class);
        } catch (IOException e) {
            throw new RuntimeException("cannot read seed " + seed, e);
        }
    }

    public void stop() throws IOException { server.shutdown(); }

    public int port() { return server.getPort(); }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8790;
        File seed = new File(args.length > 1 ? args[1] : "stubs/server/seed.json");
        start(port, seed);
        System.out.println("SWMS stand-in server listening on http://127.0.0.1:" + port + "/ (seed " + seed.getPath() + ")");
        Thread.currentThread().join();
    }

    // ---- routing ----

    private MockResponse handle(RecordedRequest req) throws IOException {
        HttpUrl url = req.getRequestUrl();
        if (url == null) return notFound();
        String path = url.encodedPath(), method = req.getMethod();
        boolean get = "GET".equals(method), post = "POST".equals(method);
        if (get && path.equals("/app/apk.cnf")) return apkConfig();
        if (get && path.startsWith("/app/")) return apkFile(path.substring(5));
        if (get && path.startsWith("/employee_qr/qr_code=")) return addPiece(path.substring("/employee_qr/qr_code=".length()));
        if (post && path.equals("/was/login")) {
            Map<String, String> f = form(req);
            return login(f.get("username"), f.get("password"));
        }
        boolean was = path.startsWith("/was/"), swms = path.startsWith("/swms/");
        if (!was && !swms && !path.equals("/ws")) return notFound();
        User user = userOf(req.getHeader("Authorization"));
        if (user == null) return new MockResponse().setResponseCode(401);
        if (path.equals("/ws")) return get ? upgrade(user.id) : notFound();
        String p = path.substring(was ? 5 : 6);
        if (was) {
            String[] seg = p.split("/");
            if (post && p.equals("wave/recover")) return recover(form(req).get("code"));
            if (get && seg[0].equals("stocktaking") && seg.length == 2) return stocktaking(user, seg[1]);
            if (get && seg[0].equals("stocktaking") && seg.length == 3 && seg[2].equals("location"))
                return location(seg[1], url.queryParameter("location"));
            if (get && seg[0].equals("stocktaking") && seg.length == 3 && seg[2].equals("goods"))
                return goods(seg[1], url.queryParameter("location"), url.queryParameter("barcode"));
            if (post && p.equals("stocktaking")) return count(user, form(req));
            if (get && p.equals("dispatch")) return dispatchList(url);
            if (post && p.equals("dispatch/billing")) return billing(form(req));
            if (post && p.equals("dispatch/update")) return dispatchUpdate(form(req));
        } else {
            if (get && p.equals("picking/today")) return ok(todayOf(user.picked));
            if (get && p.equals("picking/task")) return pickingTask(user, url.queryParameter("type"));
            if (post && p.equals("picking/give-up")) return giveUp(user, form(req).get("code"));
            if (post && p.equals("picking")) return picking(user, req.getBody().clone().readUtf8());
        }
        return notFound();
    }

    // ---- /was ----

    private MockResponse login(String username, String password) {
        for (User u : data.users) {
            if (u.username != null && u.username.equals(username) && u.password != null && u.password.equals(password)) {
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, u.id);
                return ok(map("token", token, "menu", IN.toJson(u.menu == null ? new LinkedHashMap<>() : u.menu),
                        "user", map("id", u.id, "name", u.name)));
            }
        }
        return fail("用户名或密码错误");
    }

    private MockResponse recover(String code) {
        for (Wave w : data.waves) {
            if (w.code.equals(code)) {
                w.recovered = true;
                return ok(true);
            }
        }
        return ok(false);
    }

    private Stocktaking task(String id) {
        for (Stocktaking t : data.stocktakings) if (String.valueOf(t.id).equals(id)) return t;
        return null;
    }

    private MockResponse stocktaking(User user, String id) {
        Stocktaking t = task(id);
        if (t == null) return fail("盘点单不存在");
        int processed = 0;
        for (Item i : t.items) if (i.verified_amount != null) processed++;
        return ok(map("stocktakingTask", map("id", t.id, "type", t.type, "total", t.items.size(), "processed", processed),
                "notStocktakingList", notCounted(t), "sameDayInventoryCount", todayOf(user.counted)));
    }

    private List<Map<String, Object>> notCounted(Stocktaking t) {
        TreeMap<String, Integer> byLoc = new TreeMap<>();
        for (Item i : t.items) if (i.verified_amount == null) byLoc.merge(i.location, 1, Integer::sum);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Integer> e : byLoc.entrySet()) list.add(map("location", e.getKey(), "count", e.getValue()));
        return list;
    }

    private MockResponse location(String id, String location) {
        Stocktaking t = task(id);
        int total = 0, counted = 0;
        if (t != null) {
            for (Item i : t.items) {
                if (!i.location.equals(location)) continue;
                total++;
                if (i.verified_amount != null) counted++;
            }
        }
        if (total == 0) return fail("库位不存在");
        return ok(map("invCount", counted, "total", total));
    }

    private MockResponse goods(String id, String location, String barcode) {
        Stocktaking t = task(id);
        if (t == null) return fail("盘点单不存在");
        for (Item i : t.items) {
            if (i.location.equals(location) && i.barcode.equals(barcode))
                return ok(map("id", i.id, "quality", i.quality, "erp_type_position", i.erp_type_position, "batch_number", i.batch_number,
                        "produced_at", i.produced_at, "valid_at", i.valid_at, "verified_amount", i.verified_amount));
        }
        return fail("该库位无此商品");
    }

    private MockResponse count(User user, Map<String, String> f) {
        Stocktaking task = null;
        Item item = null;
        for (Stocktaking t : data.stocktakings)
            for (Item i : t.items)
                if (String.valueOf(i.id).equals(f.get("task_item_id"))) { task = t; item = i; }
        if (item == null) return fail("盘点明细不存在");
        Integer amount = integer(f.get("verified_amount"));
        if (amount == null || amount < 0) return fail("盘点数量必须是非负整数");
        for (String k : new String[]{"produced_at", "valid_at"})
            if (f.containsKey(k) && !isDate(f.get(k))) return fail("日期格式错误,应为 yyyy-MM-dd");
        item.verified_amount = amount;
        if (f.containsKey("produced_at")) item.produced_at = f.get("produced_at");
        if (f.containsKey("valid_at")) item.valid_at = f.get("valid_at");
        if (f.containsKey("batch_number")) item.batch_number = f.get("batch_number");
        user.counted.put(today(), todayOf(user.counted) + 1);
        return ok(map("diff", amount != item.amount, "list", notCounted(task)));
    }

    private MockResponse dispatchList(HttpUrl url) {
        String search = nz(url.queryParameter("search")), day = nz(url.queryParameter("deliver_at"));
        Integer page = integer(url.queryParameter("page")), size = integer(url.queryParameter("paginate"));
        int pg = page == null || page < 1 ? 1 : page, n = size == null || size < 1 ? 20 : size;
        List<Waybill> hits = new ArrayList<>();
        for (Waybill w : data.waybills)
            if (nz(w.waybill_number).contains(search) && (day.isEmpty() || nz(w.deliver_at).startsWith(day + " ")))
                hits.add(w);
        Collections.sort(hits, new Comparator<Waybill>() {
            public int compare(Waybill a, Waybill b) {
                int c = nz(b.deliver_at).compareTo(nz(a.deliver_at));
                return c != 0 ? c : b.id - a.id;
            }
        });
        int from = Math.min(hits.size(), (pg - 1) * n), to = Math.min(hits.size(), from + n);
        List<Waybill> pageList = new ArrayList<>(hits.subList(from, to));
        Map<String, Double> mapping = new TreeMap<>();
        for (Waybill w : pageList) {
            String date = nz(w.deliver_at).length() >= 10 ? w.deliver_at.substring(0, 10) : "";
            if (data.fees.containsKey(date)) mapping.put(date, data.fees.get(date));
        }
        return ok(map("waybills", pageList, "mapping", mapping));
    }

    private MockResponse billing(Map<String, String> f) {
        Double fee = number(f.get("fee"));
        if (fee == null) return fail("专线费必须是数字");
        if (!isDate(f.get("date"))) return fail("日期格式错误,应为 yyyy-MM-dd");
        data.fees.put(f.get("date"), fee);
        return ok(true);
    }

    private MockResponse dispatchUpdate(Map<String, String> f) {
        Waybill w = null;
        for (Waybill x : data.waybills) if (String.valueOf(x.id).equals(f.get("id"))) w = x;
        if (w == null) return fail("运单不存在");
        Map<String, List<String>> err = new LinkedHashMap<>();
        String bill = nz(f.get("carrier_bill")).trim(), tel = nz(f.get("inquire_tel")).trim();
        String amount = nz(f.get("amount")).trim(), unit = nz(f.get("amount_unit_name"));
        String weight = nz(f.get("carrier_weight_other")).trim(), volume = nz(f.get("carrier_weight")).trim();
        String extra = nz(f.get("subjoin_fee")).trim();
        if (bill.isEmpty()) error(err, "carrier_bill", "承运单号不能为空");
        if (tel.isEmpty()) error(err, "inquire_tel", "查询电话不能为空");
        else if (!tel.matches("[0-9-]+")) error(err, "inquire_tel", "查询电话只能包含数字和短横线");
        Integer qty = integer(amount);
        if (amount.isEmpty() || amount.equals("null")) error(err, "amount", "数量不能为空");
        else if (qty == null || qty <= 0) error(err, "amount", "数量必须是正整数");
        if (!unit.equals("件") && !unit.equals("托")) error(err, "amount_unit_name", "数量单位必须是件或托");
        if (weight.isEmpty() && volume.isEmpty()) {
            error(err, "carrier_weight_other", "重量与体积至少填写一项");
            error(err, "carrier_weight", "重量与体积至少填写一项");
        }
        if (!weight.isEmpty() && number(weight) == null) error(err, "carrier_weight_other", "重量必须是数字");
        if (!volume.isEmpty() && number(volume) == null) error(err, "carrier_weight", "体积必须是数字");
        if (!extra.isEmpty() && number(extra) == null) error(err, "subjoin_fee", "附加费必须是数字");
        if (!err.isEmpty()) return reply(map("code", 422, "msg", err));
        w.carrier_bill = bill;
        w.inquire_tel = tel;
        w.amount = qty;
        w.amount_unit_name = unit;
        w.carrier_weight_other = weight.isEmpty() ? null : number(weight);
        w.carrier_weight = volume.isEmpty() ? null : number(volume);
        w.subjoin_fee = extra;
        return ok(true);
    }

    // ---- /swms ----

    private MockResponse pickingTask(User user, String type) {
        Picking task = null;
        boolean unfinished = false;
        for (Picking p : data.pickings) if (!p.done && p.holder != null && p.holder == user.id) { task = p; unfinished = true; break; }
        if (task == null) {
            for (Picking p : data.pickings) {
                if (!p.done && p.holder == null && p.type != null && p.type.equals(type)) {
                    task = p;
                    p.holder = user.id;
                    if (p.operationTime == null) p.operationTime = now();
                    break;
                }
            }
        }
        List<PickItem> items = new ArrayList<>();
        Object head = null;
        if (task != null) {
            head = map("code", task.code, "group", task.group, "venue", task.venue, "operationTime", task.operationTime,
                    "ownerCode", task.ownerCode, "waveCode", task.waveCode);
            items.addAll(task.items);
            Collections.sort(items, new Comparator<PickItem>() {
                public int compare(PickItem a, PickItem b) {
                    int c = nz(a.location).compareTo(nz(b.location));
                    return c != 0 ? c : Long.compare(a.detailId, b.detailId);
                }
            });
        }
        return ok(map("todayWorkNumber", todayOf(user.picked), "task", head, "items", items, "unfinished", unfinished));
    }

    private Picking held(User user, String code) {
        for (Picking p : data.pickings)
            if (p.code.equals(code) && !p.done && p.holder != null && p.holder == user.id) return p;
        return null;
    }

    private MockResponse giveUp(User user, String code) {
        Picking p = held(user, code);
        if (p == null) return fail("拣货任务不存在或不属于当前用户");
        p.holder = null;
        return ok(true);
    }

    private MockResponse picking(User user, String body) {
        JsonObject o;
        try {
            o = IN.fromJson(body, JsonObject.class);
        } catch (RuntimeException e) {
            o = null;
        }
        if (o == null || !o.has("code") || !o.get("code").isJsonPrimitive()) return fail("拣货数据格式错误");
        Picking p = held(user, o.get("code").getAsString());
        if (p == null) return fail("拣货任务不存在或不属于当前用户");
        Map<PickItem, JsonObject> picks = new LinkedHashMap<>();
        boolean before;
        try {
            before = o.has("before") && !o.get("before").isJsonNull() && o.get("before").getAsBoolean();
            if (o.has("items")) {
                for (JsonElement e : o.getAsJsonArray("items")) {
                    JsonObject i = e.getAsJsonObject();
                    PickItem item = null;
                    for (PickItem x : p.items) if (x.detailId == i.get("id").getAsLong()) item = x;
                    if (item == null) return fail("拣货明细不存在");
                    if (i.get("qty").getAsInt() < 0) return fail("拣货数量不能为负数");
                    picks.put(item, i);
                }
            }
        } catch (RuntimeException e) {
            return fail("拣货数据格式错误");
        }
        int added = 0;
        for (Map.Entry<PickItem, JsonObject> e : picks.entrySet()) {
            PickItem item = e.getKey();
            int qty = e.getValue().get("qty").getAsInt();
            JsonElement time = e.getValue().get("pickingTime");
            added += qty - (item.realQuantity == null ? 0 : item.realQuantity);
            item.realQuantity = qty;
            item.pickingTime = time == null || time.isJsonNull() ? now() : time.getAsString();
        }
        user.picked.put(today(), todayOf(user.picked) + added);
        boolean all = true;
        for (PickItem i : p.items) if (i.pickingTime == null) all = false;
        if (all || before) p.done = true;
        return ok(true);
    }

    // ---- piecework WebSocket and update file ----

    private MockResponse upgrade(final long uid) {
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket ws, Response response) {
                synchronized (StandInServer.this) {
                    List<WebSocket> list = sockets.get(uid);
                    if (list == null) sockets.put(uid, list = new ArrayList<>());
                    list.add(ws);
                    User u = userById(uid);
                    ws.send(String.valueOf(u == null ? 0 : u.pieces));
                }
            }

            @Override
            public void onClosing(WebSocket ws, int code, String reason) {
                ws.close(1000, null);
                drop(uid, ws);
            }

            @Override
            public void onClosed(WebSocket ws, int code, String reason) {
                drop(uid, ws);
            }

            @Override
            public void onFailure(WebSocket ws, Throwable t, Response response) {
                drop(uid, ws);
            }
        });
    }

    private synchronized void drop(long uid, WebSocket ws) {
        List<WebSocket> list = sockets.get(uid);
        if (list != null) list.remove(ws);
    }

    private MockResponse addPiece(String id) {
        User u = userById(id.matches("\\d{1,18}") ? Long.parseLong(id) : -1);
        if (u == null) return fail("员工不存在");
        u.pieces++;
        List<WebSocket> list = sockets.get(u.id);
        if (list != null) for (WebSocket ws : list) ws.send(String.valueOf(u.pieces));
        return ok(u.pieces);
    }

    private MockResponse apkConfig() {
        Update u = data.update;
        return reply(map("version", u.version, "url", u.url, "title", u.title, "content", u.content));
    }

    private MockResponse apkFile(String name) throws IOException {
        String url = nz(data.update.url);
        if (name.isEmpty() || !url.endsWith("/" + name) || name.contains("/")) return notFound();
        File apk = new File(seed.getAbsoluteFile().getParentFile(), name);
        if (!apk.isFile()) return notFound();
        return new MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive")
                .setBody(new Buffer().write(Files.readAllBytes(apk.toPath())));
    }

    // ---- helpers ----

    private User userOf(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) return null;
        Long id = tokens.get(authorization.substring(7).trim());
        return id == null ? null : userById(id);
    }

    private User userById(long id) {
        for (User u : data.users) if (u.id == id) return u;
        return null;
    }

    private static Map<String, String> form(RecordedRequest req) throws IOException {
        Map<String, String> f = new LinkedHashMap<>();
        for (String pair : req.getBody().clone().readUtf8().split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            f.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return f;
    }

    private static void error(Map<String, List<String>> err, String field, String message) {
        List<String> list = err.get(field);
        if (list == null) err.put(field, list = new ArrayList<>());
        list.add(message);
    }

    private static Integer integer(String s) {
        try {
            return s == null ? null : Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Double number(String s) {
        try {
            double d = Double.parseDouble(s == null ? "" : s.trim());
            return Double.isNaN(d) || Double.isInfinite(d) ? null : d;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static boolean isDate(String s) {
        if (s == null || !s.matches("\\d{4}-\\d{2}-\\d{2}")) return false;
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        f.setLenient(false);
        try {
            f.parse(s);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    private static String today() { return new SimpleDateFormat("yyyy-MM-dd").format(new Date()); }

    private static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    private static int todayOf(Map<String, Integer> perDay) { Integer n = perDay.get(today()); return n == null ? 0 : n; }

    private static String nz(String s) { return s == null ? "" : s; }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static MockResponse ok(Object data) { return reply(map("code", 200, "msg", "", "data", data)); }

    private static MockResponse fail(String msg) { return reply(map("code", 0, "msg", msg)); }

    private static MockResponse reply(Object body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(OUT.toJson(body));
    }

    private static MockResponse notFound() { return new MockResponse().setResponseCode(404); }
}
