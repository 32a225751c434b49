// Stand-in for the XUpdate library (com.xuexiang.xupdate): update failure with an error code.
package com.xuexiang.xupdate.entity;

public class UpdateError extends Throwable {
    public static final int CHECK_NET_REQUEST = 2000;
    public static final int PARAMS_INVALID = 2001;
    public static final int CHECK_NO_NEW_VERSION = 2004;
    public static final int CHECK_JSON_EMPTY = 2005;
    public static final int CHECK_PARSE = 2006;
    public static final int DOWNLOAD_FAILED = 4000;
    public static final int INSTALL_FAILED = 5000;

    private static final long serialVersionUID = 1L;
    private final int code;

    public UpdateError(int code) { this(code, null); }

    public UpdateError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() { return code; }

    @Override
    public String toString() { return "UpdateError{code=" + code + ", message=" + getMessage() + "}"; }
}
