// Part of the stand-in for the bank's backend (test scope, loopback only): not the app's code.
package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

/**
 * Pre-login services: calculators, currency rates, products and
 * services, transaction limits, branch and ATM locations, notifications, and the logos the app
 * loads. Paths as in the app's EmiApi, CurrencyApi, ProductApi, TransactionLimitApi, LocationApi and
 * NotificationApi; field names as in their result DTOs.
 */
final class PreLoginRoutes implements Routes {

    static final String PRODUCT_PAGE = "access/v1/products/page/";
    /** The paths under which the app loads the logos of banks, menu items, wallet providers and products. */
    static final List<String> LOGOS = List.of("access/v1/bankimage/", "access/v1/menuimage-new/",
            "access/v1/mfsimage/", "access/v1/products/image/");

    @Override
    public void register(Router router) {
        router.post("access/v1/calculation/emi", PreLoginRoutes::emi);
        router.post("access/v1/calculation/fdr", PreLoginRoutes::dps);
        router.post("access/v1/calculation/currency-rate", PreLoginRoutes::currencyRates);
        router.post("access/v1/products/list", PreLoginRoutes::products);
        router.post("access/v1/products/service-list", PreLoginRoutes::services);
        router.post("access/v1/transaction_limit/get-transaction-limits", PreLoginRoutes::limits);
        router.post("access/v1/notification/messages", PreLoginRoutes::notifications);
        router.post("access/v1/notification/registration", PreLoginRoutes::registerPushToken);
        router.get(PRODUCT_PAGE, PreLoginRoutes::productPage);
        for (String prefix : LOGOS) {
            router.get(prefix, PreLoginRoutes::logo);
        }
        router.post("access/v1/location/branch-locations", PreLoginRoutes::branchLocations);
        router.post("access/v1/location/atm-locations", PreLoginRoutes::atmLocations);
    }

    /** The three calculator inputs (all RSA-encrypted by the app), checked. */
    private static final class CalcInput {
        BigDecimal principal;
        BigDecimal rate;
        int months;
    }

    private static CalcInput calcInput(Call call) {
        CalcInput in = new CalcInput();
        try {
            in.principal = new BigDecimal(call.dec("principal").trim());
        } catch (NumberFormatException e) {
            throw new BankException("Please enter a valid amount.");
        }
        try {
            in.rate = new BigDecimal(call.dec("rate").trim());
        } catch (NumberFormatException e) {
            throw new BankException("Please enter a valid interest rate.");
        }
        try {
            in.months = Integer.parseInt(call.dec("time").trim());
        } catch (NumberFormatException e) {
            throw new BankException("Please enter the number of months.");
        }
        if (in.principal.signum() <= 0) {
            throw new BankException("The amount must be more than zero.");
        }
        if (in.rate.signum() < 0 || in.rate.compareTo(BigDecimal.valueOf(100)) > 0) {
            throw new BankException("The interest rate must be between 0 and 100 per cent.");
        }
        if (in.months < 1 || in.months > 600) {
            throw new BankException("The number of months must be between 1 and 600.");
        }
        return in;
    }

    /** EMI of a loan: principal, rate per year, months -> instalment, total interest, total payment (EmiDto). */
    static Object emi(Call call) {
        CalcInput in;
        try {
            in = calcInput(call);
        } catch (BankException e) {
            return Reply.out(e);
        }
        BigDecimal emi = Finance.emi(in.principal, in.rate, in.months);
        BigDecimal total = emi.multiply(BigDecimal.valueOf(in.months));
        Map<String, Object> out = Reply.ok("EMI calculated.");
        out.put("emi", Reply.amount(emi));
        out.put("totalInterest", Reply.amount(total.subtract(in.principal)));
        out.put("totalPayment", Reply.amount(total));
        return out;
    }

    /**
     * DPS (the screen's second tab, path "fdr"): the principal is deposited at the start of every
     * month. emi = maturity amount, totalPayment = total deposited, totalInterest = the difference.
     */
    static Object dps(Call call) {
        CalcInput in;
        try {
            in = calcInput(call);
        } catch (BankException e) {
            return Reply.out(e);
        }
        BigDecimal maturity = Finance.dpsMaturity(in.principal, in.rate, in.months);
        BigDecimal deposited = in.principal.multiply(BigDecimal.valueOf(in.months));
        Map<String, Object> out = Reply.ok("Maturity calculated.");
        out.put("emi", Reply.amount(maturity));
        out.put("totalInterest", Reply.amount(maturity.subtract(deposited)));
        out.put("totalPayment", Reply.amount(deposited));
        return out;
    }

