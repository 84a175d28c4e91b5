package norrotra.bankasia.bdinternetbanking.apps.util;

import android.graphics.Bitmap;
import android.util.Log;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.SourceAccountListDto;
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.MenuModel;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.model.LoanResultDataModel;

import java.util.ArrayList;

import l5.b_2;
import l5.d;

import nj.y;

import app.core.util.BaseApplication;

/**
 * Process-wide holder for session, transfer, bill and account data shared across screens. Android
 * creates one instance of this class for each process, and every field lives until that process
 * dies. A new process starts again from the initial values below, because nothing here is written
 * to storage. Accessors store and return references as given, with no copying, validation or null
 * checks.
 */
public final class GlobalVariable extends BaseApplication implements d {

    /**
     * Unlike most String fields here, endPoint has no initializer, so it reads as null until
     * setEndPoint is called.
     */
    private String endPoint;
    /**
     * Bitmaps are held by reference for the life of the process. Each one keeps its pixel memory
     * reachable until its field is overwritten or set to null.
     */
    private Bitmap qrCodeBitmap;
    private Bitmap logoBitmap;
    private Bitmap profileBitmap;
    private Bitmap billImage;
    /**
     * The array is kept as passed, so later writes to the caller's array are visible through this
     * field.
     */
    private byte[] attachmentBytes;
    /**
     * verified and the other booleans without an initializer start false.
     */
    private boolean verified;
    /**
     * These parts start null and are replaced wholesale by their setters.
     */
    private y.c_2 signaturePart;
    private y.c_2 voucherPart;
    private y.c_2 photoPart;
    private boolean enabledFlag;
    private LoanResultDataModel selectedLoan;
    private y.c_2 documentPart;
    private Bitmap documentBitmap;
    private boolean editableFlag;
    private y.c_2 frontImagePart;
    private y.c_2 backImagePart;
    private y.c_2 attachmentPart;
    private Bitmap photoBitmap;
    private boolean navigationLocked;
    private boolean pendingRefresh;
    /**
     * initialized, isOtpRequired and active start true, unlike the other booleans in this class.
     */
    private boolean initialized = true;

    /**
     * Strings start as "" rather than null, so calling equals or length on them works until a
     * setter stores null. The setters accept null and store it as is.
     */
    private String sessionToken = "";
    private String deviceId = "";
    private String userName = "";
    private String userId = "";
    private String customerName = "";
    private String customerId = "";
    private String branchCode = "";
    private String userPhone = "";
    private String userEmail = "";
    private String cardNumber = "";
    private String authToken = "";
    private String refreshToken = "";
    private String sessionId = "";
    private String languageCode = "";
    private String currencyCode = "";
    private String accountStatus = "";
    private String accountType = "";
    private String fullName = "";
    private String transactionId = "";
    private String loanAccountNo = "";
    private String loanType = "";
    private String loanPurpose = "";
    /**
     * branchId starts at "001", and no method in this class assigns it, so getBranchId returns
     * that value for the life of the process.
     */
    private String branchId = "001";
    private String mobileNumber = "";
    private String otpCode = "";
    private String receiverName = "";
    private String receiverAccountNo = "";
    private String bankCode = "";
    private String cardNo = "";
    private String beneficiaryName = "";
    private String beneficiaryAccountNo = "";
    private String beneficiaryBank = "";
    private String paymentType = "";
    private String paymentStatus = "";
    private String transferReference = "";
    private String transferStatus = "";
    private String transferType = "";
    private String transferCurrency = "";
    private String transferFee = "";
    private String transferDate = "";
    /**
     * transferAmount starts at "0" rather than "", unlike billAmount and the other amount fields.
     * It therefore holds a numeric string before any transfer is entered.
     */
    private String transferAmount = "0";
    private String transferRemarks = "";
    private String transferPurpose = "";
    private String transferMode = "";

    /**
     * Lists start empty, not null. Their getters return the live list, so callers that add or
     * clear items change the shared state directly.
     */
    private ArrayList<SourceAccountListDto> sourceAccounts = new ArrayList<>();
    private ArrayList<SourceAccountListDto> recentAccounts = new ArrayList<>();
    private ArrayList<SourceAccountListDto> destinationAccounts = new ArrayList<>();
    private ArrayList<MenuModel> menuItems = new ArrayList<>();
    private ArrayList<LoanResultDataModel> loanResults = new ArrayList<>();
    private ArrayList<SourceAccountListDto> selectedAccounts = new ArrayList<>();

