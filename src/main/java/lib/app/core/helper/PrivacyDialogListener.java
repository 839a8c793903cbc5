/*
 * Receives the consent dialog's two button presses and its two link taps.
 */
package lib.app.core.helper;

/** The buttons and the two links of the privacy consent dialog. */
public interface PrivacyDialogListener {

    void onDisagree();

    void onAgree();

    void onProtocolClick();

    void privacyClick();
}
