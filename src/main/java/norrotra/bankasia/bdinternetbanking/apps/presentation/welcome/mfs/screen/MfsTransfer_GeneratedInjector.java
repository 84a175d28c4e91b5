/*
 * Called at most once per activity, from Hilt_MfsTransfer.inject behind its injected flag.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.mfs.screen;

/**
 * Hilt_MfsTransfer casts its generated component to this type to inject the activity.
 */
public interface MfsTransfer_GeneratedInjector {
  void injectMfsTransfer(MfsTransfer mfsTransfer);
}
