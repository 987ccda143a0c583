package cc.sylerel.framework.recharge;

import android.app.Activity;

/**
 * Base of the framework's own screens.
 */
public class AkBaseActivity extends Activity {
}
