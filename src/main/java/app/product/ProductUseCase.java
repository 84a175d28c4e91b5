/*
 * A value object pairing a Product with a GetServiceList, whose equality, hash code and string
 * form all come from those two fields. The constructor rejects nulls, so later methods can use
 * both fields without null checks.
 */
package app.product;

import kotlin.jvm.internal.Intrinsics;

public final class ProductUseCase {

    private final Product product;

    private final GetServiceList serviceList;

    public String toString() {
        return "ProductUseCase(product=" + this.product + ", getServiceList=" + this.serviceList + ")";
    }

    public ProductUseCase(Product product, GetServiceList getServiceList) {
        Intrinsics.checkNotNullParameter(product, "product");
        Intrinsics.checkNotNullParameter(getServiceList, "getServiceList");
        this.product = product;
        this.serviceList = getServiceList;
    }

    public final Product getProduct() {
        return this.product;
    }

    public final GetServiceList getServiceList() {
        return this.serviceList;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProductUseCase)) {
            return false;
        }
        ProductUseCase productUseCase = (ProductUseCase) other;
        // Each field is compared with its own equals, so two distinct use cases holding equal
        // products and equal service lists are equal.
        if (!Intrinsics.areEqual(this.product, productUseCase.product)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.serviceList, productUseCase.serviceList)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // The two field hashes are combined with multiplier 31, so a product hash of 2 and a
        // service list hash of 5 give 2*31+5 = 67; the constructor's null checks mean neither
        // field is null here.
        return (this.product.hashCode() * 31) + this.serviceList.hashCode();
    }
}
