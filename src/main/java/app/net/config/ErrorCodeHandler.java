/*
 * Callback that NetworkManager.handleErrorCode passes each reported API code to.
 */
package app.net.config;

public interface ErrorCodeHandler {
    void handleCode(int apiErrorCode);
}
