/*
 * Keeps an ad message string cached in an "ad.ini" file in internal storage. load fills message
 * from the "msg" key of section "ad". parseResponse takes a server reply, extracts the text after
 * the first ">", and then either saves it to that file or deletes the file.
 */
package com.zalrira.gamecheater.ui;

import android.content.Context;

import com.zalrira.gamecheater.AppUtils;
import com.zalrira.gamecheater.util.IniConfig;

import java.io.IOException;

final class AdMessageStore {
    private Context context;
    public String message;

    AdMessageStore(Context ctx) {
        context = ctx;
        message = null;
    }

    /**
     * When the file or the key is absent, message keeps its current value; only an IOException
     * clears it.
     */
    public final void load() {
        try {
            String adPath = AppUtils.getInternalPath(context, "ad.ini");
            if (AppUtils.fileExistsAlt(adPath)) {
                IniConfig adConfig = new IniConfig(adPath, true);
                String msg = adConfig.getValue("ad", "msg");
                if (msg != null) {
                    message = msg;
                }
            }
        } catch (IOException e) {
            message = null;
        }
    }

    /**
     * Example: the reply "<x>ok:hello" gives body "ok:hello", whose length 8 is over 5, so message
     * becomes "hello" and is written to the file. Any other body leaves message null and deletes
     * the file. A reply with no ">" leaves the file untouched. Write errors are swallowed.
     */
    public final void parseResponse(String response) {
        message = null;

        response = AppUtils.fixEncoding(response);
        int startIdx = response.indexOf(">");
        if (startIdx != -1) {
            String body = response.substring(startIdx + 1, response.length());
            if (body.length() > 5)
                if (body.indexOf("ok:") == 0) {
                    message = body.substring(3, body.length());
                } else {
                    message = null;
                }

            try {
                String adPath = AppUtils.getInternalPath(context, "ad.ini");
                if (message == null) {
                    if (AppUtils.fileExistsAlt(adPath)) {
                        AppUtils.deleteFile(adPath);
                    }
                } else {
                    IniConfig cfg = new IniConfig(adPath, false);
                    cfg.setValue("ad", "msg", message);
                    cfg.save();
                }

            } catch (IOException e) {
            }
        }
    }
}
