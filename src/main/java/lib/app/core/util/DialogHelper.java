/*
 * Builds and shows AlertDialogs with fixed Chinese titles and button labels. Each show method
 * either routes button presses to a listener or passes a null listener, so the button just closes
 * the dialog. In the privacy dialog, two bracketed words of the message become links. Its movement
 * method is set only after show(), because the message TextView exists only once the dialog is
 * shown. Without that movement method, taps on the links would do nothing.
 */
package lib.app.core.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.lanlevio.app.R;

import lib.app.core.helper.PrivacyDialogListener;

/**
 * The app's dialogs.
 */
public class DialogHelper {

    /**
     * Shared start of every dialog: only the title and message are set here, and each caller adds
     * its own buttons.
     */
    private static AlertDialog.Builder builder(Context context, String title, CharSequence message) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message);
    }

    // Makes word in text a link that runs action.
    private static void link(SpannableString text, String word, Runnable action) {
        // Only the first occurrence of word is linked. The text must contain word: otherwise
        // indexOf gives -1 and setSpan throws.
        int start = text.toString().indexOf(word);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                action.run();
            }
        }, start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static AlertDialog showPrivacyDialog(Activity activity, PrivacyDialogListener listener) {
        SpannableString text = new SpannableString(activity.getString(R.string.privacy_dialog_text));
        link(text, "《用户协议》", listener::onProtocolClick);
        link(text, "《隐私政策》", listener::privacyClick);
        // Not cancelable, so neither back nor a tap outside closes it; only the two buttons
        // decide.
        AlertDialog dialog = builder(activity, "用户协议与隐私政策", text)
                .setCancelable(false)
                .setPositiveButton("同意", (d, which) -> listener.onAgree())
                .setNegativeButton("不同意", (d, which) -> listener.onDisagree())
                .show();
        ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
        return dialog;
    }

    public static void showAgeTipDialog(Activity activity) {
        builder(activity, "适龄提示", activity.getString(R.string.age_tip_text))
                .setPositiveButton("我知道了", null).show();
    }

    public static void showTipDialog(Context context, String tips) {
        builder(context, "提示", tips).setPositiveButton("我知道了", null).show();
    }

    public static void showAnswerDialog(Context context, String correctStr, AnswerDialogListener listener) {
        // The message is the correct answer itself; next-question calls onConfirm and cancel calls
        // onCancel.
        builder(context, "答案", correctStr)
                .setPositiveButton("下一题", (d, which) -> listener.onConfirm())
                .setNegativeButton("取消", (d, which) -> listener.onCancel())
                .show();
    }

    public static void showGameOverDialog(Activity activity) {
        builder(activity, "闯关完成", "恭喜，所有题目都已答完！").setPositiveButton("好的", null).show();
    }
}
