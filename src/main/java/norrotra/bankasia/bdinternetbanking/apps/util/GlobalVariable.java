package norrotra.bankasia.bdinternetbanking.apps.util;

import android.graphics.Bitmap;
import android.util.Log;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.SourceAccountListDto;
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.MenuModel;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.model.LoanResultDataModel;

import java.util.ArrayList;

import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapsSdkInitializedCallback;

import okhttp3.MultipartBody;

import app.core.util.BaseApplication;

/**
 * Process-wide holder for session, transfer, bill and account data shared across screens. Android
 * creates one instance of this class for each process, and every field lives until that process
 * dies. A new process starts again from the initial values below, because nothing here is written
 * to storage. Accessors store and return references as given, with no copying, validation or null
 * checks.
 */
public final class GlobalVariable extends BaseApplication implements OnMapsSdkInitializedCallback {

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
    private MultipartBody.Part signaturePart;
    private MultipartBody.Part voucherPart;
    private MultipartBody.Part photoPart;
    private boolean enabledFlag;
    private LoanResultDataModel selectedLoan;
    private MultipartBody.Part documentPart;
    private Bitmap documentBitmap;
    private boolean editableFlag;
    private MultipartBody.Part frontImagePart;
    private MultipartBody.Part backImagePart;
    private MultipartBody.Part attachmentPart;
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

    private String mailId = "";
    private String companyCode = "";
    private String defaultAccountNo = "";
    private String userType = "";
    private String clientId = "";
    private String clientData = "";
    private String channelId = "";
    private String identifyBanking = "";
    private String requestCode = "";
    private String requestToken = "";
    private String deviceToken = "";
    private String profileImageUrl = "";
    private String defaultOption = "";
    private boolean autoLogout;
    private ArrayList<SourceAccountListDto> chequeSourceAccountList = new ArrayList<>();
    private String accessToken = "";
    private String idToken = "";
    private String tokenType = "";
    private String scope = "";
    private String accountId = "";
    private String valridorCode = "";
    private String infoUrl = "";
    private String shadinCardNumber = "";
    private String shadinCardFcAccount = "";
    private String shadinCardClientId = "";
    private String shadinCardBalance = "";
    private String orderId = "";
    private String captureSide = "";
    private Bitmap nidBackBitmap;
    private Bitmap bannerBitmap;
    private MultipartBody.Part nidPhotoPart;
    private MultipartBody.Part livePhotoPart;
    private String nidNumber = "";
    private String nidNo = "";
    private String nationalId = "";
    private String dateOfBirth = "";
    private String fullNameBangla = "";
    private String fullNameEnglish = "";
    private String fathersNameBangla = "";
    private String fathersNameEnglish = "";
    private String mothersNameBangla = "";
    private String mothersNameEnglish = "";
    private String spouseName = "";
    private String gender = "";
    private String professionCode = "";
    private String professionName = "";
    private String email = "";
    private String ekycNidFileBase64 = "";
    private boolean primaryFlag;
    private String draftValue = "";
    private String pin = "";
    private String kycType = "";
    private String xMobileToken = "";
    private String permanentDivision = "";
    private String permanentDistrict = "";
    private String permanentUpozila = "";
    private String permanentRmo = "";
    private String permanentWardForUnion = "";
    private String permanentMouza = "";
    private String permanentVillage = "";
    private String permanentCityCorp = "";
    private String permanentHomeNo = "";
    private String permanentPostOffice = "";
    private String permanentUnionOrWard = "";
    private String permanentPostalCode = "";
    private String permanentRegion = "";
    private String presentDivision = "";
    private String presentDistrict = "";
    private String presentUpozila = "";
    private String presentRmo = "";
    private String presentWardForUnion = "";
    private String presentMouza = "";
    private String presentVillage = "";
    private String presentCityCorp = "";
    private String presentHomeNo = "";
    private String presentPostOffice = "";
    private String presentUnionOrWard = "";
    private String presentPostalCode = "";
    private String presentRegion = "";
    private String divisionCode = "";
    private String divisionName = "";
    private String districtCode = "";
    private String districtName = "";
    private String upazilaCode = "";
    private String upazilaName = "";
    private String unionCode = "";
    private String unionName = "";
    private String village = "";
    private String roadNo = "";
    private boolean unionAvailable;
    private boolean fromPreview;
    private String nomineeName = "";
    private String nomineeRelationName = "";
    private String nomineeRelationCode = "";
    private String nomineeDob = "";
    private String nomineeServerDob = "";
    private int nomineePercentage;
    private String nomineeType = "";
    private boolean nomineeSkipped;
    private Bitmap nomineeBitmap;
    private MultipartBody.Part nomineePhotoPart;
    private byte[] nomineePhotoBytes;
    private Bitmap signatureBitmap;
    private String riskScore = "";
    private String riskGrade = "";
    private String branchName = "";
    private String amount = "";

