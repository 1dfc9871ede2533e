// Stand-in for the app's remote API server (and its SMS service): serves every ApiService endpoint
// on 127.0.0.1 at a free port from seed.json, keeps users, tokens, favourites and notices in memory.
package backend;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;
import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.ResponseBody;

public final class Backend {
  private static final Map<String, String> SEED_KEYS = Map.of("song", "songs", "music", "dirs", "video", "videos");
  private final Gson gson = new Gson();
  private final HttpServer server;
  private final String base;
  private final JsonObject seed;
  private final Map<String, byte[]> files = new ConcurrentHashMap<>();
  private final Map<String, String> outbox = new ConcurrentHashMap<>();
  private final Map<String, User> users = new HashMap<>();
  private final Map<String, User> tokens = new HashMap<>();
  /** Paid memberships, mobile to end date (yyyy-MM-dd): none, as a billing stand-in answers unpaid. */
  public final Map<String, String> members = new ConcurrentHashMap<>();
  private final SecureRandom random = new SecureRandom();
  private final String now = time(new Date());
  private int seq;

  private static final class User {
    int id;
    long created = System.currentTimeMillis() / 1000;
    String mobile, nickname, image = "", device = "";
    final List<Map<String, Object>> notices = new ArrayList<>();
    final LinkedHashSet<String> favs = new LinkedHashSet<>();
  }

  private static final class Fail extends RuntimeException {
    final int code;

    Fail(int code, String msg) {
      super(msg);
      this.code = code;
    }
  }

  private Backend() throws IOException {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
    base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    String text = new String(Backend.class.getResourceAsStream("/backend/seed.json").readAllBytes(), UTF_8);
    seed = JsonParser.parseString(text.replace("{base}", base)).getAsJsonObject();
    makeFiles();
    server.createContext("/", this::handle);
    server.setExecutor(Executors.newCachedThreadPool(r -> {
      Thread t = new Thread(r, "backend");
      t.setDaemon(true);
      return t;
    }));
    server.start();
  }

  public static Backend start() throws IOException {
    return new Backend();
  }

  /** The server's base URL, ending with "/". */
  public String baseUrl() {
    return base;
  }

  /** The last SMS code sent to this mobile and not yet used, or null. */
  public String outbox(String mobile) {
    return outbox.get(mobile);
  }

  private void handle(HttpExchange ex) throws IOException {
    try {
      String path = ex.getRequestURI().getPath().substring(1);
      if (path.startsWith("files/")) {
        byte[] f = files.get(path.substring(6));
        send(ex, f == null ? 404 : 200, f == null ? new byte[0] : f, type(path));
        return;
      }
      Map<String, String> q = params(ex.getRequestURI().getRawQuery());
      String ct = ex.getRequestHeaders().getFirst("Content-Type");
      byte[] body = ex.getRequestBody().readAllBytes();
      if (ct != null && ct.startsWith("application/x-www-form-urlencoded")) q.putAll(params(new String(body, UTF_8)));
      Map<String, Object> env = new LinkedHashMap<>();
      try {
        Object data;
        synchronized (this) {
          data = route(path, q, ex.getRequestHeaders().getFirst("authorization"), ct, body);
        }
        env.put("code", 1);
        env.put("msg", "success");
        env.put("data", data);
      } catch (Fail e) {
        env.put("code", e.code);
        env.put("msg", e.getMessage());
      }
      send(ex, 200, gson.toJson(env).getBytes(UTF_8), "application/json; charset=utf-8");
    } catch (Exception e) {
      e.printStackTrace();
      send(ex, 500, new byte[0], "text/plain");
    } finally {
      ex.close();
    }
  }

