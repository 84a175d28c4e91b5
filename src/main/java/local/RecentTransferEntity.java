/*
 * Room entity for the recent_transfer table, where each instance is one row. A row is built once
 * through the all-fields constructor and read back through getters. There are no setters, so
 * changing a row means writing a new entity. Amount and date are kept as text exactly as passed
 * in, and nothing here parses or checks them.
 */
package local;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One completed transfer, kept so the transfer screen can offer it again. Rows are read back by
 * transferType (e.g. "OWN") and the source account they were sent from.
 */
@Entity(tableName = "recent_transfer")
public final class RecentTransferEntity {
    /**
     * With autoGenerate, Room treats an id of 0 as unset on insert and assigns the next key, so
     * new rows are built with id 0; a nonzero id is stored as given.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String accountNo;
    private String accountTitle;
    private String amount;
    private String date;
    private String transferType;
    private String sourceAccountNo;

    public RecentTransferEntity(int id, String accountNo, String accountTitle, String amount, String date, String transferType, String sourceAccountNo) {
        this.id = id;
        this.accountNo = accountNo;
        this.accountTitle = accountTitle;
        this.amount = amount;
        this.date = date;
        this.transferType = transferType;
        this.sourceAccountNo = sourceAccountNo;
    }

    public final int getId() {
        return this.id;
    }

    public final String getAccountNo() {
        return this.accountNo;
    }

    public final String getAccountTitle() {
        return this.accountTitle;
    }

    public final String getAmount() {
        return this.amount;
    }

    public final String getDate() {
        return this.date;
    }

    public final String getTransferType() {
        return this.transferType;
    }

    public final String getSourceAccountNo() {
        return this.sourceAccountNo;
    }

    public String toString() {
        return "RecentTransferEntity(id=" + this.id + ", accountNo=" + this.accountNo + ", accountTitle=" + this.accountTitle + ", amount=" + this.amount + ", date=" + this.date + ", transferType=" + this.transferType + ", sourceAccountNo=" + this.sourceAccountNo + ')';
    }
}
