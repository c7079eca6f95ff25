package org.lorrilia.api;

import android.content.Context;

import java.io.IOException;

import org.lorrilia.model.AppVersion;
import org.lorrilia.update.HttpException;
import org.lorrilia.update.HttpRequest;

public final class VersionApi extends BaseApi {

    public VersionApi(Context context) {
        super(context);
    }

    // 获取应用最新版本
    public final org.lorrilia.model.AppVersion getVersion() throws IOException {

        org.lorrilia.model.AppVersion version = null;
        try {
            String requestURI = "http://api.horoscope.example/sys/getver";
            HttpRequest request = HttpRequest.a(requestURI);
            request = checkResponse(request);
            version = parseJsonClass(request, AppVersion.class);
            if(version==null) version = null;
        } catch (HttpException e) {
        	e.printStackTrace();
        }

        return version;
    }

}