  private Object route(String p, Map<String, String> q, String auth, String ct, byte[] body) throws IOException {
    String token = auth == null ? null : auth.replaceFirst("^Bearer ", "");
    User u = token == null ? null : tokens.get(token);
    boolean open = p.startsWith("api/public/") || p.equals("api/verify") || p.equals("api/login") || p.equals("api/about");
    if (!open && u == null) throw new Fail(-1, "请先登录");
    switch (p) {
      case "api/verify": return verify(q.get("mobile"));
      case "api/login": return login(q);
      case "api/logout":
        tokens.remove(token);
        return Map.of();
      case "api/user/info": return info(u);
      case "api/user/save": return save(u, ct, body);
      case "api/message/list": return u.notices;
      case "api/about": {
        JsonObject a = seed.getAsJsonObject("about").getAsJsonObject(String.valueOf(q.get("type")));
        if (a == null) throw new Fail(0, "页面不存在");
        return map("id", Integer.parseInt(q.get("type")), "title", a.get("title"), "content", a.get("content"), "created_at", now, "updated_at", now);
      }
      case "api/public/module": {
        List<Object> l = new ArrayList<>();
        for (JsonObject m : list("modules")) l.add(module(m));
        return l;
      }
      case "api/public/banner": {
        List<Object> l = new ArrayList<>();
        JsonObject all = seed.getAsJsonObject("banners");
        if (all.has(q.get("type"))) for (JsonElement e : all.getAsJsonArray(q.get("type"))) {
          Map<String, Object> b = map("image_url", base + "files/cover.png", "path", "", "module_type", "", "module_id", 0, "link_id", 0, "link_class_id", 0);
          b.putAll(e.getAsJsonObject().asMap());
          l.add(b);
        }
        return l;
      }
      case "api/public/recommend": {
        List<Object> l = new ArrayList<>();
        for (JsonObject r : list("recommend")) {
          List<Object> items = new ArrayList<>();
          for (JsonElement id : r.getAsJsonArray("ids")) items.add(card(r.get("table").getAsString(), find(r.get("table").getAsString(), id.getAsString()), u));
          l.add(map("title", r.get("title"), "type", r.get("type"), "type_title", r.get("type_title"), "table", r.get("table"), "list", items));
        }
        return l;
      }
      case "api/public/recommend/song": {
        List<Map<String, Object>> l = all("song", u);
        l.sort((a, b) -> Integer.parseInt((String) b.get("hot_value")) - Integer.parseInt((String) a.get("hot_value")));
        return l;
      }
      case "api/public/recommend/music": return all("music", u);
      case "api/public/recommend/video": return all("video", u);
      case "api/public/search": {
        String k = q.getOrDefault("keyword", "").trim().toLowerCase();
        List<Object> l = new ArrayList<>();
        if (!k.isEmpty()) for (String t : List.of("video", "music", "song"))
          for (Map<String, Object> c : all(t, u)) if (((JsonElement) c.get("name")).getAsString().toLowerCase().contains(k)) l.add(c);
        return l;
      }
      case "api/music/class":
      case "api/video/class": {
        List<Object> l = new ArrayList<>();
        for (JsonObject c : list("classes")) if (c.get("module").getAsString().equals(q.get("module_id"))) l.add(map("id", c.get("id"), "name", c.get("name")));
        return l;
      }
      case "api/music/dir": return where("music", q.get("class_id"), u);
      case "api/video/list": return where("video", q.get("class_id"), u);
      case "api/class/music/list": return where("song", q.get("class_id"), u);
      case "api/music/list": {
        JsonObject d = need("music", q.get("dir_id"));
        List<Object> songs = new ArrayList<>();
        for (JsonObject s : list("songs")) if (s.has("dir") && s.get("dir").equals(d.get("id"))) songs.add(card("song", s, u));
        return map("dir", card("music", d, u), "music", songs);
      }
      case "api/music/detail": {
        JsonObject s = need("song", q.get("music_id")), c = classOf(s);
        JsonObject m = q.containsKey("module_id") ? find("modules", q.get("module_id")) : null;
        Map<String, Object> r = map("music", card("song", s, u), "music_class", map("id", c.get("id"), "name", c.get("name")),
            "module", module(m != null ? m : find("modules", c.get("module").getAsString())));
        if (s.has("dir")) r.put("dir", map("id", s.get("dir"), "name", find("dirs", s.get("dir").getAsString()).get("name"), "table", "music"));
        return r;
      }
      case "api/video/detail": return card("video", need("video", q.get("video_id")), u);
      case "api/video/url": {
        String k = String.valueOf(q.get("video_id"));
        if (k.startsWith(base)) k = k.substring(base.length());
        if (!k.startsWith("files/") || !files.containsKey(k.substring(6))) throw new Fail(0, "视频不存在");
        return base + k;
      }
      case "api/teacher/list": {
        List<Object> l = new ArrayList<>();
        for (JsonObject t : list("teachers")) l.add(teacher(t));
        return l;
      }
      case "api/teacher/info": {
        JsonObject t = find("teachers", q.get("teacher_id"));
        if (t == null) throw new Fail(0, "教师不存在");
        Map<String, Object> info = teacher(t);
        info.put("video", byTeacher("video", t, u));
        info.put("music", byTeacher("music", t, u));
        return map("info", info);
      }
      case "api/favorites/list": {
        List<String> keys = new ArrayList<>(u.favs);
        List<Object> l = new ArrayList<>();
        for (int i = keys.size() - 1; i >= 0; i--) {
          String[] k = keys.get(i).split(":");
          if (q.getOrDefault("type", "").isEmpty() || k[0].equals(q.get("type"))) l.add(card(k[0], find(k[0], k[1]), u));
        }
        return l;
      }
      case "api/favorites/add":
      case "api/favorites/cancel": {
        JsonElement e = JsonParser.parseString(new String(body, UTF_8));
        JsonObject r = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        String cat = r.has("category") ? r.get("category").getAsString() : "";
        if (!SEED_KEYS.containsKey(cat) || !r.has("id") || find(cat, r.get("id").getAsString()) == null) throw new Fail(0, "收藏对象不存在");
        String key = cat + ":" + r.get("id").getAsString();
        if (p.endsWith("add")) u.favs.add(key);
        else if (!u.favs.remove(key)) throw new Fail(0, "尚未收藏");
        return map("id", r.get("id"), "category", cat);
      }
      default: throw new Fail(0, "接口不存在: " + p);
    }
  }

