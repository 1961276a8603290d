/*
 * Decides whether a privacy-policy consent dialog should appear, and shows it. shouldShowDialog
 * needs the flag stored by PreferencesManager to still be true and the consent SDK to report that
 * consent is not required. showDialog wraps a link-enabled message in a dialog the user cannot
 * cancel. Its agree button clears that stored flag and calls back into LoadingActivity.
 */
package lorlatra.vistoenforocoches.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.ump.ConsentInformation;

import lorlatra.vistoenforocoches.R;
import lorlatra.vistoenforocoches.presentation.loading.LoadingActivity;

public class CookiesManager {

    public static boolean shouldShowDialog(Activity activity, ConsentInformation consentInformation) {
        // The flag defaults to true, so on a fresh install only the consent status decides; after
        // the user agrees, this always returns false.
        return PreferencesManager.getInstance(activity).showEuDialog() && consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED;
    }

    public static void showDialog(final LoadingActivity activity) {
        // A finishing activity gets no dialog, because showing a window for it can fail.
        if (!activity.isFinishing()) {
            TextView myMsg = new TextView(activity);
            myMsg.setPadding(30, 30, 30, 30);
            myMsg.setText(R.string.pp_title);
            myMsg.setTextColor(activity.getResources().getColor(R.color.black));
            myMsg.setTextSize(17);
            myMsg.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, activity.getResources().getDisplayMetrics()), 1.0f);
            // LinkMovementMethod makes any links inside the policy text clickable.
            myMsg.setMovementMethod(LinkMovementMethod.getInstance());
            myMsg.setBackgroundColor(activity.getResources().getColor(R.color.white));

            AlertDialog alertDialog = new AlertDialog.Builder(activity)
                    .setCancelable(false)
                    .setView(myMsg)
                    .setPositiveButton(R.string.pp_agree, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The flag is cleared before the callback, so shouldShowDialog already
                            // returns false during onCookiesAccepted.
                            PreferencesManager.getInstance(activity).setIsFirstOpen(false);
                            activity.onCookiesAccepted();
                        }
                    })
                    .create();

            // show must come first, because AlertDialog creates its buttons only when shown and
            // getButton would otherwise return null.
            alertDialog.show();

            Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            positiveButton.setTextColor(Color.WHITE);
            positiveButton.setBackgroundResource(R.color.primaryDark);
            positiveButton.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }
}
