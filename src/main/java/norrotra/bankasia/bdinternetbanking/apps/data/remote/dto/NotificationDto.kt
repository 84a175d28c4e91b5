package norrotra.bankasia.bdinternetbanking.apps.data.remote.dto

/**
 * One notification of the notification list. imageflg and imageid tell whether and which image goes
 * with it; programedate is the date text as sent.
 */
data class NotificationDto(
    val title: String?,
    val message: String?,
    val programedate: String?,
    val imageflg: String?,
    val imageid: String?
)
