package cn.valnetec.days.entity.resp;

/**
 * The cloud copy of the user's data: synchDetails holds a BackupEntity as JSON, empty when nothing
 * has been synced yet.
 */
public class SynchData {

    public String synchDetails;

    public String getSynchDetails() {
        return synchDetails;
    }

    public void setSynchDetails(String synchDetails) {
        this.synchDetails = synchDetails;
    }
}
