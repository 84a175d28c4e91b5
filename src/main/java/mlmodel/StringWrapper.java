/*
 * Wraps a possibly null string so that it compares and hashes by content.
 */
package mlmodel;

import java.util.Arrays;

public final class StringWrapper {
  public final String value;

  public StringWrapper(final String str) {
    value = str;
  }

  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    } else if (!(obj instanceof StringWrapper)) {
      return false;
    }

    StringWrapper other = (StringWrapper) obj;
    return value == null ? (other.value == null) : this.value.equals(other.value);
  }

  public int hashCode() {
    // A one-element array hashes to 31 plus the string's hash, or to 31 for null.
    return Arrays.hashCode(new Object[]{this.value});
  }
}
