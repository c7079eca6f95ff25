/*
 * Asks a fixed version endpoint for the latest app release and parses the reply into an
 * AppVersion.
 */
package org.lorrilia.api;

import android.content.Context;

import java.io.IOException;

import com.github.kevinsawicki.http.HttpRequest;
import com.github.kevinsawicki.http.HttpRequest.HttpRequestException;

import org.lorrilia.model.AppVersion;

public final class VersionApi extends BaseApi {

    public VersionApi(Context context) {
        super(context);
    }

    // 获取应用最新版本
    public final org.lorrilia.model.AppVersion getVersion() throws IOException {

        org.lorrilia.model.AppVersion version = null;
        try {
            // The address is fixed here instead of coming from getHost().
            String requestURI = "http://api.horoscope.example/sys/getver";
            HttpRequest request = HttpRequest.get(requestURI);
            request = checkResponse(request);
            version = parseJsonClass(request, AppVersion.class);
            if(version==null) version = null;
        } catch (HttpRequestException e) {
        	// Failures are printed and swallowed, so a null return covers both a failed request
        	// and an empty parse.
        	e.printStackTrace();
        }

        return version;
    }

}
