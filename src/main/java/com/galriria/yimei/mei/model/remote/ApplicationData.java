/*
 * Carries the server's application version record. toModel copies version, title, description
 * lines, download url and the deprecated version list into an Application.
 */
package com.galriria.yimei.mei.model.remote;

import com.galriria.yimei.mei.model.Application;

import java.util.List;

final class ApplicationData extends RemoteData<Application> {

    String          app_version;
    String          app_title;
    List<String>    app_desc;
    String          app_url;
    List<String>    deprecatedVersions;

    @Override
    public Application toModel() {
        return new Application().setVersion(app_version).setTitle(app_title).setContents(app_desc).setUrl(app_url)
                                .setDeprecatedVersions(deprecatedVersions);
    }

}
