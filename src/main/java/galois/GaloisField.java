/*
 * Builds exponent and logarithm tables for arithmetic modulo 929 using powers of 3, then
 * multiplies and inverts values through them and creates l_2 values from coefficient arrays. The
 * shared instance and its zero and one values are ready once construction finishes.
 */
package galois;

import androidx.appcompat.widget.l_2;

public final class GaloisField {
    public static final GaloisField instance= new GaloisField();
    public final l_2 zeroPoly;
    public final l_2 onePoly;
    public final int[] expTable = new int[929];
    public final int[] logTable = new int[929];

    public GaloisField() {
        int power = 1;

        int i;
        for(i = 0; i < 929; ++i) {
            this.expTable[i] = power;
            power = 3 * power % 929;
        }

        for(i = 0; i < 928; ++i) {
            // Only exponents 0 to 927 are stored, matching the % 928 used in multiply.
            this.logTable[this.expTable[i]] = i;
        }

        this.zeroPoly = new l_2(this, new int[]{0});
        this.onePoly = new l_2(this, new int[]{1});
    }

    public final l_2 monomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        } else if (coefficient == 0) {
            return this.zeroPoly;
        } else {
            int[] coefficients = new int[degree + 1];
            coefficients[0] = coefficient;
            return new l_2(this, coefficients);
        }
    }

    public final int multiply(int a, int b) {
        // For example, 3 * 9: the logs 1 and 2 sum to 3, and expTable[3] is 27.
        return a != 0 && b != 0 ? this.expTable[(this.logTable[a] + this.logTable[b]) % 928] : 0;
    }

    public final int inverse(int a) {
        if (a == 0) {
            throw new ArithmeticException();
        } else {
            return this.expTable[929 - this.logTable[a] - 1];
        }
    }
}
