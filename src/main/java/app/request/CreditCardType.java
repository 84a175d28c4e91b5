/*
 * Immutable holder of five strings for one card entry, built directly or through a mask
 * constructor that turns chosen arguments into "". equals and hashCode both cover all five fields
 * and treat null as an ordinary value, so equal objects always hash alike. toString prints the
 * fields under the label CreditCardTypeModel.
 */
package app.request;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CreditCardType {
    private final String slNo;
    private final String cardNo;
    private final String cardType;
    private final String cardDes;
    private final String cuscode;


    @Override // java.lang.Object
    public String toString() {
        StringBuilder s = new StringBuilder();
        // The printed label is CreditCardTypeModel rather than the class name, and a null field
        // prints as "null".
        s.append("CreditCardTypeModel(slNo=").append(this.slNo).append(", ").append("cardNo=").append(this.cardNo).append(", ").append("cardType=").append(this.cardType).append(", ").append("cardDes=").append(this.cardDes).append(", ").append("cuscode=").append(this.cuscode).append(')');
        return s.toString();
    }

    public CreditCardType() {
        // Mask 31 is binary 11111, which sets all five bits, so every field becomes "" instead of
        // null. The null marker is not read.
        this(null, null, null, null, null, 31, null);
    }

    public CreditCardType(String slNo, String cardNo, String cardType, String cardDes, String cuscode) {
        this.slNo = slNo;
        this.cardNo = cardNo;
        this.cardType = cardType;
        this.cardDes = cardDes;
        this.cuscode = cuscode;
    }

    // Each set bit in mask replaces the matching argument with an empty string.
    public CreditCardType(String slNo, String cardNo, String cardType, String cardDes, String cuscode, int mask, DefaultConstructorMarker marker) {
        // Bit 1 picks slNo, 2 picks cardNo, 4 picks cardType, 8 picks cardDes and 16 picks
        // cuscode. For mask 5 (bits 1 and 4), slNo and cardType become "" while the other three
        // keep their arguments, null included.
        this((mask & 1) != 0 ? "" : slNo, (mask & 2) != 0 ? "" : cardNo, (mask & 4) != 0 ? "" : cardType, (mask & 8) != 0 ? "" : cardDes, (mask & 16) != 0 ? "" : cuscode);
    }

    public final String getCardDes() {
        return this.cardDes;
    }

    public final String getCardNo() {
        return this.cardNo;
    }

    public final String getCardType() {
        return this.cardType;
    }

    public final String getCuscode() {
        return this.cuscode;
    }

    public final String getSlNo() {
        return this.slNo;
    }


    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CreditCardType)) {
            return false;
        }
        CreditCardType creditCardType = (CreditCardType) other;
        // Intrinsics.areEqual counts two nulls as equal and otherwise calls equals, so fields are
        // compared by content.
        if (!Intrinsics.areEqual(this.slNo, creditCardType.slNo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cardNo, creditCardType.cardNo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cardType, creditCardType.cardType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cardDes, creditCardType.cardDes)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cuscode, creditCardType.cuscode)) {
            return false;
        }
        return true;
    }


    @Override // java.lang.Object
    public int hashCode() {
        String str = this.slNo;
        // Computes ((((h(slNo)*31 + h(cardNo))*31 + h(cardType))*31 + h(cardDes))*31 + h(cuscode),
        // with a null field counting as 0, so an all-null object hashes to 0. Overflow wraps as
        // int arithmetic does.
        int iHashCode = (((((((str != null ? str.hashCode() : 0) * 31) + (this.cardNo != null ? this.cardNo.hashCode() : 0)) * 31) + (this.cardType != null ? this.cardType.hashCode() : 0)) * 31) + (this.cardDes != null ? this.cardDes.hashCode() : 0)) * 31;
        String str2 = this.cuscode;
        return iHashCode + (str2 != null ? str2.hashCode() : 0);
    }
}
