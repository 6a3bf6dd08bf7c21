package e;

import contract.StartForResultContract;

/**
 * Wraps androidx ActivityResultContracts.StartActivityForResult under the name the code uses;
 * contract.StartForResultContract carries it.
 */
public class d_2 extends StartForResultContract {
}