    /** Today's rates (list of CurrencyDto). The body's mailid, sessionId, companyid, branchid are encrypted. */
    static Object currencyRates(Call call) {
        call.dec("mailid");
        call.dec("sessionId");
        call.dec("companyid");
        call.dec("branchid");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Rate r : call.bank.rates.values()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("currencyCode", r.currency);
            m.put("currencyName", r.name);
            m.put("buyRate", Reply.amount(r.buy));
            m.put("sellRate", Reply.amount(r.sell));
            m.put("rateDate", call.bank.today().format(Seed.DAY));
            list.add(m);
        }
        return list;
    }

    /** The product catalogue (list of ProductDto); url opens the product's page on this server. */
    static Object products(Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Product p : call.bank.products) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("title", p.title);
            m.put("message", p.description);
            m.put("imageId", "");
            m.put("imageFlg", "N");
            m.put("imageUrl", "");
            m.put("date", p.launchDate);
            m.put("url", call.bank.baseUrl() + PRODUCT_PAGE + p.id);
            list.add(m);
        }
        return list;
    }

    static Router.Content productPage(Bank bank, String id) {
        for (Product p : bank.products) {
            if (p.id.equals(id)) {
                return Router.Content.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(p.title)
                        + "</title></head><body><h1>" + esc(p.title) + "</h1><p>" + esc(p.description)
                        + "</p><p>Since " + esc(p.launchDate) + "</p></body></html>");
            }
        }
        throw ApiError.notFound("No such product: " + id);
    }

    /** Any logo: the bank's art is not here, so a plain grey 16 x 16 PNG. */
    static Router.Content logo(Bank bank, String rest) throws IOException {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.LIGHT_GRAY);
        g.fillRect(0, 0, 16, 16);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new Router.Content("image/png", out.toByteArray());
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The bank's services (list of MenuResponse). */
    static Object services(Call call) {
        return menuItems(call.bank.services);
    }

    /** Server menu items as the app's MenuResponse: itemid, softCode, menuTitleE, menuTitleB. */
    static List<Map<String, Object>> menuItems(List<MenuItem> items) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (MenuItem i : items) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("itemid", i.itemId);
            m.put("softCode", i.softCode);
            m.put("menuTitleE", i.titleEn);
            m.put("menuTitleB", i.titleBn);
            list.add(m);
        }
        return list;
    }

    /** The limits of one channel (list of TransactionLimitDto); type "CONV" or "AGB", encrypted. */
    static Object limits(Call call) {
        String channel = call.dec("type").trim();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Limit l : call.bank.limits) {
            if (l.channel.equalsIgnoreCase(channel)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("transType", l.name);
                m.put("dailyCount", String.valueOf(l.dailyCount));
                m.put("dailyAmt", Reply.amount(l.dailyAmount));
                m.put("minAmt", Reply.amount(l.minAmount));
                m.put("maxAmt", Reply.amount(l.maxAmount));
                list.add(m);
            }
        }
        if (list.isEmpty()) {
            throw ApiError.badRequest("Unknown limit type: " + channel);
        }
        return list;
    }

    /**
     * The branches (list of BranchLocationDto: sl, branchCode, branchName, branchAddress, phone,
     * fax, latitude, logitude, opendate), which the app keeps in its local store.
     */
    static Object branchLocations(Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Branch b : call.bank.branches.values()) {
            if (b.kind.equals("BRANCH")) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("sl", String.valueOf(list.size() + 1));
                m.put("branchCode", b.code);
                m.put("branchName", b.name);
                m.put("branchAddress", b.address);
                m.put("phone", b.phone);
                m.put("fax", "");
                m.put("latitude", String.valueOf(b.latitude));
                m.put("logitude", String.valueOf(b.longitude));
                m.put("opendate", "");
                list.add(m);
            }
        }
        return list;
    }

    /** The ATM booths (list of DrabeRenDto: sl, atmName, atmAddress, latitude, logitude). */
    static Object atmLocations(Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Branch b : call.bank.branches.values()) {
            if (b.kind.equals("ATM")) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("sl", String.valueOf(list.size() + 1));
                m.put("atmName", b.name);
                m.put("atmAddress", b.address);
                m.put("latitude", String.valueOf(b.latitude));
                m.put("logitude", String.valueOf(b.longitude));
                list.add(m);
            }
        }
        return list;
    }

    /** The bank's notices and the customer's own, newest first (list of NotificationDto). Needs a session. */
    static Object notifications(Call call) {
        Customer me = call.customer();
        List<Notice> notices = new ArrayList<>(call.bank.notices);
        notices.sort((a, b) -> b.date.compareTo(a.date));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Notice n : notices) {
            if (n.customerCode.isEmpty() || n.customerCode.equals(me.customerCode)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("title", n.title);
                m.put("message", n.message);
                m.put("programedate", n.date.format(Seed.DAY));
                m.put("imageid", n.imageId);
                m.put("imageflg", n.imageId.isEmpty() ? "N" : "Y");
                list.add(m);
            }
        }
        return list;
    }

    /**
     * Keeps a device's push token, and with a customer code against that customer
     * (NotificationTokenRegistrationDto: outCode, outMessage).
     */
    static Object registerPushToken(Call call) {
        String deviceId = call.decOrText("deviceId");
        String token = call.decOrText("token");
        String customerCode = call.decOrText("customerCode");
        if (deviceId.isEmpty() || token.isEmpty()) {
            return Reply.out("1", "Device id and token are required.");
        }
        Customer customer = customerCode.isEmpty() ? null : call.bank.customer(customerCode);
        if (!customerCode.isEmpty() && customer == null) {
            return Reply.out("1", "Unknown customer.");
        }
        call.bank.pushTokens.put(deviceId, token);
        if (customer != null) {
            customer.pushTokens.put(deviceId, token);
        }
        return Reply.ok("Token registered.");
    }
}