  private Object verify(String mobile) {
    if (mobile == null || !mobile.matches("\\d{11}")) throw new Fail(0, "手机号格式不正确");
    int len = 4 + random.nextInt(3), low = (int) Math.pow(10, len - 1);
    String code = String.valueOf(low + random.nextInt(9 * low));
    outbox.put(mobile, code);
    // Instead of texting the code to the phone as an SMS service does, this backend prints it to
    // the console and keeps it in the outbox map, where Host.login reads it back through outbox().
    System.out.println("[sms] " + mobile + " code " + code);
    return map("code", 1);
  }

  private Object login(Map<String, String> q) {
    String mobile = q.get("mobile"), code = q.get("code");
    if (mobile == null || code == null || !code.equals(outbox.get(mobile))) throw new Fail(0, "验证码错误");
    outbox.remove(mobile);
    User u = users.get(mobile);
    if (u == null) {
      u = new User();
      u.id = users.size() + 1;
      u.mobile = mobile;
      u.nickname = "用户" + mobile.substring(7);
      users.put(mobile, u);
      for (JsonObject n : list("notices")) notice(u, n.get("title").getAsString(), n.get("content").getAsString());
    }
    u.device = String.valueOf(q.get("device_type"));
    notice(u, "登录提醒", "您的账号于 " + time(new Date()) + " 在 " + u.device + " 设备登录。");
    String token = UUID.randomUUID().toString().replace("-", "");
    tokens.put(token, u);
    return token;
  }

  private void notice(User u, String title, String content) {
    String t = time(new Date());
    u.notices.add(0, map("id", ++seq, "user_id", u.id, "title", title, "content", content, "is_read", 0, "created_at", t, "updated_at", t));
  }

  private Map<String, Object> info(User u) {
    String end = members.get(u.mobile);
    long endSec = end == null ? 0 : LocalDate.parse(end).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    boolean member = endSec * 1000 > System.currentTimeMillis();
    return map("id", u.id, "mobile", u.mobile, "nickname", u.nickname, "image", u.image, "image_url", u.image.isEmpty() ? "" : base + "files/" + u.image,
        "device_type", "Android".equalsIgnoreCase(u.device) ? 1 : 2, "start_time", u.created, "end_time", endSec,
        "end_time_value", end == null ? "" : end, "renew_type", 0, "user_status", member ? "1" : "0",
        "pay_url", base + "files/pay.html", "created_at", time(new Date(u.created * 1000)), "updated_at", now);
  }

