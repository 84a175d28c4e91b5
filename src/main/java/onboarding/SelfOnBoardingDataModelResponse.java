/*
 * Holds one onboarding response decoded from JSON as 75 nullable String fields, each bound to a
 * JSON key by Gson's @SerializedName, and offers read-only getters for many of them. The class
 * declares no constructor and no setters, so values arrive only through Gson's reflective
 * deserialization. A key that is missing from the JSON, or set to JSON null, leaves its field
 * null. toString, equals and hashCode each walk all 75 fields in declaration order: toString
 * prints label=value pairs, equals compares fields null-safely through Intrinsics.areEqual, and
 * hashCode folds each field's String hash with the multiplier 31. Adding or removing a field
 * therefore means changing the declarations and all three methods together, in the same position.
 */
package onboarding;

import com.google.gson.annotations.SerializedName;

import app.welcome.RequestHelper;
import kotlin.jvm.internal.Intrinsics;

/**
 * Declared final, so no subclass can add state. This keeps the instanceof test in equals
 * symmetric, because both sides must be exactly this class.
 */
public final class SelfOnBoardingDataModelResponse {
    /**
     * The annotation value, not the Java field name, is the JSON key Gson uses. Renaming a field
     * alone leaves parsing unchanged, while editing the string changes which key fills the field.
     * Declaration order starts here, and toString, equals and hashCode all follow it.
     */
    @SerializedName("id")
    private String id;

    /**
     * name is one of several name-like fields, along with displayName, nameBan and nameEng. Each
     * is filled only from its own key, and nothing in this class derives one from another or falls
     * back between them.
     */
    @SerializedName("name")
    private String name;

    /**
     * otp is stored as a String exactly as the key supplies it, with no parsing. Like every field,
     * it takes part in equals, hashCode and the toString text.
     */
    @SerializedName("otp")
    private String otp;

    @SerializedName("code")
    private String code;

    /**
     * categoryCode and channelCode are free text read from their own keys. This class never checks
     * them against any set of allowed values.
     */
    @SerializedName("categoryCode")
    private String categoryCode;

    @SerializedName("channelCode")
    private String channelCode;

    /**
     * status, code and description are stored without interpretation. Any meaning given to
     * particular values belongs to callers of the getters, which pass a null status straight
     * through.
     */
    @SerializedName("status")
    private String status;

    @SerializedName("description")
    private String description;

    /**
     * token, x_mobile_token and verificationToken are three separate keys. Each lands in its own
     * field, and none is copied into another here.
     */
    @SerializedName("token")
    private String token;

    /**
     * The JSON key uses underscores while the field is camel case. toString labels this value
     * x_mobile_token after the key, and the getter is getXMobileToken after the field.
     */
    @SerializedName("x_mobile_token")
    private String xMobileToken;

    /**
     * The division, district and upazila groups each store a code and a name as separate strings,
     * with districtCodeGov and upazilaCodeGov as extra code fields. No lookup ties a code to its
     * name here, so a response may carry one set and the other null.
     */
    @SerializedName("divisionCode")
    private String divisionCode;

    @SerializedName("divisionShortName")
    private String divisionShortName;

    @SerializedName("divisionName")
    private String divisionName;

    @SerializedName("districtCode")
    private String districtCode;

    @SerializedName("districtCodeGov")
    private String districtCodeGov;

    @SerializedName("districtName")
    private String districtName;

    @SerializedName("upazilaCode")
    private String upazilaCode;

    @SerializedName("upazilaName")
    private String upazilaName;

    /**
     * displayName is read from its own key and sits between upazilaName and upazilaCodeGov in
     * every walk, which fixes its place in the hash.
     */
    @SerializedName("displayName")
    private String displayName;

    @SerializedName("upazilaCodeGov")
    private String upazilaCodeGov;

    /**
     * Like x_mobile_token, out_code and out_message are snake-case keys bound to camel-case
     * fields. toString prints them under the key names.
     */
    @SerializedName("out_code")
    private String outCode;

    @SerializedName("out_message")
    private String outMessage;

    @SerializedName("verificationToken")
    private String verificationToken;

    @SerializedName("bloodGroup")
    private String bloodGroup;

    /**
     * dob is kept as the received text. No date parsing happens, so whatever format the JSON uses
     * reaches getDob unchanged.
     */
    @SerializedName("dob")
    private String dob;

    @SerializedName("fatherName")
    private String fatherName;

    /**
     * image is a plain String like every other field. This class neither decodes nor inspects its
     * contents.
     */
    @SerializedName("image")
    private String image;

    @SerializedName("motherName")
    private String motherName;

    @SerializedName("nameBan")
    private String nameBan;

    @SerializedName("nameEng")
    private String nameEng;

    /**
     * nid is held as text, and no length or digit check is made in this class.
     */
    @SerializedName("nid")
    private String nid;

    @SerializedName("occupation")
    private String occupation;

    /**
     * pin is a String field. This class performs no numeric conversion or validation on it.
     */
    @SerializedName("pin")
    private String pin;

    @SerializedName("spouseName")
    private String spouseName;

    /**
     * The permanent address group has fifteen fields. The present group, starting at
     * presentAdditionalMouzaOrMoholla, repeats the same fifteen suffixes in the same order.
     * toString, equals and hashCode walk the permanent group first, then the present one.
     */
    @SerializedName("permanentAdditionalMouzaOrMoholla")
    private String permanentAdditionalMouzaOrMoholla;

