/*
 * Stand-in: the app's promo backend and the other servers the app names, which can't be had here.
 * One HTTP server on 127.0.0.1 at a port chosen at start answers them all by path, each answer
 * computed from PromoData and from its own state (sessions through Users, favourites, follows,
 * orders, vouchers, lottery plays). JSON keys are the field names of the app's response classes.
 *
 * Start it with PromoServer.start(); base() gives "http://127.0.0.1:PORT". The app's settings take:
 *   AppConfig.getPromoUrl()   base()            /promov1/..., /userlog/applog/addapplog
 *   AppConfig.getUpdateUrl()  base() + "/update"   offers the version in the system property
 *                             baidulife.update.version (default LATEST_VERSION), forced when baidulife.update.force is 1
 *   AppConfig.getMtuanUrl()   base() + "/mtuan"  the refund pages
 *   AppConfig.getBaiduTUrl()  base() + "/baidut" /mobile/item/prize, /mobile/item/view
 *   the hosts feedback.example, passport.example, dns.example (and the promo, dl and passport
 *   hosts of ServiceManager) map to base(): /maps/mo/android/feedback/submit, /passport/getpass,
 *   /social/... (the sign-in service's social and profile pages), /remotedns; img.example (the icons HotCategoryIconCache names) may too: /tuangou/pic/item/NAME.
 * Its own pages: /img/NAME.png (placeholder pictures), /cashier/ORDER (the pay page, with
 * /cashier/web/ORDER, the Alipay callback /cashier/callback/ORDER and its notice /cashier/notify/ORDER),
 * /tieba (a deal's forum page), /site/deal, /subject/page,
 * /movie/book, /movie/orders, /app/ID. The barcode lookup, which the app names no path for, is
 * the invented /promov1/qrcode/scan.
 *
 * The user is the session (bduss) in the "bduss" param or a BDUSS cookie; the city is the "cityid"
 * param (131 when absent); "lat" and "lng" give the position. Errors answer errno/errmsg: 1 bad
 * input, 2 not found, 3 not allowed in the current state, 1006 no session, 14004 lottery joined.
 */
package stub.promo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.imageio.ImageIO;

import stub.promo.PromoData.City;
import stub.promo.PromoData.Comment;
import stub.promo.PromoData.Deal;
import stub.promo.PromoData.DealOrder;
import stub.promo.PromoData.Film;
import stub.promo.PromoData.Shop;

public final class PromoServer implements HttpHandler {

    /** The 24-byte DESede keys the app's log writers hold (StatisticsCache, LogManager). */
    static final String[] LOG_KEYS = {"PLACEHOLDER_DESEDE_KEY_0", "REPLACE_WITH_24_BYTE_KEY"};
    static final String[] HOSTS = {"promo.host.example", "dl.host.example", "passport.host.example",
        "feedback.example", "passport.example", "dns.example", "img.example"};
    static final String LATEST_VERSION = "1.0.0";
    static final int WELCOME_VOUCHER = 10;

    static final class Order {
        String id;
        String user;
        Deal deal;
        int count;
        String phone;
        int status;
        long created;
        int total;
        int reduction;
        int voucherBack;
        int paid;
        boolean bought;
        int winNumber;
        List<String[]> coupons = new ArrayList<String[]>();
        int[] couponStatus = new int[0];
        boolean shared;
        Comment comment;
    }

    static final class Voucher {
        String code;
        String user;
        int denomination;
        int minipay;
        long start;
        long end;
        String desc;
        boolean used;
    }

    private final HttpServer server;
    private final String base;
    final PromoData data;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();

    private final Map<String, Map<String, Long>> favs = new HashMap<String, Map<String, Long>>();
    private final Map<String, Map<String, Long>> follows = new HashMap<String, Map<String, Long>>();
    private final Map<String, Map<String, Long>> userPromos = new HashMap<String, Map<String, Long>>();
    private final Map<String, Integer> promoTaken = new HashMap<String, Integer>();
    private final Map<String, Order> orders = new LinkedHashMap<String, Order>();
    private final List<Voucher> vouchers = new ArrayList<Voucher>();
    private final Set<String> welcomed = new HashSet<String>();
    private final Map<String, String> phones = new HashMap<String, String>();
    private final Map<String, String[]> codes = new HashMap<String, String[]>();
    private final Map<String, int[]> plays = new HashMap<String, int[]>();
    private final int[] gearStock = PromoData.GEAR_STOCK.clone();
    private final List<Map<String, Object>> winners = new ArrayList<Map<String, Object>>();
    private final Map<String, String> aliAccounts = new HashMap<String, String>();
    private final Set<String> halfUsers = new HashSet<String>();
    private final Map<String, String> tokens = new HashMap<String, String>();
    private final List<String[]> movieOrders = new ArrayList<String[]>();
    private final Map<String, String[]> devices = new HashMap<String, String[]>();
    private final List<String[]> pushRecords = new ArrayList<String[]>();
    private final List<String> outbox = new ArrayList<String>();
    private final List<String> logs = new ArrayList<String>();
    private final List<String[]> feedback = new ArrayList<String[]>();
    private final Map<String, byte[]> images = new HashMap<String, byte[]>();
    private int orderSeq = 1000;

