/*
 * Receives the presses of the answer dialog's next-question and cancel buttons.
 */
package lib.app.core.util;

/** The two buttons of the answer dialog. */
public interface AnswerDialogListener {

    void onCancel();

    void onConfirm();
}