    @SerializedName("permanentAdditionalVillageOrRoad")
    private String permanentAdditionalVillageOrRoad;

    @SerializedName("permanentCityCorporationOrMunicipality")
    private String permanentCityCorporationOrMunicipality;

    @SerializedName("permanentDistrict")
    private String permanentDistrict;

    @SerializedName("permanentDivision")
    private String permanentDivision;

    @SerializedName("permanentHomeOrHoldingNo")
    private String permanentHomeOrHoldingNo;

    @SerializedName("permanentMouzaOrMoholla")
    private String permanentMouzaOrMoholla;

    @SerializedName("permanentPostOffice")
    private String permanentPostOffice;

    @SerializedName("permanentPostalCode")
    private String permanentPostalCode;

    @SerializedName("permanentRegion")
    private String permanentRegion;

    @SerializedName("permanentRmo")
    private String permanentRmo;

    @SerializedName("permanentUnionOrWard")
    private String permanentUnionOrWard;

    @SerializedName("permanentUpozila")
    private String permanentUpozila;

    @SerializedName("permanentVillageOrRoad")
    private String permanentVillageOrRoad;

    @SerializedName("permanentWardForUnionPorishod")
    private String permanentWardForUnionPorishod;

    /**
     * The present address group mirrors the permanent group suffix for suffix. Each key is
     * independent, so a response may fill one group and leave the other entirely null.
     */
    @SerializedName("presentAdditionalMouzaOrMoholla")
    private String presentAdditionalMouzaOrMoholla;

    @SerializedName("presentAdditionalVillageOrRoad")
    private String presentAdditionalVillageOrRoad;

    @SerializedName("presentCityCorporationOrMunicipality")
    private String presentCityCorporationOrMunicipality;

    @SerializedName("presentDistrict")
    private String presentDistrict;

    @SerializedName("presentDivision")
    private String presentDivision;

    @SerializedName("presentHomeOrHoldingNo")
    private String presentHomeOrHoldingNo;

    @SerializedName("presentMouzaOrMoholla")
    private String presentMouzaOrMoholla;

    @SerializedName("presentPostOffice")
    private String presentPostOffice;

    @SerializedName("presentPostalCode")
    private String presentPostalCode;

    @SerializedName("presentRegion")
    private String presentRegion;

    @SerializedName("presentRmo")
    private String presentRmo;

    @SerializedName("presentUnionOrWard")
    private String presentUnionOrWard;

    @SerializedName("presentUpozila")
    private String presentUpozila;

    @SerializedName("presentVillageOrRoad")
    private String presentVillageOrRoad;

    @SerializedName("presentWardForUnionPorishod")
    private String presentWardForUnionPorishod;

    /**
     * accountNo and accountId are distinct keys held in separate fields, and neither is derived
     * from the other.
     */
    @SerializedName("accountNo")
    private String accountNo;

    @SerializedName("countryCode")
    private String countryCode;

    /**
     * unionCode and unionName come from their own keys. They are separate from
     * permanentUnionOrWard and presentUnionOrWard in the address groups.
     */
    @SerializedName("unionCode")
    private String unionCode;

    @SerializedName("unionName")
    private String unionName;

    @SerializedName("accountId")
    private String accountId;

    /**
     * The three branch fields are read from separate keys. getBranchCode, getBranchName and
     * getBranchAddress return them individually.
     */
    @SerializedName("branchCode")
    private String branchCode;

    @SerializedName("branchName")
    private String branchName;

    @SerializedName("branchAddress")
    private String branchAddress;

    /**
     * The three value…B2E fields come from their own keys and sit beside fatherName, motherName
     * and spouseName without being linked to them. They are the last three fields in every walk,
     * and valueSpouseNameB2E is handled last of all.
     */
    @SerializedName("valueFatherNameB2E")
    private String valueFatherNameB2E;

    @SerializedName("valueMotherNameB2E")
    private String valueMotherNameB2E;

    @SerializedName("valueSpouseNameB2E")
    private String valueSpouseNameB2E;

