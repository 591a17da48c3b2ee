/*
 * Opens a fixed store listing when the install prompt's positive button is pressed, by starting an
 * ACTION_VIEW intent for its URL from the stored context.
 */
package com.ralroren.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class MarketLinkListener implements DialogInterface.OnClickListener {

    final IradarNotInstalledDialog owner;

    private final Context context;

    MarketLinkListener(IradarNotInstalledDialog owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    /**
     * Only NullPointerException is caught and printed; any other exception from startActivity
     * propagates to the caller.
     */
    public final void onClick(DialogInterface dialog, int item) {
        try {
            String url = "https://market.android.com/details?id=com.ralroren.iradar&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5jb2JyYS5pcmFkYXIiXQ..";
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }
}
