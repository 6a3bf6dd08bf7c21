package app.widget;

/**
 * Told by the record-type radio group which type was picked: 1 income, 2 expense, 3 transfer.
 */
public interface RadioSelectionCallback {

    void changeType(int type);
}