    @Override
    public String toString() {
        // Builds one line of label=value pairs in declaration order. It starts from the
        // StringBuilder that RequestHelper.newBuilder returns for the opening text, which already
        // ends in id=.
        StringBuilder builder = RequestHelper.newBuilder("SelfOnBoardingDataModelResponse(id=");
        // StringBuilder.append(String) writes the text null for a null field, so an empty response
        // prints every label followed by null. For example, with id 7 and name unset, the output
        // begins SelfOnBoardingDataModelResponse(id=7, name=null.
        builder.append(this.id);
        builder.append(", name=");
        builder.append(this.name);
        builder.append(", otp=");
        builder.append(this.otp);
        builder.append(", code=");
        builder.append(this.code);
        builder.append(", categoryCode=");
        builder.append(this.categoryCode);
        builder.append(", channelCode=");
        builder.append(this.channelCode);
        builder.append(", status=");
        builder.append(this.status);
        builder.append(", description=");
        builder.append(this.description);
        builder.append(", token=");
        builder.append(this.token);
        // This label uses the JSON key x_mobile_token rather than the field name xMobileToken, so
        // the printed text matches the wire name.
        builder.append(", x_mobile_token=");
        builder.append(this.xMobileToken);
        builder.append(", divisionCode=");
        builder.append(this.divisionCode);
        builder.append(", divisionShortName=");
        builder.append(this.divisionShortName);
        builder.append(", divisionName=");
        builder.append(this.divisionName);
        builder.append(", districtCode=");
        builder.append(this.districtCode);
        builder.append(", districtCodeGov=");
        builder.append(this.districtCodeGov);
        builder.append(", districtName=");
        builder.append(this.districtName);
        builder.append(", upazilaCode=");
        builder.append(this.upazilaCode);
        builder.append(", upazilaName=");
        builder.append(this.upazilaName);
        builder.append(", displayName=");
        builder.append(this.displayName);
        builder.append(", upazilaCodeGov=");
        builder.append(this.upazilaCodeGov);
        // out_code and out_message are likewise labelled with their JSON keys, not their field
        // names.
        builder.append(", out_code=");
        builder.append(this.outCode);
        builder.append(", out_message=");
        builder.append(this.outMessage);
        builder.append(", verificationToken=");
        builder.append(this.verificationToken);
        builder.append(", bloodGroup=");
        builder.append(this.bloodGroup);
        builder.append(", dob=");
        builder.append(this.dob);
        builder.append(", fatherName=");
        builder.append(this.fatherName);
        builder.append(", image=");
        builder.append(this.image);
        builder.append(", motherName=");
        builder.append(this.motherName);
        builder.append(", nameBan=");
        builder.append(this.nameBan);
        builder.append(", nameEng=");
        builder.append(this.nameEng);
        builder.append(", nid=");
        builder.append(this.nid);
        builder.append(", occupation=");
        builder.append(this.occupation);
        builder.append(", pin=");
        builder.append(this.pin);
        builder.append(", spouseName=");
        builder.append(this.spouseName);
        // The fifteen permanent labels come next, then the fifteen present labels from
        // presentAdditionalMouzaOrMoholla on, each in declaration order.
        builder.append(", permanentAdditionalMouzaOrMoholla=");
        builder.append(this.permanentAdditionalMouzaOrMoholla);
        builder.append(", permanentAdditionalVillageOrRoad=");
        builder.append(this.permanentAdditionalVillageOrRoad);
        builder.append(", permanentCityCorporationOrMunicipality=");
        builder.append(this.permanentCityCorporationOrMunicipality);
        builder.append(", permanentDistrict=");
        builder.append(this.permanentDistrict);
        builder.append(", permanentDivision=");
        builder.append(this.permanentDivision);
        builder.append(", permanentHomeOrHoldingNo=");
        builder.append(this.permanentHomeOrHoldingNo);
        builder.append(", permanentMouzaOrMoholla=");
        builder.append(this.permanentMouzaOrMoholla);
        builder.append(", permanentPostOffice=");
        builder.append(this.permanentPostOffice);
        builder.append(", permanentPostalCode=");
        builder.append(this.permanentPostalCode);
        builder.append(", permanentRegion=");
        builder.append(this.permanentRegion);
        builder.append(", permanentRmo=");
        builder.append(this.permanentRmo);
        builder.append(", permanentUnionOrWard=");
        builder.append(this.permanentUnionOrWard);
        builder.append(", permanentUpozila=");
        builder.append(this.permanentUpozila);
        builder.append(", permanentVillageOrRoad=");
        builder.append(this.permanentVillageOrRoad);
        builder.append(", permanentWardForUnionPorishod=");
        builder.append(this.permanentWardForUnionPorishod);
        builder.append(", presentAdditionalMouzaOrMoholla=");
        builder.append(this.presentAdditionalMouzaOrMoholla);
        builder.append(", presentAdditionalVillageOrRoad=");
        builder.append(this.presentAdditionalVillageOrRoad);
        builder.append(", presentCityCorporationOrMunicipality=");
        builder.append(this.presentCityCorporationOrMunicipality);
        builder.append(", presentDistrict=");
        builder.append(this.presentDistrict);
        builder.append(", presentDivision=");
        builder.append(this.presentDivision);
        builder.append(", presentHomeOrHoldingNo=");
        builder.append(this.presentHomeOrHoldingNo);
        builder.append(", presentMouzaOrMoholla=");
        builder.append(this.presentMouzaOrMoholla);
        builder.append(", presentPostOffice=");
        builder.append(this.presentPostOffice);
        builder.append(", presentPostalCode=");
        builder.append(this.presentPostalCode);
        builder.append(", presentRegion=");
        builder.append(this.presentRegion);
        builder.append(", presentRmo=");
        builder.append(this.presentRmo);
        builder.append(", presentUnionOrWard=");
        builder.append(this.presentUnionOrWard);
        builder.append(", presentUpozila=");
        builder.append(this.presentUpozila);
        builder.append(", presentVillageOrRoad=");
        builder.append(this.presentVillageOrRoad);
        builder.append(", presentWardForUnionPorishod=");
        builder.append(this.presentWardForUnionPorishod);
        // The account, union and branch labels follow the two address groups, in the same order as
        // the fields are declared.
        builder.append(", accountNo=");
        builder.append(this.accountNo);
        builder.append(", countryCode=");
        builder.append(this.countryCode);
        builder.append(", unionCode=");
        builder.append(this.unionCode);
        builder.append(", unionName=");
        builder.append(this.unionName);
        builder.append(", accountId=");
        builder.append(this.accountId);
        builder.append(", branchCode=");
        builder.append(this.branchCode);
        builder.append(", branchName=");
        builder.append(this.branchName);
        builder.append(", branchAddress=");
        builder.append(this.branchAddress);
        builder.append(", valueFatherNameB2E=");
        builder.append(this.valueFatherNameB2E);
        builder.append(", valueMotherNameB2E=");
        builder.append(this.valueMotherNameB2E);
        // Only the last label is appended here. Its value and the closing parenthesis go to
        // RequestHelper.finish with the builder, and finish's result is returned. A field added
        // after valueSpouseNameB2E must become the new finish argument instead of being appended
        // after this line.
        builder.append(", valueSpouseNameB2E=");
        return RequestHelper.finish(builder, this.valueSpouseNameB2E, ')');
    }

