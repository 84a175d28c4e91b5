package norrotra.bankasia.bdinternetbanking.apps.domain.remote.model

/**
 * Reply of a login call. No screen reads a field of it yet.
 */
class Login
