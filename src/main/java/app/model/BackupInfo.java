package app.model;

/**
 * One home-screen widget's configuration: its id and its four flags (show the total of all
 * accounts, smart quick-add that returns to the app, dark look, passcode on launch).
 */
public class BackupInfo {
    public int id;
    public boolean total;
    public boolean smart;
    public boolean dark;
    public boolean pass;

    public BackupInfo() {
    }

    public BackupInfo(int id, boolean total, boolean smart, boolean dark, boolean pass) {
        this.id = id;
        this.total = total;
        this.smart = smart;
        this.dark = dark;
        this.pass = pass;
    }
}
