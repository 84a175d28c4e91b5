package norrotra.bankasia.bdinternetbanking.apps.domain.remote.model

/**
 * Reply of the insurance calls: the policy-type list fills policyTypeCode and policyTypeDesc, the
 * policy lookup fills the policy, premium and due-date fields. Every value is text and may be null.
 */
data class InsuranceBillResponse(
    val outCode: String? = null,
    val outMessage: String? = null,
    val policyTypeCode: String? = null,
    val policyTypeDesc: String? = null,
    val encryptPolicyNo: String? = null,
    val poName: String? = null,
    val companyCode: String? = null,
    val companyName: String? = null,
    val branchCode: String? = null,
    val agentCode: String? = null,
    val policyStatus: String? = null,
    val policyAmount: String? = null,
    val policyPremierAmount: String? = null,
    val premierDate: String? = null,
    val instAmount: String? = null,
    val payAmount: String? = null,
    val aplAmount: String? = null,
    val loanAmount: String? = null,
    val loanDate: String? = null,
    val dueDate: String? = null,
    val dueDateNext1: String? = null,
    val dueDateNext2: String? = null,
    val dueDateNext3: String? = null,
    val maturedate: String? = null,
    val onAccountOf: String? = null,
    val receiptHeading: String? = null,
    val receiptHeading1: String? = null,
    val takaofCopid: String? = null,
    val tdrstatus: String? = null
)
