package app.context;

import android.os.Build;

/**
 * The SDK level of the device, read once.
 */
public abstract class x_2 {
    public static final int a = Build.VERSION.SDK_INT;
}