    private PromoServer() throws IOException {
        data = new PromoData(System.currentTimeMillis() / 1000);
        for (String line : PromoData.VOUCHERS) {
            String[] f = line.split("\\|");
            vouchers.add(voucher(f[0], null, Integer.parseInt(f[1]) * 100, Integer.parseInt(f[2]) * 100,
                    data.now + Integer.parseInt(f[3]) * PromoData.DAY, data.now + Integer.parseInt(f[4]) * PromoData.DAY, f[5]));
        }
        for (String line : PromoData.USER_VOUCHERS) {
            String[] f = line.split("\\|");
            Voucher v = voucher(f[1], f[0], Integer.parseInt(f[2]), Integer.parseInt(f[3]),
                    data.now + Integer.parseInt(f[4]) * PromoData.DAY, data.now + Integer.parseInt(f[5]) * PromoData.DAY, f[7]);
            v.used = "1".equals(f[6]);
            vouchers.add(v);
        }
        for (String line : PromoData.ORDERS) {
            String[] f = line.split("\\|");
            Order o = new Order();
            o.id = String.valueOf(++orderSeq) + digits(4);
            o.user = f[0];
            o.deal = data.deals.get(f[1]);
            o.count = f[3].split(",").length;
            o.phone = Users.phoneOf(f[0]);
            o.created = data.now - Integer.parseInt(f[2]) * PromoData.DAY;
            o.total = (int) Math.round(o.deal.price * 100) * o.count;
            o.paid = o.total;
            o.status = 2;
            o.bought = true;
            o.couponStatus = new int[o.count];
            for (int i = 0; i < o.count; i++) {
                o.coupons.add(new String[] {digits(12), digits(6)});
                o.couponStatus[i] = Integer.parseInt(f[3].split(",")[i]);
            }
            orders.put(o.id, o);
        }
        for (String line : PromoData.WINNERS) {
            String[] f = line.split("\\|");
            winners.add(winner(Integer.parseInt(f[0]), f[1], Integer.parseInt(f[2]), "",
                    data.now - Integer.parseInt(f[3]) * PromoData.DAY));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Starts a server on 127.0.0.1 at a free port. */
    public static PromoServer start() {
        try {
            PromoServer promo = new PromoServer();
            promo.server.start();
            return promo;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String base() {
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    /** The text messages it "sent" (verification codes, coupon codes), oldest first. */
    public synchronized List<String> outbox() {
        return new ArrayList<String>(outbox);
    }

    /** The push receipts the app reported (did, push_msg_id, src, "recv" or "clk"), oldest first. */
    public synchronized List<String[]> pushRecords() {
        return new ArrayList<String[]>(pushRecords);
    }

    /** The ids of the coupons this user has taken. */
    public synchronized List<String> promosOf(String user) {
        return new ArrayList<String>(mapOf(userPromos, user).keySet());
    }

    /** The decrypted log data the app uploaded, oldest first. */
    public synchronized List<String> logs() {
        return new ArrayList<String>(logs);
    }

    // ---------------------------------------------------------------- HTTP

    public void handle(HttpExchange ex) throws IOException {
        Object answer;
        try {
            Map<String, String> p = params(ex);
            URI uri = ex.getRequestURI();
            String raw = uri.getScheme() == null && uri.getRawAuthority() != null ? "/" + uri.getRawAuthority() + "/"
                    + uri.getRawPath() : uri.getRawPath();
            String path = raw.replaceAll("/{2,}", "/");
            synchronized (this) {
                try {
                    answer = route(path, p, ex);
                } catch (IllegalArgumentException e) {
                    String msg = String.valueOf(e.getMessage());
                    answer = msg.matches("\\d+:.*") ? err(Integer.parseInt(msg.substring(0, msg.indexOf(':'))),
                            msg.substring(msg.indexOf(':') + 1)) : err(1, msg);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = err(500, String.valueOf(e));
        }
        byte[] body;
        String type;
        int status = 200;
        if (answer == null) {
            status = 404;
            type = "text/plain; charset=utf-8";
            body = "not found".getBytes(StandardCharsets.UTF_8);
        } else if (answer instanceof byte[]) {
            type = "image/png";
            body = (byte[]) answer;
        } else if (answer instanceof String) {
            type = "text/html; charset=utf-8";
            body = ((String) answer).getBytes(StandardCharsets.UTF_8);
        } else {
            type = "application/json; charset=utf-8";
            body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private Object route(String path, Map<String, String> p, HttpExchange ex) {
        String user = Users.nameOf(session(p, ex));
        if (path.startsWith("/promov1/")) {
            return promo(path.substring("/promov1/".length()), p, user);
        }
        if (path.equals("/userlog/applog/addapplog")) {
            return addLog(p);
        }
        if (path.equals("/update") || path.equals("/update/")) {
            return update(p);
        }
        if (path.startsWith("/img/") && path.endsWith(".png")) {
            return image(path.substring(5, path.length() - 4), p);
        }
        if (path.startsWith("/tuangou/pic/item/")) {
            return image(path.substring(18), p);
        }
        if (path.startsWith("/cashier/")) {
            return cashier(path.substring("/cashier/".length()), p);
        }
        if (path.equals("/mtuan/refund")) {
            return refund(p, ex.getRequestMethod());
        }
        if (path.equals("/baidut/mobile/item/prize") || path.equals("/baidut/mobile/item/view")) {
            return lotteryPage(path.endsWith("prize"), p, user);
        }
        if (path.equals("/movie/book")) {
            return movieBook(p, ex.getRequestMethod());
        }
        if (path.equals("/movie/orders")) {
            return movieOrders(p);
        }
        if (path.equals("/tieba")) {
            return tieba(p);
        }
        if (path.equals("/site/deal")) {
            return sitePage(p);
        }
        if (path.equals("/subject/page")) {
            return subjectPage(p);
        }
        if (path.startsWith("/app/")) {
            return appPage(path.substring(5));
        }
        if (path.equals("/maps/mo/android/feedback/submit")) {
            return feedback(p);
        }
        if (path.equals("/passport/getpass")) {
            return getpass(p);
        }
        if (path.startsWith("/social/")) {
            return social(path.substring("/social/".length()), p, user);
        }
        if (path.equals("/remotedns")) {
            return remoteDns(p);
        }
        return null;
    }

    private Object promo(String path, Map<String, String> p, String user) {
        if ("tuan/config".equals(path)) {
            return config(p);
        } else if ("catalog/splashpic".equals(path)) {
            return splash();
        } else if ("account/offlinelottery".equals(path)) {
            return obj("errno", 0, "data", obj("offline", gameOpen() ? 0 : 1));
        } else if ("account/regdid".equals(path)) {
            return regdid(p, user);
        } else if ("account/pushrecord".equals(path)) {
            return pushRecord(p);
        } else if ("account/sync".equals(path)) {
            return sync(p, user);
        } else if ("catalog/allcatalog_tuanbai".equals(path)) {
            return catalogs();
        } else if ("search/searchfilterconfig".equals(path)) {
            return filterConfig();
        } else if ("homepage/home".equals(path)) {
            return home(p);
        } else if ("search/neartuanbai".equals(path)) {
            return near(p);
        } else if ("subject/citysubject".equals(path)) {
            return cityDeals(p, true, false);
        } else if ("search/citytuanbai".equals(path)) {
            return cityDeals(p, false, false);
        } else if ("search/querytuanbai".equals(path)) {
            return cityDeals(p, false, true);
        } else if ("subject/subjectdetail".equals(path)) {
            return subjectDetail(p);
        } else if ("search/indexrecommend_new".equals(path)) {
            return hotSearch(p);
        } else if ("search/citysug".equals(path)) {
            return suggest(p);
        } else if ("subject/citymovie".equals(path)) {
            return cinemas(p);
        } else if ("subject/app".equals(path)) {
            return apps();
        } else if ("tuan/tuandetail_tuanbai".equals(path)) {
            return dealDetail(p, user);
        } else if ("promo/poi".equals(path)) {
            return poiDetail(p, user);
        } else if ("promo/allpoi".equals(path)) {
            return dealShops(p);
        } else if ("promo/poireview".equals(path)) {
            return poiReviews(p);
        } else if ("ugc/list".equals(path)) {
            return commentList(p);
        } else if ("subject/getmoviebookurl".equals(path)) {
            return movieBookUrl(p, user);
        } else if ("account/alilogin".equals(path)) {
            return aliLogin(p);
        } else if ("qrcode/scan".equals(path)) {
            return qrcode(p, user);
        } else if ("account/getlotterywinner".equals(path)) {
            return lotteryWinners(p);
        }
        if (user == null) {
            Map<String, Object> r = err(1006, "请先登录");
            r.put("islogin", 0);
            r.put("isLogStatusChange", true);
            return r;
        }
        if ("tuan/fav".equals(path)) {
            return fav(p, user);
        } else if ("tuan/getfavlist".equals(path)) {
            return favList(p, user);
        } else if ("attention/poi".equals(path)) {
            return follow(p, user);
        } else if ("attention/getpoi".equals(path)) {
            return followList(p, user);
        } else if ("ugc/add".equals(path)) {
            return addComment(p, user);
        } else if ("account/normalize".equals(path)) {
            halfUsers.remove(user);
            return ok();
        } else if ("account/refreshtoken".equals(path)) {
            return ok();
        } else if ("pay/bindphone".equals(path)) {
            return obj("errno", 0, "phone", phoneOf(user));
        } else if ("pay/gencode".equals(path)) {
            return genCode(p, user);
        } else if ("pay/verify".equals(path)) {
            return verify(p, user);
        } else if ("pay/discount".equals(path)) {
            return discount(p);
        } else if ("pay/create".equals(path)) {
            return createOrder(p, user);
        } else if ("pay/payurl".equals(path)) {
            return payUrl(p, user);
        } else if ("pay/detail".equals(path)) {
            return orderDetail(p, user);
        } else if ("pay/list".equals(path)) {
            return orderList(p, user);
        } else if ("pay/delete".equals(path)) {
            return deleteOrders(p, user);
        } else if ("pay/sendcoupon".equals(path)) {
            return sendCoupon(p, user);
        } else if ("account/shareorder".equals(path)) {
            order(p, user).shared = true;
            return ok();
        } else if ("account/promotuan".equals(path)) {
            return mineCount(user);
        } else if ("account/getvouchercheck".equals(path)) {
            return obj("errno", 0, "data", voucherOffer(user));
        } else if ("account/getvoucher".equals(path)) {
            return getVoucher(user);
        } else if ("account/voucherlist".equals(path)) {
            return voucherList(p, user);
        } else if ("account/voucherbind".equals(path)) {
            return bindVoucher(p, user);
        } else if ("account/movieorderurl".equals(path)) {
            return obj("errno", 0, "orderurl", base + "/movie/orders?token=" + token(user));
        } else if ("account/initlottery".equals(path)) {
            return initLottery(user);
        } else if ("account/sendlotterylog".equals(path)) {
            return play(p, user);
        } else if ("account/startlottery".equals(path)) {
            return draw(p, user);
        }
        return null;
    }

    // ---------------------------------------------------------------- params and JSON

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<String, String>();
        parse(ex.getRequestURI().getRawQuery(), p);
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0;) {
            body.write(buf, 0, n);
        }
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.size() > 0 && (contentType == null || !contentType.contains("json"))) {
            parse(new String(body.toByteArray(), StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void parse(String query, Map<String, String> p) {
        if (query == null) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static String session(Map<String, String> p, HttpExchange ex) {
        String bduss = str(p, "bduss");
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (bduss == null && cookie != null) {
            for (String part : cookie.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equalsIgnoreCase("BDUSS")) {
                    bduss = kv[1];
                }
            }
        }
        return bduss;
    }

    /** A param's value; absent, empty and the text "null" all count as no value. */
    static String str(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null || v.length() == 0 || "null".equals(v) ? null : v.trim();
    }

    static String need(Map<String, String> p, String key) {
        String v = str(p, key);
        if (v == null) {
            throw new IllegalArgumentException("缺少参数" + key);
        }
        return v;
    }

    static int num(Map<String, String> p, String key, int def) {
        String v = str(p, key);
        if (v == null) {
            return def;
        }
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("参数" + key + "有误");
        }
    }

    /** The position sent, or null for none (absent, unparsable, or 0,0 as the app sends it). */
    static double[] point(Map<String, String> p) {
        try {
            double lat = Double.parseDouble(need(p, "lat"));
            double lng = Double.parseDouble(need(p, "lng"));
            return lat == 0 && lng == 0 || Double.isNaN(lat) || Double.isNaN(lng) ? null : new double[] {lat, lng};
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                m.put((String) kv[i], kv[i + 1]);
            }
        }
        return m;
    }

    static Map<String, Object> ok() {
        return obj("errno", 0, "errmsg", "");
    }

    static Map<String, Object> err(int errno, String errmsg) {
        return obj("errno", errno, "errmsg", errmsg);
    }

    /**
     * One page of a list: startKey is the page number the app counts (0, 1, 2...), so the page holds the items from
     * page * max on; puts hasmore, startindex (the next page's number) and total.
     */
    static <T> List<T> page(List<T> all, Map<String, String> p, Map<String, Object> out, String startKey, String maxKey) {
        int page = num(p, startKey, 0);
        int max = num(p, maxKey, 20);
        if (page < 0 || max <= 0 || max > 200) {
            throw new IllegalArgumentException("分页参数有误");
        }
        int start = (int) Math.min((long) page * max, all.size());
        List<T> part = all.subList(start, Math.min(start + max, all.size()));
        out.put("hasmore", start + part.size() < all.size() ? 1 : 0);
        out.put("startindex", start + part.size() < all.size() ? page + 1 : page);
        out.put("total", all.size());
        return new ArrayList<T>(part);
    }

    long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String date(long seconds, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
    }

    static String money(double yuan) {
        String s = String.format("%.2f", yuan);
        return s.endsWith(".00") ? s.substring(0, s.length() - 3) : s.endsWith("0") ? s.substring(0, s.length() - 1) : s;
    }

    static String yuan(int cents) {
        return String.format("%.2f", cents / 100.0);
    }

    static String distanceText(double metres) {
        return metres < 1000 ? Math.round(metres) + "m" : String.format("%.1fkm", metres / 1000);
    }

    String img(String key, int w, int h) {
        return base + "/img/" + key + ".png?w=" + w + "&h=" + h;
    }

    static String h(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"><title>" + h(title) + "</title></head><body><h3>" + h(title)
                + "</h3>" + body + "</body></html>";
    }

    private String token(String user) {
        for (Map.Entry<String, String> e : tokens.entrySet()) {
            if (e.getValue().equals(user)) {
                return e.getKey();
            }
        }
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, user);
        return t;
    }

    // ---------------------------------------------------------------- start-up, config, logs

    private Map<String, Object> config(Map<String, String> p) {
        Set<Integer> sites = new HashSet<Integer>();
        for (Deal d : onSale(city(p))) {
            sites.add(d.site);
        }
        Map<String, Object> querySort = obj("category", sortSection('c', 3008), "cinema", sortSection('m', 3008),
                "nearby", sortSection('n', 3000), "search", sortSection('q', 3008));
        return obj("errno", 0, "global", obj("query_sort", querySort), "site_num", sites.size(),
                "dnsr_test_domain", "dns.example", "dnsr_test_path", "/remotedns");
    }

    private static Map<String, Object> sortSection(char list, int defaultId) {
        return obj("data", sortItems(list), "strategy", obj("default_id", defaultId, "location_id", 3000));
    }

    private static List<Object> sortItems(char list) {
        List<Object> items = new ArrayList<Object>();
        for (String line : PromoData.SORTS) {
            String[] f = line.split("\\|");
            if (f[2].indexOf(list) >= 0) {
                items.add(obj("sortid", Integer.parseInt(f[0]), "sortname", f[1]));
            }
        }
        return items;
    }

    private Map<String, Object> splash() {
        long start = data.now - PromoData.DAY;
        long end = data.now + 30 * PromoData.DAY;
        Map<String, Object> r = ok();
        if (now() >= start && now() < end) {
            r.putAll(obj("start_time", String.valueOf(start), "end_time", String.valueOf(end), "display_time", "3",
                    "url", img("splash-" + start, 480, 800), "imageId", "splash_" + start + ".png"));
        }
        return r;
    }

    private Map<String, Object> regdid(Map<String, String> p, String user) {
        String did = need(p, "did");
        devices.put(did, new String[] {user, str(p, "type"), str(p, "cityid")});
        return obj("errno", 0, "islogin", user != null ? 1 : 0);
    }

    private Map<String, Object> pushRecord(Map<String, String> p) {
        String did = need(p, "did");
        String msg = need(p, "push_msg_id");
        String what = str(p, "is_clk") != null ? "clk" : str(p, "is_recv") != null ? "recv" : null;
        if (what == null) {
            throw new IllegalArgumentException("缺少参数is_clk或is_recv");
        }
        pushRecords.add(new String[] {did, msg, str(p, "src"), what});
        return ok();
    }

    /** Takes the favourites, coupons and follows a signed-out user kept on the device. */
    private Map<String, Object> sync(Map<String, String> p, String user) {
        if (user == null) {
            return err(1006, "请先登录");
        }
        JsonArray groupons = array(p, "groupons");
        JsonArray promos = array(p, "promos");
        JsonArray pois = array(p, "pois");
        for (JsonElement e : groupons) {
            String id = field(e, "groupon_id");
            if (data.deals.containsKey(id)) {
                mapOf(favs, user).put(id, time(field(e, "createtime")));
            }
        }
        for (JsonElement e : promos) {
            String id = field(e, "promoid");
            if (PromoData.find(PromoData.PROMOS, id) != null && !mapOf(userPromos, user).containsKey(id)) {
                mapOf(userPromos, user).put(id, time(field(e, "createtime")));
            }
        }
        for (JsonElement e : pois) {
            String id = field(e, "poiid");
            if (data.shops.containsKey(id)) {
                mapOf(follows, user).put(id, time(field(e, "createtime")));
            }
        }
        return ok();
    }

    private static JsonArray array(Map<String, String> p, String key) {
        String v = str(p, key);
        try {
            return v == null ? new JsonArray() : JsonParser.parseString(v).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("参数" + key + "有误");
        }
    }

    private static String field(JsonElement e, String key) {
        JsonElement v = e.isJsonObject() ? ((JsonObject) e).get(key) : null;
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private long time(String s) {
        try {
            long t = Long.parseLong(s);
            return t > 100000000000L ? t / 1000 : t;
        } catch (NumberFormatException e) {
            return now();
        }
    }

    static Map<String, Long> mapOf(Map<String, Map<String, Long>> all, String user) {
        Map<String, Long> m = all.get(user);
        if (m == null) {
            m = new LinkedHashMap<String, Long>();
            all.put(user, m);
        }
        return m;
    }

    private Map<String, Object> addLog(Map<String, String> p) {
        String logdata = need(p, "logdata").replaceAll("\\s", "");
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(logdata);
        } catch (IllegalArgumentException e) {
            return err(1, "logdata不是Base64");
        }
        for (String key : LOG_KEYS) {
            try {
                Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DESede")
                        .generateSecret(new DESedeKeySpec(key.getBytes(StandardCharsets.UTF_8))));
                String json = new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
                JsonParser.parseString(json).getAsJsonObject();
                logs.add(json);
                return ok();
            } catch (Exception e) {
                continue;
            }
        }
        return err(1, "logdata无法解密");
    }

    private Map<String, Object> update(Map<String, String> p) {
        if (!"upv".equals(str(p, "qt"))) {
            return obj("result", obj("error", "1", "type", str(p, "qt")));
        }
        String sv = str(p, "sv");
        String latest = System.getProperty("baidulife.update.version", LATEST_VERSION);
        if (sv == null || compareVersions(latest, sv) <= 0) {
            return obj("result", obj("error", "1", "time", String.valueOf(now())));
        }
        Map<String, Object> content = obj("version", latest, "timestamp", String.valueOf(data.now),
                "interval", "3", "force", "1".equals(System.getProperty("baidulife.update.force")) ? "1" : "0",
                "desc", "1. 新增扫码领券\n2. 优化下单流程", "file", base + "/update/file/baidulife-" + latest + ".apk");
        return obj("result", obj("error", "0", "time", String.valueOf(now())), "content", content);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(part(x, i), part(y, i));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].replaceAll("\\D.*", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private Map<String, Object> feedback(Map<String, String> p) {
        String content = str(p, "content");
        String contact = str(p, "contact");
        if (content == null || contact == null) {
            return obj("result", obj("error", "1"));
        }
        feedback.add(new String[] {content, contact, str(p, "stat"), str(p, "from")});
        return obj("result", obj("error", "0"));
    }

    private Map<String, Object> remoteDns(Map<String, String> p) {
        need(p, "pid");
        List<Object> list = new ArrayList<Object>();
        for (String host : HOSTS) {
            list.add(obj(host, Collections.singletonList(obj("ip", base.substring("http://".length()), "prio", 0))));
        }
        return obj("errno", 0, "data", list);
    }

    // ---------------------------------------------------------------- browsing

    private City city(Map<String, String> p) {
        String id = str(p, "cityid");
        if (id == null) {
            return data.cities.get("131");
        }
        City city = data.cities.get(id);
        if (city == null) {
            throw new IllegalArgumentException("没有这个城市：" + id);
        }
        return city;
    }

    /** The deals of a city not yet ended, best sellers first. */
    private List<Deal> onSale(City city) {
        List<Deal> list = new ArrayList<Deal>();
        for (Deal d : data.deals.values()) {
            if (d.city.equals(city.id) && d.end > now()) {
                list.add(d);
            }
        }
        Collections.sort(list, new DealOrder(3008, 0, 0));
        return list;
    }

    private Map<String, Object> catalogs() {
        List<Object> firsts = new ArrayList<Object>();
        firsts.add(obj("firstcatalogid", "-1", "firstcatalogname", "全部分类", "secondcataloglist", new ArrayList<Object>()));
        for (String line : PromoData.CATALOGS) {
            String[] f = line.split("\\|", -1);
            List<Object> seconds = new ArrayList<Object>();
            seconds.add(obj("secondcatalogid", "-1", "secondcatalogname", "全部"));
            for (String second : f[2].isEmpty() ? new String[0] : f[2].split(",")) {
                String[] kv = second.split("=");
                seconds.add(obj("secondcatalogid", kv[0], "secondcatalogname", kv[1]));
            }
            firsts.add(obj("firstcatalogid", f[0], "firstcatalogname", f[1], "secondcataloglist", seconds));
        }
        return obj("errno", 0, "version", PromoData.CATALOGS.length + PromoData.SORTS.length,
                "picquality", obj("indexpage", 80, "listpage", 70, "detailpage", 90), "tuancatalog", firsts,
                "tuanbaisortcatalog", sortItems('n'), "tuanbaicitysortcatalog", sortItems('c'),
                "tuanbaiquerysortcatalog", sortItems('q'), "tuanbaicinemasortcatalog", sortItems('m'));
    }

    private static Map<String, Object> filterConfig() {
        Map<String, Object> price = filterGroup("价格", "price", "全部=-1,50元以下=0-50,50-100元=50-100,100-200元=100-200,200元以上=200-");
        return obj("errno", 0, "config_version", 1L,
                "default", obj("catg", "", "groupon_new", "1", "groupon_reservation", "1", "price_filter", price),
                "eating", obj("catg", "1", "groupon_new", "1", "groupon_reservation", "1", "price_filter", price,
                        "package_filter", filterGroup("用餐人数", "people", "全部=-1,单人餐=1,双人餐=2,3-4人餐=3-4,5人以上=5-")),
                "hotel", obj("catg", "10503", "groupon_new", "1", "groupon_reservation", "1", "price_filter", price,
                        "room_filter", filterGroup("房型", "room", "全部=-1,大床房=1,双床房=2,套房=3"),
                        "stay_filter", filterGroup("入住类型", "stay", "全部=-1,全天房=1,钟点房=2")));
    }

    private static Map<String, Object> filterGroup(String title, String key, String options) {
        List<Object> list = new ArrayList<Object>();
        for (String option : options.split(",")) {
            list.add(obj("key", option.split("=")[0], "value", option.split("=")[1]));
        }
        return obj("title", title, "searchkey", key, "defaultkey", "0", "list", list);
    }

    /** The fields of a deal as a list shows it (Groupon). */
    private Map<String, Object> groupon(Deal d, double[] from) {
        Shop shop = nearest(d, from);
        return obj("groupon_id", d.id, "groupon_title", d.title, "groupon_brandtag", d.brand, "short_depict", d.depict,
                "groupon_price", money(d.price), "regular_price", money(d.regular), "groupon_rebate", rebate(d),
                "groupon_num", d.sold, "groupon_image", img("deal-" + d.id, 300, 200), "groupon_start", d.start,
                "groupon_end", d.end, "groupon_new", d.isNew, "groupon_reservation", d.reservation,
                "cn_name", site(d)[0], "poiid", shop == null ? null : shop.id, "poiname", shop == null ? null : shop.name,
                "distance", from == null || shop == null ? "" : distanceText(PromoData.distance(d, from[0], from[1])),
                "s", "list", "discount", discounts(d, false));
    }

    private Shop nearest(Deal d, double[] from) {
        Shop best = null;
        for (Shop shop : d.shops) {
            if (best == null || from != null && PromoData.distance(shop.lat, shop.lng, from[0], from[1])
                    < PromoData.distance(best.lat, best.lng, from[0], from[1])) {
                best = shop;
            }
        }
        return best;
    }

    static String[] site(Deal d) {
        return PromoData.SITES[d.site].split("\\|");
    }

    static String rebate(Deal d) {
        return d.regular <= 0 ? "0" : money(Math.round(d.price * 100 / d.regular) / 10.0);
    }

    private List<Object> discounts(Deal d, boolean typed) {
        List<Object> list = new ArrayList<Object>();
        if (d.rule != null) {
            boolean reduce = "reduce".equals(d.rule[0]);
            String text = reduce ? "满" + d.rule[1] + "减" + d.rule[2] : "满" + d.rule[1] + "返" + d.rule[2] + "元代金券";
            list.add(obj("discount_text", text, "discount_icon", img("discount-" + d.rule[0], 32, 32),
                    "discount_type", typed ? (reduce ? "1" : "2") : null));
        }
        return list;
    }

    private List<Object> groupons(List<Deal> deals, double[] from) {
        List<Object> list = new ArrayList<Object>();
        for (Deal d : deals) {
            list.add(groupon(d, from));
        }
        return list;
    }

    private Map<String, Object> topic(String[] f) {
        return obj("subject_id", f[0], "subject_type", Integer.parseInt(f[1]), "subject_title", f[2], "subject_desc", f[3],
                "subject_pic_url", img("topic-" + f[0], 640, 240),
                "subject_url", "1".equals(f[1]) ? base + "/subject/page?subject_id=" + f[0] : "",
                "title_visible", 1, "desc_visible", 1);
    }

    /** The deals of a city that a special topic's rule takes. */
    private List<Deal> topicDeals(String[] f, City city) {
        List<Deal> list = new ArrayList<Deal>();
        for (Deal d : onSale(city)) {
            if (f[4].startsWith("catg:") ? inCatalog(d, f[4].substring(5))
                    : "new".equals(f[4]) ? d.isNew == 1 : d.rule != null) {
                list.add(d);
            }
        }
        return list;
    }

    private List<Object> topics(City city, String placement, String catalog) {
        List<Object> list = new ArrayList<Object>();
        for (String line : PromoData.TOPICS) {
            String[] f = line.split("\\|", -1);
            boolean placed = placement != null ? placement.equals(f[5])
                    : catalog == null || f[4].startsWith("catg:") && (catalog.equals(f[4].substring(5))
                    || catalog.equals(data.parents.get(f[4].substring(5))));
            if (placed && !topicDeals(f, city).isEmpty()) {
                list.add(topic(f));
            }
        }
        return list;
    }

    private Map<String, Object> home(Map<String, String> p) {
        City city = city(p);
        List<Deal> deals = onSale(city);
        List<String[]> cats = new ArrayList<String[]>();
        for (String line : PromoData.CATALOGS) {
            cats.add(new String[] {line.split("\\|")[1], line.split("\\|")[0], "-1"});
        }
        cats.add(new String[] {"电影", "2", "10202"});
        List<Object> catglist = new ArrayList<Object>();
        for (int min = deals.size(); min > 0 && catglist.size() < 8; min--) {
            for (String[] c : cats) {
                int n = 0;
                for (Deal d : deals) {
                    n += inCatalog(d, "-1".equals(c[2]) ? c[1] : c[2]) ? 1 : 0;
                }
                if (n == min && catglist.size() < 8) {
                    catglist.add(obj("catgname", c[0], "firstcatalogid", c[1], "secondcatalogid", c[2],
                            "logo_url", img("catg-" + ("-1".equals(c[2]) ? c[1] : c[2]), 96, 96)));
                }
            }
        }
        double[] from = point(p);
        return obj("errno", 0, "facet", obj("catglist", catglist), "banner", topics(city, "banner", null),
                "activity", topics(city, "activity", null),
                "tuanlist", groupons(deals.subList(0, Math.min(10, deals.size())), from));
    }

    boolean inCatalog(Deal d, String id) {
        if (id == null || "-1".equals(id) || "0".equals(id)) {
            return true;
        }
        if (!data.catalogNames.containsKey(id)) {
            throw new IllegalArgumentException("没有这个分类：" + id);
        }
        return id.equals(d.first) || id.equals(d.second);
    }

    boolean inArea(Deal d, String district, String business) {
        for (String id : new String[] {district, business}) {
            if (id != null && !"-1".equals(id) && !"0".equals(id) && data.area(id) == null) {
                throw new IllegalArgumentException("没有这个区域：" + id);
            }
        }
        for (Shop shop : d.shops) {
            if ((district == null || "-1".equals(district) || "0".equals(district) || district.equals(shop.district))
                    && (business == null || "-1".equals(business) || "0".equals(business) || business.equals(shop.business))) {
                return true;
            }
        }
        return (district == null || "-1".equals(district) || "0".equals(district))
                && (business == null || "-1".equals(business) || "0".equals(business));
    }

    /** The filters of the filter config: the new and reservation checks, and range filters. */
    static boolean passes(Deal d, Map<String, String> p) {
        if ("1".equals(str(p, "groupon_new")) && d.isNew != 1) {
            return false;
        }
        if ("0".equals(str(p, "groupon_reservation")) && d.reservation != 0) {
            return false;
        }
        String price = str(p, "price");
        if (price != null && !"-1".equals(price) && !overlaps(money(d.price), price)) {
            return false;
        }
        for (String key : new String[] {"people", "room", "stay"}) {
            String v = str(p, key);
            if (v != null && !"-1".equals(v) && (d.attrs.get(key) == null || !overlaps(d.attrs.get(key), v))) {
                return false;
            }
        }
        return true;
    }

    /** Whether two ranges ("3", "3-4", "5-") share a value. */
    static boolean overlaps(String a, String b) {
        double[] x = range(a);
        double[] y = range(b);
        return x[0] <= y[1] && y[0] <= x[1];
    }

    private static double[] range(String s) {
        try {
            int dash = s.indexOf('-');
            if (dash < 0) {
                double v = Double.parseDouble(s);
                return new double[] {v, v};
            }
            double lo = Double.parseDouble(s.substring(0, dash));
            return new double[] {lo, dash == s.length() - 1 ? Double.MAX_VALUE : Double.parseDouble(s.substring(dash + 1))};
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("筛选条件有误：" + s);
        }
    }

    static int sortId(Map<String, String> p, char list, int def) {
        int id = num(p, "sortid", def);
        for (String line : PromoData.SORTS) {
            if (line.startsWith(id + "|") && line.split("\\|")[2].indexOf(list) >= 0) {
                return id;
            }
        }
        throw new IllegalArgumentException("没有这个排序：" + id);
    }

    private Map<String, Object> near(Map<String, String> p) {
        City city = city(p);
        double[] from = point(p);
        if (from == null) {
            from = new double[] {city.lat, city.lng};
        }
        List<Deal> list = new ArrayList<Deal>();
        for (Deal d : data.deals.values()) {
            if (d.end > now() && !d.shops.isEmpty() && PromoData.distance(d, from[0], from[1]) < 20000
                    && inCatalog(d, str(p, "firstcatalogid")) && inCatalog(d, str(p, "secondcatalogid"))) {
                list.add(d);
            }
        }
        Collections.sort(list, new DealOrder(sortId(p, 'n', 3000), from[0], from[1]));
        Map<String, Object> r = ok();
        r.put("poituanlist", groupons(page(list, p, r, "startindex", "maxresults"), from));
        return r;
    }

    /** The city lists: by catalog and area (citysubject, with counts), and the search (by keyword). */
    private Map<String, Object> cityDeals(Map<String, String> p, boolean subject, boolean query) {
        City city = city(p);
        double[] from = point(p);
        String first = str(p, "firstcatalogid");
        String second = str(p, "secondcatalogid");
        String district = str(p, "districtid");
        String business = str(p, "businessid");
        String words = query ? need(p, "query") : null;
        int sort = sortId(p, query ? 'q' : 'c', 3008);
        List<Deal> all = onSale(city);
        Map<String, Object> r = ok();
        List<Deal> list = matching(all, words, first, second, district, business, p);
        if (query && list.isEmpty()) {
            List<String> candidates = corrections(all, words);
            if (!candidates.isEmpty()) {
                r.put("correction", candidates);
                r.put("hit_correction", candidates.size() == 1 ? 1 : 0);
                if (candidates.size() == 1) {
                    list = matching(all, candidates.get(0), first, second, district, business, p);
                }
            }
        }
        if (sort == 3000 && from == null) {
            sort = 3008;
        }
        Collections.sort(list, new DealOrder(sort, from == null ? 0 : from[0], from == null ? 0 : from[1]));
        List<Object> page = groupons(page(list, p, r, "startindex", "maxresults"), from);
        if (!subject) {
            r.put("poituanlist", page);
            if (query) {
                r.put("poipromolist", promoSummaries(city, words, from));
            }
            return r;
        }
        r.put("tuanlist", page);
        Map<String, Integer> area = new LinkedHashMap<String, Integer>();
        Map<String, Integer> catg = new LinkedHashMap<String, Integer>();
        for (Deal d : all) {
            if (inCatalog(d, first) && inCatalog(d, second) && passes(d, p)) {
                Set<String> ids = new HashSet<String>();
                for (Shop shop : d.shops) {
                    ids.add(shop.district);
                    ids.add(shop.business);
                }
                ids.add("-1");
                for (String id : ids) {
                    area.put(id, area.containsKey(id) ? area.get(id) + 1 : 1);
                }
            }
            if (inArea(d, district, business) && passes(d, p)) {
                for (String id : new String[] {"-1", d.first, d.second}) {
                    catg.put(id, catg.containsKey(id) ? catg.get(id) + 1 : 1);
                }
            }
        }
        r.put("facet", obj("area", area, "catg", catg));
        if (num(p, "startindex", 0) == 0) {
            r.put("subject", topics(city, null, "-1".equals(second) || second == null ? first : second));
        }
        return r;
    }

    private List<Deal> matching(List<Deal> all, String words, String first, String second, String district,
            String business, Map<String, String> p) {
        List<Deal> list = new ArrayList<Deal>();
        for (Deal d : all) {
            if (inCatalog(d, first) && inCatalog(d, second) && inArea(d, district, business) && passes(d, p)
                    && (words == null || matches(d, words))) {
                list.add(d);
            }
        }
        return list;
    }

    private String text(Deal d) {
        StringBuilder b = new StringBuilder(d.title).append(' ').append(d.brand).append(' ').append(d.depict)
                .append(' ').append(data.catalogNames.get(d.first)).append(' ').append(data.catalogNames.get(d.second));
        for (Shop shop : d.shops) {
            b.append(' ').append(shop.name).append(' ').append(String.join(" ", shop.dishes));
        }
        return b.toString().toLowerCase();
    }

    boolean matches(Deal d, String words) {
        String text = text(d);
        for (String word : words.toLowerCase().split("\\s+")) {
            if (word.length() > 0 && !text.contains(word)) {
                return false;
            }
        }
        return true;
    }

    /** Words of the city's deals one edit away from a query that found nothing. */
    private List<String> corrections(List<Deal> all, String query) {
        Set<String> vocabulary = new java.util.TreeSet<String>();
        for (Deal d : all) {
            vocabulary.add(d.brand);
            vocabulary.add(data.catalogNames.get(d.second));
            for (Shop shop : d.shops) {
                vocabulary.addAll(java.util.Arrays.asList(shop.dishes));
            }
        }
        List<String> list = new ArrayList<String>();
        String q = query.trim().toLowerCase();
        for (String word : vocabulary) {
            if (q.length() >= 2 && editDistance(q, word.toLowerCase()) == 1) {
                list.add(word);
            }
        }
        return list;
    }

    static int editDistance(String a, String b) {
        int[] prev = new int[b.length() + 1];
        for (int j = 0; j <= b.length(); j++) {
            prev[j] = j;
        }
        for (int i = 1; i <= a.length(); i++) {
            int[] cur = new int[b.length() + 1];
            cur[0] = i;
            for (int j = 1; j <= b.length(); j++) {
                cur[j] = Math.min(Math.min(cur[j - 1], prev[j]) + 1, prev[j - 1] + (a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1));
            }
            prev = cur;
        }
        return prev[b.length()];
    }

    private List<Object> promoSummaries(City city, String words, double[] from) {
        List<Object> list = new ArrayList<Object>();
        for (String line : PromoData.PROMOS) {
            String[] f = line.split("\\|");
            Shop shop = data.shops.get(f[1]);
            boolean hit = true;
            for (String word : words.toLowerCase().split("\\s+")) {
                hit &= (shop.name + f[2] + f[3]).toLowerCase().contains(word);
            }
            if (hit && shop.city.equals(city.id)) {
                list.add(obj("promoid", f[0], "promoname", f[2], "poiid", shop.id, "poiname", shop.name, "star", shop.star,
                        "picurl", img("promo-" + f[0], 200, 150), "picid", f[0], "promonum", f[5],
                        "promodownloadnum", String.valueOf(promoTaken.containsKey(f[0]) ? promoTaken.get(f[0]) : 0),
                        "distance", from == null ? "" : distanceText(PromoData.distance(shop.lat, shop.lng, from[0], from[1]))));
            }
        }
        return list;
    }

    private Map<String, Object> subjectDetail(Map<String, String> p) {
        String[] f = PromoData.find(PromoData.TOPICS, need(p, "subject_id"));
        if (f == null) {
            return err(2, "专题不存在");
        }
        List<Deal> deals = topicDeals(f, city(p));
        Map<String, Object> r = ok();
        List<Object> choices = new ArrayList<Object>();
        for (Deal d : page(deals, p, r, "startindex", "maxresults")) {
            Shop shop = nearest(d, null);
            choices.add(obj("choice_id", d.id, "catgory_id", d.second, "choice_title", d.title, "choice_desc", d.depict,
                    "choice_pic", img("deal-" + d.id, 300, 200), "choice_price", money(d.price),
                    "regular_price", money(d.regular), "choice_rebate", rebate(d), "choice_start", d.start,
                    "choice_end", d.end, "choice_type", 1, "choice_num", d.sold, "groupon_new", d.isNew,
                    "groupon_reservation", d.reservation, "cityID", d.city, "s", "subject",
                    "businessDistrictID", shop == null ? null : shop.business,
                    "businessDistrictName", shop == null ? null : data.area(shop.business)[1],
                    "level", shop == null ? 0f : Float.parseFloat(shop.star), "discount", discounts(d, false)));
        }
        r.put("hasMore", r.get("hasmore"));
        r.put("subject_pic", obj("url", img("topic-" + f[0], 640, 240), "width", 640, "height", 240));
        r.put("subject_promo", choices);
        return r;
    }

    private Map<String, Object> hotSearch(Map<String, String> p) {
        City city = city(p);
        List<Deal> deals = onSale(city);
        List<Object> districts = new ArrayList<Object>();
        for (int min = deals.size(); min >= 0; min--) {
            for (String[] district : city.districts) {
                int n = 0;
                for (Deal d : deals) {
                    n += inArea(d, district[0], null) && !d.shops.isEmpty() ? 1 : 0;
                }
                if (n == min) {
                    districts.add(obj("districtid", district[0], "districtname", district[1], "cityid", city.id));
                }
            }
        }
        Map<String, Integer> sold = new LinkedHashMap<String, Integer>();
        for (Deal d : deals) {
            sold.put(d.second, (sold.containsKey(d.second) ? sold.get(d.second) : 0) + d.sold);
        }
        List<Object> cats = new ArrayList<Object>();
        while (cats.size() < 6 && !sold.isEmpty()) {
            String best = null;
            for (String id : sold.keySet()) {
                best = best == null || sold.get(id) > sold.get(best) ? id : best;
            }
            sold.remove(best);
            cats.add(obj("catalogid", best, "catalogname", data.catalogNames.get(best), "type", "1"));
        }
        Set<String> brands = new java.util.LinkedHashSet<String>();
        for (Deal d : deals) {
            if (brands.size() < 6 && d.goodsType != 4) {
                brands.add(d.brand);
            }
        }
        return obj("errno", 0, "tuanhotdistrict", districts, "tuanhotcat", cats, "hotbrand", brands);
    }

    private Map<String, Object> suggest(Map<String, String> p) {
        City city = city(p);
        String wd = need(p, "wd").toLowerCase();
        int max = Math.min(num(p, "su_num", 10), 20);
        Map<String, Integer> weights = new LinkedHashMap<String, Integer>();
        for (Deal d : onSale(city)) {
            Set<String> words = new java.util.LinkedHashSet<String>();
            words.add(d.brand);
            words.add(data.catalogNames.get(d.second));
            for (Shop shop : d.shops) {
                words.add(shop.name);
            }
            for (String word : words) {
                if (word.toLowerCase().contains(wd)) {
                    weights.put(word, weights.containsKey(word) ? weights.get(word) + 1 : 1);
                }
            }
        }
        List<Object> items = new ArrayList<Object>();
        while (items.size() < max && !weights.isEmpty()) {
            String best = null;
            for (String word : weights.keySet()) {
                best = best == null || weights.get(word) > weights.get(best) ? word : best;
            }
            items.add(obj("text", best, "weight", weights.remove(best)));
        }
        return obj("errno", 0, "data", items, "startindex", 0);
    }

    private Map<String, Object> apps() {
        List<Object> list = new ArrayList<Object>();
        for (String line : PromoData.APPS) {
            String[] f = line.split("\\|");
            list.add(obj("app_id", f[0], "app_title", f[1], "app_desc", f[2], "app_url", base + "/app/" + f[0],
                    "app_logo", img("app-" + f[0], 96, 96)));
        }
        return obj("errno", 0, "data", list, "hasmore", 0, "startindex", list.size());
    }

    // ---------------------------------------------------------------- deals and shops

    Deal deal(String id) {
        Deal d = data.deals.get(id);
        if (d == null) {
            throw new IllegalArgumentException("2:团购不存在：" + id);
        }
        return d;
    }

    int limitType(Deal d) {
        return now() >= d.end ? 3 : d.stock > 0 && d.sold >= d.stock ? 2 : now() < d.start ? 1 : 0;
    }

    /** The fields of a deal as its detail, orders and favourites show it (GroupDeal). */
    private Map<String, Object> groupDeal(Deal d) {
        String[] site = site(d);
        List<String> docs = new ArrayList<String>();
        if (d.refundAnytime == 1) {
            docs.add("支持随时退款");
        }
        if (d.refundExpire == 1) {
            docs.add("支持过期退款");
        }
        docs.add(d.reservation == 1 ? "消费前请提前预约" : "免预约，到店出示券码即可");
        String tips = "<p>有效期：" + date(d.start, "yyyy-MM-dd") + " 至 " + date(d.spendEnd, "yyyy-MM-dd") + "</p><p>"
                + docs.get(docs.size() - 1) + "</p>" + (d.limit > 0 ? "<p>每人限购" + d.limit + "份</p>" : "");
        Map<String, Object> m = obj("groupon_id", d.id, "groupon_title", d.title, "groupon_short_title", d.depict,
                "groupon_brandtag", d.brand, "groupon_image", img("deal-" + d.id, 640, 400),
                "groupon_price", money(d.price), "regular_price", money(d.regular), "groupon_rebate", rebate(d),
                "groupon_num", String.valueOf(d.sold), "groupon_start", d.start, "groupon_end", d.end,
                "groupon_end_day", (int) Math.max(0, Math.ceil((d.end - now()) / (double) PromoData.DAY)),
                "groupon_spendendtime", d.spendEnd, "groupon_goodstype", d.goodsType, "limit_type", limitType(d),
                "limit_num", d.limit, "groupon_reservation", d.reservation,
                "groupon_refund_expire", String.valueOf(d.refundExpire), "groupon_documentation", docs,
                "groupon_tips", tips, "cn_name", site[0], "groupon_site", site[0], "groupon_service_call", site[1],
                "groupon_url", base + "/site/deal?groupon_id=" + d.id, "groupon_url_share", base + "/site/deal?groupon_id=" + d.id,
                "s", "detail", "server_time", now(), "discount", discounts(d, false));
        if (d.menu.length() > 0) {
            List<Object> items = new ArrayList<Object>();
            for (String item : d.menu.split(";")) {
                String[] f = item.split(":");
                items.add(obj("content", f[0], "value", f[1], "count", f[2],
                        "sum", String.valueOf(Integer.parseInt(f[1]) * Integer.parseInt(f[2]))));
            }
            m.put("groupon_menu", gson.toJson(obj("title", "套餐内容", "items",
                    Collections.singletonList(obj("title", d.depict, "items", items)))));
        } else {
            m.put("groupon_menu_html", "<p>" + h(d.depict) + "</p><p>" + h(d.title) + "</p>");
            m.put("css", "p{margin:4px 0;}");
        }
        return m;
    }

    private Map<String, Object> recommendItem(Deal d, double[] from, double percentage) {
        return obj("groupon_id", d.id, "groupon_title", d.title, "groupon_brandtag", d.brand,
                "groupon_image", img("deal-" + d.id, 200, 150), "groupon_price", money(d.price),
                "groupon_distance", from == null || d.shops.isEmpty() ? "" : distanceText(PromoData.distance(d, from[0], from[1])),
                "groupon_percentage", percentage, "s", "recommend");
    }

    private Map<String, Object> dealDetail(Map<String, String> p, String user) {
        Deal d = deal(need(p, "groupon_id"));
        double[] from = point(p);
        Map<String, Object> r = ok();
        r.put("tuan", groupDeal(d));
        String[] site = site(d);
        r.put("tp", obj("tp_name", site[0], "service_no", site[1]));
        List<String> ids = new ArrayList<String>();
        for (Shop shop : d.shops) {
            ids.add(shop.id);
        }
        r.put("poiidsstring", ids);
        r.put("manypoiids", d.shops.size());
        Shop shop = nearest(d, from);
        if (shop != null) {
            r.put("poi", poiInfo(shop, from, false));
        } else {
            r.put("nopoi", obj("groupon_sellername", d.seller[1], "groupon_selleraddress", d.seller[2],
                    "groupon_sellerphone", d.seller[3]));
        }
        List<Comment> comments = comments(d.id);
        int sum = 0;
        Set<String> people = new HashSet<String>();
        List<Object> brief = new ArrayList<Object>();
        for (Comment c : comments) {
            sum += c.score;
            people.add(c.user != null ? c.user : c.nickname);
            if (brief.size() < 3) {
                brief.add(commentItem(c));
            }
        }
        r.put("ugcbrief", obj("list", brief, "average_score", comments.isEmpty() ? 0f : (float) sum / comments.size(),
                "comment_num", comments.size(), "user_num", people.size(), "hasmore", comments.size() > 3 ? 1 : 0,
                "total_all", comments.size(), "normal_all", comments.size()));
        Set<String> buyers = new HashSet<String>();
        for (Order o : orders.values()) {
            if (o.deal == d && o.bought) {
                buyers.add(o.user);
            }
        }
        List<Object> rel = new ArrayList<Object>();
        for (Deal other : data.deals.values()) {
            Set<String> both = new HashSet<String>();
            for (Order o : orders.values()) {
                if (o.deal == other && other != d && o.bought && buyers.contains(o.user)) {
                    both.add(o.user);
                }
            }
            if (!both.isEmpty() && rel.size() < 4) {
                rel.add(recommendItem(other, from, Math.round(1000.0 * both.size() / buyers.size()) / 10.0));
            }
        }
        List<Object> sameShop = new ArrayList<Object>();
        List<Object> sameCatalog = new ArrayList<Object>();
        for (Deal other : onSale(data.cities.get(d.city))) {
            if (other != d && sameShop.size() < 4 && shop != null && other.shops.contains(shop)) {
                sameShop.add(recommendItem(other, from, 0));
            }
            if (other != d && sameCatalog.size() < 4 && other.second.equals(d.second)) {
                sameCatalog.add(recommendItem(other, from, 0));
            }
        }
        r.put("relrecom", rel.isEmpty() ? null : rel);
        r.put("poigroupon", sameShop.isEmpty() ? null : sameShop);
        r.put("seccatgroupons", sameCatalog.isEmpty() ? null : sameCatalog);
        if (d.rule != null) {
            r.put("groupon_activity", obj("url", img("activity-" + d.id, 640, 120), "width", 640, "height", 120));
        }
        r.put("discount", discounts(d, true));
        r.put("islogin", user != null ? 1 : 0);
        r.put("isfav", user != null && mapOf(favs, user).containsKey(d.id) ? 1 : 0);
        r.put("server_time", now());
        return r;
    }

    private List<String[]> shopReviews(Shop shop) {
        List<String[]> list = new ArrayList<String[]>();
        for (String line : PromoData.REVIEWS) {
            if (line.startsWith(shop.id + "|")) {
                list.add(line.split("\\|"));
            }
        }
        return list;
    }

    /** A shop (PoiInfo); with full, the impressions, reviews and ratings its detail page shows. */
    private Map<String, Object> poiInfo(Shop shop, double[] from, boolean full) {
        int deals = 0;
        for (Deal d : data.deals.values()) {
            deals += d.shops.contains(shop) && d.end > now() ? 1 : 0;
        }
        int followers = 0;
        for (Map<String, Long> f : follows.values()) {
            followers += f.containsKey(shop.id) ? 1 : 0;
        }
        int promos = 0;
        for (String line : PromoData.PROMOS) {
            promos += line.split("\\|")[1].equals(shop.id) ? 1 : 0;
        }
        Map<String, Object> m = obj("poiid", shop.id, "poiname", shop.name, "addr", shop.addr, "phone", shop.phone,
                "lat", shop.lat, "lng", shop.lng, "star", shop.star, "price", String.valueOf(shop.price),
                "distance", from == null ? "" : distanceText(PromoData.distance(shop.lat, shop.lng, from[0], from[1])),
                "poigroupon_total", deals, "groupon_num", String.valueOf(deals), "promo_num", String.valueOf(promos),
                "attentionnum", String.valueOf(followers), "image", img("poi-" + shop.id, 200, 150));
        if (full) {
            StringBuilder text = new StringBuilder();
            for (String[] review : shopReviews(shop)) {
                text.append(review[3]).append(' ');
            }
            for (Comment c : data.comments) {
                if (data.deals.get(c.deal).shops.contains(shop)) {
                    text.append(c.content).append(' ');
                }
            }
            List<Object> djyx = new ArrayList<Object>();
            List<String> good = new ArrayList<String>();
            for (String line : PromoData.KEYWORDS) {
                String[] f = line.split("\\|");
                int n = text.toString().split(f[0], -1).length - 1;
                if (n > 0) {
                    djyx.add(obj("keyword", f[0], "keyword_type", f[1], "keyword_num", String.valueOf(n)));
                    if ("1".equals(f[1])) {
                        good.add(f[0]);
                    }
                }
            }
            m.putAll(obj("tag", shop.tags, "recommendation", shop.dishes, "review", good, "djyx", djyx,
                    "service_rating", shop.ratings[0], "environment_rating", shop.ratings[1],
                    "taste_rating", "0".equals(shop.ratings[2]) ? null : shop.ratings[2]));
        }
        return m;
    }

    Shop shop(String id) {
        Shop shop = data.shops.get(id);
        if (shop == null) {
            throw new IllegalArgumentException("2:商户不存在：" + id);
        }
        return shop;
    }

    private Map<String, Object> poiDetail(Map<String, String> p, String user) {
        Shop shop = shop(need(p, "poiid"));
        double[] from = point(p);
        List<Object> tuan = new ArrayList<Object>();
        for (Deal d : onSale(data.cities.get(shop.city))) {
            if (d.shops.contains(shop)) {
                tuan.add(groupDeal(d));
            }
        }
        List<Object> promos = new ArrayList<Object>();
        for (String line : PromoData.PROMOS) {
            if (line.split("\\|")[1].equals(shop.id)) {
                promos.add(promoDetail(line.split("\\|"), user, from));
            }
        }
        List<Object> films = movies(shop);
        Map<String, Object> r = ok();
        r.putAll(obj("poidetail", poiInfo(shop, from, true), "tuan", tuan, "promo", promos,
                "isattention", user != null && mapOf(follows, user).containsKey(shop.id) ? 0 : 1,
                "islogin", user != null ? 1 : 0, "movie_book", films.isEmpty() ? 0 : 1));
        if (!films.isEmpty()) {
            r.put("movie_list", films);
        }
        return r;
    }

    private Map<String, Object> promoDetail(String[] f, String user, double[] from) {
        Long taken = user == null ? null : mapOf(userPromos, user).get(f[0]);
        int issued = Integer.parseInt(f[5]);
        int left = issued - (promoTaken.containsKey(f[0]) ? promoTaken.get(f[0]) : 0);
        return obj("promoid", f[0], "bookmarkid", f[0], "promoname", f[2], "promocontent", f[3],
                "picurl", img("promo-" + f[0], 200, 150), "picid", Math.abs(f[0].hashCode() % 10000),
                "promostarttime", data.now - PromoData.DAY, "promoendtime", data.now + Integer.parseInt(f[4]) * PromoData.DAY,
                "promonum", issued, "left_num", left, "promodownloadnum", issued - left, "status", taken != null ? 1 : 0,
                "createtime", taken, "vcode", taken != null ? String.format("%06d", Math.abs((user + f[0]).hashCode()) % 1000000) : null,
                "poi", poiInfo(shop(f[1]), from, false), "poiids", new String[] {f[1]}, "isFromNet", true);
    }

    private Map<String, Object> dealShops(Map<String, String> p) {
        String grouponId = str(p, "groupon_id");
        String promoId = str(p, "promoid");
        List<Shop> shops = new ArrayList<Shop>();
        if (grouponId != null) {
            shops.addAll(deal(grouponId).shops);
        } else if (promoId != null && PromoData.find(PromoData.PROMOS, promoId) != null) {
            shops.add(shop(PromoData.find(PromoData.PROMOS, promoId)[1]));
        } else {
            throw new IllegalArgumentException(promoId == null ? "缺少参数groupon_id" : "优惠券不存在：" + promoId);
        }
        final double[] from = point(p);
        if (from != null) {
            List<Shop> sorted = new ArrayList<Shop>();
            while (!shops.isEmpty()) {
                Shop best = shops.get(0);
                for (Shop s : shops) {
                    best = PromoData.distance(s.lat, s.lng, from[0], from[1])
                            < PromoData.distance(best.lat, best.lng, from[0], from[1]) ? s : best;
                }
                shops.remove(best);
                sorted.add(best);
            }
            shops = sorted;
        }
        Map<String, Object> r = ok();
        List<Object> pois = new ArrayList<Object>();
        for (Shop shop : page(shops, p, r, "startindex", "maxresults")) {
            pois.add(poiInfo(shop, from, false));
        }
        r.put("pois", pois);
        r.put("total_num", r.remove("total"));
        return r;
    }

    private Map<String, Object> poiReviews(Map<String, String> p) {
        List<Object> list = new ArrayList<Object>();
        for (String[] f : shopReviews(shop(need(p, "poiid")))) {
            list.add(obj("content", f[3], "from", f[1], "date", date(data.now - Integer.parseInt(f[2]) * PromoData.DAY, "yyyy-MM-dd")));
        }
        return obj("errno", 0, "poireview", list);
    }

    /** The comments of a deal (all deals for null), newest first. */
    private List<Comment> comments(String dealId) {
        List<Comment> list = new ArrayList<Comment>();
        for (Comment c : data.comments) {
            if (dealId == null || dealId.equals(c.deal)) {
                list.add(c);
            }
        }
        for (int i = 1; i < list.size(); i++) {
            for (int j = i; j > 0 && list.get(j).time > list.get(j - 1).time; j--) {
                Collections.swap(list, j, j - 1);
            }
        }
        return list;
    }

    private static Map<String, Object> commentItem(Comment c) {
        return obj("nickname", c.nickname, "content", c.content, "score", c.score, "source", c.source,
                "update_time", date(c.time, "yyyy-MM-dd HH:mm"));
    }

    private Map<String, Object> commentList(Map<String, String> p) {
        String dealId = str(p, "tuanId");
        if (dealId != null) {
            deal(dealId);
        }
        Map<String, Object> r = ok();
        List<Object> list = new ArrayList<Object>();
        for (Comment c : page(comments(dealId), p, r, "startIndex", "maxResults")) {
            list.add(commentItem(c));
        }
        r.put("list", list);
        return r;
    }

    /** A comment on a bought deal, one per order: a second one replaces the first. */
    private Map<String, Object> addComment(Map<String, String> p, String user) {
        Order o = orders.get(need(p, "billId"));
        if (o == null || !o.user.equals(user) || !o.deal.id.equals(need(p, "tuanId"))) {
            return obj("errno", "2", "errmsg", "订单不存在");
        }
        if (o.status != 2 || !used(o)) {
            return obj("errno", "3", "errmsg", "消费后才能评价");
        }
        int score = num(p, "score", -1);
        String content = str(p, "content");
        if (score < 0 || score > 10 || content == null) {
            return obj("errno", "1", "errmsg", score < 0 || score > 10 ? "请打分" : "请填写评价内容");
        }
        Comment c = o.comment != null ? o.comment : new Comment();
        if (o.comment == null) {
            data.comments.add(c);
            o.comment = c;
        }
        c.deal = o.deal.id;
        c.user = user;
        c.bill = o.id;
        c.nickname = str(p, "nickName") != null ? str(p, "nickName") : user;
        c.score = score;
        c.content = content;
        c.time = now();
        c.source = site(o.deal)[0];
        return obj("errno", "0", "errmsg", "");
    }

    private Map<String, Object> fav(Map<String, String> p, String user) {
        String type = need(p, "type");
        if (!"0".equals(type) && !"1".equals(type)) {
            throw new IllegalArgumentException("参数type有误");
        }
        Map<String, Long> mine = mapOf(favs, user);
        List<String> bad = new ArrayList<String>();
        long time = now();
        for (String id : need(p, "groupon_ids").split(",")) {
            id = id.trim();
            if (!data.deals.containsKey(id) || "1".equals(type) && !mine.containsKey(id)) {
                bad.add(id);
            } else if ("0".equals(type)) {
                if (!mine.containsKey(id)) {
                    mine.put(id, time);
                }
            } else {
                mine.remove(id);
            }
        }
        Map<String, Object> r = ok();
        r.putAll(obj("islogin", 1, "isLogStatusChange", false, "createtime", time, "bad_groupon_ids", bad));
        return r;
    }

    private Map<String, Object> favList(Map<String, String> p, String user) {
        List<Map.Entry<String, Long>> entries = new ArrayList<Map.Entry<String, Long>>(mapOf(favs, user).entrySet());
        Collections.reverse(entries);
        Map<String, Object> r = ok();
        List<Object> list = new ArrayList<Object>();
        for (Map.Entry<String, Long> e : page(entries, p, r, "startindex", "maxresults")) {
            Map<String, Object> m = groupDeal(data.deals.get(e.getKey()));
            m.put("createTime", e.getValue());
            list.add(m);
        }
        r.put("tuan", list);
        return r;
    }

    private Map<String, Object> follow(Map<String, String> p, String user) {
        Shop shop = shop(need(p, "poiid"));
        String type = need(p, "type");
        Map<String, Long> mine = mapOf(follows, user);
        if ("0".equals(type)) {
            if (!mine.containsKey(shop.id)) {
                mine.put(shop.id, now());
            }
        } else if ("1".equals(type)) {
            if (mine.remove(shop.id) == null) {
                return err(3, "尚未关注该商户");
            }
        } else {
            throw new IllegalArgumentException("参数type有误");
        }
        Map<String, Object> r = ok();
        r.put("islogin", 1);
        r.put("createtime", now());
        return r;
    }

    private Map<String, Object> followList(Map<String, String> p, String user) {
        List<Map.Entry<String, Long>> entries = new ArrayList<Map.Entry<String, Long>>(mapOf(follows, user).entrySet());
        Collections.reverse(entries);
        double[] from = point(p);
        Map<String, Object> r = ok();
        List<Object> list = new ArrayList<Object>();
        for (Map.Entry<String, Long> e : page(entries, p, r, "startindex", "maxresults")) {
            Map<String, Object> m = poiInfo(data.shops.get(e.getKey()), from, true);
            m.put("createtime", e.getValue());
            list.add(m);
        }
        r.put("pois", list);
        return r;
    }

    /** The barcode lookup (a path of its own: the app names none): a coupon's code gives the coupon. */
    private Map<String, Object> qrcode(Map<String, String> p, String user) {
        String code = need(p, "qrcode");
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?:promoid=|^promo:)(\\w+)").matcher(code);
        String[] f = m.find() ? PromoData.find(PromoData.PROMOS, m.group(1)) : null;
        if (f == null) {
            return obj("errno", 2, "errmsg", "无法识别的二维码", "type", 0, "islogin", user != null ? 1 : 0);
        }
        Shop shop = shop(f[1]);
        if (user != null && !mapOf(userPromos, user).containsKey(f[0])) {
            mapOf(userPromos, user).put(f[0], now());
            promoTaken.put(f[0], (promoTaken.containsKey(f[0]) ? promoTaken.get(f[0]) : 0) + 1);
        }
        return obj("errno", 0, "type", 2, "islogin", user != null ? 1 : 0,
                "isattention", user != null && mapOf(follows, user).containsKey(shop.id) ? 0 : 1,
                "poidetail", poiInfo(shop, point(p), false), "promo", promoDetail(f, user, point(p)));
    }

    // ---------------------------------------------------------------- cinemas

    /** The shows of a cinema from now on, over three days: film -> date -> [time, type, price, hall]. */
    private Map<Film, Map<String, List<String[]>>> shows(Shop cinema) {
        Map<Film, Map<String, List<String[]>>> all = new LinkedHashMap<Film, Map<String, List<String[]>>>();
        for (String line : PromoData.SHOWS) {
            String[] f = line.split("\\|");
            if (!f[0].equals(cinema.id)) {
                continue;
            }
            Map<String, List<String[]>> days = new LinkedHashMap<String, List<String[]>>();
            for (int day = 0; day < 3; day++) {
                String date = date(now() + day * PromoData.DAY, "yyyy-MM-dd");
                List<String[]> times = new ArrayList<String[]>();
                for (String time : f[2].split(";")) {
                    if (day > 0 || time.compareTo(date(now(), "HH:mm")) > 0) {
                        times.add(new String[] {time, f[3], f[4], f[5]});
                    }
                }
                if (!times.isEmpty()) {
                    days.put(date, times);
                }
            }
            if (!days.isEmpty()) {
                all.put(data.films.get(f[1]), days);
            }
        }
        return all;
    }

    private List<Object> movies(Shop cinema) {
        List<Object> list = new ArrayList<Object>();
        for (Map.Entry<Film, Map<String, List<String[]>>> e : shows(cinema).entrySet()) {
            Film film = e.getKey();
            List<Object> table = new ArrayList<Object>();
            for (Map.Entry<String, List<String[]>> day : e.getValue().entrySet()) {
                List<Object> times = new ArrayList<Object>();
                for (String[] show : day.getValue()) {
                    String query = "cinema=" + cinema.id + "&film=" + film.id + "&date=" + day.getKey() + "&time=" + show[0];
                    times.add(obj("date", day.getKey(), "time", show[0], "src_info", Collections.singletonList(
                            obj("start_time", show[0], "type", show[1], "price", show[2], "theather", show[3],
                                    "makeBookQuery", query))));
                }
                table.add(obj("date", day.getKey(), "times", times));
            }
            list.add(obj("movie_name", film.name, "movie_score", film.score, "movie_type", film.type,
                    "movie_length", film.length, "movie_picture", img("film-" + film.id, 200, 280), "time_table", table));
        }
        return list;
    }

    private Map<String, Object> cinemas(Map<String, String> p) {
        City city = city(p);
        final double[] from = point(p);
        int sort = sortId(p, 'm', 3008);
        List<Shop> list = new ArrayList<Shop>();
        for (Shop shop : data.shops.values()) {
            if ("10202".equals(shop.catalog) && shop.city.equals(city.id)
                    && inArea(dealAt(shop), str(p, "districtid"), str(p, "businessid"))) {
                list.add(shop);
            }
        }
        List<Shop> sorted = new ArrayList<Shop>();
        while (!list.isEmpty()) {
            Shop best = list.get(0);
            for (Shop s : list) {
                double a = sort == 3000 && from != null ? PromoData.distance(s.lat, s.lng, from[0], from[1])
                        : sort == 3001 ? minPrice(s) : -Double.parseDouble(s.star);
                double b = sort == 3000 && from != null ? PromoData.distance(best.lat, best.lng, from[0], from[1])
                        : sort == 3001 ? minPrice(best) : -Double.parseDouble(best.star);
                best = a < b ? s : best;
            }
            list.remove(best);
            sorted.add(best);
        }
        Map<String, Object> r = ok();
        List<Object> page = new ArrayList<Object>();
        for (Shop shop : page(sorted, p, r, "startindex", "maxresults")) {
            Map<String, Object> m = poiInfo(shop, from, false);
            boolean haveTuan = !"0".equals(m.get("groupon_num"));
            m.put("price", money(minPrice(shop)));
            m.put("support_booking", shows(shop).isEmpty() ? 0 : 1);
            m.put("have_tuan", haveTuan ? 1 : 0);
            List<Object> discount = new ArrayList<Object>();
            if (haveTuan) {
                discount.add(obj("discount_icon", img("discount-tuan", 32, 32), "discount_text", "团购"));
            }
            m.put("discount", discount);
            page.add(m);
        }
        r.put("list", page);
        return r;
    }

    /** A deal standing for a shop, to test the shop's area with inArea. */
    private static Deal dealAt(Shop shop) {
        Deal d = new Deal();
        d.shops.add(shop);
        return d;
    }

    private double minPrice(Shop cinema) {
        double min = cinema.price;
        for (String line : PromoData.SHOWS) {
            String[] f = line.split("\\|");
            min = f[0].equals(cinema.id) ? Math.min(min, Double.parseDouble(f[4])) : min;
        }
        return min;
    }

    /** The show a booking query names, or null: [cinema, film, date, time, type, price, hall]. */
    private String[] show(Map<String, String> q) {
        Shop cinema = data.shops.get(String.valueOf(str(q, "cinema")));
        Film film = data.films.get(String.valueOf(str(q, "film")));
        if (cinema == null || film == null) {
            return null;
        }
        Map<String, List<String[]>> days = shows(cinema).get(film);
        List<String[]> times = days == null ? null : days.get(str(q, "date"));
        for (int i = 0; times != null && i < times.size(); i++) {
            String[] t = times.get(i);
            if (t[0].equals(str(q, "time"))) {
                return new String[] {cinema.name, film.name, str(q, "date"), t[0], t[1], t[2], t[3]};
            }
        }
        return null;
    }

    private Map<String, Object> movieBookUrl(Map<String, String> p, String user) {
        String query = need(p, "bookquery");
        Map<String, String> q = new HashMap<String, String>();
        parse(query, q);
        if (show(q) == null) {
            return err(2, "该场次不存在或已开场");
        }
        return obj("errno", 0, "bookurl", base + "/movie/book?" + query + (user != null ? "&token=" + token(user) : ""));
    }

    private String movieBook(Map<String, String> p, String method) {
        String[] show = show(p);
        String user = tokens.get(String.valueOf(str(p, "token")));
        if (show == null) {
            return html("订票", "<p>该场次不存在或已开场。</p>");
        }
        String info = "<p>" + h(show[0]) + "</p><p>" + h(show[1]) + " " + h(show[4]) + "</p><p>" + h(show[2]) + " "
                + h(show[3]) + " " + h(show[6]) + "</p><p>票价：¥" + h(show[5]) + "</p>";
        if (user == null) {
            return html("订票", info + "<p>请先在客户端登录后再订票。</p>");
        }
        if ("POST".equals(method)) {
            int count = num(p, "count", 1);
            if (count < 1 || count > 6) {
                return html("订票", info + "<p>每次可订1至6张。</p>");
            }
            movieOrders.add(new String[] {user, "M" + (++orderSeq), show[0], show[1], show[2] + " " + show[3], show[6],
                    String.valueOf(count), money(count * Double.parseDouble(show[5]))});
            return html("订票", info + "<p>已为您保留" + count + "张票，待支付。</p><p><a href=\"" + base
                    + "/movie/orders?token=" + str(p, "token") + "\">查看我的电影票</a></p>");
        }
        return html("订票", info + "<form method=\"post\"><input type=\"hidden\" name=\"token\" value=\"" + h(str(p, "token"))
                + "\">张数：<input name=\"count\" value=\"1\" size=\"2\"> <input type=\"submit\" value=\"确认订票\"></form>");
    }

    private String movieOrders(Map<String, String> p) {
        String user = tokens.get(String.valueOf(str(p, "token")));
        if (user == null) {
            return html("我的电影票", "<p>请先在客户端登录。</p>");
        }
        StringBuilder b = new StringBuilder();
        for (int i = movieOrders.size() - 1; i >= 0; i--) {
            String[] o = movieOrders.get(i);
            if (o[0].equals(user)) {
                b.append("<li>").append(h(o[1])).append(' ').append(h(o[2])).append(' ').append(h(o[3])).append(' ')
                        .append(h(o[4])).append(' ').append(h(o[5])).append(' ').append(o[6]).append("张 ¥").append(o[7])
                        .append(" 待支付</li>");
            }
        }
        return html("我的电影票", b.length() == 0 ? "<p>还没有电影票订单。</p>" : "<ul>" + b + "</ul>");
    }

    // ---------------------------------------------------------------- orders and pay

    private String phoneOf(String user) {
        return phones.containsKey(user) ? phones.get(user) : Users.phoneOf(user);
    }

    static String phone(Map<String, String> p, String key) {
        String phone = need(p, key);
        if (!phone.matches("1\\d{10}")) {
            throw new IllegalArgumentException("手机号码有误");
        }
        return phone;
    }

    private String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append(random.nextInt(10));
        }
        return b.toString();
    }

    private Map<String, Object> genCode(Map<String, String> p, String user) {
        String phone = phone(p, "phone");
        String code = digits(6);
        codes.put(user, new String[] {phone, code, String.valueOf(now())});
        outbox.add(phone + " 您的验证码是" + code + "，10分钟内有效。");
        return ok();
    }

    /** Checks a code that gencode sent to a phone for this user, and binds the phone to the user. */
    private boolean checkCode(String user, String phone, String vcode) {
        String[] c = codes.get(user);
        if (c == null || !c[0].equals(phone) || !c[1].equals(vcode) || now() - Long.parseLong(c[2]) > 600) {
            return false;
        }
        codes.remove(user);
        phones.put(user, phone);
        return true;
    }

    private Map<String, Object> verify(Map<String, String> p, String user) {
        String phone = phone(p, "phone");
        if (!checkCode(user, phone, need(p, "vcode"))) {
            return err(3, "验证码错误或已过期");
        }
        return obj("errno", 0, "errmsg", "", "phone", phone);
    }

    /** Cents off and cents returned as a voucher for buying count of a deal. */
    static int[] discountFor(Deal d, int count) {
        int total = (int) Math.round(d.price * 100) * count;
        if (d.rule == null || total < Integer.parseInt(d.rule[1]) * 100) {
            return new int[] {0, 0};
        }
        int amount = Integer.parseInt(d.rule[2]) * 100;
        return "reduce".equals(d.rule[0]) ? new int[] {amount, 0} : new int[] {0, amount};
    }

    private Map<String, Object> discount(Map<String, String> p) {
        Deal d = deal(need(p, "groupon_id"));
        int count = num(p, "num", 1);
        if (count < 1 || count > 9999) {
            throw new IllegalArgumentException("购买数量有误");
        }
        int[] off = discountFor(d, count);
        return obj("errno", 0, "errmsg", "", "data", obj("reductionAmount", off[0], "voucherAmount", off[1]));
    }

    private Map<String, Object> createOrder(Map<String, String> p, String user) {
        Deal d = deal(need(p, "groupon_id"));
        int count = num(p, "count", 0);
        String phone = phone(p, "phone");
        if (count < 1 || count > 9999) {
            throw new IllegalArgumentException("购买数量有误");
        }
        if (d.goodsType < 2) {
            return err(3, "该团购请到合作网站购买");
        }
        if (now() < d.start) {
            return err(3, "团购尚未开始");
        }
        if (limitType(d) == 3) {
            return err(3, "团购已结束");
        }
        if (d.stock > 0 && d.sold + count > d.stock) {
            return err(3, limitType(d) == 2 ? "已售罄" : "库存不足");
        }
        String vcode = str(p, "vcode");
        if (vcode != null ? !checkCode(user, phone, vcode) : !phone.equals(phoneOf(user))) {
            return err(3, vcode != null ? "验证码错误或已过期" : "请先验证手机号");
        }
        int bought = 0;
        int entries = 0;
        for (Order o : orders.values()) {
            if (o.deal == d && o.status != 6) {
                entries++;
                bought += o.user.equals(user) && (o.status == 1 || o.status == -250 || o.status == 2) ? o.count : 0;
            }
        }
        if (d.goodsType == 4 && bought > 0) {
            return err(14004, "您已参加过该抽奖");
        }
        if (d.limit > 0 && bought + count > d.limit) {
            return err(3, "每人限购" + d.limit + "份");
        }
        Order o = new Order();
        o.id = String.valueOf(++orderSeq) + digits(4);
        o.user = user;
        o.deal = d;
        o.count = d.goodsType == 4 ? 1 : count;
        o.phone = phone;
        o.created = now();
        o.total = (int) Math.round(d.price * 100) * o.count;
        int[] off = discountFor(d, o.count);
        o.reduction = off[0];
        o.voucherBack = off[1];
        o.status = 1;
        orders.put(o.id, o);
        if (d.goodsType == 4) {
            o.winNumber = 100001 + entries;
            markPaid(o);
        }
        return obj("errno", 0, "errmsg", "", "order_id", o.id, "service", "tuan",
                "payurl", d.goodsType == 4 ? null : base + "/cashier/" + o.id,
                "buy_tip", d.spendEnd - now() < 3 * PromoData.DAY ? 1 : 0);
    }

    private void markPaid(Order o) {
        o.status = 2;
        o.bought = true;
        o.paid = o.total - o.reduction;
        o.deal.sold += o.count;
        if (o.deal.goodsType != 4) {
            o.couponStatus = new int[o.count];
            for (int i = 0; i < o.count; i++) {
                o.coupons.add(new String[] {digits(12), digits(6)});
            }
        }
        if (o.voucherBack > 0) {
            vouchers.add(voucher("DJQ" + digits(10), o.user, o.voucherBack, o.voucherBack * 5, now(),
                    now() + 30 * PromoData.DAY, "购买“" + o.deal.brand + "”返券，单笔满" + o.voucherBack / 20 + "元可用"));
        }
    }

    private Order order(Map<String, String> p, String user) {
        Order o = orders.get(need(p, "order_id"));
        if (o == null || !o.user.equals(user) || o.status == 6) {
            throw new IllegalArgumentException("2:订单不存在");
        }
        return o;
    }

    /** A coupon's status: 0 unused, 1 used, 2 expired, 3 refund asked, 4 refunded. */
    private int couponStatus(Order o, int i) {
        return o.couponStatus[i] == 0 && now() > o.deal.spendEnd ? 2 : o.couponStatus[i];
    }

    /** Whether a code of the order was used at the shop, which lets its buyer comment. */
    private boolean used(Order o) {
        for (int i = 0; i < o.coupons.size(); i++) {
            if (couponStatus(o, i) == 1) {
                return true;
            }
        }
        return false;
    }

    private boolean refundable(Order o) {
        for (int i = 0; o.status == 2 && i < o.coupons.size(); i++) {
            int status = couponStatus(o, i);
            if (status == 0 && o.deal.refundAnytime == 1 || status == 2 && o.deal.refundExpire == 1) {
                return true;
            }
        }
        return false;
    }

    private Map<String, Object> payUrl(Map<String, String> p, String user) {
        Order o = order(p, user);
        if (o.status != 1) {
            return err(3, "订单无需支付");
        }
        return obj("errno", 0, "errmsg", "", "payurl", base + "/cashier/" + o.id);
    }

    private Map<String, Object> orderDetail(Map<String, String> p, String user) {
        Order o = order(p, user);
        Deal d = o.deal;
        String[] site = site(d);
        List<Object> coupons = new ArrayList<Object>();
        for (int i = 0; i < o.coupons.size(); i++) {
            coupons.add(obj("code", o.coupons.get(i)[0], "passwd", o.coupons.get(i)[1], "status", couponStatus(o, i)));
        }
        Map<String, Object> ugc = obj("ugc_flag", o.comment != null ? 2 : used(o) ? 1 : 0);
        if (o.comment != null) {
            ugc.put("ugc_detail", obj("bill_id", o.id, "tuan_id", d.id, "content", o.comment.content, "score", o.comment.score));
        }
        Map<String, Object> detail = obj("order_id", o.id, "status", o.status, "win_number", o.winNumber,
                "amount", money(d.price), "groupon_price", money(d.price), "regular_price", money(d.regular),
                "count", o.count, "total_amount", yuan(o.total), "paid_amount", yuan(o.status == 1 ? 0 : o.paid),
                "manjian", yuan(o.reduction), "daijinquan", "0", "create_time", o.created, "provider", site[0],
                "tel", site[1], "phone", o.phone, "title", d.title, "groupon_image", img("deal-" + d.id, 200, 150),
                "groupon_id", d.id, "groupon_end", d.spendEnd, "groupon_refund_anytime", (long) d.refundAnytime,
                "groupon_refund_expire", (long) d.refundExpire, "groupon_tips", groupDeal(d).get("groupon_tips"),
                "coupon", coupons, "ugc_info", ugc,
                "refund_url", refundable(o) ? base + "/mtuan/refund?order_id=" + o.id + "&token=" + token(user) : null);
        return obj("errno", 0, "errmsg", "", "order_detail", detail);
    }

    private Map<String, Object> orderList(Map<String, String> p, String user) {
        int type = num(p, "type", 0);
        Set<Integer> statuses = new HashSet<Integer>();
        String csv = str(p, "status");
        for (String s : csv == null ? new String[0] : csv.split(",")) {
            try {
                statuses.add(Integer.parseInt(s.trim()));
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("参数status有误");
            }
        }
        boolean all = statuses.isEmpty() || statuses.contains(0);
        List<Order> list = new ArrayList<Order>();
        for (Order o : orders.values()) {
            if (o.user.equals(user) && (all ? o.status != 6 : statuses.contains(o.status))
                    && (type == 0 || (type == 2) == (o.deal.goodsType == 4))) {
                list.add(0, o);
            }
        }
        Map<String, Object> r = ok();
        List<Object> page = new ArrayList<Object>();
        for (Order o : page(list, p, r, "startindex", "maxresults")) {
            page.add(obj("order_id", o.id, "status", o.status, "count", o.count, "total_amount", yuan(o.total),
                    "create_time", o.created, "win_number", o.winNumber, "service", "tuan",
                    "ugc_flag", o.status != 2 || o.deal.goodsType == 4 ? -1 : o.comment != null ? 2 : used(o) ? 1 : 0,
                    "tuan_detail", groupDeal(o.deal)));
        }
        r.put("list", page);
        return r;
    }

    private Map<String, Object> deleteOrders(Map<String, String> p, String user) {
        List<String> success = new ArrayList<String>();
        List<String> fail = new ArrayList<String>();
        for (JsonElement e : array(p, "orders")) {
            String id = field(e, "order_id");
            Order o = orders.get(id);
            boolean used = true;
            for (int i = 0; o != null && i < o.coupons.size(); i++) {
                used &= couponStatus(o, i) != 0 && couponStatus(o, i) != 3;
            }
            if (o != null && o.user.equals(user) && (o.status == 1 || o.status == 4 || o.status == 5
                    || o.status == 2 && (o.deal.goodsType == 4 ? now() >= o.deal.end : used))) {
                o.status = 6;
                success.add(id);
            } else {
                fail.add(id);
            }
        }
        return obj("errno", 0, "errmsg", "", "success", success, "fail", fail);
    }

    private Map<String, Object> sendCoupon(Map<String, String> p, String user) {
        String phone = phone(p, "phone");
        Order o = order(p, user);
        if (o.status != 2 || o.coupons.isEmpty()) {
            return err(3, "该订单没有券码");
        }
        StringBuilder b = new StringBuilder(phone + " 【" + o.deal.brand + "】");
        for (int i = 0; i < o.coupons.size(); i++) {
            if (couponStatus(o, i) == 0) {
                b.append("券码").append(o.coupons.get(i)[0]).append(" 密码").append(o.coupons.get(i)[1]).append("；");
            }
        }
        outbox.add(b.append("有效期至").append(date(o.deal.spendEnd, "yyyy-MM-dd")).toString());
        return ok();
    }

    /** The pay page at an order's payurl, its web fallback, and the Alipay callback. */
    private String cashier(String path, Map<String, String> p) {
        String[] parts = path.split("/");
        Order o = orders.get(parts[parts.length - 1]);
        if (o == null || o.status == 6) {
            return html("收银台", "<p>订单不存在。</p>");
        }
        String amount = yuan(o.total - o.reduction);
        if (parts.length == 2 && "notify".equals(parts[0])) {
            String trade = String.valueOf(str(p, "trade_status"));
            if (str(p, "sign") != null && o.status == 1 && "WAIT_BUYER_PAY".equals(trade)) {
                o.status = -250;
            } else if (str(p, "sign") != null && o.status == -250 && "TRADE_CLOSED".equals(trade)) {
                o.status = 1;
            } else if (str(p, "sign") != null && (o.status == 1 || o.status == -250) && "TRADE_SUCCESS".equals(trade)) {
                markPaid(o);
            }
            return "success";
        }
        if (parts.length == 2 && "callback".equals(parts[0])) {
            return o.status == 1 || !"9000".equals(str(p, "resultStatus")) ? html("收银台", "<p>支付未完成，订单仍未支付。</p>"
                    + "<p><a href=\"" + base + "/cashier/" + o.id + "\">重新支付</a></p>")
                    : html("支付成功", "<p>已支付 ¥" + amount + (o.status == -250 ? "，支付结果确认中" : "") + "</p><p><a href=\""
                    + "baidulife://pay.success?order_id=" + o.id + "\">查看订单</a></p>" + paidLinks(o));
        }
        if (parts.length == 2 && "web".equals(parts[0])) {
            return html("网页支付", "<p>网页支付暂不可用，订单仍未支付。</p><p><a href=\"" + base + "/cashier/" + o.id
                    + "\">返回收银台</a></p>");
        }
        if (o.status != 1) {
            return html("收银台", "<p>订单已支付。</p><p><a href=\"baidulife://pay.success?order_id=" + o.id
                    + "\">查看订单</a></p>" + paidLinks(o));
        }
        String appurl = "partner=\"2088000000000001\"&seller=\"promo\"&out_trade_no=\"" + o.id + "\"&subject=\""
                + o.deal.brand + "\"&body=\"" + o.deal.title + "\"&total_fee=\"" + amount + "\"&call_back_url=\""
                + base + "/cashier/callback/" + o.id + "\"&notify_url=\"" + base + "/cashier/notify/" + o.id + "\"";
        String payload = gson.toJson(obj("appurl", appurl, "payurl", base + "/cashier/web/" + o.id));
        String b64 = Base64.getEncoder().encodeToString(payload.getBytes(StandardCharsets.UTF_8));
        return html("收银台", "<p>" + h(o.deal.title) + "</p><p>数量：" + o.count + "</p><p>应付：¥" + amount + "</p>"
                + "<button id=\"pay\" onclick=\"pay()\">支付宝支付</button><script>function pay(){if(window.AlixProxy)"
                + "{window.AlixProxy.openNative('" + b64 + "');}else{location.href='" + base + "/cashier/web/" + o.id
                + "';}}</script>");
    }

    /** The links of a paid order's page: share it on a platform, and the deal's tieba page. */
    private String paidLinks(Order o) {
        StringBuilder b = new StringBuilder();
        String text = "我在身边团购买了“" + o.deal.brand + "”" + o.deal.depict;
        for (String platform : new String[] {"sina_weibo:新浪微博", "qzone:QQ空间"}) {
            b.append("<p><a href=\"baidulife://pay.share/order?target_platform=").append(platform.split(":")[0])
                    .append("&amp;content_text=").append(encode(text)).append("&amp;content_img=")
                    .append(encode(img("deal-" + o.deal.id, 200, 150))).append("&amp;content_url=")
                    .append(encode(base + "/site/deal?groupon_id=" + o.deal.id)).append("&amp;order_id=").append(o.id)
                    .append("&amp;service=tuan\">分享到").append(platform.split(":")[1]).append("</a></p>");
        }
        return b.append("<p><a href=\"baidulife://pay.tieba?title=").append(encode(o.deal.brand + "吧")).append("&amp;url=")
                .append(encode(base + "/tieba?groupon_id=" + o.deal.id)).append("\">去").append(h(o.deal.brand))
                .append("吧聊聊</a></p>").toString();
    }

    /** The tieba page of a deal: its comments as the posts. */
    private String tieba(Map<String, String> p) {
        Deal d = data.deals.get(String.valueOf(str(p, "groupon_id")));
        if (d == null) {
            return html("贴吧", "<p>贴吧不存在。</p>");
        }
        StringBuilder b = new StringBuilder("<ul>");
        for (Comment c : comments(d.id)) {
            b.append("<li>").append(h(c.nickname)).append("：").append(h(c.content)).append("</li>");
        }
        return html(d.brand + "吧", b.append("</ul>").toString());
    }

    /** The refund pages under the mtuan base: a form, and the request it sends. */
    private String refund(Map<String, String> p, String method) {
        Order o = orders.get(String.valueOf(str(p, "order_id")));
        if (o == null || !o.user.equals(tokens.get(String.valueOf(str(p, "token")))) || !refundable(o)) {
            return html("申请退款", "<p>该订单没有可退款的券。</p>");
        }
        String reason = str(p, "reason");
        if ("POST".equals(method) && reason != null) {
            int n = 0;
            for (int i = 0; i < o.coupons.size(); i++) {
                int status = couponStatus(o, i);
                if (status == 0 && o.deal.refundAnytime == 1 || status == 2 && o.deal.refundExpire == 1) {
                    o.couponStatus[i] = 3;
                    n++;
                }
            }
            o.status = 3;
            return html("申请退款", "<p>已申请退款" + n + "张券，退款理由：" + h(reason) + "。款项将原路退回。</p>");
        }
        StringBuilder options = new StringBuilder();
        for (String r : new String[] {"计划有变", "买多了", "商家不接待", "其他"}) {
            options.append("<option>").append(r).append("</option>");
        }
        return html("申请退款", "<p>" + h(o.deal.title) + "</p><form method=\"post\" action=\"" + base
                + "/mtuan/refund?order_id=" + o.id + "&amp;token=" + str(p, "token") + "\">退款理由：<select name=\"reason\">" + options
                + "</select> <input type=\"submit\" value=\"提交申请\"></form>");
    }

    /** The lottery pages under the baiduT base: a lottery's draw, and its deal. */
    private String lotteryPage(boolean prize, Map<String, String> p, String user) {
        Deal d = data.deals.get(String.valueOf(str(p, "item_id")));
        if (d == null || d.goodsType != 4) {
            return html("抽奖", "<p>抽奖不存在。</p>");
        }
        if (!prize) {
            return sitePage(p.containsKey("groupon_id") ? p : obj2("groupon_id", d.id));
        }
        List<Integer> numbers = new ArrayList<Integer>();
        List<Integer> mine = new ArrayList<Integer>();
        for (Order o : orders.values()) {
            if (o.deal == d && o.status != 6) {
                numbers.add(o.winNumber);
                if (o.user.equals(user)) {
                    mine.add(o.winNumber);
                }
            }
        }
        StringBuilder b = new StringBuilder("<p>" + h(d.title) + "</p><p>参与人数：" + numbers.size() + "</p>");
        if (now() < d.end) {
            b.append("<p>开奖时间：").append(date(d.end, "yyyy-MM-dd HH:mm")).append("</p>");
        } else if (numbers.isEmpty()) {
            b.append("<p>已结束，无人参与。</p>");
        } else {
            Collections.sort(numbers);
            long sum = 0;
            for (int n : numbers) {
                sum += n;
            }
            int win = numbers.get((int) (sum % numbers.size()));
            b.append("<p>中奖号码：").append(win).append("</p>");
            if (!mine.isEmpty()) {
                b.append("<p>").append(mine.contains(win) ? "恭喜您中奖了！" : "很遗憾，您没有中奖。").append("</p>");
            }
        }
        if (!mine.isEmpty()) {
            b.append("<p>我的抽奖号：").append(mine).append("</p>");
        }
        return html("抽奖结果", b.append("<p><a href=\"").append(base).append("/baidut/mobile/item/view?item_id=").append(d.id)
                .append("&tn=prize\">查看奖品详情</a></p>").toString());
    }

    private static Map<String, String> obj2(String key, String value) {
        Map<String, String> m = new HashMap<String, String>();
        m.put(key, value);
        return m;
    }

    private String sitePage(Map<String, String> p) {
        Deal d = data.deals.get(String.valueOf(str(p, "groupon_id")));
        if (d == null) {
            return html("团购", "<p>团购不存在。</p>");
        }
        String[] site = site(d);
        String user = Users.nameOf(str(p, "TUANBAI_BDUSS"));
        return html(site[0], "<img src=\"" + img("deal-" + d.id, 320, 200) + "\"><p>" + h(d.title) + "</p><p>¥" + money(d.price)
                + " <s>¥" + money(d.regular) + "</s> 已售" + d.sold + "</p><p>" + h(d.depict) + "</p><p>有效期至"
                + date(d.spendEnd, "yyyy-MM-dd") + "</p>" + (user != null ? "<p>您好，" + h(user) + "</p>" : "")
                + "<p>客服电话：<a href=\"tel:" + site[1] + "\">" + site[1] + "</a></p>");
    }

    private String subjectPage(Map<String, String> p) {
        String[] f = PromoData.find(PromoData.TOPICS, String.valueOf(str(p, "subject_id")));
        if (f == null) {
            return html("专题", "<p>专题不存在。</p>");
        }
        StringBuilder b = new StringBuilder("<img src=\"" + img("topic-" + f[0], 640, 240) + "\" width=\"100%\"><p>" + h(f[3]) + "</p><ul>");
        for (Deal d : topicDeals(f, city(p))) {
            b.append("<li><a href=\"").append(base).append("/site/deal?groupon_id=").append(d.id).append("\">")
                    .append(h(d.title)).append("</a> ¥").append(money(d.price)).append("</li>");
        }
        return html(f[2], b.append("</ul>").toString());
    }

    private String appPage(String id) {
        String[] f = PromoData.find(PromoData.APPS, id);
        return f == null ? null : html(f[1], "<img src=\"" + img("app-" + f[0], 96, 96) + "\"><p>" + h(f[2]) + "</p>");
    }

    private String getpass(Map<String, String> p) {
        String name = str(p, "username");
        String phone = str(p, "phone");
        if (name == null || phone == null) {
            return html("找回密码", "<form method=\"post\">用户名：<input name=\"username\"><br>手机号：<input name=\"phone\"><br>"
                    + "<input type=\"submit\" value=\"找回密码\"></form>");
        }
        if (!phone.equals(Users.phoneOf(name))) {
            return html("找回密码", "<p>用户名与手机号不匹配。</p>");
        }
        outbox.add(phone + " 您正在找回密码，验证码" + digits(6) + "，10分钟内有效。");
        return html("找回密码", "<p>验证码已发送至" + phone.substring(0, 3) + "****" + phone.substring(7) + "。</p>");
    }

    /**
     * The sign-in service's social pages: bind (a sign-in form, with the Weibo token and uid after SSO), the
     * result pages it ends on (afterauth, finishbind, ssofinish) holding the session as JSON, and the profile
     * pages (fill, fillfinish) that give the session's account a username.
     */
    private String social(String page, Map<String, String> p, String user) {
        if (page.equals("bind")) {
            StringBuilder hidden = new StringBuilder();
            for (String key : new String[] {"type", "access_token", "osuid"}) {
                hidden.append("<input type=\"hidden\" name=\"").append(key).append("\" value=\"").append(h(str(p, key)))
                        .append("\">");
            }
            return html("登录百度帐号", "<form method=\"post\" action=\"/social/finishbind\">" + hidden
                    + "用户名：<input name=\"username\"><br>密码：<input type=\"password\" name=\"password\"><br>"
                    + "<input type=\"submit\" value=\"登录\"></form>");
        }
        if (page.equals("afterauth") || page.equals("finishbind") || page.equals("ssofinish")) {
            String name = str(p, "username");
            String bduss = name == null ? null : Users.login(name, String.valueOf(str(p, "password")));
            return html("登录百度帐号", "<p>" + gson.toJson(bduss == null ? err(4, "用户名或密码错误") : obj("errno", 0,
                    "bduid", Users.uidOf(name), "bduss", bduss, "uname", name, "displayname", name)) + "</p>");
        }
        if (page.equals("fill")) {
            return html("完善资料", "<form method=\"post\" action=\"/social/fillfinish\">用户名：<input name=\"username\">"
                    + "<br><input type=\"submit\" value=\"保存\"></form>");
        }
        if (page.equals("fillfinish")) {
            String name = str(p, "username");
            Map<String, Object> r = user == null ? err(1006, "请先登录") : Users.hasUsername(user) ? err(160104, "帐号已有用户名")
                    : name == null || !name.matches("[\\w\\u4e00-\\u9fa5]{1,14}") ? err(160110, "用户名不合规范")
                    : !Users.rename(user, name) ? err(160105, "用户名已被使用") : err(0, "");
            return html("完善资料", "<p>" + gson.toJson(r) + "</p>");
        }
        return null;
    }

    private byte[] image(String key, Map<String, String> p) {
        int w = Math.max(1, Math.min(1024, num(p, "w", 200)));
        int h = Math.max(1, Math.min(1024, num(p, "h", 150)));
        String id = key + "@" + w + "x" + h;
        if (!images.containsKey(id)) {
            BufferedImage picture = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((key.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    picture.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(picture, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            images.put(id, out.toByteArray());
        }
        return images.get(id);
    }

    // ---------------------------------------------------------------- mine, vouchers, game, accounts

    private Map<String, Object> mineCount(String user) {
        int toPay = 0;
        int bought = 0;
        int lottery = 0;
        for (Order o : orders.values()) {
            if (o.user.equals(user) && o.status != 6) {
                lottery += o.deal.goodsType == 4 ? 1 : 0;
                toPay += o.deal.goodsType != 4 && o.status == 1 ? 1 : 0;
                bought += o.deal.goodsType != 4 && o.status == 2 ? 1 : 0;
            }
        }
        int usable = 0;
        for (Voucher v : vouchers) {
            usable += user.equals(v.user) && voucherStatus(v) == 2 ? 1 : 0;
        }
        return obj("errno", 0, "errmsg", "", "tuan", mapOf(favs, user).size(), "tuan_buy", toPay, "tuan_buyed", bought,
                "poi", mapOf(follows, user).size(), "promo", mapOf(userPromos, user).size(), "lottery", lottery,
                "voucher", usable, "app_visible", PromoData.APPS.length > 0 ? 1 : 0);
    }

    private Voucher voucher(String code, String user, int denomination, int minipay, long start, long end, String desc) {
        Voucher v = new Voucher();
        v.code = code;
        v.user = user;
        v.denomination = denomination;
        v.minipay = minipay;
        v.start = start;
        v.end = end;
        v.desc = desc;
        return v;
    }

    /** 2 usable, 3 used, 4 expired (the app's VoucherStatus ids). */
    private int voucherStatus(Voucher v) {
        return v.used ? 3 : now() > v.end ? 4 : 2;
    }

    private Map<String, Object> voucherOffer(String user) {
        boolean can = !welcomed.contains(user);
        return obj("can_get", can ? 1 : 0, "get_voucher_button", can ? "领取" + WELCOME_VOUCHER + "元代金券" : "",
                "get_voucher_account_tips", can ? "新用户送" + WELCOME_VOUCHER + "元代金券" : "");
    }

    private Map<String, Object> getVoucher(String user) {
        if (welcomed.contains(user)) {
            return obj("errno", 0, "errmsg", "", "data", obj("bind_success", 0, "get_voucher_alert", "您已领取过新用户代金券"));
        }
        welcomed.add(user);
        vouchers.add(voucher("DJQ" + digits(10), user, WELCOME_VOUCHER * 100, WELCOME_VOUCHER * 500, now(), now() + 30 * PromoData.DAY,
                "新用户专享，单笔满" + WELCOME_VOUCHER * 5 + "元可用"));
        return obj("errno", 0, "errmsg", "", "data", obj("bind_success", 1,
                "get_voucher_alert", WELCOME_VOUCHER + "元代金券已放入您的账户，30天内有效"));
    }

    private Map<String, Object> voucherList(Map<String, String> p, String user) {
        int status = num(p, "voucherstatus", 2);
        if (status < 2 || status > 4) {
            throw new IllegalArgumentException("参数voucherstatus有误");
        }
        List<Voucher> list = new ArrayList<Voucher>();
        for (Voucher v : vouchers) {
            if (user.equals(v.user) && voucherStatus(v) == status) {
                list.add(0, v);
            }
        }
        Map<String, Object> r = ok();
        List<Object> page = new ArrayList<Object>();
        for (Voucher v : page(list, p, r, "startindex", "maxresults")) {
            page.add(obj("voucher_code", v.code, "voucher_status", voucherStatus(v), "voucher_denomination", v.denomination,
                    "voucher_minipay", v.minipay, "start_time", (int) v.start, "expired_time", (int) v.end,
                    "voucher_desc", v.desc, "server_time", (int) now()));
        }
        r.put("voucherlist", page);
        r.put("use_document", PromoData.VOUCHER_DOCUMENT);
        r.put("groupon_service_call", "400-600-0000");
        r.put("get_voucher", voucherOffer(user));
        return r;
    }

    private Map<String, Object> bindVoucher(Map<String, String> p, String user) {
        String code = need(p, "vouchercode");
        for (Voucher v : vouchers) {
            if (v.code.equalsIgnoreCase(code) && v.user == null) {
                if (voucherStatus(v) == 4) {
                    return obj("errno", 0, "errmsg", "代金券已过期", "bindresult", 2);
                }
                v.user = user;
                return obj("errno", 0, "errmsg", "", "bindresult", 1);
            }
        }
        return obj("errno", 0, "errmsg", "代金券不存在或已被使用", "bindresult", 0);
    }

    private boolean gameOpen() {
        return now() >= data.now - 7 * PromoData.DAY && now() < data.now + 30 * PromoData.DAY;
    }

    /** Today's games played and draws used by a user. */
    private int[] plays(String user) {
        String key = user + "|" + date(now(), "yyyy-MM-dd");
        if (!plays.containsKey(key)) {
            plays.put(key, new int[2]);
        }
        return plays.get(key);
    }

    private Map<String, Object> initLottery(String user) {
        if (!gameOpen()) {
            return err(3, "活动已结束");
        }
        int[] today = plays(user);
        return obj("errno", 0, "lottery_id", 1, "name", "平衡大挑战", "rule", PromoData.GAME_RULES, "threshold", 3,
                "gear", PromoData.GEAR_TIMES.length, "gear_times", PromoData.GEAR_TIMES, "game_nums", today[0],
                "draw_nums", today[1], "start_time", data.now - 7 * PromoData.DAY, "end_time", data.now + 30 * PromoData.DAY);
    }

    private static void lotteryId(Map<String, String> p) {
        if (num(p, "lottery_id", 0) != 1) {
            throw new IllegalArgumentException("2:活动不存在");
        }
    }

    private Map<String, Object> play(Map<String, String> p, String user) {
        lotteryId(p);
        int[] today = plays(user);
        boolean left = gameOpen() && today[0] < 3;
        if (left) {
            today[0]++;
        }
        return obj("errno", left ? 0 : 3, "errmsg", left ? "" : "今天的次数已用完", "result", left ? 1 : 0,
                "game_nums", today[0], "draw_nums", today[1], "threshold", 3);
    }

    private Map<String, Object> draw(Map<String, String> p, String user) {
        lotteryId(p);
        int gear = num(p, "gear", -1);
        double time;
        try {
            time = Double.parseDouble(need(p, "time"));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("参数time有误");
        }
        int earned = 0;
        while (earned < 4 && time >= PromoData.GEAR_TIMES[earned]) {
            earned++;
        }
        if (gear < 0 || gear > earned) {
            throw new IllegalArgumentException("成绩有误");
        }
        int[] today = plays(user);
        Map<String, Object> r = obj("errno", 0, "errmsg", "", "threshold", 3);
        if (today[1] >= today[0]) {
            r.putAll(obj("errno", 3, "errmsg", "请先完成一局游戏", "result", 2));
        } else {
            today[1]++;
            if (gear == 0) {
                r.put("result", 0);
            } else if (gearStock[gear] == 0) {
                r.put("result", 3);
            } else {
                gearStock[gear]--;
                int prize = PromoData.GEAR_PRIZES[gear];
                Voucher v = voucher("DJQ" + digits(10), user, prize * 100, prize * 500, now(), now() + 30 * PromoData.DAY,
                        "游戏抽奖所得，单笔满" + prize * 5 + "元可用");
                vouchers.add(v);
                String name = str(p, "user_name") != null ? str(p, "user_name") : user;
                winners.add(0, winner(Integer.parseInt(Users.uidOf(user)), name, prize, v.code, now()));
                r.putAll(obj("result", 1, "voucher_no", v.code, "denomination", prize));
            }
        }
        r.put("game_nums", today[0]);
        r.put("draw_nums", today[1]);
        return r;
    }

    private static Map<String, Object> winner(int uid, String name, int denomination, String voucherNo, long time) {
        return obj("pass_uid", uid, "lottery_id", 1, "user_name", name, "denomination", denomination,
                "voucher_no", voucherNo, "create_time", (int) time);
    }

    private Map<String, Object> lotteryWinners(Map<String, String> p) {
        lotteryId(p);
        int max = num(p, "win_num", 20);
        if (max < 1) {
            throw new IllegalArgumentException("参数win_num有误");
        }
        return obj("errno", 0, "winner_list", new ArrayList<Object>(winners.subList(0, Math.min(max, winners.size()))));
    }

    /** An Alipay sign-in: the first one for an Alipay id makes a half account for it. */
    private Map<String, Object> aliLogin(Map<String, String> p) {
        String aliid = need(p, "aliid");
        need(p, "code");
        String name = aliAccounts.get(aliid);
        if (name == null) {
            name = "ali_" + aliid;
            Users.add(name, UUID.randomUUID().toString(), String.valueOf(10001 + Users.count()), null);
            aliAccounts.put(aliid, name);
            halfUsers.add(name);
        }
        String bduss = Users.open(name);
        return obj("errno", 0, "errmsg", "", "data", obj("bduid", Users.uidOf(name), "bduss", bduss, "passport_uname", name,
                "display_name", name, "ishalf", halfUsers.contains(name) ? 1L : 0L));
    }
}
