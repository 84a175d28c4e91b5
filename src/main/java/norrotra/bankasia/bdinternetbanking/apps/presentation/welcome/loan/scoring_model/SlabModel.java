package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.scoring_model;

/**
 * One score slab of a model. BkashBalanceModel declares a list of them but never fills or reads
 * it, so the class carries no members.
 */
public class SlabModel {
}
