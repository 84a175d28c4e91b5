// Part of the stand-in for the bank's backend (test scope, loopback only): not the app's code.
package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

/**
 * Account opening (eKYC) data: the national identity register (EC records) the NID lookup reads,
 * the choice lists of the forms, and the applications in progress: mobile verifications by token,
 * verified NID photos by token, and the submitted applications.
 */
public final class Ekyc {

    /** One person of the identity register, by NID (10-digit smart card or 17-digit number). */
    public static final class EcRecord {
        public final Map<String, String> fields = new LinkedHashMap<>();

        public String get(String field) {
            return fields.getOrDefault(field, "");
        }
    }

    /** A mobile number being verified: token of send-otp, then the x-mobile token once the OTP is checked. */
    public static final class Verification {
        public final String token;
        public final String mobile;
        public String deviceId = "";
        public String xMobileToken = "";
        /** The live photo (JPEG or PNG bytes) uploaded under this token, or null. */
        public byte[] livePhoto;

        Verification(String token, String mobile) {
            this.token = token;
            this.mobile = mobile;
        }
    }

    /** An NID whose EC photo was matched with a live photo. */
    public static final class PhotoMatch {
        public final String token;
        public final String nid;
        public boolean used;

        PhotoMatch(String token, String nid) {
            this.token = token;
            this.nid = nid;
        }
    }

    public final Map<String, EcRecord> register = new LinkedHashMap<>();
    /** Products by bank type (CBS, ABS, ICBS) and account type (S0 savings, C0 current). */
    public final List<Map<String, String>> products = new ArrayList<>();
    public final List<Map<String, String>> professions = new ArrayList<>();
    public final List<Map<String, String>> divisions = new ArrayList<>();
    public final List<Map<String, String>> districts = new ArrayList<>();
    public final List<Map<String, String>> upazilas = new ArrayList<>();
    public final List<Map<String, String>> unions = new ArrayList<>();
    public final List<Map<String, String>> relations = new ArrayList<>();

    public final Map<String, Verification> verifications = new LinkedHashMap<>();
    public final Map<String, PhotoMatch> photoMatches = new LinkedHashMap<>();
    /** Submitted applications, each with its fields and the number of the pending account opened. */
    public final List<Map<String, String>> applications = new ArrayList<>();

    /** The EC record of an NID; a 13-digit NID is found under its 17-digit form (birth year first). */
    public EcRecord record(String nid) {
        EcRecord record = register.get(nid);
        if (record == null && nid.length() == 13) {
            for (EcRecord r : register.values()) {
                if (r.get("nid").length() == 17 && r.get("nid").endsWith(nid)) {
                    return r;
                }
            }
        }
        return record;
    }

    /** Fills the register and the lists (called from {@link Seed#into}). */
    static void seed(Bank bank) {
        Ekyc e = bank.ekyc;
        EcRecord rafiq = person(e, "1234567890", "1990-03-05", "মোঃ রফিকুল ইসলাম", "MD. RAFIQUL ISLAM",
                "মোঃ আব্দুল করিম", "রহিমা বেগম", "", "Service");
        address(rafiq, "present", "ঢাকা", "ঢাকা", "সাভার", "আশুলিয়া", "বাড়ি ১২", "জামগড়া", "আশুলিয়া", "1341");
        address(rafiq, "permanent", "ঢাকা", "ঢাকা", "ধামরাই", "কুশুরা", "বাড়ি ৪", "কুশুরা", "ধামরাই", "1350");
        EcRecord salma = person(e, "19852612345678901", "1985-07-21", "সালমা খাতুন", "SALMA KHATUN",
                "মোঃ জলিল মিয়া", "আমেনা বেগম", "মোঃ কামাল হোসেন", "Housewife");
        address(salma, "present", "চট্টগ্রাম", "চট্টগ্রাম", "হাটহাজারী", "ফতেপুর", "বাড়ি ৭", "নন্দীরহাট", "হাটহাজারী", "4330");
        address(salma, "permanent", "চট্টগ্রাম", "চট্টগ্রাম", "হাটহাজারী", "ফতেপুর", "বাড়ি ৭", "নন্দীরহাট", "হাটহাজারী", "4330");

        product(e, "CBS", "S0", "1", "SB01", "Smart Savings Account", "Savings with interest on the daily balance and a free debit card");
        product(e, "CBS", "S0", "2", "SB02", "Student Savings Account", "Savings for students from Tk 100, no maintenance fee");
        product(e, "CBS", "C0", "3", "CD01", "Current Account", "Current account with cheque book and unlimited transactions");
        product(e, "ABS", "S0", "4", "AS01", "Agent Savings Account", "Savings opened and served through agent outlets");
        product(e, "ABS", "C0", "5", "AC01", "Agent Current Account", "Current account served through agent outlets");
        product(e, "ICBS", "S0", "6", "MS01", "Mudaraba Savings Account", "Profit-sharing savings under Islamic banking");
        product(e, "ICBS", "C0", "7", "WC01", "Al-Wadiah Current Account", "Current account under Islamic banking");

        String[][] professions = {{"01", "Service (private)"}, {"02", "Service (government)"}, {"03", "Business"},
                {"04", "Student"}, {"05", "Housewife"}, {"06", "Doctor"}, {"07", "Engineer"}, {"08", "Teacher"},
                {"09", "Farmer"}, {"10", "Retired"}};
        for (String[] p : professions) {
            e.professions.add(row("accountTypeCode", p[0], "accountTypeShortName", p[1], "accountTypeDetails", p[1]));
        }

        division(e, "20", "Chattogram");
        division(e, "30", "Dhaka");
        division(e, "60", "Sylhet");
        district(e, "30", "26", "Dhaka");
        district(e, "30", "33", "Gazipur");
        district(e, "20", "15", "Chattogram");
        district(e, "20", "22", "Cox's Bazar");
        district(e, "60", "91", "Sylhet");
        district(e, "60", "58", "Moulvibazar");
        upazila(e, "26", "72", "Savar", "10:Ashulia", "17:Birulia", "94:Tetuljhora");
        upazila(e, "26", "14", "Dhamrai", "47:Kushura", "23:Dhamrai");
        upazila(e, "33", "30", "Gazipur Sadar", "13:Baria", "67:Pubail");
        upazila(e, "33", "86", "Sreepur", "12:Barmi", "57:Maona");
        upazila(e, "15", "37", "Hathazari", "29:Fatehpur", "40:Chikondandi");
        upazila(e, "15", "61", "Patiya", "11:Asia", "31:Habilas Dwip");
        upazila(e, "22", "24", "Cox's Bazar Sadar", "15:Jhilongja", "63:Patali Machhua");
        upazila(e, "22", "94", "Teknaf", "79:Sabrang", "95:Whykong");
        upazila(e, "91", "62", "Sylhet Sadar", "27:Khadimnagar", "53:Mogalgaon");
        upazila(e, "91", "38", "Golapganj", "47:Lakshmipasha", "94:Uttar Badepasha");
        upazila(e, "58", "74", "Sreemangal", "28:Kalighat", "76:Sindurkhan");
        upazila(e, "58", "65", "Moulvibazar Sadar", "17:Chandighat", "85:Nazirabad");

        String[][] relations = {{"01", "Father"}, {"02", "Mother"}, {"03", "Spouse"}, {"04", "Son"}, {"05", "Daughter"},
                {"06", "Brother"}, {"07", "Sister"}};
        for (String[] r : relations) {
            e.relations.add(row("code", r[0], "name", r[1]));
        }
    }

