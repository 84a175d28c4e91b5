package norrotra.bankasia.bdinternetbanking.apps.domain.remote.model

/**
 * One item of a module list. No code reads a field of it yet.
 */
class ModuleItem
