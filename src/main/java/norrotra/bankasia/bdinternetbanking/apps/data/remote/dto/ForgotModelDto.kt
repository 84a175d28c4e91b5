package norrotra.bankasia.bdinternetbanking.apps.data.remote.dto

/**
 * Reply of the forgot-password verification. No screen reads a field of it yet.
 */
class ForgotModelDto
