package app.request;

/**
 * One entry of the cheque-status search list. No screen reads a field of it yet.
 */
public final class ChequeStatus2 {
}
