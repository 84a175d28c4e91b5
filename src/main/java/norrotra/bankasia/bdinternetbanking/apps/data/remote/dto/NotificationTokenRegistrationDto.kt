package norrotra.bankasia.bdinternetbanking.apps.data.remote.dto

/**
 * Reply of the push-token registration. No screen reads a field of it yet.
 */
class NotificationTokenRegistrationDto
