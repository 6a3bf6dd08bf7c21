package app.core;

import com.velrelix.app.mymoney.model.BackupData;

import com.google.gson.reflect.TypeToken;

// Captures BackupData as a generic type argument.
class BackupDataTokenTwo extends TypeToken<BackupData> {
    /**
     * Same type argument as BackupDataTokenOne, but this is a separate class with its own Class
     * object.
     */
    public BackupDataTokenTwo() {}
}
