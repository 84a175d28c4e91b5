/*
 * Copies every field of a tapped bill item into the EducationBillsReport screen's setters as
 * strings, then asks that screen to show the bill details.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.education.screen

import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.UtilityDetailsDto
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.EducationDetailsListAdapter

class ReportItemClickListener(private val report: EducationBillsReport) : EducationDetailsListAdapter.OnItemClickListener {

    override fun onItemClick(item: UtilityDetailsDto) {
        // If a field is null, toString yields the text "null" rather than throwing; all setters
        // run before showBillDetails so it displays this item.
        report.setBillDate(item.billDate.toString());
        report.setBillType(item.billType.toString());
        report.setBillNo(item.billNo.toString());
        report.setAccountNo(item.accountno.toString());
        report.setBillAmount(item.billAmount.toString());
        report.setVatAmount(item.vatAmount.toString());
        report.setTotalAmount(item.totalAmount.toString());
        report.setStatus(item.status.toString());
        report.setDocumentNo(item.documentNo.toString());
        report.setSurcharge(item.surcharge.toString());
        report.setSweregebill(item.sweregebill.toString());
        report.setTraandate(item.traandate.toString());
        report.setRechargeToken(item.rechargeToken.toString());
        report.setStatus(item.status.toString());
        report.showBillDetails();
    }
}
