package app.core;

import com.velrelix.app.mymoney.model.BackupData;

import com.google.gson.reflect.TypeToken;

// Captures BackupData as a generic type argument.
class BackupDataTokenOne extends TypeToken<BackupData> {
    /**
     * The subclass records BackupData in its superclass signature, which erasure keeps.
     */
    public BackupDataTokenOne() {}
}
