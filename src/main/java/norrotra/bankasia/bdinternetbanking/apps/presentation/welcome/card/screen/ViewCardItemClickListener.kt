/*
 * Handles a tap on a card row. It copies that card's details from the response item into the
 * ViewCard screen's properties. Then, depending on the item's operation mode, it either starts the
 * OTP step or opens the card dialog.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen

import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CardInfoResponseDto
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.CardListAdaptar

class ViewCardItemClickListener(private val viewCard : ViewCard): CardListAdaptar.OnItemClickListener {
    override fun onItemClick(item: CardInfoResponseDto) {


        // Each value passes through toString(), so a null field is stored as the text "null"
        // rather than as null.
        viewCard.address=item.address.toString()
        viewCard.cardNumber=item.cardNumber.toString()
        viewCard.city=item.city.toString()
        viewCard.mobileNo=item.mobileNo.toString()
        viewCard.currencyCode=item.currencyCode.toString()
        viewCard.cardType=item.cardType.toString()
        viewCard.maskcard=item.maskCard.toString()
        viewCard.zip=item.zip.toString()
        viewCard.nameOnCard=item.nameOnCard.toString()
        viewCard.expiryDate=item.expiryDate.toString()
        viewCard.currencyCodeDesc=item.currencyCodeDesc.toString()
        viewCard.regDate=item.regDate.toString()
        viewCard.regid=item.regId.toString()
        viewCard.cardDesc=item.cardDesc.toString()
        viewCard.emailAddress=item.emailAddress.toString()
        // The card's current status is kept under oldstatus.
        viewCard.oldstatus=item.status.toString()
        viewCard.pid=item.pid.toString()
        viewCard.regid=item.regId.toString()




        // Operation mode "D" goes straight to OTP; every other mode opens the card dialog
        if (item.oprMode == "D") {
            viewCard.sentOtp()
        } else {
            viewCard.showDialogCard()
        }
    }
}