  private Object save(User u, String ct, byte[] body) throws IOException {
    String nick = null;
    try (MultipartReader r = new MultipartReader(ResponseBody.create(body, MediaType.get(String.valueOf(ct))))) {
      for (MultipartReader.Part part; (part = r.nextPart()) != null; ) {
        String cd = String.valueOf(part.headers().get("Content-Disposition"));
        String name = group("(?:^|;)\\s*name=\"([^\"]*)\"", cd), file = group("filename=\"([^\"]*)\"", cd);
        byte[] data = part.body().readByteArray();
        if ("nickname".equals(name)) nick = new String(data, UTF_8);
        if ("image".equals(name) && file != null && data.length > 0) {
          u.image = "avatar/" + u.id + "-" + (++seq) + (file.contains(".") ? file.substring(file.lastIndexOf('.')) : ".png");
          files.put(u.image, data);
        }
      }
    } catch (IllegalArgumentException | java.net.ProtocolException e) {
      throw new Fail(0, "请求格式错误");
    }
    if (nick == null || nick.isBlank()) throw new Fail(0, "请填写昵称");
    u.nickname = nick.trim();
    return info(u);
  }

  private static String group(String regex, String s) {
    Matcher m = Pattern.compile(regex).matcher(s);
    return m.find() ? m.group(1) : null;
  }

  private Map<String, Object> module(JsonObject m) {
    Map<String, Object> r = new LinkedHashMap<>(m.asMap());
    r.put("cover", base + "files/cover.png");
    return r;
  }

  private Map<String, Object> teacher(JsonObject t) {
    Map<String, Object> r = new LinkedHashMap<>(t.asMap());
    r.put("image", base + "files/cover.png");
    return r;
  }

  /** One entity of a table (song, music = textbook dir, video) with every field any bean reads. */
  private Map<String, Object> card(String table, JsonObject o, User u) {
    String img = base + "files/cover.png", id = o.get("id").getAsString();
    Map<String, Object> m = new LinkedHashMap<>(o.asMap());
    JsonObject c = classOf(o);
    m.putAll(map("table", table, "module_id", c.get("module"), "class_id", c.get("id"), "image", img, "image_url", img, "cover_image", img,
        "cover_image_url", img, "recommend_image", img, "video_image", img, "video_image_url", img, "author_photo_url", img,
        "is_favorites", u != null && u.favs.contains(table + ":" + id), "created_at", now, "updated_at", now));
    if (table.equals("song")) {
      int hot = 0;
      for (User x : users.values()) if (x.favs.contains("song:" + id)) hot++;
      boolean rec = false;
      for (JsonObject r : list("recommend")) rec |= r.get("table").getAsString().equals("song") && r.getAsJsonArray("ids").contains(o.get("id"));
      m.putAll(map("dir_id", o.has("dir") ? o.get("dir") : 0, "content", o.get("sub_title"), "mp3", base + "files/song/" + id + ".mp3",
          "mp4", base + "files/song/" + id + ".mp4", "pdf", base + "files/score/" + id + ".pdf", "file_path", base + "files/perform/" + id + ".zip",
          "hot_value", String.valueOf(hot), "recommend", rec ? 1 : 0, "sort", list("songs").indexOf(o)));
    } else if (table.equals("music")) {
      int n = 0;
      for (JsonObject s : list("songs")) if (o.get("id").equals(s.get("dir"))) n++;
      m.putAll(map("name3", o.get("sub_title"), "song_num", String.valueOf(n)));
    } else {
      m.putAll(map("link", base + "files/video/" + id + ".mp4", "teacher", teacher(find("teachers", o.get("teacher").getAsString()))));
    }
    return m;
  }

  private JsonObject classOf(JsonObject o) {
    return o.has("class") ? find("classes", o.get("class").getAsString()) : classOf(find("dirs", o.get("dir").getAsString()));
  }

  private List<Map<String, Object>> all(String table, User u) {
    List<Map<String, Object>> l = new ArrayList<>();
    for (JsonObject o : list(SEED_KEYS.get(table))) l.add(card(table, o, u));
    return l;
  }

  private List<Object> where(String table, String classId, User u) {
    List<Object> l = new ArrayList<>();
    for (Map<String, Object> c : all(table, u)) if (((JsonElement) c.get("class_id")).getAsString().equals(classId)) l.add(c);
    return l;
  }

  private List<Object> byTeacher(String table, JsonObject t, User u) {
    List<Object> l = new ArrayList<>();
    for (JsonObject o : list(SEED_KEYS.get(table))) if (o.get("teacher").equals(t.get("id"))) l.add(card(table, o, u));
    return l;
  }

  private List<JsonObject> list(String key) {
    List<JsonObject> l = new ArrayList<>();
    for (JsonElement e : seed.getAsJsonArray(key)) l.add(e.getAsJsonObject());
    return l;
  }

