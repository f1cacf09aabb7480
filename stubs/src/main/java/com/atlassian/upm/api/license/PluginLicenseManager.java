// Stand-in for the licensing host type: the licence server always answers that there is no licence.
package com.atlassian.upm.api.license;

import com.atlassian.upm.api.license.entity.PluginLicense;
import io.atlassian.fugue.Option;

public class PluginLicenseManager {

    public Option<PluginLicense> getLicense() {
        return Option.none();
    }
}
