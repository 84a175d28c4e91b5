package app.galois;

/**
 * This class contains utility methods for performing mathematical operations over the Galois Fields.
 */
public final class GaloisField {

  // Frequently used fields:
  public static final GaloisField FIELD_4096 = new GaloisField(0x1069, 4096, 1); // x^12 + x^6 + x^5 + x^3 + 1
  public static final GaloisField FIELD_1024 = new GaloisField(0x409, 1024, 1); // x^10 + x^3 + 1
  public static final GaloisField FIELD_64 = new GaloisField(0x43, 64, 1); // x^6 + x + 1
  public static final GaloisField FIELD_16 = new GaloisField(0x13, 16, 1); //  x^4 + x + 1

  /**
   * Same size as FIELD_256_ALT but with a different polynomial and a generator base of 0, so the
   * two are not interchangeable.
   */
  public static final GaloisField FIELD_256 = new GaloisField(0x011D, 256, 0); // x^8 + x^4 + x^3 + x^2 + 1
  public static final GaloisField FIELD_256_ALT = new GaloisField(0x012D, 256, 1); // x^8 + x^5 + x^3 + x^2 + 1

  /**
   * The default 256-element field is FIELD_256_ALT, not FIELD_256.
   */
  public static final GaloisField FIELD_256_DEFAULT = FIELD_256_ALT;
  public static final GaloisField FIELD_64_DEFAULT = FIELD_64;

  public final int[] expTable;
  public final int[] logTable;
  public final GaloisPolynomial zero;
  public final GaloisPolynomial one;
  public final int size;
  public final int primitive;
  public final int generatorBase;

  /**
   * Create a representation of GF(size) using the given primitive polynomial.
   *
   * @param primitive irreducible polynomial whose coefficients are represented by the bits of an
   *          int, where the least-significant bit represents the constant coefficient
   * @param size the size of the field
   * @param generatorBase the base exponent of the generator polynomial, 0 or 1
   */
  public GaloisField(int primitive, int size, int generatorBase) {
    this.primitive = primitive;
    this.size = size;
    this.generatorBase = generatorBase;
    expTable = new int[size];
    logTable = new int[size];
    int x = 1;
    // Example for FIELD_16 (0x13): x runs 1, 2, 4, 8, then 16 becomes (16 ^ 0x13) & 15 = 3.
    for (int i = 0; i < size; i++) {
      expTable[i] = x;
      x <<= 1; // x = x * 2; we're assuming the generator alpha is 2
      if (x >= size) {
        x ^= primitive;
        // The mask keeps x below size, which requires size to be a power of two.
        x &= size - 1;
      }
    }
    // Stops at size - 1 because expTable[size - 1] wraps back to 1 and would overwrite logTable[1]
    // with size - 1.
    for (int i = 0; i < size - 1; i++) {
      logTable[expTable[i]] = i;
    }
    // logTable[0] == 0 but this should never be used
    zero = new GaloisPolynomial(this, new int[] { 0 });
    one = new GaloisPolynomial(this, new int[] { 1 });
  }

  /**
   * @return the monomial representing coefficient * x^degree
   */
  public final GaloisPolynomial buildMonomial(int degree, int coefficient) {
    if (degree < 0) {
      throw new IllegalArgumentException();
    }
    // A zero coefficient gives the shared zero polynomial, whatever the degree.
    if (coefficient == 0) {
      return zero;
    }
    // Index 0 holds the highest-degree term; the remaining entries stay 0.
    int[] coefficients = new int[degree + 1];
    coefficients[0] = coefficient;
    return new GaloisPolynomial(this, coefficients);
  }

  /**
   * @return multiplicative inverse of a
   */
  public final int inverse(int a) {
    // Zero has no inverse, and logTable[0] holds no real logarithm.
    if (a == 0) {
      throw new ArithmeticException();
    }
    // The inverse is alpha^(size-1-log a); in GF(16), inverse(2) = expTable[14], since 1 + 14 =
    // 15.
    return expTable[size - logTable[a] - 1];
  }

  /**
   * @return product of a and b in GF(size)
   */
  public final int multiply(int a, int b) {
    if (a == 0 || b == 0) {
      return 0;
    }
    // Exponents wrap modulo size - 1 because alpha^(size-1) = 1; both inputs must lie in [0, size)
    // or the lookup throws.
    return expTable[(logTable[a] + logTable[b]) % (size - 1)];
  }

  @Override
  public final String toString() {
    return "GF(0x" + Integer.toHexString(primitive) + ',' + size + ')';
  }
}
