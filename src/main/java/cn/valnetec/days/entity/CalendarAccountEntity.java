/*
 * Holds one system calendar account as six public fields, with getters and setters that read and
 * write them directly and do no checks. Fields stay 0 or null until set, so readers must allow
 * null strings for any column that was never copied in.
 */
package cn.valnetec.days.entity;

/**
 * One account of the system calendar (a row of CalendarContract.Calendars).
 */
public class CalendarAccountEntity {

    public int id;
    public String name;
    public String displayName;
    public String accountName;
    public String ownerAccount;
    public String accountType;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getOwnerAccount() {
        return ownerAccount;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setOwnerAccount(String ownerAccount) {
        this.ownerAccount = ownerAccount;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }
}
