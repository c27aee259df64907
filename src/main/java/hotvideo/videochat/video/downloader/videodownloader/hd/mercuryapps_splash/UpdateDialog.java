/*
 * Non-cancelable dialog prompting for an update. It shows the app name as the message, the remote
 * what's-new text from AdConfig, an update button that opens the store page of AdConfig.newPackage
 * and an exit button handled by UpdateDialogExitListener. LetsGoActivity shows it when the remote
 * package name differs from its own or the remote version is higher.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.mercuryapps_splash;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import hotvideo.videochat.video.downloader.videodownloader.hd.R;

public class UpdateDialog extends DialogFragment {


    TextView messageText, updateButton, exitButton, whatsNewText;
    Dialog dialog;
    LetsGoActivity activity;

    @SuppressLint("NewApi")
    public void openPlayStore(String url) {
        Uri uri = Uri.parse(url);
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        try {
            // Started from the fragment, which launches the store over its host activity; when no
            // activity handles the link a toast appears instead.
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        dialog = super.onCreateDialog(savedInstanceState);

        // request a window without the title
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Must come after requestFeature, which the framework rejects once content has been added.
        dialog.setContentView(R.layout.fragment_update);

        // Width fills the screen while height follows the content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        activity = new LetsGoActivity();
        // Back and outside taps cannot close the dialog, so only its two buttons act.
        dialog.setCancelable(false);
        messageText = dialog.findViewById(R.id.tvMessage);
        updateButton = dialog.findViewById(R.id.UpdateButton);
        exitButton = dialog.findViewById(R.id.btn_exit);
        whatsNewText = dialog.findViewById(R.id.tvWhatsNew);

        messageText.setText(Html.fromHtml(String.format(getString(R.string.app_name))));
        updateButton.setOnClickListener(new UpdateClickListener(this));
        exitButton.setOnClickListener(new UpdateDialogExitListener(this));
        // Shows whatever whatsNewIn the settings reply stored.
        whatsNewText.setText(AdConfig.whatsNewIn);
        return dialog;
    }
}
