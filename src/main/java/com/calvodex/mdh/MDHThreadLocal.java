package com.calvodex.mdh;

/**
 * The helpdesk (portal) that the running thread works in, set by whatever starts the work.
 */
public class MDHThreadLocal {
    private static final ThreadLocal<Long> helpdesk = new ThreadLocal<>();

    public static Long getHelpdesk() {
        return helpdesk.get();
    }

    public static void setHelpdesk(Long helpdeskId) {
        helpdesk.set(helpdeskId);
    }
}
