package com.calvodex.adsf.utils;

/**
 * Base of the edition's two-factor sign-in utility; the rules live in SCPTFAUtil.
 */
public class SCPMSPTFAUtil {
}
