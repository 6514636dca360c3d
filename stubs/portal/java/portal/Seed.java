/*
 * Sample data for the portal / plan-lookup stand-in (PortalServer) — not the real server's data.
 * Written for this project's tests and start command; every value here is plain made-up sample data.
 */
package portal;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.*;

/**
 * Resets a PortalServer to a fixed sample state: fill clears each of its collections and resets
 * its id counters, then rebuilds users, operators, history, remitters, beneficiaries, DTH
 * subscribers, circles, plans and offers through the small helpers below. Order matters, because
 * the history calls use the users created earlier and look up operator codes seeded just above.
 * Ids follow the counters, so the first user gets 1001. DTH renewal dates are set from today's
 * date, so they shift between runs.
 */
final class Seed {
    private Seed() {}

    static void fill(PortalServer s) {
        s.users.clear(); s.tokens.clear(); s.ops.clear(); s.recs.clear(); s.ledger.clear(); s.complaints.clear(); s.funds.clear();
        s.remitters.clear(); s.bens.clear(); s.otps.clear(); s.xfers.clear(); s.dths.clear(); s.dmtBanks.clear(); s.circles.clear();
        s.plans.clear(); s.offers.clear(); s.support.clear();
        s.recSeq = 1001; s.txnSeq = 700001; s.ledSeq = 1; s.compSeq = 1; s.fundSeq = 1; s.benSeq = 2001; s.xferSeq = 90001; s.userSeq = 1001;
        s.lastOtp = null;
        // the placeholder credentials the app sends (BrowserFrag.loginId/loginPassword, RofferFragmnet.API_KEY/SECRET_KEY)
        s.planId = "<LOGIN_ID>"; s.planPass = "<PASSWORD>"; s.offerId = "YOUR_API_ID"; s.offerPass = "YOUR_API_SECRET";

        // users: login / password / type / name / mobile / email / upline / opening balance
        PortalServer.User admin = user(s, "admin", "admin123", "Admin", "Smurti Admin", "9000000001", "admin@smurti.example", null, 1_000_000);
        PortalServer.User master = user(s, "master", "mas123", "Master", "Mohan Master", "9000000002", "master@smurti.example", admin.id, 50_000);
        PortalServer.User dist = user(s, "distributor", "dist123", "Distributor", "Deepak Distributor", "9000000003", "dist@smurti.example", master.id, 6_500);
        PortalServer.User ret = user(s, "retailer", "ret123", "Retailer", "Ravi Retailer", "9000000004", "ravi@smurti.example", dist.id, 0);
        user(s, "retailer2", "ret456", "Retailer", "Rekha Retailer", "9000000005", "rekha@smurti.example", admin.id, 500);
        admin.banks.add(new PortalServer.Bank(1, "State Bank of India - A/c 30112233445"));
        admin.banks.add(new PortalServer.Bank(2, "HDFC Bank - A/c 50100012345678"));
        master.banks.add(new PortalServer.Bank(3, "ICICI Bank - A/c 123405001234"));
        dist.banks.add(new PortalServer.Bank(4, "Axis Bank - A/c 917010012345678"));
        dist.banks.add(new PortalServer.Bank(5, "Punjab National Bank - A/c 0123000100123456"));

        s.support.put("CompanyName", "Smurti Recharge");
        s.support.put("supportId", "support@smurti.example");
        s.support.put("phon", "9000000100");
        s.support.put("officeAddress", "12 Sample Street, Jaipur, Rajasthan 302001");

        // operators: mode, opcodenew, name, operator_img ("~" path, null = none)
        op(s, "PREPAID", "2", "Airtel", "~/Content/operator/airtel.png");
        op(s, "PREPAID", "4", "BSNL", null);
        op(s, "PREPAID", "6", "Vodafone Idea", "~/Content/operator/vi.png");
        op(s, "PREPAID", "23", "Jio", "~/Content/operator/jio.png");
        op(s, "POSTPAID", "31", "Airtel Postpaid", "~/Content/operator/airtel.png");
        op(s, "POSTPAID", "33", "Vodafone Idea Postpaid", null);
        op(s, "DTH", "51", "Tata Play", "~/Content/operator/tataplay.png");
        op(s, "DTH", "52", "Dish TV", "~/Content/operator/dishtv.png");
        op(s, "DTH", "53", "Airtel Digital TV", null);
        op(s, "GAS", "71", "Indraprastha Gas", "~/Content/operator/igl.png");
        op(s, "GAS", "72", "Mahanagar Gas", null);
        op(s, "ELECTRICITY", "81", "BSES Rajdhani", "~/Content/operator/bses.png");
        op(s, "ELECTRICITY", "82", "MSEDCL Maharashtra", null);

        // history: distributor tops up the retailer, the retailer recharges twice -> retailer 1000, distributor 5000
        s.transfer(dist, ret, 1500, "Wallet Topup", LocalDateTime.of(2025, 1, 10, 10, 30));
        s.recharge(ret, s.op("2"), "9876543210", 199, LocalDateTime.of(2025, 1, 15, 11, 5));
        s.recharge(ret, s.op("23"), "9123456789", 301, LocalDateTime.of(2025, 2, 20, 17, 45));
        PortalServer.Fund f = new PortalServer.Fund();   // one pending request retailer -> distributor
        f.id = s.fundSeq++; f.from = ret; f.to = dist; f.toType = "Distributor"; f.amt = 500; f.mode = "Cash Deposit";
        f.bank = dist.banks.get(0); f.ref = "REF1001"; f.status = "PENDING"; f.at = LocalDateTime.of(2025, 3, 1, 9, 0);
        s.funds.add(f);

        // DMT: remitters (id, name, mobile, kyc, monthly limit, consumed) and beneficiaries
        rem(s, "501", "Ramesh Kumar", "9811100001", "1", 25000, 0);
        rem(s, "502", "Sita Devi", "9811100002", "0", 25000, 5000);
        String[][] banks = {{"SBIN0001234", "State Bank of India"}, {"HDFC0000456", "HDFC Bank"}, {"ICIC0000789", "ICICI Bank"},
                {"UTIB0000123", "Axis Bank"}, {"PUNB0012300", "Punjab National Bank"}};
        for (String[] b : banks) s.dmtBanks.put(b[0], b[1]);
        ben(s, "501", "Suresh Kumar", "9822200001", "123456789012", "State Bank of India", "SBIN0001234", "1");   // id 2001, verified
        ben(s, "501", "Anita Sharma", "9822200002", "987654321098", "HDFC Bank", "HDFC0000456", "0");           // id 2002, unverified
        ben(s, "502", "Gopal Das", "9822200003", "555566667777", "ICICI Bank", "ICIC0000789", "1");             // id 2003, verified

        // DTH subscribers (id, opcode, ...)
        dth(s, "1234567890", "51", "Arun Mehta", "9833300001", 250, "299", "B-14 Green Park", "New Delhi", "South Delhi", "Delhi", "110016");
        dth(s, "02512345678", "52", "Kavita Rao", "9833300002", 80, "220", "7 Lake Road", "Pune", "Pune", "Maharashtra", "411001");

        // circles and plans (circles 5, 14, 19 have plans for operators 2, 6, 23)
        String[][] circ = {{"1", "Andhra Pradesh"}, {"3", "Assam"}, {"5", "Delhi NCR"}, {"9", "Gujarat"}, {"10", "Karnataka"},
                {"13", "Kerala"}, {"14", "Maharashtra"}, {"15", "Mumbai"}, {"18", "Tamil Nadu"}, {"19", "Uttar Pradesh (East)"}};
        for (String[] c : circ) s.circles.put(c[0], c[1]);
        for (String c : List.of("5", "14", "19")) for (String o : List.of("2", "6", "23")) s.plans.put(c + "|" + o, catalog(o, c));

        // R-offers per number|operator
        s.offers.put("9876543210|2", List.of(new String[]{"49", "Extra 6GB data for 28 days on Rs.49"},
                new String[]{"179", "Unlimited calls + 2GB + 300 SMS, 28 days"}, new String[]{"299", "Special: 1.5GB/day + Disney+ Hotstar, 28 days"}));
        s.offers.put("9123456789|23", List.of(new String[]{"149", "1GB/day unlimited calls, 20 days"},
                new String[]{"239", "1.5GB/day + JioTV, 28 days"}));
        s.offers.put("9988776655|6", List.<String[]>of(new String[]{"99", "Talktime Rs.99 + 200MB, 28 days"}));
    }