    /**
     * themeColor is a "#RRGGBB" hex string, paired with the name held in themeColorName. They are
     * separate fields, and nothing in this class keeps them in step.
     */
    private String themeColor = "#F13530";
    private String themeColorName = "RED";
    private String accountTitleText = "";
    private String accountNumberText = "";
    private String statusMessage = "";
    private String addressLine = "";
    private String countryCode = "";
    private String requestId = "";
    private String responseCode = "";
    private String responseMessage = "";
    private String errorMessage = "";
    private String errorTitle = "";
    private String warningMessage = "";
    private String pendingText = "";
    private String labelText = "";
    private String hintText = "";
    private String sessionExpiry = "";
    private String sessionState = "";
    private String customerNo = "";
    private String availableAmountText = "";
    private String pendingTransactionId = "";
    private String pageIndex = "1";
    private String accountTypeName = "";
    private String accountCategory = "";
    private String accountCurrency = "";
    private String accountBranch = "";
    private String accountStatusText = "";
    private String accountNickname = "";
    private String accountHolderName = "";
    private String accountOpenDate = "";
    private String accountProduct = "";
    private String accountNoText = "";
    private String accountClass = "";
    private String accountSubtype = "";
    private String accountRegion = "";
    private String accountGroup = "";
    private String accountLabel = "";
    private String accountNote = "";
    private String accountSource = "";
    /**
     * maxRetryCount and maxPinLength both start at 100.
     */
    private int maxRetryCount = 100;
    private String productName = "";
    private String productCode = "";
    private String productType = "";
    private String productCategory = "";
    private String productStatus = "";
    private String productDescription = "";
    private String productGroup = "";
    private String productLimit = "";
    private String productFee = "";
    private String productCurrency = "";
    private String productTenor = "";
    private String productRate = "";
    private int maxPinLength = 100;
    private String serviceName = "";
    private String serviceCode = "";
    private String serviceType = "";
    private String serviceStatus = "";
    private String serviceDescription = "";
    private String serviceCategory = "";
    private boolean isOtpRequired = true;
    private String serviceGroup = "";
    /**
     * These are the values returned when no customer type or age category has been set.
     */
    private String customerType = "P";
    private String ageCategory = "Adult";
    private String titleText = "";
    private String documentNo = "";
    private String documentType = "";
    private String documentDate = "";
    private String documentRemark = "";
    private String documentSource = "";
    private String documentStatus = "";
    private String transactionNote = "";
    private String transactionChannel = "";
    private String transactionRef2 = "";
    private String transactionRemark = "";
    private boolean active = true;
    private String nextStep = "";
    private String nextAction = "";
    private String nextMessage = "";
    private String lastPaymentDate = "";
    private String lastPaymentAmount = "";
    private String lastPaymentStatus = "";
    private String lastPaymentRef = "";
    private String dueDate = "";
    private String dueAmount = "";
    private String dueStatus = "";
    private String billNo = "";
    private String billAmount = "";
    private String billDueDate = "";
    private String billStatus = "";
    private String billType = "";
    private String billCategory = "";
    private String billDescription = "";
    private String billProvider = "";
    private String billCode = "";
    private String billSubCode = "";
    private String billRef = "";
    private String billPeriod = "";
    private String billPaymentMode = "";
    private String billNoteText = "";
    private String receiptNo = "";
    private String receiptDate = "";
    private String receiptAmount = "";
    private String receiptStatus = "";
    private String receiptRef = "";
    private String receiptType = "";
    private String receiptNote = "";
    private String receiptFee = "";
    private String receiptTotal = "";
    private String invoiceNo = "";
    private String invoiceAmount = "";
    private String invoiceDate = "";
    private String invoiceStatus = "";
    private String invoiceType = "";
    private String invoiceRef = "";
    private String invoiceNote = "";
    private String invoiceFee = "";
    private String invoiceTotal = "";
    private String invoiceTax = "";
    private String taxAmount = "";
    private String taxRate = "";
    private String taxCode = "";
    private String taxStatus = "";
    private String taxNote = "";
    private String taxType = "";
    private String taxFee = "";
    private String taxTotal = "";
    private String discountAmount = "";
    private String discountRate = "";
    private String discountCode = "";
    private String discountStatus = "";
    private String discountNote = "";
    private String discountType = "";
    private String discountFee = "";
    private String discountTotal = "";
    private String discountTax = "";
    private String roundingAmount = "";
    private String roundingRate = "";
    private String roundingCode = "";
    private String roundingStatus = "";
    private String roundingNote = "";
    private String roundingType = "";
    private String roundingFee = "";
    private String roundingTotal = "";
    private String serviceCharge = "";
    private String serviceRate = "";
    private String serviceTax = "";
    private String serviceFee = "";
    private String serviceTotal = "";
    private String serviceNote = "";
    private String serviceDiscount = "";
    private String serviceDiscountRate = "";
    private String serviceDiscountCode = "";
    private ArrayList<Object> extraItems = new ArrayList<>();

