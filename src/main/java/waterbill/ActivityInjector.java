package waterbill;

/**
 * Implemented by the object that generatedComponent returns; its one method performs the
 * injection.
 */
public interface ActivityInjector {
  void injectActivity();
}
