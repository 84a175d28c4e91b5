/*
 * Immutable pair of a PasswordLogin and a FingerprintLogin, both required to be non-null when it
 * is built. Equality, hashing and the string form are all built from just these two fields, so two
 * instances holding equal parts compare equal and hash alike.
 */
package domain.login;

import kotlin.jvm.internal.Intrinsics;

public final class LoginUseCase {

  private final PasswordLogin login;

  private final FingerprintLogin fingerLogin;

  @Override
  public String toString() {
    return "LoginUseCase(login=" + login + ", fingerLogin=" + fingerLogin + ')';
  }

  /**
   * Each argument is checked before it is stored, so passing null throws at construction and no
   * instance is ever made with a null part.
   */
  public LoginUseCase(PasswordLogin login, FingerprintLogin fingerLogin) {
    Intrinsics.checkNotNullParameter(login, "login");
    Intrinsics.checkNotNullParameter(fingerLogin, "fingerLogin");
    this.login = login;
    this.fingerLogin = fingerLogin;
  }

  public final FingerprintLogin getFingerLogin() {
    return fingerLogin;
  }

  public final PasswordLogin getLogin() {
    return login;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof LoginUseCase)) {
        return false;
    }
    LoginUseCase other = (LoginUseCase) o;

    if (!Intrinsics.areEqual(login, other.login)) {
      return false;
    }

    if (!Intrinsics.areEqual(fingerLogin, other.fingerLogin)) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // The hash depends on field order: login hashes of 2 and fingerLogin hashes of 5 give 2*31+5 =
    // 67, while swapping them gives 5*31+2 = 157. Int overflow wraps silently.
    int result = login.hashCode() * 31;
    return fingerLogin.hashCode() + result;
  }
}