  /** Finds by id in a seed list, given a seed key or a table name. */
  private JsonObject find(String key, String id) {
    for (JsonObject o : list(SEED_KEYS.getOrDefault(key, key))) if (o.get("id").getAsString().equals(id)) return o;
    return null;
  }

  private JsonObject need(String table, String id) {
    JsonObject o = find(table, id);
    if (o == null) throw new Fail(0, "内容不存在");
    return o;
  }

  private static Map<String, Object> map(Object... kv) {
    Map<String, Object> m = new LinkedHashMap<>();
    for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
    return m;
  }

  private static Map<String, String> params(String raw) {
    Map<String, String> m = new HashMap<>();
    if (raw != null) for (String kv : raw.split("&")) {
      int i = kv.indexOf('=');
      if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
    }
    return m;
  }

  private static String time(Date d) {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
  }

  private static String type(String path) {
    String ext = path.substring(path.lastIndexOf('.') + 1);
    return Map.of("png", "image/png", "pdf", "application/pdf", "mp3", "audio/mpeg", "mp4", "video/mp4", "zip", "application/zip",
        "html", "text/html; charset=utf-8").getOrDefault(ext, "application/octet-stream");
  }

  private static void send(HttpExchange ex, int code, byte[] body, String type) throws IOException {
    ex.getResponseHeaders().set("Content-Type", type);
    if (ex.getRequestMethod().equals("HEAD")) {
      ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
      ex.sendResponseHeaders(code, -1);
      return;
    }
    ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
    ex.getResponseBody().write(body);
  }

  private void makeFiles() throws IOException {
    BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
    for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, y < 32 ? 0x3060A0 : 0xE0C040);
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    ImageIO.write(img, "png", png);
    files.put("cover.png", png.toByteArray());
    files.put("pay.html", "<html><body><h3>会员开通与续费</h3></body></html>".getBytes(UTF_8));
    byte[] mp3 = "ID3\3\0\0\0\0\0\0placeholder audio".getBytes(ISO_8859_1), mp4 = "\0\0\0\24ftypisom\0\0\0\0isomplaceholder video".getBytes(ISO_8859_1);
    for (JsonObject s : list("songs")) {
      String id = s.get("id").getAsString(), name = s.get("name").getAsString();
      files.put("song/" + id + ".mp3", mp3);
      files.put("song/" + id + ".mp4", mp4);
      files.put("score/" + id + ".pdf", pdf("Score " + id));
      ByteArrayOutputStream zip = new ByteArrayOutputStream();
      try (ZipOutputStream z = new ZipOutputStream(zip, java.nio.charset.Charset.forName("GBK"))) { // names as the app reads them
        z.putNextEntry(new ZipEntry(name + ".packdata"));
        z.write(("packdata\nid=" + id + "\nname=" + name + "\n").getBytes(UTF_8));
      }
      files.put("perform/" + id + ".zip", zip.toByteArray());
    }
    for (JsonObject v : list("videos")) files.put("video/" + v.get("id").getAsString() + ".mp4", mp4);
  }

  /** A valid two-page PDF (text objects, byte offsets in the xref table). */
  private static byte[] pdf(String title) {
    String[] obj = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R 4 0 R] /Count 2 >>", page(5), page(6),
        content(title + " - page 1"), content(title + " - page 2"), "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
    StringBuilder sb = new StringBuilder("%PDF-1.4\n");
    int[] off = new int[obj.length];
    for (int i = 0; i < obj.length; i++) {
      off[i] = sb.length();
      sb.append(i + 1).append(" 0 obj\n").append(obj[i]).append("\nendobj\n");
    }
    int xref = sb.length();
    sb.append("xref\n0 ").append(obj.length + 1).append("\n0000000000 65535 f \n");
    for (int o : off) sb.append(String.format("%010d 00000 n \n", o));
    sb.append("trailer\n<< /Size ").append(obj.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
    return sb.toString().getBytes(ISO_8859_1);
  }

  private static String page(int contents) {
    return "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 7 0 R >> >> /Contents " + contents + " 0 R >>";
  }

  private static String content(String text) {
    String s = "BT /F1 36 Tf 72 700 Td (" + text + ") Tj ET";
    return "<< /Length " + s.length() + " >>\nstream\n" + s + "\nendstream";
  }
}
