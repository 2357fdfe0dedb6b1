/*
 * Exposes one ConstantValues object, created once when Constants loads and shared by every caller.
 */
package app.constants2;

import constants.ConstantValues;

public final class Constants {
    public static final ConstantValues instance = new ConstantValues();
}