    /**
     * Callback for the renderer request made in onCreate. Only the first two enum constants,
     * chosen by ordinal, produce a log line, and any other value returns without logging. Because
     * the choice rests on ordinal(), reordering the enum's constants would swap the two messages.
     */
    @Override
    public void onMapsSdkInitialized(MapsInitializer.Renderer renderer) {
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
        // Requests the latest renderer; the outcome is reported back through onMapsSdkInitialized(...)
        MapsInitializer.initialize(getApplicationContext(), MapsInitializer.Renderer.LATEST, this);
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
    public MultipartBody.Part getSignaturePart() {
        return signaturePart;
    }

    public void setSignaturePart(MultipartBody.Part signaturePart) {
        this.signaturePart = signaturePart;
    }

    public void setVoucherPart(MultipartBody.Part part) {
        voucherPart = part;
    }

    public MultipartBody.Part getPhotoPart() {
        return photoPart;
    }

    public void setPhotoPart(MultipartBody.Part photoPart) {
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

    public void setDocumentPart(MultipartBody.Part documentPart) {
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

    public MultipartBody.Part getFrontImagePart() {
        return frontImagePart;
    }

    public void setFrontImagePart(MultipartBody.Part frontImagePart) {
        this.frontImagePart = frontImagePart;
    }

    public MultipartBody.Part getBackImagePart() {
        return backImagePart;
    }

    public void setBackImagePart(MultipartBody.Part backImagePart) {
        this.backImagePart = backImagePart;
    }

    public MultipartBody.Part getAttachmentPart() {
        return attachmentPart;
    }

    public void setAttachmentPart(MultipartBody.Part attachmentPart) {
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

    /*
     * The UI language ("BAN" or "ENG"), held in languageCode. The screens read it under many names,
     * and DialogHelper takes it under most of them.
     */

    public String getLanguage() {
        return languageCode;
    }

    public void setLanguage(String language) {
        languageCode = language;
    }

    public String language() {
        return languageCode;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String languageCode() {
        return languageCode;
    }

    public String getSelLanguage() {
        return languageCode;
    }

    public String currentLanguage() {
        return languageCode;
    }

    public String checkEnglishOrBangla() {
        return languageCode;
    }

    public String getServiceCategory() {
        return languageCode;
    }

    public String getAppName() {
        return languageCode;
    }

    public String getBankingMode() {
        return languageCode;
    }

    public String getBankType() {
        return languageCode;
    }

    public String getBankCode() {
        return languageCode;
    }

    public String getConfig() {
        return languageCode;
    }

    public String getDialogStyle() {
        return languageCode;
    }

    public String getDialogConfig() {
        return languageCode;
    }

    public String dialogConfig() {
        return languageCode;
    }

    public String getDialogType() {
        return languageCode;
    }

    public String getDialogOption() {
        return languageCode;
    }

    public String getDialogTheme() {
        return languageCode;
    }

    public String dialogTheme() {
        return languageCode;
    }

    public String dialogSetting() {
        return languageCode;
    }

    public String C1() {
        return languageCode;
    }

    public String progressMessage() {
        return languageCode;
    }

    public String getImagePath() {
        return languageCode;
    }

    public String getLoadingText() {
        return languageCode;
    }

    /*
     * The session's authorization token, held in authToken. It goes out as the Authorization header
     * (ApiHeaderProvider) and in the requests' authorization field.
     */

    public String getAuthorization() {
        return authToken;
    }

    public void setAuthorization(String authorization) {
        authToken = authorization;
    }

    public String authorization() {
        return authToken;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getAuthorizationToken() {
        return authToken;
    }

    public String getToken() {
        return authToken;
    }

    public void setToken(String token) {
        authToken = token;
    }

    /*
     * The session token, held in sessionToken. An empty value means no one is logged in, and the
     * screens then end the session; setSessionValue("") empties it at logout.
     */

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String sessionToken() {
        return sessionToken;
    }

    public String getLoginToken() {
        return sessionToken;
    }

    public String getActiveSession() {
        return sessionToken;
    }

    public String getUserToken() {
        return sessionToken;
    }

    public void setSessionValue(String value) {
        sessionToken = value;
    }

    /*
     * The session id sent, encrypted, in the requests.
     */

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String sessionId() {
        return sessionId;
    }

    /*
     * The logged-in user's mail id (CardScreenUtils reads it as the second key).
     */

    public String getMailId() {
        return mailId;
    }

    public void setMailId(String mailId) {
        this.mailId = mailId;
    }

    public String mailId() {
        return mailId;
    }

    public String G1() {
        return mailId;
    }

    public String getSecondKey() {
        return mailId;
    }

    /*
     * The customer code, held in customerId (CardScreenUtils reads it as the first key).
     */

    public String getCustomerCode() {
        return customerId;
    }

    public void setCustomerCode(String customerCode) {
        customerId = customerCode;
    }

    public String getFirstKey() {
        return customerId;
    }

    public String getCustomerId() {
        return customerId;
    }

    /*
     * The company code sent, encrypted, in the requests.
     */

    public String getCompanycode() {
        return companyCode;
    }

    public void setCompanycode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    /*
     * The device's IMEI, held in deviceId.
     */

    public String getImei() {
        return deviceId;
    }

    public void setImei(String imei) {
        deviceId = imei;
    }

    public String imei() {
        return deviceId;
    }

    public String getDeviceInfo() {
        return deviceId;
    }

    /*
     * The user's login id, held in userId. (Context has an int getUserId(), so the screens read it as
     * loginId.)
     */

    public String getLoginId() {
        return userId;
    }

    public void setLoginId(String loginId) {
        userId = loginId;
    }

    /*
     * The logged-in customer's source accounts, held in sourceAccounts (getSourceAccounts above).
     */

    public ArrayList<SourceAccountListDto> getSourceAccountList() {
        return sourceAccounts;
    }

    public void setSourceAccountList(ArrayList<SourceAccountListDto> sourceAccountList) {
        sourceAccounts = sourceAccountList;
    }

    public ArrayList<SourceAccountListDto> sourceAccountList() {
        return sourceAccounts;
    }

    public ArrayList<SourceAccountListDto> sourceAccounts() {
        return sourceAccounts;
    }

    public ArrayList<SourceAccountListDto> getAccountList() {
        return sourceAccounts;
    }

    /**
     * The accounts ChequeBookRequest fetches for a cheque book request; it replaces them wholesale.
     */
    public ArrayList<SourceAccountListDto> getChequeSourceAccountList() {
        return chequeSourceAccountList;
    }

    public void setChequeSourceAccountList(ArrayList<SourceAccountListDto> chequeSourceAccountList) {
        this.chequeSourceAccountList = chequeSourceAccountList;
    }

    /*
     * The default (primary) account number that the account drop-downs start on.
     */

    public String getDefaultAccountNo() {
        return defaultAccountNo;
    }

    public void setDefaultAccountNo(String defaultAccountNo) {
        this.defaultAccountNo = defaultAccountNo;
    }

    public String defaultAccountNumber() {
        return defaultAccountNo;
    }

    public String getDefaultAccount() {
        return defaultAccountNo;
    }

    public String getSelectedAccount() {
        return defaultAccountNo;
    }

    public String getSelectedAccountNo() {
        return defaultAccountNo;
    }

    public String selectedAccountNo() {
        return defaultAccountNo;
    }

    public String getSelectedAccountNumber() {
        return defaultAccountNo;
    }

    public String getPrimaryAc() {
        return defaultAccountNo;
    }

    public String getPrimaryAccountNo() {
        return defaultAccountNo;
    }

    public void setPrimaryAccountNo(String primaryAccountNo) {
        defaultAccountNo = primaryAccountNo;
    }

    /*
     * Further values of the logged-in user's session.
     */

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientData() {
        return clientData;
    }

    public void setClientData(String clientData) {
        this.clientData = clientData;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getIdentifyBanking() {
        return identifyBanking;
    }

    public void setIdentifyBanking(String identifyBanking) {
        this.identifyBanking = identifyBanking;
    }

    public String getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(String requestCode) {
        this.requestCode = requestCode;
    }

    public String getRequestToken() {
        return requestToken;
    }

    public void setRequestToken(String requestToken) {
        this.requestToken = requestToken;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    public String getDefaultOption() {
        return defaultOption;
    }

    public void setDefaultOption(String defaultOption) {
        this.defaultOption = defaultOption;
    }

    public String profileImageUrl() {
        return profileImageUrl;
    }

    public String getAccountTitle() {
        return accountTitleText;
    }

    public String getMobile() {
        return mobileNumber;
    }

    public void setMobile(String mobile) {
        mobileNumber = mobile;
    }

    public boolean isAutoLogout() {
        return autoLogout;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerEmail(String customerEmail) {
        userEmail = customerEmail;
    }

    public void setCustomerMobile(String customerMobile) {
        userPhone = customerMobile;
    }

    public void setUserPhotoPart(MultipartBody.Part userPhotoPart) {
        photoPart = userPhotoPart;
    }

    public MultipartBody.Part selectedUserPhoto() {
        return photoPart;
    }

    public void setUserPhotoBitmap(Bitmap userPhotoBitmap) {
        photoBitmap = userPhotoBitmap;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /*
     * Valridor (wallet) values: its own OAuth token and account, apart from the bank session.
     */

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getIdToken() {
        return idToken;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getValridor_account_id() {
        return accountId;
    }

    public String getCode() {
        return valridorCode;
    }

    public void setValridorCode(String valridorCode) {
        this.valridorCode = valridorCode;
    }

    public String getValridorLoginUrl() {
        return infoUrl;
    }

    public void setInfoUrl(String infoUrl) {
        this.infoUrl = infoUrl;
    }

    public String getShadinCardNumber() {
        return shadinCardNumber;
    }

    public void setShadinCardNumber(String shadinCardNumber) {
        this.shadinCardNumber = shadinCardNumber;
    }

    public String getShadhinCardNumber() {
        return shadinCardNumber;
    }

    public String getMaskedCardNumber() {
        return shadinCardNumber;
    }

    public String getShadinCardFcAccount() {
        return shadinCardFcAccount;
    }

    public void setShadinCardFcAccount(String shadinCardFcAccount) {
        this.shadinCardFcAccount = shadinCardFcAccount;
    }

    public String getShadinCardClientId() {
        return shadinCardClientId;
    }

    public void setShadinCardClientId(String shadinCardClientId) {
        this.shadinCardClientId = shadinCardClientId;
    }

    public void setShadinCardBalance(String shadinCardBalance) {
        this.shadinCardBalance = shadinCardBalance;
    }

    /*
     * Account opening: the NID card photos. The camera side is "front" or "back"; the front photo is
     * held in logoBitmap.
     */

    public void setPhotoSide(String side) {
        captureSide = side;
    }

    public void setCameraSide(String side) {
        captureSide = side;
    }

    public String getSelectedSide() {
        return captureSide;
    }

    public String getCaptureSide() {
        return captureSide;
    }

    public void setCroppedFrontBitmap(Bitmap bitmap) {
        logoBitmap = bitmap;
    }

    public Bitmap getNidFrontBitmap() {
        return logoBitmap;
    }

    public Bitmap getDynamicLogoBitmap() {
        return logoBitmap;
    }

    public void setBackSideBitmap(Bitmap bitmap) {
        nidBackBitmap = bitmap;
    }

    public void setCroppedBackBitmap(Bitmap bitmap) {
        nidBackBitmap = bitmap;
    }

    public Bitmap getNidBackBitmap() {
        return nidBackBitmap;
    }

    public void setNidFrontPart(MultipartBody.Part part) {
        frontImagePart = part;
    }

    public MultipartBody.Part getNidFrontPart() {
        return frontImagePart;
    }

    public void setNidBackPart(MultipartBody.Part part) {
        backImagePart = part;
    }

    public MultipartBody.Part getNidBackPart() {
        return backImagePart;
    }

    /**
     * The live (selfie) photo taken for the NID check.
     */
    public void setBannerBitmap(Bitmap bitmap) {
        bannerBitmap = bitmap;
    }

    public Bitmap getDynamicNidMyPhotoAddFBitmap() {
        return bannerBitmap;
    }

    public MultipartBody.Part getNidPhotoPart() {
        return nidPhotoPart;
    }

    public void setNidPhotoPart(MultipartBody.Part nidPhotoPart) {
        this.nidPhotoPart = nidPhotoPart;
    }

    public MultipartBody.Part getLivePhotoPart() {
        return livePhotoPart;
    }

    public void setLivePhotoPart(MultipartBody.Part livePhotoPart) {
        this.livePhotoPart = livePhotoPart;
    }

    /*
     * Account opening: the applicant's details, from the NID scan (OCR), the NID server (RPA) and the
     * forms. nidNumber is the scanned number, nidNo the one the applicant confirms, nationalId the
     * server's.
     */

    public void setOcrNidNumber(String nidNumber) {
        this.nidNumber = nidNumber;
    }

    public String getNidNumber() {
        return nidNumber;
    }

    public void setNidNo(String nidNo) {
        this.nidNo = nidNo;
    }

    public String getNidNo() {
        return nidNo;
    }

    public void setNid(String nid) {
        nationalId = nid;
    }

    public String getNationalId() {
        return nationalId;
    }

    public void setOcrDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setDob(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getFullNameBangla() {
        return fullNameBangla;
    }

    public void setFullNameBangla(String fullNameBangla) {
        this.fullNameBangla = fullNameBangla;
    }

    public void setName(String name) {
        fullNameBangla = name;
    }

    public String getFullNameEnglish() {
        return fullNameEnglish;
    }

    public void setFullNameEnglish(String fullNameEnglish) {
        this.fullNameEnglish = fullNameEnglish;
    }

    public void setNameEng(String name) {
        fullNameEnglish = name;
    }

    public String getFathersNameBangla() {
        return fathersNameBangla;
    }

    public void setFathersNameBangla(String fathersNameBangla) {
        this.fathersNameBangla = fathersNameBangla;
    }

    public void setFatherName(String name) {
        fathersNameBangla = name;
    }

    public String getFathersNameEnglish() {
        return fathersNameEnglish;
    }

    public void setFathersNameEnglish(String fathersNameEnglish) {
        this.fathersNameEnglish = fathersNameEnglish;
    }

    public String getMothersNameBangla() {
        return mothersNameBangla;
    }

    public void setMothersNameBangla(String mothersNameBangla) {
        this.mothersNameBangla = mothersNameBangla;
    }

    public void setMotherName(String name) {
        mothersNameBangla = name;
    }

    public String getMothersNameEnglish() {
        return mothersNameEnglish;
    }

    public void setMothersNameEnglish(String mothersNameEnglish) {
        this.mothersNameEnglish = mothersNameEnglish;
    }

    public String getSpouseName() {
        return spouseName;
    }

    public void setSpouseName(String spouseName) {
        this.spouseName = spouseName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getProfessionCode() {
        return professionCode;
    }

    public void setProfessionCode(String professionCode) {
        this.professionCode = professionCode;
    }

    public String getProfessionName() {
        return professionName;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setImage(String image) {
        ekycNidFileBase64 = image;
    }

    public String getEkycNidFileBase64() {
        return ekycNidFileBase64;
    }

    public boolean isPrimaryFlag() {
        return primaryFlag;
    }

    public void setPrimaryFlag(boolean primaryFlag) {
        this.primaryFlag = primaryFlag;
    }

    public boolean getEnabledFlag() {
        return enabledFlag;
    }

    /**
     * True once the NID server's details are stored (setEnabledFlag(true)).
     */
    public boolean hasSavedInfo() {
        return enabledFlag;
    }

    public String getKycType() {
        return kycType;
    }

    public void setDraftValue(String draftValue) {
        this.draftValue = draftValue;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setXMobileToken(String xMobileToken) {
        this.xMobileToken = xMobileToken;
    }

    public String getXMobileToken() {
        return xMobileToken;
    }

    public void setPermanentDivision(String permanentDivision) {
        this.permanentDivision = permanentDivision;
    }

    public void setPermanentDistrict(String permanentDistrict) {
        this.permanentDistrict = permanentDistrict;
    }

    public void setPermanentUpozila(String permanentUpozila) {
        this.permanentUpozila = permanentUpozila;
    }

    public void setPermanentRmo(String permanentRmo) {
        this.permanentRmo = permanentRmo;
    }

    public void setPermanentWardForUnion(String permanentWardForUnion) {
        this.permanentWardForUnion = permanentWardForUnion;
    }

    public void setPermanentMouza(String permanentMouza) {
        this.permanentMouza = permanentMouza;
    }

    public void setPermanentVillage(String permanentVillage) {
        this.permanentVillage = permanentVillage;
    }

    public void setPermanentCityCorp(String permanentCityCorp) {
        this.permanentCityCorp = permanentCityCorp;
    }

    public void setPermanentHomeNo(String permanentHomeNo) {
        this.permanentHomeNo = permanentHomeNo;
    }

    public void setPermanentPostOffice(String permanentPostOffice) {
        this.permanentPostOffice = permanentPostOffice;
    }

    public void setPermanentUnionOrWard(String permanentUnionOrWard) {
        this.permanentUnionOrWard = permanentUnionOrWard;
    }

    public void setPermanentPostalCode(String permanentPostalCode) {
        this.permanentPostalCode = permanentPostalCode;
    }

    public void setPermanentRegion(String permanentRegion) {
        this.permanentRegion = permanentRegion;
    }

    public void setPresentDivision(String presentDivision) {
        this.presentDivision = presentDivision;
    }

    public void setPresentDistrict(String presentDistrict) {
        this.presentDistrict = presentDistrict;
    }

    public void setPresentUpozila(String presentUpozila) {
        this.presentUpozila = presentUpozila;
    }

    public void setPresentRmo(String presentRmo) {
        this.presentRmo = presentRmo;
    }

    public void setPresentWardForUnion(String presentWardForUnion) {
        this.presentWardForUnion = presentWardForUnion;
    }

    public void setPresentMouza(String presentMouza) {
        this.presentMouza = presentMouza;
    }

    public void setPresentVillage(String presentVillage) {
        this.presentVillage = presentVillage;
    }

    public void setPresentCityCorp(String presentCityCorp) {
        this.presentCityCorp = presentCityCorp;
    }

    public void setPresentHomeNo(String presentHomeNo) {
        this.presentHomeNo = presentHomeNo;
    }

    public void setPresentPostOffice(String presentPostOffice) {
        this.presentPostOffice = presentPostOffice;
    }

    public void setPresentUnionOrWard(String presentUnionOrWard) {
        this.presentUnionOrWard = presentUnionOrWard;
    }

    public void setPresentPostalCode(String presentPostalCode) {
        this.presentPostalCode = presentPostalCode;
    }

    public void setPresentRegion(String presentRegion) {
        this.presentRegion = presentRegion;
    }

    /*
     * Account opening: the address form.
     */

    public String getDivisionCode() {
        return divisionCode;
    }

    public void setDivisionCode(String code) {
        divisionCode = code;
    }

    public void setDivisionId(String code) {
        divisionCode = code;
    }

    public String getDivisionName() {
        return divisionName;
    }

    public void setDivisionName(String name) {
        divisionName = name;
    }

    public void setDivisionLabel(String name) {
        divisionName = name;
    }

    public void setDivisionDisplay(String name) {
        divisionName = name;
    }

    public void setDivisionText(String name) {
        divisionName = name;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String name) {
        districtName = name;
    }

    public void setDistrictLabel(String name) {
        districtName = name;
    }

    public String getUpazilaCode() {
        return upazilaCode;
    }

    public void setUpazilaCode(String code) {
        upazilaCode = code;
    }

    public void setUpazilaId(String code) {
        upazilaCode = code;
    }

    public String getUpazilaName() {
        return upazilaName;
    }

    public void setUpazilaName(String name) {
        upazilaName = name;
    }

    public void setUpazilaLabel(String name) {
        upazilaName = name;
    }

    public void setUnionCode(String code) {
        unionCode = code;
    }

    public void setUnionId(String code) {
        unionCode = code;
    }

    public String getUnionCode() {
        return unionCode;
    }

    public String getUnionName() {
        return unionName;
    }

    public void setUnionName(String name) {
        unionName = name;
    }

    public void setUnionLabel(String name) {
        unionName = name;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public void setVillageName(String village) {
        this.village = village;
    }

    public String getRoadNo() {
        return roadNo;
    }

    public void setRoadNo(String roadNo) {
        this.roadNo = roadNo;
    }

    public void setUnionAvailable(boolean unionAvailable) {
        this.unionAvailable = unionAvailable;
    }

    /*
     * Account opening: set while the applicant edits a step from the preview.
     */

    public boolean isFromPreview() {
        return fromPreview;
    }

    public boolean isPreviewMode() {
        return fromPreview;
    }

    public void setFromPreview(boolean fromPreview) {
        this.fromPreview = fromPreview;
    }

    public void setPreviewMode(boolean fromPreview) {
        this.fromPreview = fromPreview;
    }

    /*
     * Account opening: the nominee.
     */

    public String getNomineeName() {
        return nomineeName;
    }

    public void setNomineeName(String nomineeName) {
        this.nomineeName = nomineeName;
    }

    public String getNomineeRelationName() {
        return nomineeRelationName;
    }

    public void setNomineeRelationName(String nomineeRelationName) {
        this.nomineeRelationName = nomineeRelationName;
    }

    public String getNomineeDob() {
        return nomineeDob;
    }

    public void setNomineeDob(String nomineeDob) {
        this.nomineeDob = nomineeDob;
    }

    public void setNomineeRelationCode(String nomineeRelationCode) {
        this.nomineeRelationCode = nomineeRelationCode;
    }

    public String getNomineeRelationCode() {
        return nomineeRelationCode;
    }

    public void setNomineeServerDob(String nomineeServerDob) {
        this.nomineeServerDob = nomineeServerDob;
    }

    public String getNomineeServerDob() {
        return nomineeServerDob;
    }

    public void setNomineeType(String nomineeType) {
        this.nomineeType = nomineeType;
    }

    public void setNomineePercentage(int nomineePercentage) {
        this.nomineePercentage = nomineePercentage;
    }

    public int getNomineePercentage() {
        return nomineePercentage;
    }

    public void setNomineeSkipped(boolean nomineeSkipped) {
        this.nomineeSkipped = nomineeSkipped;
    }

    public Bitmap getNomineeBitmap() {
        return nomineeBitmap;
    }

    public void setNomineeBitmap(Bitmap nomineeBitmap) {
        this.nomineeBitmap = nomineeBitmap;
    }

    public void setNomineePhotoPart(MultipartBody.Part nomineePhotoPart) {
        this.nomineePhotoPart = nomineePhotoPart;
    }

    public MultipartBody.Part getNomineePhotoPart() {
        return nomineePhotoPart;
    }

    public void setNomineePhotoBytes(byte[] nomineePhotoBytes) {
        this.nomineePhotoBytes = nomineePhotoBytes;
    }

    /*
     * Account opening: the signature and the risk grading.
     */

    public Bitmap getSignatureBitmap() {
        return signatureBitmap;
    }

    public void setSignatureBitmap(Bitmap signatureBitmap) {
        this.signatureBitmap = signatureBitmap;
    }

    public String getRiskScore() {
        return riskScore;
    }

    public void setRiskScore(String riskScore) {
        this.riskScore = riskScore;
    }

    public String getRiskGrade() {
        return riskGrade;
    }

    public void setRiskGrade(String riskGrade) {
        this.riskGrade = riskGrade;
    }

    /*
     * Account opening: the account chosen.
     */

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getAccountNo() {
        return accountNoText;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
