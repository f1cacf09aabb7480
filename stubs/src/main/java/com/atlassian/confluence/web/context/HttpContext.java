// Stand-in for the Confluence host type: the current HTTP request, per thread (set by the host).
package com.atlassian.confluence.web.context;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class HttpContext {
    private final ThreadLocal<HttpServletRequest> request = new ThreadLocal<>();

    /** Set by the host for each request; null clears it. */
    public void setRequest(HttpServletRequest request) {
        if (request == null) {
            this.request.remove();
        } else {
            this.request.set(request);
        }
    }

    /** The session of the current request (created when asked), or null outside a request. */
    public HttpSession getSession(boolean create) {
        HttpServletRequest current = request.get();
        return current == null ? null : current.getSession(create);
    }
}
