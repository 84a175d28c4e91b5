package norrotra.bankasia.bdinternetbanking.apps.domain.remote.model

/**
 * Reply of the visa-fee (IVAC) calls. No screen reads a field of it yet.
 */
class IvacResponseModel
