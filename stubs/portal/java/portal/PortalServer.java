/*
 * Stand-in for the top-up portal's web service (/App/webservice/...) and the plan-lookup service (/api/Mobile/...).
 * NOT the real server: a small in-memory HTTP server written for this project's tests and its start command.
 * Spec: shared PORTAL.md; keys and types follow the app's ApiInterface and response models.
 * Every answer is computed from the in-memory state seeded in Seed.java; JDK HttpServer + Gson only.
 */
package portal;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

public final class PortalServer {
    public static final String PORTAL_BASE = "/App/webservice/";
    public static final String PLAN_BASE = "/api/Mobile/";
    static final String NO_RECORD = "No Record Availble";
    static final DateTimeFormatter SHOW = DateTimeFormatter.ofPattern("M/d/yyyy h:mm:ss a", Locale.US);
    static final DateTimeFormatter MDY = DateTimeFormatter.ofPattern("M/d/yyyy", Locale.US);
    static final List<String> MODES = List.of("Cash Deposit", "Cheque Deposit", "Online Transfer(IMPS/NEFT/RTGS)", "ATM Transfer");

    // ---- state (filled by Seed.fill) ----
    static final class User { String id, login, pass, type, name, mobile, email, upline; double bal; final List<Bank> banks = new ArrayList<>(); }
    record Bank(int id, String name) {}
    record Op(String mode, String code, String name, String img) {}
    static final class Rec { int id; String txn, user, number, status, opRef, billUnit, billCycle, custMobile; LocalDateTime at; double amt; Op op; }
    static final class Led { int id; String user, type, party, partyMobile; LocalDateTime at; double open, credit, debit, close; }
    static final class Comp { int id; String user, remark, status, msg; LocalDateTime at; Rec rec; }
    static final class Fund { int id; User from, to; double amt; String toType, mode, ref, status; Bank bank; LocalDateTime at; }
    static final class Rem { String id, name, mobile, kyc; int limit, consumed; }
    static final class Ben { int id; String remId, name, mobile, account, bank, ifsc, status; }
    static final class Xfer { String txn, user, remMobile, ben, bank, status; double amt; LocalDateTime at; }
    static final class Dth { String id, op, name, rmn, monthly, address, city, district, state, pin; double bal; LocalDate next; }

    final Map<String, User> users = new LinkedHashMap<>();          // by id
    final Map<String, String> tokens = new HashMap<>();             // token -> user id
    final List<Op> ops = new ArrayList<>();
    final List<Rec> recs = new ArrayList<>();
    final List<Led> ledger = new ArrayList<>();
    final List<Comp> complaints = new ArrayList<>();
    final List<Fund> funds = new ArrayList<>();
    final Map<String, Rem> remitters = new LinkedHashMap<>();       // by id
    final Map<Integer, Ben> bens = new LinkedHashMap<>();
    final Map<Integer, String[]> otps = new HashMap<>();            // beneficiary id -> {otp, "add"|"delete"}
    final List<Xfer> xfers = new ArrayList<>();
    final List<Dth> dths = new ArrayList<>();
    final Map<String, String> dmtBanks = new LinkedHashMap<>();     // IFSC -> bank name
    final Map<String, String> circles = new LinkedHashMap<>();      // Statecode -> StateName
    final Map<String, Map<String, List<Map<String, Object>>>> plans = new HashMap<>(); // circle|op -> category -> plans
    final Map<String, List<String[]>> offers = new HashMap<>();     // mobile|op -> {price, text}
    final Map<String, String> support = new LinkedHashMap<>();
    String planId, planPass, offerId, offerPass;                    // credentials the app sends to the plan-lookup service
    int recSeq, txnSeq, ledSeq, compSeq, fundSeq, benSeq, xferSeq, userSeq;
    String lastOtp;

