package com.calvodex.mdh;

/**
 * The installation's licence. No licence ships with this project, so it runs as the unlicensed
 * "Standard" edition.
 */
public class MDHLicense {
    private static MDHLicense instance = new MDHLicense();

    public static MDHLicense getInstance() {
        return instance;
    }

    public String getLicenseType() {
        return "Standard";
    }
}