    /**
     * Callback for the renderer request made in onCreate. Only the first two enum constants,
     * chosen by ordinal, produce a log line, and any other value returns without logging. Because
     * the choice rests on ordinal(), reordering the enum's constants would swap the two messages.
     */
    @Override
    public void a(b_2.a_2 renderer) {
        String message;
        switch (renderer.ordinal()) {
            case 0:
                message = "From GblobalVariable: -- The legacy version of the renderer is used.";
                break;
            case 1:
                message = "From GblobalVariable: -- The latest version of the renderer is used.";
                break;
            // Any further constant skips logging entirely.
            default:
                return;
        }
        // Both outcomes are logged at error level under the "Location" tag.
        Log.e("Location", message);
    }

    /**
     * Android runs this once per process, before any activity, service or receiver of the app is
     * created. Anything set up here is therefore in place before the first screen reads these
     * fields.
     */
    @Override
    public void onCreate() {
        // BaseApplication's own setup runs before the renderer request below.
        super.onCreate();
        // Requests the latest renderer; the outcome is reported back through a(...)
        b_2.a(getApplicationContext(), b_2.a_2.LATEST, this);
    }

    /**
     * Returns null until setEndPoint has been called at least once.
     */
    public String getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public Bitmap getQrCodeBitmap() {
        return qrCodeBitmap;
    }

    /**
     * The previous bitmap is only dropped from this field, not recycled. Anything else still
     * holding it keeps a usable bitmap.
     */
    public void setQrCodeBitmap(Bitmap bitmap) {
        qrCodeBitmap = bitmap;
    }

    public Bitmap getLogoBitmap() {
        return logoBitmap;
    }

    public void setLogoBitmap(Bitmap bitmap) {
        logoBitmap = bitmap;
    }

    public Bitmap getProfileBitmap() {
        return profileBitmap;
    }

    public void setProfileBitmap(Bitmap bitmap) {
        profileBitmap = bitmap;
    }

    public Bitmap getBillImage() {
        return billImage;
    }

    public void setBillImage(Bitmap billImage) {
        this.billImage = billImage;
    }