    private final HttpServer http;
    private final SecureRandom rnd = new SecureRandom();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private PortalServer(int port) throws IOException {
        Seed.fill(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "portal-stand-in"); t.setDaemon(true); return t; }));
        http.createContext("/", this::handle);
        http.start();
    }

    public static PortalServer start() { return start(0); }

    public static PortalServer start(int port) {
        try { return new PortalServer(port); } catch (IOException e) { throw new IllegalStateException("cannot start portal stand-in", e); }
    }

    public int port() { return http.getAddress().getPort(); }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8085;
        PortalServer s = start(port);
        System.out.println("Portal stand-in on http://127.0.0.1:" + s.port() + PORTAL_BASE + " and http://127.0.0.1:" + s.port() + PLAN_BASE);
        System.out.println("App settings: ServerConfig.domain = \"127.0.0.1:" + s.port() + "\", Support.baseUrl = \"127.0.0.1:" + s.port() + "/\"");
    }

    // ---- test hooks ----
    /** The OTP most recently issued for that beneficiary (add, resend or delete), or null. */
    public synchronized String lastOtp(String beneficiaryId) { String[] o = otps.get(toInt(beneficiaryId)); return o == null ? null : o[0]; }
    /** The OTP most recently issued for any beneficiary, or null. */
    public synchronized String lastOtp() { return lastOtp; }
    /** Forgets every session token: the next token call answers ERROR "9". */
    public synchronized void expireTokens() { tokens.clear(); }
    /** Wallet balance of the user with that login name (or mobile); NaN if unknown. */
    public synchronized double balance(String login) { User u = byLogin(login); return u == null ? Double.NaN : u.bal; }
    /** Bill unit, bill cycle and customer mobile the latest bill payment was sent with ("" for one not sent), or null if none. */
    public synchronized List<String> lastBill() {
        for (int i = recs.size() - 1; i >= 0; i--) { Rec r = recs.get(i); if (r.billUnit != null) return List.of(r.billUnit, r.billCycle, r.custMobile); }
        return null;
    }
    /** Back to the seeded state (tokens forgotten too). */
    public synchronized void reset() { Seed.fill(this); }

    // ---- HTTP ----
    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        Map<String, Object> out;
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), p);
            parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
            synchronized (this) {
                if (path.startsWith(PORTAL_BASE)) out = portal(path.substring(PORTAL_BASE.length()), p);
                else if (path.startsWith(PLAN_BASE)) out = planService(path.substring(PLAN_BASE.length()), p);
                else out = null;
            }
            if (out == null) { code = 404; out = err("1", "Unknown method " + path); }
        } catch (RuntimeException e) {
            code = 500;
            out = err("1", "Stand-in error: " + e);
        }
        byte[] body = gson.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    private static void parse(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
            into.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    // ---- JSON helpers ----
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
    static Map<String, Object> err(String code, String msg) { return obj("ERROR", code, "MESSAGE", msg); }
    static Map<String, Object> ok(String msg) { return err("0", msg); }
    /** A "No Record" list answer: list key absent when empty. */
    static Map<String, Object> list(String key, List<?> rows, String msg) {
        return rows.isEmpty() ? ok(NO_RECORD) : obj("ERROR", "0", "MESSAGE", msg, key, rows);
    }
    static String money(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format(Locale.US, "%.2f", v);
    }
    static String show(LocalDateTime t) { return t.format(SHOW); }
    static String s(Map<String, String> p, String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
    static Integer toInt(String s) { try { return Integer.valueOf(s.trim()); } catch (RuntimeException e) { return null; } }
    static Double amount(String s) {
        try { double d = Double.parseDouble(s.trim()); return d > 0 && d < 1e9 ? Math.round(d * 100) / 100.0 : null; }
        catch (RuntimeException e) { return null; }
    }
    static <T> List<T> page(List<T> all, Map<String, String> p) {
        Integer n = toInt(s(p, "PageNumber")), size = toInt(s(p, "PageSize"));
        int pg = n == null || n < 1 ? 1 : n, sz = size == null || size < 1 ? 10 : size;
        long from = (long) (pg - 1) * sz;
        return from >= all.size() ? List.of() : all.subList((int) from, (int) Math.min(all.size(), from + sz));
    }
    static boolean digits(String s, int min, int max) { return s.length() >= min && s.length() <= max && s.chars().allMatch(Character::isDigit); }

    // ---- state helpers ----
    User byLogin(String name) {
        for (User u : users.values()) if (u.login.equalsIgnoreCase(name) || u.mobile.equals(name)) return u;
        return null;
    }
    Op op(String code) { return ops.stream().filter(o -> o.code.equals(code)).findFirst().orElse(null); }
    /** Nearest upline of that type (case-insensitive), or null. */
    User upline(User u, String type) {
        for (User a = users.get(u.upline); a != null; a = users.get(a.upline)) if (a.type.equalsIgnoreCase(type)) return a;
        return null;
    }
    static String childType(String type) {
        return switch (type) { case "Admin" -> "Master"; case "Master" -> "Distributor"; case "Distributor" -> "Retailer"; default -> null; };
    }
    static boolean mayAsk(String from, String to) {
        return switch (from) {
            case "Retailer" -> to.equals("Distributor") || to.equals("Admin");
            case "Distributor" -> to.equals("Master") || to.equals("Admin");
            case "Master" -> to.equals("Admin");
            default -> false;
        };
    }
    /** Moves the wallet and writes a ledger row. */
    Led post(User u, double credit, double debit, String type, String party, String partyMobile, LocalDateTime at) {
        Led l = new Led();
        l.id = ledSeq++; l.user = u.id; l.type = type; l.party = party; l.partyMobile = partyMobile; l.at = at;
        l.open = u.bal; u.bal = Math.round((u.bal + credit - debit) * 100) / 100.0; l.close = u.bal; l.credit = credit; l.debit = debit;
        ledger.add(l);
        return l;
    }
    void transfer(User from, User to, double amt, String type, LocalDateTime at) {
        post(from, 0, amt, type, to.name, to.mobile, at);
        post(to, amt, 0, type, from.name, from.mobile, at);
    }
    Rec recharge(User u, Op op, String number, double amt, LocalDateTime at) {
        Rec r = new Rec();
        r.id = recSeq++; r.txn = String.valueOf(txnSeq++); r.user = u.id; r.number = number; r.amt = amt; r.op = op; r.at = at;
        // Each record is marked SUCCESS at once, with a random operator reference, although a live
        // operator can leave a recharge failed or pending.
        r.status = "SUCCESS"; r.opRef = op.code + String.format("%08d", rnd.nextInt(100_000_000));
        recs.add(r);
        post(u, 0, amt, op.mode.equals("GAS") || op.mode.equals("ELECTRICITY") ? "Bill Payment" : "Recharge", op.name, number, at);
        return r;
    }
    String newOtp(Ben b, String purpose) {
        // The code is only stored, for the verify calls and the lastOtp hooks; nothing reaches the
        // remitter's phone, even though the replies say an OTP was sent.
        String code = String.format("%06d", rnd.nextInt(1_000_000));
        otps.put(b.id, new String[]{code, purpose});
        return lastOtp = code;
    }
    <T> List<T> mine(List<T> all, java.util.function.Predicate<T> f) {
        List<T> l = all.stream().filter(f).collect(Collectors.toCollection(ArrayList::new));
        Collections.reverse(l); // newest first
        return l;
    }

    // ---- portal web service ----
    private Map<String, Object> portal(String m, Map<String, String> p) {
        switch (m) {
            case "Login": return login(p);
            case "ForgotPass": return forgot(p);
            case "Contact": return obj("ERROR", "0", "MESSAGE", "Success", "Details", List.of(support));
            default:
        }
        if (!Set.of("home", "Changepassword", "Operator", "RechargeCall", "Billpay", "RechargeReport", "SearchRecharge",
                "SearchRechargeByDate", "TransactionReport", "BookComplain", "ComplainList", "BankDetails", "WalletRequst",
                "FundRequestList", "WalletRequestTOme", "WalletRequestUpdate", "MEMBERLIST", "Addmember", "WalletTopup",
                "WalletPulout", "Creditlist", "Debitlist", "Searchno", "DMRBankList", "AddnewBenficiary",
                "AddBeneficaryVarifyotp", "ResendVarifyotp", "DeleteBeneficiary", "BeneficaryDeleteVarifyotp",
                "verfyMonytsfer", "Moneytrasfer", "DMTReport").contains(m)) return null;
        String uid = tokens.get(s(p, "Tokenid"));
        User u = uid == null ? null : users.get(uid);
        if (u == null) return obj("ERROR", "9", "MESSAGE", "Your session has expired. Please login again.", "STATUS", "0", "STATUSCODE", "9");
        switch (m) {
            case "home": return obj("ERROR", "0", "MESSAGE", "Success", "WBalance", money(u.bal), "USERNAME", u.name,
                    "USERTYPE", u.type, "MOBILENUMBER", u.mobile, "EMAIL", u.email);
            case "Changepassword": {
                String np = p.getOrDefault("Newpass", "");
                if (np.isBlank()) return err("1", "New password cannot be empty");
                if (!u.pass.equals(p.getOrDefault("Oldpass", ""))) return err("1", "Old password is incorrect");
                u.pass = np;
                return ok("Password changed successfully. Please login again.");
            }
            case "Operator": {
                String mode = s(p, "mode").toUpperCase(Locale.ROOT);
                List<Map<String, Object>> l = ops.stream().filter(o -> o.mode.equals(mode))
                        .map(o -> obj("operatorname", o.name, "opcodenew", o.code, "operator_img", o.img)).collect(Collectors.toList());
                return l.isEmpty() ? err("1", "No operator found for mode " + mode) : obj("ERROR", "0", "MESSAGE", "Success", "Operator", l);
            }
            case "RechargeCall": return pay(u, p, false);
            case "Billpay": return pay(u, p, true);
            case "RechargeReport": return list("REPORT", page(mine(recs, r -> r.user.equals(u.id)), p).stream().map(this::recRow).toList(), "Success");
            case "SearchRecharge": {
                String no = s(p, "MobileNo");
                return list("REPORT", mine(recs, r -> r.user.equals(u.id) && r.number.equals(no)).stream().map(this::recRow).toList(), "Success");
            }
            case "SearchRechargeByDate": {
                LocalDate a, b;
                try { a = LocalDate.parse(s(p, "Startdate"), MDY); b = LocalDate.parse(s(p, "Enddate"), MDY); }
                catch (RuntimeException e) { return err("1", "Invalid date, use M/D/YYYY"); }
                if (b.isBefore(a)) return err("1", "Start date is after end date");
                String no = s(p, "MobileNo");
                return list("REPORT", mine(recs, r -> r.user.equals(u.id) && (no.isEmpty() || r.number.equals(no))
                        && !r.at.toLocalDate().isBefore(a) && !r.at.toLocalDate().isAfter(b)).stream().map(this::recRow).toList(), "Success");
            }
            case "TransactionReport": return list("REPORT", page(mine(ledger, l -> l.user.equals(u.id)), p).stream().map(l -> obj(
                    "Date", show(l.at), "TranscationID", l.id, "OpneningBalance", money(l.open),
                    "CreditAmount", l.credit > 0 ? money(l.credit) : null, "DebitAmount", l.debit > 0 ? money(l.debit) : null,
                    "ClosingAmount", money(l.close), "Type", l.type)).toList(), "Success");
            case "BookComplain": return complain(u, p);
            case "ComplainList": return list("REPORT", page(mine(complaints, c -> c.user.equals(u.id)), p).stream().map(c -> obj(
                    "ComplainID", c.id, "Date", show(c.at), "MobileNo", c.rec.number, "Amount", Math.round(c.rec.amt),
                    "TransactionID", c.rec.txn, "Massage", c.msg, "Status", c.status, "Remark", c.remark,
                    "ComplainStatus", c.status.equals("CLOSED") ? "Resolved" : "Open")).toList(), "Success");
            case "BankDetails": {
                String to = s(p, "RequestTo");
                User t = upline(u, to);
                if (t == null) return err("1", "No " + to + " found above you");
                if (t.banks.isEmpty()) return err("1", to + " has no bank details");
                return obj("ERROR", "0", "MESSAGE", "Success", "BANKLIST", t.banks.stream().map(k -> obj("Bankid", k.id, "Bank_name", k.name)).toList());
            }
            case "WalletRequst": return fundRequest(u, p);
            case "FundRequestList": return list("FUNDLIST", mine(funds, f -> f.from == u).stream().map(f -> obj(
                    "Request_time", show(f.at), "MemberType", f.toType, "Referenceno", f.ref, "paymentmode", f.mode,
                    "amount", Math.round(f.amt), "Bank", f.bank.name, "Status_type", f.status)).toList(), "Success");
            case "WalletRequestTOme": {
                List<Map<String, Object>> l = mine(funds, f -> f.to == u && f.status.equals("PENDING")).stream().map(f -> obj(
                        "Request_Id", String.valueOf(f.id), "Agent_ID", f.from.id, "Request_Time", show(f.at), "Payment_Mode", f.mode,
                        "Reference_No", f.ref, "Amount", money(f.amt), "AgentName", f.from.name)).toList();
                return obj("ERROR", "0", "MESSAGE", l.isEmpty() ? "No pending request" : "Success", "WALRQLISTFORME", l);
            }
            case "WalletRequestUpdate": return fundUpdate(u, p);
            case "MEMBERLIST": {
                List<Map<String, Object>> l = users.values().stream().filter(d -> u.id.equals(d.upline)).map(d -> obj(
                        "agent_id", d.id, "agent_name", d.name, "agent_regmobile", d.mobile, "agent_email", d.email, "Balance", money(d.bal))).toList();
                return obj("ERROR", "0", "MESSAGE", l.isEmpty() ? "No member found" : "Success", "MEMBERLIST", l);
            }
            case "Addmember": return addMember(u, p);
            case "WalletTopup": case "WalletPulout": {
                User d = users.get(s(p, "Agent_id"));
                if (d == null || !u.id.equals(d.upline)) return err("1", "Member not found in your downline");
                Double amt = amount(s(p, "Amount"));
                if (amt == null) return err("1", "Invalid amount");
                boolean top = m.equals("WalletTopup");
                User payer = top ? u : d;
                if (payer.bal < amt) return err("1", top ? "Insufficient wallet balance" : "Member has insufficient balance");
                transfer(payer, top ? d : u, amt, top ? "Wallet Topup" : "Wallet Pullout", LocalDateTime.now());
                return ok((top ? "₹" + money(amt) + " added to " : "₹" + money(amt) + " pulled out from ") + d.name
                        + ". Their balance: ₹" + money(d.bal));
            }
            case "Creditlist": case "Debitlist": {
                boolean cr = m.equals("Creditlist");
                List<Map<String, Object>> l = mine(ledger, x -> x.user.equals(u.id) && (cr ? x.credit > 0 : x.debit > 0)).stream().map(x -> obj(
                        "Txn_Date", show(x.at), "UserName", x.party, "Mobile_No", x.partyMobile, "Amount", money(cr ? x.credit : x.debit),
                        "Txn_Type", x.type, "Balance", money(x.close))).toList();
                return cr ? list("CREDITLIST", l, "Success") : obj("ERROR", "0", "MESSAGE", l.isEmpty() ? NO_RECORD : "Success", "DEBITLIST", l);
            }
            case "DMTReport": {
                List<Map<String, Object>> l = mine(xfers, x -> x.user.equals(u.id)).stream().map(x -> obj("Date", show(x.at), "amount", x.amt,
                        "dmrbankid", x.bank, "statusdes", x.status, "Beneficiary", x.ben, "cusmobiloeno", x.remMobile, "dmrrequesttxnid", x.txn)).toList();
                return obj("ERROR", "0", "MESSAGE", l.isEmpty() ? NO_RECORD : "Success", "REPORT", l);
            }
            case "DMRBankList": return obj("ERROR", "0", "MESSAGE", "Success", "BANKLIST",
                    dmtBanks.entrySet().stream().map(e -> obj("Bank_Name", e.getValue(), "IFSCCode", e.getKey())).toList());
            default: return dmt(u, m, p);
        }
    }

    private Map<String, Object> login(Map<String, String> p) {
        User u = byLogin(s(p, "name"));
        if (u == null || !u.pass.equals(p.getOrDefault("pass", ""))) return err("1", "Invalid username or password");
        String t = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT);
        tokens.put(t, u.id);
        return obj("ERROR", "0", "MESSAGE", "Login successful", "TOKENID", t, "USERTYPE", u.type);
    }

    private Map<String, Object> forgot(Map<String, String> p) {
        String mob = s(p, "Mobileno");
        User u = users.values().stream().filter(x -> x.mobile.equals(mob)).findFirst().orElse(null);
        if (u == null) return err("1", "Mobile number is not registered");
        // Only replies; no login details are sent to the number.
        return ok("Your login id and password have been sent to " + mob.substring(0, 2) + "XXXXXX" + mob.substring(mob.length() - 2));
    }

    private Map<String, Object> recRow(Rec r) {
        return obj("Date", show(r.at), "TranscationID", r.txn, "MobileNO", r.number, "Status", r.status, "Amount", money(r.amt),
                "OperatorImg", r.op.img == null ? "" : r.op.img.replace("~", ""), "RechargeID", r.id, "Operator", r.op.name,
                "OrignalOperatorId", r.opRef, "Medium", "APP");
    }

    private Map<String, Object> pay(User u, Map<String, String> p, boolean bill) {
        Op op = op(s(p, "Operatorcode"));
        Set<String> modes = bill ? Set.of("GAS", "ELECTRICITY") : Set.of("PREPAID", "POSTPAID", "DTH");
        if (op == null || !modes.contains(op.mode)) return err("1", "Invalid operator");
        String no = s(p, "Rechargenumber");
        if (op.mode.equals("PREPAID") || op.mode.equals("POSTPAID") ? !digits(no, 10, 10) : no.length() < 4)
            return err("1", bill ? "Invalid consumer number" : "Invalid recharge number");
        Double amt = amount(s(p, "RCAmount"));
        if (amt == null) return err("1", "Invalid amount");
        if (u.bal < amt) return err("1", "Insufficient wallet balance. Available: ₹" + money(u.bal));
        Rec r = recharge(u, op, no, amt, LocalDateTime.now());
        if (bill) { r.billUnit = s(p, "Billunit"); r.billCycle = s(p, "Billcycle"); r.custMobile = s(p, "CustMobNo"); }
        if (op.mode.equals("DTH")) for (Dth d : dths)
            if (d.id.equals(no) && d.op.equals(op.code)) { // credit the subscriber and push the due date by the months paid
                d.bal += amt;
                LocalDate from = d.next.isBefore(LocalDate.now()) ? LocalDate.now() : d.next;
                d.next = from.plusDays(Math.round(amt * 30 / Math.max(1, Double.parseDouble(d.monthly))));
            }
        return ok((bill ? "Bill payment" : "Recharge") + " of ₹" + money(amt) + " for " + no + " (" + op.name + ") is SUCCESS. Txn ID "
                + r.txn + ", Operator ID " + r.opRef);
    }

    private Map<String, Object> complain(User u, Map<String, String> p) {
        String txn = s(p, "Txnid");
        Rec r = recs.stream().filter(x -> x.user.equals(u.id) && x.txn.equals(txn)).findFirst().orElse(null);
        if (r == null) return obj("ERROR", "1", "STATUSCODE", "2", "MESSAGE", "Transaction " + txn + " not found");
        Comp open = complaints.stream().filter(c -> c.rec == r && c.status.equals("PROCESSING")).findFirst().orElse(null);
        if (open != null) return obj("ERROR", "0", "STATUSCODE", "3", "MESSAGE", "Complaint #" + open.id + " is already open for this transaction");
        Comp c = new Comp();
        c.id = compSeq++; c.user = u.id; c.rec = r; c.remark = s(p, "Remark"); c.status = "PROCESSING"; c.at = LocalDateTime.now();
        c.msg = "Complaint registered, under review";
        complaints.add(c);
        return obj("ERROR", "0", "STATUSCODE", "1", "MESSAGE", "Complaint #" + c.id + " booked for transaction " + txn);
    }

    private Map<String, Object> fundRequest(User u, Map<String, String> p) {
        String to = s(p, "RequestTo");
        if (!mayAsk(u.type, to)) return err("1", u.type + " cannot request funds from " + to);
        User t = upline(u, to);
        if (t == null) return err("1", "No " + to + " found above you");
        Double amt = amount(s(p, "Amount"));
        if (amt == null || amt != Math.rint(amt)) return err("1", "Enter a valid whole amount");
        String mode = s(p, "Mode");
        if (!MODES.contains(mode)) return err("1", "Invalid payment mode");
        Integer bid = toInt(s(p, "Bankid"));
        Bank bank = t.banks.stream().filter(b -> bid != null && b.id == bid).findFirst().orElse(null);
        if (bank == null) return err("1", "Select a bank of the " + to);
        String ref = s(p, "RefrenceNo");
        if (ref.isEmpty()) return err("1", "Enter the reference number");
        Fund f = new Fund();
        f.id = fundSeq++; f.from = u; f.to = t; f.toType = to; f.amt = amt; f.mode = mode; f.bank = bank; f.ref = ref; f.status = "PENDING";
        f.at = LocalDateTime.now();
        funds.add(f);
        return ok("Fund request #" + f.id + " of ₹" + money(amt) + " sent to " + t.name);
    }

    private Map<String, Object> fundUpdate(User u, Map<String, String> p) {
        Integer id = toInt(s(p, "WalletReqID"));
        Fund f = funds.stream().filter(x -> id != null && x.id == id).findFirst().orElse(null);
        if (f == null || f.to != u) return err("1", "Request not found");
        if (!f.status.equals("PENDING")) return err("1", "Request already " + f.status);
        String st = s(p, "Status");
        if (st.equalsIgnoreCase("Reject")) { f.status = "CANCEL"; return ok("Request #" + f.id + " rejected"); }
        if (!st.equalsIgnoreCase("Accept")) return err("1", "Invalid status");
        if (u.bal < f.amt) return err("1", "Insufficient wallet balance");
        transfer(u, f.from, f.amt, "Fund Request", LocalDateTime.now());
        f.status = "APPROVE";
        return ok("Request #" + f.id + " accepted: ₹" + money(f.amt) + " sent to " + f.from.name);
    }

    private Map<String, Object> addMember(User u, Map<String, String> p) {
        String type = childType(u.type);
        if (type == null) return err("1", "You cannot add members");
        String name = s(p, "Name"), mob = s(p, "Mobileno"), mail = s(p, "Email"), pass = p.getOrDefault("Password", "");
        if (name.isEmpty()) return err("1", "Enter the name");
        if (!digits(mob, 10, 10)) return err("1", "Enter a valid 10 digit mobile number");
        if (byLogin(mob) != null) return err("1", "Mobile number already registered");
        if (!mail.isEmpty() && !mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return err("1", "Invalid email");
        if (pass.isBlank()) return err("1", "Enter a password");
        User n = Seed.user(this, mob, pass, type, name, mob, mail, u.id, 0);
        return ok(type + " " + name + " added (id " + n.id + "). Login with " + mob);
    }

    // ---- money transfer (DMT) ----
    private Map<String, Object> dmt(User u, String m, Map<String, String> p) {
        if (m.equals("Searchno")) {
            String mob = s(p, "Mobileno");
            Rem r = remitters.values().stream().filter(x -> x.mobile.equals(mob)).findFirst().orElse(null);
            if (r == null) return err("1", "Remitter " + mob + " is not registered");
            List<Map<String, Object>> bl = bens.values().stream().filter(b -> b.remId.equals(r.id)).map(b -> obj("id", String.valueOf(b.id),
                    "name", b.name, "mobile", b.mobile, "account", b.account, "bank", b.bank, "ifsc", b.ifsc, "status", b.status)).toList();
            return obj("ERROR", "0", "MESSAGE", "Success", "DATA", obj("remitter", obj("id", r.id, "name", r.name, "mobile", r.mobile,
                    "kycstatus", r.kyc, "consumedlimit", r.consumed, "remaininglimit", r.limit - r.consumed, "perm_txn_limit", r.limit),
                    "beneficiary", bl));
        }
        if (m.equals("AddnewBenficiary")) {
            Rem r = remitters.get(s(p, "remitter_id"));
            if (r == null) return dmtErr("Remitter not found", null, null);
            String name = s(p, "Beneficiaryname"), mob = s(p, "Mobileno"), acc = s(p, "Account_no"), ifsc = s(p, "IFSC").toUpperCase(Locale.ROOT);
            if (name.isEmpty()) return dmtErr("Enter beneficiary name", r, null);
            if (!digits(mob, 10, 10)) return dmtErr("Enter a valid 10 digit mobile number", r, null);
            if (!digits(acc, 6, 20)) return dmtErr("Enter a valid account number", r, null);
            String bank = dmtBanks.get(ifsc);
            if (bank == null) bank = dmtBanks.entrySet().stream().filter(e -> ifsc.length() == 11 && e.getKey().startsWith(ifsc.substring(0, 4)))
                    .map(Map.Entry::getValue).findFirst().orElse(null);
            if (bank == null) return dmtErr("Invalid IFSC " + ifsc, r, null);
            if (bens.values().stream().anyMatch(b -> b.remId.equals(r.id) && b.account.equals(acc))) return dmtErr("Beneficiary with this account already exists", r, null);
            Ben b = Seed.ben(this, r.id, name, mob, acc, bank, ifsc, "0");
            newOtp(b, "add");
            return obj("ERROR", "0", "STATUS", "1", "MESSAGE", "Beneficiary added. OTP sent to " + r.mobile, "MOBILENO", r.mobile,
                    "REMITTER_ID", r.id, "BENEFICIARY_ID", b.id);
        }
        // the rest name a beneficiary of a remitter
        Integer bid = toInt(p.containsKey("Beneficiarycode") ? s(p, "Beneficiarycode") : s(p, "Beneficiaryid"));
        Ben b = bid == null ? null : bens.get(bid);
        Rem r = b == null ? null : remitters.get(b.remId);
        String remId = s(p, "Remitterid"), remMob = s(p, "Mobileno");
        boolean byMobile = m.equals("verfyMonytsfer") || m.equals("Moneytrasfer");
        if (r == null || (byMobile ? !r.mobile.equals(remMob) : !r.id.equals(remId))) return dmtErr("Beneficiary not found for this remitter", r, b);
        switch (m) {
            case "AddBeneficaryVarifyotp": case "BeneficaryDeleteVarifyotp": {
                String purpose = m.startsWith("Add") ? "add" : "delete";
                String[] o = otps.get(b.id);
                if (o == null || !o[1].equals(purpose) || !o[0].equals(s(p, "OTP"))) return dmtErr("Invalid OTP", r, b);
                otps.remove(b.id);
                if (purpose.equals("add")) { b.status = "1"; return dmtOk("Beneficiary " + b.name + " verified successfully", r, b); }
                bens.remove(b.id);
                return dmtOk("Beneficiary " + b.name + " deleted successfully", r, b);
            }
            case "ResendVarifyotp": {
                String[] o = otps.get(b.id);
                if (o == null && b.status.equals("1")) return dmtErr("Beneficiary is already verified", r, b);
                newOtp(b, o == null ? "add" : o[1]);
                return dmtOk("OTP Successfully Send !", r, b);
            }
            case "DeleteBeneficiary":
                newOtp(b, "delete");
                return dmtOk("OTP sent to " + r.mobile + " to delete " + b.name, r, b);
            case "verfyMonytsfer":
                if (!b.account.equals(s(p, "account_no")) || !b.ifsc.equalsIgnoreCase(s(p, "IFSC"))) return err("1", "Account number or IFSC does not match");
                // The holder name is the name stored with the beneficiary, not a name looked up at
                // the bank.
                return ok("Account " + b.account + " verified. Account holder name: " + b.name.toUpperCase(Locale.ROOT));
            default: { // Moneytrasfer
                if (!b.status.equals("1")) return err("1", "Beneficiary is not verified");
                if (!b.account.equals(s(p, "Account_no")) || !b.ifsc.equalsIgnoreCase(s(p, "IFSC"))) return err("1", "Account number or IFSC does not match");
                String type = s(p, "Transfertype").toUpperCase(Locale.ROOT);
                if (!type.equals("IMPS") && !type.equals("NEFT")) return err("1", "Invalid transfer type");
                Double amt = amount(s(p, "amount"));
                if (amt == null) return err("1", "Invalid amount");
                if (amt > r.limit - r.consumed) return err("1", "Amount exceeds the remitter's remaining limit of ₹" + (r.limit - r.consumed));
                if (u.bal < amt) return err("1", "Insufficient wallet balance. Available: ₹" + money(u.bal));
                Xfer x = new Xfer();
                x.txn = "DMT" + (xferSeq++); x.user = u.id; x.remMobile = r.mobile; x.ben = b.name; x.bank = b.bank; x.amt = amt;
                x.status = "SUCCESS"; x.at = LocalDateTime.now();
                xfers.add(x);
                r.consumed += (int) Math.ceil(amt);
                post(u, 0, amt, "Money Transfer", b.name, b.account, x.at);
                return ok("₹" + money(amt) + " sent to " + b.name + " by " + type + ". Txn ID " + x.txn);
            }
        }
    }

    private static Map<String, Object> dmtOk(String msg, Rem r, Ben b) { return dmtReply("0", "1", msg, r, b); }
    private static Map<String, Object> dmtErr(String msg, Rem r, Ben b) { return dmtReply("1", "0", msg, r, b); }
    private static Map<String, Object> dmtReply(String e, String st, String msg, Rem r, Ben b) {
        return obj("ERROR", e, "STATUS", st, "MESSAGE", msg, "MOBILENO", r == null ? null : r.mobile,
                "REMITTER_ID", r == null ? null : r.id, "BENEFICIARY_ID", b == null ? null : b.id);
    }

    // ---- plan-lookup service ----
    private Map<String, Object> planService(String m, Map<String, String> p) {
        switch (m) {
            case "PlanCircleCode":
                return obj("error", "0", "MESSAGE", "Success", "DATA",
                        circles.entrySet().stream().map(e -> obj("Statecode", e.getKey(), "StateName", e.getValue())).toList());
            case "Operatorplan": {
                if (!planId.equals(p.get("apimember_id")) || !planPass.equals(p.get("api_password"))) return err("1", "Invalid API credentials");
                String circle = s(p, "cricle"), op = s(p, "operatorcode");
                if (!circles.containsKey(circle)) return err("1", "Invalid circle code " + circle);
                Map<String, List<Map<String, Object>>> cat = plans.get(circle + "|" + op);
                return cat == null ? ok("Plans not found for this circle and operator") : obj("ERROR", "0", "MESSAGE", "Success", "RDATA", cat);
            }
            case "RofferCheck": {
                if (!offerId.equals(p.get("apimember_id")) || !offerPass.equals(p.get("api_password")))
                    return obj("STATUS", "0", "MESSAGE", "Invalid API credentials");
                List<String[]> l = offers.get(s(p, "mobile_no") + "|" + s(p, "operator_code"));
                if (l == null || l.isEmpty()) return obj("STATUS", "0", "MESSAGE", "No offer found for this number");
                return obj("STATUS", "1", "MESSAGE", "Success", "RDATA", l.stream().map(o -> obj("price", o[0], "ofrtext", o[1])).toList());
            }
            case "DTHINFOCheck": {
                if (!planId.equals(p.get("apimember_id")) || !planPass.equals(p.get("api_password"))) return obj("error", "1", "MESSAGE", "Invalid API credentials");
                String id = s(p, "mobile_no"), op = s(p, "Opcode");
                Dth d = dths.stream().filter(x -> x.id.equals(id) && x.op.equals(op)).findFirst().orElse(null);
                if (d == null) return obj("error", "1", "MESSAGE", "No subscriber found for " + id);
                return obj("error", "0", "MESSAGE", "Success", "DATA", obj("VC", d.id, "Name", d.name, "Rmn", d.rmn, "Balance", money(d.bal),
                        "Monthly", d.monthly, "Next Recharge Date", d.next.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")), "Address", d.address,
                        "City", d.city, "District", d.district, "State", d.state, "PIN Code", d.pin));
            }
            default: return null;
        }
    }
}
