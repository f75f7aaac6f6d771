// Stand-in for the app's server: a small working replacement of mobilelistener.aspx (JDK only).
// It loads stubs/seed.txt, keeps what the app sends in memory, and serves the PDFs it links to.
// Start: java -Djdk.net.hosts.file=stubs/hosts stubs/java/standin/StandInServer.java [httpPort=80] [httpsPort=443 or -1] [seed]
// https uses stubs/standin.p12 (password changeit, a SAN for each host name in stubs/hosts), also the clients' trust store.
package standin;

import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;
import javax.net.ssl.*;

public final class StandInServer {
    // Names of the login exchange (method 1), kept in one place.
    static final String P_USER = "userid", P_PASSWORD = "password";
    static final String[] LOGIN_FIELDS = {"UserID", "UserTypeID", "Level", "LevelID", "UdiseCode", "Category", "SchoolID"};

    static final String CATS = "PMSH";
    static final String[] CATEGORY = {"Primary", "Middle", "Secondary", "Senior Secondary"};

    static final class User { String id, password, mobile, type, level, levelId, name, designation, schoolId; }
    static final class Area { String id, type, code, name, parent; }
    static final class School { String id, udise, category, cluster, name, address, lat, lng; }
    static final class Bank { String id, kind, name; final List<Question> questions = new ArrayList<>(); }
    static final class Question { String id, bank, type, cats, optional, validation, length, photo, doc, video, e, h; final List<Option> options = new ArrayList<>(); }
    static final class Option { String id, cats, remarks, actionPoint, validation, length, e, h; }
    static final class Inspection { String id, key, userId, schoolId, bankId, date, lat, lng;
        final Map<String, String> responses = new LinkedHashMap<>(); final List<Answer> answers = new ArrayList<>(); final List<Media> media = new ArrayList<>(); }
    static final class Answer { String id, inspectionId, text; Question q; Option o; boolean checked;
        String corrective = "", deadline = "", conformity = "", remarks = ""; List<byte[]> photos = new ArrayList<>();
        boolean actionPoint() { return o != null && checked && "1".equals(o.actionPoint); } }
    static final class Media { String quesId, type, fileName; byte[] data; }

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Area> areas = new LinkedHashMap<>();
    final Map<String, School> schools = new LinkedHashMap<>();
    final Map<String, Bank> banks = new LinkedHashMap<>();
    final Map<String, Question> questions = new HashMap<>();
    final Map<String, Option> options = new HashMap<>();
    final Map<String, Inspection> inspections = new LinkedHashMap<>();
    final Map<String, Answer> answers = new LinkedHashMap<>();
    final List<Map<String, String>> assessments = new ArrayList<>();
    int nextInspection = 101, nextResponse = 1;

    private HttpServer http; private HttpsServer https; private ExecutorService pool;
    boolean log;

    // ------------------------------------------------------------------ start / stop

    /** Starts on the given ports (0 = any free port, httpsPort < 0 = no https) with stubs/seed.txt and stubs/standin.p12. */
    public static StandInServer start(int httpPort, int httpsPort) throws IOException {
        return start(httpPort, httpsPort, Paths.get(System.getProperty("standin.seed", "stubs/seed.txt")),
                Paths.get(System.getProperty("standin.keystore", "stubs/standin.p12")));
    }