    static PortalServer.User user(PortalServer s, String login, String pass, String type, String name, String mobile, String email,
                                  String upline, double bal) {
        PortalServer.User u = new PortalServer.User();
        u.id = String.valueOf(s.userSeq++); u.login = login; u.pass = pass; u.type = type; u.name = name; u.mobile = mobile;
        u.email = email; u.upline = upline; u.bal = bal;
        s.users.put(u.id, u);
        return u;
    }

    static PortalServer.Ben ben(PortalServer s, String remId, String name, String mobile, String account, String bank, String ifsc, String status) {
        PortalServer.Ben b = new PortalServer.Ben();
        b.id = s.benSeq++; b.remId = remId; b.name = name; b.mobile = mobile; b.account = account; b.bank = bank; b.ifsc = ifsc; b.status = status;
        s.bens.put(b.id, b);
        return b;
    }

    private static void op(PortalServer s, String mode, String code, String name, String img) { s.ops.add(new PortalServer.Op(mode, code, name, img)); }

    private static void rem(PortalServer s, String id, String name, String mobile, String kyc, int limit, int consumed) {
        PortalServer.Rem r = new PortalServer.Rem();
        r.id = id; r.name = name; r.mobile = mobile; r.kyc = kyc; r.limit = limit; r.consumed = consumed;
        s.remitters.put(id, r);
    }

