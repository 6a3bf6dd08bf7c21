package app.database;

/**
 * Thrown when a backup file cannot be restored because its content is damaged.
 */
public final class RestoreException extends Exception {
    public RestoreException(String message) {
        super(message);
    }
}