    private static EcRecord person(Ekyc e, String nid, String dob, String name, String nameEng, String father,
                                   String mother, String spouse, String occupation) {
        EcRecord r = new EcRecord();
        r.fields.put("nid", nid);
        r.fields.put("pin", nid.length() == 17 ? nid : "");
        r.fields.put("dob", dob);
        r.fields.put("name", name);
        r.fields.put("nameEng", nameEng);
        r.fields.put("fatherName", father);
        r.fields.put("motherName", mother);
        r.fields.put("spouseName", spouse);
        r.fields.put("occupation", occupation);
        r.fields.put("bloodGroup", "");
        r.fields.put("image", "data:image/jpeg;base64," + Base64.getEncoder().encodeToString(portrait(nameEng)));
        e.register.put(nid, r);
        return r;
    }

    /** One address group (present or permanent) with every field the lookup answers. */
    private static void address(EcRecord r, String group, String division, String district, String upozila,
                                String union, String home, String village, String postOffice, String postalCode) {
        r.fields.put(group + "Division", division);
        r.fields.put(group + "District", district);
        r.fields.put(group + "Upozila", upozila);
        r.fields.put(group + "UnionOrWard", union);
        r.fields.put(group + "HomeOrHoldingNo", home);
        r.fields.put(group + "VillageOrRoad", village);
        r.fields.put(group + "AdditionalVillageOrRoad", village);
        r.fields.put(group + "MouzaOrMoholla", village);
        r.fields.put(group + "AdditionalMouzaOrMoholla", village);
        r.fields.put(group + "PostOffice", postOffice);
        r.fields.put(group + "PostalCode", postalCode);
        r.fields.put(group + "CityCorporationOrMunicipality", "");
        r.fields.put(group + "WardForUnionPorishod", "");
        r.fields.put(group + "Region", division);
        r.fields.put(group + "Rmo", "1");
    }

    /** The EC photo of a record: a small JPEG portrait. */
    private static byte[] portrait(String name) {
        BufferedImage image = new BufferedImage(120, 150, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xDDE6F0));
        g.fillRect(0, 0, 120, 150);
        g.setColor(new Color(0x8A6A50));
        g.fillOval(35, 25, 50, 60);
        g.fillRoundRect(20, 95, 80, 55, 30, 30);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
        return out.toByteArray();
    }

    private static void product(Ekyc e, String bankType, String accountType, String id, String code, String name,
                                String description) {
        Map<String, String> p = row("id", id, "name", name, "code", code, "categoryCode", accountType,
                "channelCode", bankType, "status", "A", "description", description);
        e.products.add(p);
    }

    private static void division(Ekyc e, String code, String name) {
        e.divisions.add(row("divisionCode", code, "divisionName", name));
    }

    private static void district(Ekyc e, String divisionCode, String code, String name) {
        e.districts.add(row("divisionCode", divisionCode, "districtCode", code, "districtName", name));
    }

    /** An upazila and its unions, each union given as "code:name". */
    private static void upazila(Ekyc e, String districtCode, String code, String name, String... unions) {
        e.upazilas.add(row("districtCode", districtCode, "upazilaCode", code, "upazilaName", name));
        for (String union : unions) {
            String[] u = union.split(":", 2);
            e.unions.add(row("upazilaCode", districtCode + code, "unionCode", u[0], "unionName", u[1]));
        }
    }

    static Map<String, String> row(String... keyValues) {
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            row.put(keyValues[i], keyValues[i + 1]);
        }
        return row;
    }
}
