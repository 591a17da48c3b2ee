/*
 * Opens the page in the COBRA_WEB_PAGE string resource when the view is clicked, reading the
 * string and starting a view intent through the owning AboutScreen.
 */
package com.ralroren.screen;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ralroren.joyride.R;

final class AboutLinkClickListener implements View.OnClickListener {

    final AboutScreen screen;

    AboutLinkClickListener(AboutScreen boss) {
        screen = boss;
    }

    @Override
    public void onClick(View v) {
        // A NullPointerException from these steps is only printed, so the click then has no
        // visible effect.
        try {
            Uri webpage = Uri.parse(screen
                    .getString(R.string.COBRA_WEB_PAGE));
            Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
            screen.startActivity(webIntent);
        }
        catch (NullPointerException ignored) {
            ignored.printStackTrace();
        }
    }
}
