package contract;

/**
 * Wraps androidx ActivityResultContracts.StartActivityForResult under the name the code uses;
 * StartForResultContract carries it.
 */
public class StartForResult extends StartForResultContract {
}