    /**
     * Returns the value bound from out_code, or null when the JSON lacked that key or held null
     * there. No default is substituted, and the same holds for every getter in this class.
     */
    public final String getOutCode() {
        return this.outCode;
    }

    /**
     * Paired with getOutCode, but the two are filled from separate keys, so either can be null
     * while the other is set.
     */
    public final String getOutMessage() {
        return this.outMessage;
    }

    /**
     * Each permanent-address getter returns its part untouched, so any whitespace or casing from
     * the JSON reaches the caller unchanged.
     */
    public final String getPermanentAdditionalMouzaOrMoholla() {
        return this.permanentAdditionalMouzaOrMoholla;
    }

    public final String getPermanentAdditionalVillageOrRoad() {
        return this.permanentAdditionalVillageOrRoad;
    }

    public final String getPermanentCityCorporationOrMunicipality() {
        return this.permanentCityCorporationOrMunicipality;
    }

    public final String getPermanentDistrict() {
        return this.permanentDistrict;
    }

    public final String getPermanentDivision() {
        return this.permanentDivision;
    }

    public final String getPermanentHomeOrHoldingNo() {
        return this.permanentHomeOrHoldingNo;
    }

    public final String getPermanentPostOffice() {
        return this.permanentPostOffice;
    }

    /**
     * Returns the postal code as a String, with no numeric parsing in this class.
     */
    public final String getPermanentPostalCode() {
        return this.permanentPostalCode;
    }

    public final String getPermanentRegion() {
        return this.permanentRegion;
    }

    public final String getPermanentRmo() {
        return this.permanentRmo;
    }

    public final String getPermanentUnionOrWard() {
        return this.permanentUnionOrWard;
    }

    public final String getPermanentUpozila() {
        return this.permanentUpozila;
    }

    public final String getPermanentWardForUnionPorishod() {
        return this.permanentWardForUnionPorishod;
    }

    /**
     * Returns pin as stored, a String that this class never converts or checks.
     */
    public final String getPin() {
        return this.pin;
    }

    /**
     * The present-address getters mirror the permanent ones and, like them, return each part
     * without trimming or combining.
     */
    public final String getPresentAdditionalMouzaOrMoholla() {
        return this.presentAdditionalMouzaOrMoholla;
    }

    public final String getPresentAdditionalVillageOrRoad() {
        return this.presentAdditionalVillageOrRoad;
    }

    public final String getPresentCityCorporationOrMunicipality() {
        return this.presentCityCorporationOrMunicipality;
    }

    public final String getPresentDistrict() {
        return this.presentDistrict;
    }

    public final String getPresentDivision() {
        return this.presentDivision;
    }

    public final String getPresentHomeOrHoldingNo() {
        return this.presentHomeOrHoldingNo;
    }

    public final String getPresentPostOffice() {
        return this.presentPostOffice;
    }

    public final String getPresentPostalCode() {
        return this.presentPostalCode;
    }

    public final String getPresentRegion() {
        return this.presentRegion;
    }

    public final String getPresentRmo() {
        return this.presentRmo;
    }

    /**
     * Getters are not ordered by topic: account, branch and present-address getters alternate
     * here. Only the field declaration order matters for toString, equals and hashCode.
     */
    public final String getAccountNo() {
        return this.accountNo;
    }

    public final String getPresentUnionOrWard() {
        return this.presentUnionOrWard;
    }

    public final String getBranchAddress() {
        return this.branchAddress;
    }

    public final String getPresentUpozila() {
        return this.presentUpozila;
    }

    public final String getBranchCode() {
        return this.branchCode;
    }

    public final String getPresentWardForUnionPorishod() {
        return this.presentWardForUnionPorishod;
    }

    public final String getBranchName() {
        return this.branchName;
    }

    /**
     * Returns status unchanged. A null status reaches the caller as null, so callers comparing it
     * to expected text must handle that case.
     */
    public final String getStatus() {
        return this.status;
    }

    public final String getCategoryCode() {
        return this.categoryCode;
    }

    /**
     * Returns the value of the token key. getXMobileToken reads a different key, so the two can
     * differ in the same response.
     */
    public final String getToken() {
        return this.token;
    }

