package g;

import compat.CompatActivity;

/**
 * Joins androidx AppCompatActivity under the name SplashActivity uses; compat.CompatActivity
 * carries it.
 */
public class u_2 extends CompatActivity {
}
