/*
 * A Clock that reports wall-clock time from System.currentTimeMillis, injectable through its
 * constructor.
 */
package time;

import javax.inject.Inject;

public final class SystemClock2 implements Clock {

  @Inject
  public SystemClock2() {
  }

  @Override
  public long currentMillis() {
    return System.currentTimeMillis();
  }
}