    /**
     * Two responses are equal only when all 75 fields match under Intrinsics.areEqual. Fields are
     * compared in declaration order, and the first mismatch returns false without checking the
     * rest. Tokens, otp, pin and the address fields all take part, so two responses that differ
     * only in token are unequal.
     */
    @Override
    public boolean equals(Object obj) {
        // The same reference short-circuits to true before any field is read.
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here instead of throwing.
        // Because the class is final, the test admits only this exact type.
        if (!(obj instanceof SelfOnBoardingDataModelResponse)) {
            return false;
        }
        // The cast cannot fail after the instanceof test. Each following check compares one field
        // of this instance with the same field of the other.
        SelfOnBoardingDataModelResponse selfOnBoardingDataModelResponse = (SelfOnBoardingDataModelResponse) obj;
        // Intrinsics.areEqual treats two nulls as equal and exactly one null as unequal, and
        // otherwise calls String.equals. So two responses both parsed from {} are equal.
        if (!Intrinsics.areEqual(this.id, selfOnBoardingDataModelResponse.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, selfOnBoardingDataModelResponse.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.otp, selfOnBoardingDataModelResponse.otp)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.code, selfOnBoardingDataModelResponse.code)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.categoryCode, selfOnBoardingDataModelResponse.categoryCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.channelCode, selfOnBoardingDataModelResponse.channelCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.status, selfOnBoardingDataModelResponse.status)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, selfOnBoardingDataModelResponse.description)) {
            return false;
        }
        // token is compared exactly by String.equals, which is case-sensitive and does no
        // trimming. This is true of every field here.
        if (!Intrinsics.areEqual(this.token, selfOnBoardingDataModelResponse.token)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.xMobileToken, selfOnBoardingDataModelResponse.xMobileToken)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.divisionCode, selfOnBoardingDataModelResponse.divisionCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.divisionShortName, selfOnBoardingDataModelResponse.divisionShortName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.divisionName, selfOnBoardingDataModelResponse.divisionName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.districtCode, selfOnBoardingDataModelResponse.districtCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.districtCodeGov, selfOnBoardingDataModelResponse.districtCodeGov)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.districtName, selfOnBoardingDataModelResponse.districtName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.upazilaCode, selfOnBoardingDataModelResponse.upazilaCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.upazilaName, selfOnBoardingDataModelResponse.upazilaName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.displayName, selfOnBoardingDataModelResponse.displayName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.upazilaCodeGov, selfOnBoardingDataModelResponse.upazilaCodeGov)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.outCode, selfOnBoardingDataModelResponse.outCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.outMessage, selfOnBoardingDataModelResponse.outMessage)) {
            return false;
        }
        // verificationToken is checked separately from token and xMobileToken above, so a change
        // in any one of the three makes the responses unequal.
        if (!Intrinsics.areEqual(this.verificationToken, selfOnBoardingDataModelResponse.verificationToken)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bloodGroup, selfOnBoardingDataModelResponse.bloodGroup)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dob, selfOnBoardingDataModelResponse.dob)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fatherName, selfOnBoardingDataModelResponse.fatherName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.image, selfOnBoardingDataModelResponse.image)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.motherName, selfOnBoardingDataModelResponse.motherName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.nameBan, selfOnBoardingDataModelResponse.nameBan)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.nameEng, selfOnBoardingDataModelResponse.nameEng)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.nid, selfOnBoardingDataModelResponse.nid)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.occupation, selfOnBoardingDataModelResponse.occupation)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pin, selfOnBoardingDataModelResponse.pin)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.spouseName, selfOnBoardingDataModelResponse.spouseName)) {
            return false;
        }
        // The permanent group is compared in declaration order, then the present group. The order
        // only decides how soon a mismatch is found, not the result.
        if (!Intrinsics.areEqual(this.permanentAdditionalMouzaOrMoholla, selfOnBoardingDataModelResponse.permanentAdditionalMouzaOrMoholla)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.permanentAdditionalVillageOrRoad, selfOnBoardingDataModelResponse.permanentAdditionalVillageOrRoad)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.permanentCityCorporationOrMunicipality, selfOnBoardingDataModelResponse.permanentCityCorporationOrMunicipality)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.permanentDistrict, selfOnBoardingDataModelResponse.permanentDistrict)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.permanentDivision, selfOnBoardingDataModelResponse.permanentDivision)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.permanentHomeOrHoldingNo, selfOnBoardingDataModelResponse.permanentHomeOrHoldingNo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.permanentMouzaOrMoholla, selfOnBoardingDataModelResponse.permanentMouzaOrMoholla)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.permanentPostOffice, selfOnBoardingDataModelResponse.permanentPostOffice)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.permanentPostalCode, selfOnBoardingDataModelResponse.permanentPostalCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.permanentRegion, selfOnBoardingDataModelResponse.permanentRegion)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.permanentRmo, selfOnBoardingDataModelResponse.permanentRmo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.permanentUnionOrWard, selfOnBoardingDataModelResponse.permanentUnionOrWard)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.permanentUpozila, selfOnBoardingDataModelResponse.permanentUpozila)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.permanentVillageOrRoad, selfOnBoardingDataModelResponse.permanentVillageOrRoad)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.permanentWardForUnionPorishod, selfOnBoardingDataModelResponse.permanentWardForUnionPorishod)) {
            return false;
        }
        // The present group starts here. A district string held in presentDistrict is never
        // matched against permanentDistrict, because each field compares only with its
        // counterpart.
        if (!Intrinsics.areEqual(this.presentAdditionalMouzaOrMoholla, selfOnBoardingDataModelResponse.presentAdditionalMouzaOrMoholla)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.presentAdditionalVillageOrRoad, selfOnBoardingDataModelResponse.presentAdditionalVillageOrRoad)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.presentCityCorporationOrMunicipality, selfOnBoardingDataModelResponse.presentCityCorporationOrMunicipality)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.presentDistrict, selfOnBoardingDataModelResponse.presentDistrict)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.presentDivision, selfOnBoardingDataModelResponse.presentDivision)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.presentHomeOrHoldingNo, selfOnBoardingDataModelResponse.presentHomeOrHoldingNo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.presentMouzaOrMoholla, selfOnBoardingDataModelResponse.presentMouzaOrMoholla)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.presentPostOffice, selfOnBoardingDataModelResponse.presentPostOffice)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.presentPostalCode, selfOnBoardingDataModelResponse.presentPostalCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.presentRegion, selfOnBoardingDataModelResponse.presentRegion)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.presentRmo, selfOnBoardingDataModelResponse.presentRmo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.presentUnionOrWard, selfOnBoardingDataModelResponse.presentUnionOrWard)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.presentUpozila, selfOnBoardingDataModelResponse.presentUpozila)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.presentVillageOrRoad, selfOnBoardingDataModelResponse.presentVillageOrRoad)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.presentWardForUnionPorishod, selfOnBoardingDataModelResponse.presentWardForUnionPorishod)) {
            return false;
        }
        // Account, union and branch fields follow the address groups, in the same order hashCode
        // uses.
        if (!Intrinsics.areEqual(this.accountNo, selfOnBoardingDataModelResponse.accountNo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.countryCode, selfOnBoardingDataModelResponse.countryCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.unionCode, selfOnBoardingDataModelResponse.unionCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.unionName, selfOnBoardingDataModelResponse.unionName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.accountId, selfOnBoardingDataModelResponse.accountId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.branchCode, selfOnBoardingDataModelResponse.branchCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.branchName, selfOnBoardingDataModelResponse.branchName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.branchAddress, selfOnBoardingDataModelResponse.branchAddress)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.valueFatherNameB2E, selfOnBoardingDataModelResponse.valueFatherNameB2E)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.valueMotherNameB2E, selfOnBoardingDataModelResponse.valueMotherNameB2E)) {
            return false;
        }
        // This is the last of the 75 checks. hashCode reads the same fields with the same null
        // handling, so responses that pass every check here also get equal hash codes.
        if (!Intrinsics.areEqual(this.valueSpouseNameB2E, selfOnBoardingDataModelResponse.valueSpouseNameB2E)) {
            return false;
        }
        return true;
    }

    /**
     * Returns fatherName only. valueFatherNameB2E is a separate field from another key and is
     * never consulted as a fallback.
     */
    public final String getFatherName() {
        return this.fatherName;
    }

    public final String getChannelCode() {
        return this.channelCode;
    }

    public final String getCode() {
        return this.code;
    }

    public final String getCountryCode() {
        return this.countryCode;
    }

    public final String getUnionCode() {
        return this.unionCode;
    }

    public final String getUnionName() {
        return this.unionName;
    }

    /**
     * getUpazilaCode and getUpazilaCodeGov read two distinct keys, and neither falls back to the
     * other when null.
     */
    public final String getUpazilaCode() {
        return this.upazilaCode;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getUpazilaCodeGov() {
        return this.upazilaCodeGov;
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    public final String getUpazilaName() {
        return this.upazilaName;
    }

    /**
     * The getter name follows the field, while the value comes from the x_mobile_token key.
     */
    public final String getXMobileToken() {
        return this.xMobileToken;
    }

    public final String getDistrictCode() {
        return this.districtCode;
    }

    /**
     * getDistrictCode and getDistrictCodeGov likewise return separate keys with no fallback
     * between them.
     */
    public final String getDistrictCodeGov() {
        return this.districtCodeGov;
    }

    public final String getDistrictName() {
        return this.districtName;
    }

    public final String getDivisionCode() {
        return this.divisionCode;
    }

    public final String getDivisionName() {
        return this.divisionName;
    }

    public final String getDivisionShortName() {
        return this.divisionShortName;
    }

    public final String getDob() {
        return this.dob;
    }

    /**
     * Returns id as text. It is the first field compared in equals and the first one hashed, so it
     * carries the highest power of 31.
     */
    public final String getId() {
        return this.id;
    }

    public final String getImage() {
        return this.image;
    }

    public final String getMotherName() {
        return this.motherName;
    }

    public final String getName() {
        return this.name;
    }

    /**
     * getNameBan, getNameEng and getName each return their own field. None substitutes another
     * when its own is null.
     */
    public final String getNameBan() {
        return this.nameBan;
    }

    public final String getNameEng() {
        return this.nameEng;
    }

    public final String getNid() {
        return this.nid;
    }

    /**
     * Returns the otp text as received. This class never compares it with anything except in
     * equals.
     */
    public final String getOtp() {
        return this.otp;
    }

    @Override
    public int hashCode() {
        // hash holds the current field's String hash, or 0 for null, and is reused for every field
        // except the last.
        int hash;
        String id = this.id;
        // lastHash stays 0 unless valueSpouseNameB2E is non-null. It stands in for hash on the
        // last field because that field is added without a following multiply.
        int lastHash = 0;
        // A null field contributes 0 instead of throwing, consistent with equals treating two
        // nulls as equal.
        if (id != null) {
            hash = id.hashCode();
        } else {
            hash = 0;
        }
        // The first field seeds result. Each later field is added and the sum multiplied by 31,
        // giving h0*31^74 + h1*31^73 + … + h74 in int arithmetic, where overflow wraps without
        // error.
        int result = hash * 31;
        String name = this.name;
        if (name != null) {
            hash = name.hashCode();
        } else {
            hash = 0;
        }
        // Position matters: swapping the values of two fields usually changes the result, because
        // each position carries a different power of 31.
        result = (result + hash) * 31;
        String otp = this.otp;
        if (otp != null) {
            hash = otp.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        String code = this.code;
        if (code != null) {
            hash = code.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        String categoryCode = this.categoryCode;
        if (categoryCode != null) {
            hash = categoryCode.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        String channelCode = this.channelCode;
        if (channelCode != null) {
            hash = channelCode.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        String status = this.status;
        if (status != null) {
            hash = status.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        String description = this.description;
        if (description != null) {
            hash = description.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        // token enters the hash like any other field, so responses that differ only in token
        // usually land in different hash buckets.
        String token = this.token;
        if (token != null) {
            hash = token.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        String xMobileToken = this.xMobileToken;
        if (xMobileToken != null) {
            hash = xMobileToken.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        String divisionCode = this.divisionCode;
        if (divisionCode != null) {
            hash = divisionCode.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        String divisionShortName = this.divisionShortName;
        if (divisionShortName != null) {
            hash = divisionShortName.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        String divisionName = this.divisionName;
        if (divisionName != null) {
            hash = divisionName.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        String districtCode = this.districtCode;
        if (districtCode != null) {
            hash = districtCode.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        String districtCodeGov = this.districtCodeGov;
        if (districtCodeGov != null) {
            hash = districtCodeGov.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        String districtName = this.districtName;
        if (districtName != null) {
            hash = districtName.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        String upazilaCode = this.upazilaCode;
        if (upazilaCode != null) {
            hash = upazilaCode.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        String upazilaName = this.upazilaName;
        if (upazilaName != null) {
            hash = upazilaName.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        String displayName = this.displayName;
        if (displayName != null) {
            hash = displayName.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        String upazilaCodeGov = this.upazilaCodeGov;
        if (upazilaCodeGov != null) {
            hash = upazilaCodeGov.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        // outCode and outMessage are hashed in declaration order right after upazilaCodeGov,
        // matching their place in equals and toString.
        String outCode = this.outCode;
        if (outCode != null) {
            hash = outCode.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        String outMessage = this.outMessage;
        if (outMessage != null) {
            hash = outMessage.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        String verificationToken = this.verificationToken;
        if (verificationToken != null) {
            hash = verificationToken.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        String bloodGroup = this.bloodGroup;
        if (bloodGroup != null) {
            hash = bloodGroup.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        String dob = this.dob;
        if (dob != null) {
            hash = dob.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        String fatherName = this.fatherName;
        if (fatherName != null) {
            hash = fatherName.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        String image = this.image;
        if (image != null) {
            hash = image.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        String motherName = this.motherName;
        if (motherName != null) {
            hash = motherName.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        String nameBan = this.nameBan;
        if (nameBan != null) {
            hash = nameBan.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        String nameEng = this.nameEng;
        if (nameEng != null) {
            hash = nameEng.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        String nid = this.nid;
        if (nid != null) {
            hash = nid.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        String occupation = this.occupation;
        if (occupation != null) {
            hash = occupation.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        String pin = this.pin;
        if (pin != null) {
            hash = pin.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        String spouseName = this.spouseName;
        if (spouseName != null) {
            hash = spouseName.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        // The permanent fields follow in declaration order. A null part adds 0 but still shifts
        // every earlier part by another factor of 31.
        String permanentAdditionalMouzaOrMoholla = this.permanentAdditionalMouzaOrMoholla;
        if (permanentAdditionalMouzaOrMoholla != null) {
            hash = permanentAdditionalMouzaOrMoholla.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        String permanentAdditionalVillageOrRoad = this.permanentAdditionalVillageOrRoad;
        if (permanentAdditionalVillageOrRoad != null) {
            hash = permanentAdditionalVillageOrRoad.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        String permanentCityCorporationOrMunicipality = this.permanentCityCorporationOrMunicipality;
        if (permanentCityCorporationOrMunicipality != null) {
            hash = permanentCityCorporationOrMunicipality.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        String permanentDistrict = this.permanentDistrict;
        if (permanentDistrict != null) {
            hash = permanentDistrict.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        String permanentDivision = this.permanentDivision;
        if (permanentDivision != null) {
            hash = permanentDivision.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        String permanentHomeOrHoldingNo = this.permanentHomeOrHoldingNo;
        if (permanentHomeOrHoldingNo != null) {
            hash = permanentHomeOrHoldingNo.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        String permanentMouzaOrMoholla = this.permanentMouzaOrMoholla;
        if (permanentMouzaOrMoholla != null) {
            hash = permanentMouzaOrMoholla.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        String permanentPostOffice = this.permanentPostOffice;
        if (permanentPostOffice != null) {
            hash = permanentPostOffice.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        String permanentPostalCode = this.permanentPostalCode;
        if (permanentPostalCode != null) {
            hash = permanentPostalCode.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        String permanentRegion = this.permanentRegion;
        if (permanentRegion != null) {
            hash = permanentRegion.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        String permanentRmo = this.permanentRmo;
        if (permanentRmo != null) {
            hash = permanentRmo.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        String permanentUnionOrWard = this.permanentUnionOrWard;
        if (permanentUnionOrWard != null) {
            hash = permanentUnionOrWard.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        String permanentUpozila = this.permanentUpozila;
        if (permanentUpozila != null) {
            hash = permanentUpozila.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        String permanentVillageOrRoad = this.permanentVillageOrRoad;
        if (permanentVillageOrRoad != null) {
            hash = permanentVillageOrRoad.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        String permanentWardForUnionPorishod = this.permanentWardForUnionPorishod;
        if (permanentWardForUnionPorishod != null) {
            hash = permanentWardForUnionPorishod.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        // The present fields follow the permanent ones. The same string in presentDistrict instead
        // of permanentDistrict sits at a different power of 31 and usually changes the hash.
        String presentAdditionalMouzaOrMoholla = this.presentAdditionalMouzaOrMoholla;
        if (presentAdditionalMouzaOrMoholla != null) {
            hash = presentAdditionalMouzaOrMoholla.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        String presentAdditionalVillageOrRoad = this.presentAdditionalVillageOrRoad;
        if (presentAdditionalVillageOrRoad != null) {
            hash = presentAdditionalVillageOrRoad.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        String presentCityCorporationOrMunicipality = this.presentCityCorporationOrMunicipality;
        if (presentCityCorporationOrMunicipality != null) {
            hash = presentCityCorporationOrMunicipality.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        String presentDistrict = this.presentDistrict;
        if (presentDistrict != null) {
            hash = presentDistrict.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        String presentDivision = this.presentDivision;
        if (presentDivision != null) {
            hash = presentDivision.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        String presentHomeOrHoldingNo = this.presentHomeOrHoldingNo;
        if (presentHomeOrHoldingNo != null) {
            hash = presentHomeOrHoldingNo.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        String presentMouzaOrMoholla = this.presentMouzaOrMoholla;
        if (presentMouzaOrMoholla != null) {
            hash = presentMouzaOrMoholla.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        String presentPostOffice = this.presentPostOffice;
        if (presentPostOffice != null) {
            hash = presentPostOffice.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        String presentPostalCode = this.presentPostalCode;
        if (presentPostalCode != null) {
            hash = presentPostalCode.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        String presentRegion = this.presentRegion;
        if (presentRegion != null) {
            hash = presentRegion.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        String presentRmo = this.presentRmo;
        if (presentRmo != null) {
            hash = presentRmo.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        String presentUnionOrWard = this.presentUnionOrWard;
        if (presentUnionOrWard != null) {
            hash = presentUnionOrWard.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        String presentUpozila = this.presentUpozila;
        if (presentUpozila != null) {
            hash = presentUpozila.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        String presentVillageOrRoad = this.presentVillageOrRoad;
        if (presentVillageOrRoad != null) {
            hash = presentVillageOrRoad.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        String presentWardForUnionPorishod = this.presentWardForUnionPorishod;
        if (presentWardForUnionPorishod != null) {
            hash = presentWardForUnionPorishod.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        // Account, union and branch fields come after the present group, in the same order as in
        // equals and toString.
        String accountNo = this.accountNo;
        if (accountNo != null) {
            hash = accountNo.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        String countryCode = this.countryCode;
        if (countryCode != null) {
            hash = countryCode.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        String unionCode = this.unionCode;
        if (unionCode != null) {
            hash = unionCode.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        String unionName = this.unionName;
        if (unionName != null) {
            hash = unionName.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        String accountId = this.accountId;
        if (accountId != null) {
            hash = accountId.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        String branchCode = this.branchCode;
        if (branchCode != null) {
            hash = branchCode.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        String branchName = this.branchName;
        if (branchName != null) {
            hash = branchName.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        String branchAddress = this.branchAddress;
        if (branchAddress != null) {
            hash = branchAddress.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        String valueFatherNameB2E = this.valueFatherNameB2E;
        if (valueFatherNameB2E != null) {
            hash = valueFatherNameB2E.hashCode();
        } else {
            hash = 0;
        }
        // Worked case: with every field null except valueMotherNameB2E set to a, result is 0
        // before this step and hash is 97. This step gives (0 + 97) * 31 = 3007, which is returned
        // because lastHash stays 0.
        result = (result + hash) * 31;
        String valueMotherNameB2E = this.valueMotherNameB2E;
        if (valueMotherNameB2E != null) {
            hash = valueMotherNameB2E.hashCode();
        } else {
            hash = 0;
        }
        result = (result + hash) * 31;
        // The last field is read without a multiply. With only valueSpouseNameB2E set to a, the
        // method returns 0 + 97 = 97, and with every field null it returns 0.
        String valueSpouseNameB2E = this.valueSpouseNameB2E;
        if (valueSpouseNameB2E != null) {
            lastHash = valueSpouseNameB2E.hashCode();
        }
        // Adds the final field's hash. Hashing the same 75 fields as equals keeps equal responses
        // at equal hash codes.
        return result + lastHash;
    }
}
