package com.manageengine.mdh;

/** The signed-in user and the portal (helpdesk) of the current request, bound by MDHThreadLocalFilter. */
public class MDHThreadLocal {

    private static final ThreadLocal<Long> USER_ID = new ThreadLocal<>();

    private static final ThreadLocal<Long> HELPDESK = new ThreadLocal<>();

    static void bind(Long userId, Long helpdesk) {
        USER_ID.set(userId);
        HELPDESK.set(helpdesk);
    }

    static void unbind() {
        USER_ID.remove();
        HELPDESK.remove();
    }

    public static Long getUserId() {
        return USER_ID.get();
    }

    public static Long getHelpdesk() {
        return HELPDESK.get();
    }

    /** A setup of several portals in which this request chose none. */
    public static boolean isESMDirectory() {
        return getHelpdesk() == null && MDHSettings.getInstance().isMDHSetup();
    }
}