    public static StandInServer start(int httpPort, int httpsPort, Path seed, Path keyStore) throws IOException {
        StandInServer s = new StandInServer();
        s.load(seed);
        s.pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "standin"); t.setDaemon(true); return t; });
        s.http = HttpServer.create(new InetSocketAddress(bindAddress(), httpPort), 50);
        s.http.createContext("/", s::handle);
        s.http.setExecutor(s.pool);
        if (httpsPort >= 0) {
            s.https = HttpsServer.create(new InetSocketAddress(bindAddress(), httpsPort), 50);
            s.https.setHttpsConfigurator(new HttpsConfigurator(sslContext(keyStore, System.getProperty("standin.keystorePassword", "changeit"))));
            s.https.createContext("/", s::handle);
            s.https.setExecutor(s.pool);
            s.https.start();
        }
        s.http.start();
        return s;
    }

    /** The address the hosts file gives the app's host names, so that a hosts file picks where it listens. */
    static InetAddress bindAddress() {
        try { return InetAddress.getByName("ssa.example"); } catch (UnknownHostException e) { return new InetSocketAddress(0).getAddress(); }
    }

    public int httpPort() { return http.getAddress().getPort(); }
    public int httpsPort() { return https == null ? -1 : https.getAddress().getPort(); }

    public void stop() {
        if (http != null) http.stop(0);
        if (https != null) https.stop(0);
        if (pool != null) pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 80, httpsPort = args.length > 1 ? Integer.parseInt(args[1]) : 443;
        StandInServer s = args.length > 2 ? start(httpPort, httpsPort, Paths.get(args[2]),
                Paths.get(System.getProperty("standin.keystore", "stubs/standin.p12"))) : start(httpPort, httpsPort);
        s.log = true;
        System.out.println("stand-in for mobilelistener.aspx: http " + s.httpPort() + (s.https != null ? ", https " + s.httpsPort() : "")
                + "; " + s.users.size() + " users, " + s.schools.size() + " schools, " + s.questions.size() + " questions");
    }

    static SSLContext sslContext(Path keyStore, String password) throws IOException {
        try (InputStream in = Files.newInputStream(keyStore)) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, password.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, password.toCharArray());
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            return ctx;
        } catch (GeneralSecurityException e) { throw new IOException(e); }
    }

    // ------------------------------------------------------------------ seed

    void load(Path seed) throws IOException {
        Bank bank = null; Question q = null; int n = 0;
        for (String line : Files.readAllLines(seed, StandardCharsets.UTF_8)) {
            n++;
            if (line.trim().isEmpty() || line.trim().startsWith("#")) continue;
            String[] f = line.split("\\|", -1);
            for (int i = 0; i < f.length; i++) f[i] = f[i].trim();
            try {
                switch (f[0]) {
                    case "user": { User u = new User(); u.id = f[1]; u.password = f[2]; u.mobile = f[3]; u.type = f[4]; u.level = f[5];
                        u.levelId = f[6]; u.name = f[7]; u.designation = f[8]; u.schoolId = f[9]; users.put(u.id.toLowerCase(), u); break; }
                    case "area": { Area a = new Area(); a.id = f[1]; a.type = f[2]; a.code = f[3]; a.name = f[4]; a.parent = f[5];
                        unique(areas, a.id, a); break; }
                    case "school": { School s = new School(); s.id = f[1]; s.udise = f[2]; s.category = f[3]; s.cluster = f[4]; s.name = f[5];
                        s.address = f[6]; s.lat = f[7]; s.lng = f[8]; unique(schools, s.id, s);
                        if (s.udise.length() != 11 || !Arrays.asList(CATEGORY).contains(s.category) || !areas.containsKey(s.cluster))
                            throw new IllegalArgumentException("bad school"); break; }
                    case "bank": bank = new Bank(); bank.id = f[1]; bank.kind = f[2]; bank.name = f[3]; unique(banks, bank.id, bank); break;
                    case "q": q = new Question(); q.bank = bank.id; q.id = f[1]; q.type = f[2]; q.cats = f[3]; q.optional = f[4]; q.validation = f[5];
                        q.length = f[6]; q.photo = f[7]; q.doc = f[8]; q.video = f[9]; q.e = f[10]; q.h = f[11];
                        unique(questions, q.id, q); bank.questions.add(q); break;
                    case "o": { Option o = new Option(); o.id = f[1]; o.cats = f[2]; o.remarks = f[3]; o.actionPoint = f[4]; o.validation = f[5];
                        o.length = f[6]; o.e = f[7]; o.h = f[8]; unique(options, o.id, o); q.options.add(o); break; }
                    default: throw new IllegalArgumentException("unknown record");
                }
            } catch (RuntimeException e) { throw new IOException(seed + ":" + n + ": " + e.getMessage() + ": " + line, e); }
        }
    }

    static <T> void unique(Map<String, T> map, String id, T value) {
        if (map.put(id, value) != null) throw new IllegalArgumentException("duplicate id " + id);
    }

    // ------------------------------------------------------------------ HTTP

    void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Matcher m;
            if (path.equalsIgnoreCase("/mobilelistener.aspx")) {
                Map<String, String> p = new HashMap<>(); Map<String, Media> files = new HashMap<>();
                parseForm(ex.getRequestURI().getRawQuery(), p);
                byte[] body = readAll(ex.getRequestBody());
                String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                Matcher b = Pattern.compile("(?i)boundary=\"?([^\";]+)").matcher(type);
                if (type.toLowerCase().startsWith("multipart/") && b.find()) parseMultipart(body, b.group(1), p, files);
                else parseForm(new String(body, StandardCharsets.UTF_8), p);
                String host = ex.getRequestHeaders().getFirst("Host");
                String base = (ex instanceof HttpsExchange ? "https://" : "http://") + (host == null ? "ssa.example" : host);
                String json;
                synchronized (this) { json = json(dispatch(p, files, base)); }
                if (log) System.out.println(ex.getRequestMethod() + " " + host + " method=" + p.get("method") + " -> "
                        + (json.length() > 300 ? json.substring(0, 300) + "..." : json));
                send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            } else if ((m = Pattern.compile("/pdf/(report|action|track)/(\\w+)\\.pdf").matcher(path)).matches()) {
                byte[] pdf;
                synchronized (this) { Inspection i = inspections.get(m.group(2)); pdf = i == null ? null : pdf(i, m.group(1)); }
                if (pdf == null) send(ex, 404, "text/plain", "no such inspection".getBytes());
                else send(ex, 200, "application/pdf", pdf);
            } else if ((m = Pattern.compile("/photo/(\\w+)_(\\d+)\\.jpg").matcher(path)).matches()) {
                byte[] img = null;
                synchronized (this) { Answer a = answers.get(m.group(1)); int k = Integer.parseInt(m.group(2));
                    if (a != null && k < a.photos.size()) img = a.photos.get(k); }
                if (img == null) send(ex, 404, "text/plain", "no such photo".getBytes());
                else send(ex, 200, "image/jpeg", img);
            } else send(ex, 404, "text/plain", "not found".getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 200, "application/json; charset=utf-8", json(error("Server error: " + e)).getBytes(StandardCharsets.UTF_8));
        } finally { ex.close(); }
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream o = ex.getResponseBody()) { o.write(body); }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(); byte[] buf = new byte[8192];
        for (int r; (r = in.read(buf)) > 0; ) out.write(buf, 0, r);
        return out.toByteArray();
    }

    /** Parameter names are kept lower-case: the app spells them in several cases. */
    static void parseForm(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(decode(k).trim().toLowerCase(), decode(v));
        }
    }

    static String decode(String s) {
        try { return URLDecoder.decode(s, "UTF-8"); } catch (Exception e) { return s; }
    }

    static void parseMultipart(byte[] body, String boundary, Map<String, String> p, Map<String, Media> files) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int next = indexOf(body, delim, start), hdrEnd = indexOf(body, crlf2, start);
            if (next < 0 || hdrEnd < 0 || hdrEnd > next) break;
            String headers = new String(body, start, hdrEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, hdrEnd + 4, Math.max(hdrEnd + 4, next - 2));
            Matcher name = Pattern.compile("(?i);\\s*name=\"([^\"]*)\"").matcher(headers), file = Pattern.compile("(?i);\\s*filename=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                if (file.find()) { Media m = new Media(); m.fileName = file.group(1); m.data = content; files.put(name.group(1).toLowerCase(), m); }
                else p.put(name.group(1).toLowerCase(), new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer: for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ------------------------------------------------------------------ methods

    List<Map<String, Object>> dispatch(Map<String, String> p, Map<String, Media> files, String base) {
        String method = get(p, "method");
        User u = users.get(get(p, "userid").toLowerCase());
        switch (method) {
            case "1": return login(get(p, P_USER), get(p, P_PASSWORD));
            case "6": return forgot(get(p, "mobileno"));
            case "13": return u == null ? new ArrayList<>() : geography(u, get(p, "districtid"));
        }
        if (u == null) return error("Invalid user");
        switch (method) {
            case "2": { Bank b = bank(get(p, "type").equalsIgnoreCase("Inspection") ? "Inspection" : "SDP");
                return b == null ? error("No question bank found") : ok("QBID", b.id); }
            case "3": return questions(get(p, "qbid"));
            case "4": return schools(u, p);
            case "5": return submit(u, p);
            case "7": return reports(u, get(p, "udisecode"), get(p, "flag").equals("1"), base);
            case "8": return actionPlans(u, base);
            case "9": return actionPoints(u, get(p, "inspectionid"), base);
            case "10": return track(u, p);
            case "11": return review(u, p);
            case "12": return assessment(u, p);
            case "14": return reportRows(u);
            case "15": return media(u, p, files);
            default: return error("Unknown method " + method);
        }
    }

    List<Map<String, Object>> login(String userId, String password) {
        User u = users.get(userId.toLowerCase());
        if (u == null || !u.password.equals(password)) return error("Invalid user id or password");
        School s = "2".equals(u.type) ? schools.get(u.schoolId) : null;
        return ok(LOGIN_FIELDS[0], u.id, LOGIN_FIELDS[1], u.type, LOGIN_FIELDS[2], u.level, LOGIN_FIELDS[3], u.levelId,
                LOGIN_FIELDS[4], s == null ? "" : s.udise, LOGIN_FIELDS[5], s == null ? "" : s.category, LOGIN_FIELDS[6], s == null ? "" : s.id,
                "Name", u.name, "Designation", u.designation, "Response", "Login successful");
    }

    List<Map<String, Object>> forgot(String mobile) {
        for (User u : users.values())
            if (u.mobile.equals(mobile.trim()))
                return ok("Response", "The password of user " + u.id + " has been sent to mobile number ******" + u.mobile.substring(u.mobile.length() - 4));
        return error("Mobile number " + mobile + " is not registered");
    }

    Bank bank(String kind) {
        for (Bank b : banks.values()) if (b.kind.equalsIgnoreCase(kind)) return b;
        return null;
    }

    List<Map<String, Object>> questions(String qbid) {
        Bank b = banks.get(qbid);
        if (b == null || b.questions.isEmpty()) return error("No questions found for question bank " + qbid);
        List<Map<String, Object>> rows = new ArrayList<>(); int sort = 0;
        for (Question q : b.questions) {
            List<Object> opts = new ArrayList<>();
            for (Option o : q.options)
                opts.add(map("OptionID", o.id, "EResponse", o.e, "HResponse", o.h, "IsRemarksRequired", o.remarks, "IsActionPoint", o.actionPoint,
                        "IsPVisible", flag(o.cats, 'P'), "IsUPVisible", flag(o.cats, 'M'), "IsHVisible", flag(o.cats, 'S'), "IsSSVisible", flag(o.cats, 'H'),
                        "Validation", o.validation, "OptionLength", o.length));
            rows.add(map("Status", "1", "QBID", b.id, "QuestionID", q.id, "EQuestion", q.e, "HQuestion", q.h, "QuestionType", q.type,
                    "Length", q.length, "IsOptional", q.optional, "ValidationType", q.validation, "IsPhotograph", q.photo, "IsVideo", q.video,
                    "IsDocument", q.doc, "SortOrder", String.valueOf(++sort), "IsPQuestion", flag(q.cats, 'P'), "IsUPQuestion", flag(q.cats, 'M'),
                    "IsHSQuestion", flag(q.cats, 'S'), "IsSSQuestion", flag(q.cats, 'H'), "Options", opts));
        }
        return rows;
    }

    static String flag(String cats, char c) { return cats.indexOf(c) >= 0 ? "1" : "0"; }

    /** True when area {@code ancestor} is {@code id} or one of its parents. */
    boolean within(String id, String ancestor) {
        for (Area a = areas.get(id); a != null; a = areas.get(a.parent)) if (a.id.equals(ancestor)) return true;
        return false;
    }

    boolean visible(User u, School s) {
        return "2".equals(u.type) ? s.id.equals(u.schoolId) : within(s.cluster, u.levelId);
    }

    List<Map<String, Object>> schools(User u, Map<String, String> p) {
        String udise = get(p, "udisecode").trim(), area = "";
        for (String k : new String[]{"clusterid", "blockid", "districtid"})
            if (area.isEmpty() && !get(p, k).trim().isEmpty() && !get(p, k).trim().equals("0")) area = get(p, k).trim();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (School s : schools.values()) {
            if (!visible(u, s) || (!udise.isEmpty() ? !s.udise.equalsIgnoreCase(udise) : !area.isEmpty() && !within(s.cluster, area))) continue;
            Area cluster = areas.get(s.cluster), block = areas.get(cluster.parent);
            boolean insp = false, sdp = false, action = false, tracked = false;
            for (Inspection i : inspections.values()) {
                if (!i.schoolId.equals(s.id)) continue;
                if (isSdp(i)) sdp = true; else insp = true;
                for (Answer a : i.answers) if (a.actionPoint()) { action |= !isSdp(i); tracked |= !a.corrective.isEmpty() || !a.deadline.isEmpty(); }
            }
            rows.add(map("Status", "1", "SchoolID", s.id, "Cluster", s.cluster, "Block", block.id, "District", block.parent, "Lat", s.lat, "Lng", s.lng,
                    "Category", s.category, "UdiseCode", s.udise, "SchoolName", s.name, "SchoolAddress", s.address,
                    "InspectionExists", bit(insp), "ActionExists", bit(action), "TrackExists", bit(tracked), "SDPInspectionExists", bit(sdp)));
        }
        return rows.isEmpty() ? error("No school found") : rows;
    }

    static String bit(boolean b) { return b ? "1" : "0"; }

    boolean isSdp(Inspection i) { return "SDP".equalsIgnoreCase(banks.get(i.bankId).kind); }

    List<Map<String, Object>> geography(User u, String districtId) {
        String root = districtId.trim().isEmpty() || districtId.trim().equals("0") ? ("2".equals(u.type) ? "" : u.levelId) : districtId.trim();
        List<Map<String, Object>> states = new ArrayList<>();
        for (Area st : children("0", "State")) {
            List<Object> ds = new ArrayList<>();
            for (Area d : children(st.id, "District")) {
                if (!within(d.id, root) && !within(root, d.id)) continue;
                List<Object> bs = new ArrayList<>();
                for (Area b : children(d.id, "Block")) {
                    if (!within(b.id, root) && !within(root, b.id)) continue;
                    List<Object> cs = new ArrayList<>();
                    for (Area c : children(b.id, "Cluster"))
                        if (within(c.id, root) || within(root, c.id)) cs.add(map("ClusterID", c.id, "ClusterCode", c.code, "ClusterName", c.name, "ClusterType", "Cluster", "ClusterParent", b.id));
                    bs.add(map("BlockID", b.id, "BlockCode", b.code, "BlockName", b.name, "BlockType", "Block", "BlockParent", d.id, "Cluster", cs));
                }
                ds.add(map("DistrictID", d.id, "DistrictCode", d.code, "DistrictName", d.name, "DistrictType", "District", "DistrictParent", st.id, "Block", bs));
            }
            if (!ds.isEmpty()) states.add(map("StateID", st.id, "StateCode", st.code, "StateName", st.name, "StateType", "State", "StateParent", "0", "District", ds));
        }
        return states;
    }

    List<Area> children(String parent, String type) {
        List<Area> out = new ArrayList<>();
        for (Area a : areas.values()) if (a.parent.equals(parent) && a.type.equalsIgnoreCase(type)) out.add(a);
        return out;
    }

    List<Map<String, Object>> submit(User u, Map<String, String> p) {
        School s = schools.get(get(p, "schoolid").trim());
        if (s == null) return error("Unknown school " + get(p, "schoolid"));
        if (!visible(u, s)) return error("School " + s.udise + " is outside your area");
        String key = u.id + "\n" + s.id + "\n" + get(p, "quesid") + "\n" + get(p, "response") + "\n" + get(p, "optionid");
        for (Inspection i : inspections.values())   // a retried or replayed submission gets its first inspection back
            if (i.key.equals(key)) return ok("InspectionID", i.id, "UdiseCode", s.udise, "Response", "Already submitted");
        String[] qids = get(p, "quesid").split("\\|", -1), resp = get(p, "response").split("\\|", -1);
        Inspection ins = new Inspection();
        for (int k = 0; k < qids.length; k++) {
            Question q = questions.get(qids[k].trim());
            if (q == null) return error("Unknown question " + qids[k]);
            if (ins.bankId != null && !ins.bankId.equals(q.bank)) return error("Questions of several question banks");
            ins.bankId = q.bank;
            String r = k < resp.length ? resp[k] : "";
            ins.responses.put(q.id, r.trim().equals("NA") ? "" : r);
        }
        List<Answer> list = new ArrayList<>();
        for (String entry : get(p, "optionid").split("\\|")) {
            if (entry.trim().isEmpty()) continue;
            String[] f = entry.split("_", 4);
            Question q = questions.get(f[0].trim()); Option o = f.length > 1 ? options.get(f[1].trim()) : null;
            if (f.length < 3 || q == null || o == null || !q.options.contains(o) || !ins.responses.containsKey(q.id))
                return error("Bad option answer " + entry);
            Answer a = new Answer(); a.q = q; a.o = o; a.checked = f[2].trim().equals("1");
            a.text = f.length < 4 || f[3].trim().equals("NA") ? "" : f[3];
            list.add(a);
        }
        ins.id = String.valueOf(nextInspection++); ins.key = key; ins.userId = u.id; ins.schoolId = s.id;
        ins.date = new SimpleDateFormat("yyyy-MM-dd").format(new Date()); ins.lat = get(p, "lat"); ins.lng = get(p, "lng");
        for (String qid : ins.responses.keySet()) {
            Question q = questions.get(qid);
            if (q.options.isEmpty()) { Answer a = new Answer(); a.q = q; a.text = ins.responses.get(qid); add(ins, a); }
            for (Answer a : list) if (a.q == q) add(ins, a);
        }
        inspections.put(ins.id, ins);
        return ok("InspectionID", ins.id, "UdiseCode", s.udise, "Response", "Submitted successfully");
    }

    void add(Inspection ins, Answer a) {
        a.id = String.valueOf(nextResponse++); a.inspectionId = ins.id; ins.answers.add(a); answers.put(a.id, a);
    }

    /** Inspections of the schools the user sees, newest first; SDP ones or the others. */
    List<Inspection> inspectionsOf(User u, String udise, Boolean sdp) {
        List<Inspection> out = new ArrayList<>();
        for (Inspection i : inspections.values()) {
            School s = schools.get(i.schoolId);
            if (visible(u, s) && (udise.trim().isEmpty() || s.udise.equalsIgnoreCase(udise.trim())) && (sdp == null || sdp == isSdp(i))) out.add(0, i);
        }
        return out;
    }

    List<Map<String, Object>> reports(User u, String udise, boolean sdp, String base) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Inspection i : inspectionsOf(u, udise, sdp)) {
            School s = schools.get(i.schoolId); User by = users.get(i.userId.toLowerCase());
            rows.add(map("Status", "1", "SchoolName", s.name, "InspectionDate", i.date, "UdiseCode", s.udise, "Download", base + "/pdf/report/" + i.id + ".pdf",
                    "InspectionID", i.id, "InspectedBy", by.name, "Designation", by.designation));
        }
        return rows.isEmpty() ? error(sdp ? "No development plan found" : "No inspection found") : rows;
    }

    List<Map<String, Object>> actionPlans(User u, String base) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Inspection i : inspectionsOf(u, "", false)) {
            int points = 0, tracked = 0, reviewed = 0, done = 0, notDone = 0;
            for (Answer a : i.answers) if (a.actionPoint()) { points++; if (!a.corrective.isEmpty()) tracked++; if (!a.conformity.isEmpty()) reviewed++;
                if (a.conformity.equalsIgnoreCase("Completed")) done++; if (a.conformity.equalsIgnoreCase("Not Completed")) notDone++; }
            if (points == 0) continue;
            School s = schools.get(i.schoolId);
            rows.add(map("Status", "1", "SchoolName", s.name, "InspectionDate", i.date, "UdiseCode", s.udise, "InspectionID", i.id,
                    "ActionPlan", base + "/pdf/action/" + i.id + ".pdf", "TrackPlan", tracked == 0 ? "0" : base + "/pdf/track/" + i.id + ".pdf",
                    "SchoolAddress", s.address, "ReviewStatus", reviewed == 0 ? "Pending" : done == points ? "Completed" : notDone == points ? "Not Completed" : "Partially Completed"));
        }
        return rows.isEmpty() ? error("No inspection found") : rows;
    }

    List<Map<String, Object>> actionPoints(User u, String inspectionId, String base) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Inspection i : inspectionsOf(u, "", null)) {
            if (!inspectionId.trim().isEmpty() && !inspectionId.trim().equals("0") && !i.id.equals(inspectionId.trim())) continue;
            for (Answer a : i.answers) {
                if (!a.actionPoint()) continue;
                StringBuilder photo = new StringBuilder();
                for (int k = 0; k < a.photos.size(); k++) photo.append(k == 0 ? "" : "|").append(base).append("/photo/").append(a.id).append('_').append(k).append(".jpg");
                rows.add(map("Status", "1", "ResponseID", a.id, "InspectionID", i.id, "EQuestion", a.q.e, "HQuestion", a.q.h,
                        "EIssue", a.o.e + (a.text.isEmpty() ? "" : ": " + a.text), "HIssue", a.o.h + (a.text.isEmpty() ? "" : ": " + a.text),
                        "CorrectiveAction", a.corrective, "ReviewDeadline", a.deadline, "Photo", photo.toString(), "Remarks", a.remarks, "ConformityStatus", a.conformity));
            }
        }
        return rows.isEmpty() ? error("No action points found") : rows;
    }

    Answer actionPoint(User u, String responseId) {
        Answer a = answers.get(responseId.trim());
        return a != null && a.actionPoint() && visible(u, schools.get(inspections.get(a.inspectionId).schoolId)) ? a : null;
    }

    List<Map<String, Object>> track(User u, Map<String, String> p) {
        String[] ids = get(p, "responseid").split("\\|", -1), acts = get(p, "correctiveaction").split("\\|", -1), dls = get(p, "reviewdeadline").split("\\|", -1);
        List<Answer> found = new ArrayList<>();
        for (String id : ids) { Answer a = actionPoint(u, id); if (a == null) return error("Unknown action point " + id); found.add(a); }
        if (acts.length != ids.length || dls.length != ids.length) return error("The lists of action points, corrective actions and deadlines differ in length");
        for (int k = 0; k < ids.length; k++) { found.get(k).corrective = acts[k].trim(); found.get(k).deadline = dls[k].trim(); }
        return ok("Response", "Corrective actions saved for " + ids.length + " action point(s)");
    }

    List<Map<String, Object>> review(User u, Map<String, String> p) {
        Answer a = actionPoint(u, get(p, "responseid"));
        if (a == null) return error("Unknown action point " + get(p, "responseid"));
        if (get(p, "conformitystatus").trim().isEmpty()) return error("Conformity status is required");
        a.conformity = get(p, "conformitystatus").trim(); a.remarks = get(p, "remarks").trim(); a.photos = new ArrayList<>();
        for (String img : get(p, "photo").split("\\|")) if (!img.trim().isEmpty()) a.photos.add(Base64.getMimeDecoder().decode(img));
        return ok("Response", "Review saved");
    }

    List<Map<String, Object>> assessment(User u, Map<String, String> p) {
        School s = schools.get(get(p, "schoolid").trim());
        if (s == null || !visible(u, s)) return error("Unknown school " + get(p, "schoolid"));
        if (get(p, "rollno").trim().isEmpty()) return error("Roll number is required");
        Map<String, String> a = new TreeMap<>(p);
        a.put("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        assessments.add(a);
        return ok("Response", "Assessment saved (" + assessments.size() + ")");
    }

    List<Map<String, Object>> reportRows(User u) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Inspection i : inspectionsOf(u, "", null)) {
            School s = schools.get(i.schoolId);
            for (Answer a : i.answers)
                rows.add(map("Status", "1", "InspectionDate", i.date, "UdiseCode", s.udise, "SchoolName", s.name, "InspectionID", i.id,
                        "QuestionID", a.q.id, "QuestionInEng", a.q.e, "QuestionInHindi", a.q.h, "OptionInEng", a.o == null ? "" : a.o.e,
                        "OptionInHindi", a.o == null ? "" : a.o.h, "IsOpted", a.o == null ? "" : bit(a.checked), "OResponse", a.text, "ResponseID", a.id));
        }
        return rows;
    }

    List<Map<String, Object>> media(User u, Map<String, String> p, Map<String, Media> files) {
        Inspection i = inspections.get(get(p, "inspectionid").trim());
        if (i == null || !visible(u, schools.get(i.schoolId))) return error("Unknown inspection " + get(p, "inspectionid"));
        if (!questions.containsKey(get(p, "quesid").trim())) return error("Unknown question " + get(p, "quesid"));
        Media m = files.get("filename");
        if (m == null) { m = new Media(); m.fileName = "photo.jpg"; m.data = Base64.getMimeDecoder().decode(get(p, "file")); }
        if (m.data.length == 0) return error("No file received");
        m.quesId = get(p, "quesid").trim(); m.type = get(p, "type").trim();
        i.media.add(m);
        return ok("Response", "Uploaded");
    }

    // ------------------------------------------------------------------ PDF

    byte[] pdf(Inspection i, String kind) {
        School s = schools.get(i.schoolId); User by = users.get(i.userId.toLowerCase());
        Area c = areas.get(s.cluster), b = areas.get(c.parent), d = areas.get(b.parent);
        List<String> lines = new ArrayList<>();
        String title = (kind.equals("report") ? (isSdp(i) ? "School development plan" : "Inspection report")
                : kind.equals("action") ? "Action plan" : "Track plan") + " - inspection " + i.id;
        lines.add(s.name + " (UDISE " + s.udise + ", " + s.category + ")");
        lines.add(s.address + "; cluster " + c.name + ", block " + b.name + ", district " + d.name);
        lines.add("Date " + i.date + "; by " + by.name + ", " + by.designation + "; location " + i.lat + ", " + i.lng);
        lines.add("");
        int n = 0;
        if (kind.equals("report")) {
            for (String qid : i.responses.keySet()) {
                Question q = questions.get(qid);
                lines.add(++n + ". " + q.e);
                if (q.options.isEmpty()) lines.add("    Answer: " + (i.responses.get(qid).isEmpty() ? "-" : i.responses.get(qid)));
                for (Answer a : i.answers)
                    if (a.q == q && a.o != null) lines.add("    [" + (a.checked ? "x" : " ") + "] " + a.o.e + (a.text.isEmpty() ? "" : ": " + a.text));
                for (Media m : i.media) if (m.quesId.equals(qid))
                    lines.add("    Attached " + ("1".equals(m.type) ? "photo" : "2".equals(m.type) ? "document" : "video") + " " + m.fileName + " (" + m.data.length + " bytes)");
            }
        } else {
            for (Answer a : i.answers) {
                if (!a.actionPoint()) continue;
                lines.add(++n + ". " + a.q.e);
                lines.add("    Issue: " + a.o.e + (a.text.isEmpty() ? "" : ": " + a.text));
                lines.add("    Corrective action: " + (a.corrective.isEmpty() ? "-" : a.corrective) + "; review by " + (a.deadline.isEmpty() ? "-" : a.deadline));
                if (kind.equals("track")) lines.add("    Status: " + (a.conformity.isEmpty() ? "not reviewed" : a.conformity)
                        + (a.remarks.isEmpty() ? "" : "; remarks: " + a.remarks) + "; photos: " + a.photos.size());
            }
            if (n == 0) lines.add("No action points.");
        }
        return pdf(title, lines);
    }

    /** A plain PDF: Helvetica text lines, 50 lines a page, correct xref offsets. */
    static byte[] pdf(String title, List<String> text) {
        List<String> lines = new ArrayList<>();
        for (String t : text) { do { int cut = Math.min(t.length(), 95); lines.add(t.substring(0, cut)); t = t.length() > cut ? "        " + t.substring(cut) : ""; } while (!t.isEmpty()); }
        int pages = Math.max(1, (lines.size() + 49) / 50), objects = 3 + 2 * pages;
        List<String> objs = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int k = 0; k < pages; k++) kids.append(4 + 2 * k).append(" 0 R ");
        objs.add("<< /Type /Catalog /Pages 2 0 R >>");
        objs.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
        objs.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>");
        for (int k = 0; k < pages; k++) {
            StringBuilder c = new StringBuilder("BT /F1 14 Tf 50 800 Td (" + pdfText(title) + (pages > 1 ? " (" + (k + 1) + "/" + pages + ")" : "") + ") Tj /F1 10 Tf 14 TL 0 -10 Td");
            for (String l : lines.subList(k * 50, Math.min(lines.size(), k * 50 + 50))) c.append(" T* (").append(pdfText(l)).append(") Tj");
            c.append(" ET");
            objs.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents " + (5 + 2 * k) + " 0 R >>");
            objs.add("<< /Length " + c.toString().getBytes(StandardCharsets.ISO_8859_1).length + " >>\nstream\n" + c + "\nendstream");
        }
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects];
        for (int k = 0; k < objects; k++) { offsets[k] = out.length(); out.append(k + 1).append(" 0 obj\n").append(objs.get(k)).append("\nendobj\n"); }
        int xref = out.length();
        out.append("xref\n0 ").append(objects + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) out.append(String.format("%010d 00000 n \n", off));
        out.append("trailer\n<< /Size ").append(objects + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);  // one byte a char, so string offsets are byte offsets
    }

    static String pdfText(String s) {
        StringBuilder b = new StringBuilder();
        for (char ch : s.toCharArray()) {
            if (ch == '\\' || ch == '(' || ch == ')') b.append('\\').append(ch);
            else b.append(ch < 32 || ch > 255 ? '?' : ch);
        }
        return b.toString();
    }

    // ------------------------------------------------------------------ JSON

    static String get(Map<String, String> p, String name) { String v = p.get(name.toLowerCase()); return v == null ? "" : v; }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) m.put((String) kv[k], kv[k + 1] == null ? "" : kv[k + 1]);
        return m;
    }

    static List<Map<String, Object>> ok(Object... kv) {
        Map<String, Object> m = map("Status", "1"); m.putAll(map(kv));
        return new ArrayList<>(Collections.singletonList(m));
    }

    static List<Map<String, Object>> error(String response) {
        return new ArrayList<>(Collections.singletonList(map("Status", "0", "Response", response)));
    }

    static String json(List<Map<String, Object>> data) {
        StringBuilder b = new StringBuilder("{\"Data\":"); write(b, data); return b.append('}').toString();
    }

    static void write(StringBuilder b, Object v) {
        if (v instanceof Map) {
            b.append('{'); String sep = "";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) { b.append(sep); write(b, e.getKey()); b.append(':'); write(b, e.getValue()); sep = ","; }
            b.append('}');
        } else if (v instanceof List) {
            b.append('['); String sep = "";
            for (Object o : (List<?>) v) { b.append(sep); write(b, o); sep = ","; }
            b.append(']');
        } else {
            b.append('"');
            for (char c : String.valueOf(v).toCharArray()) {
                if (c == '"' || c == '\\') b.append('\\').append(c);
                else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            }
            b.append('"');
        }
    }
}