    private static void dth(PortalServer s, String id, String op, String name, String rmn, double bal, String monthly, String address,
                            String city, String district, String state, String pin) {
        PortalServer.Dth d = new PortalServer.Dth();
        d.id = id; d.op = op; d.name = name; d.rmn = rmn; d.bal = bal; d.monthly = monthly; d.address = address; d.city = city;
        d.district = district; d.state = state; d.pin = pin; d.next = LocalDate.now().plusDays(9);
        s.dths.add(d);
    }

    /** Plans of one operator in one circle, by category; Jio has no rate-cutter / SMS / roaming packs. */
    private static Map<String, List<Map<String, Object>>> catalog(String op, String circle) {
        int bump = circle.equals("15") || circle.equals("5") ? 10 : 0; // metro circles cost a little more
        boolean jio = op.equals("23");
        Map<String, List<Map<String, Object>>> m = new LinkedHashMap<>();
        m.put("FULLTT", plans(new int[]{10, 20, 100, 500}, "Talktime of Rs.%d", "NA"));
        m.put("TOPUP", plans(new int[]{50, 100}, "Talktime Rs.%d, no validity change", "NA"));
        m.put("3G/4G", plans(new int[]{19 + bump, 58 + bump, 98}, "Data pack Rs.%d: 1GB to 12GB", "1-30 days"));
        m.put("RATE CUTTER", jio ? List.of() : plans(new int[]{27, 47}, "Local calls 1p/sec, Rs.%d", "28 days"));
        m.put("SMS", jio ? List.of() : plans(new int[]{22, 36}, "SMS pack Rs.%d: 100-300 SMS", "28 days"));
        m.put("Romaing", jio ? List.of() : plans(new int[]{648}, "International roaming Rs.%d", "30 days"));
        m.put("COMBO", plans(new int[]{179 + bump, 299 + bump, 719 + bump}, "Unlimited calls + data + 100 SMS/day, Rs.%d", "28-84 days"));
        m.put("FRC", plans(new int[]{jio ? 1 : 49}, "First recharge Rs.%d", "28 days"));
        return m;
    }

    private static List<Map<String, Object>> plans(int[] prices, String desc, String validity) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (int p : prices) l.add(PortalServer.obj("rs", String.valueOf(p), "desc", String.format(desc, p), "validity", validity));
        return l;
    }
}