    /**
     * Stores the caller's array itself, and passing null clears the field.
     */
    public void setAttachmentBytes(byte[] bytes) {
        attachmentBytes = bytes;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    /**
     * Returns null until a part has been set.
     */
    public y.c_2 getSignaturePart() {
        return signaturePart;
    }

    public void setSignaturePart(y.c_2 signaturePart) {
        this.signaturePart = signaturePart;
    }

    public void setVoucherPart(y.c_2 part) {
        voucherPart = part;
    }

    public y.c_2 getPhotoPart() {
        return photoPart;
    }

    public void setPhotoPart(y.c_2 photoPart) {
        this.photoPart = photoPart;
    }

    public boolean isEnabledFlag() {
        return enabledFlag;
    }

    public void setEnabledFlag(boolean enabledFlag) {
        this.enabledFlag = enabledFlag;
    }

    /**
     * Returns null until a loan has been selected, so callers must check before use.
     */
    public LoanResultDataModel getSelectedLoan() {
        return selectedLoan;
    }

    public void setSelectedLoan(LoanResultDataModel selectedLoan) {
        this.selectedLoan = selectedLoan;
    }

    public void setDocumentPart(y.c_2 documentPart) {
        this.documentPart = documentPart;
    }

    public Bitmap getDocumentBitmap() {
        return documentBitmap;
    }

    public void setDocumentBitmap(Bitmap documentBitmap) {
        this.documentBitmap = documentBitmap;
    }

    /**
     * Writes editableFlag, whose name differs from this setter's.
     */
    public void setEditable(boolean editable) {
        editableFlag = editable;
    }

    public y.c_2 getFrontImagePart() {
        return frontImagePart;
    }

    public void setFrontImagePart(y.c_2 frontImagePart) {
        this.frontImagePart = frontImagePart;
    }

    public y.c_2 getBackImagePart() {
        return backImagePart;
    }

    public void setBackImagePart(y.c_2 backImagePart) {
        this.backImagePart = backImagePart;
    }

    public y.c_2 getAttachmentPart() {
        return attachmentPart;
    }

    public void setAttachmentPart(y.c_2 attachmentPart) {
        this.attachmentPart = attachmentPart;
    }

    public Bitmap getPhotoBitmap() {
        return photoBitmap;
    }

    public void setPhotoBitmap(Bitmap photoBitmap) {
        this.photoBitmap = photoBitmap;
    }

    public void setNavigationLocked(boolean navigationLocked) {
        this.navigationLocked = navigationLocked;
    }

    public void setPendingRefresh(boolean pendingRefresh) {
        this.pendingRefresh = pendingRefresh;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getLoanAccountNo() {
        return loanAccountNo;
    }

    public void setLoanAccountNo(String loanAccountNo) {
        this.loanAccountNo = loanAccountNo;
    }

    public String getLoanType() {
        return loanType;
    }

    public void setLoanType(String loanType) {
        this.loanType = loanType;
    }

    public String getLoanPurpose() {
        return loanPurpose;
    }

    public void setLoanPurpose(String purpose) {
        loanPurpose = purpose;
    }

    public String getBranchId() {
        return branchId;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setOtpCode(String otpCode) {
        this.otpCode = otpCode;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverAccountNo() {
        return receiverAccountNo;
    }

    public void setReceiverAccountNo(String receiverAccountNo) {
        this.receiverAccountNo = receiverAccountNo;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getBeneficiaryName() {
        return beneficiaryName;
    }

    public void setBeneficiaryName(String beneficiaryName) {
        this.beneficiaryName = beneficiaryName;
    }

    public String getBeneficiaryAccountNo() {
        return beneficiaryAccountNo;
    }

    public void setBeneficiaryAccountNo(String beneficiaryAccountNo) {
        this.beneficiaryAccountNo = beneficiaryAccountNo;
    }

    public String getBeneficiaryBank() {
        return beneficiaryBank;
    }

    public void setBeneficiaryBank(String beneficiaryBank) {
        this.beneficiaryBank = beneficiaryBank;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setTransferReference(String transferReference) {
        this.transferReference = transferReference;
    }

    public String getTransferStatus() {
        return transferStatus;
    }

    public void setTransferStatus(String transferStatus) {
        this.transferStatus = transferStatus;
    }

    public String getTransferType() {
        return transferType;
    }

    public void setTransferType(String transferType) {
        this.transferType = transferType;
    }

    public String getTransferCurrency() {
        return transferCurrency;
    }

    public void setTransferCurrency(String transferCurrency) {
        this.transferCurrency = transferCurrency;
    }

    public String getTransferFee() {
        return transferFee;
    }

    public void setTransferFee(String transferFee) {
        this.transferFee = transferFee;
    }

    public String getTransferDate() {
        return transferDate;
    }

    public void setTransferDate(String transferDate) {
        this.transferDate = transferDate;
    }

    /**
     * Returns "0" until setTransferAmount runs, and returns null only if a caller stored null.
     */
    public String getTransferAmount() {
        return transferAmount;
    }

    /**
     * Stored as given, with no format or range check applied here.
     */
    public void setTransferAmount(String transferAmount) {
        this.transferAmount = transferAmount;
    }

    public String getTransferRemarks() {
        return transferRemarks;
    }

    public void setTransferRemarks(String transferRemarks) {
        this.transferRemarks = transferRemarks;
    }

    public String getTransferPurpose() {
        return transferPurpose;
    }

    public void setTransferPurpose(String transferPurpose) {
        this.transferPurpose = transferPurpose;
    }

    public String getTransferMode() {
        return transferMode;
    }

    public void setTransferMode(String transferMode) {
        this.transferMode = transferMode;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<SourceAccountListDto> getSourceAccounts() {
        return sourceAccounts;
    }

    /**
     * The caller's list becomes the shared instance and replaces the old one. A null argument
     * makes getSourceAccounts return null afterwards.
     */
    public void setSourceAccounts(ArrayList<SourceAccountListDto> sourceAccounts) {
        this.sourceAccounts = sourceAccounts;
    }

    public ArrayList<SourceAccountListDto> getRecentAccounts() {
        return recentAccounts;
    }

    public void setRecentAccounts(ArrayList<SourceAccountListDto> recentAccounts) {
        this.recentAccounts = recentAccounts;
    }

    public ArrayList<SourceAccountListDto> getDestinationAccounts() {
        return destinationAccounts;
    }

    public void setDestinationAccounts(ArrayList<SourceAccountListDto> destinationAccounts) {
        this.destinationAccounts = destinationAccounts;
    }

    /**
     * menuItems has no setter, so the only way to fill it is to add to the list this returns.
     */
    public ArrayList<MenuModel> getMenus() {
        return menuItems;
    }

    public ArrayList<LoanResultDataModel> getLoanResults() {
        return loanResults;
    }

    /**
     * Replaces the list. Readers that kept the old reference from getLoanResults go on seeing the
     * old contents.
     */
    public void setLoanResults(ArrayList<LoanResultDataModel> loanResults) {
        this.loanResults = loanResults;
    }

    /**
     * selectedAccounts also has no setter, so callers populate it through the returned list.
     */
    public ArrayList<SourceAccountListDto> getSelectedAccounts() {
        return selectedAccounts;
    }

    public String getAccountTitleText() {
        return accountTitleText;
    }

    public void setAccountTitleText(String accountTitleText) {
        this.accountTitleText = accountTitleText;
    }

    public String getAccountNumberText() {
        return accountNumberText;
    }

    public void setAccountNumberText(String accountNumberText) {
        this.accountNumberText = accountNumberText;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public void setAddressLine(String addressLine) {
        this.addressLine = addressLine;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorTitle() {
        return errorTitle;
    }

    public void setErrorTitle(String errorTitle) {
        this.errorTitle = errorTitle;
    }

    public String getWarningMessage() {
        return warningMessage;
    }

    public void setWarningMessage(String warningMessage) {
        this.warningMessage = warningMessage;
    }

    public String getPendingText() {
        return pendingText;
    }

    public void setPendingText(String pendingText) {
        this.pendingText = pendingText;
    }

    public String getLabelText() {
        return labelText;
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
    }

    public String getHintText() {
        return hintText;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public String getSessionExpiry() {
        return sessionExpiry;
    }

    public void setSessionExpiry(String sessionExpiry) {
        this.sessionExpiry = sessionExpiry;
    }

    public String getSessionState() {
        return sessionState;
    }

    public void setSessionState(String sessionState) {
        this.sessionState = sessionState;
    }

    public String getCustomerNo() {
        return customerNo;
    }

    public void setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
    }

    public String getAvailableAmountText() {
        return availableAmountText;
    }

    public void setAvailableAmountText(String availableAmountText) {
        this.availableAmountText = availableAmountText;
    }

    public String getAccountTypeName() {
        return accountTypeName;
    }

    public void setAccountTypeName(String accountTypeName) {
        this.accountTypeName = accountTypeName;
    }

    public String getAccountCategory() {
        return accountCategory;
    }

    public void setAccountCategory(String accountCategory) {
        this.accountCategory = accountCategory;
    }

    public String getAccountCurrency() {
        return accountCurrency;
    }

    public void setAccountCurrency(String accountCurrency) {
        this.accountCurrency = accountCurrency;
    }

    public String getAccountBranch() {
        return accountBranch;
    }

    public void setAccountBranch(String accountBranch) {
        this.accountBranch = accountBranch;
    }

    public String getAccountNickname() {
        return accountNickname;
    }

    public void setAccountNickname(String accountNickname) {
        this.accountNickname = accountNickname;
    }

    public String getAccountHolderName() {
        return accountHolderName;
    }

    public void setAccountHolderName(String accountHolderName) {
        this.accountHolderName = accountHolderName;
    }

    public String getAccountOpenDate() {
        return accountOpenDate;
    }

    public String getAccountProduct() {
        return accountProduct;
    }

    public void setAccountProduct(String accountProduct) {
        this.accountProduct = accountProduct;
    }

    public String getAccountNoText() {
        return accountNoText;
    }

    public void setAccountNoText(String accountNoText) {
        this.accountNoText = accountNoText;
    }

    public String getAccountClass() {
        return accountClass;
    }

    public void setAccountClass(String accountClass) {
        this.accountClass = accountClass;
    }

    public String getAccountSubtype() {
        return accountSubtype;
    }

    public void setAccountSubtype(String accountSubtype) {
        this.accountSubtype = accountSubtype;
    }

    public String getAccountGroup() {
        return accountGroup;
    }

    public void setAccountGroup(String accountGroup) {
        this.accountGroup = accountGroup;
    }

    public String getAccountLabel() {
        return accountLabel;
    }

    public void setAccountLabel(String accountLabel) {
        this.accountLabel = accountLabel;
    }

    public String getAccountSource() {
        return accountSource;
    }

    public void setAccountSource(String accountSource) {
        this.accountSource = accountSource;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductType() {
        return productType;
    }

    public String getProductCategory() {
        return productCategory;
    }

    public String getProductStatus() {
        return productStatus;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public String getProductGroup() {
        return productGroup;
    }

    public String getProductLimit() {
        return productLimit;
    }

    public String getProductFee() {
        return productFee;
    }

    public String getProductCurrency() {
        return productCurrency;
    }

    public void setProductCurrency(String productCurrency) {
        this.productCurrency = productCurrency;
    }

    public String getProductTenor() {
        return productTenor;
    }

    public void setProductTenor(String productTenor) {
        this.productTenor = productTenor;
    }

    public String getProductRate() {
        return productRate;
    }

    public void setProductRate(String productRate) {
        this.productRate = productRate;
    }

    public int getMaxPinLength() {
        return maxPinLength;
    }

    /**
     * Any int is accepted, including zero or a negative value, and getMaxPinLength returns it
     * unchanged.
     */
    public void setMaxPinLength(int maxPinLength) {
        this.maxPinLength = maxPinLength;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public String getAgeCategory() {
        return ageCategory;
    }

    public void setAgeCategory(String ageCategory) {
        this.ageCategory = ageCategory;
    }

    public String getDocumentNo() {
        return documentNo;
    }

    public void setDocumentNo(String documentNo) {
        this.documentNo = documentNo;
    }

    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public String getDocumentDate() {
        return documentDate;
    }

    public String getDocumentRemark() {
        return documentRemark;
    }

    public void setDocumentRemark(String documentRemark) {
        this.documentRemark = documentRemark;
    }

    public String getDocumentSource() {
        return documentSource;
    }

    public void setDocumentSource(String documentSource) {
        this.documentSource = documentSource;
    }

    public String getTransactionNote() {
        return transactionNote;
    }

    public void setTransactionNote(String transactionNote) {
        this.transactionNote = transactionNote;
    }

    public String getTransactionChannel() {
        return transactionChannel;
    }

    public void setTransactionChannel(String transactionChannel) {
        this.transactionChannel = transactionChannel;
    }

    public String getTransactionRemark() {
        return transactionRemark;
    }

    public void setTransactionRemark(String transactionRemark) {
        this.transactionRemark = transactionRemark;
    }

    /**
     * Returns true until setActive(false) is called.
     */
    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getNextStep() {
        return nextStep;
    }

    public void setNextStep(String nextStep) {
        this.nextStep = nextStep;
    }

    public String getNextAction() {
        return nextAction;
    }

    public void setNextAction(String nextAction) {
        this.nextAction = nextAction;
    }

    public String getNextMessage() {
        return nextMessage;
    }

    public void setNextMessage(String nextMessage) {
        this.nextMessage = nextMessage;
    }

    public String getLastPaymentDate() {
        return lastPaymentDate;
    }

    public void setLastPaymentDate(String lastPaymentDate) {
        this.lastPaymentDate = lastPaymentDate;
    }

    public String getLastPaymentAmount() {
        return lastPaymentAmount;
    }

    public String getLastPaymentStatus() {
        return lastPaymentStatus;
    }

    public void setLastPaymentStatus(String lastPaymentStatus) {
        this.lastPaymentStatus = lastPaymentStatus;
    }

    public String getLastPaymentRef() {
        return lastPaymentRef;
    }

    public void setLastPaymentRef(String lastPaymentRef) {
        this.lastPaymentRef = lastPaymentRef;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getDueStatus() {
        return dueStatus;
    }

    public void setDueStatus(String dueStatus) {
        this.dueStatus = dueStatus;
    }

    public String getBillAmount() {
        return billAmount;
    }

    public void setBillAmount(String billAmount) {
        this.billAmount = billAmount;
    }

    public String getBillDueDate() {
        return billDueDate;
    }

    public void setBillDueDate(String billDueDate) {
        this.billDueDate = billDueDate;
    }

    public String getBillType() {
        return billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public String getBillCategory() {
        return billCategory;
    }

    public void setBillCategory(String billCategory) {
        this.billCategory = billCategory;
    }

    public String getBillDescription() {
        return billDescription;
    }

    public void setBillDescription(String billDescription) {
        this.billDescription = billDescription;
    }

    public String getBillProvider() {
        return billProvider;
    }

    public void setBillProvider(String billProvider) {
        this.billProvider = billProvider;
    }

    public String getBillCode() {
        return billCode;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    public String getBillSubCode() {
        return billSubCode;
    }

    public void setBillSubCode(String billSubCode) {
        this.billSubCode = billSubCode;
    }

    public String getBillRef() {
        return billRef;
    }

    public void setBillRef(String billRef) {
        this.billRef = billRef;
    }

    public String getBillPeriod() {
        return billPeriod;
    }

    public void setBillPeriod(String billPeriod) {
        this.billPeriod = billPeriod;
    }

    public String getBillPaymentMode() {
        return billPaymentMode;
    }

    public void setBillPaymentMode(String billPaymentMode) {
        this.billPaymentMode = billPaymentMode;
    }

    public String getBillNoteText() {
        return billNoteText;
    }

    public void setBillNoteText(String billNoteText) {
        this.billNoteText = billNoteText;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
    }

    public String getReceiptDate() {
        return receiptDate;
    }

    public void setReceiptDate(String receiptDate) {
        this.receiptDate = receiptDate;
    }

    public void setReceiptAmount(String receiptAmount) {
        this.receiptAmount = receiptAmount;
    }

    public String getReceiptStatus() {
        return receiptStatus;
    }

    public void setReceiptStatus(String receiptStatus) {
        this.receiptStatus = receiptStatus;
    }

    public String getReceiptRef() {
        return receiptRef;
    }

    public void setReceiptRef(String receiptRef) {
        this.receiptRef = receiptRef;
    }

    public String getReceiptType() {
        return receiptType;
    }

    public void setReceiptType(String receiptType) {
        this.receiptType = receiptType;
    }

    public String getReceiptFee() {
        return receiptFee;
    }

    public void setReceiptFee(String receiptFee) {
        this.receiptFee = receiptFee;
    }

    public void setReceiptTotal(String receiptTotal) {
        this.receiptTotal = receiptTotal;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getInvoiceAmount() {
        return invoiceAmount;
    }

    public void setInvoiceAmount(String invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    public String getInvoiceDate() {
        return invoiceDate;
    }

    public void setInvoiceDate(String invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public String getInvoiceStatus() {
        return invoiceStatus;
    }

    public void setInvoiceStatus(String invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public void setInvoiceRef(String invoiceRef) {
        this.invoiceRef = invoiceRef;
    }

    public String getInvoiceNote() {
        return invoiceNote;
    }

    public void setInvoiceNote(String invoiceNote) {
        this.invoiceNote = invoiceNote;
    }

    public String getInvoiceFee() {
        return invoiceFee;
    }

    public void setInvoiceFee(String invoiceFee) {
        this.invoiceFee = invoiceFee;
    }

    public String getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(String taxAmount) {
        this.taxAmount = taxAmount;
    }

    public String getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(String taxRate) {
        this.taxRate = taxRate;
    }

    public String getTaxCode() {
        return taxCode;
    }

    public void setTaxCode(String taxCode) {
        this.taxCode = taxCode;
    }

    public String getTaxStatus() {
        return taxStatus;
    }

    public void setTaxStatus(String taxStatus) {
        this.taxStatus = taxStatus;
    }

    public String getTaxNote() {
        return taxNote;
    }

    public void setTaxNote(String taxNote) {
        this.taxNote = taxNote;
    }

    public String getTaxType() {
        return taxType;
    }

    public void setTaxType(String taxType) {
        this.taxType = taxType;
    }

    public String getTaxFee() {
        return taxFee;
    }

    public void setTaxFee(String taxFee) {
        this.taxFee = taxFee;
    }

    public String getTaxTotal() {
        return taxTotal;
    }

    public void setTaxTotal(String taxTotal) {
        this.taxTotal = taxTotal;
    }

    public String getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(String discountRate) {
        this.discountRate = discountRate;
    }

    public String getDiscountCode() {
        return discountCode;
    }

    public void setDiscountCode(String discountCode) {
        this.discountCode = discountCode;
    }

    public String getDiscountStatus() {
        return discountStatus;
    }

    public void setDiscountStatus(String discountStatus) {
        this.discountStatus = discountStatus;
    }

    public String getDiscountNote() {
        return discountNote;
    }

    public void setDiscountNote(String discountNote) {
        this.discountNote = discountNote;
    }

    public String getDiscountType() {
        return discountType;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public String getDiscountFee() {
        return discountFee;
    }

    public void setDiscountFee(String discountFee) {
        this.discountFee = discountFee;
    }

    public String getDiscountTax() {
        return discountTax;
    }

    public void setDiscountTax(String discountTax) {
        this.discountTax = discountTax;
    }

    public String getRoundingAmount() {
        return roundingAmount;
    }

    public void setRoundingAmount(String roundingAmount) {
        this.roundingAmount = roundingAmount;
    }

    public String getRoundingRate() {
        return roundingRate;
    }

    public void setRoundingRate(String roundingRate) {
        this.roundingRate = roundingRate;
    }

    public String getRoundingCode() {
        return roundingCode;
    }

    public void setRoundingCode(String roundingCode) {
        this.roundingCode = roundingCode;
    }

    public void setRoundingStatus(String roundingStatus) {
        this.roundingStatus = roundingStatus;
    }

    public String getRoundingNote() {
        return roundingNote;
    }

    public void setRoundingNote(String roundingNote) {
        this.roundingNote = roundingNote;
    }

    public String getRoundingType() {
        return roundingType;
    }

    public void setRoundingType(String roundingType) {
        this.roundingType = roundingType;
    }

    public String getRoundingTotal() {
        return roundingTotal;
    }

    public void setRoundingTotal(String roundingTotal) {
        this.roundingTotal = roundingTotal;
    }

    public String getServiceCharge() {
        return serviceCharge;
    }

    public void setServiceCharge(String serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public String getServiceRate() {
        return serviceRate;
    }

    public void setServiceRate(String serviceRate) {
        this.serviceRate = serviceRate;
    }

    public String getServiceTax() {
        return serviceTax;
    }

    public void setServiceTax(String serviceTax) {
        this.serviceTax = serviceTax;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }

    public String getServiceTotal() {
        return serviceTotal;
    }

    public void setServiceTotal(String serviceTotal) {
        this.serviceTotal = serviceTotal;
    }

    public String getServiceDiscount() {
        return serviceDiscount;
    }

    public void setServiceDiscount(String serviceDiscount) {
        this.serviceDiscount = serviceDiscount;
    }
}
