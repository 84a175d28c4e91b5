/*
 * Called at most once per activity instance, from Hilt_MfsTransferHistory.inject behind its
 * injected flag.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.mfs.screen;

/**
 * Hilt_MfsTransferHistory casts its generated component to this type to inject the activity.
 */
public interface MfsTransferHistory_GeneratedInjector {
  void injectMfsTransferHistory(MfsTransferHistory mfsTransferHistory);
}
